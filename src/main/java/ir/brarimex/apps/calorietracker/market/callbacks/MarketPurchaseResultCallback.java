/*
 * Passes back a PurchaseOutcome together with a message and one more free-form string.
 */
package ir.brarimex.apps.calorietracker.market.callbacks;

import ir.brarimex.apps.calorietracker.market.enums.PurchaseOutcome;

/**
 * نتیجهٔ یک تلاش خرید.
 */
public interface MarketPurchaseResultCallback {
    void onPurchaseResult(PurchaseOutcome outcome, String message, String extra);
}
