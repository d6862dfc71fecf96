/*
 * Robolectric tests that drive the calorie tracker's home activity and the screens it opens,
 * against a real CalorieDatabase and the app's settings singleton. setUp resets the purchase
 * singletons and FileProvider's root cache, makes AsyncTasks run inline, and registers a user.
 * Only then does it read that user's program and today's start time, which the helpers use to log
 * apples, burned calories and weights before any activity is built. Each test then builds
 * activities, clicks views, drains the main looper with idle or polls with
 * ServerScreensTest.await, and checks both the visible text and the rows written to the database.
 * Started screens are read by popping the shadow's queue of started intents, so each read consumes
 * one intent.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.navigation.NavigationView;

import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.UserPurchase;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Meal;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.pedometer.PedometerActivity;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.MarketPurchaseTest;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;
import unnamed.MarketPurchaseService;
import unnamed.Purchase;
import unnamed.WeightBottomSheet;

/**
 * The home screen with a program (72.5 kg, no goal) and today's day, and the screens it opens:
 * goal, BMI, profile, the weight sheet and the store.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * The Robolectric application, so the database, the settings singleton and the shadows below
     * all see the same context and files folder.
     */
    private final Context context = org.robolectric.RuntimeEnvironment.getApplication();
    /**
     * JUnit applies this rule around every test; its field must be public for the rule to be
     * picked up.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    private CalorieDatabase db;
    private Program program;
    private long today;

    @Before
    public void setUp() throws Exception {
        // The purchase singletons would otherwise carry a purchase or suspension from an earlier
        // test into this one, because Robolectric keeps static fields between tests in a class.
        MarketPurchaseTest.forgetSingletons(PurchaseManager.class, PurchaseStore.class);
        MarketPurchaseService.instance = null;
        // Called with no arguments before any store screen or purchase check is made in a test.
        BillingHelper.setOwnedPurchases();
        // FileProvider keeps the roots of the first test's files folders.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // AsyncTasks now run on the calling thread as soon as they are executed, so their database
        // writes are done by the time the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granting these up front keeps the camera and notification paths from stopping at a
        // permission request.
        shadowOf((android.app.Application) context).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA");
        // This must come before the program is read below, since getProgram returns the program of
        // the registered user.
        ServerScreensTest.registerUser(context);
        db = new CalorieDatabase(context);
        program = AppSettings.getInstance(context).getProgram();
        // Start of today in milliseconds; every helper writes rows under this key so they land on
        // the day the home screen shows.
        today = AppUtils.today().getTimeInMillis();
    }

    private static void idle() {
        // The main looper is paused in Robolectric, so posted view updates and handlers only run
        // when it is drained here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs apples (94 kcal each) to today's breakfast. */
    private void eatApples(int count) {
        // The last food with a matching title wins; if none matches, apple stays null and the loop
        // over its units throws, failing the test early.
        Food apple = null;
        for (Food food : AppSettings.getInstance(context).getFoods())
            if (food.getTitle().equals("سیب"))
                apple = food;
        FoodUnit piece = null;
        for (FoodUnit unit : apple.getUnits())
            if (unit.getTitle().equals("عدد"))
                piece = unit;
        // The calorie is the unit's calorie times the count, cast to int, which truncates any
        // fraction; 10 apples give 940, the figure the first test checks.
        assertTrue(db.addFoodToMeal(apple.getId(), 1, count, (int) (piece.getCalorie() * count), piece.getId(), 0, today, program.getId()) > 0);
    }

    private void burn(int calorie) {
        // Uses the first activity from getAllActivities, so the list must not be empty; the
        // calorie argument is what the home screen adds to burned calories.
        assertTrue(db.insertDayActivity(30, calorie, db.getAllActivities().get(0).getId(), 0, today, program.getId()) > 0);
    }

    private ActivityController<MainActivity> home() {
        // setup runs the activity through create, start, post-create, resume and visible, and each
        // call builds a fresh MainActivity; the rate-dialog test counts app opens this way.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Flushes work the activity posted while starting, so views hold their loaded values when
        // the caller reads them.
        idle();
        return controller;
    }

    private static String text(android.app.Activity activity, int id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Toasts here carry a custom layout, so the message is read from its text_view_toast child
        // rather than from the toast itself; null means no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_view_toast)).getText().toString();
    }

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Pops the next started intent: an explicit intent gives its class name, an implicit one
        // its action, and an empty queue gives null.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** A subscription held on the device, as the market service records a purchase. */
    private void hold() throws Exception {
        // purchaseState 0 and the current purchaseTime make a fresh purchase record in the JSON
        // form the market service hands back.
        String json = new org.json.JSONObject().put("orderId", "o1").put("packageName", context.getPackageName())
                .put("productId", "package_1_month").put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", "tok").toString();
        // The monthly product id is paired with a one-month package, and the purchase is saved on
        // the device before any activity reads it.
        PurchaseManager.getPurchaseManager(context).savePurchase(new UserPurchase(new Purchase("inapp", json, "sig"),
                new MarketPackage(PackageType.consume, PackageDuration.month1), System.currentTimeMillis(), 0, 2), false);
        // Fails here rather than later if the saved record does not count as a valid purchase.
        assertTrue(PurchaseManager.getPurchaseManager(context).isPurchaseValid());
    }

    @Test
    public void theCalorieRingShowsWhatRemainsOfTodayAndTheMacrosOfItsFoods() throws Exception {
        // Weight is kept in grams: 72500 is 72.5 kg, the same figure passed to
        // calculateDailyCalorie below.
        assertTrue(db.saveDayWeight(72500, "", program.getUser().getId(), today, program.getId()) > 0);
        eatApples(10);
        burn(300);
        // Sets today's water to 500, which the activity then exposes as waterCount.
        assertTrue(db.updateDayWater(0, today, 500, program.getId()) > 0);
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();

        // The expected total is computed with the app's own calculator from the same program and
        // weight, so the test checks what the screen shows rather than the formula.
        int daily = CalorieCalculator.calculateDailyCalorie(program, 72500, AppUtils.today());
        Day day = db.getDayByDate(AppUtils.today(), program.getId());
        assertEquals(940, day.getGainedCalorie());
        // US formatting groups thousands with commas, matching the text the home screen writes.
        NumberFormat us = NumberFormat.getNumberInstance(Locale.US);
        assertEquals(us.format(daily), text(main, R.id.text_view_cal_daily));
        assertEquals("940", text(main, R.id.text_view_cal_food));
        assertEquals("300", text(main, R.id.text_view_cal_activity));
        // Remaining is daily minus eaten plus burned; with a daily of 2000 it would read 1,360.
        assertEquals(us.format(daily - 940 + 300), text(main, R.id.text_view_cal_remaining));
        assertEquals(500, main.waterCount);
        float protein = 0;
        for (Object meal : day.getMeals())
            for (Food food : ((Meal) meal).getFoods())
                protein += CalorieCalculator.nutrientAmount(food, food.getProtein());
        assertTrue(protein > 0);
        // The ring's text is the total in #.## form followed by a newline and a label, so only the
        // prefix is compared.
        assertTrue(main.proteinText.getText().toString().startsWith(new DecimalFormat("#.##").format(protein) + "\n"));

        // The cards around it: BMI, the weight pager, the goal card (no goal yet, 12 kg from the
        // ideal 60), the articles and the banner from the server.
        assertEquals(String.format(new Locale("fa-IR"), "%.1f", CalorieCalculator.calculateBmi(72500, 168)), text(main, R.id.button_bmi));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.viewpager);
        // Two pages, with the second selected when the screen opens.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_goal_weight).getVisibility());
        // The spaces around 60 keep the check from matching a number that merely contains those
        // digits.
        assertTrue(text(main, R.id.button_goal_weight).contains(" 60 "));
        // Articles and the banner load off the main thread, so the test polls until the list has
        // items and the banner holds a drawable.
        ServerScreensTest.await(() -> main.cookAdapter != null && main.cookAdapter.getItemCount() > 0
                && main.findViewById(R.id.card_banner).getVisibility() == View.VISIBLE
                && ((ImageView) main.findViewById(R.id.image_view_banner)).getDrawable() != null);

        // Burned more than eaten: below zero.
        burn(2000);
        // The home screen reads today's totals again on resume, which is how the new burn reaches
        // the ring without building another activity.
        controller.pause().resume();
        idle();
        // Burned now totals 300 + 2000 = 2300, so with a daily of 2000 remaining is 2000 − 940 +
        // 2300 = 3,360, above the daily goal, and the message below is the one for that case.
        assertEquals(us.format(daily - 940 + 2300), text(main, R.id.text_view_cal_remaining));
        assertTrue(main.calorieRemainingText.getText().toString().endsWith("غذاهاتو وارد نکردی؟"));
        // Eaten past the day's calories: over.
        eatApples(60);
        controller.pause().resume();
        idle();
        // With a daily of 2000 this gives 2000 − 6580 + 2300 = −2,280, negative, which selects the
        // other message.
        assertEquals(us.format(daily - 6580 + 2300), text(main, R.id.text_view_cal_remaining));
        assertTrue(main.calorieRemainingText.getText().toString().endsWith("کمتر بخور!!!"));

        // The chart button swaps the macro rings out and back.
        View macros = main.findViewById(R.id.layout_linear_nutrition);
        assertEquals(View.VISIBLE, macros.getVisibility());
        // Each click toggles the macro layout, so two clicks bring it back to visible.
        main.findViewById(R.id.button_change_chart).performClick();
        assertEquals(View.GONE, macros.getVisibility());
        main.findViewById(R.id.button_change_chart).performClick();
        assertEquals(View.VISIBLE, macros.getVisibility());
    }

    @Test
    public void theWaterPanelAddsTwoGlassesToTodaysWater() {
        eatApples(1);
        assertTrue(db.updateDayWater(0, today, 500, program.getId()) > 0);
        MainActivity main = home().get();

        // Tapping the water loader opens the panel whose plus and minus buttons change the glass
        // count.
        main.findViewById(R.id.circularFillableLoaders).performClick();
        main.findViewById(R.id.button_possitive).performClick();
        main.findViewById(R.id.button_possitive).performClick();
        main.findViewById(R.id.close_button).performClick();
        idle();
        // 500 + 2 × 125 = 750, so each plus press adds 125, and closing the panel writes the total
        // to today's row.
        assertEquals(750f, db.getDayByDate(AppUtils.today(), program.getId()).getWater(), 0f);

    }

    @Test
    public void aNoteOnADayWithNothingLoggedYetIsReadBack() {
        MainActivity main = home().get();
        // No food or weight has been logged, so the note is saved for a day that has no row yet.
        main.findViewById(R.id.button_add_note).performClick();
        ((com.google.android.material.textfield.TextInputLayout) main.noteDialog.getCustomView().findViewById(R.id.wrapper_note))
                .getEditText().setText("  صبحانه دیر شد ");
        // The dialog library tags its action buttons with DialogAction values, which is how the
        // positive button is found.
        main.noteDialog.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        assertEquals(main.getString(R.string.note_saved), lastToast());
        assertEquals("صبحانه دیر شد", db.getDayByDate(AppUtils.today(), program.getId()).getNote());

        // A second activity proves the note is read from the database into the dialog, not kept in
        // the first activity's fields.
        MainActivity again = home().get();
        again.findViewById(R.id.button_add_note).performClick();
        assertEquals("صبحانه دیر شد", ((com.google.android.material.textfield.TextInputLayout) again.noteDialog.getCustomView()
                .findViewById(R.id.wrapper_note)).getEditText().getText().toString());
    }

    @Test
    public void theRateDialogComesOnTheFifthOpenAndRateOpensTheStoreOnce() {
        // home() builds and resumes a new MainActivity each time, so each pass counts as one open
        // of the app.
        for (int open = 1; open <= 4; open++)
            home();
        assertTrue(rateDialogs().isEmpty());
        MainActivity fifth = home().get();
        // getShownDialogs keeps every dialog shown in this test, so this list grows with each
        // dialog shown.
        assertEquals(1, rateDialogs().size());
        rateDialogs().get(0).findViewById(R.id.button_rate).performClick();
        // Rating sends an intent addressed to the store app's package.
        assertEquals("ir.mservices.market", shadowOf(fifth).getNextStartedActivity().getPackage());

        for (int open = 1; open <= 5; open++)
            home();
        // Still one after five more opens: once rated, the dialog is not shown again.
        assertEquals(1, rateDialogs().size());
    }

    private static java.util.List<android.app.Dialog> rateDialogs() {
        // Only the rate dialog has a button_rate, which tells it apart from the other dialogs the
        // home screen shows.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.button_rate) != null)
                .collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void backClosesTheFabToolbarThenTheWaterPanelThenAsksTwiceToExit() {
        MainActivity main = home().get();
        main.findViewById(R.id.fab_button).performClick();
        assertTrue(main.fabToolbar.isOpened());
        // The first back closes the open fab toolbar and goes no further.
        main.onBackPressed();
        assertFalse(main.fabToolbar.isOpened());

        main.findViewById(R.id.circularFillableLoaders).performClick();
        main.findViewById(R.id.button_possitive).performClick();
        main.findViewById(R.id.button_possitive).performClick();
        // Two plus presses and one minus from an empty day leave 125 + 125 − 125 = 125 in the
        // panel.
        main.findViewById(R.id.button_negative).performClick();
        assertTrue(main.waterMaskActive);
        // Back closes the water panel, and closing it writes the panel's amount to the database,
        // as the next check shows.
        main.onBackPressed();
        assertFalse(main.waterMaskActive);
        assertEquals(125f, db.getDayByDate(AppUtils.today(), program.getId()).getWater(), 0f);

        // With nothing left open, the first back only warns and the second one finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theChangeLogComesFirstAndTheRamadanPromptThenOnceAYear() {
        try {
            // 5 March 2026 is in Ramadan 1447.
            org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.DateTime(2026, 3, 5, 12, 0).getMillis());
            MainActivity main = home().get();
            // The change log dialog is shown first and nothing is started until it is dismissed.
            assertNull(started(main));
            ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
            assertEquals(RamadanActivity.class.getName(), started(main));
            // Answering no on the prompt records the answer for this year.
            Robolectric.buildActivity(RamadanActivity.class).setup().get().findViewById(R.id.button_no).performClick();

            // Answered this year: neither the change log nor the prompt comes again.
            int dialogs = ShadowDialog.getShownDialogs().size();
            assertNull(started(home().get()));
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

            // 22 February 2027 is in Ramadan 1448.
            org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.DateTime(2027, 2, 22, 12, 0).getMillis());
            // In the following year's Ramadan the prompt comes again, and this time straight away,
            // without the change log.
            assertEquals(RamadanActivity.class.getName(), started(home().get()));
        } finally {
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void eachDrawerItemAndButtonOpensItsScreen() {
        PackageInfo store = new PackageInfo();
        store.packageName = "ir.mservices.market";
        // Installing a package with the store's name makes the app treat the store app as present.
        shadowOf(context.getPackageManager()).installPackage(store);
        // A subscription held by a signed-out store account: the warning card says so.
        PurchaseStore.get(context).setSuspended(true);
        MainActivity main = home().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_subscription_warning).getVisibility());
        assertTrue(main.subscriptionWarningText.getText().toString().startsWith("شما یک اشتراک فعال با مایکت دارید"));

        // LinkedHashMap keeps insertion order, so items are tried in the order written; started()
        // pops one intent per item and so stays in step.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.nav_shop, StoreActivity.class);
        items.put(R.id.nav_calorie_day, DayCalorieActivity.class);
        items.put(R.id.nav_progress, ReportingActivity.class);
        items.put(R.id.nav_help, GuideActivity.class);
        items.put(R.id.nav_menu_setting, SettingActivity.class);
        items.put(R.id.nav_report_error, ContactUsActivity.class);
        items.put(R.id.nav_menu_about, AboutActivity.class);
        // Without a purchase the goal leads to the store.
        items.put(R.id.nav_goal_weight, StoreActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            nav.getMenu().performIdentifierAction(item.getKey(), 0);
            // The resource entry name is the failure message, so a broken item is named in the
            // report.
            assertEquals(main.getResources().getResourceEntryName(item.getKey()), item.getValue().getName(), started(main));
        }
        // Rate us starts an intent with a comment URI aimed at the store app's package, not a
        // screen of this app.
        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("ir.mservices.market", rate.getPackage());
        assertTrue(rate.getDataString().startsWith("myket://comment?id="));
        assertTrue(nav.getMenu().findItem(R.id.nav_menu_app_verion).getTitle().toString().startsWith("نسخه : "));
        nav.getMenu().performIdentifierAction(R.id.nav_menu_app_verion, 0);
        // The version item only shows the version and starts nothing.
        assertNull(started(main));

        Map<Integer, Class<?>> buttons = new LinkedHashMap<>();
        buttons.put(R.id.button_add_food, FoodActivity.class);
        buttons.put(R.id.button_add_activity, ActivitiesActivity.class);
        buttons.put(R.id.button_pedometer, PedometerActivity.class);
        buttons.put(R.id.button_bmi, SuitableWeightActivity.class);
        buttons.put(R.id.button_more_weight, ReportingActivity.class);
        buttons.put(R.id.button_calorie_today, DayCalorieActivity.class);
        buttons.put(R.id.button_goal_weight, StoreActivity.class);
        buttons.put(R.id.card_subscription_warning, StoreActivity.class);
        for (Map.Entry<Integer, Class<?>> button : buttons.entrySet()) {
            main.findViewById(button.getKey()).performClick();
            assertEquals(main.getResources().getResourceEntryName(button.getKey()), button.getValue().getName(), started(main));
        }
        // The drawer header is its own view, outside the menu, and opens the profile.
        nav.getHeaderView(0).performClick();
        assertEquals(ProfileActivity.class.getName(), started(main));

        // Each pair is a button id and the ID extra its blog screen is opened with.
        int[][] more = {{R.id.button_more_cook, 2}, {R.id.button_more_sport, 3}, {R.id.button_more_health, 4}, {R.id.button_more_guide, 5}};
        for (int[] button : more) {
            main.findViewById(button[0]).performClick();
            Intent blog = shadowOf(main).getNextStartedActivity();
            assertEquals(BlogActivity.class.getName(), blog.getComponent().getClassName());
            // 0 is the default, so a missing extra fails against every expected ID from 2 to 5.
            assertEquals(button[1], blog.getIntExtra("ID", 0));
        }
        // The social links live in the action view of one menu item.
        View social = nav.getMenu().findItem(R.id.nav_menu_social).getActionView();
        social.findViewById(R.id.image_view_aparat).performClick();
        assertEquals(main.getString(R.string.aparat_uri), shadowOf(main).getNextStartedActivity().getDataString());
        social.findViewById(R.id.image_view_instagram).performClick();
        Intent instagram = shadowOf(main).getNextStartedActivity();
        // The link is sent to the social app's package, with the URI from resources as data.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(main.getString(R.string.instagram_uri), instagram.getDataString());

        main.findViewById(R.id.button_add_weight).performClick();
        // The bottom sheet is added through a fragment transaction, which only takes effect once
        // the looper is drained.
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WeightBottomSheet));
    }

    @Test
    public void aGoalSavedWithAPurchaseChangesTheHomeScreensDailyCalories() throws Exception {
        // A valid purchase lets the goal button open the goal screen instead of the store.
        hold();
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        String before = text(main, R.id.text_view_cal_daily);
        main.findViewById(R.id.button_goal_weight).performClick();
        assertEquals(GoalActivity.class.getName(), started(main));

        GoalActivity goal = Robolectric.buildActivity(GoalActivity.class).setup().get();
        // The weight list starts at 25 kg in half-kg steps, so index (80 − 25) × 2 = 110 is 80 kg,
        // a gain from 72.5.
        goal.weightSpinner.setSelection((80 - 25) * 2);
        idle();
        // A gain: its list holds two rates and starts on the largest.
        assertEquals(2, goal.rateSpinner.getAdapter().getCount());
        assertEquals(1, goal.rateSpinner.getSelectedItemPosition());
        // Index 80 is 65 kg, a loss from 72.5 kg.
        goal.weightSpinner.setSelection((65 - 25) * 2);
        idle();
        goal.findViewById(R.id.button_confirm).performClick();
        Program saved = db.getProgram(program.getId());
        // The goal is saved in grams, and a loss is saved as a negative monthly change, here −4.
        assertEquals(65000, saved.getGoalWeight());
        assertEquals(-4, saved.getMonthlyWeightChange());
        assertTrue(saved.getEndDate().after(AppUtils.today()));

        controller.pause().resume();
        idle();
        String after = text(main, R.id.text_view_cal_daily);
        assertNotEquals(before, after);
        // After resume the home screen shows the daily calories computed from the saved program.
        assertEquals(NumberFormat.getNumberInstance(Locale.US).format(CalorieCalculator.calculateDailyCalorie(saved, 72500, AppUtils.today())), after);

        // Back on the goal screen the saved loss rate (4) is restored; a gain then fits its
        // two-rate list.
        GoalActivity again = Robolectric.buildActivity(GoalActivity.class).setup().get();
        idle();
        // The saved −4 comes back as 4 in the rate list, which holds the rate without its sign.
        assertEquals(4, again.rateSpinner.getSelectedItem());
        again.weightSpinner.setSelection((80 - 25) * 2);
        idle();
        // Switching to a gain, whose list has no 4, falls back to 2.
        assertEquals(2, again.rateSpinner.getSelectedItem());

        // A goal at the current weight keeps it: maintain mode drops the goal.
        again.weightSpinner.setSelection(95);
        idle();
        // At the current weight the confirm button switches to the maintain text.
        assertEquals(again.getString(R.string.save_maintain_weight), text(again, R.id.button_confirm));
        again.findViewById(R.id.button_confirm).performClick();
        Program kept = db.getProgram(program.getId());
        assertEquals(0, kept.getGoalWeight());
        // Maintaining clears the goal to 0 and sets daily calories to the maintain figure.
        assertEquals(CalorieCalculator.calculateMaintainCalorie(kept, 72500), kept.getDailyCalorie());
    }

    @Test
    public void theBmiOfTheChosenWeightAndHeightShowsItsBandAndTheGoalNeedsAPurchase() {
        SuitableWeightActivity bmi = Robolectric.buildActivity(SuitableWeightActivity.class).setup().get();
        // This weight list also starts at 25 kg in half-kg steps: index 90 × 2 − 50 = 130 is 90
        // kg.
        bmi.weightSpinner.setSelection(90 * 2 - 50);
        // Heights start at 50 cm in 1 cm steps, so index 120 is 170 cm.
        bmi.heightSpinner.setSelection(170 - 50);
        idle();
        // 90 ÷ 1.70² ≈ 31.14, shown with one decimal.
        assertEquals("31.1", bmi.bmiTextView.getText().toString());
        assertTrue(bmi.resultTextView.getText().toString().contains("چاقی درجه یک"));

        // Without a purchase the goal button opens a dialog whose OK leads to the store.
        bmi.findViewById(R.id.button_goal).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertEquals(StoreActivity.class.getName(), started(bmi));
    }

    @Test
    public void aProfileEditRecomputesTheProgramsCaloriesAndSoDoesABirthDateAlone() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Typed in kilograms; the program keeps the weight in grams, 80000.
        profile.weightLayout.getEditText().setText("80");
        profile.findViewById(R.id.button_edit).performClick();
        Program saved = db.getProgram(program.getId());
        // Worked out with the same calls the app makes; the height 168 and the birth date come
        // from the registered user.
        int expected = CalorieCalculator.calculateMaintainCalorie(1,
                CalorieCalculator.calculateBmr(80000, 168, AppUtils.calculateAge(program.getUser().getBirthDate()), false));
        assertEquals(expected, saved.getDailyCalorie());
        // With no goal set, daily and maintain calories end up equal.
        assertEquals(expected, saved.getMaintainCalorie());
        // Saving the profile also writes the new weight to today's row.
        assertEquals(80000, db.getDayByDate(AppUtils.today(), program.getId()).getWeight());
        assertEquals(MainActivity.class.getName(), started(profile));

        // Clears the settings singleton so the next screen loads the program just saved instead of
        // a cached one.
        AppSettings.instance = null;
        ProfileActivity older = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        older.dateEdit.performClick();
        // The date picker is added as a fragment; executing pending transactions makes it findable
        // by tag.
        older.getFragmentManager().executePendingTransactions();
        unnamed.CalendarListeners picker = (unnamed.CalendarListeners) older.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The chosen date changes the age fed to calculateBmr, which is the only input changed
        // before saving.
        StartScreensTest.pickDate((AlertDialog) picker.getDialog(), 1340, 5, 20);
        older.findViewById(R.id.button_edit).performClick();
        // Calories drop below the earlier value although the weight and height are unchanged.
        assertTrue(db.getProgram(program.getId()).getDailyCalorie() < expected);
    }

    /** A small photo, as the cropper leaves it. */
    private String jpeg(String name) throws java.io.IOException {
        java.io.File file = new java.io.File(context.getFilesDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // A 40 × 40 bitmap written as JPEG at quality 90, so the file is never empty.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void theProfilePhotoGoesThroughCameraAndCropperAndTheProgramCanRestartOrSignOut() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.image_view_profile).performClick();
        // The camera is asked for through an implicit intent, found by its action.
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data; on RESULT_OK the profile goes on to the cropper.
        shadowOf(profile).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper hands back the path of its file in the bitmap extra.
        shadowOf(profile).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("bitmap", jpeg("cropped.jpg")));
        profile.findViewById(R.id.button_edit).performClick();
        String image = db.getProgram(program.getId()).getUser().getImage();
        // The photo is stored under a file whose path ends in user.jpg, not under the cropper's
        // path.
        assertTrue(image.endsWith("user.jpg"));
        assertTrue(new java.io.File(image).length() > 0);

        // A new photo with a new weight, typed with a comma, is kept in the same file.
        ProfileActivity edited = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        edited.findViewById(R.id.image_view_profile).performClick();
        shadowOf(edited).receiveResult(shadowOf(edited).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        shadowOf(edited).receiveResult(shadowOf(edited).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("bitmap", jpeg("cropped2.jpg")));
        // A comma is accepted as the decimal mark: 73,5 is saved as 73500 grams.
        edited.weightLayout.getEditText().setText("73,5");
        edited.findViewById(R.id.button_edit).performClick();
        assertEquals(73500, db.getProgram(program.getId()).getUser().getCurrentWeight());
        // The second photo is written to the same path, replacing the first.
        assertEquals(image, db.getProgram(program.getId()).getUser().getImage());
        assertTrue(new java.io.File(image).length() > 0);

        ProfileActivity restart = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        restart.findViewById(R.id.button_finish_restart).performClick();
        // The confirm dialog's positive button marks the program finished before the form is
        // opened.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        assertTrue(db.getProgram(program.getId()).isFinished());
        Intent form = shadowOf(restart).getNextStartedActivity();
        assertEquals(ProfileFormActivity.class.getName(), form.getComponent().getClassName());
        // The form is told it starts after an ended program through the END_PROGRAM extra.
        assertTrue(form.getBooleanExtra("END_PROGRAM", false));

        ProfileActivity signOut = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(View.VISIBLE, signOut.findViewById(R.id.card_view_sign_out).getVisibility());
        signOut.findViewById(R.id.button_sign_Out).performClick();
        assertEquals(RegisterActivity.class.getName(), started(signOut));
        // Signing out finishes the profile after starting registration.
        assertTrue(signOut.isFinishing());
    }

    /** The home's weight button opens a new weight sheet. */
    private static WeightBottomSheet openWeightSheet(MainActivity main) {
        main.findViewById(R.id.button_add_weight).performClick();
        idle();
        return (WeightBottomSheet) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeightBottomSheet).reduce((first, last) -> last).get();
    }

    /** Drags the scale to the left, as a finger does, and draws it so that it reports the value. */
    private static void drag(View scale, float dx) {
        // The view has no parent, so it is measured and laid out by hand to give it a size before
        // it takes touches.
        scale.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scale.layout(0, 0, 1080, 300);
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        for (int i = 1; i <= 10; i++)
            scale.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 600 - dx * i / 10, 100, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 600 - dx, 100, 0));
        // Drawing onto an off-screen bitmap is what makes the scale report the dragged value.
        scale.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aRecordedWeightShowsInTheProgressScreenAndOneAtTheGoalOpensTheCongratulation() throws Exception {
        MainActivity main = home().get();
        WeightBottomSheet sheet = openWeightSheet(main);
        drag(sheet.weightPicker, -100);
        float picked = sheet.weight;
        // The drag used here moves the picked weight below the 72.5 kg the user started at.
        assertTrue(picked < 72.5f);
        assertEquals(String.format(Locale.getDefault(), "%.1f kg", picked), sheet.weightText.getText().toString());
        // With a photo through the camera and the cropper.
        sheet.contentView.findViewById(R.id.circular_image_view).performClick();
        idle();
        // The sheet starts them from its fragment and hears their results itself.
        org.robolectric.shadows.ShadowApplication app = shadowOf((android.app.Application) context);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, app.getNextStartedActivity().getAction());
        // Request code 10 is the camera's; the sheet's own handler is called directly since no
        // result comes back by itself here.
        sheet.onActivityResult(10, android.app.Activity.RESULT_OK, null);
        idle();
        assertEquals(CropActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // Request code 100 is the cropper's, carrying the photo path.
        sheet.onActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra("bitmap", jpeg("scale.jpg")));
        sheet.contentView.findViewById(R.id.button_save).performClick();
        idle();
        Day weighed = db.getDayByDate(AppUtils.today(), program.getId());
        // The picked kilograms are stored as grams, truncated by the int cast.
        assertEquals((int) (picked * 1000), weighed.getWeight());
        assertTrue(new java.io.File(weighed.getImageWeight()).length() > 0);

        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
        // Page 0 holds the list of recorded weights.
        progress.viewPager.setCurrentItem(0);
        idle();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = progress.recyclerView.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(progress.recyclerView, 0);
        // The newest weight is the last row; it is bound by hand because the list is not laid out
        // in this test.
        adapter.bindViewHolder(row, adapter.getItemCount() - 1);
        assertEquals(String.format(Locale.US, "%.1f کیلوگرم", picked), ((TextView) row.itemView.findViewById(R.id.text_view_title)).getText().toString());

        // A loss program to 65 kg: a weight at the goal is reached.
        program.setGoalWeight((int) (picked * 1000) + 500);
        program.setMonthlyWeightChange(-2);
        AppSettings.getInstance(context).setProgram(program);
        // Clears the queue so the camera and cropper intents from earlier cannot be popped in
        // place of the congratulation screen.
        shadowOf(main).clearNextStartedActivities();
        WeightBottomSheet second = openWeightSheet(main);
        second.contentView.findViewById(R.id.button_save).performClick();
        idle();
        assertEquals(CongratulationActivity.class.getName(), started(main));
    }

    @Test
    public void anotherWeightForTodayIsSavedAfterTheReplacePromptNamesTheStoredOne() {
        // 88.5 kg is already stored for today, so saving another weight asks first.
        assertTrue(db.saveDayWeight(88500, "", program.getUser().getId(), today, program.getId()) > 0);
        MainActivity main = home().get();
        WeightBottomSheet sheet = openWeightSheet(main);
        drag(sheet.weightPicker, -100);
        sheet.contentView.findViewById(R.id.button_save).performClick();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        // The prompt names the stored weight, 88500 grams shown as 88.5, and exactly one view
        // holds that text.
        prompt.getWindow().getDecorView().findViewsWithText(named, "وزن 88.5 کیلوگرم", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        prompt.getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        idle();
        // After the positive answer the stored weight is replaced with the sheet's value in grams.
        assertEquals((int) (sheet.weight * 1000), db.getDayByDate(AppUtils.today(), program.getId()).getWeight());
    }

    @Test
    public void theStoreListsThePackagesWithTheirPricesAndABuyEndsUnpaid() throws Exception {
        // Without the store app the help sheet explains what to do.
        StoreActivity without = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();
        // Without the store app the screen adds a help sheet under the DIALOG_HELP tag.
        assertTrue(without.getSupportFragmentManager().findFragmentByTag("DIALOG_HELP") != null);
        // Drops the service built for the first screen so the next one makes its own with the
        // store app installed.
        MarketPurchaseService.instance = null;

        PackageInfo market = new PackageInfo();
        market.packageName = "ir.mservices.market";
        shadowOf(context.getPackageManager()).installPackage(market);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The prices load asynchronously; the annual button is visible only once they have
        // arrived.
        ServerScreensTest.await(() -> store.annualButton.getVisibility() == View.VISIBLE);
        assertEquals("اشتراک یک ماهه\n۴۹,۰۰۰ تومان", store.monthlyButton.getText().toString());
        assertEquals("اشتراک سه ماهه\n۱۱۹,۰۰۰ تومان", store.threeMonthButton.getText().toString());
        assertEquals("اشتراک یک ساله\n۳۴۹,۰۰۰ تومان", store.annualButton.getText().toString());
        store.monthlyButton.performClick();
        // The stand-in ends the purchase unpaid; the packages come back.
        ServerScreensTest.await(() -> store.getString(R.string.purchase_cancelled).equals(lastToast())
                && store.monthlyButton.getVisibility() == View.VISIBLE);
        assertFalse(PurchaseManager.getPurchaseManager(context).isPurchaseValid());

        // Rechecking finds no purchase and says so with a toast.
        store.recheckPurchase();
        ServerScreensTest.await(() -> store.getString(R.string.recheck_not_found).equals(lastToast()));
    }
}
