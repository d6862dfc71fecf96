package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.utils.ApplicationData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The market this build sells through (Myket): the app's key with the store, its package catalogue
 * by SKU, the store app's intent and the messages shown when the store fails.
 */
public class MarketConfig {

    /**
     * The app's base64 RSA public key with the store, which checks every purchase signature. The
     * key is not in the tree, so it stays empty and no signature verifies.
     */
    public static final String publicKey = "";

    public static final String storePackage = "ir.mservices.market";

    /** The store's icon, shown in the store screen's notice. */
    public static final int marketIcon = R.drawable.img_market_myket;

    public static final String queryFailMessage = "دریافت بسته‌ها از مایکت انجام نشد. لطفاً دوباره تلاش کنید.";
    public static final String setupFailMessage = "اتصال به مایکت برقرار نشد. مایکت را باز کنید، وارد حساب خود شوید و دوباره تلاش کنید.";
    public static final String genericErrorMessage = "خطایی در ارتباط با مایکت رخ داد. لطفاً دوباره تلاش کنید.";
    public static final String storeNotInstalledMessage = "برای خرید اشتراک، مایکت باید روی گوشی شما نصب باشد.";
    public static final String storeMissingToast = "مایکت روی گوشی شما نصب نیست.";

    /** The packages on sale, by SKU; each is consumed when its time is over. */
    private static final Map<String, MarketPackage> PACKAGES = new LinkedHashMap<>();

    static {
        PACKAGES.put("package_1_month", new MarketPackage(PackageType.consume, PackageDuration.month1));
        PACKAGES.put("package_3_months", new MarketPackage(PackageType.consume, PackageDuration.month3));
        PACKAGES.put("package_12_months", new MarketPackage(PackageType.consume, PackageDuration.month12));
    }

    public static Map<String, MarketPackage> getSkuMap() {
        return PACKAGES;
    }

    /** The SKUs whose price is asked from the store and looked for among the user's purchases. */
    public static List<String> getAllSkus() {
        return new ArrayList<>(PACKAGES.keySet());
    }

    /** Null for a SKU the app does not sell. */
    public static MarketPackage findPackage(String sku) {
        return PACKAGES.get(sku);
    }

    /** The SKU of the package of that length, null when none is sold. */
    public static String getSku(PackageDuration duration) {
        for (Map.Entry<String, MarketPackage> entry : PACKAGES.entrySet()) {
            if (entry.getValue().getDuration() == duration) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean isStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(storePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the store app. */
    public static Intent createStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("myket://details?id=" + ApplicationData.appContext.getPackageName()));
        intent.setPackage(storePackage);
        return intent;
    }
}
