/*
 * Robolectric tests open the guide, settings, Ramadan, pedometer and about activities, act on
 * their views, and check what lands in the "SETTINGS" and "state" preferences, the alarms and the
 * notifications. The settings tests follow one path: switches, spinners and the time picker write
 * preferences, leaving the screen schedules or cancels a repeating alarm, and firing that alarm
 * posts reminders. Shadows of AlarmManager, NotificationManager and SensorManager record what the
 * code registers, so each test reads back what was scheduled, posted or listened to. AppSettings'
 * cached instance is dropped before each test.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import ir.brarimex.apps.calorietracker.pedometer.PedometerActivity;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import unnamed.AppSettings;

/**
 * The guide list, the settings and their reminders, the Ramadan question, the pedometer and the
 * about screen, each driven through its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideSettingsScreensTest {
    private Context context;
    /**
     * The SETTINGS preferences that the screens write and that the tests read or preset.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        // AppSettings keeps its alarm manager and pending intent across tests.
        AppSettings.instance = null;
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    private static int hijriYear() {
        // The current year in the Islamic calendar, compared with what the screens store as
        // RAMEZAN_YEAR.
        return new DateTime().withChronology(IslamicChronology.getInstance()).getYear();
    }

    @Test
    public void guideListOpensTheTopicsSlides() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.recycler_view);
        // Five topics; the item at position 2 opens guide ID 3, so IDs count from 1.
        assertEquals(5, list.getAdapter().getItemCount());
        // The third topic, "افزودن فعالیت و غذا", is guide 3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("ID", 0));

        GuidePageActivity pages = Robolectric.buildActivity(GuidePageActivity.class, started).setup().get();
        // The slide pager is found by searching the decor view rather than by an id.
        ViewPager pager = findPager(pages.getWindow().getDecorView());
        // Guide 3 has five slides, and the title of its first slide is shown.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("افزودن فعالیت روزانه", ((TextView) pages.findViewById(R.id.mi_title)).getText().toString());
    }

    /**
     * Searches the view tree depth-first and returns the first ViewPager found, or null if the
     * tree holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingSwitchesAreStoredAndTheReminderTimeIsKept() {
        SettingActivity screen = Robolectric.setupActivity(SettingActivity.class);
        // By default the daily reminder is on and the weight reminder comes every 7 days.
        assertTrue(screen.switchFoodActivity.isChecked());
        // Spinner position 6 means 7 days, so a position is one less than its day count.
        assertEquals(6, screen.dayWeightSpinner.getSelectedItemPosition());

        // Each click flips a switch: the daily reminder goes off, while keyboard input and Ramadan
        // go on.
        screen.switchFoodActivity.performClick();
        screen.switchKeyboard.performClick();
        screen.switchRamezan.performClick();
        ((Spinner) screen.findViewById(R.id.spinner_day_weight)).setSelection(2);
        // Idling delivers the spinner's selection callback; position 2 is stored as DAY_WEIGHT 3.
        ShadowLooper.idleMainLooper();
        assertFalse(settings.getBoolean("NOTIFY_DAILY_CALORIE", true));
        assertTrue(settings.getBoolean("NOTIFY_WEIGHT", false));
        assertTrue(settings.getBoolean("INPUT_DATA_KEYBOARD", false));
        assertTrue(settings.getBoolean("RAMEZAN_ACTIVE", false));
        // Turning Ramadan on also stores the current Hijri year.
        assertEquals(hijriYear(), settings.getInt("RAMEZAN_YEAR", 0));
        assertEquals(3, settings.getInt("DAY_WEIGHT", 0));
        // With the weight reminder still on, the time button stays usable.
        assertTrue(screen.timeButton.isEnabled());

        // The time picker's OK stores the chosen time.
        screen.timeButton.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        Dialog dialog = picker.getDialog();
        ((RadialPickerLayout) dialog.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(18, 5));
        // OK after 18:05 is set on the radial layout stores hour 18 and minute 5.
        dialog.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals(18, settings.getInt("HOUR_NOTIFY", 0));
        assertEquals(5, settings.getInt("MINUTE_NOTIFY", -1));

        // A new visit shows what was stored.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        // A fresh SettingActivity reads back every value stored above.
        assertFalse(again.switchFoodActivity.isChecked());
        assertTrue(again.switchKeyboard.isChecked());
        assertTrue(again.switchRamezan.isChecked());
        assertEquals(2, again.dayWeightSpinner.getSelectedItemPosition());
        // 18:05 appears in 12-hour form as 6:05 with the afternoon marker.
        assertEquals("6:05 بعد از ظهر", again.timeButton.getText().toString());
        // Hour 0 with minute 30 shows as 12:30 with the morning marker, as hour 0 reads as 12 in
        // 12-hour form.
        again.onTimeSet(null, 0, 30, 0);
        assertEquals("12:30 قبل از ظهر", again.timeButton.getText().toString());

        // The daily reminder alone keeps its time button usable.
        settings.edit().putBoolean("NOTIFY_DAILY_CALORIE", true).putBoolean("NOTIFY_WEIGHT", false).apply();
        // apply() updates the in-memory preferences at once, so the new screen sees the daily
        // reminder on and the weight reminder off.
        assertTrue(Robolectric.setupActivity(SettingActivity.class).timeButton.isEnabled());
    }

    @Test
    public void leavingSettingsSchedulesTheReminderThatTheAlarmPosts() {
        // The reminder time is preset to 21:15 before the screen opens.
        settings.edit().putInt("HOUR_NOTIFY", 21).putInt("MINUTE_NOTIFY", 15).apply();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // The back button finishes the screen, and pause completes the leave before the alarm is
        // read.
        controller.get().findViewById(R.id.button_back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // A repeating daily alarm at 21:15, with its first trigger still in the future.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // The first alarm posts both reminders.
        alarms.fireAlarm(alarm);
        // Firing the first alarm and idling posts two notifications, with ids 1 and 2.
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals("یادآوری ثبت غذا و فعالیت روزانه", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("یادآوری ثبت وزن", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TEXT));

        // The next alarm on the same day brings only the daily one: the weight reminder waits
        // DAY_WEIGHT days.
        manager.cancelAll();
        // With the earlier notifications cleared, the next firing shows which reminders post
        // again: only id 1.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(manager).getNotification(1));
        assertNull(shadowOf(manager).getNotification(2));
    }

    @Test
    public void leavingSettingsWithBothRemindersOffCancelsTheAlarm() {
        // An alarm is scheduled first, so the test can see the screen remove it.
        AppSettings.getInstance(context).scheduleDailyNotifications();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        screen.switchFoodActivity.performClick();
        screen.switchWeight.performClick();
        // With both reminders off, the time button is disabled.
        assertFalse(screen.timeButton.isEnabled());
        // System back finishes the screen; once it pauses, no alarm remains.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void ramadanYesAndNoAreStoredForThisHijriYear() {
        RamadanActivity yes = Robolectric.setupActivity(RamadanActivity.class);
        // Yes stores RAMEZAN_ACTIVE as true together with this Hijri year, and closes the screen.
        yes.findViewById(R.id.button_yes).performClick();
        assertTrue(yes.isFinishing());
        assertTrue(settings.getBoolean("RAMEZAN_ACTIVE", false));
        assertEquals(hijriYear(), settings.getInt("RAMEZAN_YEAR", 0));

        // Clearing the preferences keeps the No result apart from the Yes run; No still stores the
        // year, with RAMEZAN_ACTIVE false.
        settings.edit().clear().apply();
        RamadanActivity no = Robolectric.setupActivity(RamadanActivity.class);
        no.findViewById(R.id.button_no).performClick();
        assertTrue(no.isFinishing());
        assertFalse(settings.getBoolean("RAMEZAN_ACTIVE", true));
        assertEquals(hijriYear(), settings.getInt("RAMEZAN_YEAR", 0));
    }

    @Test
    public void pedometerCountsTheStepsTheSensorReports() {
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // A step detector is added to the shadow sensor manager before the pedometer opens, so the
        // activity can register for it.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        sensors.addSensor(detector);

        ActivityController<PedometerActivity> controller = Robolectric.buildActivity(PedometerActivity.class).setup();
        // Each detector event counts one step: three events show 3 and store 3 under "steps" in
        // the state preferences.
        for (int i = 0; i < 3; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1f}).build());
        }
        assertEquals("3", ((TextView) controller.get().findViewById(R.id.text_view_steps)).getText().toString());
        assertEquals(3, context.getSharedPreferences("state", Context.MODE_PRIVATE).getInt("steps", 0));
        // Tearing the activity down leaves no sensor listener registered.
        controller.pause().stop().destroy();
        assertTrue(sensors.getListeners().isEmpty());

        // Reopened the same day, it goes on from the stored count.
        PedometerActivity again = Robolectric.setupActivity(PedometerActivity.class);
        // The reopened screen starts from the stored 3, so one more event shows 4.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1f}).build());
        assertEquals("4", ((TextView) again.findViewById(R.id.text_view_steps)).getText().toString());
    }

    @Test
    public void aboutScreenOpens() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("درباره ما", ((TextView) about.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals("نسخه برنامه 1.0", ((TextView) about.findViewById(R.id.text_view_version)).getText().toString());
    }
}
