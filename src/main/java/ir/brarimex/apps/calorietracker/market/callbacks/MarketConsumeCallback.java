package ir.brarimex.apps.calorietracker.market.callbacks;

import unnamed.PurchaseRecord;

public interface MarketConsumeCallback {
    /**
     * Reports the consume result for the given record, with message beside the boolean status.
     */
    void onConsumeFinish(PurchaseRecord purchase, boolean status, String message);
}
