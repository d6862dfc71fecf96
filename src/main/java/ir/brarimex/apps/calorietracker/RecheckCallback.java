/*
 * Reacts to the result of a purchase recheck the user asked for, driving a StoreActivity's waiting
 * state, toasts and package list. An activated outcome ends the wait and reloads the packages. A
 * checking outcome keeps the screen locked and shows any detail text. Every other outcome falls
 * back to a server entitlement check, whose answer picks the found or not-found toast before the
 * packages are reloaded.
 */
package ir.brarimex.apps.calorietracker;

import android.text.TextUtils;
import android.widget.Toast;

import ir.brarimex.apps.calorietracker.market.ServerEntitlement;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketPurchaseResultCallback;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseOutcome;

import unnamed.ToastHelper;

public class RecheckCallback implements MarketPurchaseResultCallback {

    private final StoreActivity store;

    public RecheckCallback(StoreActivity store) {
        this.store = store;
    }

    @Override
    public void onPurchaseResult(PurchaseOutcome outcome,
                                 String packageSku,
                                 String detail) {
        // A result can arrive after the screen has closed, so it is dropped rather than touching
        // views of an activity that is finishing or destroyed.
        if (store.isFinishing() || store.isDestroyed()) {
            return;
        }

        switch (outcome) {
            case activated:
                store.stopAwaitingPurchase();
                ToastHelper.makeStyledToast(store, store.getString(R.string.recheck_found), Toast.LENGTH_LONG).show();
                // Reload the packages and the purchase state.
                store.queryPackages();
                break;

            case checking:
                store.showAwaitingPurchase();
                // Not in a purchase flow; just wait
                if (!TextUtils.isEmpty(detail)) {
                    store.statusText.setText(detail);
                }
                break;

            case cancelled:
            case unavailable:
            case failed:
            default:
                // The market did not confirm an entitlement, so the server decides. The wait ends
                // only inside its callback.
                ServerEntitlement.checkNow(
                        store.getApplicationContext(),
                        "user-recheck",
                        hasValid -> {
                            // The server answers later, so the lifecycle check is repeated here.
                            if (store.isFinishing() || store.isDestroyed()) return;
                            store.stopAwaitingPurchase();
                            ToastHelper.makeStyledToast(
                                    store,
                                    hasValid ? store.getString(R.string.recheck_found) : store.getString(R.string.recheck_not_found),
                                    Toast.LENGTH_LONG
                            ).show();
                            // Refresh our UI
                            store.queryPackages();
                        }
                );
                break;
        }
    }
}
