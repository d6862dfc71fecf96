/*
 * Persists purchase and entitlement state in one private SharedPreferences file, reached through a
 * lazily created process-wide instance. The state covers a pending purchase, bounded lists of
 * processed order ids and server-logged tokens kept as ";"-joined strings, per-reason confirmation
 * counters, a legacy grace deadline, per-SKU expiry-seen times, a goal snapshot, and a cached
 * server entitlement with its re-check and failure backoff fields. Most writes use commit(), so
 * they finish before the method returns; setPurchaseLogAttemptedAt uses apply() instead. Several
 * setters and clearers skip the write when nothing would change, and rememberPurchased resets the
 * confirmation, grace, revoked and suspended state in one step.
 */
package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseStore {

    /**
     * Reason values for the confirmation counters; each reason becomes part of the keys
     * "conf_<reason>_count" and "conf_<reason>_last".
     */
    public static final String CONFIRM_NOT_OWNED = "not_owned";
    public static final String CONFIRM_SIGNED_OUT = "signed_out";

    private static final String FILE = "MARKET_PREF";
    private static final String SEP = ";";
    /**
     * Once a list grows past this cap its oldest entries are dropped, so an id older than the last
     * 20 stops being recognized as processed.
     */
    private static final int MAX_PROCESSED_ORDERS = 20;
    private static final int MAX_LOGGED_TOKENS = 20;

    private static final String PENDING_SKU = "pending_sku";
    private static final String PENDING_PAYLOAD = "pending_payload";
    private static final String PENDING_STARTED = "pending_started";

    private static final String PROCESSED_ORDERS = "processed_orders";
    private static final String LOGGED_TOKENS = "logged_tokens";

    private static final String EVER_PURCHASED_SKU = "ever_purchased_sku";
    private static final String REVOKED_AFTER_PURCHASE = "revoked_after_purchase";
    private static final String SUSPENDED = "suspended";

    private static final String LEGACY_GRACE_UNTIL = "legacy_grace_until";
    private static final String EXPIRED_SEEN_PREFIX = "expired_seen_";

    private static final String GOAL_PROGRAM_ID = "goal_program_id";
    private static final String GOAL_WEIGHT = "goal_weight";
    private static final String GOAL_DAILY_CALORIE = "goal_daily_calorie";
    private static final String GOAL_END_DATE = "goal_end_date";
    private static final String GOAL_MONTHLY_CHANGE = "goal_monthly_change";
    private static final String GOAL_ACHIEVED = "goal_achieved";

    private static final String LOG_ATTEMPTED_AT = "log_attempted_at";

    private static final String SRV_MARKET_ID = "srv_market_id";
    private static final String SRV_SKU = "srv_sku";
    private static final String SRV_EXPIRES_AT = "srv_expires_at";
    private static final String SRV_LEASE_UNTIL = "srv_lease_until";
    private static final String SRV_SAID_NOTHING = "srv_said_nothing";
    private static final String SRV_ASKED_AT = "srv_asked_at";
    private static final String SRV_FAIL_COUNT = "srv_fail_count";
    private static final String SRV_RECHECK_AFTER = "srv_recheck_after";

    /**
     * Created on the first call to get and reused afterwards, so the Context passed to later calls
     * is ignored.
     */
    private static PurchaseStore instance;

    private final SharedPreferences prefs;

    private PurchaseStore(Context context) {
        // The application context is used so the instance does not hold on to whatever Activity or
        // Service first called get.
        prefs = context.getApplicationContext()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PurchaseStore get(Context context) {
        if (instance == null) instance = new PurchaseStore(context);
        return instance;
    }

    private List<String> readProcessedOrders() {
        return readList(PROCESSED_ORDERS);
    }

    /**
     * A missing or empty key gives an empty list. Empty pieces, such as those left by a trailing
     * ";", are skipped, so an item containing ";" would come back split into several items.
     */
    private List<String> readList(String key) {
        List<String> list = new ArrayList<>();
        String raw = prefs.getString(key, "");
        if (!TextUtils.isEmpty(raw)) {
            for (String item : raw.split(SEP)) {
                if (!TextUtils.isEmpty(item)) list.add(item);
            }
        }
        return list;
    }

    public void clearConfirmation(String reason) {
        // When no count is stored there is nothing to clear, so the write is skipped.
        if (prefs.getInt(confirmCountKey(reason), 0) == 0) return;
        prefs.edit().remove(confirmCountKey(reason))
                .remove(confirmLastKey(reason)).commit();
    }

    public void clearExpiredSeen(String sku) {
        if (!prefs.contains(EXPIRED_SEEN_PREFIX + sku)) return;
        prefs.edit().remove(EXPIRED_SEEN_PREFIX + sku).commit();
    }

    public void clearGoalSnapshot() {
        prefs.edit()
                .remove(GOAL_PROGRAM_ID)
                .remove(GOAL_WEIGHT)
                .remove(GOAL_DAILY_CALORIE)
                .remove(GOAL_END_DATE)
                .remove(GOAL_MONTHLY_CHANGE)
                .remove(GOAL_ACHIEVED)
                .commit();
    }

    public void clearLegacyGrace() {
        // Only a positive deadline is treated as set, so there is nothing to remove otherwise.
        if (getLegacyGraceUntil() <= 0) return;
        prefs.edit().remove(LEGACY_GRACE_UNTIL).commit();
    }

    public void clearPending() {
        prefs.edit()
                .remove(PENDING_SKU)
                .remove(PENDING_PAYLOAD)
                .remove(PENDING_STARTED)
                .commit();
    }

    public void clearServerEntitlement() {
        prefs.edit()
                .remove(SRV_MARKET_ID)
                .remove(SRV_SKU)
                .remove(SRV_EXPIRES_AT)
                .remove(SRV_LEASE_UNTIL)
                .commit();
    }

    private String confirmCountKey(String reason) {
        return "conf_" + reason + "_count";
    }

    private String confirmLastKey(String reason) {
        return "conf_" + reason + "_last";
    }

    public int getConfirmations(String reason) {
        return prefs.getInt(confirmCountKey(reason), 0);
    }

    public String getEverPurchasedSku() {
        return prefs.getString(EVER_PURCHASED_SKU, null);
    }

    public long getExpiredSeenAt(String sku) {
        return prefs.getLong(EXPIRED_SEEN_PREFIX + sku, 0);
    }

    public long getLegacyGraceUntil() {
        return prefs.getLong(LEGACY_GRACE_UNTIL, 0);
    }

    /**
     * A pending purchase exists only while its SKU is non-empty. A missing payload reads as "" and
     * a missing start time reads as 0.
     */
    public PendingPurchase getPending() {
        String sku = prefs.getString(PENDING_SKU, null);
        if (TextUtils.isEmpty(sku)) return null;
        String payload = prefs.getString(PENDING_PAYLOAD, "");
        long startedAt = prefs.getLong(PENDING_STARTED, 0);
        return new PendingPurchase(sku, payload, startedAt);
    }

    public long getPurchaseLogAttemptedAt() {
        return prefs.getLong(LOG_ATTEMPTED_AT, 0);
    }

    public long getServerAskedAt() {
        return prefs.getLong(SRV_ASKED_AT, 0);
    }

    public long getServerExpiresAt() {
        return prefs.getLong(SRV_EXPIRES_AT, 0);
    }

    public int getServerFailCount() {
        return prefs.getInt(SRV_FAIL_COUNT, 0);
    }

    public long getServerLeaseUntil() {
        return prefs.getLong(SRV_LEASE_UNTIL, 0);
    }

    public int getServerMarketId() {
        return prefs.getInt(SRV_MARKET_ID, 0);
    }

    public long getServerRecheckAfter() {
        return prefs.getLong(SRV_RECHECK_AFTER, 0);
    }

    public String getServerSku() {
        return prefs.getString(SRV_SKU, "");
    }

    public boolean getSnapshotAchieved() {
        return prefs.getBoolean(GOAL_ACHIEVED, false);
    }

    public int getSnapshotDailyCalorie() {
        return prefs.getInt(GOAL_DAILY_CALORIE, 0);
    }

    public long getSnapshotEndDate() {
        return prefs.getLong(GOAL_END_DATE, 0);
    }

    public int getSnapshotGoalWeight() {
        return prefs.getInt(GOAL_WEIGHT, 0);
    }

    public int getSnapshotMonthlyChange() {
        return prefs.getInt(GOAL_MONTHLY_CHANGE, 0);
    }

    public boolean hasEverPurchased() {
        // A stored empty SKU counts as no purchase, the same as a missing key.
        return !TextUtils.isEmpty(prefs.getString(EVER_PURCHASED_SKU, null));
    }

    public boolean hasGoalSnapshot(int programId) {
        // Matches only the given program id with a positive goal weight. The -1 default keeps a
        // never-saved snapshot from matching program 0.
        return prefs.getInt(GOAL_PROGRAM_ID, -1) == programId
                && prefs.getInt(GOAL_WEIGHT, 0) > 0;
    }

    public boolean hasPending() {
        return getPending() != null;
    }

    public boolean isInLegacyGrace() {
        long until = getLegacyGraceUntil();
        // A deadline of 0 means grace was never started. Otherwise grace lasts until the clock
        // reaches the deadline.
        return until > 0 && System.currentTimeMillis() < until;
    }

    public boolean isOrderProcessed(String orderId) {
        if (TextUtils.isEmpty(orderId)) return false;
        for (String id : readProcessedOrders()) {
            if (orderId.equals(id)) return true;
        }
        return false;
    }

    public boolean isPurchaseLoggedToServer(String purchaseToken) {
        if (TextUtils.isEmpty(purchaseToken)) return false;
        return readList(LOGGED_TOKENS).contains(purchaseToken);
    }

    public boolean isSuspended() {
        return prefs.getBoolean(SUSPENDED, false);
    }

    public void markOrderProcessed(String orderId) {
        // Empty ids are ignored, and the duplicate check keeps each id in the list at most once.
        if (TextUtils.isEmpty(orderId) || isOrderProcessed(orderId)) return;
        List<String> orders = readProcessedOrders();
        orders.add(orderId);
        while (orders.size() > MAX_PROCESSED_ORDERS) orders.remove(0);
        prefs.edit().putString(PROCESSED_ORDERS, TextUtils.join(SEP, orders)).commit();
    }

    public void markPurchaseLoggedToServer(String purchaseToken) {
        // Mirrors markOrderProcessed: empty or already-logged tokens are ignored, and the list is
        // trimmed to its newest 20 entries.
        if (TextUtils.isEmpty(purchaseToken) || isPurchaseLoggedToServer(purchaseToken)) return;
        List<String> tokens = readList(LOGGED_TOKENS);
        tokens.add(purchaseToken);
        while (tokens.size() > MAX_LOGGED_TOKENS) tokens.remove(0);
        prefs.edit().putString(LOGGED_TOKENS, TextUtils.join(SEP, tokens)).commit();
    }

    /**
     * Counts confirmations that are at least windowMs apart. With windowMs 60000 and the last
     * counted one at 1000, a call at 30000 returns the old count unchanged, while a call at 70000
     * adds one and stores 70000 as the last time.
     */
    public int recordConfirmation(String reason, long windowMs) {
        long now = System.currentTimeMillis();
        long lastAt = prefs.getLong(confirmLastKey(reason), 0);
        int count = prefs.getInt(confirmCountKey(reason), 0);

        // A confirmation within windowMs of the last counted one is not counted again.
        boolean fresh = count > 0 && lastAt > 0 && lastAt <= now && (now - lastAt) < windowMs;
        if (fresh) return count;
        count++;

        prefs.edit()
                .putInt(confirmCountKey(reason), count)
                .putLong(confirmLastKey(reason), now)
                .commit();
        return count;
    }

    public void rememberPurchased(String sku) {
        // A real purchase wipes the not-owned and signed-out counters and any grace deadline, then
        // clears the revoked and suspended flags together with storing the SKU.
        clearConfirmation(CONFIRM_NOT_OWNED);
        clearConfirmation(CONFIRM_SIGNED_OUT);
        clearLegacyGrace();
        prefs.edit()
                .putString(EVER_PURCHASED_SKU, sku)
                .putBoolean(REVOKED_AFTER_PURCHASE, false)
                .putBoolean(SUSPENDED, false)
                .commit();
    }

    public void saveGoalSnapshot(int programId, int goalWeight, int dailyCalorie,
                                 long endDate, int monthlyChange, boolean achieved) {
        prefs.edit()
                .putInt(GOAL_PROGRAM_ID, programId)
                .putInt(GOAL_WEIGHT, goalWeight)
                .putInt(GOAL_DAILY_CALORIE, dailyCalorie)
                .putLong(GOAL_END_DATE, endDate)
                .putInt(GOAL_MONTHLY_CHANGE, monthlyChange)
                .putBoolean(GOAL_ACHIEVED, achieved)
                .commit();
    }

    /**
     * Replaces any earlier pending purchase and stamps the current time as its start. A null
     * payload is stored as "".
     */
    public void savePending(String sku, String payload) {
        prefs.edit()
                .putString(PENDING_SKU, sku)
                .putString(PENDING_PAYLOAD, payload == null ? "" : payload)
                .putLong(PENDING_STARTED, System.currentTimeMillis())
                .commit();
    }

    /**
     * Overwrites all four cached fields in one commit. A null SKU is stored as "".
     * ServerEntitlement passes expiry and lease times already converted to milliseconds.
     */
    public void saveServerEntitlement(int marketId, String sku, long expiresAt, long leaseUntil) {
        prefs.edit()
                .putInt(SRV_MARKET_ID, marketId)
                .putString(SRV_SKU, sku == null ? "" : sku)
                .putLong(SRV_EXPIRES_AT, expiresAt)
                .putLong(SRV_LEASE_UNTIL, leaseUntil)
                .commit();
    }

    /**
     * The server was asked on this install and answered "nothing".
     */
    public boolean serverSaidNothing() {
        return prefs.getBoolean(SRV_SAID_NOTHING, false);
    }

    public void setExpiredSeenAt(String sku, long timeMs) {
        prefs.edit().putLong(EXPIRED_SEEN_PREFIX + sku, timeMs).commit();
    }

    public void setPurchaseLogAttemptedAt(long timeMs) {
        // Written with apply(), so the disk write happens in the background. Reads in this process
        // still see the new value at once.
        prefs.edit().putLong(LOG_ATTEMPTED_AT, timeMs).apply();
    }

    public void setRevokedAfterPurchase(boolean revoked) {
        prefs.edit().putBoolean(REVOKED_AFTER_PURCHASE, revoked).commit();
    }

    public void setServerAskedAt(long timeMs) {
        prefs.edit().putLong(SRV_ASKED_AT, timeMs).commit();
    }

    public void setServerFailCount(int count) {
        if (getServerFailCount() == count) return;
        // The equality check runs before clamping, so a negative count is stored as 0. For
        // example, with 0 stored, passing -1 still commits 0.
        prefs.edit().putInt(SRV_FAIL_COUNT, Math.max(0, count)).commit();
    }

    public void setServerRecheckAfter(long timeMs) {
        prefs.edit().putLong(SRV_RECHECK_AFTER, timeMs).commit();
    }

    public void setServerSaidNothing(boolean said) {
        // Skips the commit when the flag already holds the requested value.
        if (serverSaidNothing() == said) return;
        prefs.edit().putBoolean(SRV_SAID_NOTHING, said).commit();
    }

    public void setSuspended(boolean suspended) {
        if (isSuspended() == suspended) return;
        prefs.edit().putBoolean(SUSPENDED, suspended).commit();
    }

    public boolean startLegacyGrace(long durationMs) {
        // Grace can start only once. Any positive deadline, even one already past, blocks a
        // restart until clearLegacyGrace removes it, which rememberPurchased does. A duration of
        // 86400000 gives a deadline one day from now.
        if (getLegacyGraceUntil() > 0) return false;
        prefs.edit().putLong(LEGACY_GRACE_UNTIL, System.currentTimeMillis() + durationMs).commit();
        return true;
    }

    public boolean wasRevokedAfterPurchase() {
        // Set to false by rememberPurchased and otherwise changed only through
        // setRevokedAfterPurchase.
        return prefs.getBoolean(REVOKED_AFTER_PURCHASE, false);
    }
}
