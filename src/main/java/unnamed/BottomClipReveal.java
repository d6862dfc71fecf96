/*
 * Clips the canvas to the lower part of a view, revealing it upward; fraction 0.25 with height 200
 * puts the clip top at 150.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

public class BottomClipReveal implements ClipDecorator {

    @Override
    public void applyClip(Canvas canvas, float fraction, View view) {
        int height = view.getBottom() - view.getTop();
        canvas.clipRect(0, height * (1 - fraction), view.getRight(), view.getBottom());
    }
}
