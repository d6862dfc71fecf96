/*
 * A Drawable that reports its opacity as translucent; drawing and the alpha and color-filter calls
 * have no effect here.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {
    public void setProgress(float progress) {
        throw null;
    }

    public void draw(Canvas canvas) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }
}
