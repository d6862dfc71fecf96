// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// draws each BarEntry as a bar from zero, a stacked entry as its segments (positive ones upwards,
// negative ones downwards) in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return data.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        float revealedTo = lo + phaseX * (hi - lo);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            Paint values = new Paint(Paint.ANTI_ALIAS_FLAG);
            values.setTextAlign(Paint.Align.CENTER);
            values.setColor(set.getValueTextColor());
            values.setTextSize(set.getValueTextSize() * density);
            if (set.getValueTypeface() != null) values.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                if (e.getX() + half < lo || e.getX() - half > hi || e.getX() > revealedTo) continue;
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                paint.setStyle(Paint.Style.FILL);
                float[] stack = e.getYVals();
                if (stack == null) {
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(left, py(Math.max(e.getY(), 0f)), right, py(Math.min(e.getY(), 0f)), paint);
                } else {
                    float pos = 0f;
                    float neg = 0f;
                    for (int k = 0; k < stack.length; k++) {
                        float from = stack[k] >= 0 ? pos : neg;
                        float to = from + stack[k];
                        if (stack[k] >= 0) pos = to;
                        else neg = to;
                        paint.setColor(set.getColor(k));
                        canvas.drawRect(left, py(Math.max(from, to)), right, py(Math.min(from, to)), paint);
                    }
                }
                if (highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX()) {
                    // This is always the library's default highlight, black at alpha 120. A
                    // highlight colour or alpha set on the data set is not used in this stub.
                    paint.setColor(0x78000000);
                    canvas.drawRect(left, py(e.getPositiveSum()), right, py(e.getNegativeSum()), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    // Value labels always use this pattern, with at most one decimal place. The
                    // library formats them with the data set's value formatter.
                    String text = new DecimalFormat("#.#").format(e.getY());
                    float y = e.getY() >= 0 ? py(e.getPositiveSum()) - 3 * density : py(e.getNegativeSum()) - values.ascent() + 3 * density;
                    canvas.drawText(text, (left + right) / 2, y, values);
                }
            }
        }
    }
}
