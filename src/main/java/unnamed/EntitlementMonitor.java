package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * Asks the store app, through its developer API (a bound service reached with MyketDeveloperApi),
 * whether it holds a newer version of the app than the one installed.
 */
public class EntitlementMonitor {

    private static final String TAG = "DEVELOPER_API";
    private static final String BIND_ACTION = "ir.mservices.market.MyketDeveloperApiService.BIND";
    private static final int API_VERSION = 1;

    /** What the store's developer API told: whether it answers, and whether the app is outdated. */
    public static class Capabilities {
        private final boolean connected;
        private final boolean outdated;

        public Capabilities(boolean connected, boolean outdated) {
            this.connected = connected;
            this.outdated = outdated;
        }

        public boolean isConnected() {
            return connected;
        }

        public boolean isOutdated() {
            return outdated;
        }
    }

    /** Whether the newer version must be installed: the store's version code is above the app's. */
    public static class Decision {
        private final boolean required;

        public Decision(boolean required) {
            this.required = required;
        }

        public boolean isRequired() {
            return required;
        }
    }

    public interface BindCallback {
        void onBound(Capabilities capabilities);
    }

    public interface Listener {
        void onStateChanged(Capabilities capabilities, Decision decision);
    }

    private final Context context;
    private ServiceConnection connection;
    private MyketDeveloperApi api;
    private boolean bound;

    public EntitlementMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Binds the store's developer API. The callback says whether the API is there and supports
     * the version the app speaks; without the store app it says not connected at once.
     */
    public void bind(final BindCallback callback) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                api = MyketDeveloperApi.Stub.asInterface(service);
                boolean supported = false;
                try {
                    // 0 is the store's OK.
                    supported = api != null && api.getApiVersion(API_VERSION) == 0;
                } catch (RemoteException e) {
                    Log.d(TAG, "version check failed", e);
                }
                bound = supported;
                callback.onBound(new Capabilities(supported, false));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
                api = null;
            }
        };
        boolean binding = false;
        try {
            binding = context.bindService(new Intent(BIND_ACTION).setPackage(MarketConfig.storePackage),
                    connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.d(TAG, "bind refused", e);
        }
        if (!binding) {
            connection = null;
            callback.onBound(new Capabilities(false, false));
        }
    }

    public boolean isBound() {
        return bound;
    }

    /** Asks the store about the app's newest version and reports it once. */
    public void startMonitoring(Listener listener) {
        if (!bound || api == null) {
            throw new IllegalStateException("developer API is not bound");
        }
        boolean outdated = false;
        boolean required = false;
        try {
            Bundle info = api.getDeveloperInfo(API_VERSION, context.getPackageName());
            if (info != null && info.getInt("RESPONSE_CODE", -1) == 0) {
                outdated = info.getBoolean("RESPONSE_APP_UPDATE_AVAILABLE", false);
                required = outdated && info.getInt("RESPONSE_APP_VERSION_CODE", 0) > installedVersionCode();
            }
        } catch (RemoteException e) {
            Log.d(TAG, "update state failed", e);
        }
        listener.onStateChanged(new Capabilities(true, outdated), new Decision(required));
    }

    public void unbind() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        bound = false;
        api = null;
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
