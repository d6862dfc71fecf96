// Stand-in for OneSignal 3.x's NotificationExtenderService (com.onesignal:OneSignal 3.16.1 is served, but
// it is built on the old support library: its extender path needs android.support.v4.content
// .WakefulBroadcastReceiver, which cannot sit beside androidx here). The service takes the push as
// OneSignal hands it over, the "json_payload" extra (the push's data, with "custom" holding the
// notification id "i" and the additional data "a"), and gives it to onNotificationProcessing. It draws
// no notification of its own.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String json = intent == null ? null : intent.getStringExtra("json_payload");
        if (json != null) {
            try {
                OSNotificationReceivedResult result = new OSNotificationReceivedResult();
                result.payload = new OSNotificationPayload(new JSONObject(json));
                onNotificationProcessing(result);
            } catch (JSONException e) {
                Log.w("OneSignal", "bad json_payload", e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
