/*
 * Intercepts incoming push notifications and, when their extra data has a "force_update" key,
 * starts the SyncUserEntry service with a force flag and an is_free flag.
 */
package ir.brarimex.apps.calorietracker.notifications;

import android.content.Intent;

import ir.brarimex.apps.calorietracker.background.SyncUserEntry;

import org.json.JSONException;
import org.json.JSONObject;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtender extends NotificationExtenderService {

    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        JSONObject data = notification.payload.additionalData;

        if (data != null) {

            try {
                // A push carrying "force_update" asks the sync service to refresh the user's entry
                if (data.has("force_update")) {
                    Intent intent = new Intent(getApplicationContext(), SyncUserEntry.class);
                    intent.putExtra("force_update", true);

                    // Defaults to false when "is_free" is absent, so the service always gets that
                    // extra.
                    boolean access = false;
                    if (data.has("is_free")) {
                        access = data.getBoolean("is_free");
                    }

                    intent.putExtra("is_free", access);
                    getApplicationContext().startService(intent);
                }
            } catch (JSONException e) {
                // A non-boolean "is_free" lands here, so the service is never started, yet the
                // check below still returns true.
                e.printStackTrace();
            }

            // Returning true marks the push as handled by the app, so only force_update pushes are
            // kept from display.
            return data.has("force_update");
        }

        return false;
    }

}
