/*
 * Helpers for building activity PendingIntents, plus a mutability flag chosen by platform version.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntents {
  public static final int mutableFlag;

  public static PendingIntent createActivityIntent(Context context, int requestCode, Intent intent, int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, flags);
  }

  static {
    // FLAG_MUTABLE exists only from API 31, so older versions get 0 and OR-ing the flag into other
    // flags has no effect there.
    mutableFlag = ((Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0);
  }
}
