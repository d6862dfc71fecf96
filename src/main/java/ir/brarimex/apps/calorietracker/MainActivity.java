/*
 * Runs the home screen: it wires the toolbar, navigation drawer, quick-action FAB toolbar, article
 * carousels, calorie and macro rings and a water panel, and keeps them current. onCreate loads
 * settings, the purchase manager and the database and builds the views; onResume calls
 * refreshData, which enforces entitlements, updates the subscription UI and starts HomeLoadTask
 * and DayLoadTask. DayLoadTask publishes currentDay and dailyCalorie on the main thread and then
 * calls updateCalorieChart, which builds the ring series once through setupCharts and animates
 * them by series index, using previousCalorieDiff to decide which ring to empty first. The water
 * panel opens from the circular loader, edits waterCount in 125 ml steps and is written back to
 * the database by hideWaterPanel or onStop. Most taps arrive in onClick, which dispatches on the
 * tapped view's id.
 */
package ir.brarimex.apps.calorietracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.github.jorgecastillo.FillableLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.hookedonplay.decoviewlib.DecoView;
import com.mikhaellopez.circularimageview.CircularImageView;

import ir.brarimex.apps.calorietracker.market.EntitlementEnforcer;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.ServerEntitlement;
import ir.brarimex.apps.calorietracker.market.enums.MarketQueryResult;
import ir.brarimex.apps.calorietracker.models.Blog;
import ir.brarimex.apps.calorietracker.models.DailyNutrition;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;
import ir.brarimex.apps.calorietracker.models.response.ArticleArrayResponse;
import ir.brarimex.apps.calorietracker.pedometer.PedometerActivity;
import ir.brarimex.apps.calorietracker.views.CirclePageIndicator;
import ir.brarimex.apps.calorietracker.views.circularloader.MyCircularLoader;
import ir.brarimex.apps.calorietracker.views.fabtoolbar.FabToolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.Analytics;
import unnamed.AnalyticsLogger;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.AppInfoProvider;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BlogListAdapter;
import unnamed.BannerUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CalendarDate;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;
import unnamed.ChangeLog2;
import unnamed.ChartAnimation;
import unnamed.ChartLabel;
import unnamed.ChartSeries;
import androidx.core.content.ContextCompat;
import unnamed.FontProvider;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import unnamed.MarketPurchaseService;
import unnamed.MaskEvaluator;
import unnamed.MaskPathBuilder;
import unnamed.NetworkUtils;
import androidx.core.app.ActivityCompat;
import unnamed.ProgressPagerAdapter;
import unnamed.RateHelper;
import androidx.core.content.res.ResourcesCompat;
import io.codetail.animation.ViewAnimationUtils;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.SyncScheduler;
import unnamed.ToastHelper;
import androidx.transition.TransitionManager;
import unnamed.WeightBottomSheet;

/**
 * Screen controller and the single click listener for its buttons, drawer header and social icons.
 * Its state lives in public fields that are shared between lifecycle callbacks, the two AsyncTask
 * inner classes and animation callbacks; apart from the doInBackground bodies, all of them run on
 * the main thread.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Distance the half-glass icons travel during animateAddWater and animateSubWater. The end
     * listener sets translationY to the positive value, so every run after the first moves from
     * below the rest position to above it.
     */
    private static final int WATER_ICON_LIFT_DP = 40;
    /**
     * Bounds of the size animation on calorieRemainingText in updateCalorieChart: showing the
     * nutrition rows shrinks it from 22 to 16, and hiding them grows it back.
     * TextView.setTextSize(float) reads these values as scaled pixels.
     */
    private static final float CALORIE_NORMAL_TEXT_SIZE = 22f;
    private static final float CALORIE_COMPACT_TEXT_SIZE = 16f;

    // Views
    public RelativeLayout parentLayout;
    public Button closeButton;
    public ImageView bodyImage;
    public DrawerLayout drawerLayout;
    public ImageView glassesImage;
    public AppSettings programManager;
    public ImageView levelsImage;
    public MaterialDialog noteDialog;
    public ImageView halfAddImage;
    public ImageView halfSubImage;
    public CalorieDatabase dataManager;
    public FillableLoader fillableLoader;
    public DecoView calorieChart;
    public FloatingActionButton positiveButton;
    public FabToolbar fabToolbar;
    public FloatingActionButton negativeButton;
    public AppCompatButton calorieTodayButton;
    public TextView waterText;
    public TextView profileNameText;
    public AppCompatButton calorieDayButton;
    public TextView calorieRemainingText;
    public AppCompatImageButton changeChartButton;
    /**
     * Alternates 0, 1, 0 with each tap of changeChartButton.
     */
    public int chartMode;
    public TextView chartTitleText;
    public FloatingActionButton fab;
    public ConstraintLayout collapsingLayout;
    public PurchaseManager purchaseManager;
    public DecoView proteinChart;
    public DecoView carbChart;
    public DecoView fatChart;
    public TextView goalWeightText;
    public View subscriptionWarningCard;
    public LinearLayoutCompat nutritionChartLayout;
    public TextView subscriptionWarningText;
    public ConstraintLayout nutritionLayout;
    public NavigationView navigationView;
    public TextView proteinText;
    public TextView fatText;
    public TextView carbText;
    /**
     * Gained minus consumed calories of the day last drawn. updateCalorieChart compares it with
     * the new difference to decide which ring series to empty before filling another, then stores
     * the new difference here. DayLoadTask.onPreExecute also sets it from the outgoing day.
     */
    public int previousCalorieDiff;
    public CircularImageView profileImage;
    public AppCompatButton bmiButton;
    public AppCompatButton pedometerButton;
    public RelativeLayout bmiLayout;
    public AppBarLayout appBarLayout;
    public RecyclerView healthRecycler;
    public RecyclerView cookRecycler;
    public RecyclerView sportRecycler;
    public RecyclerView guideRecycler;
    /**
     * Set to false when the app bar is scrolled through its whole range, and to true on the first
     * offset short of that. This hides calorieDayButton once per return instead of on every offset
     * event.
     */
    public boolean appBarCollapsed;
    public BlogListAdapter healthAdapter;
    public BlogListAdapter guideAdapter;
    public BlogListAdapter cookAdapter;
    public BlogListAdapter sportAdapter;
    public MyCircularLoader waterLoader;
    /**
     * True from the loader tap that opens the water panel until hideWaterPanel runs. While it is
     * set, onBackPressed closes the panel instead of leaving, and onStop saves waterCount.
     */
    public boolean waterMaskActive;
    public RelativeLayout activatorMask;

    // Data
    public Day currentDay = null;
    /**
     * Guards setupCharts so the series are added once; a second call would delete and re-add every
     * series.
     */
    public boolean chartInitialized = false;
    /**
     * Two back presses within this many milliseconds leave the screen; lastBackPressTime holds the
     * earlier press.
     */
    public int backPressIntervalMs = 2000;
    public long lastBackPressTime = 0L;
    /**
     * Water amount being edited, in ml according to the comments at the plus button and in
     * DayLoadTask. It is seeded from currentDay on load and when the panel opens, and it reaches
     * the database only through hideWaterPanel and onStop.
     */
    public int waterCount = 0;
    /**
     * Divisor of every calorie ring angle in updateCalorieChart; DayLoadTask.onPostExecute
     * replaces it with the computed daily value.
     */
    public int dailyCalorie = 1;
    /**
     * Toggled by changeChartButton before updateCalorieChart(false) runs. When true, the nutrition
     * rows are hidden and the remaining-calorie text is enlarged; when false, the rows come back.
     */
    public boolean chartFlipped = false;

    /**
     * Installs the app_bar toolbar as the action bar with no title and no up arrow. button_back
     * then opens or closes the drawer on the right edge instead of navigating back.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (toolbar != null) {
            AppCompatImageButton backButton = (AppCompatImageButton) findViewById(R.id.button_back);

            // drawerLayout is assigned in setupViews, which onCreate calls after this method. The
            // lambda reads the field at tap time, so it is set by then. Errors from the drawer
            // calls are printed and ignored.
            backButton.setOnClickListener(view -> {
                try {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    } else {
                        drawerLayout.openDrawer(Gravity.RIGHT);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

        }
    }

    // ========================================================================
    // View Initialization & Setup
    private void setupViews() {
        // Looks up and wires every view of the screen except the macro texts, which onCreate finds
        // afterwards. Several listeners registered here read fields that are assigned further
        // down, such as calorieTodayButton and fabToolbar. They read them only when events arrive,
        // so every field must be set before this method returns.
        collapsingLayout = (ConstraintLayout) findViewById(R.id.layout_constraint_collapsing);
        View layoutChartParent;

        // Calorie Day Button
        calorieDayButton = (AppCompatButton) findViewById(R.id.button_calorie_day);
        chartTitleText = (TextView) findViewById(R.id.text_view_title_graph);
        calorieDayButton.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, DayCalorieActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        // Starts hidden; the app bar listener below shows it once the bar is fully collapsed.
        calorieDayButton.setVisibility(View.GONE);

        // Chart Mode Button
        changeChartButton = (AppCompatImageButton) findViewById(R.id.button_change_chart);

        // The animated icon is started once here. Each tap below swaps in a fresh instance and
        // starts it, so the animation replays on every tap.
        AnimatedVectorDrawableCompat animatedIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_fire_burn);
        changeChartButton.setImageDrawable(animatedIcon);
        animatedIcon.start();

        changeChartButton.setOnClickListener(view -> {
            try {
                AnalyticsLogger eventLogs = new AnalyticsLogger(MainActivity.this);
                eventLogs.logExpandNutritionHome();
            } catch (Exception ignored) {
            }

            // Each tap spins the button from 0 to 180 degrees around Y in 200 ms. Because the
            // start value is explicit, a second tap jumps back to 0 before spinning again.
            ObjectAnimator go = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 180f);
            go.setDuration(200);
            go.setInterpolator(new AccelerateDecelerateInterpolator());
            go.start();
            chartFlipped = !chartFlipped;

            // Wraps at 2, so the mode alternates 0, 1, 0.
            chartMode++;
            if (chartMode == 2) {
                chartMode = 0;
            }

            AnimatedVectorDrawableCompat newIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_fire_burn);
            changeChartButton.setImageDrawable(newIcon);
            newIcon.start();

            try {
                // Passing false asks updateCalorieChart for the layout transition, which is driven
                // by the chartFlipped value toggled just above. The ring events and texts are sent
                // again as well. Exceptions are printed, so a tap cannot crash the screen.
                updateCalorieChart(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        // Subscription Warning
        subscriptionWarningCard = findViewById(R.id.card_subscription_warning);
        subscriptionWarningText = (TextView) findViewById(R.id.text_view_subscription_warning);
        // The card and its text may be absent from the layout. Both this listener and
        // updateSubscriptionWarning skip their work when the card is null.
        if (subscriptionWarningCard != null) {
            subscriptionWarningCard.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, StoreActivity.class)));
        }

        // Navigation Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigation(navigationView);
            navigationView.getMenu().setGroupVisible(R.id.menu_group_default, true);

            View headerView = navigationView.getHeaderView(0);
            profileNameText = (TextView) headerView.findViewById(R.id.text_view_profile);
            goalWeightText = (TextView) headerView.findViewById(R.id.text_view_goal_weight);
            profileImage = (CircularImageView) headerView.findViewById(R.id.image_view_profile);

            // social
            RelativeLayout socialLayout = (RelativeLayout) navigationView.getMenu().findItem(R.id.nav_menu_social).getActionView();
            // The four social icons sit in the action view of one menu item rather than being menu
            // entries. Their clicks therefore reach this activity's onClick, not the navigation
            // item listener.
            ImageView instagramImage = (ImageView) socialLayout.findViewById(R.id.image_view_instagram);
            ImageView telegramImage = (ImageView) socialLayout.findViewById(R.id.image_view_telegram);
            ImageView twitterImage = (ImageView) socialLayout.findViewById(R.id.image_view_twitter);
            ImageView aparatImage = (ImageView) socialLayout.findViewById(R.id.image_view_aparat);

            headerView.setOnClickListener(this);
            instagramImage.setOnClickListener(this);
            telegramImage.setOnClickListener(this);
            twitterImage.setOnClickListener(this);
            aparatImage.setOnClickListener(this);
        }

        // Quick Action Buttons
        AppCompatButton activityButton = (AppCompatButton) findViewById(R.id.button_add_activity);
        AppCompatButton foodButton = (AppCompatButton) findViewById(R.id.button_add_food);
        AppCompatButton noteButton = (AppCompatButton) findViewById(R.id.button_add_note);
        AppCompatButton weightButton = (AppCompatButton) findViewById(R.id.button_add_weight);

        // Action Button Icons
        activityButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_directions_run_black_24dp, null),
                null, null);
        foodButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_restaurant_menu_black_24dp, null),
                null, null);
        noteButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edit_black_24dp, null),
                null, null);
        weightButton.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_scale, null),
                null, null);

        // Feature Buttons
        pedometerButton = (AppCompatButton) findViewById(R.id.button_pedometer);
        AppCompatButton moreHealthButton = (AppCompatButton) findViewById(R.id.button_more_health);
        AppCompatButton moreSportButton = (AppCompatButton) findViewById(R.id.button_more_sport);
        AppCompatButton moreCookButton = (AppCompatButton) findViewById(R.id.button_more_cook);
        AppCompatButton moreGuideButton = (AppCompatButton) findViewById(R.id.button_more_guide);
        bmiButton = (AppCompatButton) findViewById(R.id.button_bmi);
        bmiLayout = (RelativeLayout) findViewById(R.id.layout_bmi);
        AppCompatButton weightTrackingButton = (AppCompatButton) findViewById(R.id.button_more_weight);

        // Set Click Listeners
        activityButton.setOnClickListener(this);
        foodButton.setOnClickListener(this);
        noteButton.setOnClickListener(this);
        weightButton.setOnClickListener(this);

        pedometerButton.setOnClickListener(this);
        moreHealthButton.setOnClickListener(this);
        moreSportButton.setOnClickListener(this);
        moreCookButton.setOnClickListener(this);
        moreGuideButton.setOnClickListener(this);
        bmiButton.setOnClickListener(this);
        weightTrackingButton.setOnClickListener(this);

        // App Bar Layout
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Runs on every app bar offset change, so any scroll closes the FAB toolbar. At full
        // collapse, when the absolute offset reaches getTotalScrollRange, calorieDayButton
        // appears. On any other offset calorieTodayButton is enabled, and on the first such event
        // after a full collapse calorieDayButton is hidden again. Example with range 400: offset
        // -400 shows the button, then -390 hides it.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            closeFabToolbar();
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (calorieDayButton != null) {
                    calorieDayButton.setVisibility(View.VISIBLE);
                }
                appBarCollapsed = false;
            } else {
                calorieTodayButton.setEnabled(true);
                if (!appBarCollapsed) {
                    appBarCollapsed = true;
                    if (calorieDayButton != null) {
                        calorieDayButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // FAB Setup
        fab = (FloatingActionButton) findViewById(R.id.fab_button);
        // Opens the FAB toolbar only when it is closed. fabToolbar is assigned a few lines below,
        // which works because the click is handled later.
        fab.setOnClickListener(view -> {
            if (!fabToolbar.isOpened()) {
                fabToolbar.open();
            }
        });

        fabToolbar = (FabToolbar) findViewById(R.id.fabtoolbar);
        fabToolbar.setFab(fab);

        calorieTodayButton = (AppCompatButton) findViewById(R.id.button_calorie_today);
        calorieTodayButton.setOnClickListener(view -> {
            startActivity(new Intent(MainActivity.this, DayCalorieActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });

        // Chart Setup
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Sizes the chart container from the screen width. Tablets get two thirds, so 1200 px wide
        // gives 800 px; phones get thirteen fifteenths, so 1080 px wide gives 936 px. The tablet
        // padding values are raw pixels.
        layoutChartParent = (RelativeLayout) findViewById(R.id.layout_chart_parent);
        calorieChart = (DecoView) findViewById(R.id.calorie_chart_view);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        ViewGroup.LayoutParams params = layoutChartParent.getLayoutParams();
        if (AppUtils.isTablet(getWindowManager())) {
            params.height = ((displaymetrics.widthPixels * 2) / 3);
            layoutChartParent.setLayoutParams(params);
            layoutChartParent.setPadding(16, 44, 16, 16);
        } else {
            params.height = ((displaymetrics.widthPixels * 13) / 15);
            layoutChartParent.setLayoutParams(params);
        }

        // Article Recycler Views
        healthRecycler = (RecyclerView) findViewById(R.id.recycler_view_health);
        sportRecycler = (RecyclerView) findViewById(R.id.recycler_view_sport);
        cookRecycler = (RecyclerView) findViewById(R.id.recycler_view_cook);
        guideRecycler = (RecyclerView) findViewById(R.id.recycler_view_guide);

        // Each carousel is horizontal with reverse layout and stack-from-end; the constructor's
        // third argument and setReverseLayout both set reverse layout. Together with
        // Collections.reverse in the load methods, this decides which article shows at the start
        // edge. setHasFixedSize tells RecyclerView that adapter changes do not resize the view.
        LinearLayoutManager healthLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        healthLayoutManager.setReverseLayout(true);
        healthLayoutManager.setStackFromEnd(true);
        healthRecycler.setHasFixedSize(true);

        LinearLayoutManager sportLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        sportLayoutManager.setReverseLayout(true);
        sportLayoutManager.setStackFromEnd(true);
        sportRecycler.setHasFixedSize(true);

        LinearLayoutManager cookLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        cookLayoutManager.setReverseLayout(true);
        cookLayoutManager.setStackFromEnd(true);
        cookRecycler.setHasFixedSize(true);

        LinearLayoutManager guideLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        guideLayoutManager.setReverseLayout(true);
        guideLayoutManager.setStackFromEnd(true);
        guideRecycler.setHasFixedSize(true);


        healthRecycler.setLayoutManager(healthLayoutManager);
        sportRecycler.setLayoutManager(sportLayoutManager);
        cookRecycler.setLayoutManager(cookLayoutManager);
        guideRecycler.setLayoutManager(guideLayoutManager);

        // Four Retrofit requests are enqueued at once and can answer in any order. Their callbacks
        // run on the main thread and create and attach the adapters, so healthAdapter and the
        // others stay null until their response arrives.
        loadHealthArticles();
        loadCookArticles();
        loadSportArticles();
        loadGuideArticles();

        // Water Tracker Setup
        setupWaterViews();

    }

    /**
     * Asks the package manager for the package; NameNotFoundException means it is not installed
     * and yields false. On API 30 and later, the answer also depends on the package visibility the
     * app declares.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Opens Instagram application if installed, otherwise the browser.
     */
    public final void openInstagram() {
        // Analytics errors are swallowed so that logging cannot block navigation.
        try {
            AnalyticsLogger logger = new AnalyticsLogger(this);
            logger.logOpenInstagram();
        } catch (Exception ignored) {
        }
        Uri instagramURI = Uri.parse(getString(R.string.instagram_uri));
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, instagramURI);
        // Pinning the package sends the link to that app. When the app is missing, startActivity
        // throws ActivityNotFoundException, and the same URI is opened without a package so that
        // any handler, such as a browser, can take it.
        instagramIntent.setPackage("com.instagram.android");
        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_uri))));
        }
    }

    /**
     * Opens Telegram application if installed, otherwise the browser.
     */
    public final void openTelegram() {
        try {
            AnalyticsLogger logger = new AnalyticsLogger(this);
            logger.logOpenTelegram();
        } catch (Exception ignored) {
        }
        openTelegramLink(getString(R.string.telegram_url));
    }

    /**
     * Opens Twitter application if installed, otherwise the browser.
     */
    public final void openTwitter() {
        // First tries an app-scheme link pinned to the app's package, with FLAG_ACTIVITY_NEW_TASK.
        // If no activity can take it, the web URI from resources is opened with any handler.
        Intent twitterIntent;
        try {
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=exampleapp"));
            twitterIntent.setPackage("com.twitter.android");
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(twitterIntent);
        } catch (ActivityNotFoundException e) {
            twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_uri)));
            startActivity(twitterIntent);
        }
    }

    /**
     * Runs on every onResume, and again after checkMarketStatus finds an active purchase.
     * Entitlements are enforced before updateSubscriptionMenu and updateSubscriptionWarning so
     * both read the enforced state. Sync scheduling, the purchase log sync and the "app-open"
     * server entitlement check come next, then the banner and the two background loads. The loads
     * finish later, so the profile header and goal-weight card set below use the program state
     * loaded now, not the tasks' results.
     */
    public final void refreshData() {
        if (programManager == null)
            programManager = AppSettings.getInstance(getApplicationContext());
        Log.d("RESUME", "RESUME : " + Locale.getDefault().toString());
        closeFabToolbar();
        EntitlementEnforcer.enforce(this);
        updateSubscriptionMenu();
        updateSubscriptionWarning();
        SyncScheduler.schedule(getApplicationContext());
        PurchaseManager tempPurchaseManager = PurchaseManager.getPurchaseManager(getApplicationContext());
        tempPurchaseManager.syncPurchaseLogIfNeeded();
        ServerEntitlement.checkIfNeeded(getApplicationContext(), "app-open");
        BannerUtils.loadBanner(this,
                findViewById(R.id.card_banner),
                (ImageView) findViewById(R.id.image_view_banner));
        loadHomeData();
        loadDayData();

        // When the program or its user is missing, state is reloaded from storage before the user
        // fields are read. From here on, the code assumes getProgram() returns a program.
        if (programManager.getProgram() == null || programManager.getProgram().getUser() == null)
            programManager.loadState();

        if (programManager.getProgram().getUser() != null) {
            profileNameText.setText(programManager.getProgram().getUser().getName());


            // A non-empty image path is loaded with Glide with both disk and memory caches
            // bypassed, so a new picture saved under the same path appears on the next resume.
            // Otherwise getGender() picks the placeholder, with true giving img_profile_boy.
            if (programManager.getProgram().getUser().getImage() != null
                    && programManager.getProgram().getUser().getImage().length() > 0) {

                Glide.with(this)
                        .load(programManager.getProgram().getUser().getImage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .into(profileImage);

            } else {
                if (programManager.getProgram().getUser().getGender()) {
                    profileImage.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.img_profile_boy));
                } else {
                    profileImage.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.img_profile_girl));
                }
            }
        }
        // An adapter stays null until its article request succeeds. For the adapters that exist,
        // this rebinds the visible items on each resume.
        if (healthAdapter != null)
            healthAdapter.notifyDataSetChanged();

        if (cookAdapter != null)
            cookAdapter.notifyDataSetChanged();

        if (sportAdapter != null)
            sportAdapter.notifyDataSetChanged();

        if (guideAdapter != null)
            guideAdapter.notifyDataSetChanged();


        //Weight Container
        CardView weightContainer = (CardView) findViewById(R.id.card_goal_weight);
        AppCompatButton goalWeightButton = (AppCompatButton) findViewById(R.id.button_goal_weight);
        goalWeightButton.setOnClickListener(this);

        // The goal-weight prompt shows only when there is no valid purchase, no goal weight is set
        // (<= 0), and currentKg lies at least 2 away from idealWeight. Example with ideal 70:
        // current 71 satisfies 68 < 71 < 72 and hides the card, while 72 fails the upper bound and
        // shows it.
        if (!purchaseManager.isPurchaseValid() && programManager.getProgram().getGoalWeight() <= 0) {

            int idealWeight = CalorieCalculator.calculateIdealWeight(programManager.getProgram().getUser().getGender(), programManager.getProgram().getUser().getHeight());
            // Integer division truncates: a stored value of 71900 gives currentKg 71.
            int currentKg = (programManager.getProgram().getUser().getCurrentWeight() / 1000);
            if (idealWeight != currentKg && (!(currentKg > idealWeight - 2 && currentKg < idealWeight + 2))) {
                goalWeightButton.setText("\u0634\u0645\u0627 \u0647\u0646\u0648\u0632 \u0648\u0632\u0646 \u0647\u062f\u0641 \u062e\u0648\u062f \u0631\u0627 \u062a\u0639\u06cc\u06cc\u0646 \u0646\u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f. \u0648\u0632\u0646 \u0645\u0646\u0627\u0633\u0628 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 "
                        + idealWeight + " \u06a9\u06cc\u0644\u0648 \u06af\u0631\u0645 \u0627\u0633\u062a.");
                weightContainer.setVisibility(View.VISIBLE);
            } else {
                weightContainer.setVisibility(View.GONE);
            }
        } else {
            weightContainer.setVisibility(View.GONE);
        }
    }

    // ========================================================================
    // Chart Update Logic
    public final void updateCalorieChart(boolean modeChanged) {
        // Initialize chart on first update
        if (!chartInitialized) {
            // setupCharts must run before any addEvent, because every event below addresses a
            // series by the index it received from its addSeries position there.
            setupCharts();
            chartInitialized = true;
        }

        // Initialize chart views
        if (nutritionLayout == null) {
            // nutritionLayout doubles as the marker that these three views have been looked up;
            // they are fetched once and then reused.
            nutritionChartLayout = (LinearLayoutCompat) findViewById(R.id.layout_linear_nutrition_chart);
            nutritionLayout = (ConstraintLayout) findViewById(R.id.layout_linear_nutrition);
            calorieRemainingText = (TextView) findViewById(R.id.text_view_calorie_remaining);
        }

        // Find text views
        TextView remainingText = (TextView) findViewById(R.id.text_view_cal_remaining);
        TextView dailyText = (TextView) findViewById(R.id.text_view_cal_daily);
        TextView consumedText = (TextView) findViewById(R.id.text_view_cal_food);
        TextView gainedText = (TextView) findViewById(R.id.text_view_cal_activity);

        // Handle chart layout animation
        if (!modeChanged) {
            // The delayed transition must start before applyTo so that the visibility and scale
            // changes in the ConstraintSet animate instead of jumping. DayLoadTask passes true and
            // skips this block, so loading data never moves the layout.
            TransitionManager.beginDelayedTransition(collapsingLayout);

            ConstraintSet collapsingSet = new ConstraintSet();
            collapsingSet.clone(collapsingLayout);

            if (!chartFlipped) {
                // Nutrition charts visible - shrink the remaining calorie text
                collapsingSet.setVisibility(nutritionLayout.getId(), ConstraintSet.VISIBLE);
                collapsingSet.setVisibility(nutritionChartLayout.getId(), ConstraintSet.VISIBLE);
                // calorieRemainingText is hidden at once and shown again after 800 ms by a Handler
                // on the main looper. The size animation therefore runs while the text is
                // invisible, and the text reappears at the compact size.
                ValueAnimator anim = ValueAnimator.ofFloat(CALORIE_NORMAL_TEXT_SIZE, CALORIE_COMPACT_TEXT_SIZE);
                anim.addUpdateListener(valueAnimator -> calorieRemainingText.setTextSize((Float) valueAnimator.getAnimatedValue()));
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(800L);
                anim.start();

                calorieRemainingText.setVisibility(View.GONE);
                new Handler().postDelayed(() -> calorieRemainingText.setVisibility(View.VISIBLE), 800);
            } else {
                // Nutrition charts hidden - enlarge the remaining calorie text
                collapsingSet.setVisibility(nutritionLayout.getId(), ConstraintSet.GONE);
                collapsingSet.setVisibility(nutritionChartLayout.getId(), ConstraintSet.GONE);

                // remainingText is scaled by 1.8 through the ConstraintSet, so it grows within the
                // same transition that hides the nutrition rows.
                collapsingSet.setScaleX(remainingText.getId(), 1.8f);
                collapsingSet.setScaleY(remainingText.getId(), 1.8f);
                ValueAnimator anim = ValueAnimator.ofFloat(CALORIE_COMPACT_TEXT_SIZE, CALORIE_NORMAL_TEXT_SIZE);
                anim.addUpdateListener(valueAnimator -> calorieRemainingText.setTextSize((Float) valueAnimator.getAnimatedValue()));
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(500L);
                anim.start();

                calorieRemainingText.setVisibility(View.GONE);
                // The text grows over 500 ms while hidden and reappears after 700 ms, which is
                // later than the animation's end.
                new Handler().postDelayed(() -> calorieRemainingText.setVisibility(View.VISIBLE), 700);
            }
            collapsingSet.applyTo(collapsingLayout);
        }

        if (calorieRemainingText != null) {
            chartTitleText.setText(AppUtils.today().getLongDate());
        }

        boolean canTrackWeightChange = programManager.hasMonthlyWeightChange();
        // The label and white colour are reset here and rewritten further down, once dif is known.
        calorieRemainingText.setText("\u06a9\u0627\u0644\u0631\u06cc\n \u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \n");
        calorieRemainingText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorWhite));
        // The sign and size of difference select one of four regions: exactly 0, within (0,
        // daily], above daily, and below 0. Example with daily 2000: a difference of 500 turns
        // series 3 to 500 * 360 / 2000 = 90 degrees.
        int difference = currentDay.getGainedCalorie() - currentDay.getConsumedCalorie();

        // ====================================================================
        // Chart Animation Logic
        // Series indexes: 2 = below zero, 3 = remaining, 4 = overflow
        // ====================================================================
        if (difference == 0) {
            // In each region, the series left over from the previous region is emptied first and
            // the new series fills after it. Here a previous negative balance empties series 2
            // from 800 ms; a previous overflow empties series 4 from 800 ms and then series 3 from
            // 1600 ms.
            if (previousCalorieDiff < 0) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(1500L).setIndex(2).setDelay(800L).build());
            } else if (previousCalorieDiff > programManager.getProgram().getDailyCalorie()) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(4).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(1500L).setIndex(3).setDelay(1600L).build());
            } else {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(2000L).setIndex(3).setDelay(700L).build());
            }
        } else if (difference > 0 && difference <= programManager.getProgram().getDailyCalorie()) {
            // Example: previous -300, difference 500, daily 2000. Series 2 empties over 800 ms
            // starting at 800 ms, then series 3 grows to 90 degrees from 1600 ms, so the two rings
            // never animate at the same time.
            if (previousCalorieDiff < 0) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(2).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(difference * 360.0F / dailyCalorie)
                        .setDuration(1500L).setIndex(3).setDelay(1600L).build());
            } else if (previousCalorieDiff > programManager.getProgram().getDailyCalorie()) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(4).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(difference * 360.0F / dailyCalorie)
                        .setDuration(1500L).setIndex(3).setDelay(1600L).build());
            } else {
                // When the balance stays within range, series 3 moves straight to its new angle
                // after 100 ms.
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(difference * 360.0F / dailyCalorie)
                        .setDuration(2000L).setIndex(3).setDelay(100L).build());
            }
        } else if (difference > programManager.getProgram().getDailyCalorie()) {
            // Above the daily amount, series 3 is filled to a full 360 first, and series 4 then
            // draws only the excess. Example with daily 2000 and difference 2500: (2500 - 2000) *
            // 360 / 2000 = 90 degrees on series 4. From a negative start, three stages begin at
            // 800, 1600 and 2600 ms.
            if (previousCalorieDiff < 0) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(2).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(360.0F)
                        .setDuration(1000L).setIndex(3).setDelay(1600L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder((difference - dailyCalorie) * 360.0F / dailyCalorie)
                        .setDuration(1000L).setIndex(4).setDelay(2600L).build());
            } else if (previousCalorieDiff <= programManager.getProgram().getDailyCalorie()) {
                // A previous value that was still within range skips the below-zero stage: series
                // 3 fills from 800 ms and the excess follows at 1600 ms.
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(360.0F)
                        .setDuration(800L).setIndex(3).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder((difference - dailyCalorie) * 360.0F / dailyCalorie)
                        .setDuration(1500L).setIndex(4).setDelay(1600L).build());
            } else {
                // When the previous value was already above daily, only series 4 moves, to the new
                // excess angle.
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder((difference - dailyCalorie) * 360.0F / dailyCalorie)
                        .setDuration(2000L).setIndex(4).setDelay(800L).build());
            }
        } else if (difference < 0) {
            // This test bounds by dailyCalorie, while the other branches bound by
            // getDailyCalorie().
            if (previousCalorieDiff >= 0 && previousCalorieDiff <= dailyCalorie) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(3).setDelay(800L).build());
                // Below zero, series 2 draws the deficit measured back from a full circle. With
                // daily 2000 and difference -500: 360 - (2000 - 500) * 360 / 2000 = 90 degrees.
                // belowZeroSeries spins counter-clockwise, so it grows the opposite way to series
                // 3.
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(360.0F - (dailyCalorie + difference) * 360.0F / dailyCalorie)
                        .setDuration(1500L).setIndex(2).setDelay(1600L).build());
            } else if (previousCalorieDiff > dailyCalorie) {
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(800L).setIndex(4).setDelay(800L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(0.0F)
                        .setDuration(1000L).setIndex(3).setDelay(1600L).build());
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(360.0F - (dailyCalorie + difference) * 360.0F / dailyCalorie)
                        .setDuration(1000L).setIndex(2).setDelay(2600L).build());
            } else {
                // When the previous value was already negative, only series 2 moves, to the new
                // deficit angle.
                calorieChart.addEvent(new ChartAnimation.ChartAnimationBuilder(360.0F - (dailyCalorie + difference) * 360.0F / dailyCalorie)
                        .setDuration(2000L).setIndex(2).setDelay(800L).build());
            }
        }
        // Saved only after all events are queued, because the branches above need the old value.
        // The texts below reuse it as the new difference.
        previousCalorieDiff = difference;

        // Update nutritional information
        DecimalFormat formatter = new DecimalFormat("#.##");

        // Locale.US keeps Latin digits and comma grouping in these counters: 1850 prints as 1,850.
        dailyText.setText(NumberFormat.getNumberInstance(Locale.US)
                .format(dailyCalorie));
        consumedText.setText(NumberFormat.getNumberInstance(Locale.US)
                .format(currentDay.getGainedCalorie()));
        gainedText.setText(NumberFormat.getNumberInstance(Locale.US)
                .format(currentDay.getConsumedCalorie()));

        // Calculate remaining calories
        int dif = (dailyCalorie - previousCalorieDiff);

        // Three text states follow. dif < 0 is over the daily amount. dif > dailyCalorie means the
        // balance is negative. Anything else is within range. Colours flip with
        // canTrackWeightChange, the same way the chart series colours flip in setupCharts.
        if (dif < 0) {
            // Eaten more than the daily target
            if (canTrackWeightChange) {
                // dif equals dailyCalorie minus the new difference, since previousCalorieDiff was
                // just set to it. Examples with daily 2000: difference 2500 gives -500 and lands
                // here; difference -500 gives 2500, which is above daily and takes the middle
                // case; difference 300 gives 1700 and takes the last case.
                calorieRemainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.greenLight));
                calorieRemainingText.setText(String.format(Locale.getDefault(), "%s",
                        "\u06a9\u0627\u0644\u0631\u06cc\n \u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \n"
                                + NumberFormat.getNumberInstance(Locale.US).format(dif)
                                + "\n\n\u0633\u0631\u06cc\u0639 \u0686\u0627\u0642 \u0645\u06cc\u0634\u06cc!!!"));
                remainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.greenLight));
            } else {
                calorieRemainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.redLightChart));
                calorieRemainingText.setText(String.format(Locale.getDefault(), "%s",
                        "\u06a9\u0627\u0644\u0631\u06cc\n \u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \n"
                                + NumberFormat.getNumberInstance(Locale.US).format(dif)
                                + "\n\n\u06a9\u0645\u062a\u0631 \u0628\u062e\u0648\u0631!!!"));
                remainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.redLight));
            }
        } else if (dif > dailyCalorie) {
            // Burned more than eaten
            if (canTrackWeightChange) {
                calorieRemainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.redLight));
            } else {
                calorieRemainingText.setTextColor(ContextCompat.getColor(this,
                        R.color.colorWhite));
            }
            calorieRemainingText.setText(String.format(Locale.getDefault(), "%s",
                    "\u06a9\u0627\u0644\u0631\u06cc\n \u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \n"
                            + NumberFormat.getNumberInstance(Locale.US).format(dif)
                            + "\n\n\u063a\u0630\u0627\u0647\u0627\u062a\u0648 \u0648\u0627\u0631\u062f \u0646\u06a9\u0631\u062f\u06cc\u061f"));
            remainingText.setTextColor(ContextCompat.getColor(this,
                    R.color.colorWhite));
        } else {
            // Within daily target
            calorieRemainingText.setTextColor(ContextCompat.getColor(this,
                    R.color.colorWhite));
            calorieRemainingText.setText(String.format(Locale.getDefault(), "%s",
                    "\u06a9\u0627\u0644\u0631\u06cc\n \u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \n"
                            + NumberFormat.getNumberInstance(Locale.US).format(dif)));
            remainingText.setTextColor(ContextCompat.getColor(this,
                    R.color.colorWhite));
        }
        // remainingText gets only the number, while calorieRemainingText carries the label, the
        // number and, outside the normal range, an extra line of text.
        remainingText.setText(NumberFormat.getNumberInstance(Locale.US).format(dif));

        // Calculate macro nutrients
        float totalProtein = 0, totalFat = 0, totalCarb = 0;
        // Macros are summed over every food in every meal of currentDay. nutrientAmount combines
        // each food with its stored protein, fat or carbohydrate value to give the amount that is
        // added. A day with no meals or foods leaves all three totals at 0.
        for (int j = 0; j < currentDay.getMeals().size(); j++) {
            ArrayList<Food> foods = currentDay.getMeals().get(j).getFoods();
            for (int i = 0; i < foods.size(); i++) {
                Food food = foods.get(i);
                totalProtein += CalorieCalculator.nutrientAmount(food, food.getProtein());
                totalFat += CalorieCalculator.nutrientAmount(food, food.getFat());
                totalCarb += CalorieCalculator.nutrientAmount(food, food.getCarbohydrate());
            }
        }

        // Format text with colors and sizes
        SpannableString proteinStrLabel = new SpannableString(new DecimalFormat("\u067e\u0631\u0648\u062a\u0626\u06cc\u0646\n#.##").format(totalProtein) + "  \u06af\u0631\u0645");
        // Each DecimalFormat pattern carries literal text before #.##, so one format call yields
        // the label, a newline and the number; a unit word is appended after it. The colour span
        // covers everything before the first occurrence of that word, and the relative size span
        // covers the rest.
        proteinStrLabel.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)), 0, proteinStrLabel.toString().indexOf("\u06af\u0631\u0645"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        proteinStrLabel.setSpan(new RelativeSizeSpan(0.76f), proteinStrLabel.toString().indexOf("\u06af\u0631\u0645"), proteinStrLabel.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        proteinText.setText(proteinStrLabel);

        SpannableString fatStrLabel = new SpannableString(new DecimalFormat("\u0686\u0631\u0628\u06cc\n#.##").format(totalFat) + "  \u06af\u0631\u0645");
        fatStrLabel.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)), 0, fatStrLabel.toString().indexOf("\u06af\u0631\u0645"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatStrLabel.setSpan(new RelativeSizeSpan(0.7f), fatStrLabel.toString().indexOf("\u06af\u0631\u0645"), fatStrLabel.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatText.setText(fatStrLabel);

        SpannableString carbStrLabel = new SpannableString(new DecimalFormat("\u06a9\u0631\u0628\u0648\u0647\u06cc\u062f\u0631\u0627\u062a\n#.##").format(totalCarb) + "  \u06af\u0631\u0645");
        carbStrLabel.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)), 0, carbStrLabel.toString().indexOf("\u06af\u0631\u0645"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbStrLabel.setSpan(new RelativeSizeSpan(0.7f), carbStrLabel.toString().indexOf("\u06af\u0631\u0645"), carbStrLabel.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbText.setText(carbStrLabel);

        // Calculate nutritional targets
        DailyNutrition targets =
                CalorieCalculator.calculateDailyNutrition(dailyCalorie, currentDay.getConsumedCalorie());

        // Update macro texts with targets
        SpannableString proteinStrTitle = new SpannableString(formatter.format(totalProtein)
                + "\n\u0627\u0632 "
                + formatter.format(targets.getProtein())
                + " \u06af\u0631\u0645\n\u067e\u0631\u0648\u062a\u0626\u06cc\u0646");
        // Targets come from CalorieCalculator.calculateDailyNutrition using the daily value and
        // the day's consumed calories; they supply both the target text and the thresholds that
        // colour the rings. Each title stacks the eaten amount, the target and a label on separate
        // lines. #.## prints at most two decimals and drops trailing zeros, so 12.5 stays 12.5 and
        // 40.0 prints as 40.
        proteinStrTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)),
                0,
                proteinStrTitle.toString().indexOf("\u0627\u0632"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The split falls at the first occurrence of the marker word that begins the second line.
        // The eaten amount before it keeps full size in white, and everything after it is scaled
        // to 0.76, or 0.7 for fat and carbohydrate.
        proteinStrTitle.setSpan(new RelativeSizeSpan(0.76f),
                proteinStrTitle.toString().indexOf("\u0627\u0632"),
                proteinStrTitle.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        proteinText.setText(proteinStrTitle);

        SpannableString fatStrTitle = new SpannableString(formatter.format(totalFat)
                + "\n\u0627\u0632 "
                + formatter.format(targets.getFat())
                + " \u06af\u0631\u0645\n\u0686\u0631\u0628\u06cc");
        fatStrTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)),
                0,
                fatStrTitle.toString().indexOf("\u0627\u0632"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatStrTitle.setSpan(new RelativeSizeSpan(0.7f),
                fatStrTitle.toString().indexOf("\u0627\u0632"),
                fatStrTitle.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatText.setText(fatStrTitle);

        SpannableString carbStrTitle = new SpannableString(formatter.format(totalCarb)
                + "\n\u0627\u0632 " + formatter.format(targets.getCarbohydrate())
                + " \u06af\u0631\u0645\n\u06a9\u0631\u0628\u0648\u0647\u06cc\u062f\u0631\u0627\u062a");
        carbStrTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.colorWhite)),
                0,
                carbStrTitle.toString().indexOf("\u0627\u0632"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbStrTitle.setSpan(new RelativeSizeSpan(0.7f),
                carbStrTitle.toString().indexOf("\u0627\u0632"),
                carbStrTitle.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbText.setText(carbStrTitle);

        // Update chart colors based on targets
        int color;
        // Colour bands: below the minimum, below the target, below the maximum, or at or above the
        // maximum. Example with min 200, target 250, max 300: 180 is low, 220 suitable, 260 high
        // and 300 very high. The ring angle is the eaten share of the target in degrees, so 125 of
        // 250 gives 180, and exceeding the target gives more than 360. Index 1 is the value series
        // added after the background in setupCharts.
        if (totalCarb < targets.getCarbohydrateMin()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_low);
        } else if (totalCarb < targets.getCarbohydrate()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_suitable);
        } else if (totalCarb < targets.getCarbohydrateMax()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_high);
        } else {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_very_high);
        }

        // adding events and displaying
        carbChart.addEvent(new ChartAnimation.ChartAnimationBuilder(
                ((totalCarb * 360) / (targets.getCarbohydrate())))
                .setDuration(1000).setIndex(1).setDelay(100).setColor(color)
                .build());

        if (totalProtein < targets.getProteinMin()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_low);
        } else if (totalProtein < targets.getProtein()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_suitable);
        } else if (totalProtein < targets.getProteinMax()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_high);
        } else {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_very_high);
        }

        // adding events and displaying
        proteinChart.addEvent(new ChartAnimation.ChartAnimationBuilder(
                ((totalProtein * 360) / (targets.getProtein())))
                .setDuration(1000).setIndex(1).setDelay(100).setColor(color)
                .build());
        if (totalFat < targets.getFatMin()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_low);
        } else if (totalFat < targets.getFat()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_suitable);
        } else if (totalFat < targets.getFatMax()) {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_high);
        } else {
            color = ContextCompat.getColor(MainActivity.this, R.color.color_chart_very_high);
        }
        // adding events and displaying
        fatChart.addEvent(new ChartAnimation.ChartAnimationBuilder(
                ((totalFat * 360) / (targets.getFat())))
                .setDuration(1000).setIndex(1).setDelay(100).setColor(color)
                .build());
    }

    // ========================================================================
    // Data Loading
    public void loadHomeData() {
        // executeOnExecutor with the thread pool lets this task run alongside DayLoadTask. The
        // plain execute path uses AsyncTask's default serial executor, so the two tasks then run
        // one after the other.
        if (AppUtils.isSupported()) {
            new HomeLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        new HomeLoadTask().execute();
    }

    public void loadDayData() {
        if (AppUtils.isSupported()) {
            new DayLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        new DayLoadTask().execute();
    }


    public final void checkMarketStatus() {
        // queryStore reports asynchronously. The callback first drops results that arrive while
        // the activity is finishing or destroyed, because it touches views.
        MarketPurchaseService marketPurchaseService = MarketPurchaseService.getInstance(MainActivity.this);

        marketPurchaseService.queryStore((marketQueryResult, message, duration) -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // A failed setup or an exception re-applies the local entitlement rules before the
            // menu and warning are refreshed. A successful query refreshes them and, for an old or
            // new active purchase, reloads the whole screen through refreshData. Any other result
            // changes nothing.
            if (marketQueryResult == MarketQueryResult.setupFail || marketQueryResult == MarketQueryResult.exception) {
                EntitlementEnforcer.enforce(MainActivity.this);
                updateSubscriptionMenu();
                updateSubscriptionWarning();
            } else if (marketQueryResult == MarketQueryResult.querySuccess) {
                updateSubscriptionMenu();
                updateSubscriptionWarning();
                switch (purchaseManager.getPurchaseState()) {
                    case OLD_PURCHASE_ACTIVE:
                    case NEW_PURCHASE_ACTIVE:
                        refreshData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void setupNavigation(NavigationView navigationView) {
        try {
            // The version item's title is a fixed prefix plus the version name. If reading it
            // fails, the error is printed and the default title stays.
            navigationView.getMenu().findItem(R.id.nav_menu_app_verion).setTitle("\u0646\u0633\u062e\u0647 : " + AppInfoProvider.getVersionName(MainActivity.this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Every branch falls through to mark the item checked, close the drawers and return true,
        // so the tapped item is shown as selected.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    int id = menuItem.getItemId();

                    if (id == R.id.nav_subscription || id == R.id.nav_shop) {
                        startActivity(new Intent(MainActivity.this, StoreActivity.class));
                    } else if (id == R.id.nav_calorie_day) {
                        startActivity(new Intent(MainActivity.this, DayCalorieActivity.class));
                    } else if (id == R.id.nav_progress) {
                        startActivity(new Intent(MainActivity.this, ReportingActivity.class));
                    } else if (id == R.id.nav_help) {
                        startActivity(new Intent(MainActivity.this, GuideActivity.class));
                    } else if (id == R.id.nav_menu_setting) {
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    } else if (id == R.id.nav_report_error) {
                        startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
                    } else if (id == R.id.nav_rate_us) {
                        // Rating opens the store intent only when RateHelper finds the store app.
                        // Otherwise, or if starting the intent throws, a styled toast is shown.
                        try {
                            if (RateHelper.isMarketAvailable(MainActivity.this))
                                startActivity(RateHelper.getMarketIntent());
                            else {
                                ToastHelper.makeStyledToast(MainActivity.this, RateHelper.MARKET_NOT_FOUND_MESSAGE, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            ToastHelper.makeStyledToast(MainActivity.this, getResources().getString(R.string.action_failed), Toast.LENGTH_LONG).show();
                        }

                    } else if (id == R.id.nav_menu_about) {
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    } else if (id == R.id.nav_goal_weight) {
                        // Goal weight is gated: without a valid purchase, the user is sent to the
                        // purchase flow instead.
                        if (purchaseManager.isPurchaseValid()) {
                            startActivity(new Intent(MainActivity.this, GoalActivity.class));
                        } else {
                            ActivityNavigator.navigateToPurchase(MainActivity.this);
                        }
                    } else if (id == R.id.nav_menu_app_verion) {
                        // Tapping the version entry restarts the entitlement monitor; errors are
                        // printed.
                        try {
                            MarketPurchaseService marketPurchaseService =
                                    MarketPurchaseService.getInstance(MainActivity.this);
                            marketPurchaseService.startEntitlementMonitor();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    menuItem.setChecked(true);
                    drawerLayout.closeDrawers();
                    return true;
                });
    }

    /**
     * Plays the plus-button feedback on halfAddImage: it fades in from 0.05, grows to 1.25 and
     * rises, all together for 300 ms, because AnimatorSet.setDuration overrides the 400 ms set on
     * the scale animators. The single-value animators start from the view's current values. The
     * end listener resets those to 0.4 scale and a downward offset, so every run after the first
     * starts from that pose.
     */
    public final void animateAddWater() {
        halfAddImage.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(halfAddImage, "alpha", .05f, 1f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(halfAddImage, "scaleX", 1.25f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(halfAddImage, "scaleY", 1.25f);
        scaleX.setDuration(400);
        scaleY.setDuration(400);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(halfAddImage, "translationY", -WATER_ICON_LIFT_DP);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY, translateY);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(300);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                halfAddImage.setScaleX(0.4f);
                halfAddImage.setScaleY(0.4f);
                halfAddImage.setTranslationY(WATER_ICON_LIFT_DP);
                halfAddImage.setVisibility(View.INVISIBLE);
            }
        });

        animatorSet.start();
    }

    public final void openRamadan() {
        startActivity(new Intent(MainActivity.this, RamadanActivity.class));
    }

    /**
     * Mirrors animateAddWater on halfSubImage for the minus button; changing one without the other
     * makes the plus and minus feedback differ.
     */
    public final void animateSubWater() {
        halfSubImage.setVisibility(View.VISIBLE);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(halfSubImage, "alpha", .05f, 1f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(halfSubImage, "scaleX", 1.25f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(halfSubImage, "scaleY", 1.25f);
        scaleX.setDuration(400);
        scaleY.setDuration(400);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(halfSubImage, "translationY", -WATER_ICON_LIFT_DP);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleX, scaleY, translateY);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(300);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                halfSubImage.setScaleX(0.4f);
                halfSubImage.setScaleY(0.4f);
                halfSubImage.setTranslationY(WATER_ICON_LIFT_DP);
                halfSubImage.setVisibility(View.INVISIBLE);
            }
        });

        animatorSet.start();
    }

    public final void updateSubscriptionMenu() {
        // Shows a coloured title with the expiry date on the subscription entry when a valid
        // purchase has a positive expiry time. In every other case, including any exception, the
        // entry is hidden. When the purchaseManager field is still null, the manager is fetched
        // directly.
        if (navigationView == null) {
            return;
        }

        MenuItem subscriptionExpiryItem = navigationView.getMenu().findItem(R.id.nav_subscription);
        if (subscriptionExpiryItem == null) {
            return;
        }

        try {
            PurchaseManager pm = purchaseManager;
            if (pm == null) {
                pm = PurchaseManager.getPurchaseManager(this);
            }

            // An invalid purchase maps to 0, so invalid purchases and purchases with no expiry
            // share the hide path.
            long expireAt = pm.isPurchaseValid() ? pm.getPurchaseExpireTime() : 0;
            if (expireAt <= 0) {
                subscriptionExpiryItem.setVisible(false);
                return;
            }

            String date = AppUtils.formatDate(expireAt);
            String title = getString(R.string.subscription_valid_until_short, date);
            SpannableString spannable = new SpannableString(title);
            // A single span over the whole title colours all of it.
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this,
                            R.color.colorRedDarker)),
                    0,
                    spannable.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            subscriptionExpiryItem.setTitle(spannable);
            subscriptionExpiryItem.setVisible(true);
        } catch (Exception ignored) {
            subscriptionExpiryItem.setVisible(false);
        }
    }

    /**
     * Checks run in priority order. An entitlement from another market hides the card, a legacy
     * grace period shows the first message, a suspended store record shows the second, and
     * anything else, including an exception, hides the card. Only the first matching state is
     * displayed.
     */
    public final void updateSubscriptionWarning() {
        if (subscriptionWarningCard == null) {
            return;
        }

        try {
            PurchaseManager pm = purchaseManager;
            if (pm == null) {
                pm = PurchaseManager.getPurchaseManager(this);
            }

            long foreignMarketId = pm.getForeignEntitlementMarketId();
            if (foreignMarketId > 0) {
                subscriptionWarningCard.setVisibility(View.GONE);
                return;
            }

            if (pm.isInLegacySubscriptionGrace()) {
                if (subscriptionWarningText != null) {
                    subscriptionWarningText.setText(
                            "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0642\u062f\u06cc\u0645\u06cc \u0634\u0645\u0627 \u062f\u0631 \u0645\u0627\u06cc\u06a9\u062a \u062a\u0645\u062f\u06cc\u062f \u0646\u0634\u062f\u0647 \u0648 \u0628\u0647\u200c\u0632\u0648\u062f\u06cc \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0645\u06cc\u200c\u0631\u0633\u062f. "
                            + "\u0627\u06cc\u0646 \u0628\u0633\u062a\u0647 \u062f\u06cc\u06af\u0631 \u0641\u0631\u0648\u062e\u062a\u0647 \u0646\u0645\u06cc\u200c\u0634\u0648\u062f\u060c \u0628\u0646\u0627\u0628\u0631\u0627\u06cc\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0634\u0645\u0627 \u062a\u0627 \u06f1\u06f0 \u0631\u0648\u0632 \u0628\u0627\u0632 \u0645\u06cc\u200c\u0645\u0627\u0646\u062f "
                            + "\u062a\u0627 \u0641\u0631\u0635\u062a \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f. \u0627\u06af\u0631 \u0641\u06a9\u0631 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f \u0627\u0634\u062a\u0628\u0627\u0647\u06cc \u0631\u062e \u062f\u0627\u062f\u0647\u060c \u0627\u0632 \u0628\u062e\u0634 \u00ab\u0627\u0646\u062a\u0642\u0627\u062f \u0648 \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u00bb "
                            + "\u0628\u0647 \u0645\u0627 \u0627\u0637\u0644\u0627\u0639 \u062f\u0647\u06cc\u062f."
                    );
                }
                subscriptionWarningCard.setVisibility(View.VISIBLE);
                return;
            }

            if (PurchaseStore.get(this).isSuspended()) {
                if (subscriptionWarningText != null) {
                    subscriptionWarningText.setText(
                            "\u0634\u0645\u0627 \u06cc\u06a9 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0641\u0639\u0627\u0644 \u0628\u0627 \u0645\u0627\u06cc\u06a9\u062a \u062f\u0627\u0631\u06cc\u062f\u060c \u0627\u0645\u0627 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u062e\u0627\u0631\u062c \u0634\u062f\u0647\u200c\u0627\u06cc\u062f. "
                            + "\u0628\u0631\u0627\u06cc \u0641\u0639\u0627\u0644 \u0634\u062f\u0646 \u062f\u0648\u0628\u0627\u0631\u0647\u060c \u062f\u0631 \u0645\u0627\u06cc\u06a9\u062a \u0648\u0627\u0631\u062f \u0647\u0645\u0627\u0646 \u062d\u0633\u0627\u0628 \u0634\u0648\u06cc\u062f \u0648 \u0633\u067e\u0633 \u062f\u0631 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0646\u0645\u0648\u0646\u0647 "
                            + "\u00ab\u0628\u0631\u0631\u0633\u06cc \u0645\u062c\u062f\u062f \u062e\u0631\u06cc\u062f\u00bb \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f."
                    );
                }
                subscriptionWarningCard.setVisibility(View.VISIBLE);
                return;
            }

            subscriptionWarningCard.setVisibility(View.GONE);
        } catch (Exception ignored) {
            subscriptionWarningCard.setVisibility(View.GONE);
        }
    }

    // ========================================================================
    // Water Panel
    public final void showWaterPanel() {
        // Makes the panel controls visible, restarts the fillable drawing from 0 percent, picks
        // body images by gender, syncs the loader progress and the label with waterCount, and then
        // flies the buttons in while revealing the body image. It reads programManager's user and
        // currentDay, so both must already be loaded.
        negativeButton.show();
        positiveButton.show();
        closeButton.setVisibility(View.VISIBLE);
        bodyImage.setVisibility(View.VISIBLE);
        glassesImage.setVisibility(View.VISIBLE);
        levelsImage.setVisibility(View.VISIBLE);
        waterText.setVisibility(View.VISIBLE);
        fillableLoader.setVisibility(View.VISIBLE);
        fillableLoader.setPercentage(0.0F);
        fillableLoader.start();
        if (programManager.getProgram().getUser().getGender()) {
            bodyImage.setImageResource(R.drawable.man_png);
            glassesImage.setImageResource(R.drawable.man_glasses);
            levelsImage.setImageResource(R.drawable.man_water_levels);
        } else {
            bodyImage.setImageResource(R.drawable.woman_png);
            glassesImage.setImageResource(R.drawable.woman_glasses);
            levelsImage.setImageResource(R.drawable.woman_water_levels);
        }
        if (waterLoader != null) {
            // Below 2000, the loader gets the distance of the day's water percentage from 100; for
            // example, 30 gives 70. From 2000 upward, -1 is passed instead. The same rule appears
            // in hideWaterPanel, onStop and DayLoadTask.
            if (waterCount < 2000) {
                waterLoader.setProgress(Math.abs(currentDay.getWaterPercentage() - 100));
            } else {
                waterLoader.setProgress(-1);
            }
        }
        // 250 ml per glass
        String waterLabel = String.format(new Locale("fa-IR"),
                "\u0633\u0647\u0645 \u0627\u0645\u0631\u0648\u0632 : %.1f \u0644\u06cc\u0648\u0627\u0646\n\u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0631\u0648\u0632\u0627\u0646\u0647 6 \u062a\u0627 8 \u0644\u06cc\u0648\u0627\u0646 \u0622\u0628 \u0628\u062e\u0648\u0631\u06cc\u062f",
                waterCount / 250.0F);
        // The amount shown is waterCount / 250 with one decimal, so 1125 gives 4.5. The size span
        // runs from the start to 6 characters past the first occurrence of the five-character
        // marker word, covering the word and the newline after it; the rest of the text gets the
        // colour span. Edits to the format text must keep the marker, or indexOf returns -1.
        SpannableString waterSpan = new SpannableString(waterLabel);
        waterSpan.setSpan(new RelativeSizeSpan(1.8F), 0, waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        waterSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.redLight)),
                waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, waterLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        waterText.setText(waterSpan);

        // Drawing rects are in each view's own coordinates. offsetDescendantRectToMyCoords shifts
        // them into activatorMask's space, which is the space that setX and setY use for its
        // children.
        Rect negativeRect = new Rect();
        Rect positiveRect = new Rect();
        Rect closeRect = new Rect();
        Rect bodyRect = new Rect();
        negativeButton.getDrawingRect(negativeRect);
        positiveButton.getDrawingRect(positiveRect);
        closeButton.getDrawingRect(closeRect);
        bodyImage.getDrawingRect(bodyRect);
        activatorMask.offsetDescendantRectToMyCoords(negativeButton, negativeRect);
        activatorMask.offsetDescendantRectToMyCoords(positiveButton, positiveRect);
        activatorMask.offsetDescendantRectToMyCoords(closeButton, closeRect);
        activatorMask.offsetDescendantRectToMyCoords(bodyImage, bodyRect);

        // The buttons fly in from outside the screen
        MaskPathBuilder leftPath = new MaskPathBuilder();
        // The left path starts 100 px left of the origin at the button's vertical centre and
        // curves to its top-left corner. The right path starts 200 px beyond the button's right
        // edge, and the close path starts 100 px above the top, level with the button's left edge.
        leftPath.moveTo(-100.0F, negativeRect.centerY());
        int top = negativeRect.top;
        int left = negativeRect.left;
        leftPath.curveTo(-100.0F, top, left, top, left, top);
        // MaskEvaluator interpolates along the points collected by the builder.
        ObjectAnimator leftAnimator = ObjectAnimator.ofObject(this, "maskLeftFloatButton", new MaskEvaluator(), leftPath.getPoints().toArray());

        MaskPathBuilder rightPath = new MaskPathBuilder();
        rightPath.moveTo(positiveRect.right + 200, positiveRect.centerY());
        float rightStart = positiveRect.right + 200;
        int rightTop = positiveRect.top;
        int rightLeft = positiveRect.left;
        rightPath.curveTo(rightStart, rightTop, rightLeft, rightTop, rightLeft, rightTop);
        ObjectAnimator rightAnimator = ObjectAnimator.ofObject(this, "maskRightFloatButton", new MaskEvaluator(), rightPath.getPoints().toArray());

        MaskPathBuilder closePath = new MaskPathBuilder();
        closePath.moveTo(closeRect.left, -100.0F);
        int closeLeft = closeRect.left;
        int closeTop = closeRect.top;
        closePath.curveTo(closeLeft, -100.0F, closeLeft, closeTop, closeLeft, closeTop);
        ObjectAnimator closeAnimator = ObjectAnimator.ofObject(this, "maskCloseFloatButton", new MaskEvaluator(), closePath.getPoints().toArray());

        // The body image is revealed by a circle from its centre, starting at hypot(10% of width,
        // 15% of height) and ending at the full diagonal. Example for 300 x 600: the radius starts
        // near 94.9 and ends near 670.8.
        Animator bodyReveal = ViewAnimationUtils.createCircularReveal(bodyImage, bodyRect.centerX(), bodyRect.centerY(),
                (float) Math.hypot(bodyRect.width() * 0.1F, bodyRect.height() * 0.15F),
                (float) Math.hypot(bodyRect.width(), bodyRect.height()), View.LAYER_TYPE_HARDWARE);
        ObjectAnimator glassesAlpha = ObjectAnimator.ofFloat(glassesImage, "alpha", 0.05F, 1.0F, 1.0F);
        ObjectAnimator levelsAlpha = ObjectAnimator.ofFloat(levelsImage, "alpha", 0.05F, 1.0F, 1.0F);
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(waterText, "alpha", 0.05F, 1.0F, 1.0F);
        ObjectAnimator loaderAlpha = ObjectAnimator.ofFloat(fillableLoader, "alpha", 0.05F, 1.0F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftAnimator, rightAnimator, closeAnimator, bodyReveal, glassesAlpha, levelsAlpha, textAlpha, loaderAlpha);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        // All eight animations share one 200 ms duration and one interpolator.
        animatorSet.setDuration(200L);
        animatorSet.start();
    }

    // The fly-in animators above find these setters by their property names; each puts a water
    // button at the path's point, which is in activatorMask's coordinates, the buttons' parent.
    public void setMaskLeftFloatButton(MaskPathBuilder.PathPoint point) {
        negativeButton.setX(point.x);
        negativeButton.setY(point.y);
    }

    public void setMaskRightFloatButton(MaskPathBuilder.PathPoint point) {
        positiveButton.setX(point.x);
        positiveButton.setY(point.y);
    }

    public void setMaskCloseFloatButton(MaskPathBuilder.PathPoint point) {
        closeButton.setX(point.x);
        closeButton.setY(point.y);
    }

    /**
     * The note dialog was built with autoDismiss(false), so it closes only when saveDayNote
     * reports a positive result. A failed save or an exception leaves it open with the typed text
     * intact.
     */
    public final void saveNote() {
        try {
            TextInputLayout noteWrapper = (TextInputLayout) noteDialog.getCustomView().findViewById(R.id.wrapper_note);
            // A day with no row yet gets one in the program, so the note is read back with the day.
            if (currentDay.getId() == 0)
                currentDay = dataManager.findOrCreateDayByDate(currentDay.getDate(), programManager.getProgram().getId());
            // The note is trimmed, so text made only of spaces is saved as empty.
            currentDay.setNote(noteWrapper.getEditText().getText().toString().trim());
            if (dataManager.saveDayNote(currentDay) > 0L) {
                ToastHelper.makeStyledToast(this, getString(R.string.note_saved), Toast.LENGTH_LONG).show();
                noteDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * shouldShowRate decides whether the dialog appears. The dialog cannot be cancelled, so one of
     * the three buttons must be chosen: rate and no-thanks disable future prompts, while
     * remind-later keeps them enabled. If the store intent throws, prompts are re-enabled and an
     * error toast is shown.
     */
    public final void showRateDialog() {
        if (programManager.shouldShowRate()) {
            MaterialDialog rateDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_rate, false).cancelable(false).show();
            View rateView = rateDialog.getCustomView();
            AppCompatButton rateButton = (AppCompatButton) rateView.findViewById(R.id.button_rate);
            AppCompatButton remindLaterButton = (AppCompatButton) rateView.findViewById(R.id.button_remind_me_later);
            AppCompatButton noThanksButton = (AppCompatButton) rateView.findViewById(R.id.button_no_thanks);
            rateButton.setOnClickListener(view -> {
                try {
                    programManager.setRateDisabled(true);
                    rateDialog.dismiss();
                    startActivity(RateHelper.getMarketIntent());
                } catch (Exception ex) {
                    programManager.setRateDisabled(false);
                    rateDialog.dismiss();
                    ToastHelper.makeStyledToast(MainActivity.this, RateHelper.MARKET_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
                }
            });
            remindLaterButton.setOnClickListener(view -> {
                programManager.setRateDisabled(false);
                rateDialog.dismiss();
            });
            noThanksButton.setOnClickListener(view -> {
                programManager.setRateDisabled(true);
                rateDialog.dismiss();
            });
        }
    }

    /**
     * The RAMEZAN_ACTIVE flag is cleared once AppUtils no longer reports the period. While the
     * flag is false and the period is reported, the screen opens unless RAMEZAN_YEAR already
     * equals the current Hijri year. A set flag during the period does nothing, and any failure to
     * open the screen is ignored.
     */
    public final void checkRamadan() {
        SharedPreferences sharedPreferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        boolean ramadanActive = sharedPreferences.getBoolean("RAMEZAN_ACTIVE", false);
        boolean isRamadan = AppUtils.isRamadan();
        if (ramadanActive) {
            if (!isRamadan) {
                sharedPreferences.edit().putBoolean("RAMEZAN_ACTIVE", false).apply();
            }
        } else if (isRamadan && sharedPreferences.getInt("RAMEZAN_YEAR", 0) != AppUtils.getHijriYear()) {
            try {
                openRamadan();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Called from scroll, resume, stop, back and several clicks; setupViews must already have
     * assigned fabToolbar.
     */
    public void closeFabToolbar() {
        if (fabToolbar.isOpened()) {
            fabToolbar.hide();
        }
    }

    /**
     * Closes the water panel. waterCount is written to the database before the animation, so the
     * value is stored even if the animation never ends; updated is -1 when there is no day. The
     * reveal runs in reverse, from the mask's half diagonal plus 10 px down to a third of the
     * loader width.
     */
    public final void hideWaterPanel() {
        waterMaskActive = false;
        Day day = currentDay;
        int updated = day == null ? -1 : dataManager.setDayWater(day.getId(), waterCount, programManager.getProgram().getId());
        ViewGroup parent = (ViewGroup) activatorMask.getParent();
        Animator[] animators = new Animator[1];
        Rect loaderRect = new Rect();
        Rect maskRect = new Rect();
        waterLoader.getDrawingRect(loaderRect);
        activatorMask.getDrawingRect(maskRect);
        parent.offsetDescendantRectToMyCoords(activatorMask, maskRect);
        int[] location = new int[2];
        waterLoader.getLocationInWindow(location);
        // The window location plus 36 dp and 20 dp gives the circle centre, the same point that
        // the opening reveal in setupWaterViews grows from.
        int centerX = location[0] + (int) AppUtils.dpToPx(36.0F, this);
        int centerY = location[1] + (int) AppUtils.dpToPx(20.0F, this);
        animators[0] = ViewAnimationUtils.createCircularReveal(activatorMask, centerX, centerY,
                (float) (Math.hypot(maskRect.width() * 0.5F, maskRect.height() * 0.5F) + 10.0),
                loaderRect.width() / 3.0F, View.LAYER_TYPE_HARDWARE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(300L);
        // On end, the FAB returns, all panel views go invisible and the loader accepts taps again.
        // currentDay takes waterCount only when the database update touched a row, which keeps
        // memory and storage in step; progress then follows the rule used in showWaterPanel.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppUtils.showFab(fab);
                activatorMask.setVisibility(View.INVISIBLE);
                negativeButton.hide();
                positiveButton.hide();
                closeButton.setVisibility(View.INVISIBLE);
                bodyImage.setVisibility(View.INVISIBLE);
                glassesImage.setVisibility(View.INVISIBLE);
                levelsImage.setVisibility(View.INVISIBLE);
                fillableLoader.setVisibility(View.INVISIBLE);
                waterText.setVisibility(View.INVISIBLE);
                waterLoader.setEnabled(true);
                if (updated > 0) {
                    currentDay.setWater(waterCount);
                }
                if (waterCount >= 2000) {
                    waterLoader.setProgress(-1);
                    return;
                }
                Day day = currentDay;
                if (day != null) {
                    waterLoader.setProgress(Math.abs(day.getWaterPercentage() - 100));
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Rebuilds all ring series, with indexes set by addSeries order. Each macro chart gets
     * background 0 and value 1. calorieChart gets outer background 0, inner background 1, below
     * zero 2, remaining 3 and overflow 4, then three nutrient rings 5 to 7 and five food-group
     * pies 8 to 12. Inserting or reordering a series shifts every index that updateCalorieChart
     * uses.
     */
    public final void setupCharts() {
        carbChart = (DecoView) findViewById(R.id.chart_carb);
        proteinChart = (DecoView) findViewById(R.id.chart_protein);
        fatChart = (DecoView) findViewById(R.id.chart_fat);
        carbChart.deleteAll();
        // configureAngles(360, 0) makes each chart a full circle with zero rotation.
        carbChart.configureAngles(360, 0);
        proteinChart.deleteAll();
        proteinChart.configureAngles(360, 0);
        fatChart.deleteAll();
        fatChart.configureAngles(360, 0);

        // Macro charts
        ChartSeries.Builder backgroundBuilder = new ChartSeries.Builder(Color.argb(60, 255, 255, 255)).setRange(0.0F, 360.0F, 360.0F);
        // A single background series object, full from 0 to 360, is shared by all three macro
        // charts.
        ChartSeries.ChartStyle pieStyle = ChartSeries.ChartStyle.STYLE_PIE;
        ChartSeries backgroundSeries = backgroundBuilder.setChartStyle(pieStyle).setCapRounded(true).build();
        fatChart.addSeries(backgroundSeries);
        proteinChart.addSeries(backgroundSeries);
        carbChart.addSeries(backgroundSeries);
        ChartSeries fatSeries = new ChartSeries.Builder(Color.argb(255, 174, 234, 0)).setRange(0.0F, 360.0F, 0.0F)
                .setChartStyle(pieStyle).setInterpolator(new AccelerateInterpolator()).setSpinDuration(2000L)
                .setCapRounded(true).setShowPointWhenEmpty(true).setDrawAsPoint(false).build();
        fatChart.addSeries(fatSeries);
        ChartSeries proteinSeries = new ChartSeries.Builder(Color.argb(255, 174, 234, 0)).setRange(0.0F, 360.0F, 0.0F)
                .setChartStyle(pieStyle).setInterpolator(new AccelerateInterpolator()).setSpinDuration(2000L)
                .setCapRounded(true).setShowPointWhenEmpty(true).setDrawAsPoint(false).build();
        proteinChart.addSeries(proteinSeries);
        ChartSeries carbSeries = new ChartSeries.Builder(Color.argb(255, 174, 234, 0)).setRange(0.0F, 360.0F, 0.0F)
                .setChartStyle(pieStyle).setInterpolator(new AccelerateInterpolator()).setSpinDuration(2000L)
                .setCapRounded(true).setShowPointWhenEmpty(true).setDrawAsPoint(false).build();
        carbChart.addSeries(carbSeries);

        // Calorie chart
        calorieChart.deleteAll();
        calorieChart.configureAngles(360, 0);
        // canTrackWeightChange swaps the two argb colours between belowZeroSeries and
        // overflowSeries and selects the overflow label. The same switch chooses the text colours
        // in updateCalorieChart.
        boolean canTrackWeightChange = programManager.hasMonthlyWeightChange();
        ChartSeries outerBackground = new ChartSeries.Builder(Color.argb(60, 255, 255, 255)).setChartStyle(pieStyle)
                .setRange(0.0F, 360.0F, 360.0F).setLineWidth(AppUtils.dpToPx(20.0F, this))
                .setInset(new PointF(AppUtils.dpToPx(20.0F, this), AppUtils.dpToPx(20.0F, this))).build();
        calorieChart.addSeries(outerBackground);
        ChartSeries innerBackground = new ChartSeries.Builder(Color.argb(60, 255, 255, 255)).setRange(0.0F, 360.0F, 360.0F)
                .setLineWidth(AppUtils.dpToPx(20.0F, this)).build();
        calorieChart.addSeries(innerBackground);
        // The below-zero, remaining and overflow series share a 20 dp line and a 15 dp inset, so
        // they draw on one track. Below-zero spins counter-clockwise, while the other two go
        // clockwise.
        ChartSeries belowZeroSeries = new ChartSeries.Builder(canTrackWeightChange ? Color.argb(255, 255, 68, 68) : Color.argb(255, 20, 255, 153))
                .setRange(0.0F, 360.0F, 0.0F).setInterpolator(new AccelerateInterpolator())
                .setLineWidth(AppUtils.dpToPx(20.0F, this)).setSpinDuration(2000L).setSpinClockwise(false)
                .setCapRounded(true).setShowPointWhenEmpty(false).setDrawAsPoint(false)
                .setInset(new PointF(AppUtils.dpToPx(15.0F, this), AppUtils.dpToPx(15.0F, this))).build();
        calorieChart.addSeries(belowZeroSeries);
        // remainingSeries starts at 360, a full ring, while the other value series start at 0.
        ChartSeries remainingSeries = new ChartSeries.Builder(Color.argb(255, 24, 255, 255)).setRange(0.0F, 360.0F, 360.0F)
                .setInterpolator(new AccelerateInterpolator()).setLineWidth(AppUtils.dpToPx(20.0F, this))
                .setSpinDuration(2000L).setSpinClockwise(true).setCapRounded(true).setDrawAsPoint(false)
                .setInset(new PointF(AppUtils.dpToPx(15.0F, this), AppUtils.dpToPx(15.0F, this))).build();
        calorieChart.addSeries(remainingSeries);
        ChartSeries overflowSeries = (canTrackWeightChange ? new ChartSeries.Builder(Color.argb(255, 20, 255, 153)) : new ChartSeries.Builder(Color.argb(255, 255, 68, 68)))
                .setRange(0.0F, 360.0F, 0.0F).setInterpolator(new AccelerateInterpolator())
                .setLineWidth(AppUtils.dpToPx(20.0F, this)).setSpinDuration(2000L).setSpinClockwise(true)
                .setCapRounded(true).setDrawAsPoint(false)
                .setInset(new PointF(AppUtils.dpToPx(15.0F, this), AppUtils.dpToPx(15.0F, this)))
                .setSeriesLabel(new ChartLabel.Builder(canTrackWeightChange
                        ? "\u0628\u06cc\u0634 \u0627\u0632 \u06a9\u0627\u0644\u0631\u06cc \u067e\u06cc\u0634\u0646\u0647\u0627\u062f\u06cc"
                        : "\u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632")
                        .setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this)).setFontSize(12.0F).build())
                .build();
        calorieChart.addSeries(overflowSeries);
        // The nutrient rings step inward with insets of 30, 50 and 70 dp and 20 dp lines, giving
        // three concentric tracks.
        ChartSeries nutProteinSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphNutProtein))
                .setRange(0.0F, 360.0F, 0.0F).setLineWidth(AppUtils.dpToPx(20.0F, this)).setDrawAsPoint(false)
                .setInterpolator(new AccelerateInterpolator())
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this))).build();
        calorieChart.addSeries(nutProteinSeries);
        ChartSeries nutCarbSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphNutCarbohydrate))
                .setRange(0.0F, 360.0F, 0.0F).setLineWidth(AppUtils.dpToPx(20.0F, this))
                .setInterpolator(new AccelerateInterpolator())
                .setInset(new PointF(AppUtils.dpToPx(50.0F, this), AppUtils.dpToPx(50.0F, this))).setDrawAsPoint(false).build();
        calorieChart.addSeries(nutCarbSeries);
        ChartSeries nutFatSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphNutFat))
                .setRange(0.0F, 360.0F, 0.0F).setLineWidth(AppUtils.dpToPx(20.0F, this))
                .setInterpolator(new AccelerateInterpolator())
                .setInset(new PointF(AppUtils.dpToPx(70.0F, this), AppUtils.dpToPx(70.0F, this))).setDrawAsPoint(false).build();
        calorieChart.addSeries(nutFatSeries);
        // The food-group pies use a 0 to 100 range instead of degrees, and all share a 30 dp
        // inset.
        ChartSeries grainsSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphGrains))
                .setRange(0.0F, 100.0F, 0.0F).setChartStyle(pieStyle).setShowPointWhenEmpty(false)
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this)))
                .setSeriesLabel(new ChartLabel.Builder("\u063a\u0644\u0627\u062a").build())
                .setDrawAsPoint(false).build();
        calorieChart.addSeries(grainsSeries);
        ChartSeries fruitsSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphFruits))
                .setRange(0.0F, 100.0F, 0.0F).setChartStyle(pieStyle).setShowPointWhenEmpty(false)
                .setSeriesLabel(new ChartLabel.Builder("\u0645\u06cc\u0648\u0647").build())
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this)))
                .setDrawAsPoint(false).build();
        calorieChart.addSeries(fruitsSeries);
        ChartSeries vegetablesSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphVegetables))
                .setRange(0.0F, 100.0F, 0.0F).setChartStyle(pieStyle).setShowPointWhenEmpty(false)
                .setSeriesLabel(new ChartLabel.Builder("\u0633\u0628\u0632\u06cc").build()).setCapRounded(false)
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this)))
                .setDrawAsPoint(false).build();
        calorieChart.addSeries(vegetablesSeries);
        ChartSeries proteinGroupSeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphProtein))
                .setRange(0.0F, 100.0F, 0.0F).setChartStyle(pieStyle).setShowPointWhenEmpty(false)
                .setSeriesLabel(new ChartLabel.Builder("\u067e\u0631\u0648\u062a\u0626\u06cc\u0646").build()).setCapRounded(false)
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this)))
                .setDrawAsPoint(false).build();
        calorieChart.addSeries(proteinGroupSeries);
        ChartSeries dairySeries = new ChartSeries.Builder(ContextCompat.getColor(this, R.color.colorGraphDairy))
                .setRange(0.0F, 100.0F, 0.0F).setChartStyle(pieStyle).setShowPointWhenEmpty(false)
                .setSeriesLabel(new ChartLabel.Builder("\u0644\u0628\u0646\u06cc\u0627\u062a").build())
                .setInset(new PointF(AppUtils.dpToPx(30.0F, this), AppUtils.dpToPx(30.0F, this)))
                .setDrawAsPoint(false).build();
        calorieChart.addSeries(dairySeries);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 19 is forwarded to the attached fragments; other results stop at the
        // superclass.
        if (requestCode == 19) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the FAB toolbar, then the water panel, and only after that counts
        // toward leaving. Example: a press at 10000 ms shows the toast; a press at 11500 ms exits
        // because 10000 + 2000 > 11500; a press at 12500 ms would show the toast again.
        if (fabToolbar.isOpened()) {
            fabToolbar.hide();
            return;
        }
        if (waterMaskActive) {
            hideWaterPanel();
            return;
        }
        if (lastBackPressTime + backPressIntervalMs > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            ToastHelper.makeStyledToast(this,
                    "\u0628\u0631\u0627\u06cc \u062e\u0631\u0648\u062c \u062f\u0648\u0628\u0627\u0631\u0647 \u062f\u06a9\u0645\u0647 \u0628\u0627\u0632\u06af\u0634\u062a \u0631\u0627 \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f.",
                    Toast.LENGTH_SHORT).show();
        }
        // Updated on every press that reaches the exit check, so each toast restarts the
        // two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Weight opens a bottom sheet and returns early, food
        // and activity start their screens, and note closes the FAB toolbar before opening the
        // note dialog.
        int id = view.getId();
        if (id == R.id.button_add_weight) {
            closeFabToolbar();
            WeightBottomSheet weightSheet = new WeightBottomSheet();
            weightSheet.setActivities(this, null);
            weightSheet.show(getSupportFragmentManager(), weightSheet.getTag());
            return;
        }
        if (id == R.id.button_add_food) {
            try {
                new AnalyticsLogger(this).logAddFoodHome();
            } catch (Exception ignored) {
            }
            startActivity(new Intent(this, FoodActivity.class));
        } else if (id == R.id.button_add_activity) {
            try {
                new AnalyticsLogger(this).logAddActivityHome();
            } catch (Exception ignored) {
            }
            startActivity(new Intent(this, ActivitiesActivity.class));
        } else if (id == R.id.button_add_note) {
            try {
                new AnalyticsLogger(this).logNoteHome();
            } catch (Exception ignored) {
            }
            closeFabToolbar();
            showNoteDialog();
        } else {
            if (id == R.id.button_pedometer) {
                // The first pedometer tap stores PEDOMETER_USE_COUNTER = 1; both paths then start
                // PedometerActivity.
                SharedPreferences sharedPreferences = getSharedPreferences(ActivityNavigator.PREFS_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences.getInt("PEDOMETER_USE_COUNTER", 0) == 0) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("PEDOMETER_USE_COUNTER", 1);
                    editor.apply();
                    startActivity(new Intent(this, PedometerActivity.class));
                    return;
                }
                startActivity(new Intent(this, PedometerActivity.class));
                return;
            }
            if (id == R.id.button_more_cook || id == R.id.button_more_health || id == R.id.button_more_sport
                    || id == R.id.button_more_guide) {
                // Article lists need a connection. The ID extra 2, 4, 3 or 5 matches the second
                // argument used by loadCookArticles, loadHealthArticles, loadSportArticles and
                // loadGuideArticles. When offline, a snackbar anchored to bmiButton reports it.
                if (NetworkUtils.isConnected(this)) {
                    Intent intent = new Intent(this, BlogActivity.class);
                    Bundle bundle = new Bundle();
                    if (view.getId() == R.id.button_more_cook) {
                        bundle.putInt("ID", 2);
                    } else if (view.getId() == R.id.button_more_health) {
                        bundle.putInt("ID", 4);
                    } else if (view.getId() == R.id.button_more_sport) {
                        bundle.putInt("ID", 3);
                    } else if (view.getId() == R.id.button_more_guide) {
                        bundle.putInt("ID", 5);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                Snackbar.make(bmiButton, R.string.not_connect, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (id == R.id.button_bmi) {
                startActivity(new Intent(this, SuitableWeightActivity.class));
                return;
            }
            if (id == R.id.button_more_weight) {
                startActivity(new Intent(this, ReportingActivity.class));
                return;
            }
            if (id == R.id.navigation_header) {
                startActivity(new Intent(this, ProfileActivity.class));
                return;
            }
            if (id == R.id.image_view_instagram) {
                openInstagram();
                return;
            }
            if (id == R.id.image_view_telegram) {
                openTelegram();
                return;
            }
            if (id == R.id.image_view_twitter) {
                openTwitter();
                return;
            }
            if (id == R.id.image_view_aparat) {
                openAparat();
                return;
            }
            if (id == R.id.button_goal_weight) {
                // Goal weight without a valid purchase goes to the purchase flow, the same as the
                // drawer entry.
                if (!purchaseManager.isPurchaseValid()) {
                    ActivityNavigator.navigateToPurchase(this);
                    return;
                }
                startActivity(new Intent(this, GoalActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Portrait is set before super.onCreate so the activity starts locked to it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        Analytics.logScreen("home");
        // programManager and purchaseManager must exist, and state must be loaded, before
        // setupViews and the user reads below. dataManager is created before onResume starts the
        // load tasks that use it.
        programManager = AppSettings.getInstance(this);
        purchaseManager = PurchaseManager.getPurchaseManager(this);
        programManager.loadState();
        dataManager = new CalorieDatabase(this);
        // Notification permission exists only from API 33. Any check result other than
        // PERMISSION_GRANTED triggers the request with code 4001.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4001);
        }
        setupToolbar();
        setupViews();
        // Entitlements are enforced before the dialogs and store checks below.
        EntitlementEnforcer.enforce(this);
        try {
            // Any exception from the rate dialog, the change log, the store checks or
            // pending-purchase handling lands in the catch, which disables rate prompts.
            showRateDialog();
            if (ChangeLog2.shouldShowChangeLog(this)) {
                // checkRamadan runs from the change log's callback, or straight away when no
                // change log is due.
                ChangeLog2.showChangeLog(this, dialog -> checkRamadan());
            } else {
                checkRamadan();
            }
            // Store work needs a connection: the entitlement monitor starts, the store is queried,
            // and a pending purchase is resolved.
            if (NetworkUtils.isConnected(this)) {
                MarketPurchaseService marketPurchaseService = MarketPurchaseService.getInstance(this);
                marketPurchaseService.startEntitlementMonitor();
                checkMarketStatus();
                if (marketPurchaseService.hasPendingPurchase()) {
                    marketPurchaseService.resolvePendingPurchase(null);
                }
            }
        } catch (Exception ex) {
            programManager.setRateDisabled(true);
        }
        // The macro texts are found here, after setupViews. updateCalorieChart reads them, which
        // first happens from DayLoadTask after onResume.
        proteinText = (TextView) findViewById(R.id.text_view_protein);
        fatText = (TextView) findViewById(R.id.text_view_fat);
        carbText = (TextView) findViewById(R.id.text_view_carb);
        try {
            // Profile analytics is best effort: a null user or birth date throws here and is
            // ignored. identifyUser below runs outside the try.
            new AnalyticsLogger(this)
                    .setUserProfile(AppUtils.calculateAge(programManager.getProgram().getUser().getBirthDate()),
                            programManager.getProgram().getUser().getGender(),
                            programManager.getProgram().getUser().getHeight(),
                            programManager.getProgram().getUser().getBirthDate().getShortDate(),
                            programManager.getProgram().getUser().getFirstWeight());
        } catch (Exception ignored) {
        }
        Analytics.identifyUser(programManager.getProgram().getUser(), programManager.getProgram(),
                PurchaseManager.getPurchaseManager(this).isPurchaseValid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared purchase service stops its entitlement monitor together with this screen and
        // schedules its own release.
        MarketPurchaseService marketPurchaseService = MarketPurchaseService.getInstance(this);
        marketPurchaseService.disposeEntitlementMonitor();
        marketPurchaseService.scheduleIdleRelease();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads data through refreshData.
        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the panel is open, leaving the screen saves waterCount and refreshes the loader
        // progress; the panel itself stays open.
        closeFabToolbar();
        if (waterMaskActive) {
            Day day = currentDay;
            if (day != null) {
                if (dataManager.setDayWater(day.getId(), waterCount, programManager.getProgram().getId()) > 0) {
                    currentDay.setWater(waterCount);
                }
                if (waterCount < 2000) {
                    waterLoader.setProgress(Math.abs(currentDay.getWaterPercentage() - 100));
                    return;
                }
                waterLoader.setProgress(-1);
            }
        }
    }

    // ========================================================================
    // Water Tracker Setup
    // ========================================================================
    public final void setupWaterViews() {
        // Finds the water panel views and wires the loader, close, plus and minus buttons.
        // fillableLoader draws the given SVG path from original dimensions of 20 x 20 dp.
        waterLoader = (MyCircularLoader) findViewById(R.id.circularFillableLoaders);
        activatorMask = (RelativeLayout) findViewById(R.id.activator_mask);
        parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        closeButton = (Button) findViewById(R.id.close_button);
        bodyImage = (ImageView) findViewById(R.id.image_view);
        glassesImage = (ImageView) findViewById(R.id.image_glasses);
        levelsImage = (ImageView) findViewById(R.id.image_levels);
        halfAddImage = (ImageView) findViewById(R.id.image_half_add);
        halfSubImage = (ImageView) findViewById(R.id.image_half_sub);
        waterText = (TextView) findViewById(R.id.text_view_water);
        fillableLoader = (FillableLoader) findViewById(R.id.fillable_loader);
        fillableLoader.setSvgPath("M 145.00,0.00\n           C 145.00,0.00 160.00,1.00 160.00,1.00\n             160.00,1.00 245.00,1.00 245.00,1.00\n             245.00,1.00 260.00,2.00 260.00,2.00\n             260.00,2.00 342.00,2.00 342.00,2.00\n             342.00,2.00 357.00,3.00 357.00,3.00\n             357.00,3.00 400.00,3.00 400.00,3.00\n             400.00,3.00 400.00,197.00 400.00,197.00\n             400.00,197.00 399.00,212.00 399.00,212.00\n             399.00,212.00 399.00,400.00 399.00,400.00\n             399.00,400.00 205.00,400.00 205.00,400.00\n             205.00,400.00 190.00,399.00 190.00,399.00\n             190.00,399.00 0.00,399.00 0.00,399.00\n             0.00,399.00 0.00,204.00 0.00,204.00\n             0.00,204.00 1.00,189.00 1.00,189.00\n             1.00,189.00 1.00,71.00 1.00,71.00\n             1.00,71.00 2.00,56.00 2.00,56.00\n             2.00,56.00 2.00,0.00 2.00,0.00\n             2.00,0.00 145.00,0.00 145.00,0.00 Z");
        fillableLoader.setOriginalDimensions((int) AppUtils.dpToPx(20.0F, this), (int) AppUtils.dpToPx(20.0F, this));
        positiveButton = (FloatingActionButton) findViewById(R.id.button_possitive);
        negativeButton = (FloatingActionButton) findViewById(R.id.button_negative);

        // Opening requires currentDay, so taps before DayLoadTask finishes only log analytics and
        // close the FAB toolbar. The loader is disabled and pending input is cancelled so that a
        // second tap cannot start another reveal; hideWaterPanel re-enables it.
        waterLoader.setOnClickListener(view -> {
            try {
                new AnalyticsLogger(MainActivity.this).logWaterHome();
            } catch (Exception ignored) {
            }
            FabToolbar toolbar = fabToolbar;
            if (toolbar != null && toolbar.isOpened()) {
                fabToolbar.close();
            }
            Day day = currentDay;
            if (day != null) {
                waterMaskActive = true;
                waterCount = (int) day.getWater();
                view.cancelPendingInputEvents();
                view.setEnabled(false);
                AppUtils.hideFab(fab);
                ViewGroup parent = (ViewGroup) activatorMask.getParent();
                Animator[] animators = new Animator[1];
                Rect maskRect = new Rect();
                activatorMask.getDrawingRect(maskRect);
                parent.offsetDescendantRectToMyCoords(activatorMask, maskRect);
                // The mask is pinned at 0, 0 and revealed from a circle of a third of the loader
                // width out to the mask diagonal over 500 ms. WaterAnimatorListener is handed this
                // activity.
                activatorMask.setVisibility(View.VISIBLE);
                activatorMask.setX(0.0F);
                activatorMask.setY(0.0F);
                int[] location = new int[2];
                waterLoader.getLocationInWindow(location);
                int centerX = location[0] + (int) AppUtils.dpToPx(36.0F, MainActivity.this);
                int centerY = location[1] + (int) AppUtils.dpToPx(20.0F, MainActivity.this);
                animators[0] = ViewAnimationUtils.createCircularReveal(activatorMask, centerX, centerY, view.getWidth() / 3,
                        (float) Math.hypot(maskRect.width(), maskRect.height()), View.LAYER_TYPE_HARDWARE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animators);
                animatorSet.setInterpolator(new FastOutSlowInInterpolator());
                animatorSet.setDuration(500L);
                animatorSet.addListener(new WaterAnimatorListener(MainActivity.this));
                animatorSet.start();
            }
        });
        closeButton.setOnClickListener(view -> hideWaterPanel());
        positiveButton.setOnClickListener(view -> {
            // Half a glass is 125 ml
            int amount = waterCount + 125;
            // The fill percentage is amount / 20 with integer division: 875 gives 43 and 1875
            // gives 93. At 2000 or more it is held at 99. waterCount itself has no upper limit.
            waterCount = amount;
            if (amount < 2000) {
                fillableLoader.setPercentage(amount / 20);
            } else {
                fillableLoader.setPercentage(99.0F);
            }
            String waterLabel = String.format(new Locale("fa-IR"),
                    "\u0633\u0647\u0645 \u0627\u0645\u0631\u0648\u0632 : %.1f \u0644\u06cc\u0648\u0627\u0646\n\u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0631\u0648\u0632\u0627\u0646\u0647 6 \u062a\u0627 8 \u0644\u06cc\u0648\u0627\u0646 \u0622\u0628 \u0628\u062e\u0648\u0631\u06cc\u062f",
                    waterCount / 250.0F);
            SpannableString waterSpan = new SpannableString(waterLabel);
            waterSpan.setSpan(new RelativeSizeSpan(1.8F), 0, waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            waterSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.redLight)),
                    waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, waterLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            waterText.setText(waterSpan);
            animateAddWater();
        });
        // Minus subtracts only while waterCount is above 0. The label is rebuilt and the feedback
        // plays even when nothing changed.
        negativeButton.setOnClickListener(view -> {
            int amount = waterCount;
            if (amount > 0) {
                amount -= 125;
                waterCount = amount;
                if (amount < 2000) {
                    fillableLoader.setPercentage(amount / 20);
                } else {
                    fillableLoader.setPercentage(99.0F);
                }
            }
            String waterLabel = String.format(new Locale("fa-IR"),
                    "\u0633\u0647\u0645 \u0627\u0645\u0631\u0648\u0632 : %.1f \u0644\u06cc\u0648\u0627\u0646\n\u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f \u0631\u0648\u0632\u0627\u0646\u0647 6 \u062a\u0627 8 \u0644\u06cc\u0648\u0627\u0646 \u0622\u0628 \u0628\u062e\u0648\u0631\u06cc\u062f",
                    waterCount / 250.0F);
            SpannableString waterSpan = new SpannableString(waterLabel);
            waterSpan.setSpan(new RelativeSizeSpan(1.8F), 0, waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            waterSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MainActivity.this, R.color.redLight)),
                    waterLabel.indexOf("\u0644\u06cc\u0648\u0627\u0646") + 6, waterLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            waterText.setText(waterSpan);
            animateSubWater();
        });
    }

    public final void showNoteDialog() {
        // autoDismiss(false) keeps the dialog open after the save button, so saveNote decides when
        // to close it; cancel dismisses directly. The current note is prefilled, or an empty
        // string when there is none.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).customView(R.layout.dialog_add_note, true);
        FontProvider.FontFace font = FontProvider.FontFace.IRANSans;
        noteDialog = builder.typeface(FontProvider.getTypeface(font, this), FontProvider.getTypeface(font, this))
                .autoDismiss(false).cancelable(false).negativeColor(ContextCompat.getColor(this, R.color.colorError))
                .negativeText(R.string.cancel).positiveText(R.string.save)
                .onPositive((dialog, action) -> saveNote())
                .onNegative((dialog, action) -> noteDialog.dismiss())
                .show();
        View noteView = noteDialog.getCustomView();
        if (noteView != null && currentDay != null) {
            ((TextInputLayout) noteView.findViewById(R.id.wrapper_note)).getEditText()
                    .setText(currentDay.getNote() != null ? currentDay.getNote() : "");
        }
    }

    // ========================================================================
    // Articles
    public final void loadGuideArticles() {
        // Requests page 1 of article group 5. On status 1 with a positive count, the list is
        // reversed and bound. Unlike the other three loaders, this one hides no card on failure or
        // on an empty answer.
        ApiClient.getApiService().getArticles(1, 5).enqueue(new Callback<ArticleArrayResponse>() {
            @Override
            public void onFailure(Call<ArticleArrayResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ArticleArrayResponse> call, Response<ArticleArrayResponse> response) {
                try {
                    if (response.body() != null) {
                        int count = response.body().getCount();
                        if (response.body().getStatus() == 1 && count > 0) {
                            ArrayList<Blog> articles = response.body().getArticles();
                            Collections.reverse(articles);
                            guideAdapter = new BlogListAdapter(articles, MainActivity.this, 5);
                            guideRecycler.setAdapter(guideAdapter);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void loadCookArticles() {
        // The card is shown only for a successful, non-empty answer. A network failure, a null
        // body, another status or an exception hides it.
        CardView cookCard = (CardView) findViewById(R.id.card_view_cook);
        ApiClient.getApiService().getArticles(1, 2).enqueue(new Callback<ArticleArrayResponse>() {
            @Override
            public void onFailure(Call<ArticleArrayResponse> call, Throwable t) {
                cookCard.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ArticleArrayResponse> call, Response<ArticleArrayResponse> response) {
                try {
                    if (response.body() != null) {
                        int count = response.body().getCount();
                        if (response.body().getStatus() == 1 && count > 0) {
                            cookCard.setVisibility(View.VISIBLE);
                            ArrayList<Blog> articles = response.body().getArticles();
                            Collections.reverse(articles);
                            cookAdapter = new BlogListAdapter(articles, MainActivity.this, 2);
                            cookRecycler.setAdapter(cookAdapter);
                            return;
                        }
                        cookCard.setVisibility(View.GONE);
                        return;
                    }
                    cookCard.setVisibility(View.GONE);
                } catch (Exception ex) {
                    cookCard.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void loadHealthArticles() {
        CardView healthCard = (CardView) findViewById(R.id.card_view_health);
        ApiClient.getApiService().getArticles(1, 4).enqueue(new Callback<ArticleArrayResponse>() {
            @Override
            public void onFailure(Call<ArticleArrayResponse> call, Throwable t) {
                healthCard.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ArticleArrayResponse> call, Response<ArticleArrayResponse> response) {
                try {
                    if (response.body() != null) {
                        int count = response.body().getCount();
                        if (response.body().getStatus() == 1 && count > 0) {
                            healthCard.setVisibility(View.VISIBLE);
                            ArrayList<Blog> articles = response.body().getArticles();
                            Collections.reverse(articles);
                            healthAdapter = new BlogListAdapter(articles, MainActivity.this, 4);
                            healthRecycler.setAdapter(healthAdapter);
                            return;
                        }
                        healthCard.setVisibility(View.GONE);
                        return;
                    }
                    healthCard.setVisibility(View.GONE);
                } catch (Exception ex) {
                    healthCard.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void loadSportArticles() {
        CardView sportCard = (CardView) findViewById(R.id.card_view_sport);
        ApiClient.getApiService().getArticles(1, 3).enqueue(new Callback<ArticleArrayResponse>() {
            @Override
            public void onFailure(Call<ArticleArrayResponse> call, Throwable t) {
                sportCard.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<ArticleArrayResponse> call, Response<ArticleArrayResponse> response) {
                try {
                    if (response.body() != null) {
                        int count = response.body().getCount();
                        if (response.body().getStatus() == 1 && count > 0) {
                            sportCard.setVisibility(View.VISIBLE);
                            ArrayList<Blog> articles = response.body().getArticles();
                            Collections.reverse(articles);
                            sportAdapter = new BlogListAdapter(articles, MainActivity.this, 3);
                            sportRecycler.setAdapter(sportAdapter);
                            return;
                        }
                        sportCard.setVisibility(View.GONE);
                        return;
                    }
                    sportCard.setVisibility(View.GONE);
                } catch (Exception ex) {
                    sportCard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the channel in the Telegram application if installed, otherwise the browser.
     */
    public void openTelegramLink(String link) {
        // Opens the channel through the app scheme when the messaging app's package is installed,
        // and otherwise through the web URL from resources.
        if (isAppInstalled(getApplicationContext(), "org.telegram.messenger")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=ExampleApp")));
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_url))));
    }

    public final void openAparat() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.aparat_uri))));
    }

    // ========================================================================
    // Background Tasks
    public class DayLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Results computed in doInBackground and read only in onPostExecute on the main thread, so
         * the activity's fields change only there.
         */
        private Day loadedDay;
        private int loadedDailyCalorie;

        /**
         * Runs off the main thread and loads the day and calorie index, which onPostExecute
         * publishes to currentDay and dailyCalorie. When no row exists for today, an empty Day
         * for today is used.
         */
        @Override
        public Void doInBackground(Void... params) {
            // programManager is normally set in onCreate; the fallback fetches the instance on
            // this background thread if it is not.
            if (programManager == null) {
                programManager = AppSettings.getInstance(getApplicationContext());
            }
            CalendarDate today = AppUtils.today();
            Day day = dataManager.getDayByDate(today, programManager.getProgram().getId());
            if (day == null) {
                day = new Day(today);
            }
            loadedDay = day;
            Program program = programManager.getProgram();
            // The day's own weight is used when it is positive; otherwise the last weight that
            // dataManager finds for today and the program is used.
            int weight = loadedDay.getWeight() > 0 ? loadedDay.getWeight() : dataManager.getLastWeight(today, program.getId());
            // dailyCalorie stays 1 until this runs, so the chart divisions before the first load
            // never divide by zero.
            loadedDailyCalorie = CalorieCalculator.calculateDailyCalorie(program, weight, today);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // currentDay must be set before updateCalorieChart, which reads its calories and
            // meals.
            currentDay = loadedDay;
            dailyCalorie = loadedDailyCalorie;
            // The count is reset to the stored water amount (ml) of the freshly loaded day.
            waterCount = (int) currentDay.getWater();
            if (waterLoader != null) {
                if (waterCount < 2000) {
                    waterLoader.setProgress(Math.abs(currentDay.getWaterPercentage() - 100));
                } else {
                    waterLoader.setProgress(-1);
                }
            }
            try {
                // Passing true skips the layout transition, so only the ring events and texts
                // update.
                updateCalorieChart(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Day day = currentDay;
            if (day != null) {
                // Taken from the day that is still loaded, before onPostExecute replaces
                // currentDay. The chart then animates from what it showed last toward the fresh
                // values.
                previousCalorieDiff = day.getGainedCalorie() - currentDay.getConsumedCalorie();
            }
        }
    }

    /**
     * Loads the program's days off the main thread to build the progress pager, then fills the
     * pager, profile header, BMI badge and step count. onPreExecute must run first, because it
     * finds the progress and placeholder views that onPostExecute uses.
     */
    public class HomeLoadTask extends AsyncTask<Void, Void, Boolean> {
        public RelativeLayout loadingLayout;
        public ProgressBar progressBar;
        public TextView noInfoText;
        public ProgressPagerAdapter pagerAdapter;

        @Override
        public Boolean doInBackground(Void... params) {
            if (programManager == null) {
                programManager = AppSettings.getInstance(getApplicationContext());
            }
            // A null or empty list yields false, which leaves the pager unbound and shows the
            // no-info text.
            ArrayList<Day> days = dataManager.getProgramDays(programManager.getProgram().getId());
            boolean hasDays;
            if (days != null && days.size() > 0) {
                hasDays = true;
                pagerAdapter = new ProgressPagerAdapter(MainActivity.this, true, days);
            } else {
                hasDays = false;
            }
            return hasDays;
        }

        @Override
        public void onPostExecute(Boolean hasDays) {
            super.onPostExecute(hasDays);
            progressBar.setVisibility(View.GONE);
            if (hasDays) {
                ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
                pager.setAdapter(pagerAdapter);
                indicator.setViewPager(pager);
                // The pager opens on its second page, index 1.
                pager.setCurrentItem(1);
                loadingLayout.setVisibility(View.GONE);
            } else {
                noInfoText.setVisibility(View.VISIBLE);
            }
            User user = programManager.getProgram().getUser();
            if (user != null) {
                profileNameText.setText(programManager.getProgram().getUser().getName());
                // The current weight is divided by 1000 and shown with one decimal, so 71900 shows
                // as 71.9 before the unit word.
                goalWeightText.setText(String.format(new Locale("fa-IR"), "%.1f \u06a9\u06cc\u0644\u0648\u06af\u0631\u0645",
                        Float.valueOf(programManager.getProgram().getUser().getCurrentWeight() / 1000.0F)));
                updateSubscriptionMenu();
                updateSubscriptionWarning();
                try {
                    if (programManager.getProgram().getUser().getImage() != null) {
                        Glide.with(MainActivity.this)
                                .load(programManager.getProgram().getUser().getImage())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(profileImage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // BMI bands pick the badge colour, and the boundaries are checked in order. 16.0
                // and 17.0 both count as very thin, 18.5 and 25.0 as normal, and 40.0 as very fat,
                // because the 35 to 40 test matches before the 40-or-more one. Example: 22.3 is
                // normal.
                float bmi = CalorieCalculator.calculateBmi(programManager.getProgram().getUser().getCurrentWeight(),
                        programManager.getProgram().getUser().getHeight());
                bmiButton.setText(String.format(new Locale("fa-IR"), "%.1f", bmi));
                if (bmi < 16.0F) {
                    bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiUltraThin));
                } else if (bmi >= 16.0F && bmi <= 17.0F) {
                    bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiVeryThin));
                } else if (bmi > 17.0F && bmi < 18.5) {
                    bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiThin));
                } else {
                    if (bmi >= 18.5 && bmi <= 25.0F) {
                        bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiNormal));
                    } else if (bmi > 25.0 && bmi <= 30.0F) {
                        bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiOverWeight));
                    } else if (bmi > 30.0 && bmi <= 35.0F) {
                        bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiFat));
                    } else if (bmi > 35.0 && bmi <= 40.0F) {
                        bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiVeryFat));
                    } else if (bmi >= 40.0F) {
                        bmiLayout.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBmiObsessed));
                    }
                }
            } else {
                profileNameText.setText("");
                goalWeightText.setText("");
                bmiButton.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorSecondaryText));
            }
            // The step count comes from the "state" preferences and is 0 when none is stored.
            SharedPreferences sharedPreferences = getSharedPreferences("state", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                pedometerButton.setText(String.format(Locale.getDefault(), "%d",
                        Integer.valueOf(sharedPreferences.getInt("steps", 0))));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown and the no-info text hidden before the background work
            // starts.
            loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading_progress);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            noInfoText = (TextView) findViewById(R.id.text_view_no_info_chart);
            noInfoText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
