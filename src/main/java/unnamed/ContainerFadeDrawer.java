/*
 * Cross-fades a drawable between two views as transition progress v moves from 0 to 1, and fits
 * the drawable's horizontal bounds to whichever view is current.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ContainerFadeDrawer extends ContainerDrawer {

    @Override
    public void draw(TransitionPainter painter, View view, View destinationEndView, float v, Drawable drawable) {
        View endView = (v < 0.5f) ? view : destinationEndView;
        RectF endRect = calculateBounds(painter, endView);

        // Below 0.5 the alpha moves from 1 toward 0, and from 0.5 on it moves from 0 toward 1. The
        // drawable is therefore faded out at the point where its bounds switch to the other view.
        float endAlpha = (v < 0.5F) ? AnimUtils.lerp(1, 0, 0, 0.5f, v) : AnimUtils.lerp(0, 1, 0.5f, 1, v);

        // Only left and right follow the view; top and bottom keep the drawable's existing bounds.
        drawable.setBounds((int) endRect.left, drawable.getBounds().top, (int) endRect.right, drawable.getBounds().bottom);
        drawable.setAlpha((int) (255 * endAlpha));
    }
}
