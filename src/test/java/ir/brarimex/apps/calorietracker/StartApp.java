package ir.brarimex.apps.calorietracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import server.StubServer;

/**
 * The README's start command (not one of the tests: surefire runs it only when named): starts the
 * app under Robolectric as the manifest declares it (ApplicationData, then the MAIN/LAUNCHER
 * activity) with the server stand-in running, waits past the splash and goes on as a new user
 * does (the profile form, the program result, the home screen), saving a screenshot of each screen
 * it reaches under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    private final File out = new File("target/screenshots");
    private int count;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        StubServer server = StubServer.start(portFree(8080) ? 8080 : 0);
        if (!server.baseUrl().endsWith(":8080/")) {
            ServerScreensTest.pointAppAt(server);
        }
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcherInfo = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Activity launcher = start(Class.forName(launcherInfo.activityInfo.name), main);
            run(1500);
            shot(launcher);
            Activity screen = next(launcher, 6000);
            shot(screen);
            if (screen instanceof ProfileFormActivity) {
                ProfileFormActivity form = (ProfileFormActivity) screen;
                StartScreensTest.fillProfileForm(form, "170");
                shot(form);
                form.findViewById(R.id.button_next_step).performClick();
                run(300);
                shot(form);
                // The photo warning: go on without a photo.
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                        .findViewWithTag(com.afollestad.materialdialogs.DialogAction.NEGATIVE).performClick();
                Activity result = next(form, 0);
                shot(result);
                result.findViewById(R.id.button_next_step).performClick();
                screen = next(result, 0);
                shot(screen);
            }
            System.out.println("Screenshots: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static boolean portFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
    }

    /** Lets the app run for a while: the main looper, its delays and OkHttp's thread. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits until the screen starts another one, then starts that one. */
    private static Activity next(Activity from, long within) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (long t = 0; intent == null && t < within + 5000; t += 100) {
            run(100);
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " opened no screen");
        }
        Activity next = start(Class.forName(intent.getComponent().getClassName()), intent);
        run(2000);
        return next;
    }

    /** Draws the screen's decor view into a bitmap and saves it as a PNG. */
    private void shot(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + file);
    }
}
