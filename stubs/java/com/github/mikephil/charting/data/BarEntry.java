// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// one bar, either a single value or a stack of values drawn on top of each other.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    /** A stacked bar: y is the sum of the values. */
    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    /** The stack values, or null for a single-value bar. */
    public float[] getYVals() {
        return yVals;
    }

    /** Sum of the positive stack values (of y alone when the bar is not stacked). */
    public float getPositiveSum() {
        if (yVals == null) return Math.max(getY(), 0f);
        float s = 0f;
        for (float v : yVals) if (v > 0) s += v;
        return s;
    }

    /** Sum of the negative stack values as a value at or below zero. */
    public float getNegativeSum() {
        if (yVals == null) return Math.min(getY(), 0f);
        float s = 0f;
        for (float v : yVals) if (v < 0) s += v;
        return s;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        for (float v : vals) s += v;
        return s;
    }
}
