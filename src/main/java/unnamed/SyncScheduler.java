package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ir.brarimex.apps.calorietracker.background.SyncBroadcastReceiver;

/**
 * Turns the daily sync of the user's own foods and activities on and off: the repeating alarm
 * that AppSettings.scheduleSync sets (request code 1001).
 */
public class SyncScheduler {

    public static void schedule(Context context) {
        AppSettings.getInstance(context).scheduleSync();
    }

    public static void cancel(Context context) {
        PendingIntent syncIntent = PendingIntent.getBroadcast(context, 1001,
                new Intent(context, SyncBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (syncIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(syncIntent);
            syncIntent.cancel();
        }
    }
}
