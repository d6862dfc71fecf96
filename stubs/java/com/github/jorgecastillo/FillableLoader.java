// Stand-in for FillableLoaders (com.github.jorgecastillo:fillableloaders), which is not served: a
// View that traces an SVG path and then fills it from the bottom up to a percentage. Only the
// members the app calls.
package com.github.jorgecastillo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.PathParser;

public class FillableLoader extends View {

    private static final int STATE_NOT_STARTED = 0, STATE_TRACE = 1, STATE_FILL = 2, STATE_FINISHED = 3;
    /**
     * Both phases last a fixed second in this stub, while the library lets the stroke drawing and
     * fill durations be set.
     */
    private static final long STROKE_DURATION = 1000, FILL_DURATION = 1000;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scaledPath = new Path();
    private Path path;
    private int originalWidth, originalHeight;
    private int state = STATE_NOT_STARTED;
    private long traceStart, fillStart;
    private float percentage;
    private float fromLevel, shownLevel;

    /**
     * Colours come from the theme accent, or opaque black when that is not a colour, and the
     * stroke is a fixed 2dp. The attrs go only to View, whereas the library reads its own fill and
     * stroke attributes from them.
     */
    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = 0xFF000000;
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = accent.data;
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        strokePaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
    }

    public void setSvgPath(String svgPath) {
        path = PathParser.createPathFromPathData(svgPath);
        buildScaledPath();
        invalidate();
    }

    public void setOriginalDimensions(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        buildScaledPath();
        invalidate();
    }

    /** Fill level from 0 to 100. Once the loader has finished, the fill moves to the new level. */
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        if (state == STATE_FINISHED) {
            fromLevel = shownLevel;
            fillStart = SystemClock.uptimeMillis();
            state = STATE_FILL;
        }
        invalidate();
    }

    public void start() {
        state = STATE_TRACE;
        fromLevel = shownLevel = 0f;
        traceStart = SystemClock.uptimeMillis();
        fillStart = traceStart + STROKE_DURATION;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildScaledPath();
    }

    private void buildScaledPath() {
        scaledPath.reset();
        if (path == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Matrix matrix = new Matrix();
        if (originalWidth > 0 && originalHeight > 0 && width > 0 && height > 0) {
            // The path is drawn in a box of the original dimensions, scaled to fit the view.
            float scale = Math.min(width / (float) originalWidth, height / (float) originalHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate(getPaddingLeft() + (width - originalWidth * scale) / 2f,
                    getPaddingTop() + (height - originalHeight * scale) / 2f);
        }
        path.transform(matrix, scaledPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_NOT_STARTED || path == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (state == STATE_TRACE && now < fillStart) {
            float phase = (now - traceStart) / (float) STROKE_DURATION;
            Path traced = new Path();
            PathMeasure measure = new PathMeasure(scaledPath, false);
            do {
                measure.getSegment(0, measure.getLength() * phase, traced, true);
            } while (measure.nextContour());
            canvas.drawPath(traced, strokePaint);
            postInvalidateOnAnimation();
            return;
        }
        canvas.drawPath(scaledPath, strokePaint);
        float target = percentage / 100f;
        if (state != STATE_FINISHED) {
            float phase = Math.min(1f, (now - fillStart) / (float) FILL_DURATION);
            shownLevel = fromLevel + (target - fromLevel) * phase;
            if (phase >= 1f) {
                state = STATE_FINISHED;
            } else {
                postInvalidateOnAnimation();
            }
        }
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        canvas.save();
        // The fill edge here is always a straight horizontal clip across the padded height of the
        // view. The library shapes that edge with a selectable clipping transform, such as waves.
        canvas.clipRect(0, bottom - (bottom - top) * shownLevel, getWidth(), bottom);
        canvas.drawPath(scaledPath, fillPaint);
        canvas.restore();
    }
}
