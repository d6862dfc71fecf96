/*
 * Listener for named events that carry an extra string together with either a single value or a
 * Bundle of parameters.
 */
package unnamed;

import android.os.Bundle;

public interface AppEventListener {
  void onValueEvent(String name, String extra, Object value);

  void onBundleEvent(String name, String extra, Bundle params);
}
