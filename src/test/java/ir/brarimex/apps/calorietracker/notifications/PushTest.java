package ir.brarimex.apps.calorietracker.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import ir.brarimex.apps.calorietracker.background.SyncUserEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pushes: OneSignal's extender starting the sync, AppMetrica's silent push being reported.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void forceUpdatePushStartsTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject custom = new JSONObject().put("i", "n-1")
                .put("a", new JSONObject().put("force_update", 1).put("is_free", true));
        Intent work = new Intent().putExtra("json_payload", new JSONObject().put("custom", custom.toString()).toString());
        Robolectric.buildService(NotificationExtender.class, work).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncUserEntry.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("force_update", false));
        assertTrue(started.getBooleanExtra("is_free", false));
    }

    @Test
    public void silentPushIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app.getPackageName() + ".action.ymp.SILENT_PUSH_RECEIVE")
                .setPackage(app.getPackageName()).putExtra(".extra.payload", "{\"k\":1}"));
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(l -> l.msg.contains("silent_push_received") && l.msg.contains("{\"k\":1}")));
    }
}
