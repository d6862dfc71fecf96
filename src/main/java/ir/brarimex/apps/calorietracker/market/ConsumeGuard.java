package ir.brarimex.apps.calorietracker.market;

import android.content.Context;
import android.text.TextUtils;

import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;

import unnamed.Purchase;

/**
 * Decides whether a store purchase may be consumed. Consuming ends the purchase at the store, so a
 * package whose time has not run out is never consumed, and an expired one only once its expiry
 * has been seen on an earlier check too.
 */
public final class ConsumeGuard {

    public enum Decision {
        allow,
        noPurchase,
        unknownPackage,
        stillRunning,
        firstSeenExpired
    }

    private ConsumeGuard() {
    }

    public static Decision evaluate(Context context, Purchase purchase, String sku, PackageDuration duration) {
        if (purchase == null || TextUtils.isEmpty(sku)) {
            return Decision.noPurchase;
        }
        if (duration == null || duration == PackageDuration.none) {
            return Decision.unknownPackage;
        }
        if (stillRunning(context, purchase, duration)) {
            return Decision.stillRunning;
        }
        // The first sight of the expiry is only marked; a later check that still finds the
        // package expired may consume it.
        PurchaseStore store = PurchaseStore.get(context);
        if (store.getExpiredSeenAt(sku) <= 0) {
            store.setExpiredSeenAt(sku, System.currentTimeMillis());
            return Decision.firstSeenExpired;
        }
        return Decision.allow;
    }

    /**
     * True while the package bought by the purchase still has time (its length plus the grace
     * day). A package of unknown length counts as running, so it is never consumed.
     */
    public static boolean stillRunning(Context context, Purchase purchase, PackageDuration duration) {
        if (purchase == null) {
            return false;
        }
        if (duration == null) {
            return true;
        }
        return PurchaseManager.getPurchaseManager(context.getApplicationContext())
                .packageHasTime(purchase.getPurchaseTime(), duration);
    }
}
