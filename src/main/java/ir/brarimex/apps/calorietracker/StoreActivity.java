/*
 * Runs the subscription store screen: an auto-advancing image carousel, three package buttons, and
 * the flow that checks the market, loads offers, launches a purchase and handles its result.
 * Startup either resumes a pending purchase or calls prepareMarket. A ready result leads to
 * queryPackages and then showPackages, which either binds offer prices to buttons or shows the
 * active subscription text. A buy tap hides the buttons, starts the market flow and arms a
 * 30-second watchdog that every result cancels, while showAwaitingPurchase and
 * stopAwaitingPurchase share the awaitingPurchase flag with a 60-second timeout. The stateSaved
 * flag makes dialogs fall back to toasts once the activity state has been saved.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.brarimex.apps.calorietracker.market.MarketNames;
import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.callbacks.MarketPurchaseResultCallback;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PurchaseOutcome;

import java.util.HashMap;

import unnamed.AnalyticsLogger;
import unnamed.AppInfoProvider;
import unnamed.AppUtils;
import unnamed.MarketConfig;
import unnamed.StoreNotices;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import unnamed.NetworkUtils;
import unnamed.MarketPurchaseService;
import unnamed.Analytics;
import unnamed.InfoBottomSheetDialog;
import unnamed.ToastHelper;
import unnamed.ImageCardAdapter;
import androidx.core.content.ContextCompat;
import unnamed.MarketChecks;
import unnamed.AppSettings;
import unnamed.SkuDetail;

/**
 * Main selling and checking screen of the app
 */
public class StoreActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * this image will be shown at the top of the screen
     */
    public int[] pageImages = new int[]{
            R.drawable.iap_page_1,
            R.drawable.iap_page_2,
            R.drawable.iap_page_4,
            R.drawable.iap_page_5,
            R.drawable.iap_page_6,
    };

    public DiscreteScrollView itemPicker;
    /**
     * Wraps the image adapter so the carousel loops. Its adapter positions are not page indices,
     * so getRealPosition and getClosestPosition translate between the two.
     */
    public com.yarolegovich.discretescrollview.InfiniteScrollAdapter pickerAdapter;

    /**
     * AppCompatButtons
     */
    public AppCompatButton annualButton;
    public AppCompatButton monthlyButton;
    public AppCompatButton threeMonthButton;


    /**
     * Progressbar at the top, for when we are loading data
     */
    public ProgressBar progressBar;

    /**
     * Bottom text will be set, and show current active
     */
    public TextView statusText;

    /**
     * Warnings Text
     */
    public TextView warningText;

    /**
     * Options
     */
    public AppSettings billing;

    /**
     * If true, then after user purchases something, return to the goal activity
     * Used when user first installs the app.
     */
    public boolean registerMode = false;
    /**
     * Real index into pageImages, set by the item-changed listener and advanced by slideRunnable.
     * Starting at 2 means the first automatic tick moves to page 3.
     */
    public int currentPage = 2;
    public Handler slideHandler = new Handler();
    /**
     * Advances the carousel one page every 4 seconds and wraps around: with five images, page 4
     * goes back to 0. It reposts itself, so the loop runs until onDestroy removes it.
     */
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentPage == pageImages.length - 1) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            try {
                itemPicker.smoothScrollToPosition(pickerAdapter.getClosestPosition(currentPage));
            } catch (Exception e) {
            }
            // Reposted even when the scroll threw, so a single failure does not stop the
            // slideshow.
            slideHandler.postDelayed(slideRunnable, 4000);
        }
    };

    /**
     * Bundle key that onSaveInstanceState uses to mark that a purchase was pending.
     */
    private static final String STATE_PENDING_SKU = "state_pending_sku";
    /**
     * Assigned in onCreate. prepareMarket, queryPackages and onActivityResult fetch it again if it
     * is still null.
     */
    public MarketPurchaseService marketManager;
    // Prevent FragmentManager crashes when callbacks fire after the Activity state has been saved.
    public boolean stateSaved = false;
    // True while a purchase flow is in progress (user approved dialog) and we are verifying entitlement.
    public boolean awaitingPurchase = false;

    // Guard against cases where we never get a purchase callback (e.g., dialog shown but no result delivered).
    public final android.os.Handler purchaseHandler = new android.os.Handler();
    // Separate timeout handler for the "awaitingPurchase" state (review/verification after user tapped buy).
    public final android.os.Handler pendingHandler = new android.os.Handler();
    /**
     * Runs 60 seconds after the latest showAwaitingPurchase if no result has ended the wait. It
     * clears the flag and restarts the market check so the buttons can come back. The early return
     * makes a late run harmless once stopAwaitingPurchase has cleared the flag.
     */
    public final Runnable pendingTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!awaitingPurchase) return;
            awaitingPurchase = false;
            prepareMarket();
        }
    };
    /**
     * Armed by onClick only after a purchase flow has started. purchaseCallback removes it on any
     * result, so it runs only when no result arrives within 30 seconds.
     */
    public final Runnable purchaseTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) return;
            // If no callback has been delivered within 30 seconds, tell the user and prepare the market again.
            progressBar.setVisibility(View.GONE);
            // onCloseFinish is false, so closing this dialog keeps the store open for another try.
            showHelpDialog("صفحه پرداخت مایکت باز نشد و مبلغی از حساب شما کسر نشده است. اگر گوشی شما شیائومی یا هواوی است، معمولاً تنظیمات محدودیت پس‌زمینه علت آن است.", false);
            prepareMarket();
        }
    };

    /**
     * Callback for the purchase recheck from the store menu.
     */
    public final MarketPurchaseResultCallback recheckCallback = new RecheckCallback(this);

    /**
     * Callback for the purchases, when user decides to buy a package
     */
    public final MarketPurchaseResultCallback purchaseCallback = new MarketPurchaseResultCallback() {
        // Handles purchases started in onClick or resumed from onCreate and onActivityResult. A
        // checking outcome keeps the screen locked with the detail text, and an activated outcome
        // ends the wait and completes the sale. Failed, unavailable and cancelled outcomes end the
        // wait, hide the spinner and log an outcome code; only cancelled also restarts the market
        // check.
        @Override
        public void onPurchaseResult(PurchaseOutcome outcome,
                                     String packageSku,
                                     String detail) {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Cancel watchdog for a delivered callback
            purchaseHandler.removeCallbacks(purchaseTimeoutRunnable);

            switch (outcome) {
                case checking:
                    showAwaitingPurchase();
                    if (!TextUtils.isEmpty(detail)) {
                        statusText.setText(detail);
                    }
                    break;

                case activated:
                    stopAwaitingPurchase();
                    onPurchaseSuccess(packageSku, detail);
                    break;

                // Any outcome not listed is grouped with failed and logged as "lost".
                case failed:
                default:
                    stopAwaitingPurchase();
                    progressBar.setVisibility(View.GONE);
                    // The market's detail text is preferred; the generic failure string is used
                    // only when the detail is null or empty.
                    showHelpDialog(TextUtils.isEmpty(detail) ? getString(R.string.purchase_fail) : detail, false);
                    logPurchaseResult(packageSku, "lost");
                    break;

                case cancelled:
                    stopAwaitingPurchase();
                    progressBar.setVisibility(View.GONE);
                    ToastHelper.makeStyledToast(StoreActivity.this, getString(R.string.purchase_cancelled), Toast.LENGTH_LONG).show();
                    logPurchaseResult(packageSku, "cancel");
                    prepareMarket();
                    break;

                case unavailable:
                    stopAwaitingPurchase();
                    progressBar.setVisibility(View.GONE);
                    showHelpDialog(TextUtils.isEmpty(detail)
                            ? "این بسته در حال حاضر در مایکت در دسترس نیست. لطفاً بسته دیگری را انتخاب کنید یا بعداً تلاش نمایید."
                            : detail, false);
                    logPurchaseResult(packageSku, "unavailable");
                    break;
            }
        }
    };

    /**
     * Response to activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("CalorieTracker", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Hands the result to the service together with purchaseCallback. If that throws, the
        // screen enters waiting mode and a pending-purchase resolution is tried instead.
        try {
            // The fetched instance is stored so later calls reuse it.
            MarketPurchaseService mgr = (marketManager != null) ? marketManager : MarketPurchaseService.getInstance(this);
            marketManager = mgr;
            mgr.handleActivityResult(requestCode, resultCode, data, purchaseCallback);
        } catch (Exception e) {
            // If handling the result fails, recheck the purchase.
            showAwaitingPurchase();
            try {
                // Any error here is swallowed. The 60-second waiting timeout armed just above then
                // restarts the market check.
                marketManager.resolvePendingPurchase(purchaseCallback);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Button on click
     */
    @Override
    public void onClick(View view) {
        // awaitingPurchase is also set during a recheck, so taps are ignored then as well.
        if (awaitingPurchase) {
            // Prevent double taps while we are waiting for purchase completion/verification.
            return;
        }
        // Maps the tapped button to the SKU for its duration. selectedSku stays null for any other
        // view, and also when getSku returns null.
        String selectedSku = null;
        if (view.getId() == R.id.button_annual_subscription) {
            selectedSku = MarketConfig.getSku(PackageDuration.month12);
        } else if (view.getId() == R.id.button_monthly_subscription) {
            selectedSku = MarketConfig.getSku(PackageDuration.month1);
        } else if (view.getId() == R.id.button_3_month_subscription) {
            selectedSku = MarketConfig.getSku(PackageDuration.month3);
        }
        if (selectedSku == null) {
            // The snackbar stays until dismissed, and its retry action reruns the whole market
            // check.
            Snackbar.make(annualButton, R.string.package_not_available, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, viewV -> prepareMarket()).show();
            return;
        }
        // Checked before any UI change, so with no connection the buttons stay visible for another
        // try.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(annualButton, R.string.not_connect, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry, v -> prepareMarket())
                    .show();
            return;
        }
        // Errors from checkout logging are swallowed so that analytics does not block the
        // purchase.
        try {
            new AnalyticsLogger(this).logBeginCheckout(selectedSku);
        } catch (Exception ignored) {
        }
        {
            MarketPackage mp = MarketConfig.findPackage(selectedSku);
            // A SKU that has no package in MarketConfig is logged with an empty duration.
            Analytics.logPurchaseStart(selectedSku, (mp == null) ? "" : String.valueOf(mp.getDuration()));
        }
        // Disable UI immediately to prevent multiple concurrent buy flows.
        hidePackageButtons();
        progressBar.setVisibility(View.VISIBLE);
        // user selected a package
        boolean started = marketManager.launchPurchaseFlow(this, selectedSku, "" + new AppInfoProvider(this).getIdentifier(), purchaseCallback);
        // A false return means no flow started and no result will come. prepareMarket brings the
        // buttons back, and no watchdog is armed.
        if (!started) {
            // If flow couldn't start, recover UI.
            prepareMarket();
            return;
        }

        // Start watchdog: if no callback is delivered within 30 seconds, show a notice and prepare the market again.
        purchaseHandler.removeCallbacks(purchaseTimeoutRunnable);
        // Any earlier watchdog is removed first so that only one is pending.
        purchaseHandler.postDelayed(purchaseTimeoutRunnable, 30_000);
    }


    /**
     * When app first opens
     *
     * @param savedInstanceState saved state of the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        setupToolbar();
        // A fresh creation has not saved state yet, so dialogs may be shown.
        stateSaved = false;


        //find the image picker
        itemPicker = findViewById(R.id.item_picker);
        itemPicker.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);
        pickerAdapter = com.yarolegovich.discretescrollview.InfiniteScrollAdapter.wrap(new ImageCardAdapter(pageImages));
        itemPicker.setAdapter(pickerAdapter);
        itemPicker.setItemTransitionTimeMillis(300);
        itemPicker.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build()
        );
        // Keeps currentPage in real-page terms when the user swipes, so the timer continues from
        // the page the user chose.
        itemPicker.addOnItemChangedListener((itemView, adapterPosition) -> {
            currentPage = pickerAdapter.getRealPosition(adapterPosition);
        });
        // The first automatic slide comes after 4 seconds; later slides come from slideRunnable
        // reposting itself.
        slideHandler.postDelayed(slideRunnable, 4000);
        //Settings
        billing = AppSettings.getInstance(getApplicationContext());

        //from the main ui
        statusText = findViewById(R.id.text_view_progress);
        progressBar = findViewById(R.id.progress_bar);
        // The status text stays invisible until a status or warning needs it.
        statusText.setVisibility(View.INVISIBLE);

        //hide the package buttons until the packages are loaded
        annualButton = findViewById(R.id.button_annual_subscription);
        // The buttons stay hidden until showPackages binds them with prices, so no tap can happen
        // before the offers load.
        annualButton.setVisibility(View.GONE);
        monthlyButton = findViewById(R.id.button_monthly_subscription);
        monthlyButton.setVisibility(View.GONE);
        threeMonthButton = findViewById(R.id.button_3_month_subscription);
        threeMonthButton.setVisibility(View.GONE);
        // Any exception while building the warning hides the warning view, provided the view was
        // found.
        try {
            warningText = findViewById(R.id.text_view_warning_market);
            SpannableString spannableString = new SpannableString("اپلیکیشن شما از   نصب گردیده است." +
                    "به جهت حفظ خرید خود، اطمینان یابید که همواره اپلیکیشن را، از   بروز می نمایید.\n\n" +
                    "هشدار: جهت اطمینان از حفظ خرید خود حتما در اپلیکیشن مایکت وارد حساب کاربری خود شوید.");
            Drawable warnDrawable = ContextCompat.getDrawable(this, MarketConfig.marketIcon);
            // ImageSpan draws the drawable within its bounds, so the bounds must be set first. One
            // drawable instance backs both spans.
            warnDrawable.setBounds(0, 0, 120, 70); // define size before using it
            ImageSpan warnSpan = new ImageSpan(warnDrawable, ImageSpan.ALIGN_BOTTOM);
            ImageSpan warnSpan2 = new ImageSpan(warnDrawable, ImageSpan.ALIGN_BOTTOM);
            // Each span replaces a single character of the text. The offsets must stay inside the
            // string, so changing the text means moving them.
            spannableString.setSpan(warnSpan, 16, 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(warnSpan2, 94, 95, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            warningText.setText(spannableString);
        } catch (Exception ignored) {
            if (warningText != null) {
                warningText.setVisibility(View.GONE);
            }
        }

        //the setup wizard requires us to return to it
        if (getIntent().getExtras() != null) {
            // Any IS_REGISTER key in the extras turns on register mode, whatever its value.
            if (getIntent().getExtras().containsKey("IS_REGISTER")) {
                registerMode = true;
            }
        }

        // Must be set before the hasPendingPurchase check below, which also decides whether
        // prepareMarket runs.
        marketManager = MarketPurchaseService.getInstance(this);
        Analytics.logScreen("store");
        // Records whether the store was opened from registration or from the app, together with
        // the current purchase validity.
        Analytics.logStoreOpen(registerMode ? "register" : "app", PurchaseManager.getPurchaseManager(this).isPurchaseValid());
        // A pending purchase is resumed instead of the normal check, and its result reaches
        // purchaseCallback like a fresh purchase. prepareMarket is not called here; the waiting
        // timeout calls it if no result ends the wait.
        if (marketManager.hasPendingPurchase()) {
            // A purchase flow may be in progress (or might restart). Lock UI until callback arrives.
            showAwaitingPurchase();

            // Recheck the purchase and deliver the result to the purchase callback.
            marketManager.resolvePendingPurchase(purchaseCallback);
        } else {
            prepareMarket();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three pending runnables so none of them runs against the destroyed screen.
        slideHandler.removeCallbacks(slideRunnable);
        pendingHandler.removeCallbacks(pendingTimeoutRunnable);
        purchaseHandler.removeCallbacks(purchaseTimeoutRunnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until onResume or onRestoreInstanceState, showHelpDialog uses a toast, because
        // committing a fragment after state is saved throws IllegalStateException.
        stateSaved = true;
        // If a purchase is pending, persist that in the saved state.
        if (marketManager != null && marketManager.hasPendingPurchase()) {
            // Only a marker value is stored under the key.
            outState.putString(STATE_PENDING_SKU, "pending");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        stateSaved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
    }

    /**
     * This form closes the store when the dialog's close action runs.
     */
    public final void showHelpDialog(String msg) {
        // During process death / config changes, FragmentManager may already be saving state.
        // Avoid showing a DialogFragment in that window to prevent IllegalStateException crashes.
        showHelpDialog(msg, true);
    }

    /**
     * Builds a bottom sheet with the message, a close action, a retry action, extra help text and
     * this build's help link. With onCloseFinish true, the close action finishes the activity. The
     * retry action shows the spinner, hides the status text and buttons, and reruns prepareMarket.
     * Exceptions from building or showing the dialog are swallowed.
     */
    public final void showHelpDialog(String msg, boolean onCloseFinish) {
        try {
            // Once state is saved or the activity is finishing, only a toast appears, so no retry
            // action is offered.
            if (stateSaved || isFinishing()) {
                // If we can't safely show a dialog, at least inform the user.
                ToastHelper.makeStyledToast(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                return;
            }

            // Use info bottom sheet
            InfoBottomSheetDialog.newInstance(msg, v -> {
                        if (onCloseFinish) {
                            finish();
                        }
                    }, v -> {
                        progressBar.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.INVISIBLE);
                        hidePackageButtons();
                        prepareMarket();
                    },
                    "در صورتی که بسته های برنامه جهت خرید دریافت نمیشوند لطفا مدتی بعد تلاش کنید و این مشکل معمولا از سمت مایکت و به دلیل درخواست های بالای کاربران ناشی میشود.\n\n" +
                            "جهت اطمینان از عملکرد صحیح فروشگاه به موارد زیر توجه نمایید:\n" +
                            "- حتما آخرین نسخه مایکت نصب باشد\n" +
                            "- در مایکت وارد حساب کاربری خود شده باشید\n\n" +
                            "به در صورتی که خرید قبلی شما فعال نمیگردد:\n" +
                            "1. در مایکت وارد حساب کاربری خود شوید.\n" +
                            "2.در برنامه های من به بخش تراکنش ها بروید\n" +
                            "3.از وجود و فعال بودن اشتراک بشقاب مطمئن شوید\n" +
                            "4. در صورتی که خرید شما در این بخش قابل مشاهده است از طریق بخش تماس با ما این مسئله را به پشتیبانی اطلاع دهید\n" +
                            "5.دقت کنید تا توکن خرید اشتراک را نیز در متن پیام درج نمایید.", getHelpUrl())
                    .show(getSupportFragmentManager(), "DIALOG_HELP");

        } catch (Exception e) {
        }
    }

    /**
     * When app first opens, or returns,
     */
    public final void prepareMarket() {
        // Fetched lazily so the check can run even if marketManager is still null.
        if (marketManager == null) {
            marketManager = MarketPurchaseService.getInstance(this);
        }
        progressBar.setVisibility(View.VISIBLE);
        // marketapp Setup
        marketManager.checkMarketReady((result, message) -> {
            switch (result) {
                case noInternet:
                    progressBar.setVisibility(View.GONE);
                    Snackbar.make(annualButton, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, v -> {
                        progressBar.setVisibility(View.VISIBLE);
                        prepareMarket();
                    }).show();
                    break;

                case storeNotInstalled:
                case disconnected:
                case notLoggedIn:
                    progressBar.setVisibility(View.GONE);
                    showHelpDialog(message);
                    break;
                case exception:
                    progressBar.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    showHelpDialog(message);
                    break;
                case ready:
                    queryPackages();
                    break;
            }
        });
    }

    /**
     * Each button is checked for null, so calling this before the buttons are found does nothing
     * to them.
     */
    public final void hidePackageButtons() {
        if (monthlyButton != null) {
            monthlyButton.setVisibility(View.GONE);
        }
        if (threeMonthButton != null) {
            threeMonthButton.setVisibility(View.GONE);
        }
        if (annualButton != null) {
            annualButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the flag that makes onClick ignore taps, shows a fixed status text and hides the
     * buttons. The 60-second timeout is re-armed on every call, so each new checking result
     * extends the wait from that moment.
     */
    public final void showAwaitingPurchase() {
        awaitingPurchase = true;
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("در حال بررسی خرید شما در مایکت…");
        hidePackageButtons();
        pendingHandler.removeCallbacks(pendingTimeoutRunnable);
        pendingHandler.postDelayed(pendingTimeoutRunnable, 60_000);
    }

    /**
     * Clears only the flag and the timeout. The spinner and buttons are left as they are, so each
     * caller restores the UI itself.
     */
    public final void stopAwaitingPurchase() {
        awaitingPurchase = false;
        pendingHandler.removeCallbacks(pendingTimeoutRunnable);
    }

    /**
     * Logs an outcome code to both analytics sinks; this class passes "ok", "lost", "cancel" or
     * "unavailable". A null SKU is sent to AnalyticsLogger as "?". Only "ok" also logs revenue.
     */
    public final void logPurchaseResult(String sku, String result) {
        try {
            new AnalyticsLogger(this).logCheckoutProgress(sku != null ? sku : "?", result);
        } catch (Exception ignored) {
        }
        // Backend analytics
        Analytics.logPurchaseResult(sku, result);
        // For successful purchases, send revenue event using the price from MarketApp offers
        if ("ok".equals(result)) {
            // getPackagePrice returns 0 when the offer or its price cannot be read, so revenue may
            // be logged as 0.
            long valueToman = getPackagePrice(sku);
            Analytics.logRevenue(sku, valueToman);
        }
    }

    /**
     * The toast prefers the market message. For a known package without a message, it uses the
     * string for the package's duration; a known package with any other duration gets no toast. An
     * unknown SKU gets the market message or a generic return-error string.
     */
    public final void onPurchaseSuccess(String sku, String message) {
        MarketPackage mp = (sku != null) ? MarketConfig.findPackage(sku) : null;
        if (mp != null) {
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.makeStyledToast(this, message, Toast.LENGTH_LONG).show();
            } else if (mp.getDuration() == PackageDuration.month12) {
                ToastHelper.makeStyledToast(this, getString(R.string.purchase_success_year), Toast.LENGTH_LONG).show();
            } else if (mp.getDuration() == PackageDuration.month3) {
                ToastHelper.makeStyledToast(this, getString(R.string.purchase_success_month_3), Toast.LENGTH_LONG).show();
            } else if (mp.getDuration() == PackageDuration.month1) {
                ToastHelper.makeStyledToast(this, getString(R.string.purchase_success_month), Toast.LENGTH_LONG).show();
            }
        } else {
            ToastHelper.makeStyledToast(this, TextUtils.isEmpty(message) ? getString(R.string.error_purchase_return) : message, Toast.LENGTH_LONG).show();
        }
        logPurchaseResult(sku, "ok");
        billing.loadState();
        // In register mode GoalActivity is started without finishing, so the store stays behind it
        // on the back stack.
        if (registerMode) {
            Intent intent_main = new Intent(this, GoalActivity.class);
            intent_main.putExtra("IS_REGISTER", true);
            startActivity(intent_main);
            overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        } else {
            finish();
        }
    }

    /**
     * Query the packages from the market, once it is ready
     */
    void queryPackages() {
        // Failure results hide the spinner, show the status text and the help dialog, and log the
        // result's enum name. Success hides the spinner and passes packageType to showPackages,
        // which reads it as the active package's duration. Results not listed are ignored, which
        // leaves the spinner visible.
        if (marketManager == null) {
            marketManager = MarketPurchaseService.getInstance(this);
        }
        // Load/refresh offers
        marketManager.queryStoreInternal(true, (result, message, packageType) -> {
            Log.d("CALLBACK", "" + String.valueOf(result));
            switch (result) {
                case exception:
                case setupFail:
                case queryFail:
                    progressBar.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    showHelpDialog(message);
                    Analytics.logQueryFailure(result.name());
                    break;
                case querySuccess:
                    progressBar.setVisibility(View.GONE);
                    showPackages(packageType);
                    break;
            }
        });
    }

    /**
     * Shows a warning when a legacy subscription is in its grace time, when the subscription is suspended
     * because the user left the market account, or when it was revoked after purchase.
     */
    public final void showSubscriptionWarning() {
        // Checks run in priority order and the first match wins: legacy grace, then suspended,
        // then revoked. If none matches, the status text is removed from the layout with GONE, not
        // INVISIBLE.
        if (PurchaseManager.getPurchaseManager(this).isInLegacySubscriptionGrace()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("اشتراک قدیمی شما در مایکت تمدید نشده و به‌زودی به پایان می‌رسد. این بسته دیگر فروخته نمی‌شود، بنابراین دسترسی شما تا ۱۰ روز باز می‌ماند تا فرصت داشته باشید. اگر فکر می‌کنید اشتباهی رخ داده، از بخش «انتقاد و پیشنهاد» به ما اطلاع دهید.");
            return;
        }

        if (PurchaseStore.get(this).isSuspended()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("شما یک اشتراک فعال با مایکت دارید، اما در حال حاضر از حساب کاربری خود خارج شده‌اید. برای فعال شدن دوباره، در مایکت وارد همان حساب شوید و سپس در فروشگاه بشقاب «بررسی مجدد خرید» را بزنید.");
            return;
        }

        if (PurchaseStore.get(this).wasRevokedAfterPurchase()) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("به نظر می‌رسد اشتراک شما با حساب دیگری در مایکت خریداری شده است. برای فعال شدن دوباره، در مایکت با همان حسابی وارد شوید که با آن خرید کرده‌اید و سپس «بررسی مجدد خرید» را بزنید.");
            return;
        }

        statusText.setVisibility(View.GONE);
    }

    /**
     * Chooses between selling and showing status. Without a valid purchase, a held package that is
     * still running blocks sales; otherwise warnings are shown and offers are bound to buttons.
     * With a valid purchase, the buttons are hidden and the status shows the grace notice, the
     * cross-market notice, or the active duration and expiry, in that order. The early returns for
     * grace and cross-market skip the register-mode step at the end.
     */
    public final void showPackages(PackageDuration packageType) {
        // Only the annual button is reset here. The other two keep their visibility until a branch
        // below hides or rebinds them.
        annualButton.setVisibility(View.GONE);
        boolean isValid = PurchaseManager.getPurchaseManager(this).isPurchaseValid();

        if (!isValid) {
            // The purchase is no longer valid

            // Check if the held package is still running
            if (PurchaseManager.getPurchaseManager(this).heldPackageStillRunning()) {
                //show that previous purchase is still active and dont buy other packages
                hidePackageButtons();
                statusText.setVisibility(View.VISIBLE);
                // This purchase is still active
                statusText.setText(joinLines(getString(R.string.purchase_still_running_do_not_buy), getValidUntilText()));
                return;
            }

            // Legacy subscription grace, suspended or revoked subscription warnings
            showSubscriptionWarning();

            // Get all packages and their pricing
            HashMap<String, SkuDetail> table = marketManager.getSkuDetails();
            // A null table means the offers are not loaded. The spinner is shown and the buttons
            // stay as they were.
            if (table == null) {
                progressBar.setVisibility(View.VISIBLE);
                return;
            }

            Analytics.logOfferCount(table.size());
            // Offers whose SKU is missing from MarketConfig's map, or that have no detail, are
            // skipped. Durations other than 1, 3 and 12 months bind no button. If two offers share
            // a duration, the one visited later in HashMap order wins.
            for (String sku : table.keySet()) {
                MarketPackage mp = MarketConfig.getSkuMap().get(sku);
                if (mp == null) {
                    continue;
                }
                //get package details
                SkuDetail spd = table.get(sku);
                if (spd == null) {
                    continue;
                }

                if (mp.getDuration() == PackageDuration.month12) {
                    bindPackageButton(annualButton, spd);
                } else if (mp.getDuration() == PackageDuration.month3) {
                    bindPackageButton(threeMonthButton, spd);
                } else if (mp.getDuration() == PackageDuration.month1) {
                    bindPackageButton(monthlyButton, spd);
                }
            }
        } else {
            hidePackageButtons();

            // Legacy subscription in its grace time
            if (PurchaseManager.getPurchaseManager(this).isInLegacySubscriptionGrace()) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("اشتراک قدیمی شما در مایکت تمدید نشده و به‌زودی به پایان می‌رسد. این بسته دیگر فروخته نمی‌شود، بنابراین دسترسی شما تا ۱۰ روز باز می‌ماند تا فرصت داشته باشید. اگر فکر می‌کنید اشتباهی رخ داده، از بخش «انتقاد و پیشنهاد» به ما اطلاع دهید.");
                return;
            }

            // Purchase belongs to another market
            String crossMarketMsg = getCrossMarketNotice();
            if (crossMarketMsg != null) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(crossMarketMsg);
                return;
            }

            String remaining = null;
            // This purchase is still active; describe it by duration.
            if (packageType == PackageDuration.month12) {
                remaining = getString(R.string.purchase_active_year);
            } else if (packageType == PackageDuration.month3) {
                remaining = getString(R.string.purchase_active_3month);
            } else if (packageType == PackageDuration.month1) {
                remaining = getString(R.string.purchase_active_month);
            }

            // Also show the expiry date.
            String validUntil = getValidUntilText();

            // The status is left unchanged when neither part exists. When both exist, joinLines
            // places them on two lines.
            if (remaining != null || validUntil != null) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(joinLines(remaining, validUntil));
            }
        }

        // Registration continues in GoalActivity only when a valid purchase reached this point.
        if (registerMode && isValid) {
            Intent intent_main = new Intent(this, GoalActivity.class);
            intent_main.putExtra("IS_REGISTER", true);
            startActivity(intent_main);
            overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }
    }

    /**
     * The button text is the label, a newline, then the price, with the price enlarged 1.3 times.
     * For example, label "Annual" (6 chars) and price "100" give "Annual\n100", and the span runs
     * from 7 to 10, exactly over the price. The activity becomes the listener, so onClick maps the
     * button ID to a SKU.
     */
    public final void bindPackageButton(AppCompatButton button, SkuDetail spd) {
        String priceString = spd.getLabel();
        String fixedAmount = spd.getPrice();

        SpannableString spannableString = new SpannableString(priceString + "\n" + fixedAmount);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), priceString.length() + 1, priceString.length() + 1 + fixedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        button.setText(spannableString);
        button.setOnClickListener(this);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Notice for a purchase that belongs to another market
     */
    public final String getCrossMarketNotice() {
        PurchaseManager pm = PurchaseManager.getPurchaseManager(this);
        int crossMarketId = pm.getForeignEntitlementMarketId();
        // A market ID of zero or below means no entitlement from another market. The null return
        // lets showPackages go on to the duration text.
        if (crossMarketId <= 0) return null;
        String exp = null;
        long exp0 = pm.getPurchaseExpireTime();
        // The expiry date is included only when a positive expiry time is stored.
        if (exp0 > 0) {
            exp = AppUtils.formatDate(exp0);
        }
        return MarketNames.crossMarketNotice(crossMarketId, 2, exp);
    }

    /**
     * Help link for the market of this build
     */
    public final String getHelpUrl() {
        // The secondary market is checked before the primary. A build that is neither gets null,
        // which is passed to the dialog as its link.
        if (MarketChecks.isSecondaryMarket()) {
            return StoreNotices.secondaryHelpUrl();
        } else if (MarketChecks.isPrimaryMarket()) {
            return StoreNotices.primaryHelpUrl();
        }
        return null;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // The ActionBar title and home buttons are turned off before AppUtils applies the store
        // title to the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        AppUtils.setupToolbar(this, toolbar, "فروشگاه");
        AppCompatImageButton menuButton = (AppCompatImageButton) toolbar.findViewById(R.id.button_store_menu);

        // The menu opens only if the toolbar layout contains the menu button.
        if (menuButton != null) {
            menuButton.setOnClickListener(v -> showStoreMenu(v));
        }
    }


    /**
     * Show store menu
     */
    public final void showStoreMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(this, anchorView);
        // The click listener below matches ID 9001. Other IDs return false, so the menu handles
        // them itself.
        popupMenu.getMenu().add(0, 9001, 0, R.string.recheck_purchase);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 9001) {
                recheckPurchase();
                return true;
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Force a recheck of purchases / subscriptions
     */
    public final void recheckPurchase() {
        // Enters waiting mode first so buy taps are ignored. The result then goes to
        // recheckCallback, and no 30-second watchdog is armed.
        showAwaitingPurchase();
        marketManager.resolvePendingPurchase(recheckCallback);
    }

    /**
     * Null-tolerant join: ("a", null) gives "a", (null, "b") gives "b", two nulls give null, and
     * otherwise the result is "a\nb".
     */
    public final String joinLines(String a, String b) {
        if (a == null) return b;
        if (b == null) return a;
        return new StringBuilder(a).append("\n").append(b).toString();
    }

    /**
     * Returns 0 when the SKU, service, table or offer is missing, or when parsing throws, so
     * revenue logging does not fail on a missing price.
     */
    public final long getPackagePrice(String sku) {
        try {
            if (sku == null || marketManager == null) {
                return 0;
            }
            HashMap<String, SkuDetail> table = marketManager.getSkuDetails();
            if (table == null) {
                return 0;
            }
            SkuDetail offer = table.get(sku);
            if (offer == null) {
                return 0;
            }
            return Analytics.parsePrice(offer.getPrice());
        } catch (Exception e) {
            return 0;
        }
    }

    public final String getValidUntilText() {
        PurchaseManager pm = PurchaseManager.getPurchaseManager(this);
        long exp = pm.getPurchaseExpireTime();
        // A zero or negative expiry time gives null, which joinLines and showPackages treat as
        // having no expiry line.
        if (exp <= 0) {
            return null;
        }
        return getString(R.string.subscription_valid_until, AppUtils.formatDate(exp));
    }
}
