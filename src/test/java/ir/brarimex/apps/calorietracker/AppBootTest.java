/*
 * Checks that Robolectric boots the manifest's ApplicationData, which puts itself in
 * ApplicationData.appContext and carries the Persian app name. It also checks the default
 * uncaught-exception handler it installs, which starts ExceptionActivity and ends the process.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import ir.brarimex.apps.calorietracker.utils.ApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void manifestBootsTheApplication() {
        ApplicationData app = (ApplicationData) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationData);
        assertSame(app, ApplicationData.appContext);
        assertEquals("کالری شمار", app.getString(R.string.app_name));
        assertEquals(0x7f13003f, R.string.app_name);
    }

    @Test
    public void anUncaughtExceptionOpensTheCrashScreenAndEndsTheProcess() {
        ApplicationData app = (ApplicationData) RuntimeEnvironment.getApplication();
        // Calling the installed handler directly stands for a crash without throwing on the test
        // thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertEquals(ExceptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
