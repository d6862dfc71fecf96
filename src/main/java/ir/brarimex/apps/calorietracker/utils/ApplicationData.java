package ir.brarimex.apps.calorietracker.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ir.brarimex.apps.calorietracker.ExceptionActivity;

/**
 * The app's Application: keeps the application context for code that has none at hand (ApiClient2),
 * and opens the crash screen (ExceptionActivity) in place of a crashed one.
 */
public class ApplicationData extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Intent intent = new Intent(appContext, ExceptionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }
}
