// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// turns an axis value into its label. Callers override getAxisLabel or the older
// getFormattedValue(value, axis); the axis asks getAxisLabel, which falls back to the other, so
// either override is used.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value, axis);
    }

    /** The value with at most one decimal, e.g. 2000 or 72.5. */
    public String getFormattedValue(float value, AxisBase axis) {
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
