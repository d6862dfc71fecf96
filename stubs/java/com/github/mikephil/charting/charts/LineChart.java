// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// draws each LineDataSet as a line through its entries in x order, with circles, a fill down to
// the bottom and highlight lines where the data set asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float revealedTo = lo + phaseX * (hi - lo);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            List<Entry> shown = new ArrayList<>();
            for (Entry e : set.getEntries()) if (e.getX() <= revealedTo) shown.add(e);
            if (shown.isEmpty()) continue;

            Path path = new Path();
            for (int i = 0; i < shown.size(); i++) {
                if (i == 0) path.moveTo(px(shown.get(i).getX()), py(shown.get(i).getY()));
                else path.lineTo(px(shown.get(i).getX()), py(shown.get(i).getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                // The fill runs down to the bottom of the content area, whereas MPAndroidChart
                // fills down to the y value that the data set's fill formatter returns.
                fill.lineTo(px(shown.get(shown.size() - 1).getX()), content.bottom);
                fill.lineTo(px(shown.get(0).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                // The fill takes the set's first colour here, while the library keeps a separate
                // fill colour for each line data set.
                paint.setColor(set.getColor(0));
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            if (set.getLineWidth() > 0f) canvas.drawPath(path, linePaint(set.getColor(0), set.getLineWidth(), null));

            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0f) {
                paint.setStyle(Paint.Style.FILL);
                boolean hole = set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius();
                for (Entry e : shown) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, paint);
                    if (hole) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleHoleRadius() * density, paint);
                    }
                }
            }

            if (set.isDrawValuesEnabled()) {
                Paint values = new Paint(Paint.ANTI_ALIAS_FLAG);
                values.setTextAlign(Paint.Align.CENTER);
                values.setColor(set.getValueTextColor());
                values.setTextSize(set.getValueTextSize() * density);
                if (set.getValueTypeface() != null) values.setTypeface(set.getValueTypeface());
                for (Entry e : shown) {
                    // Values always show at most one decimal here, while the library's default
                    // formatter picks its number of decimals from the data.
                    canvas.drawText(new DecimalFormat("#.#").format(e.getY()), px(e.getX()),
                            py(e.getY()) - (set.getCircleRadius() + 3) * density, values);
                }
            }

            if (highlight != null && highlight.getDataSetIndex() == s && set.isDrawHighlightIndicatorsEnabled()) {
                Paint lines = linePaint(set.getHighLightColor(), 1f, null);
                float x = px(highlight.getX());
                float y = py(highlight.getY());
                canvas.drawLine(x, content.top, x, content.bottom, lines);
                canvas.drawLine(content.left, y, content.right, y, lines);
            }
        }
    }
}
