// Stand-in for AppMetrica analytics (io.appmetrica.analytics:analytics): the members the app calls.
// Events are written to the log instead of being sent.
package io.appmetrica.analytics;

import android.util.Log;

import java.util.Map;

public final class AppMetrica {
    private static String userProfileId;

    public static void reportEvent(String eventName) {
        Log.i("AppMetrica", "event " + eventName + " user " + userProfileId);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i("AppMetrica", "event " + eventName + " " + attributes + " user " + userProfileId);
    }

    public static void setUserProfileID(String id) {
        userProfileId = id;
    }
}
