/*
 * Robolectric tests of the daily sync. One test runs SyncUserEntry directly against the rule's
 * server store. It checks that server foods and activities are pulled in, that the user's own
 * unsynced food and activity are uploaded under the install identifier and marked synced, and that
 * a notification is posted. The other test schedules the daily alarm, delivers its broadcast by
 * hand to see the sync service start, and then cancels the alarm.
 */
package ir.brarimex.apps.calorietracker.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.ServerRule;
import ir.brarimex.apps.calorietracker.ServerScreensTest;
import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.User;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppInfoProvider;
import unnamed.AppSettings;
import unnamed.CalorieDatabase;
import unnamed.SyncScheduler;

/**
 * The daily sync against the server stand-in: the alarm that starts it, and one run of it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncUserEntryTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Robolectric gives each test a fresh application, so this field sees no data left by other
     * tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aSyncRunBringsTheServersFoodsAndActivitiesAndUploadsTheUsersOwn() {
        // Creates the user and program the sync needs; the user's own food and activity below are
        // saved under this user's id.
        User user = ServerScreensTest.registerUser(context);
        CalorieDatabase db = new CalorieDatabase(context);
        Food soup = new Food();
        soup.setTitle("آش رشته");
        ArrayList<FoodUnit> units = new ArrayList<>();
        units.add(new FoodUnit(1, "گرم", 1f, 0.01f));
        soup.setUnits(units);
        db.saveUserFood(soup, user.getId());
        Activity yoga = new Activity();
        yoga.setTitle("یوگا");
        yoga.setCalorie(150);
        yoga.setTime(30);
        db.saveActivity(yoga, user.getId());
        // Seeds one activity on the server that the run must bring down into the local data.
        server.store.putActivity(5, "طناب زدن", 12, 10, System.currentTimeMillis());

        // Calls onHandleIntent directly, so the whole run happens on the test thread before the
        // checks; the empty intent carries no force_update or is_free extras.
        Robolectric.setupService(SyncUserEntry.class).onHandleIntent(new Intent());

        // neither is in the shipped database
        assertTrue(hasFood("ماست کم‌چرب"));
        assertTrue(hasActivity(db, "طناب زدن"));
        // The server keeps uploaded entries per install identifier, so the uploads are looked up
        // under it.
        String install = new AppInfoProvider(context).getIdentifier();
        assertEquals("آش رشته", server.store.userFoods(install).get(0).get("title").getAsString());
        assertEquals("یوگا", server.store.userActivities(install).get(0).get("title").getAsString());
        // Once uploaded, both rows are marked synced and are no longer listed as unsynced.
        assertEquals(0, db.getUnsyncedFoods(user.getId()).size());
        assertEquals(0, db.getUnsyncedActivities(user.getId()).size());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.title" is the extras key under which a notification keeps its title.
        assertEquals(context.getString(R.string.update_food_activity), shadowOf(notifications)
                .getNotification(SyncUserEntry.NOTIFICATION_ID).extras.getString("android.title"));
    }

    /**
     * Reads the foods held by AppSettings rather than querying the database.
     */
    private boolean hasFood(String title) {
        for (Food food : AppSettings.getInstance(context).getFoods())
            if (food.getTitle().equals(title))
                return true;
        return false;
    }

    private static boolean hasActivity(CalorieDatabase db, String title) {
        for (Activity activity : db.getAllActivities())
            if (activity.getTitle().equals(title))
                return true;
        return false;
    }

    @Test
    public void theDailyAlarmStartsTheSyncAndCanBeCancelled() {
        SyncScheduler.schedule(context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Alarms never fire in Robolectric, so the intent saved in the alarm's PendingIntent is
        // delivered to the receiver by hand.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        new SyncBroadcastReceiver().onReceive(context, broadcast);
        assertEquals(SyncUserEntry.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        SyncScheduler.cancel(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
