package ir.brarimex.apps.calorietracker.market;

import com.google.gson.annotations.SerializedName;

import unnamed.Purchase;

/**
 * Body of the purchase report sent to the server: the store purchase and the number of days it
 * buys. A missing purchase leaves the fields empty, and the server refuses the report.
 */
public class PurchaseLog {

    private String token;

    private String sku;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("purchase_time")
    private long purchaseTime;

    private long days;

    public PurchaseLog(Purchase purchase, long days) {
        if (purchase != null) {
            this.token = purchase.getToken();
            this.sku = purchase.getSku();
            this.orderId = purchase.getOrderId();
            this.purchaseTime = purchase.getPurchaseTime();
        }
        this.days = days;
    }
}
