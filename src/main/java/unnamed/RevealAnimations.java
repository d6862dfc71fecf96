/*
 * Builds circular reveal animators for a view whose parent is a RevealViewGroup. If the parent's
 * ViewRevealManager does not override native reveal, the platform ViewAnimationUtils animator is
 * returned; otherwise the manager builds the animator, with a LayerTypeRestorer listener attached
 * when the requested layer type differs from the view's current one. A view with any other parent
 * gets an error log and a null animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;

public final class RevealAnimations {
    public final static boolean USE_NATIVE_REVEAL = true;

    public static Animator createReveal(View target, int cx, int cy, float startRadius, float finalRadius) {
        // Requests View.LAYER_TYPE_SOFTWARE by default.
        return createRevealWithLayer(target, cx, cy, startRadius, finalRadius, View.LAYER_TYPE_SOFTWARE);
    }


    public static Animator createRevealWithLayer(View target, int cx, int cy, float startRadius, float finalRadius, int layerType) {
        RevealViewGroup revealViewGroup = null;
        ViewParent parent = target.getParent();
        if (parent instanceof RevealViewGroup) {
            revealViewGroup = (RevealViewGroup) parent;
        }
        if (revealViewGroup != null) {
            ViewRevealManager viewRevealManager = revealViewGroup.getViewRevealManager();
            // USE_NATIVE_REVEAL is a true constant, so the manager's override flag alone picks the
            // branch.
            if (!viewRevealManager.overridesNativeReveal() && USE_NATIVE_REVEAL) {
                return ViewAnimationUtils.createCircularReveal(target, cx, cy, startRadius, finalRadius);
            } else {
                ViewRevealManager.RevealAnimationParams revealAnimParams = new ViewRevealManager.RevealAnimationParams(target, cx, cy, startRadius, finalRadius);
                Animator animator = viewRevealManager.createAnimator(revealAnimParams);
                int initialType = target.getLayerType();
                if (layerType != initialType) {
                    animator.addListener(new ViewRevealManager.LayerTypeRestorer(revealAnimParams, layerType));
                }
                return animator;
            }
        } else {
            ErrorLogger.logError("Parent must be instance of RevealViewGroup");
            return null;
        }
    }
}
