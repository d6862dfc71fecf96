/*
 * Turns a raw IBinder into an IAdvertisingIdService for callers. A null binder gives null. A
 * binder in the same process that already implements the interface is returned as is. Any other
 * binder is wrapped in an AdvertisingIdServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends BinderStub implements IAdvertisingIdService {

    public static IAdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor must match the one the service registered, or the local lookup fails and
        // the proxy path is taken.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof IAdvertisingIdService) {
            return (IAdvertisingIdService) queryLocalInterface;
        }
        return new AdvertisingIdServiceProxy(iBinder);
    }

}
