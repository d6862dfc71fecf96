// Stand-in for the Persian date picker (the DatePickerDialog of the Persian fork of wdullaer's
// MaterialDateTimePicker), which is not served; it keeps the name the app gives it. A dialog of the
// platform's DialogFragment (callers show it with getFragmentManager()) with year, month and day
// wheels over the Jalali calendar of CalendarDate, held between the min and max dates (or the
// first and last selectable dates) and in the year range; OK reports the chosen date (month 1-12, as
// CalendarDate.getMonth()) to the listener.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class CalendarListeners extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(CalendarListeners view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private OnDateSetListener listener;
    private int year, month, day;
    private CalendarDate minDate, maxDate;
    private boolean showYearFirst;
    private int firstYear, lastYear;
    private int accentColor;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static CalendarListeners newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        CalendarListeners dialog = new CalendarListeners();
        dialog.initialize(listener, year, monthOfYear, dayOfMonth);
        return dialog;
    }

    void initialize(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this.listener = listener;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    public void setMinDate(CalendarDate date) {
        minDate = date;
    }

    public void setMaxDate(CalendarDate date) {
        maxDate = date;
    }

    /** The years the year wheel offers. */
    public void setYearRange(int minYear, int maxYear) {
        firstYear = minYear;
        lastYear = maxYear;
    }

    /** Only the span from the earliest to the latest of these dates can be chosen. */
    public void setSelectableDates(CalendarDate[] dates) {
        for (CalendarDate date : dates) {
            if (minDate == null || date.before(minDate)) minDate = date;
            if (maxDate == null || date.after(maxDate)) maxDate = date;
        }
    }

    public void setSelectedDate(CalendarDate date) {
        year = date.getYear();
        month = date.getMonth();
        day = date.getDay();
    }

    public void setShowYearFirst(boolean yearFirst) {
        showYearFirst = yearFirst;
    }

    public void setThemeDark(boolean dark) {
        // The platform dialog theme is used either way.
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int minYear = minDate != null ? minDate.getYear() : year - 100;
        int maxYear = maxDate != null ? maxDate.getYear() : year + 100;
        if (lastYear != 0) {
            minYear = Math.max(minYear, firstYear);
            maxYear = Math.min(maxYear, lastYear);
        }
        yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Math.max(minYear, Math.min(maxYear, year)));
        monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        monthPicker.setValue(month);
        dayPicker = new NumberPicker(getActivity());
        dayPicker.setMinValue(1);
        updateDayRange();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
        NumberPicker.OnValueChangeListener rangeUpdater = (picker, oldValue, newValue) -> updateDayRange();
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        if (showYearFirst) {
            wheels.addView(yearPicker);
            wheels.addView(monthPicker);
            wheels.addView(dayPicker);
        } else {
            wheels.addView(dayPicker);
            wheels.addView(monthPicker);
            wheels.addView(yearPicker);
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> onOk())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (accentColor != 0) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        }
        return dialog;
    }

    /** The last month has 29 days, 30 in a leap year; the first six have 31. */
    private void updateDayRange() {
        int m = monthPicker.getValue();
        int length;
        if (m <= 6) {
            length = 31;
        } else if (m <= 11) {
            length = 30;
        } else {
            CalendarDate probe = new CalendarDate();
            probe.setDate(yearPicker.getValue(), 12, 30);
            length = probe.getMonth() == 12 ? 30 : 29;
        }
        dayPicker.setMaxValue(length);
    }

    /** A date outside the min and max dates is moved to the nearer one. */
    private void onOk() {
        CalendarDate chosen = new CalendarDate();
        chosen.setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        if (minDate != null && chosen.before(minDate)) {
            chosen = minDate;
        } else if (maxDate != null && chosen.after(maxDate)) {
            chosen = maxDate;
        }
        if (listener != null) {
            listener.onDateSet(this, chosen.getYear(), chosen.getMonth(), chosen.getDay());
        }
    }
}
