/*
 * Main-thread completion of a catalog fetch that CatalogQueryTask ran on the executor. It is
 * discarded if the setup generation has moved on or if the timeout already claimed the shared
 * completed flag. Otherwise it cancels that timeout, caches the SKU details, stamps
 * lastInventoryTime and ends the query round.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;

public class CatalogQueryResultTask implements Runnable {
    public final CatalogQueryTask parent;
    public final Inventory inventory;

    public CatalogQueryResultTask(CatalogQueryTask service, Inventory inventory) {
        this.inventory = inventory;
        this.parent = service;
    }

    @Override
    public void run() {
        if (parent.generation != parent.service.setupGeneration) return;
        if (!parent.completed.compareAndSet(false, true)) return;
        parent.service.handler.removeCallbacks(parent.timeoutTask);

        if (inventory == null) {
            parent.service.logEvent("store-open", "UNKNOWN", "catalog failed");
            // A failed fetch still counts as querySuccess while older SKU details are cached, so
            // callers keep the previous catalog; only with no cache is it queryFail.
            parent.service.finishQueryCallbacks(parent.service.skuDetails == null ? MarketQueryResult.queryFail : MarketQueryResult.querySuccess, MarketConfig.queryFailMessage);
            return;
        }

        parent.service.cacheCatalog(inventory);
        parent.service.lastInventoryTime = System.currentTimeMillis();
        parent.service.logEvent("store-open", "INFO", "catalog " + (parent.service.skuDetails != null ? parent.service.skuDetails.size() : 0));
        parent.service.finishQueryCallbacks(MarketQueryResult.querySuccess, "");
    }
}
