// Stand-in for the inventory of Myket's in-app billing client (its Inventory), which is not served:
// the purchases the store reports as owned and the details of the SKUs that were asked about.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetail> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasSkuDetails(String sku) {
        return skuDetails.containsKey(sku);
    }

    public SkuDetail getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addSkuDetails(String sku, SkuDetail detail) {
        skuDetails.put(sku, detail);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
