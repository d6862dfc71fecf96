/*
 * Each draw paints three layers: a translucent disc, the water rectangle clipped to the same
 * circle, and a white ring on top. setProgress stores a clamped value and redraws; drawing reads
 * only that value and the view's size.
 */
package ir.brarimex.apps.calorietracker.views.circularloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round water button: a circle filled with water from the bottom. The progress is the empty
 * part in percent (0 = full, 100 = empty); -1 draws it full as well, for a day whose water goal is
 * reached.
 */
public class MyCircularLoader extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * Starts at 100, so the circle shows empty until setProgress is called.
     */
    private int progress = 100;

    public MyCircularLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        waterPaint.setColor(Color.rgb(41, 182, 246));
        backgroundPaint.setColor(Color.argb(60, 255, 255, 255));
    }


    public void setProgress(int progress) {
        // Clamped to 0..100, e.g. -1 becomes 0 (full) and 150 becomes 100.
        this.progress = progress < 0 ? 0 : Math.min(progress, 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the ring inside the view; a view too small for it
        // draws nothing.
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saved and restored around the clip so the ring drawn afterwards is not cut down to the
        // circle's inside.
        canvas.save();
        canvas.clipPath(clip);
        // The progress sets how far down the water's top sits, e.g. cy 50, radius 48 and progress
        // 25 give 2 + 96 × 0.25 = 26.
        float waterTop = cy - radius + 2 * radius * progress / 100f;
        canvas.drawRect(cx - radius, waterTop, cx + radius, cy + radius, waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
