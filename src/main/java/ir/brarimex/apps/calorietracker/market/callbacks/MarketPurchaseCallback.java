/*
 * Receives the end of a purchase flow as a success flag and a message.
 */
package ir.brarimex.apps.calorietracker.market.callbacks;

public interface MarketPurchaseCallback {
    void onPurchaseFinished(boolean status, String message);
}
