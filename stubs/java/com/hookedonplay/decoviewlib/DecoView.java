// Stand-in for DecoView 1.2 (com.github.bmarrdev:android-DecoView-charting, not served): a view
// that keeps its series (ChartSeries) with their current positions and colours and draws each as
// an arc (or a pie wedge) in a square centred in the view. An event (ChartAnimation) moves one
// series to its end position after its delay, over a plain ValueAnimator, or at once when the
// series is not animated.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartAnimation;
import unnamed.ChartEdge;
import unnamed.ChartLabel;
import unnamed.ChartSeries;

/**
 * Holds the added series, each with its current position and colour, and redraws them as arcs,
 * points or pie wedges in a square centred in the padded view. An event posted through addEvent
 * waits for its delay on the main looper and then moves one series toward its clamped end
 * position, either at once or through a ValueAnimator. deleteAll cancels those pending events and
 * any running animators before it drops the series.
 */
public class DecoView extends View {
    private final List<Track> tracks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalAngle = 360;
    private int rotateAngle = 0;

    /** One added series with the position and colour it has now. */
    private static class Track {
        final ChartSeries series;
        float position;
        int color;
        ValueAnimator animator;

        Track(ChartSeries series) {
            this.series = series;
            position = series.getInitialValue();
            color = series.getColor();
        }
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes every series and drops the events still waiting. */
    public void deleteAll() {
        handler.removeCallbacksAndMessages(null);
        for (Track t : tracks) if (t.animator != null) t.animator.cancel();
        tracks.clear();
        invalidate();
    }

    /**
     * totalAngle is the sweep of a full series; below 360 the gap is centred at the bottom.
     * rotateAngle turns the start clockwise.
     */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Adds a series on top of the others and returns its index. */
    public int addSeries(ChartSeries series) {
        tracks.add(new Track(series));
        invalidate();
        return tracks.size() - 1;
    }

    public void addEvent(ChartAnimation event) {
        handler.postDelayed(() -> move(event), Math.max(0L, event.getDelay()));
    }

    private void move(ChartAnimation event) {
        if (tracks.isEmpty()) return;
        int index = event.getIndex() < 0 ? tracks.size() - 1 : event.getIndex();
        if (index >= tracks.size()) return;
        Track t = tracks.get(index);
        ChartSeries s = t.series;
        if (event.getColor() != null) t.color = event.getColor();
        float end = Math.max(s.getMinValue(), Math.min(s.getMaxValue(), event.getEndPosition()));
        if (t.animator != null) t.animator.cancel();
        long duration = event.getDuration() >= 0 ? event.getDuration() : s.getSpinDuration();
        if (!s.isAnimated() || duration <= 0) {
            t.position = end;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(t.position, end);
        animator.setDuration(duration);
        if (s.getInterpolator() != null) animator.setInterpolator(s.getInterpolator());
        animator.setRepeatCount(s.isLooping() ? ValueAnimator.INFINITE : event.getRepeatCount());
        animator.addUpdateListener(a -> {
            t.position = (float) a.getAnimatedValue();
            invalidate();
        });
        t.animator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        if (side <= 0) return;
        float left = getPaddingLeft() + (w - side) / 2f;
        float top = getPaddingTop() + (h - side) / 2f;
        float start = (totalAngle >= 360 ? 270f : 90f + (360f - totalAngle) / 2f) + rotateAngle;
        for (Track t : tracks) {
            ChartSeries s = t.series;
            if (!s.isInitialVisibility()) continue;
            RectF box = new RectF(left, top, left + side, top + side);
            if (s.getInset() != null) box.inset(s.getInset().x, s.getInset().y);
            float range = s.getMaxValue() - s.getMinValue();
            float sweep = range == 0 ? 0f : (t.position - s.getMinValue()) / range * totalAngle;
            if (!s.getSpinClockwise()) sweep = -sweep;
            float lineWidth = s.getLineWidth();

            if (s.getChartStyle() == ChartSeries.ChartStyle.STYLE_PIE) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(t.color);
                canvas.drawArc(box, start, sweep, true, paint);
                if (sweep != 0f) drawLabel(canvas, s.getSeriesLabel(), box, start + sweep, box.width() * 0.35f);
                continue;
            }
            box.inset(lineWidth / 2f, lineWidth / 2f);
            float radius = box.width() / 2f;
            if (s.isDrawAsPoint() || (sweep == 0f && s.isShowPointWhenEmpty())) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(t.color);
                double a = Math.toRadians(start + sweep);
                canvas.drawCircle(box.centerX() + radius * (float) Math.cos(a), box.centerY() + radius * (float) Math.sin(a), lineWidth / 2f, paint);
            } else if (sweep != 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(s.isCapRounded() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
                paint.setStrokeWidth(lineWidth);
                paint.setColor(t.color);
                canvas.drawArc(box, start, sweep, false, paint);
                for (ChartEdge edge : s.getEdgeDetails()) {
                    float band = lineWidth * edge.getRatio();
                    float shift = (lineWidth - band) / 2f;
                    RectF edgeBox = new RectF(box);
                    if (edge.getType() == ChartEdge.EdgeType.EDGE_INNER) edgeBox.inset(shift, shift);
                    else edgeBox.inset(-shift, -shift);
                    paint.setStrokeCap(Paint.Cap.BUTT);
                    paint.setStrokeWidth(band);
                    paint.setColor(edge.getColor());
                    canvas.drawArc(edgeBox, start, sweep, false, paint);
                }
            }
            if (sweep != 0f) drawLabel(canvas, s.getSeriesLabel(), box, start + sweep, radius);
        }
    }

    /** Draws the label of a series that shows something on a dark rounded box at the given angle, radius from the box centre. */
    private void drawLabel(Canvas canvas, ChartLabel label, RectF box, float angle, float radius) {
        if (label == null || label.getText() == null) return;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, label.getFontSize(), getResources().getDisplayMetrics()));
        if (label.getTypeface() != null) text.setTypeface(label.getTypeface());
        double a = Math.toRadians(angle);
        float x = box.centerX() + radius * (float) Math.cos(a);
        float y = box.centerY() + radius * (float) Math.sin(a);
        float half = text.measureText(label.getText()) / 2f + text.getTextSize() / 3f;
        float pad = text.getTextSize() / 3f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRoundRect(new RectF(x - half, y + text.ascent() - pad, x + half, y + text.descent() + pad), pad, pad, paint);
        canvas.drawText(label.getText(), x, y, text);
    }
}
