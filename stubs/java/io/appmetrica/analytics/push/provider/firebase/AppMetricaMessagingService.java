// Stand-in for the AppMetrica push SDK's Firebase provider (io.appmetrica.analytics push-provider-firebase,
// not served): the members the app calls. A push is the SDK's when its data carries the "yamp" key; the
// stand-in draws no notification of its own and hands such a push to the app as a silent push (the
// broadcast <package>.action.ymp.SILENT_PUSH_RECEIVE with the payload under ".extra.payload"). The
// token is kept instead of being sent.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class AppMetricaMessagingService {
    private static String token;

    public static boolean isNotificationRelatedToSDK(RemoteMessage message) {
        return message.getData().containsKey("yamp");
    }

    public void processPush(Context context, RemoteMessage message) {
        Intent intent = new Intent(context.getPackageName() + ".action.ymp.SILENT_PUSH_RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra(".extra.payload", message.getData().get("yamp"));
        context.sendBroadcast(intent);
    }

    public void processToken(Context context, String token) {
        AppMetricaMessagingService.token = token;
        Log.i("AppMetricaPush", "token kept");
    }
}
