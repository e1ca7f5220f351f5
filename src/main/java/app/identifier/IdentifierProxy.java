/*
 * Client-side IAdvertisingIdService that turns each call into a Binder transaction through
 * IdentifierProxyBase: it builds a request parcel carrying the interface token, sends it under a
 * numeric code, reads the reply and recycles it.
 */
package app.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdentifierProxy extends IdentifierProxyBase implements IAdvertisingIdService {
    IdentifierProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        // Code 6 sends no arguments; the reply holds one boolean after the exception header.
        Parcel newData = transactAndReadException(6, obtainParcelWithToken());
        boolean result = ParcelUtils.readBoolean(newData);
        newData.recycle();
        return result;
    }

    @Override
    public final boolean setAdTrackingLimited(boolean shouldTrackingBeLimited) throws RemoteException {
        Parcel obtainParcelWithToken = obtainParcelWithToken();
        // The boolean must follow the token, matching the order in which the receiver reads them.
        ParcelUtils.writeBoolean(obtainParcelWithToken, shouldTrackingBeLimited);
        Parcel newData = transactAndReadException(2, obtainParcelWithToken);
        boolean result = ParcelUtils.readBoolean(newData);
        newData.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel newData = transactAndReadException(1, obtainParcelWithToken());
        String id = newData.readString();
        newData.recycle();
        return id;
    }
}
