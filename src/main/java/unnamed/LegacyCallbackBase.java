/*
 * Deprecated, empty subclass of the Material snackbar base callback.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback;

@Deprecated
public class LegacyCallbackBase extends BaseCallback {
}
