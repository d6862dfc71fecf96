/*
 * Background half of the catalog fetch: on the service's single executor thread it asks the helper
 * for inventory with details for every configured SKU. It then posts the outcome to the main
 * handler as a CatalogQueryResultTask that carries this task's generation, completion flag and
 * timeout.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CatalogQueryTask implements Runnable {
    public final BillingHelper helper;
    public final int generation;
    public final AtomicBoolean completed;
    public final Runnable timeoutTask;
    public final MarketPurchaseService service;

    public CatalogQueryTask(MarketPurchaseService service, BillingHelper helper, int generation, AtomicBoolean completed, Runnable timeoutTask) {
        this.service = service;
        this.helper = helper;
        this.generation = generation;
        this.completed = completed;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void run() {
        Inventory result = null;
        try {
            List<String> catalogSkus = new ArrayList<>(MarketConfig.getAllSkus());
            result = helper.queryInventory(true, catalogSkus);
        } catch (Throwable t) {
            Log.d("MarketService", "catalog query failed", t);
        }

        // A thrown error only leaves the result null, and it is still posted so the main thread
        // can claim the flag.
        service.handler.post(new CatalogQueryResultTask(CatalogQueryTask.this, result));
    }
}
