package ir.brarimex.apps.calorietracker.market;

/**
 * Names of the markets by the ids that purchases and the server use.
 */
public final class MarketNames {

    private MarketNames() {
    }

    public static String name(int marketId) {
        switch (marketId) {
            case 1:
                return "کافه‌بازار";
            case 2:
                return "مایکت";
            case 3:
                return "ایران‌اپس";
            default:
                return "فروشگاهی دیگر";
        }
    }

    /**
     * The notice for a subscription bought in another market, with its end date when one is
     * known; null when the market is this build's own.
     */
    public static String crossMarketNotice(int marketId, int currentMarketId, String expiryDate) {
        if (marketId <= 0 || marketId == currentMarketId) {
            return null;
        }
        String notice = "اشتراک شما از " + name(marketId) + " خریداری شده است";
        if (expiryDate != null && expiryDate.length() > 0) {
            notice += " و تا " + expiryDate + " اعتبار دارد";
        }
        return notice + ". برای تمدید، از همان فروشگاه اقدام کنید.";
    }
}
