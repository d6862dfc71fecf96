package unnamed;

/**
 * Which market this build is made for. The primary market is the one whose billing the app
 * uses (Myket, market id 2); a build for another market would be the secondary one.
 */
public class MarketChecks {

    /** The market of this build. */
    public static final int MARKET_ID = 2;

    public static boolean isPrimaryMarket() {
        return MARKET_ID == 2;
    }

    public static boolean isSecondaryMarket() {
        return MARKET_ID != 2;
    }
}
