/*
 * Binder interface through which a Bundle of extras is delivered.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onBundleReceived(Bundle extras);
}
