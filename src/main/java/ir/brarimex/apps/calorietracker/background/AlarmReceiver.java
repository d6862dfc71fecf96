/*
 * Each alarm reads the reminder switches and counters from the "SETTINGS" preferences and posts up
 * to two notifications through post. Both notifications share one channel, and each has its own
 * id. The weight reminder keeps its own state: the day number of its last post, written back after
 * each post so the interval starts again from that day.
 */
package ir.brarimex.apps.calorietracker.background;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ir.brarimex.apps.calorietracker.R;
import unnamed.AppUtils;

/**
 * Target of the daily reminder alarm that AppSettings schedules at HOUR_NOTIFY:MINUTE_NOTIFY.
 * Posts the food and activity reminder every day and the weight reminder every DAY_WEIGHT days,
 * each only while its SETTINGS switch is on. A tap opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id shared by both reminders; on Android 8 and later the user can mute it in the
     * system settings.
     */
    public static final String CHANNEL_ID = "reminders";
    /**
     * The notification ids are also the PendingIntent request codes, so the two reminders' taps do
     * not share one PendingIntent.
     */
    public static final int ID_FOOD_ACTIVITY = 1;
    public static final int ID_WEIGHT = 2;
    /**
     * Milliseconds in a day, 86,400,000; dividing a time by it gives a whole day number.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        if (prefs.getBoolean("NOTIFY_DAILY_CALORIE", true)) {
            post(context, ID_FOOD_ACTIVITY, R.string.notifications_add_food_activity);
        }
        if (prefs.getBoolean("NOTIFY_WEIGHT", true)) {
            // Days are counted from the last weight reminder; the first alarm posts one.
            long today = AppUtils.today().getTimeInMillis() / DAY;
            // Both sides are day numbers. For example, a last post on day 19000 and today on day
            // 19007 differ by 7, which meets the default interval of 7, so the reminder is posted.
            if (today - prefs.getLong("LAST_NOTIFY_WEIGHT", 0) >= prefs.getInt("DAY_WEIGHT", 7)) {
                post(context, ID_WEIGHT, R.string.notifications_add_weight);
                prefs.edit().putLong("LAST_NOTIFY_WEIGHT", today).apply();
            }
        }
    }

    private void post(Context context, int id, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so doing it on
            // each post keeps a single one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_boshghab)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
