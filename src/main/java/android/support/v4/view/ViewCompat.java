package android.support.v4.view;

import android.view.View;

/**
 * The one class of the old support library that animated-svg-view 1.0.5 still calls at run time
 * (it was never moved to androidx); it hands the call to androidx's ViewCompat.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
