// Stand-in for DecoView 1.2's SeriesItem (com.github.bmarrdev:android-DecoView-charting, not
// served), under the name the callers use: how one series of a DecoView looks (colour, range and
// start position, line width, inset, style, caps, label, edges) and how it moves (interpolator,
// duration, direction). ChartSeriesBuilder is the same builder under the other name callers use.
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the settings a series was built with and hands them back through getters; the builder
 * starts from the defaults in its field initialisers, and build passes its edge list on by
 * reference, so edges added to the builder after build also appear in the built series.
 */
public class ChartSeries {
    public enum ChartStyle {STYLE_DONUT, STYLE_PIE}

    private final int color;
    private final float minValue, maxValue, initialValue;
    private final float lineWidth;
    private final PointF inset;
    private final ChartStyle chartStyle;
    private final boolean capRounded;
    private final ChartLabel seriesLabel;
    private final List<ChartEdge> edgeDetails;
    private final Interpolator interpolator;
    private final long spinDuration;
    private final boolean spinClockwise;
    private final boolean drawAsPoint;
    private final boolean showPointWhenEmpty;
    private final boolean initialVisibility;
    private final boolean animated;
    private final boolean looping;

    private ChartSeries(Builder b) {
        color = b.color;
        minValue = b.minValue;
        maxValue = b.maxValue;
        initialValue = b.initialValue;
        lineWidth = b.lineWidth;
        inset = b.inset;
        chartStyle = b.chartStyle;
        capRounded = b.capRounded;
        seriesLabel = b.seriesLabel;
        edgeDetails = b.edgeDetails;
        interpolator = b.interpolator;
        spinDuration = b.spinDuration;
        spinClockwise = b.spinClockwise;
        drawAsPoint = b.drawAsPoint;
        showPointWhenEmpty = b.showPointWhenEmpty;
        initialVisibility = b.initialVisibility;
        animated = b.animated;
        looping = b.looping;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInitialValue() {
        return initialValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Pixels the series' square is shrunk by on each side, or null. */
    public PointF getInset() {
        return inset;
    }

    public ChartStyle getChartStyle() {
        return chartStyle;
    }

    public boolean isCapRounded() {
        return capRounded;
    }

    public ChartLabel getSeriesLabel() {
        return seriesLabel;
    }

    public List<ChartEdge> getEdgeDetails() {
        return edgeDetails;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public long getSpinDuration() {
        return spinDuration;
    }

    public boolean getSpinClockwise() {
        return spinClockwise;
    }

    public boolean isDrawAsPoint() {
        return drawAsPoint;
    }

    public boolean isShowPointWhenEmpty() {
        return showPointWhenEmpty;
    }

    public boolean isInitialVisibility() {
        return initialVisibility;
    }

    /** False: moves jump to their end at once. */
    public boolean isAnimated() {
        return animated;
    }

    /** True: a move starts over each time it ends. */
    public boolean isLooping() {
        return looping;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f, maxValue = 100f, initialValue = 0f;
        private float lineWidth = 30f;
        private PointF inset;
        private ChartStyle chartStyle = ChartStyle.STYLE_DONUT;
        private boolean capRounded = true;
        private ChartLabel seriesLabel;
        private final List<ChartEdge> edgeDetails = new ArrayList<>();
        private Interpolator interpolator;
        private long spinDuration = 5000;
        private boolean spinClockwise = true;
        private boolean drawAsPoint;
        private boolean showPointWhenEmpty = true;
        private boolean initialVisibility = true;
        private boolean animated = true;
        private boolean looping;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        /** Width in pixels. */
        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInset(PointF inset) {
            this.inset = inset;
            return this;
        }

        public Builder setChartStyle(ChartStyle chartStyle) {
            this.chartStyle = chartStyle;
            return this;
        }

        public Builder setCapRounded(boolean capRounded) {
            this.capRounded = capRounded;
            return this;
        }

        public Builder setSeriesLabel(ChartLabel seriesLabel) {
            this.seriesLabel = seriesLabel;
            return this;
        }

        public Builder addEdgeDetail(ChartEdge edge) {
            edgeDetails.add(edge);
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** Milliseconds a move takes when its event gives no duration. */
        public Builder setSpinDuration(long spinDuration) {
            this.spinDuration = spinDuration;
            return this;
        }

        public Builder setSpinClockwise(boolean spinClockwise) {
            this.spinClockwise = spinClockwise;
            return this;
        }

        /** Draws only a dot at the current position instead of the arc. */
        public Builder setDrawAsPoint(boolean drawAsPoint) {
            this.drawAsPoint = drawAsPoint;
            return this;
        }

        /** Draws a dot at the start while the series is at its minimum. */
        public Builder setShowPointWhenEmpty(boolean showPointWhenEmpty) {
            this.showPointWhenEmpty = showPointWhenEmpty;
            return this;
        }

        public Builder setInitialVisibility(boolean initialVisibility) {
            this.initialVisibility = initialVisibility;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public ChartSeries build() {
            return new ChartSeries(this);
        }
    }

    public static class ChartSeriesBuilder extends Builder {
        public ChartSeriesBuilder(int color) {
            super(color);
        }
    }
}
