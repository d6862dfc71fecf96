/*
 * Holds line styling for a chart data set of Entry points and hands it out through the
 * DrawableBarDataSet getters: color is returned as the highlight color, fillAlpha as the highlight
 * alpha, lineWidth as the bar border width, fillDrawable as the icon, and drawFilled answers
 * isVisible.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class AbstractLineDataSet<T extends Entry> extends BaseDataSet<T> implements DrawableBarDataSet<T>
{
    public AbstractLineDataSet(List<T> entries, String label)
    {
        super(entries, label);
    }

    public int color = Color.rgb(140, 234, 255);

    public int fillAlpha = 85;

    public float lineWidth = 2.5f;

    public boolean drawFilled = false;

    public Drawable fillDrawable;

    @Override
    public boolean isVisible()
    {
        return drawFilled;
    }

    /**
     * Clamps the width to the range 0 to 10 before passing it to ChartUtils.dpToPixel, so an input
     * of 12 is stored as the converted value of 10 and a negative input as that of 0.
     */
    public void setLineWidth(float width)
    {
        if (width < 0.f)
            width = 0.f;
        if (width > 10.f)
            width = 10.f;
        lineWidth = ChartUtils.dpToPixel(width);
    }

    @Override
    public int getHighlightColor()
    {
        return color;
    }

    @Override
    public int getHighlightAlpha()
    {
        return fillAlpha;
    }

    @Override
    public float getBarBorderWidth()
    {
        return lineWidth;
    }

    @Override
    public Drawable getIcon()
    {
        return fillDrawable;
    }
}
