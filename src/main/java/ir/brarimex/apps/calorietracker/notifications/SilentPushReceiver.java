/*
 * Logs each silent-push broadcast and reports it to AppMetrica as a silent_push_received event,
 * attaching the .extra.payload string as a parameter only when it is non-empty.
 */
package ir.brarimex.apps.calorietracker.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;
import java.util.Map;

/**
 * گیرندهٔ silent push ها که رسید تحویل و payload آن ها را در AppMetrica ثبت می کند.
 */
public class SilentPushReceiver extends BroadcastReceiver {
    private static final String TAG = "SilentPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra(".extra.payload");
        Log.d(TAG, "silent push payload: " + payload);

        // A missing or empty payload still counts as a delivery and is reported without
        // parameters.
        if (TextUtils.isEmpty(payload)) {
            AppMetrica.reportEvent("silent_push_received");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("payload", payload);
        AppMetrica.reportEvent("silent_push_received", params);
    }
}
