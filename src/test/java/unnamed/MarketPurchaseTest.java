/*
 * Runs the app's market code under Robolectric: each test resets the market singletons, points the
 * API client at a fresh local server, and then either drives MarketPurchaseService (store query,
 * purchase launch, payment-page result, inventory) or stores a purchase directly with
 * PurchaseManager and checks its state. Store answers come from whatever
 * BillingHelper.setOwnedPurchases was last given, which is nothing by default. Every purchase is
 * signed with a throwaway RSA key. Background work is awaited by polling with waitFor, which also
 * drains the main looper, so callbacks posted there run before the assertions read state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.ServerEntitlement;
import ir.brarimex.apps.calorietracker.market.SyncJournal;
import ir.brarimex.apps.calorietracker.market.UserPurchase;
import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseOutcome;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseState;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * Billing through MarketPurchaseService against the billing client stand-in (which sells the
 * catalogue and owns nothing), the purchase-state rules of PurchaseManager on purchases that the
 * tests store themselves, and the purchase log and entitlement through the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketPurchaseTest {

    /**
     * One day in milliseconds; purchase times below are set relative to the current clock in these
     * units.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Re-created in setUp for each test, so no test sees another test's instances or server.
     */
    private Context context;
    private StubServer server;
    private MarketPurchaseService service;
    private PurchaseManager purchaseManager;

    /** The singletons of these classes outlive a test; a test that clears them starts on a fresh install. */
    public static void forgetSingletons(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                // Singleton holders are found as fields of the class's own type. Each must be
                // static and non-final: set(null, ...) throws NullPointerException on an instance
                // field and IllegalAccessException on a final one.
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // The market singletons outlive a test; each test starts on a fresh install.
        forgetSingletons(PurchaseManager.class, PurchaseStore.class, SyncJournal.class);
        // These holders are reachable directly, so they are reset by assignment instead of by
        // reflection.
        MarketPurchaseService.instance = null;
        AppSettings.instance = null;
        CalorieTrackerDatabase.instance = null;
        // The flag is set through a static call, so it outlives a test and is cleared here.
        ServerEntitlement.setInFlight(false);
        // With no arguments the store reports nothing owned; tests that need an owned purchase set
        // one before querying.
        BillingHelper.setOwnedPurchases();

        context = RuntimeEnvironment.getApplication();
        // The store app is not installed under Robolectric.
        PackageInfo store = new PackageInfo();
        store.packageName = "ir.mservices.market";
        // Registering the package name alone lets the package manager report the store app as
        // installed.
        shadowOf(context.getPackageManager()).installPackage(store);

        server = StubServer.start(0);
        // The cached Retrofit field is cleared before getRetrofit is called with this server's
        // URL, so the client is built against it.
        ApiClient2.retrofit = null;
        ApiClient2.getRetrofit(server.baseUrl());

        // Created only after the resets and the server start, so both singletons are built on this
        // test's context and client.
        service = MarketPurchaseService.getInstance(context);
        purchaseManager = PurchaseManager.getPurchaseManager(context);
    }

    @After
    public void tearDown() {
        // Stopping the server and dropping the client keeps the next test from reaching this
        // server's port.
        server.stop();
        ApiClient2.retrofit = null;
    }

    /**
     * Polls for up to 10 seconds and fails with "timed out" after that. Each round drains the main
     * looper so posted results are delivered, and the 5 ms sleep gives background threads time to
     * finish.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A forced store query, as the store screen makes it; the results in the order given. */
    private List<MarketQueryResult> queryStore() throws InterruptedException {
        List<MarketQueryResult> results = new ArrayList<>();
        // The callback may run more than once; callers read the last result as the final one.
        service.queryStoreInternal(true, (result, message, duration) -> results.add(result));
        waitFor(() -> !service.queryInProgress);
        return results;
    }

    private static String purchaseJson(String sku, String token, long purchaseTime) throws Exception {
        // Builds purchase data in the store's shape; orderId comes from the token, so token "paid"
        // gives "order-paid", and purchaseState is 0.
        return new JSONObject().put("orderId", "order-" + token).put("packageName", "ir.brarimex.apps.calorietracker")
                .put("productId", sku).put("purchaseTime", purchaseTime).put("purchaseState", 0)
                .put("purchaseToken", token).toString();
    }

    /** Signed with a key pair of the test's own, which the app does not hold. */
    private static String sign(String data) throws Exception {
        // A new pair is made on each call, so no two purchases share a key; only the private half
        // is used.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static Purchase purchase(String sku, String token, long purchaseTime) throws Exception {
        String json = purchaseJson(sku, token, purchaseTime);
        // "inapp" is passed as the item type; the signature covers exactly the JSON string stored
        // in the purchase.
        return new Purchase("inapp", json, sign(json));
    }

    /** Stores a purchase on the device as the service records one, without the server log. */
    private void hold(String sku, PackageType type, PackageDuration duration, long purchaseTime) throws Exception {
        // The token is "tok-" plus the SKU, for example tok-package_1_month. Calling again for the
        // same SKU stores a purchase with the same token.
        purchaseManager.savePurchase(new UserPurchase(purchase(sku, "tok-" + sku, purchaseTime),
                new MarketPackage(type, duration), purchaseTime, 0, 2), false);
    }

    /** Two "not owned" store answers already counted, the last one 11 minutes ago. */
    private void twoEmptyAnswersBefore() {
        // Writes the service's counters in MARKET_PREF directly, so the next empty query is the
        // third one counted.
        context.getSharedPreferences("MARKET_PREF", Context.MODE_PRIVATE).edit()
                .putInt("conf_not_owned_count", 2)
                .putLong("conf_not_owned_last", System.currentTimeMillis() - 11 * 60_000L)
                .commit();
    }

    @Test
    public void onAFreshInstallNothingIsPurchasedAndPremiumStaysLocked() throws Exception {
        assertFalse(purchaseManager.isPurchaseValid());
        // With nothing held the expiry time is 0.
        assertEquals(0, purchaseManager.getPurchaseExpireTime());

        List<MarketQueryResult> results = queryStore();
        assertEquals(MarketQueryResult.querySuccess, results.get(results.size() - 1));
        // An empty store answer leaves the service with no package duration.
        assertEquals(PackageDuration.none, service.packageDuration);
        assertNull(purchaseManager.getPurchase());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void theUnlockPromptRefusesWithoutAPurchaseAndLeadsToTheStore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        ActivityNavigator.showUnlockDialog(activity, answers::add);

        // Clicks OK in the most recent dialog, then drains the main looper so posted work runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer is expected, and it is false.
        assertEquals(List.of(false), answers);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The refusal also starts the store screen, identified by its class name.
        assertEquals("ir.brarimex.apps.calorietracker.StoreActivity", started.getComponent().getClassName());
    }

    @Test
    public void theCatalogueListsThePackagesWithTheirPrices() throws Exception {
        queryStore();

        HashMap<String, SkuDetail> offers = service.getSkuDetails();
        // One offer for each of month1, month3 and month12.
        assertEquals(3, offers.size());
        // Prices and labels are compared as the formatted text the catalogue returns, digits and
        // currency included.
        assertEquals("۴۹,۰۰۰ تومان", offers.get(MarketConfig.getSku(PackageDuration.month1)).getPrice());
        assertEquals("۱۱۹,۰۰۰ تومان", offers.get(MarketConfig.getSku(PackageDuration.month3)).getPrice());
        assertEquals("اشتراک یک ساله", offers.get(MarketConfig.getSku(PackageDuration.month12)).getLabel());
    }

    @Test
    public void aLaunchedPurchaseEndsUnpaid() throws Exception {
        queryStore();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PurchaseOutcome> outcomes = new ArrayList<>();

        // true means the flow started; its outcome arrives later through the callback, hence the
        // wait.
        assertTrue(service.launchPurchaseFlow(activity, "package_3_months", "payload",
                (outcome, sku, message) -> outcomes.add(outcome)));
        waitFor(() -> !outcomes.isEmpty());

        assertEquals(List.of(PurchaseOutcome.cancelled), outcomes);
        // A cancelled launch must leave no purchase pending and nothing valid.
        assertFalse(service.hasPendingPurchase());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void aPurchaseTheStoreReportsIsRefusedByTheSignatureCheck() throws Exception {
        // Set before the query so the store reports this purchase as owned.
        BillingHelper.setOwnedPurchases(purchase("package_12_months", "owned", System.currentTimeMillis()));

        queryStore();

        assertNull(purchaseManager.getPurchase());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void aPurchaseFromThePaymentPageWithoutTheAppsSignatureIsNotActivated() throws Exception {
        queryStore();
        String json = purchaseJson("package_1_month", "paid", System.currentTimeMillis());
        // The payment page's extras. The call must return true, showing the service takes this
        // request code.
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", sign(json));
        List<PurchaseOutcome> outcomes = new ArrayList<>();

        assertTrue(service.handleActivityResult(6913, Activity.RESULT_OK, data,
                (outcome, sku, message) -> outcomes.add(outcome)));
        // Waits for at least two outcomes: the first must be checking, and none may be activated.
        waitFor(() -> outcomes.size() >= 2);

        assertEquals(PurchaseOutcome.checking, outcomes.get(0));
        assertFalse(outcomes.contains(PurchaseOutcome.activated));
        assertNull(purchaseManager.getPurchase());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void aPackageIsValidUntilItsPeriodAndTheGraceDayEnd() throws Exception {
        long now = System.currentTimeMillis();
        // Bought 30.5 days ago on a one-month package: 30 days later is now - DAY/2, the expected
        // expiry. The grace day carries validity to now + DAY/2, so the purchase is still active.
        hold("package_1_month", PackageType.consume, PackageDuration.month1, now - 30 * DAY - DAY / 2);
        assertEquals(PurchaseState.NEW_PURCHASE_ACTIVE, purchaseManager.getPurchaseState());
        assertTrue(purchaseManager.isPurchaseValid());
        assertEquals(now - DAY / 2, purchaseManager.getPurchaseExpireTime());

        // Bought 31 days and a minute ago: expiry is now - DAY - 1 minute and the grace day ended
        // a minute ago, so the state is expired. The new save replaces the earlier purchase for
        // this SKU.
        hold("package_1_month", PackageType.consume, PackageDuration.month1, now - 31 * DAY - 60_000);
        assertEquals(PurchaseState.NEW_PURCHASE_EXPIRE, purchaseManager.getPurchaseState());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void aHeldPurchaseIsDroppedOnlyOnTheThirdEmptyStoreAnswer() throws Exception {
        hold("package_3_months", PackageType.consume, PackageDuration.month3, System.currentTimeMillis() - 5 * DAY);

        // A first empty answer leaves the package held and valid.
        queryStore();
        assertNotNull(purchaseManager.getPurchase());
        assertTrue(purchaseManager.isPurchaseValid());

        twoEmptyAnswersBefore();
        queryStore();
        assertNull(purchaseManager.getPurchase());
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void anExpiredLegacySubscriptionGetsTenDaysOfGraceOnce() throws Exception {
        // Forty days after purchase the one-month subscription is past its period and the grace
        // day, so it is invalid before any query.
        hold("legacy_monthly", PackageType.subscribe, PackageDuration.month1, System.currentTimeMillis() - 40 * DAY);
        assertFalse(purchaseManager.isPurchaseValid());

        twoEmptyAnswersBefore();
        // The third empty answer grants the ten-day grace instead of dropping the purchase, which
        // makes it valid again.
        queryStore();
        assertTrue(purchaseManager.isInLegacySubscriptionGrace());
        assertTrue(purchaseManager.isPurchaseValid());
        long graceLeft = purchaseManager.getLegacySubscriptionGraceUntil() - System.currentTimeMillis();
        // Grace is counted from the query, so only the test's own running time can have used it
        // up; one minute of slack is allowed.
        assertTrue(graceLeft > 10 * DAY - 60_000 && graceLeft <= 10 * DAY);

        // When the grace is over, the next confirmed empty answer drops the subscription.
        context.getSharedPreferences("MARKET_PREF", Context.MODE_PRIVATE).edit()
                .putLong("legacy_grace_until", System.currentTimeMillis() - 1000).commit();
        twoEmptyAnswersBefore();
        // Once the grace has been spent, no second grace is given, and the purchase is dropped.
        queryStore();
        assertFalse(purchaseManager.isPurchaseValid());
        assertNull(purchaseManager.getPurchase());
    }

    @Test
    public void anExpiredPackageIsConsumedOnlyWhenASecondStoreAnswerStillShowsIt() throws Exception {
        queryStore();
        // As if the store reported it: the test puts it in the inventory itself.
        Purchase expired = purchase("package_1_month", "old", System.currentTimeMillis() - 40 * DAY);
        // The same purchase goes into both the owned list and the inventory passed to the service.
        BillingHelper.setOwnedPurchases(expired);
        Inventory inventory = new Inventory();
        inventory.addPurchase(expired);

        // The first sighting only records the expired package: it stays stored with the expired
        // state.
        service.applyInventoryResult(inventory);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseState.NEW_PURCHASE_EXPIRE, purchaseManager.getPurchaseState());
        assertNotNull(purchaseManager.getPurchase());

        // Applying the same inventory again is the second sighting, after which the package is
        // removed. Removal is awaited with waitFor, not checked at once.
        service.applyInventoryResult(inventory);
        waitFor(() -> purchaseManager.getPurchase() == null);
        assertFalse(purchaseManager.isPurchaseValid());
    }

    @Test
    public void thePurchaseLogReachesTheServer() throws Exception {
        long bought = System.currentTimeMillis() - DAY;
        // Saved without the false argument that hold passes; the test then waits until the token
        // is marked as logged to the server.
        purchaseManager.savePurchase(new UserPurchase(purchase("package_3_months", "logged", bought),
                new MarketPackage(PackageType.consume, PackageDuration.month3), bought, 0, 2));

        waitFor(() -> PurchaseStore.get(context).isPurchaseLoggedToServer("logged"));
        JsonObject entitlement = server.store.entitlement(new AppInfoProvider(context).getIdentifier()).body;
        assertTrue(entitlement.get("active").getAsBoolean());
        assertEquals("package_3_months", entitlement.get("sku").getAsString());
        // Expiry is the purchase time plus 90 days, compared in whole seconds.
        assertEquals((bought + 90 * DAY) / 1000, entitlement.get("expires_at").getAsLong());
    }

    @Test
    public void theServerEntitlementCheckReadsTheServersAnswer() throws Exception {
        long bought = System.currentTimeMillis() - 10 * DAY;
        JsonObject log = new JsonObject();
        // This token is not stored on the device, so the server's log is the only record of the
        // purchase.
        log.addProperty("token", "elsewhere");
        log.addProperty("sku", "package_3_months");
        log.addProperty("purchase_time", bought);
        // Ninety days counted from ten days ago, so the entitlement is still active.
        log.addProperty("days", 90);
        server.store.logPurchase(log, new AppInfoProvider(context).getIdentifier());
        List<Boolean> answers = new ArrayList<>();

        ServerEntitlement.checkNow(context, "test", answers::add);
        waitFor(() -> !answers.isEmpty());

        assertEquals(List.of(true), answers);
        // The server's answer alone makes the device's purchase valid.
        assertTrue(purchaseManager.isPurchaseValid());
        // The server gives expiry in seconds, so the device's value loses its milliseconds: 5,432
        // ms comes back as 5,000.
        assertEquals((bought + 90 * DAY) / 1000 * 1000, purchaseManager.getPurchaseExpireTime());
    }
}
