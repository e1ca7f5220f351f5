/*
 * Converts an IBinder into an IAdvertisingIdService.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IdentifierStub extends IdentifierStubBase implements IAdvertisingIdService {
    public static IAdvertisingIdService asInterface(IBinder binder) {
        // A null binder gives null.
        if (binder == null) {
            return null;
        }
        // A same-process object registered under this descriptor is returned directly; any other
        // binder is wrapped in an IdentifierProxy.
        IInterface queryLocalInterface =
                binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof IAdvertisingIdService ?
                (IAdvertisingIdService) queryLocalInterface : new IdentifierProxy(binder);
    }
}
