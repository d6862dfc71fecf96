package ir.brarimex.apps.calorietracker.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Target of the daily sync alarm (AppSettings.scheduleSync): starts the SyncUserEntry service.
 */
public class SyncBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android 8 an app in the background may start only a foreground service;
        // SyncUserEntry calls startForeground when it is created.
        ContextCompat.startForegroundService(context, new Intent(context, SyncUserEntry.class));
    }
}
