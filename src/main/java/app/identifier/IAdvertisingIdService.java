/*
 * Binder interface for the advertising id and its limit-ad-tracking flag; every method may throw
 * RemoteException.
 */
package app.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setAdTrackingLimited(boolean shouldTrackingBeLimited) throws RemoteException;

    String getAdvertisingId() throws RemoteException;
}
