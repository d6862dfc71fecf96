// Stand-in for the Persian date-picker library's DatePickerDialog under the second name the app
// gives it (WeightBottomSheet): the CalendarListeners stand-in, with a listener that hears this
// type.
package unnamed;

public class JalaliDatePickerDialog extends CalendarListeners {

    public interface OnDateSetListener {
        void onDateSet(JalaliDatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public static JalaliDatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        JalaliDatePickerDialog dialog = new JalaliDatePickerDialog();
        dialog.initialize((view, y, m, d) -> listener.onDateSet(dialog, y, m, d), year, month, day);
        return dialog;
    }
}
