// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// a layout shown over the chart at a highlighted entry. Subclasses fill it in refreshContent and
// place it with getOffset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called with the highlighted entry each time before the marker is drawn. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Shift of the marker's top-left corner from the entry's point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * Lays the marker out at its wanted size and draws it at the point (posX, posY) plus its
     * offset, moved back inside the chart's width and height where it would stick out.
     */
    public void draw(Canvas canvas, float posX, float posY, int chartWidth, int chartHeight) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        MPPointF offset = getOffset();
        float x = Math.max(0f, Math.min(posX + offset.x, chartWidth - getWidth()));
        float y = Math.max(0f, Math.min(posY + offset.y, chartHeight - getHeight()));
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
