// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served.
// A plain chart view: it keeps the data, axes, limit lines, formatters, legend and marker it is
// given and draws them on a Canvas; BarChart and LineChart draw the series themselves. It shows a
// window of the x range (setVisibleXRange, moveViewToX) that a drag scrolls, and a tap highlights
// the nearest entry and shows the marker there. It never zooms.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    /**
     * The description is kept but onDraw never draws it, whereas the library draws an enabled
     * description's text on the chart.
     */
    private final Description description = new Description();
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float visibleRangeMin = 0f;
    private float visibleRangeMax = Float.MAX_VALUE;
    private float viewLeft = -Float.MAX_VALUE;
    protected float phaseX = 1f;
    protected Highlight highlight;
    private Entry highlightedEntry;

    // Set at the start of each onDraw: the visible x window, the y range and the plot area.
    protected float lo, hi, yMin, yMax;
    protected final RectF content = new RectF();
    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downX, lastX;
    private boolean dragging;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Space added on both sides of the data's x range, so the outer bars show whole. */
    protected abstract float xPadding();

    /** Draws the series inside {@link #content}. */
    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** This chart never zooms, so there is nothing to switch off. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This chart never zooms, so there is nothing to switch off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** The window shows at least minXRange and at most maxXRange of the x range. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleRangeMin = minXRange;
        visibleRangeMax = maxXRange;
        invalidate();
    }

    /** Puts the window's left edge at xValue, as far as the data reach. */
    public void moveViewToX(float xValue) {
        viewLeft = xValue;
        invalidate();
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private float getXChartMin() {
        return hasData() ? data.getXMin() - xPadding() : 0f;
    }

    public float getXChartMax() {
        return hasData() ? data.getXMax() + xPadding() : 0f;
    }

    /** Reveals the series from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float px(float x) {
        return content.left + (x - lo) / (hi - lo) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void computeWindow() {
        float min = getXChartMin();
        float max = getXChartMax();
        float span = max - min;
        if (span <= 0f) {
            lo = min - 0.5f;
            hi = max + 0.5f;
            return;
        }
        float w = Math.min(span, visibleRangeMax);
        w = Math.max(w, Math.min(visibleRangeMin, span));
        lo = Math.max(min, Math.min(viewLeft, max - w));
        hi = lo + w;
    }

    /**
     * Only the left axis's bounds set the y range, and the right axis's labels, grid lines and
     * limit lines are placed on that same scale. The library scales each axis from the data sets
     * that depend on it.
     */
    private void computeYRange() {
        float min = data.getYMin();
        float max = data.getYMax();
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        // 10% of the range is left free above and below the data unless a bound is fixed.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : min - range * 0.1f;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : max + range * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    /** Label positions between min and max: about count of them, at round steps of at least granularity. */
    static List<Float> labelValues(float min, float max, int count, float granularity) {
        List<Float> values = new ArrayList<>();
        double range = max - min;
        if (range <= 0 || count <= 0) return values;
        double interval = roundToSignificant(range / count);
        if (granularity > 0 && interval < granularity) interval = granularity;
        double magnitude = Math.pow(10, (int) Math.log10(interval));
        if ((int) (interval / magnitude) > 5) interval = Math.floor(10 * magnitude);
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            values.add((float) (Math.abs(v) < interval * 1e-6 ? 0 : v));
        }
        return values;
    }

    private static double roundToSignificant(double n) {
        if (n == 0 || Double.isNaN(n) || Double.isInfinite(n)) return 0;
        double d = Math.ceil(Math.log10(Math.abs(n)));
        double magnitude = Math.pow(10, 1 - (int) d);
        return Math.round(n * magnitude) / magnitude;
    }

    private Paint textPaint(ComponentBase c) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(c.getTextSize() * density);
        p.setColor(c.getTextColor());
        if (c.getTypeface() != null) p.setTypeface(c.getTypeface());
        return p;
    }

    private float labelWidth(YAxis axis, List<Float> values) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        Paint p = textPaint(axis);
        float w = 0f;
        for (float v : values) w = Math.max(w, p.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        return w + 6 * density;
    }

    /** Legend keys: one per stack segment of a stacked bar set, else one per data set. */
    private List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (set instanceof BarDataSet && ((BarDataSet) set).getStackSize() > 1) {
                String[] labels = ((BarDataSet) set).getStackLabels();
                for (int k = 0; k < ((BarDataSet) set).getStackSize(); k++) {
                    entries.add(new Object[]{set.getColor(k), k < labels.length ? labels[k] : ""});
                }
            } else {
                entries.add(new Object[]{set.getColor(0), set.getLabel() == null ? "" : set.getLabel()});
            }
        }
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing at all, whereas the library shows its no-data text
        // in the view.
        if (!hasData()) return;
        computeWindow();
        computeYRange();
        List<Float> yValues = labelValues(yMin, yMax, axisLeft.getLabelCount(), axisLeft.getGranularity());

        Paint xText = textPaint(xAxis);
        Paint legendText = textPaint(legend);
        float xLabelHeight = xAxis.isEnabled() ? xText.getFontSpacing() + 4 * density : 0f;
        List<Object[]> legendEntries = legend.isEnabled() ? legendEntries() : new ArrayList<>();
        float legendHeight = legendEntries.isEmpty() ? 0f : legendText.getFontSpacing() + 6 * density;
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;

        content.set(getPaddingLeft() + labelWidth(axisLeft, yValues),
                getPaddingTop() + (legendTop ? legendHeight : 0f) + (xTop ? xLabelHeight : 0f) + 6 * density,
                getWidth() - getPaddingRight() - labelWidth(axisRight, yValues) - 2 * density,
                getHeight() - getPaddingBottom() - (legendTop ? 0f : legendHeight) - (xTop ? 0f : xLabelHeight));
        if (content.width() <= 0 || content.height() <= 0) return;

        List<Float> xValues = labelValues(lo, hi, xAxis.getLabelCount(), xAxis.getGranularity());

        // grid lines
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            Paint grid = linePaint(axis.getGridColor(), 1f, axis.getGridDash());
            for (float v : yValues) canvas.drawLine(content.left, py(v), content.right, py(v), grid);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            Paint grid = linePaint(xAxis.getGridColor(), 1f, xAxis.getGridDash());
            for (float v : xValues) canvas.drawLine(px(v), content.top, px(v), content.bottom, grid);
        }

        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            // Only the y axes' limit lines are drawn here. Limit lines added to the x axis never
            // show, though the library draws them as vertical lines.
            if (axis.isEnabled()) drawLimitLines(canvas, axis);
        }
        canvas.restoreToCount(save);

        // axis lines and labels
        if (xAxis.isEnabled()) {
            float lineY = xTop ? content.top : content.bottom;
            canvas.drawLine(content.left, lineY, content.right, lineY, linePaint(xAxis.getAxisLineColor(), 1f, null));
            xText.setTextAlign(Paint.Align.CENTER);
            float textY = xTop ? content.top - 4 * density - xText.descent() : content.bottom + 2 * density - xText.ascent();
            for (float v : xValues) canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), px(v), textY, xText);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float lineX = left ? content.left : content.right;
            canvas.drawLine(lineX, content.top, lineX, content.bottom, linePaint(axis.getAxisLineColor(), 1f, null));
            Paint yText = textPaint(axis);
            yText.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float textX = left == outside ? lineX - 3 * density : lineX + 3 * density;
            float shift = (yText.descent() + yText.ascent()) / 2;
            for (float v : yValues) canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), textX, py(v) - shift, yText);
        }

        if (!legendEntries.isEmpty()) drawLegend(canvas, legendText, legendEntries, legendTop);

        if (marker != null && highlightedEntry != null && highlightedEntry.getX() >= lo && highlightedEntry.getX() <= hi) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, px(highlightedEntry.getX()), py(highlightedEntry.getY()), getWidth(), getHeight());
        }
    }

    protected Paint linePaint(int color, float widthDp, float[] dash) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(widthDp * density);
        if (dash != null) {
            p.setPathEffect(new DashPathEffect(new float[]{dash[0] * density, dash[1] * density}, dash[2] * density));
        }
        return p;
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis) {
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = py(l.getLimit());
            Paint line = linePaint(l.getLineColor(), l.getLineWidth(), l.getDash());
            // drawLine ignores dashes on some canvases; a path keeps them.
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, line);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                Paint text = textPaint(l);
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), content.right - 4 * density, y - l.getLineWidth() * density - 2 * density, text);
            }
        }
    }

    private void drawLegend(Canvas canvas, Paint text, List<Object[]> entries, boolean top) {
        float form = 8 * density;
        float gap = 4 * density;
        float total = 0f;
        for (Object[] e : entries) total += form + gap + text.measureText((String) e[1]) + 3 * gap;
        total -= 3 * gap;
        float x;
        // A right horizontal alignment falls to the default branch and starts the legend at the
        // left edge. The library places such a legend at the right.
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            default:
                x = getPaddingLeft() + gap;
        }
        float baseline = top ? getPaddingTop() + gap - text.ascent() : getHeight() - getPaddingBottom() - gap - text.descent();
        float centerY = baseline + (text.ascent() + text.descent()) / 2;
        for (Object[] e : entries) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((Integer) e[0]);
            canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
            x += form + gap;
            canvas.drawText((String) e[1], x, baseline, text);
            x += text.measureText((String) e[1]) + 3 * gap;
        }
    }

    /** Selects the entry nearest to the touched x position, or clears the selection when it is already selected. */
    private void highlightAt(float touchX) {
        float x = lo + (touchX - content.left) / content.width() * (hi - lo);
        Entry best = null;
        int bestSet = -1;
        List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            if (!sets.get(s).isHighlightEnabled()) continue;
            for (Entry e : sets.get(s).getEntries()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || best == highlightedEntry) {
            highlight = null;
            highlightedEntry = null;
        } else {
            highlight = new Highlight(best.getX(), best.getY(), bestSet);
            highlightedEntry = best;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData() || content.width() <= 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    viewLeft = lo - (event.getX() - lastX) / content.width() * (hi - lo);
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTap) highlightAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
