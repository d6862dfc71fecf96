/*
 * Static helpers shared across screens: Hijri-calendar checks through Joda-Time, dp-to-pixel and
 * tablet-size checks from display metrics, toolbar and floating action button wiring, date helpers
 * built on CalendarDate, and conversion of Arabic-Indic and Persian digits to ASCII. The class
 * holds no fields, so no state is shared between calls. today() and formatDate() both shift epoch
 * milliseconds by the default zone's offset before passing them to CalendarDate. hideFab and
 * showFab switch the coordinator behavior's auto-hide around the FAB's own hide and show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.R;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

import java.util.Calendar;
import java.util.TimeZone;

public class AppUtils {

    /**
     * Whether today falls in Ramadan, the ninth month of the Hijri calendar.
     */
    public static boolean isRamadan() {

        return new DateTime()
                .withChronology(IslamicChronology.getInstance())
                .toLocalDate()
                .getMonthOfYear() == 9;
    }

    /**
     * The current Hijri year: the year of the Ramadan that RAMEZAN_YEAR records an answer for.
     */
    public static int getHijriYear() {
        // Same conversion as isRamadan, but the year is read from the DateTime directly instead of
        // from a LocalDate; both use the default time zone.
        return new DateTime().
                withChronology(IslamicChronology.getInstance())
                .getYear();

    }


    public static boolean isSupported() {
        return true;
    }

    /**
     * Multiplies dp by the display density through TypedValue. For example, 300 dp at density
     * 2.625 gives 787.5 px. The result is not rounded, so callers cast or round it.
     */
    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static void setupToolbar(final Activity activity, Toolbar toolbar, String title) {

        // The toolbar must contain button_back, because its listener is set without a null check;
        // the title view may be absent.
        AppCompatImageButton button = toolbar.findViewById(R.id.button_back);
        TextView textView = toolbar.findViewById(R.id.text_view_title);

        if (textView != null)
            textView.setText(title);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }

        });
    }

    /**
     * Returns midnight of the current day as a new CalendarDate, built from the current time
     * shifted by the default zone's offset.
     */
    public static CalendarDate today() {


        long timeInMillis = System.currentTimeMillis();
        // The offset is looked up for this instant, so daylight saving is included. For example,
        // an offset of +3:30 adds 12,600,000 ms.
        long timezoneAlteredTime = timeInMillis + TimeZone.getDefault().getOffset(timeInMillis);

        CalendarDate now = new CalendarDate();
        now.setTimeInMillis(timezoneAlteredTime);
        // Clearing hour, minute, second and millisecond leaves midnight, so two calls on the same
        // day give equal times.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        return now;
    }

    /**
     * The same rule as in the weight sheet: the age is reduced by one until the birthday's month
     * and day are reached.
     */
    public static int calculateAge(CalendarDate birthday) {
        CalendarDate nowCalendar = new CalendarDate();

        int age = nowCalendar.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // The day of month is compared only when the months match. For example, born in month 5 on
        // day 20 and checked in month 5 on day 10, the year difference drops by one.
        if (nowCalendar.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || nowCalendar.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    /**
     * Formats the date as day, month name and year separated by spaces, after applying the same
     * zone shift that today() uses; the month name and numbering come from CalendarDate.
     */
    public static String formatDate(long timeInMilliSeconds) {
        long timezoneAlteredTime = timeInMilliSeconds + TimeZone.getDefault().getOffset(timeInMilliSeconds);

        CalendarDate calendar = new CalendarDate();
        calendar.setTimeInMillis(timezoneAlteredTime);

        return calendar.getDay() + " " + calendar.getMonthName() + " " + calendar.getYear();
    }

    /**
     * Auto-hide is switched off before hide() and back on after show() in showFab, so these two calls
     * must stay paired.
     */
    public static void hideFab(FloatingActionButton fab) {
        // The FAB must sit in a CoordinatorLayout, because its layout params are cast to
        // CoordinatorLayout.LayoutParams; a missing behavior is tolerated and only skips the
        // toggle.
        FloatingActionButton.Behavior behavior = (FloatingActionButton.Behavior) ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setAutoHideEnabled(false);
        }

        fab.hide();
    }

    public static void showFab(FloatingActionButton fab) {
        // Showing first and enabling auto-hide afterwards reverses hideFab's order.
        fab.show();
        FloatingActionButton.Behavior behavior = (FloatingActionButton.Behavior) ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setAutoHideEnabled(true);
        }

    }

    /**
     * Works out the smaller screen side in dp from pixel size and density, and counts anything
     * over 600 dp as a tablet. For example, 1200 by 1920 px at density 2 gives 600 by 960 dp; 600
     * is not over 600, so the result is false.
     */
    public static boolean isTablet(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        float heightDp = metrics.heightPixels / metrics.density;
        float widthDp = metrics.widthPixels / metrics.density;
        double smallestWidthDp = Math.min(widthDp, heightDp);
        if (smallestWidthDp > 600) {
            return true;
        }
        return false;
    }

    public static String toEnglishDigits(String str) {


        // The output has one char for each input char, so its length always matches the input.
        char ch[] = new char[str.length()];


        // For example, '٣' (1635) minus 1584 gives 51, the ASCII '3', and '۵' (1781) minus 1728
        // gives 53, the ASCII '5'.
        for (int index = 0; index < str.length(); index++) {


            // Arabic-Indic digits (1632-1641) and Persian digits (1776-1785)
            // are shifted down to the ASCII digits

            if (str.charAt(index) >= 1632 && str.charAt(index) <= 1641)
                ch[index] = (char) (str.charAt(index) - 1584);

            else if (str.charAt(index) >= 1776 && str.charAt(index) <= 1785)
                ch[index] = (char) (str.charAt(index) - 1728);
// Leave other characters as it is
            else
                ch[index] = str.charAt(index);
        }

        return new String(ch);
    }

}
