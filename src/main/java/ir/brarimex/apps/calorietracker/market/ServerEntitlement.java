package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.util.Log;

import ir.brarimex.apps.calorietracker.models.response.EntitlementResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClient;
import unnamed.Analytics;

/**
 * Asks the app's server whether the user holds an entitlement, possibly one
 * bought on another market, and caches the answer in {@link PurchaseStore}.
 */
public final class ServerEntitlement {

    /** Wait between asks while nothing has failed. */
    private static final long MIN_ASK_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /** Re-check delay used when the server gives none. */
    private static final long DEFAULT_RECHECK_MS = 30L * 24 * 60 * 60 * 1000;

    /**
     * Backoff bounds used by retryFloor.
     */
    private static final long MAX_RETRY_MS = 12L * 60 * 60 * 1000;
    private static final long FIRST_RETRY_MS = 15L * 60 * 1000;
    /**
     * 15 minutes shifted by 8 is far from overflow. The 12-hour cap already applies from the
     * seventh failure.
     */
    private static final int MAX_RETRY_SHIFT = 8;
    /** Minimum wait between forced asks. */
    private static final long USER_FLOOR_MS = 60L * 1000;

    private static final String TAG = "SRV_ENTITLEMENT";

    /** True while a request is in flight, so only one is sent at a time. */
    private static volatile boolean inFlight;

    public interface Listener {
        void onEntitlementChecked(boolean active);
    }

    private ServerEntitlement() {
    }

    /**
     * The callbacks clear the flag through this method. Every path after the flag is set must
     * clear it, or later checks never ask again.
     */
    public static void setInFlight(boolean busy) {
        inFlight = busy;
    }

    /**
     * The server answered "nothing" and no server entitlement is active.
     */
    public static boolean answeredNothing(Context context) {
        try {
            return PurchaseStore.get(context).serverSaidNothing() && !isActive(context);
        } catch (Throwable e) {
            Log.d(TAG, "answeredNothing failed", e);
            return false;
        }
    }

    /**
     * Store whatever the server answered, and say whether it was a yes.
     */
    public static boolean applyResponse(Context context,
                                        EntitlementResponse response) {
        return apply(context, response);
    }

    public static void deliverResult(Listener listener, boolean active) {
        notifyListener(listener, active);
    }

    private static boolean apply(Context context, EntitlementResponse response) {
        PurchaseStore store = PurchaseStore.get(context);
        long now = System.currentTimeMillis();

        // A non-success HTTP response arrives here as null, so it counts as a failure and
        // lengthens the backoff.
        if (response == null || response.status != 1) {
            recordFailure(context);
            journal(context, "no answer");
            return false;
        }

        // Any answered request resets the backoff. recheckAfter is an epoch time in seconds. A
        // value of 0 or less falls back to 30 days from now.
        store.setServerFailCount(0);
        store.setServerRecheckAfter(response.recheckAfter > 0
                ? response.recheckAfter * 1000L : now + DEFAULT_RECHECK_MS);

        // An explicit "no" is remembered, so isActive stops honouring a stored entitlement once
        // its lease is over.
        if (!response.active) {
            store.clearServerEntitlement();
            store.setServerSaidNothing(true);
            journal(context, "server: nothing");
            return false;
        }

        // Server times are in seconds and are converted to milliseconds.
        long expiresAt = response.expiresAt * 1000L;
        long leaseUntil = response.leaseUntil * 1000L;
        if (expiresAt <= now) {
            store.clearServerEntitlement();
            journal(context, "server: already expired");
            return false;
        }

        // The lease never outlasts the expiry.
        if (leaseUntil > expiresAt) leaseUntil = expiresAt;
        if (leaseUntil <= now) {
            store.clearServerEntitlement();
            journal(context, "server: lease already over");
            return false;
        }

        // With said-nothing cleared, the entitlement stays active past its lease until it expires.
        store.saveServerEntitlement(response.marketId, response.sku, expiresAt, leaseUntil);
        store.setServerSaidNothing(false);
        journal(context, "server: active, market " + response.marketId);
        Analytics.logEvent("server_cross_market", response.marketId);

        // Apply the new entitlement right away.
        EntitlementEnforcer.enforce(context);
        return true;
    }

    /**
     * Ask the server now, limited only by a short floor since the last ask.
     */
    public static void checkNow(final Context context, final String reason,
                                final Listener listener) {
        check(context, reason, true, listener);
    }

    /**
     * Ask the server if the re-check time has come and the backoff allows it.
     */
    public static void checkIfNeeded(final Context context, final String reason) {
        check(context, reason, false, null);
    }

    /**
     * Order matters: cheap local answers come first, then the re-check time, the ask floor, and
     * the single-flight guard. With fresh set, the re-check time is skipped and the one-minute
     * floor is used.
     */
    private static void check(final Context context, final String reason,
                              boolean fresh, final Listener listener) {
        try {
            final Context appContext = context.getApplicationContext();
            final PurchaseStore store = PurchaseStore.get(appContext);
            long now = System.currentTimeMillis();

            // A purchase on this market makes the server's answer unnecessary.
            if (PurchaseManager.getPurchaseManager(appContext).hasMarketPurchase()) {
                onMarketPurchaseFound(appContext);
                notifyListener(listener, true);
                return;
            }

            // Still active from an earlier answer.
            if (isActive(appContext)) {
                notifyListener(listener, true);
                return;
            }

            // Not due for a re-check yet.
            if (!fresh && store.getServerRecheckAfter() > now) {
                notifyListener(listener, false);
                return;
            }

            long last = store.getServerAskedAt();
            long floor = fresh ? USER_FLOOR_MS : retryFloor(store.getServerFailCount());
            // An ask time later than now, as after the clock is set back, also blocks asking.
            if (last > 0 && (last > now || now - last < floor)) {
                notifyListener(listener, false);
                return;
            }

            // Only one request at a time.
            if (inFlight) {
                notifyListener(listener, false);
                return;
            }
            inFlight = true;

            // Recorded before the request, so failed asks also count toward the wait.
            store.setServerAskedAt(now);

            ask(appContext, reason, listener);
        } catch (Throwable e) {
            inFlight = false;
            Log.d(TAG, "check failed", e);
            notifyListener(listener, false);
        }
    }

    private static void ask(final Context appContext, final String reason,
                            final Listener listener) {
        Log.d(TAG, "asking server (" + reason + ")");
        try {
            enqueue(appContext, listener);
        } catch (Throwable e) {
            inFlight = false;
            recordFailure(appContext);
            Log.d(TAG, "could not enqueue", e);
            notifyListener(listener, false);
        }
    }

    private static void enqueue(final Context appContext, final Listener listener) {
        ApiClient.getApiService().getEntitlement()
                .enqueue(new Callback<EntitlementResponse>() {
                    @Override
                    public void onResponse(Call<EntitlementResponse> call,
                                           Response<EntitlementResponse> response) {
                        // Cleared before the response is applied, so an exception in apply cannot
                        // leave the flag set.
                        setInFlight(false);
                        boolean active = false;
                        try {
                            EntitlementResponse body =
                                    response.isSuccessful() ? response.body() : null;
                            active = applyResponse(appContext, body);
                        } catch (Throwable e) {
                            Log.d(TAG, "apply failed", e);
                        }
                        deliverResult(listener, active);
                    }

                    @Override
                    public void onFailure(Call<EntitlementResponse> call, Throwable t) {
                        setInFlight(false);
                        markServerFailure(appContext);
                        Log.d(TAG, "request failed", t);
                        deliverResult(listener, false);
                    }
                });
    }

    /**
     * Wait before the next ask: a day while nothing has failed, else 15 minutes
     * doubling with each failure, at most 12 hours.
     */
    private static long retryFloor(int failCount) {
        // Example: 1 failure waits 15 minutes, 3 wait 60 minutes, 6 wait 8 hours, and 7 or more
        // wait 12 hours.
        if (failCount <= 0) return MIN_ASK_INTERVAL_MS;
        return Math.min(FIRST_RETRY_MS << Math.min(failCount - 1, MAX_RETRY_SHIFT), MAX_RETRY_MS);
    }

    /**
     * Returns "" when no server entitlement is active.
     */
    public static String describe(Context context) {
        if (!isActive(context)) return "";
        PurchaseStore store = PurchaseStore.get(context);
        return "server-entitlement"
                + " | market:" + store.getServerMarketId()
                + " | sku:" + store.getServerSku()
                + " | expires:" + store.getServerExpiresAt()
                + " | lease:" + store.getServerLeaseUntil();
    }

    public static long getExpiresAt(Context context) {
        return isActive(context) ? PurchaseStore.get(context).getServerExpiresAt() : 0;
    }

    public static int getMarketId(Context context) {
        return isActive(context) ? PurchaseStore.get(context).getServerMarketId() : 0;
    }

    /**
     * Drops a pending re-check time so the next check may ask again; the ask
     * floor still applies.
     */
    public static void invalidate(Context context) {
        try {
            PurchaseStore store = PurchaseStore.get(context);
            // Only a future re-check time is cleared. The ask floor in check still applies.
            if (store.getServerRecheckAfter() > System.currentTimeMillis()) {
                store.setServerRecheckAfter(0);
            }
        } catch (Throwable e) {
            Log.d(TAG, "invalidate failed", e);
        }
    }

    /**
     * Active until expiry; past the lease, only while the server has not
     * answered "nothing".
     */
    public static boolean isActive(Context context) {
        try {
            PurchaseStore store = PurchaseStore.get(context);
            long now = System.currentTimeMillis();

            // A cleared entitlement reads 0 here, so it is inactive.
            if (store.getServerExpiresAt() <= now) return false;

            if (store.getServerLeaseUntil() > now) return true;

            return !store.serverSaidNothing();
        } catch (Throwable e) {
            Log.d(TAG, "isActive failed", e);
            return false;
        }
    }

    public static boolean isFromAnotherMarket(Context context) {
        int marketId = getMarketId(context);
        // 0 means no active server entitlement.
        return marketId > 0 && marketId != 2;
    }

    private static void journal(Context context, String message) {
        try {
            SyncJournal.get(context).add("entitlement", "INFO", message);
        } catch (Throwable ignore) {
        }
    }

    private static void notifyListener(Listener listener, boolean active) {
        if (listener == null) return;
        try {
            listener.onEntitlementChecked(active);
        } catch (Throwable e) {
            Log.d(TAG, "listener failed", e);
        }
    }

    /**
     * A purchase on this market was found; a cached server entitlement is dropped.
     */
    public static void onMarketPurchaseFound(Context context) {
        try {
            PurchaseStore store = PurchaseStore.get(context);
            // A positive lease is taken as the sign that an entitlement is stored.
            if (store.getServerLeaseUntil() > 0) {
                store.clearServerEntitlement();
                journal(context, "cleared, market purchase found");
            }
        } catch (Throwable e) {
            Log.d(TAG, "clear failed", e);
        }
    }

    /**
     * The market could not be reached; with no entitlement known, ask the server.
     */
    public static void onMarketUnreachable(Context context, String source) {
        try {
            if (isActive(context)) return;
            if (PurchaseManager.getPurchaseManager(context.getApplicationContext())
                    .hasMarketPurchase()) return;

            // Clearing the re-check time lets checkIfNeeded ask, still limited by the fail-count
            // floor.
            invalidate(context);
            checkIfNeeded(context, source);
        } catch (Throwable e) {
            Log.d(TAG, "onMarketUnreachable failed", e);
        }
    }

    /**
     * Each failure lengthens the next wait through retryFloor.
     */
    private static void recordFailure(Context context) {
        PurchaseStore store = PurchaseStore.get(context);
        store.setServerFailCount(store.getServerFailCount() + 1);
        // Let the backoff, not an old re-check time, decide the next ask.
        store.setServerRecheckAfter(0);
    }

    public static void markServerFailure(Context context) {
        recordFailure(context);
    }
}
