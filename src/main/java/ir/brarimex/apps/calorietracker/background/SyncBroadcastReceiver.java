package ir.brarimex.apps.calorietracker.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the daily sync alarm (AppSettings.scheduleSync): starts the SyncUserEntry service.
 */
public class SyncBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SyncUserEntry.class));
    }
}
