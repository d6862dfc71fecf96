package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.util.Log;

/**
 * Brings the purchase state kept on the device in line with the clock, before the screens read
 * it: a package whose time has run out is marked as seen expired (ConsumeGuard waits for that
 * mark), an expired purchase of the old format is dropped, and a server entitlement that is no
 * longer active is cleared.
 */
public final class EntitlementEnforcer {

    private static final String TAG = "ENTITLEMENT";

    private EntitlementEnforcer() {
    }

    public static void enforce(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            PurchaseManager purchaseManager = PurchaseManager.getPurchaseManager(appContext);
            PurchaseStore store = PurchaseStore.get(appContext);

            if (store.getServerExpiresAt() > 0 && !ServerEntitlement.isActive(appContext)) {
                store.clearServerEntitlement();
            }

            switch (purchaseManager.getPurchaseState()) {
                case NEW_PURCHASE_EXPIRE:
                    UserPurchase held = purchaseManager.getPurchase();
                    String sku = held.getPurchase().getSku();
                    if (store.getExpiredSeenAt(sku) <= 0) {
                        store.setExpiredSeenAt(sku, System.currentTimeMillis());
                    }
                    break;
                case OLD_PURCHASE_EXPIRE:
                    purchaseManager.removePurchase();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "could not enforce the purchase state", e);
        }
    }
}
