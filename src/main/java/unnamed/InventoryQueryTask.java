/*
 * Background half of the owned-items query: it runs the helper's blocking inventory call without
 * SKU details on the executor thread. It then posts the result, or null together with the
 * exception's simple class name, to the main handler as an InventoryQueryResultTask.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class InventoryQueryTask implements Runnable {
    public final BillingHelper helper;
    public final int generation;
    public final AtomicBoolean completed;
    public final Runnable timeoutTask;
    public final MarketPurchaseService service;

    public InventoryQueryTask(MarketPurchaseService service, BillingHelper helper, int generation, AtomicBoolean completed, Runnable timeoutTask) {
        this.helper = helper;
        this.generation = generation;
        this.completed = completed;
        this.timeoutTask = timeoutTask;
        this.service = service;
    }

    @Override
    public void run() {
        Inventory result = null;
        String error = null;
        try {
            result = helper.queryInventory(false, null);
        } catch (Throwable t) {
            // Only the class name travels on; InventoryQueryResultTask logs it as the failure
            // message.
            error = t.getClass().getSimpleName();
            Log.d("MarketService", "queryInventory failed", t);
        }
        service.handler.post(new InventoryQueryResultTask(InventoryQueryTask.this, result, error));
    }
}
