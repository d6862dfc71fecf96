package ir.brarimex.apps.calorietracker.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has none at hand (ApiClient2).
 */
public class ApplicationData extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
