/*
 * Builds the intent for the app's comment page in the store app of this build. It also holds the
 * Persian messages shown when the store is missing or fails. Availability is MarketConfig's
 * installed-package check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.brarimex.apps.calorietracker.utils.ApplicationData;

/**
 * The "rate us" link: the app's comment page in the store app of this build.
 */
public class RateHelper {

    public static final String MARKET_NOT_FOUND_MESSAGE = "برای ثبت نظر، مایکت باید روی گوشی شما نصب باشد.";
    public static final String MARKET_ERROR_MESSAGE = "باز کردن مایکت انجام نشد. لطفاً بعداً تلاش کنید.";

    public static boolean isMarketAvailable(Context context) {
        return MarketConfig.isStoreInstalled(context);
    }

    /**
     * The myket comment URI carries the package name; setPackage limits the intent to the store
     * app, so without that app starting it throws ActivityNotFoundException.
     */
    public static Intent getMarketIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("myket://comment?id=" + ApplicationData.appContext.getPackageName()));
        intent.setPackage(MarketConfig.storePackage);
        return intent;
    }
}
