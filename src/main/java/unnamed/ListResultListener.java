/*
 * Binder callback interface that delivers a received list to its implementer.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ListResultListener extends IInterface {
    void onListReceived(List list);
}
