/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. onMessageReceived hands pushes the
 * AppMetrica SDK recognises to its messaging service and passes all others to showNotification.
 * showNotification takes text from the notification payload, falls back to data keys, makes sure
 * the channel exists on API 26 and later, and posts a notification that opens MainActivity. New
 * tokens go only to AppMetrica. Every notification uses the shared static notificationId, so a new
 * push replaces the one before it instead of stacking.
 */
package ir.brarimex.apps.calorietracker.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService;

import ir.brarimex.apps.calorietracker.MainActivity;
import ir.brarimex.apps.calorietracker.R;

import java.util.Map;

/**
 * پیام های مربوط به AppMetrica را به SDK آن می سپارد و بقیهٔ push ها را خودش به صورت اعلان نمایش می دهد.
 */
public class FirebaseMessagingMainService extends FirebaseMessagingService {
    private static final String TAG = "FcmMain";

    public FirebaseMessagingMainService() {
    }

    /**
     * Runs before every notification on API 26 and later; creating a channel whose ID already
     * exists keeps the user's importance setting and only refreshes its name and description.
     */
    public final void createPushChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(
                "CHANNEL_PUSH",
                "اطلاعیه های بشقاب",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("اطلاعیه های ارسالی از سوی بشقاب");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    public final void showNotification(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = null;
        String message = null;
        if (notification != null) {
            title = notification.getTitle();
            message = notification.getBody();
        }

        Map<String, String> data = remoteMessage.getData();
        // The data keys title and body fill in whatever the notification payload left empty, and
        // the app name is the last fallback for the title.
        if (TextUtils.isEmpty(title)) title = data.get("title");
        if (TextUtils.isEmpty(message)) message = data.get("body");
        if (TextUtils.isEmpty(title)) title = getString(R.string.app_name);

        // The body has no final fallback, so a push with text in neither the notification nor the
        // data map is dropped.
        if (TextUtils.isEmpty(message)) {
            Log.d(TAG, "push carried no body, nothing to show");
            return;
        }

        // NotificationChannel exists only from API 26, and older versions ignore the channel ID
        // given to the builder.
        if (Build.VERSION.SDK_INT >= 26) createPushChannel();

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_PUSH")
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.ic_notification_boshghab)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setSound(soundUri)
                .setAutoCancel(true);

        Intent resultIntent = new Intent(this, MainActivity.class);
        // The stack built from MainActivity's declared parent gives Back a path through the app
        // after the notification is tapped.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with this request code, and
        // FLAG_IMMUTABLE is required when targeting API 31 or later.
        PendingIntent pending = stackBuilder.getPendingIntent(notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pending);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // AppMetrica's own pushes are handled entirely by its SDK and never reach
        // showNotification.
        if (AppMetricaMessagingService.isNotificationRelatedToSDK(remoteMessage)) {
            new AppMetricaMessagingService().processPush(this, remoteMessage);
            return;
        }
        Log.d(TAG, "own push: " + remoteMessage.getData());
        showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "new FCM token received");
        new AppMetricaMessagingService().processToken(this, token);
    }

    /**
     * Fixed at 14 and used both as the notify ID and as the PendingIntent request code.
     */
    public static int notificationId = 14;
}
