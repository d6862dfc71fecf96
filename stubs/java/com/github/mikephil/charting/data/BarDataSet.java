// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// a series of (possibly stacked) bars; stack labels name the segments in the legend.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    /** Number of values per bar: the longest stack, 1 when no bar is stacked. */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : getEntries()) {
            if (e.getYVals() != null) size = Math.max(size, e.getYVals().length);
        }
        return size;
    }

    @Override
    protected float lowest(BarEntry e) {
        return e.getYVals() == null ? e.getY() : e.getNegativeSum();
    }

    @Override
    protected float highest(BarEntry e) {
        return e.getYVals() == null ? e.getY() : e.getPositiveSum();
    }
}
