// Stand-in for DecoView 1.2's DecoEvent (com.github.bmarrdev:android-DecoView-charting, not
// served), under the name the callers use: a move of one series to a new position, after a delay,
// over a duration, optionally changing the series' colour. Without an index it moves the series
// that was added last.
package unnamed;

public class ChartAnimation {
    private final float endPosition;
    private final int index;
    private final long duration;
    private final long delay;
    private final Integer color;
    private final int repeatCount;

    private ChartAnimation(ChartAnimationBuilder b) {
        endPosition = b.endPosition;
        index = b.index;
        duration = b.duration;
        delay = b.delay;
        color = b.color;
        repeatCount = b.repeatCount;
    }

    public float getEndPosition() {
        return endPosition;
    }

    /** Index of the series in add order, or -1 for the series added last. */
    public int getIndex() {
        return index;
    }

    /** Milliseconds, or -1 for the series' own spin duration. */
    public long getDuration() {
        return duration;
    }

    public long getDelay() {
        return delay;
    }

    /** The new colour of the series, or null to keep it. */
    public Integer getColor() {
        return color;
    }

    /** How many times the move runs again after the first. */
    public int getRepeatCount() {
        return repeatCount;
    }

    public static class ChartAnimationBuilder {
        private final float endPosition;
        private int index = -1;
        private long duration = -1;
        private long delay;
        private Integer color;
        private int repeatCount;

        public ChartAnimationBuilder(float endPosition) {
            this.endPosition = endPosition;
        }

        public ChartAnimationBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public ChartAnimationBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ChartAnimationBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public ChartAnimationBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ChartAnimationBuilder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public ChartAnimation build() {
            return new ChartAnimation(this);
        }
    }
}
