/*
 * Main-thread completion of an owned-items query from InventoryQueryTask. Stale generations and
 * results that arrive after the timeout are dropped. Otherwise the timeout is cancelled. A null
 * inventory ends the round as queryFail, while a real result stamps lastCatalogTime and goes to
 * applyInventoryResult.
 */
package unnamed;

import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;

public class InventoryQueryResultTask implements Runnable {
    public final InventoryQueryTask parent;
    public final Inventory inventory;
    public final String error;

    public InventoryQueryResultTask(InventoryQueryTask service, Inventory inventory, String error) {
        this.inventory = inventory;
        this.error = error;
        this.parent = service;
    }

    @Override
    public void run() {
        if (parent.generation != parent.service.setupGeneration) return;
        if (!parent.completed.compareAndSet(false, true)) return;
        parent.service.handler.removeCallbacks(parent.timeoutTask);

        if (inventory == null) {
            // The message is the exception's simple class name when the query threw, or a fixed
            // text when it returned null.
            parent.service.logEvent("store-open", "UNKNOWN", error == null ? "query failed" : error);
            parent.service.finishQueryCallbacks(MarketQueryResult.queryFail, MarketConfig.queryFailMessage);
            return;
        }

        parent.service.lastCatalogTime = System.currentTimeMillis();
        parent.service.applyInventoryResult(inventory);
    }
}
