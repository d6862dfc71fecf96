package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * What the app tells about itself: its version, the id of this install, and the "info" string
 * that goes with every call to the server.
 */
public class AppInfoProvider {

    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it names this install
     * until the app's data is cleared.
     */
    public String getIdentifier() {
        synchronized (AppInfoProvider.class) {
            SharedPreferences prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
            String id = prefs.getString("install_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("install_id", id).commit();
            }
            return id;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * JSON with the install id, the app's version code and the Android version; the server tells
     * installs apart by the id.
     */
    public static String getInfo(Context context) {
        JSONObject info = new JSONObject();
        PackageInfo packageInfo = getPackageInfo(context);
        try {
            info.put("id", new AppInfoProvider(context).getIdentifier());
            info.put("version", packageInfo != null ? packageInfo.versionCode : 0);
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
