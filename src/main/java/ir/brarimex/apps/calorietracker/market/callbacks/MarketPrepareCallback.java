/*
 * Reports how preparing the market ended, as a MarketPrepareState plus reason text.
 */
package ir.brarimex.apps.calorietracker.market.callbacks;

import ir.brarimex.apps.calorietracker.market.enums.MarketPrepareState;

public interface MarketPrepareCallback {
    void onPrepared(MarketPrepareState state, String reason);
}
