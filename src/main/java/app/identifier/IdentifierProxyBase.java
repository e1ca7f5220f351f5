/*
 * Binder plumbing for the identifier proxy: keeps the remote binder and a descriptor, stamps
 * request parcels with that descriptor and runs blocking transactions whose replies go back to the
 * caller.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IdentifierProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected IdentifierProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }


    /**
     * The request is recycled in finally whatever happens; the returned reply belongs to the
     * caller, who must recycle it, and a RuntimeException from readException recycles the reply
     * before rethrowing.
     */
    protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        Parcel newData = Parcel.obtain();
        try {
            binder.transact(code, data, newData, 0);
            newData.readException();
            return newData;
        } catch (RuntimeException re) {
            newData.recycle();
            throw re;
        } finally {
            data.recycle();
        }
    }
}
