/*
 * Drives in-app billing through one BillingHelper held by a process-wide singleton, with a
 * main-thread Handler for timeouts and results and a single-thread executor for blocking inventory
 * calls. A store query runs queryStoreInternal, checkMarketReady, ensureSetup, runInventoryQuery,
 * applyInventoryResult and checkEntitlement, which may chain queryCatalog. Queued
 * MarketQueryCallbacks get interim results from notifyQueryCallbacks and the last one from
 * finishQueryCallbacks. Each asynchronous step pairs a timeout with an AtomicBoolean so only the
 * first of result, timeout or exception acts, and setupGeneration discards results from helpers
 * released meanwhile. Launches, activity results and consumes update PurchaseManager and
 * PurchaseStore.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.ConsumeGuard;
import ir.brarimex.apps.calorietracker.market.EntitlementEnforcer;
import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PendingPurchase;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.ServerEntitlement;
import ir.brarimex.apps.calorietracker.market.SyncJournal;
import ir.brarimex.apps.calorietracker.market.UserPurchase;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketConsumeCallback;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketPrepareCallback;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketPurchaseResultCallback;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketQueryCallback;
import ir.brarimex.apps.calorietracker.market.enums.MarketPrepareState;
import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseOutcome;

import org.joda.time.DateTime;
import org.joda.time.Months;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MarketPurchaseService {

    /**
     * Shared instance; getInstance creates it only while it is null.
     */
    public static MarketPurchaseService instance;
    /**
     * Application context taken in the constructor, so the singleton does not keep the Activity
     * passed to getInstance alive; that Activity is held only weakly in activityRef.
     */
    public final Context appContext;
    /**
     * Main-looper handler: timeouts, the idle release and the result tasks posted by
     * CatalogQueryTask and InventoryQueryTask all run here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so the blocking queryInventory calls of the catalog and inventory tasks
     * run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // مدتِ زمانِ خاموش ماندن قبل از آزاد کردنِ ارتباط با مغازه (۱۰ دقیقه).
    private static final long IDLE_RELEASE_DELAY_MS = 10L * 60 * 1000;
    // فاصلهٔ اعتبار یک نتیجهٔ موفقِ لیست از مغازه (۱۵ دقیقه).
    private static final long CATALOG_TTL_MS = 15L * 60 * 1000;
    // فاصلهٔ اعتبار یک استعلام موفق به مغازه (۶ ساعت).
    private static final long INVENTORY_TTL_MS = 6L * 60 * 60 * 1000;

    /**
     * Replaced by getInstance whenever it is called with an Activity; showUpgradeDialog reads it
     * and gives up when the Activity is gone.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    public final boolean purchasesEnabled = true;

    public interface SetupCallback {
        void onSetupResult(boolean ready);
    }

    public BillingHelper billingHelper;
    /**
     * SKU details cached by cacheCatalog; null until a catalog fetch returned at least one known
     * SKU. Whether it is set decides the shortcut in queryStoreInternal, the 6-hour reuse in
     * queryCatalog and whether a failed catalog still counts as success.
     */
    public HashMap<String, SkuDetail> skuDetails;
    /**
     * Duration of the package last chosen by applyInventoryResult or parsed in
     * handleActivityResult; reset to none at the start of each inventory result and handed to
     * every query callback.
     */
    public PackageDuration packageDuration = PackageDuration.none;

    public EntitlementMonitor entitlementMonitor;
    /**
     * Completion flag of the latest launchPurchaseFlow, shared with handleActivityResult so that
     * only the first of the helper listener and the activity result settles a launch.
     */
    public AtomicBoolean pendingLaunchFlag;
    /**
     * Guard in bindEntitlementMonitor so only one monitoring listener is registered until that
     * listener fires or registration fails.
     */
    public boolean monitorBound;

    public boolean setupDone;
    public boolean setupInProgress;
    /**
     * Incremented by releaseHelperState and again by ensureSetup; queries and setup listeners
     * capture it and ignore their result once it has moved on.
     */
    public int setupGeneration;
    public final List<SetupCallback> setupCallbacks = new ArrayList<>();

    /**
     * queryInProgress is true from the first callback queued in queryStoreInternal until
     * finishQueryCallbacks. queryRefreshRequested records whether any caller in that round asked
     * for a forced refresh, and it makes queryCatalog skip its cache.
     */
    public boolean queryInProgress;
    public boolean queryRefreshRequested;
    /**
     * Set by InventoryQueryResultTask after a successful inventory fetch and zeroed in
     * handleActivityResult after a parsed purchase; queryStoreInternal reuses results only while
     * it is positive and less than CATALOG_TTL_MS old.
     */
    public long lastCatalogTime;
    // زمانِ آخرین دریافتِ موفقِ کاتالوگ از مغازه.
    public long lastInventoryTime;
    /**
     * Callbacks waiting on the current query round: notifyQueryCallbacks reports progress to them,
     * and finishQueryCallbacks reports the end and empties the list.
     */
    public final List<MarketQueryCallback> queryCallbacks = new ArrayList<>();

    /**
     * Posted by scheduleIdleRelease; when it runs, the helper is disposed and the generation is
     * bumped, so the next query does a full setup.
     */
    public final Runnable idleReleaseTask = new Runnable() {
        @Override
        public void run() {
            logEvent("setup", "INFO", "idle release");
            releaseHelperState();
        }
    };

    /**
     * Synchronized so concurrent first calls build a single instance; each call with an Activity
     * also refreshes the weak reference used for dialogs.
     */
    public static synchronized MarketPurchaseService getInstance(Context context) {
        if (instance == null) {
            instance = new MarketPurchaseService(context);
        }
        if (context instanceof Activity) {
            instance.activityRef = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    public MarketPurchaseService(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Runs EntitlementEnforcer first. When PurchaseManager holds a valid purchase, the round ends
     * with success. Otherwise waiting callbacks get an interim success and the catalog fetch
     * follows, and its task ends the round. Every branch of applyInventoryResult ends here, either
     * directly or through consumeExpiredPurchase.
     */
    public final void checkEntitlement() {
        EntitlementEnforcer.enforce(appContext);
        if (PurchaseManager.getPurchaseManager(appContext).isPurchaseValid()) {
            finishQueryCallbacks(MarketQueryResult.querySuccess, "");
        } else {
            notifyQueryCallbacks(MarketQueryResult.querySuccess, "");
            queryCatalog();
        }
    }

    /**
     * Used when every active consumable has run out. ConsumeGuard may veto the consume, and then
     * only the entitlement is rechecked. After a consume attempt, success removes the saved
     * purchase and the expired-seen mark for the SKU. In either case checkEntitlement runs, so the
     * pending query round is still finished.
     */
    public final void consumeExpiredPurchase(final Purchase purchase, final String sku) {
        MarketPackage pkg = MarketConfig.findPackage(sku);
        ConsumeGuard.Decision decision = ConsumeGuard.evaluate(
                appContext, purchase, sku, pkg == null ? null : pkg.getDuration());

        // اگر مانعی برای ارسالِ درخواست مصرف داریم، فقط گزارش ثبت و وضعیت دوباره بررسی می‌شود
        if (decision != ConsumeGuard.Decision.allow) {
            logEventWithSku("consume", "INFO", "blocked: " + decision, sku);
            checkEntitlement();
            return;
        }

        consumePurchase(purchase, new MarketConsumeCallback() {
            @Override
            public void onConsumeFinish(BillingResult result, boolean offline, String payload) {
                if (result != null && result.isSuccess()) {
                    PurchaseManager.getPurchaseManager(appContext).removePurchase();
                    PurchaseStore.get(appContext).clearExpiredSeen(sku);
                    logEventWithSku("consume", "INFO", "done", sku);
                } else {
                    logEventWithSku("consume", "UNKNOWN", "failed", sku);
                }
                checkEntitlement();
            }
        });
    }

    /**
     * Calls consumeCallback once. A missing helper or purchase, or a package that ConsumeGuard
     * says is still running, is answered at once with code -1008. Otherwise the helper's listener,
     * a 30-second timeout and a thrown exception race on completed. The timeout and the exception
     * path also release the helper, so a later call sets up afresh.
     */
    public void consumePurchase(final Purchase purchase, final MarketConsumeCallback consumeCallback) {
        if (billingHelper == null || purchase == null) {
            consumeCallback.onConsumeFinish(
                    new BillingResult(-1008, "no helper"),
                    false,
                    appContext.getString(R.string.error_store_connect));
            return;
        }

        MarketPackage pkg = MarketConfig.findPackage(purchase.getSku());
        if (ConsumeGuard.stillRunning(appContext, purchase, pkg == null ? null : pkg.getDuration())) {
            logEventWithSku("consume", "INFO", "refused: still running", purchase.getSku());
            consumeCallback.onConsumeFinish(new BillingResult(
                    -1008, "package still running"), false, "");
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!completed.compareAndSet(false, true)) return;
                logEventWithSku("consume", "UNKNOWN", "timeout", purchase.getSku());
                releaseHelperState();
                consumeCallback.onConsumeFinish(new BillingResult(
                        -1008, "timeout"), false, "");
            }
        };
        handler.postDelayed(timeoutTask, 30000);
        try {
            billingHelper.consumeAsync(purchase, new BillingHelper.ConsumeListener() {
                @Override
                public void onConsumeResult(Purchase purchaseResult, BillingResult result) {
                    if (!completed.compareAndSet(false, true)) return;
                    handler.removeCallbacks(timeoutTask);
                    consumeCallback.onConsumeFinish(result, false, "");
                }
            });
        } catch (Throwable e) {
            if (completed.compareAndSet(false, true)) {
                handler.removeCallbacks(timeoutTask);
                logEventWithSku("consume", "UNKNOWN", "threw", purchase.getSku());
                releaseHelperState();
                consumeCallback.onConsumeFinish(new BillingResult(
                        -1008, "threw"), false, "");
            }
        }
    }

    /**
     * Quiet variant for leftover consumables found next to the chosen package. A purchase that
     * ConsumeGuard still considers running is kept, and the outcome is only logged, with no
     * entitlement recheck.
     */
    public final void consumeStalePurchase(final Purchase purchase, final String sku) {
        if (purchase == null) return;
        MarketPackage pkg = MarketConfig.findPackage(sku);
        if (ConsumeGuard.stillRunning(appContext, purchase, pkg == null ? null : pkg.getDuration())) {
            logEventWithSku("consume", "INFO", "blocked: still running", sku);
            return;
        }
        consumePurchase(purchase, new MarketConsumeCallback() {
            @Override
            public void onConsumeFinish(BillingResult result, boolean offline, String payload) {
                boolean ok = result != null && result.isSuccess();
                // The expired-seen mark for this SKU is cleared whether or not the consume
                // succeeded.
                PurchaseStore.get(appContext).clearExpiredSeen(sku);
                logEventWithSku("consume", ok ? "INFO" : "UNKNOWN",
                        ok ? "stale cleared" : "stale failed", sku);
            }
        });
    }

    /**
     * SKU خریدِ ذخیره‌شده، بدون throw؛ در صورت نبود یا خطا null برمی‌گرداند.
     */
    public final String getPurchaseSkuValue() {
        try {
            UserPurchase up = PurchaseManager.getPurchaseManager(appContext).getPurchase();
            if (up != null && up.getPurchase() != null) {
                return up.getPurchase().getSku();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * با بالا بردنِ setupGeneration پاسخ‌های دیرِ helper قبلی نادیده گرفته
     * می‌شوند؛ helper فعلی هم dispose می‌شود.
     */
    public final void releaseHelperState() {
        // Bumping the generation first makes any task or setup listener that captured the old
        // value discard its late result; clearing setupDone stops ensureSetup from reusing
        // anything.
        setupGeneration++;
        setupDone = false;
        // The field is cleared before dispose, so it never points at a disposed helper, even when
        // dispose throws.
        BillingHelper helperToDispose = billingHelper;
        billingHelper = null;
        if (helperToDispose == null) {
            return;
        }
        try {
            helperToDispose.dispose();
        } catch (Throwable ignored) {
        }
    }

    public final void notifyQueryCallbacks(MarketQueryResult result, String message) {
        // لیست اینجا پاک نمی‌شود؛ فقط finishQueryCallbacks آن را پاک می‌کند.
        List<MarketQueryCallback> snapshot = new ArrayList<>(queryCallbacks);
        // Iterating over a copy lets a callback queue another callback during the loop without a
        // ConcurrentModificationException.
        for (MarketQueryCallback cb : snapshot) {
            cb.onResult(result, message, packageDuration);
        }
    }

    /**
     * Ends a query round. The list is emptied and queryInProgress is cleared before any callback
     * runs, so a callback that queries again starts a new round instead of being folded into the
     * finished one.
     */
    public final void finishQueryCallbacks(MarketQueryResult result, String message) {
        List<MarketQueryCallback> snapshot = new ArrayList<>(queryCallbacks);
        queryCallbacks.clear();
        queryInProgress = false;
        for (MarketQueryCallback cb : snapshot) {
            cb.onResult(result, message, packageDuration);
        }
    }

    /**
     * Callers that arrive while a setup runs are queued, and all of them receive its single
     * outcome through notifySetupCallbacks. A fresh setup disposes any previous helper, takes a
     * new generation, builds the helper and starts it with an 8-second timeout. The listener, the
     * timeout and a throw from startSetup race on completed.
     */
    public final void ensureSetup(final SetupCallback callback) {
        if (setupDone && billingHelper != null) {
            callback.onSetupResult(true);
            return;
        }
        setupCallbacks.add(callback);
        if (setupInProgress) {
            return;
        }
        setupInProgress = true;

        // helper قبلی dispose می‌شود و setup با generation تازه شروع می‌شود.
        releaseHelperState();

        // This is the value the listener compares against; any later releaseHelperState makes it
        // stale.
        final int generation = ++setupGeneration;
        try {
            billingHelper = new BillingHelper(appContext, MarketConfig.publicKey);
            billingHelper.enableDebugLogging(false, "BSH_IAB");
        } catch (Throwable t) {
            logEvent("setup", "UNKNOWN", "helper create failed");
            notifySetupCallbacks(false);
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!completed.compareAndSet(false, true)) return;
                logEvent("setup", "UNKNOWN", "timeout");
                releaseHelperState();
                notifySetupCallbacks(false);
            }
        };
        handler.postDelayed(timeoutTask, 8000);

        try {
            billingHelper.startSetup(new BillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    // If the generation moved through another path, completed stays unclaimed and
                    // the 8-second timeout later reports false to the queued callbacks.
                    if (generation != setupGeneration) {
                        return;
                    }
                    if (!completed.compareAndSet(false, true)) {
                        return;
                    }
                    handler.removeCallbacks(timeoutTask);
                    // A null result counts as failure; on failure the helper is released before
                    // notifying, so no half-set-up helper stays in billingHelper.
                    setupDone = result != null && result.isSuccess();

                    if (setupDone) {
                        logEvent("setup", "INFO", "ready");
                    } else {
                        logEvent("setup", "UNKNOWN", result == null ? "null result" : result.getMessage());
                        releaseHelperState();
                    }
                    notifySetupCallbacks(setupDone);
                }
            });
        } catch (Throwable t) {
            if (completed.compareAndSet(false, true)) {
                handler.removeCallbacks(timeoutTask);
                logEvent("setup", "UNKNOWN", "startSetup threw");
                releaseHelperState();
                notifySetupCallbacks(false);
            }
        }
    }

    /**
     * Second stage after the inventory query. SKU details cached for under 6 hours are reused
     * unless this round asked for a forced refresh. Otherwise the current helper and generation
     * are captured and CatalogQueryTask is queued with a 15-second timeout; whichever of the
     * timeout and CatalogQueryResultTask claims completed ends the round.
     */
    public final void queryCatalog() {
        // کاتالوگ تا INVENTORY_TTL_MS معتبر است، مگر ریفرشِ اجباری خواسته شده باشد.
        boolean fresh = skuDetails != null
                && System.currentTimeMillis() - lastInventoryTime < INVENTORY_TTL_MS;
        if (fresh && !queryRefreshRequested) {
            finishQueryCallbacks(MarketQueryResult.querySuccess, "");
            return;
        }

        final BillingHelper helper = billingHelper;
        final int generation = setupGeneration;
        // With no helper, for example after an idle release during the round, the round ends as
        // queryFail.
        if (helper == null) {
            finishQueryCallbacks(MarketQueryResult.queryFail, MarketConfig.queryFailMessage);
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!completed.compareAndSet(false, true)) return;
                logEvent("store-open", "UNKNOWN", "catalog timeout");
                releaseHelperState();
                // A timeout still counts as success when an older catalog is cached, as in
                // CatalogQueryResultTask. The helper is released so the next round sets up a new
                // one.
                finishQueryCallbacks(skuDetails == null ? MarketQueryResult.queryFail : MarketQueryResult.querySuccess,
                        MarketConfig.queryFailMessage);
            }
        };
        handler.postDelayed(timeoutTask, 15000);

        executor.execute(new CatalogQueryTask(this, helper, generation, completed, timeoutTask));
    }

    /**
     * Keeps only the SKUs, from the keys of MarketConfig's SKU map, for which the result has
     * details.
     */
    public final void cacheCatalog(Inventory result) {
        HashMap<String, SkuDetail> map = new HashMap<>();
        for (String sku : MarketConfig.getSkuMap().keySet()) {
            if (result.hasSkuDetails(sku)) {
                map.put(sku, result.getSkuDetails(sku));
            }
        }
        // An empty map leaves the previous cache in place, so a result without any known SKU does
        // not erase details fetched earlier.
        if (!map.isEmpty()) {
            skuDetails = map;
        }
    }

    public final void notifySetupCallbacks(boolean ready) {
        // setupInProgress is cleared and the list emptied before any callback runs, so a callback
        // that calls ensureSetup again triggers a new setup rather than joining the finished one.
        setupInProgress = false;
        List<SetupCallback> snapshot = new ArrayList<>(setupCallbacks);
        setupCallbacks.clear();
        for (SetupCallback cb : snapshot) {
            cb.onSetupResult(ready);
        }
    }

    public HashMap<String, SkuDetail> getSkuDetails() {
        return skuDetails;
    }

    /**
     * Answers a launch whose SKU the store reports as already owned: the caller first gets
     * checking, then a forced store query decides. Any non-success result, including the interim
     * setupSuccess, is ignored, so if the query fails the caller keeps only the first checking.
     * Because checkEntitlement can report querySuccess before and after the catalog step, this
     * callback may run more than once.
     */
    public final void handleAlreadyOwned(final String sku, final MarketPurchaseResultCallback resultCallback) {
        logEventWithSku("purchase-result", "INFO", "already owned", sku);
        // ابتدا «در حال بررسی» و فعال‌سازی فقط پس از استعلامِ دوبارهٔ مغازه.
        resultCallback.onPurchaseResult(PurchaseOutcome.checking, sku, null);
        queryStoreInternal(true, new MarketQueryCallback() {
            @Override
            public void onResult(MarketQueryResult result, String message, PackageDuration duration) {
                if (result != MarketQueryResult.querySuccess) {
                    return;
                }
                if (PurchaseManager.getPurchaseManager(appContext).isPurchaseValid()) {
                    PurchaseStore.get(appContext).clearPending();
                    resultCallback.onPurchaseResult(PurchaseOutcome.activated, sku,
                            "اشتراک شما پیدا و فعال شد.");
                } else {
                    resultCallback.onPurchaseResult(PurchaseOutcome.checking, sku,
                            "در حال بررسی خرید شما در مایکت…");
                }
            }
        });
    }

    /**
     * Handles the activity result for request code 6913, the code launchPurchaseFlow passes; any
     * other code returns false so the caller can route it elsewhere. Every handled path returns
     * true, including a duplicate that is only ignored.
     */
    public boolean handleActivityResult(int requestCode,
                                        int resultCode, Intent data, MarketPurchaseResultCallback resultCallback) {
        if (requestCode != 6913) {
            return false;
        }

        PurchaseStore store = PurchaseStore.get(appContext);
        PendingPurchase pending = store.getPending();
        String sku = pending == null ? null : pending.sku;

        // اگر قبلاً از callback بازگشتِ مغازه تصمیم گرفته شده، پاسخِ دوم را نادیده بگیر.
        if (pendingLaunchFlag != null && !pendingLaunchFlag.compareAndSet(false, true)) {
            return true;
        }

        // Once this path owns the result, the helper is released, so later queries start with a
        // new setup.
        releaseHelperState();

        // Without extras only the result code is known. A cancel clears the pending purchase;
        // anything else reports checking and resolves the pending purchase through a forced store
        // query.
        if (data == null || data.getExtras() == null) {
            logEventWithSku("purchase-result", "UNKNOWN", "no extras, result=" + resultCode, sku);
            if (resultCode == Activity.RESULT_CANCELED) {
                store.clearPending();
                resultCallback.onPurchaseResult(PurchaseOutcome.cancelled, sku, null);
            } else {
                resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                        sku, null);
                resolvePendingPurchase(resultCallback);
            }
            return true;
        }

        // A missing RESPONSE_CODE reads as 0, so an intent with purchase data but no code can
        // still take the success branch.
        int responseCode = getResponseCode(data);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        if (resultCode == Activity.RESULT_OK
                && responseCode == 0
                && !TextUtils.isEmpty(purchaseData)
                && !TextUtils.isEmpty(dataSignature)) {

            // A bad signature does not end as a failure: the store is queried again and decides.
            if (!SignatureVerifier.verify(MarketConfig.publicKey, purchaseData, dataSignature)) {
                logEventWithSku("purchase-result", "UNKNOWN", "signature failed", sku);
                resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                        sku, null);
                resolvePendingPurchase(resultCallback);
                return true;
            }

            try {
                Purchase purchase = new Purchase("inapp", purchaseData, dataSignature);
                MarketPackage pkg = MarketConfig.findPackage(purchase.getSku());

                // An SKU with no package in MarketConfig is also left to the store query, because
                // there is nothing to record it against.
                if (pkg == null) {
                    logEventWithSku("purchase-result", "UNKNOWN", "unknown sku", purchase.getSku());
                    resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                            sku, null);
                    resolvePendingPurchase(resultCallback);
                    return true;
                }

                // Recorded with defaultMonth 0, as consumables are in applyInventoryResult.
                recordPurchase(purchase, pkg, 0);
                store.clearExpiredSeen(purchase.getSku());
                store.clearPending();
                packageDuration = pkg.getDuration();
                // Zeroing lastCatalogTime disables the shortcut in queryStoreInternal, so the next
                // queryStore goes to the store.
                lastCatalogTime = 0;

                logEventWithSku("purchase-result", "OWNED",
                        "parsed from intent", purchase.getSku());
                resultCallback.onPurchaseResult(PurchaseOutcome.activated,
                        purchase.getSku(), null);
                return true;
            } catch (Throwable t) {
                logEventWithSku("purchase-result", "UNKNOWN", "parse failed", sku);
                resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                        sku, null);
                resolvePendingPurchase(resultCallback);
                return true;
            }
        }

        // 7: آیتم از قبل خریداری شده است
        if (responseCode == 7) {
            handleAlreadyOwned(sku, resultCallback);
            return true;
        }
        // A cancel result code or response 1 counts as a cancellation; this check comes after the
        // success branch and the code-7 branch.
        if (resultCode == Activity.RESULT_CANCELED
                || responseCode == 1) {
            logEventWithSku("purchase-result", "INFO", "cancelled", sku);
            store.clearPending();
            resultCallback.onPurchaseResult(PurchaseOutcome.cancelled, sku, null);
            return true;
        }

        // Any other combination is logged with both codes, the caller gets checking, and a forced
        // store query resolves it.
        logEventWithSku("purchase-result", "UNKNOWN",
                "result=" + resultCode + " response=" + responseCode, sku);
        resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                sku, null);
        resolvePendingPurchase(resultCallback);
        return true;
    }

    public boolean hasPendingPurchase() {
        return PurchaseStore.get(appContext).hasPending();
    }

    /**
     * Decides whether a missing subscription is tolerated for now. An active grace keeps returning
     * true, while a positive getLegacyGraceUntil outside the grace returns false, so no second
     * grace is started. A new 10-day grace is started only for a held purchase whose package is of
     * subscribe type, and the result of startLegacyGrace is returned. Any error while reading the
     * held purchase counts as no grace.
     */
    public final boolean grantLegacyGrace(PurchaseManager pm, PurchaseStore store) {
        if (store.isInLegacyGrace()) {
            return true;
        }
        if (store.getLegacyGraceUntil() > 0) {
            return false; // قبلاً مهلت تمام شده
        }
        try {
            UserPurchase up = pm.getPurchase();
            if (up == null || up.getMarketPackage() == null) {
                return false;
            }
            if (up.getMarketPackage().getType() != PackageType.subscribe) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
        long DAYS_10 = 10L * 24 * 60 * 60 * 1000;
        return store.startLegacyGrace(DAYS_10);
    }

    /**
     * Creates the monitor on first use and binds it; the monitoring listener is attached only once
     * the bind callback reports a connection. Later calls reuse the monitor and attach the
     * listener again if the monitor is bound, which bindEntitlementMonitor lets through only when
     * no listener is waiting. Exceptions are printed and otherwise swallowed.
     */
    public void startEntitlementMonitor() {
        try {
            if (entitlementMonitor == null) {
                final EntitlementMonitor monitor = new EntitlementMonitor(appContext);
                entitlementMonitor = monitor;
                monitor.bind(capabilities -> {
                    if (capabilities.isConnected()) {
                        bindEntitlementMonitor(monitor);
                    }
                });
            } else {
                if (entitlementMonitor.isBound()) {
                    bindEntitlementMonitor(entitlementMonitor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the upgrade dialog only when the monitor reports the capabilities as outdated and the
     * decision says the upgrade is required.
     */
    public final EntitlementMonitor.Listener monitorListener = (capabilities, decision) -> {
        if (capabilities.isOutdated() && decision.isRequired()) {
            showUpgradeDialog();
        }
    };

    public final void logEvent(String eventType, String result, String message) {
        logEventWithSku(eventType, result, message, null);
    }

    /**
     * Appends every event with its SKU, which may be null, to SyncJournal; callers also pass INFO,
     * OWNED and NOT_OWNED, and those only reach the journal.
     */
    public final void logEventWithSku(String eventType, String result, String message, String sku) {
        SyncJournal.get(appContext).add(eventType, result, message, sku);
        // هر نتیجهٔ UNKNOWN به ServerEntitlement اطلاع داده می‌شود.
        if ("UNKNOWN".equals(result)) {
            ServerEntitlement.onMarketUnreachable(appContext, eventType);
        }
    }

    /**
     * Starts a purchase only when a helper has finished setup and an Activity is given; otherwise
     * it returns false and saves nothing. The pending record is saved first, so
     * handleActivityResult, applyInventoryResult and resolvePendingPurchase can match the SKU
     * later. True is returned once the launch was attempted, even if it threw.
     */
    public boolean launchPurchaseFlow(final Activity activity, final String sku,
                                      final String tag, final MarketPurchaseResultCallback resultCallback) {

        if (billingHelper != null && setupDone && activity != null) {
            // قبل از شروع خرید، pending ذخیره می‌شود.
            PurchaseStore.get(appContext).savePending(sku, tag);
            logEventWithSku("purchase-launch", "INFO", "launch", sku);
            // A new flag per launch, published in pendingLaunchFlag, is shared by the helper
            // listener and handleActivityResult.
            final AtomicBoolean launchCompleted = new AtomicBoolean(false);
            pendingLaunchFlag = launchCompleted;
            try {
                billingHelper.launchPurchaseFlow(activity, sku, 6913,
                        new BillingHelper.PurchaseListener() {
                            @Override
                            public void onPurchaseResult(BillingResult result, Purchase purchase) {
                                handlePurchaseLaunchResult(launchCompleted, sku, result, resultCallback);
                            }
                        }, tag);
            } catch (Throwable t) {
                // A throwing launch releases the helper and drops the pending record; the caller
                // gets failed only if neither result path has already claimed the flag.
                logEventWithSku("purchase-launch", "UNKNOWN",
                        "threw: " + t.getClass().getSimpleName(), sku);
                releaseHelperState();
                PurchaseStore.get(appContext).clearPending();
                if (launchCompleted.compareAndSet(false, true)) {
                    resultCallback.onPurchaseResult(PurchaseOutcome.failed,
                            sku, MarketConfig.genericErrorMessage);
                }
            }
            return true;
        }
        return false;
    }

    public void scheduleIdleRelease() {
        // Removing before posting keeps a single pending release, so each call restarts the
        // 10-minute countdown.
        handler.removeCallbacks(idleReleaseTask);
        handler.postDelayed(idleReleaseTask, IDLE_RELEASE_DELAY_MS);
    }

    public void cancelIdleRelease() {
        handler.removeCallbacks(idleReleaseTask);
    }

    /**
     * Handles the helper listener's result for a launch. A null result, or one without a response
     * code, returns without claiming the flag, which leaves the outcome to handleActivityResult.
     */
    public final void handlePurchaseLaunchResult(AtomicBoolean completed, String sku,
                                                 BillingResult result, MarketPurchaseResultCallback resultCallback) {
        if (result == null || !result.hasResponseCode()) {
            return;
        }
        int responseCode = result.getResponseCode();
        // Each response code is logged as UNKNOWN, so each one also reaches
        // ServerEntitlement.onMarketUnreachable through logEventWithSku.
        logEventWithSku("purchase-launch", "UNKNOWN", "response=" + responseCode, sku);

        // کدها: 7 از قبل خریداری شده، 1 و -1005 لغو، 4 در دسترس نبودن، 5 خطای تنظیمات
        if (responseCode == 7) {
            if (completed.compareAndSet(false, true)) {
                handleAlreadyOwned(sku, resultCallback);
            }
            return;
        }
        // For every code except 7, the flag is claimed here, so a later activity result for the
        // same launch is ignored. Every branch below clears the pending record, and any code not
        // listed ends as failed with the generic message.
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        if (responseCode == 1
                || responseCode == -1005) {
            PurchaseStore.get(appContext).clearPending();
            resultCallback.onPurchaseResult(PurchaseOutcome.cancelled,
                    sku, /* message */ null);
        } else if (responseCode == 4) {
            PurchaseStore.get(appContext).clearPending();
            resultCallback.onPurchaseResult(PurchaseOutcome.unavailable,
                    sku, "این بسته در حال حاضر در مایکت در دسترس نیست. لطفاً بسته دیگری را انتخاب کنید یا بعداً تلاش نمایید.");
        } else if (responseCode == 5) {
            PurchaseStore.get(appContext).clearPending();
            resultCallback.onPurchaseResult(PurchaseOutcome.unavailable,
                    sku, "مشکلی در تنظیمات فروشگاه وجود دارد. لطفاً از بخش «انتقاد و پیشنهاد» به پشتیبانی بشقاب اطلاع دهید.");
        } else {
            PurchaseStore.get(appContext).clearPending();
            resultCallback.onPurchaseResult(PurchaseOutcome.failed,
                    sku, MarketConfig.genericErrorMessage);
        }
    }

    /**
     * Answers synchronously, checking for no internet, then a missing store, then ready, in that
     * order.
     */
    public void checkMarketReady(final MarketPrepareCallback callback) {
        if (!NetworkUtils.isConnected(appContext)) {
            logEvent("login-check", "UNKNOWN", "no internet");
            callback.onPrepared(MarketPrepareState.noInternet,
                    appContext.getString(R.string.not_connect));
            return;
        }
        if (!MarketConfig.isStoreInstalled(appContext)) {
            logEvent("login-check", "UNKNOWN", "market not installed");
            callback.onPrepared(MarketPrepareState.storeNotInstalled,
                    MarketConfig.storeNotInstalledMessage);
            return;
        }
        callback.onPrepared(MarketPrepareState.ready, "");
    }

    public void queryStore(final MarketQueryCallback callback) {
        queryStoreInternal(false, callback);
    }

    /**
     * Entry point for store queries. With no network, only this callback gets exception. Unless
     * forceRefresh is set, a recent inventory with a cached catalog answers success at once.
     * Neither of these paths joins the round. Otherwise the callback is queued and, when no round
     * is running, a round starts with the market check and setup.
     */
    public void queryStoreInternal(final boolean forceRefresh, final MarketQueryCallback callback) {
        if (!NetworkUtils.isConnected(appContext)) {
            logEvent("store-open", "UNKNOWN", "no internet");
            callback.onResult(MarketQueryResult.exception,
                    appContext.getString(R.string.not_connect), packageDuration);
            return;
        }

        // Example: with lastCatalogTime set 10 minutes ago and skuDetails cached, this returns
        // success; at 16 minutes, or with lastCatalogTime zeroed by handleActivityResult, a round
        // runs.
        if (!forceRefresh && lastCatalogTime > 0
                && System.currentTimeMillis() - lastCatalogTime < CATALOG_TTL_MS
                && skuDetails != null) {
            callback.onResult(MarketQueryResult.querySuccess, "", packageDuration);
            return;
        }

        queryCallbacks.add(callback);

        if (queryInProgress) {
            // درخواستِ ریفرشِ اجباری تا پایانِ استعلامِ جاری حفظ می‌شود.
            queryRefreshRequested = queryRefreshRequested || forceRefresh;
            return;
        }
        queryInProgress = true;
        // A new round starts with only this caller's refresh request. The flag is reset only here,
        // so it stays set until the next round begins.
        queryRefreshRequested = forceRefresh;

        checkMarketReady(new MarketPrepareCallback() {
            @Override
            public void onPrepared(MarketPrepareState state, String message) {
                if (state != MarketPrepareState.ready) {
                    // A store that is not ready ends the whole round, so every queued callback
                    // gets exception with the readiness message.
                    finishQueryCallbacks(MarketQueryResult.exception, message);
                    return;
                }
                startSetup();
            }
        });
    }

    /**
     * Bridges the readiness check to setup. A failed setup ends the round with setupFail. A ready
     * helper gives waiting callbacks an interim setupSuccess, which keeps them in the list, before
     * the inventory query.
     */
    public final void startSetup() {
        ensureSetup(new SetupCallback() {
            @Override
            public void onSetupResult(boolean ready) {
                if (!ready) {
                    finishQueryCallbacks(MarketQueryResult.setupFail, MarketConfig.setupFailMessage);
                    return;
                }
                notifyQueryCallbacks(MarketQueryResult.setupSuccess, "");
                runInventoryQuery();
            }
        });
    }

    /**
     * Queues InventoryQueryTask with the current helper and generation and a 15-second timeout;
     * the timeout and InventoryQueryResultTask race on completed. A missing helper ends the round
     * at once with exception.
     */
    public final void runInventoryQuery() {
        final BillingHelper helper = billingHelper;
        // The captured generation lets InventoryQueryResultTask ignore a result from a helper
        // released meanwhile; the timeout still settles the round in that case.
        final int generation = setupGeneration;
        if (helper == null) {
            finishQueryCallbacks(MarketQueryResult.exception, MarketConfig.genericErrorMessage);
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!completed.compareAndSet(false, true)) return;
                logEvent("store-open", "UNKNOWN", "query timeout");
                // A timeout releases the helper, so the next round sets up anew instead of reusing
                // a helper whose query did not answer.
                releaseHelperState();
                finishQueryCallbacks(MarketQueryResult.exception,
                        MarketConfig.genericErrorMessage);
            }
        };
        handler.postDelayed(timeoutTask, 15000);

        executor.execute(new InventoryQueryTask(this, helper, generation, completed, timeoutTask));
    }

    /**
     * Reads RESPONSE_CODE as an Integer or a Long, narrowing the Long to int. A missing extra
     * gives 0, while any other type or an exception gives -1008.
     */
    public final int getResponseCode(Intent data) {
        try {
            Object resp = data.getExtras().get("RESPONSE_CODE");
            if (resp == null) {
                return 0;
            }
            if (resp instanceof Integer) {
                return (Integer) resp;
            }
            if (resp instanceof Long) {
                return (int) (long) (Long) resp;
            }
        } catch (Throwable ignored) {
        }
        return -1008;
    }

    /**
     * Turns an owned-items result into local state, where known SKUs in purchase state 0 are
     * active. With active SKUs, it records the one that lasts longest and consumes the other
     * consumables. When none has time left, it records and consumes the newest purchase. With no
     * active SKU, it revokes the saved purchase only after three empty results in a row and the
     * grace and other-market checks. Each path ends in checkEntitlement, here or through
     * consumeExpiredPurchase.
     */
    public final void applyInventoryResult(Inventory result) {
        PurchaseManager pm = PurchaseManager.getPurchaseManager(appContext);
        PurchaseStore store = PurchaseStore.get(appContext);
        PendingPurchase pending = store.getPending();
        packageDuration = PackageDuration.none;

        List<String> activeSkus = new ArrayList<>();
        for (String sku : MarketConfig.getAllSkus()) {
            if (!result.hasPurchase(sku)) continue;
            Purchase p = result.getPurchase(sku);
            if (p == null) continue;
            // A purchase in any state other than 0 is logged with that state and not treated as
            // owned.
            if (p.getPurchaseState() != 0) {
                logEventWithSku("store-open", "INFO", "state=" + p.getPurchaseState(), sku);
                continue;
            }
            if (MarketConfig.findPackage(sku) == null) continue;
            activeSkus.add(sku);
        }

        if (!activeSkus.isEmpty()) {
            // Any owned item breaks the run of empty results counted under not_owned.
            store.clearConfirmation("not_owned");
            // از بین بسته‌های فعال، بسته‌ای با دیرترین پایانِ اعتبار انتخاب می‌شود.
            String bestSku = null;
            long bestEndsAt = Long.MIN_VALUE;
            for (String sku : activeSkus) {
                Purchase purchase = result.getPurchase(sku);
                MarketPackage candidatePackage = MarketConfig.findPackage(sku);
                // Consumables with no time left according to packageHasTime are skipped; other
                // package types are not filtered here.
                if (candidatePackage.getType() == PackageType.consume
                        && !pm.packageHasTime(purchase.getPurchaseTime(), candidatePackage.getDuration())) {
                    continue;
                }
                // Example: a purchase made 10 days ago with a 30-day duration ends 20 days from
                // now and beats one made yesterday with a 7-day duration. If two end at the same
                // time, the earlier one in activeSkus stays, because only a strictly later end
                // replaces it.
                long candidateEndsAt = purchase.getPurchaseTime()
                        + PackageDuration.getPackageDurationMilis(candidatePackage.getDuration());
                if (bestSku == null || candidateEndsAt > bestEndsAt) {
                    bestSku = sku;
                    bestEndsAt = candidateEndsAt;
                }
            }
            if (bestSku == null) {
                // هیچ بستهٔ معتبری نماند: جدیدترین خرید به‌عنوان منقضی ثبت و مصرف می‌شود.
                for (String sku : activeSkus) {
                    // bestEndsAt is still Long.MIN_VALUE here, so the loop tracks the latest
                    // purchase time instead and picks the newest purchase.
                    if (bestSku == null || result.getPurchase(sku).getPurchaseTime() > bestEndsAt) {
                        bestSku = sku;
                        bestEndsAt = result.getPurchase(sku).getPurchaseTime();
                    }
                }
                Purchase expired = result.getPurchase(bestSku);
                MarketPackage expiredPackage = MarketConfig.findPackage(bestSku);
                packageDuration = expiredPackage.getDuration();
                if (pending != null && bestSku.equals(pending.sku)) {
                    store.clearPending();
                }
                // The expired purchase is still recorded before it is consumed.
                // consumeExpiredPurchase ends in checkEntitlement, which is why this branch
                // returns without calling it.
                recordPurchase(expired, expiredPackage, 0);
                logEventWithSku("store-open", "OWNED", "expired", bestSku);
                consumeExpiredPurchase(expired, bestSku);
                return;
            }

            String activeSku = bestSku;
            Purchase purchase = result.getPurchase(activeSku);
            MarketPackage pkg = MarketConfig.findPackage(activeSku);
            packageDuration = pkg.getDuration();

            if (pending != null && activeSku.equals(pending.sku)) {
                store.clearPending();
            }

            // A package chosen as active clears its expired-seen mark, so an earlier expiry of the
            // same SKU no longer counts.
            store.clearExpiredSeen(activeSku);

            if (pkg.getType() == PackageType.consume) {
                recordPurchase(purchase, pkg, 0);
                logEventWithSku("store-open", "OWNED", "active", activeSku);

            } else {
                // Subscriptions get a checkpoint: the whole months since purchase, rounded down to
                // a multiple of the package's month count. Example: if monthCount gives 3 and 7
                // months have passed, 7 / 3 = 2 and the checkpoint is 6. A count of 0 is raised to
                // a step of 1, so the checkpoint is then the number of months passed.
                int monthStep = Math.max(1, PackageDuration.monthCount(pkg.getDuration()));
                DateTime pt = new DateTime(purchase.getPurchaseTime());
                DateTime today = new DateTime();
                int months = Months.monthsBetween(pt, today).getMonths();
                int checkpoint = Math.max(0, months / monthStep) * monthStep;

                recordPurchase(purchase, pkg, checkpoint);
                logEventWithSku("store-open", "OWNED", "subscription", activeSku);
            }

            // Runs before the stale consumes below, so the query round is answered without waiting
            // for them.
            checkEntitlement();

            // بقیهٔ بسته‌های مصرفی به‌عنوان خریدِ کهنه مصرف می‌شوند.
            for (String sku : activeSkus) {
                if (sku.equals(activeSku)) continue;
                if (MarketConfig.findPackage(sku).getType() != PackageType.consume) continue;
                consumeStalePurchase(result.getPurchase(sku), sku);
            }
            return;
        }

        // عدمِ مالکیت فقط پس از سه تأییدِ پیاپی اعمال می‌شود.
        int streak = store.recordConfirmation(
                "not_owned",
                600000L);
        // Example: a first empty result logs held 1/3 and keeps the saved purchase; only a streak
        // of 3 or more goes on to the grace and other-market checks.
        if (streak < 3) {
            logEvent("store-open", "INFO", "empty, held " + streak + "/3");
        } else if (grantLegacyGrace(pm, store)) {
            logEvent("store-open", "INFO", "legacy subscription, closing window");
        } else if (pm.heldPurchaseIsFromAnotherMarket()) {
            logEventWithSku("store-open", "INFO", "other market, kept", store.getEverPurchasedSku());
        } else {
            // Only this branch removes the saved purchase. The server entitlement is then
            // invalidated and rechecked, and a remembered earlier purchase sets the
            // revoked-after-purchase flag.
            pm.removePurchase();
            logEvent("store-open", "NOT_OWNED",
                    "empty inventory, confirmed");

            ServerEntitlement.invalidate(appContext);
            ServerEntitlement.checkIfNeeded(appContext, "market-empty");
            if (store.hasEverPurchased()) {
                store.setRevokedAfterPurchase(true);
                logEventWithSku("store-open", "NOT_OWNED",
                        "other account?", store.getEverPurchasedSku());
            }
            // pendingِ خارج از مهلت حذف می‌شود.
            if (pending != null && !pending.isWithinGrace()) {
                store.clearPending();
                logEventWithSku("resolve-pending", "NOT_OWNED",
                        "written off", pending.sku);
            }
        }
        // Reached from every empty-inventory branch, so the query round is finished whatever the
        // streak is.
        checkEntitlement();
    }

    /**
     * Unbinds and forgets the monitor, printing any unbind error, and clears monitorBound so a
     * later startEntitlementMonitor registers anew.
     */
    public void disposeEntitlementMonitor() {
        if (entitlementMonitor != null) {
            try {
                entitlementMonitor.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
            entitlementMonitor = null;
        }
        monitorBound = false;
    }

    /**
     * Settles an unclear purchase by forcing a store query. The pending record is read before the
     * query, so its SKU is still reported if applyInventoryResult clears it. A non-success query
     * gives checking with its message, a valid purchase gives activated, a pending record that is
     * still present gives checking, and anything else gives failed. Because checkEntitlement may
     * deliver querySuccess twice, resultCallback can be called more than once.
     */
    public void resolvePendingPurchase(final MarketPurchaseResultCallback resultCallback) {
        final PendingPurchase pending = PurchaseStore.get(appContext).getPending();
        logEventWithSku("resolve-pending", "INFO", "start", pending != null ? pending.sku : null);
        queryStoreInternal(true, new MarketQueryCallback() {
            @Override
            public void onResult(MarketQueryResult result, String message, PackageDuration duration) {
                if (result == MarketQueryResult.setupSuccess) {
                    return; // نتیجهٔ میانیِ setup نادیده گرفته می‌شود
                }
                if (resultCallback == null) {
                    return;
                }
                if (result != MarketQueryResult.querySuccess) {
                    resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                            pending != null ? pending.sku : null, message);
                } else if (PurchaseManager.getPurchaseManager(appContext).isPurchaseValid()) {
                    // Without a pending record, the SKU of the saved purchase is reported, which
                    // is null if none can be read.
                    String sym = pending != null ? pending.sku : getPurchaseSkuValue();
                    resultCallback.onPurchaseResult(PurchaseOutcome.activated, sym, null);
                } else if (PurchaseStore.get(appContext).hasPending()) {
                    resultCallback.onPurchaseResult(PurchaseOutcome.checking,
                            pending != null ? pending.sku : null, null);
                } else {
                    resultCallback.onPurchaseResult(PurchaseOutcome.failed,
                            pending != null ? pending.sku : null, null);
                }
            }
        });
    }

    /**
     * Saves the purchase as a UserPurchase stamped with the current time and defaultMonth.
     * shouldConsumeAfterSave is true only for an order ID not yet marked processed. That check
     * must come before markOrderProcessed below, or it would be false every time. The SKU is also
     * remembered as purchased, which the empty-inventory branch later reads.
     */
    public final void recordPurchase(Purchase purchase, MarketPackage pkg, int defaultMonth) {
        PurchaseStore store = PurchaseStore.get(appContext);
        boolean shouldConsumeAfterSave = !store.isOrderProcessed(purchase.getOrderId());

        UserPurchase up = new UserPurchase(purchase, pkg, System.currentTimeMillis(),
                defaultMonth, 2);
        PurchaseManager.getPurchaseManager(appContext).savePurchase(up, shouldConsumeAfterSave);

        store.markOrderProcessed(purchase.getOrderId());
        store.rememberPurchased(purchase.getSku());
    }

    /**
     * Builds a non-cancelable message dialog on the Activity from activityRef, and skips it when
     * that Activity is gone, finishing or destroyed. The confirm button opens the store when it is
     * installed; otherwise, or when no Activity handles the intent, it shows a toast. Both buttons
     * dismiss the dialog.
     */
    public final void showUpgradeDialog() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);

        TextView infoTextView = dialog.findViewById(R.id.text_view_description);
        AppCompatButton yesButton = dialog.findViewById(R.id.button_ok);
        AppCompatButton noButton = dialog.findViewById(R.id.button_cancel);

        yesButton.setText("دریافت");
        infoTextView.setText("بشقاب شما آخرین نسخه نیست. جهت بهرمندی از همه امکانات و رفع عیب های احتمالی آخرین نسخه را از مایکت دریافت نمایید.");

        yesButton.setOnClickListener(v -> {
            try {
                if (MarketConfig.isStoreInstalled(activity)) {
                    activity.startActivity(MarketConfig.createStoreIntent());
                } else {
                    ToastHelper.makeStyledToast(activity, MarketConfig.storeMissingToast, 0).show();
                }
            } catch (ActivityNotFoundException ignored) {
                ToastHelper.makeStyledToast(activity, MarketConfig.storeMissingToast, 0).show();
            }
            dialog.dismiss();
        });

        noButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * monitorBound is set before startMonitoring and cleared when the wrapper listener fires or
     * startMonitoring throws IllegalStateException, so a later start call can register again.
     */
    public final void bindEntitlementMonitor(EntitlementMonitor monitor) {
        if (monitorBound) {
            return;
        }
        monitorBound = true;
        try {
            monitor.startMonitoring((capabilities, decision) -> {
                monitorBound = false;
                monitorListener.onStateChanged(capabilities, decision);
            });
        } catch (IllegalStateException exception) {
            monitorBound = false;
            exception.printStackTrace();
        }
    }

}
