// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// a vertical axis, on the left or right side, with its labels outside or inside the chart area.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    public enum AxisDependency {LEFT, RIGHT}

    private final AxisDependency side;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    public void setPosition(YAxisLabelPosition pos) {
        position = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
