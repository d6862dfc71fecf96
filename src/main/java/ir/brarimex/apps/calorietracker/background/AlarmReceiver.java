package ir.brarimex.apps.calorietracker.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the daily reminder alarm that AppSettings schedules. Posting the food, activity and
 * weight reminders joins with the settings screen (issue #8); until then the alarm does nothing.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
