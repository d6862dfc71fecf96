/*
 * On each draw, clips a region with a zigzag lower edge out of the canvas. It reads the view's
 * current size and builds a path covering the area above a wave near the bottom. The path is then
 * shifted up by level times the height, and drawing is excluded inside it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

public class WaveClipDecorator implements ClipDecorator {

    public Path wavePath;
    public int width;
    public int height;

    private void buildWavePath() {
        wavePath = new Path();
        final int waveCount = 32;
        // The wave has 32 steps of width dx, and its height is dx too. For a 320-pixel-wide view
        // dx is 10, so the path runs (0, h-10), (10, h), (20, h+10), (30, h) and so on up to (320,
        // h+10). It then goes to x = width + 100 and up to the top edge.
        float dx = width * 1.0f / waveCount;
        float y = height - dx;
        float x = dx;
        wavePath.moveTo(0, y);
        float dy = dx;
        y += dy;
        for (int i = 0; i < waveCount; i++) {
            wavePath.lineTo(x, y);
            x += dx;
            y += i % 2 == 0 ? dy : -dy;
        }
        wavePath.lineTo(100 + width, height - dx);
        wavePath.lineTo(100 + width, 0);
        wavePath.lineTo(0, 0);
        wavePath.close();
    }

    private void updateSize(int w, int h) {
       // The size follows the view, so the wave still fits after a resize.
       width = w;
       height = h;
    }

    @Override
    public void draw(Canvas canvas, float level, View view) {
        updateSize(view.getWidth(), view.getHeight());
        buildWavePath();
        // A level of 0.5 on a 400-pixel-tall view moves the path up by 200 pixels.
        wavePath.offset(0, -level * height);
        canvas.clipPath(wavePath, Region.Op.DIFFERENCE);
    }
}
