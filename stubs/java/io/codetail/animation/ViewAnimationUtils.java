// Stand-in for CircularReveal (com.github.ozodrukh:CircularReveal) io.codetail.animation
// ViewAnimationUtils, which is not served; unnamed/RevealAnimations.java is a renamed fragment of
// it. The platform's circular reveal, with the view on the given layer type while it runs.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimationUtils {

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius, int layerType) {
        Animator animator = android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        final int originalLayerType = view.getLayerType();
        if (layerType != originalLayerType) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setLayerType(layerType, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(originalLayerType, null);
                }
            });
        }
        return animator;
    }
}
