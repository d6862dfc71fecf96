/*
 * Supplies the values a BaseServiceClient needs for the Phenotype service: the start action,
 * interface descriptor, minimum APK version, required features and the constant 51 passed to the
 * superclass. Also turns the bound IBinder into a ServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;

public final class PhenotypeServiceClient extends BaseServiceClient {
    public PhenotypeServiceClient(Context context, Looper looper, ClientConfig clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The two callbacks are cast to the handler types the superclass takes. Callers must pass
        // objects implementing those types, or construction fails with ClassCastException.
        super(context, looper, 51, clientSettings, (ConnectionCallbackHandler) connectionCallbacks,
                (ConnectionFailureHandler) failedListener);
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) return null;

        // If this process already holds a ServiceClient for this descriptor, it is reused.
        // Otherwise the binder is wrapped in a new ServiceClient.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (iInterface != null && (iInterface instanceof ServiceClient))
            return (ServiceClient) iInterface;

        return new ServiceClient(iBinder);
    }

    @Override
    public final String getServiceDescriptor() {
        // Must stay identical to the descriptor queried in asInterface, or local interfaces will
        // not be found.
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final int getMinApkVersion() {
        return 9410000;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return FeatureHolder.FEATURES;
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.phenotype.service.START";
    }
}
