// Stand-in for the Persian date-picker library's DatePickerDialog (an android.app.DialogFragment),
// which is not served. The user picks a Jalali year, month (1-12) and day on three wheels, kept
// inside the allowed dates, and the listener hears the date on confirm. Only the members the app
// calls.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class CalendarListeners extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(CalendarListeners view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private int accentColor;
    private boolean accentSet, yearFirst, themeDark;
    // Allowed dates as yyyymmdd (Jalali).
    private int first = 10000101, last = 99991229;
    public NumberPicker yearPicker, monthPicker, dayPicker;

    public static CalendarListeners newInstance(OnDateSetListener listener, int year, int month, int day) {
        CalendarListeners dialog = new CalendarListeners();
        dialog.initialize(listener, year, month, day);
        return dialog;
    }

    void initialize(OnDateSetListener listener, int year, int month, int day) {
        this.listener = listener;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        accentSet = true;
    }

    public void setThemeDark(boolean dark) {
        themeDark = dark;
    }

    public void setShowYearFirst(boolean yearFirst) {
        this.yearFirst = yearFirst;
    }

    public void setSelectedDate(CalendarDate date) {
        year = date.getYear();
        month = date.getMonth();
        day = date.getDay();
    }

    public void setYearRange(int minYear, int maxYear) {
        first = Math.max(first, minYear * 10000 + 101);
        last = Math.min(last, maxYear * 10000 + 1230);
    }

    public void setMinDate(CalendarDate date) {
        first = Math.max(first, key(date));
    }

    public void setMaxDate(CalendarDate date) {
        last = Math.min(last, key(date));
    }

    /** Only the span from the earliest to the latest of these dates can be picked. */
    public void setSelectableDates(CalendarDate[] dates) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (CalendarDate date : dates) {
            min = Math.min(min, key(date));
            max = Math.max(max, key(date));
        }
        first = Math.max(first, min);
        last = Math.min(last, max);
    }

    private static int key(CalendarDate date) {
        return date.getYear() * 10000 + date.getMonth() * 100 + date.getDay();
    }

    private static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        CalendarDate date = new CalendarDate();
        date.setDate(year, 12, 30);
        return date.getMonth() == 12 ? 30 : 29;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        yearPicker = new NumberPicker(getActivity());
        monthPicker = new NumberPicker(getActivity());
        dayPicker = new NumberPicker(getActivity());
        yearPicker.setWrapSelectorWheel(false);
        final CalendarDate names = new CalendarDate();
        monthPicker.setFormatter(value -> {
            names.setDate(names.getYear(), value, 1);
            return names.getMonthName();
        });
        NumberPicker.OnValueChangeListener change = (picker, oldValue, newValue) -> {
            year = yearPicker.getValue();
            month = monthPicker.getValue();
            day = dayPicker.getValue();
            clamp();
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);
        clamp();

        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(android.view.Gravity.CENTER);
        row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        NumberPicker[] order = yearFirst ? new NumberPicker[]{yearPicker, monthPicker, dayPicker}
                : new NumberPicker[]{dayPicker, monthPicker, yearPicker};
        for (NumberPicker picker : order) {
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), themeDark
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(row)
                .setPositiveButton("تایید", (d, which) -> {
                    if (listener != null) listener.onDateSet(this, year, month, day);
                })
                .setNegativeButton("انصراف", null)
                .create();
        if (accentSet) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
            });
        }
        return dialog;
    }

    /** Keeps the date inside the allowed span and the wheels on the months and days it allows. */
    private void clamp() {
        int firstYear = first / 10000, lastYear = last / 10000;
        year = Math.max(firstYear, Math.min(lastYear, year));
        int monthMin = year == firstYear ? first / 100 % 100 : 1;
        int monthMax = year == lastYear ? last / 100 % 100 : 12;
        month = Math.max(monthMin, Math.min(monthMax, month));
        int dayMin = year == firstYear && month == monthMin ? first % 100 : 1;
        int dayMax = monthLength(year, month);
        if (year == lastYear && month == monthMax) dayMax = Math.min(dayMax, last % 100);
        day = Math.max(dayMin, Math.min(dayMax, day));

        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(lastYear);
        yearPicker.setValue(year);
        monthPicker.setMinValue(monthMin);
        monthPicker.setMaxValue(monthMax);
        monthPicker.setValue(month);
        dayPicker.setMinValue(dayMin);
        dayPicker.setMaxValue(dayMax);
        dayPicker.setValue(day);
    }
}
