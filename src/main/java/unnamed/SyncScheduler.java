package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ir.brarimex.apps.calorietracker.background.SyncBroadcastReceiver;

/**
 * The daily sync alarm: schedule sets it through AppSettings.scheduleSync, cancel removes it.
 */
public class SyncScheduler {

    public static void schedule(Context context) {
        AppSettings.getInstance(context).scheduleSync();
    }

    /** The same broadcast and request code (1001) as scheduleSync, so its alarm is the one removed. */
    public static void cancel(Context context) {
        PendingIntent syncIntent = PendingIntent.getBroadcast(context, 1001, new Intent(context, SyncBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(syncIntent);
    }
}
