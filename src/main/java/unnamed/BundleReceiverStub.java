/*
 * Handles incoming binder transactions. Code 1 carries a Bundle, which is read, checked for
 * leftover data, passed to onBundleReceived and answered with a no-exception reply. Any other code
 * returns false without reading the parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleReceiverStub extends BinderStub implements BundleCallback {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            Bundle bundle = (Bundle) ParcelHelper.readTyped(data, creator);
            // Runs before onBundleReceived, so the callback is not reached if this check throws.
            ParcelHelper.verifyFullyRead(data);
            onBundleReceived(bundle);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
