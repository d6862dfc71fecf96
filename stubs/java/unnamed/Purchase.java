// Stand-in for the purchase record of Myket's in-app billing client (its Purchase), which is not
// served: one purchase as the store reports it, a JSON text and the store's signature of that text.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private String orderId;
    private String sku;
    private long purchaseTime;
    private int purchaseState;
    private String token;
    private String originalJson;
    private String signature;

    /** Reads the store's purchase JSON (orderId, productId, purchaseTime, purchaseState, purchaseToken). */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.token = o.optString("purchaseToken");
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 0 is purchased; other states (cancelled, refunded) are the store's. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getToken() {
        return token;
    }

    String getOriginalJson() {
        return originalJson;
    }

    String getSignature() {
        return signature;
    }
}
