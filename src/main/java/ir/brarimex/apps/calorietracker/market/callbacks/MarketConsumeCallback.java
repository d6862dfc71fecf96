/*
 * Receives the result of a consume request, with a success flag and a message.
 */
package ir.brarimex.apps.calorietracker.market.callbacks;

import unnamed.BillingResult;

public interface MarketConsumeCallback {
    void onConsumeFinish(BillingResult purchase, boolean status, String message);
}
