package unnamed;

/**
 * Where the store screen's help dialog sends the user with purchase problems: the site
 * of the market the build is made for.
 */
public class StoreNotices {

    public static String primaryHelpUrl() {
        return "https://myket.ir";
    }

    public static String secondaryHelpUrl() {
        return "https://cafebazaar.ir";
    }
}
