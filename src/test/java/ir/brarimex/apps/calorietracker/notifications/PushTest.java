/*
 * Robolectric tests of push handling. A OneSignal-style payload given to NotificationExtender
 * starts SyncUserEntry with its flags. For Firebase messages sent to FirebaseMessagingMainService,
 * a message with a body shows a notification that opens MainActivity, and one without a body shows
 * nothing. A message with a yamp entry also shows nothing, but it is reported in the log under the
 * AppMetrica tag.
 */
package ir.brarimex.apps.calorietracker.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import ir.brarimex.apps.calorietracker.MainActivity;
import ir.brarimex.apps.calorietracker.background.SyncUserEntry;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pushes: Firebase messages shown (or not) as the app's notification, OneSignal's extender starting the
 * sync, AppMetrica's push handed to its SDK and reported as a silent push.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void forceUpdatePushStartsTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The payload nests JSON inside strings: the custom object is itself a string inside
        // json_payload, and its "a" object carries force_update as 1 and is_free as true.
        JSONObject custom = new JSONObject().put("i", "n-1")
                .put("a", new JSONObject().put("force_update", 1).put("is_free", true));
        Intent work = new Intent().putExtra("json_payload", new JSONObject().put("custom", custom.toString()).toString());
        // startCommand hands the work intent to the service as a real start would.
        Robolectric.buildService(NotificationExtender.class, work).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncUserEntry.class.getName(), started.getComponent().getClassName());
        // The numeric force_update of 1 arrives on the sync intent as a boolean true.
        assertTrue(started.getBooleanExtra("force_update", false));
        assertTrue(started.getBooleanExtra("is_free", false));
    }

    @Test
    public void pushWithBodyShowsNotificationOpeningHome() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseMessagingMainService service = Robolectric.setupService(FirebaseMessagingMainService.class);
        // A data-only message, so the title and body are read from the data map.
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("title", "بشقاب").addData("body", "برنامهٔ امروز آماده است").build());

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("برنامهٔ امروز آماده است", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent may hold several intents, and the last one is the
        // screen opened on tap.
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void pushWithoutBodyShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Carries a title but no body.
        Robolectric.setupService(FirebaseMessagingMainService.class)
                .onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com").addData("title", "بشقاب").build());

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void appMetricaPushGoesToItsSdkAndTheSilentPushIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(FirebaseMessagingMainService.class)
                .onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                        .addData("yamp", "{\"k\":1}").addData("body", "x").build());
        // Runs what the handler posted to the main thread, so the report is logged before the logs
        // are read.
        ShadowLooper.idleMainLooper();

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        // ShadowLog captures Log calls; the matching line must name the silent push event and
        // carry the message's yamp payload.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(l -> l.msg.contains("silent_push_received") && l.msg.contains("{\"k\":1}")));
    }
}
