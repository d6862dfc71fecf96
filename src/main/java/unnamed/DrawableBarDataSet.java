/*
 * Adds to DataSetBase read-only visibility, highlight, border width and icon values for a bar data
 * set.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface DrawableBarDataSet<T extends Entry> extends DataSetBase<T> {

  boolean isVisible();

  int getHighlightColor();

  int getHighlightAlpha();

  float getBarBorderWidth();

  Drawable getIcon();
}
