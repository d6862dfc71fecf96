// Stand-in for Myket's in-app billing client (its IabHelper), which is not served. The real client
// binds the Myket store app's billing service; that service cannot be had, so this class answers
// for it in-process, unpaid:
// - it sells the products in PRODUCTS (title and price per SKU) and lists those of the asked SKUs;
// - the user owns no purchase, unless a test's own call to setOwnedPurchases gives them some;
// - an owned purchase is reported only when its signature verifies with the app's public key, as
//   the real client checks it; no key is made here, so a purchase passes only when a test signs it
//   with a key pair of its own;
// - a launched purchase ends cancelled by the user (already owned: code 7), since no payment can
//   be made; consume removes an owned purchase.
// Answers arrive on the main thread, as the service's callbacks do.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper {

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseResult(BillingResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeResult(Purchase purchase, BillingResult result);
    }

    /** The products the store sells for this app, by SKU (as registered with the store). */
    private static final Map<String, SkuDetail> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("package_1_month", new SkuDetail("اشتراک یک ماهه", "۴۹,۰۰۰ تومان"));
        PRODUCTS.put("package_3_months", new SkuDetail("اشتراک سه ماهه", "۱۱۹,۰۰۰ تومان"));
        PRODUCTS.put("package_12_months", new SkuDetail("اشتراک یک ساله", "۳۴۹,۰۰۰ تومان"));
    }

    /** The purchases the store holds for the user, by SKU. Empty unless a test sets some. */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean setupDone;
    private volatile boolean disposed;
    private boolean debugLogging;
    private String debugTag = "BillingHelper";

    public BillingHelper(Context context, String base64PublicKey) {
        this.publicKey = base64PublicKey;
    }

    /**
     * For tests only (main code never calls it): the store's owned purchases become the given ones,
     * none when called without arguments.
     */
    public static void setOwnedPurchases(Purchase... purchases) {
        synchronized (OWNED) {
            OWNED.clear();
            for (Purchase purchase : purchases) {
                OWNED.put(purchase.getSku(), purchase);
            }
        }
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLogging = enable;
        debugTag = tag;
    }

    public void startSetup(final SetupListener listener) {
        if (disposed) throw new IllegalStateException("billing helper was disposed");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A helper disposed before the service connected never reports.
                if (disposed) return;
                setupDone = true;
                log("setup done");
                listener.onSetupFinished(new BillingResult(0, "Setup successful."));
            }
        });
    }

    /**
     * Blocking; callers run it off the main thread. Owned purchases whose signature does not
     * verify with the public key are left out. With querySkuDetails, the asked SKUs that the store
     * sells are listed with their title and price.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED.values()) {
                if (SignatureVerifier.verify(publicKey, purchase.getOriginalJson(), purchase.getSignature())) {
                    inventory.addPurchase(purchase);
                } else {
                    log("signature verification failed, not reported: " + purchase.getSku());
                }
            }
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                SkuDetail detail = PRODUCTS.get(sku);
                if (detail != null) {
                    inventory.addSkuDetails(sku, detail);
                }
            }
        }
        return inventory;
    }

    /**
     * No payment can be made, so the flow ends as if the user left the payment page: code 1.
     * A SKU the store does not sell gives 4 and an owned one 7.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final PurchaseListener listener, String payload) {
        checkSetupDone("launchPurchaseFlow");
        log("purchase flow " + sku + ", request " + requestCode + ", payload " + payload);
        final BillingResult result;
        synchronized (OWNED) {
            if (OWNED.containsKey(sku)) {
                result = new BillingResult(7, "Item already owned");
            } else if (!PRODUCTS.containsKey(sku)) {
                result = new BillingResult(4, "Item unavailable");
            } else {
                result = new BillingResult(1, "User canceled");
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(result, null);
            }
        });
    }

    /** Consumes an owned purchase (matched by SKU and token); anything else gives code 8. */
    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) {
        checkSetupDone("consume");
        final BillingResult result;
        synchronized (OWNED) {
            Purchase held = OWNED.get(purchase.getSku());
            if (held != null && !TextUtils.isEmpty(held.getToken()) && held.getToken().equals(purchase.getToken())) {
                OWNED.remove(purchase.getSku());
                result = new BillingResult(0, "Successful consume of sku " + purchase.getSku());
            } else {
                result = new BillingResult(8, "Item not owned");
            }
        }
        log("consume " + purchase.getSku() + ": " + result.getMessage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResult(purchase, result);
            }
        });
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
        log("disposed");
    }

    private void checkSetupDone(String operation) {
        if (disposed || !setupDone) {
            throw new IllegalStateException("billing helper is not set up, cannot " + operation);
        }
    }

    private void log(String message) {
        if (debugLogging) Log.d(debugTag, message);
    }
}
