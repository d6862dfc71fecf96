/*
 * Binder client for the cloud messaging service, built on ServiceClientBase. It supplies the
 * service action to bind to and the interface descriptor to verify. It turns the returned binder
 * into a typed proxy and declares the features the connection requires. The connection is
 * permitted without a signed-in account.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class CloudMessagingClient extends ServiceClientBase {
    public CloudMessagingClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // The constructor hands all callbacks and settings straight to the base class along with
        // the fixed numeric identifier.
        super(context, looper, 457, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getInterfaceDescriptor() {
        // Must match the descriptor passed to queryLocalInterface in asInterface, or local lookups
        // will not find the interface.
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean isPermittedWithoutAccount() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 261200000;
    }

    @Override
    public final IInterface asInterface(IBinder binder) {
        IInterface iface;
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            iface = null;
        } else {
            // In-process the binder may return an existing CloudMessagingProxy, which is reused.
            // Otherwise the raw binder is wrapped in a new proxy.
            iface = binder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
            if (iface instanceof CloudMessagingProxy) iface = (CloudMessagingProxy) iface;
            else {
                iface = new CloudMessagingProxy(binder);
            }
        }
        return iface;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return FeatureConstants.REQUIRED_FEATURES;
    }
}
