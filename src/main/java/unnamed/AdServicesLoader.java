/*
 * Runs a caller-supplied action on a Context and turns any NoClassDefFoundError it throws into a
 * debug log entry and a null result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.Log;

public final class AdServicesLoader {
    public static final AdServicesLoader INSTANCE = new AdServicesLoader();

    public final <T> T runIfAvailable(Context context, String loggingTag, Function1<? super Context, ? extends T> action) {
        try {
            return action.invoke(context);
        } catch (NoClassDefFoundError e) {
            Log.d(loggingTag, "Unable to find adservices code, check manifest for uses-library tag, versionS=" + SdkExtensions2.INSTANCE.getSExtensionVersion());
            // A null return here looks the same as an action that itself returned null.
            return null;
        }
    }
}
