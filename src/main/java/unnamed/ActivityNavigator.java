package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.StoreActivity;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;

/**
 * The premium gate of the screens: it sends the user to the store screen, or asks the user to buy a
 * subscription before a locked part opens. It also holds the preferences name of the free-use
 * counters.
 */
public class ActivityNavigator {

    public static final String PREFS_NAME = "NAVIGATOR_PREF";

    /** One-shot passes: set when the unlock prompt reports a valid purchase, cleared on use. */
    public static boolean unlocked;
    public static boolean isAllowed;

    public interface UnlockCallback {
        void onResult(boolean status);
    }

    /** Opens the store screen. */
    public static void navigateToPurchase(Activity activity) {
        activity.startActivity(storeIntent(activity));
    }

    /**
     * With a valid purchase the callback hears true at once. Otherwise the prompt asks the user to
     * buy a subscription and its button opens the store screen; when the prompt closes, the
     * callback hears whether a purchase is valid by then.
     */
    public static void showUnlockDialog(final Context context, final UnlockCallback callback) {
        final PurchaseManager purchaseManager = PurchaseManager.getPurchaseManager(context.getApplicationContext());
        if (purchaseManager.isPurchaseValid()) {
            if (callback != null) callback.onResult(true);
            return;
        }

        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setContentView(R.layout.dialog_message);
        TextView infoTextView = dialog.findViewById(R.id.text_view_description);
        AppCompatButton buyButton = dialog.findViewById(R.id.button_ok);
        AppCompatButton cancelButton = dialog.findViewById(R.id.button_cancel);

        infoTextView.setText("این بخش ویژهٔ مشترکین است. برای استفاده از آن، یکی از بسته‌های اشتراک را تهیه کنید.");
        buyButton.setText("خرید اشتراک");
        buyButton.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(storeIntent(context));
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onResult(purchaseManager.isPurchaseValid());
        });
        dialog.show();
    }

    private static Intent storeIntent(Context context) {
        return new Intent(context, StoreActivity.class);
    }
}
