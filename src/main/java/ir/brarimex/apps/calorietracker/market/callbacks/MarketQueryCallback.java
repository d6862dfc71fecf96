/*
 * Passes back the MarketQueryResult of a market step, with a reason string and a PackageDuration.
 */
package ir.brarimex.apps.calorietracker.market.callbacks;

import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;

public interface MarketQueryCallback {
    void onResult(MarketQueryResult status, String reason, PackageDuration duration);
}
