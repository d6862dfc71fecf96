/*
 * Holds one purchase together with its MarketPackage, a purchase time kept by the app, a renewal
 * month count and the id of the market it came from. The purchase, package and app time can be
 * replaced through setters, but the market id and renew count are fixed at construction.
 */
package ir.brarimex.apps.calorietracker.market;

import unnamed.Purchase;

public class UserPurchase {
    private MarketPackage marketPackage;
    private Purchase purchase;
    private long appPurchaseTime;
    private int marketId;
    private int renewMonthCount;

    public UserPurchase(Purchase purchase, MarketPackage marketPackage, long appPurchaseTime, int renewMonthCount, int marketId) {
        this.purchase = purchase;
        this.marketPackage = marketPackage;
        this.appPurchaseTime = appPurchaseTime;
        this.renewMonthCount = renewMonthCount;
        this.marketId = marketId;
    }

    public long getAppPurchaseTime() {
        return appPurchaseTime;
    }

    public int getMarketId() {
        return marketId;
    }

    public MarketPackage getMarketPackage() {
        return marketPackage;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getRenewMonthCount() {
        return renewMonthCount;
    }

    /**
     * Ids of zero or below count as unknown and give false: marketId 2 with appMarketId 3 gives
     * true, while 2 with 2, or 0 with 3, gives false.
     */
    public boolean isFromAnotherMarket(int appMarketId) {
        return this.marketId > 0 && appMarketId > 0 && this.marketId != appMarketId;
    }

    public void setAppPurchaseTime(long appPurchaseTime) {
        this.appPurchaseTime = appPurchaseTime;
    }

    public void setMarketPackage(MarketPackage marketPackage) {
        this.marketPackage = marketPackage;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
