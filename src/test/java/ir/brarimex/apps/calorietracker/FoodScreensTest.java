/*
 * Robolectric tests drive the day screen, the food list screen and the food dialogs through their
 * views, then check the texts, toasts and started intents they produce and the CalorieDatabase
 * rows they leave. Each test starts from reset singletons and a registered user. The market
 * singletons are cleared before and after each test, so a purchase exists only where hold() saves
 * one. The helpers do the UI plumbing: idle() runs the main looper, page() waits for the shown day
 * to load, tab() selects a tab and returns its list, and turn() and spin() move the wheel and
 * number pickers as a user's gesture would. Settings such as the keyboard switch are written
 * before an activity is built so that the new screen reads them.
 */
package ir.brarimex.apps.calorietracker;

import static ir.brarimex.apps.calorietracker.ServerScreensTest.await;
import static ir.brarimex.apps.calorietracker.ServerScreensTest.itemView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.UserPurchase;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.models.Food;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.MarketPurchaseTest;
import unnamed.ActivityNavigator;
import unnamed.AddEditFoodDialog;
import unnamed.AddEditFoodDialog2;
import unnamed.AddFoodDialog;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.CalendarListeners;
import unnamed.CalorieDatabase;
import unnamed.CalorieDayPagerAdapter;
import unnamed.CalorieTrackerDatabase;
import unnamed.Purchase;

/**
 * The food jobs as the app joins them: the day pages, the food screen with its three tabs, the
 * dialogs that log a food into a meal (wheel and keyboard) and the one that defines an own food.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodScreensTest {
    private Context context;
    /**
     * A separate CalorieDatabase handle that the tests use to seed rows and to check what the
     * screens stored.
     */
    private CalorieDatabase db;

    /** The market singletons outlive a test; each test starts and ends without a purchase. */
    @Before
    @After
    public void forgetPurchases() throws Exception {
        // Runs as both @Before and @After, so a purchase saved by hold() in one test cannot leave
        // a later test subscribed.
        MarketPurchaseTest.forgetSingletons(PurchaseManager.class, PurchaseStore.class);
    }

    @Before
    public void setUp() {
        // Dropping the cached instances makes the app build its database and settings afresh for
        // this test instead of reusing the previous test's objects.
        CalorieTrackerDatabase.instance = null;
        AppSettings.instance = null;
        ActivityNavigator.isAllowed = false;
        context = RuntimeEnvironment.getApplication();
        db = new CalorieDatabase(context);
        // Registers a user through the shared ServerScreensTest helper before any screen opens, so
        // the day pages have a program and an allowance to show.
        ServerScreensTest.registerUser(context);
    }

    private static void idle() {
        // Runs the tasks posted on the main looper within the next two seconds of simulated time,
        // so delayed posts such as dialog shows and list refreshes have run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String lastToast() {
        // The toast uses a custom layout, so its message is read from the text view inside that
        // layout rather than from the toast itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view_toast)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page that the pager shows, once its day has loaded. */
    private static CalorieDayPagerAdapter.DayFragment page(DayCalorieActivity activity) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // instantiateItem hands back the fragment for the pager's current position, the page the
        // user sees.
        CalorieDayPagerAdapter.DayFragment page = (CalorieDayPagerAdapter.DayFragment)
                activity.adapter.instantiateItem(pager, pager.getCurrentItem());
        // Polls until the fragment has bound its views and written the date into its calendar
        // button, which marks that the day has loaded; idle() then lets the remaining posts run.
        await(() -> page.remainingText != null && page.calendarButton.getText().length() > 0);
        idle();
        return page;
    }

    private static CalendarDate daysFromToday(int days) {
        CalendarDate date = AppUtils.today();
        // Negative counts go back; for example, -182 gives the day that the pager puts on page 0.
        date.add(Calendar.DATE, days);
        return date;
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached, which
        // lets the tests check that a dialog has closed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    /** A tap on the row that lies the given number of rows below the wheel's centre. */
    private static void turn(WheelPicker wheel, int rows) {
        // The wheel is measured with an exact width of 300 and an unspecified height so it picks
        // its own height, then laid out, so that the touch below lands on real geometry.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, 300, height);
        // Each row is taken as a seventh of the height, counted from the centre; for a height of
        // 700, rows = 2 gives y = 350 + 200 = 550.
        float y = height / 2f + rows * height / 7f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, y, 0));
        idle();
    }

    /** Turns a picker wheel to the value, as the user's scroll does. */
    private static void spin(NumberPicker picker, int value) {
        int old = picker.getValue();
        // NumberPicker.setValue does not call the value change listener, so the listener is called
        // by hand with the old and the new value, as a scroll would.
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(picker, old, value);
    }

    private static View row(RecyclerView list, String title) {
        // Scans the items in adapter order; itemView, from ServerScreensTest, gives the view bound
        // to position i.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = itemView(list, i);
            if (text(row, R.id.text_view_title).equals(title)) return row;
        }
        // A missing title fails the test with that title as the message.
        throw new AssertionError(title);
    }

    private static RecyclerView tab(FoodActivity activity, int position) {
        // Selecting the tab and idling lets the pager show that page before its fragment's view is
        // read.
        activity.tabLayout.getTabAt(position).select();
        idle();
        Fragment fragment = activity.pagerAdapter.getItem(position);
        // Each tab's fragment holds its own list under R.id.recycler_view.
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void todayOpensAndTheButtonsAndTheDatePickerMoveToOtherDays() throws Exception {
        ActivityController<DayCalorieActivity> controller = Robolectric.buildActivity(DayCalorieActivity.class).setup();
        DayCalorieActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // 365 pages with today on page 182, the middle one, so 182 days lie on each side.
        assertEquals(365, activity.adapter.getCount());
        CalorieDayPagerAdapter.DayFragment today = page(activity);
        assertEquals(182, pager.getCurrentItem());
        assertEquals(AppUtils.today().getLongDate(), today.calendarButton.getText().toString());
        // 1,800 is the calorie allowance that the day page shows for the registered user.
        assertEquals("1,800", today.allowedText.getText().toString());

        // The pages that the system restores, as after a configuration change, keep their days.
        activity = controller.recreate().get();
        pager = activity.findViewById(R.id.viewpager);
        today = page(activity);
        assertEquals(AppUtils.today().getLongDate(), today.calendarButton.getText().toString());

        // Previous goes to page 181, the day before today; the two nexts then reach 181 + 2 = 183.
        today.previousDayButton.performClick();
        assertEquals(daysFromToday(-1).getLongDate(), page(activity).calendarButton.getText().toString());
        page(activity).nextDayButton.performClick();
        page(activity).nextDayButton.performClick();
        assertEquals(183, pager.getCurrentItem());

        // The picker offers the pager's days only; the first of them is page 0.
        page(activity).calendarButton.performClick();
        idle();
        // The date picker is a platform fragment, so it is found through getFragmentManager by its
        // tag.
        CalendarListeners picker = (CalendarListeners) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // 182 days back is the pager's first day, so confirming it must land on page 0.
        CalendarDate target = daysFromToday(-182);
        // Day, month and year wheels, in that order.
        List<NumberPicker> wheels = new ArrayList<>();
        // The dialog's custom view holds one row whose children are the three number pickers.
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) wheels.add((NumberPicker) row.getChildAt(i));
        spin(wheels.get(2), target.getYear());
        spin(wheels.get(1), target.getMonth());
        spin(wheels.get(0), target.getDay());
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the pager move after the OK handler has run.
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(target.getLongDate(), page(activity).calendarButton.getText().toString());
    }

    @Test
    public void aFoodPickedFromEachTabIsLoggedIntoItsMealAndTheDayShowsIt() throws Exception {
        ActivityController<DayCalorieActivity> day = Robolectric.buildActivity(DayCalorieActivity.class).setup();
        CalorieDayPagerAdapter.DayFragment page = page(day.get());
        // Before anything is logged, the day's protein reads 0 grams.
        assertEquals("0\nگرم", page.proteinText.getText().toString());
        page.breakfastButton.performClick();
        // The breakfast button only starts FoodActivity; the intent is taken here and used below
        // to build that screen.
        Intent opened = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), opened.getComponent().getClassName());
        // Breakfast is passed as meal index 1.
        assertEquals(1, opened.getIntExtra("MEAL_INDEX", 0));

        // Recent tab (the one that opens), search narrows the list, the wheel logs 2 pieces of apple.
        FoodActivity foods = Robolectric.buildActivity(FoodActivity.class, opened).setup().get();
        // Tab 2 is the recent tab, which starts with five foods.
        RecyclerView recent = tab(foods, 2);
        assertEquals(5, recent.getAdapter().getItemCount());
        ((EditText) ((View) recent.getParent()).findViewById(R.id.edittext_search)).setText("سیب");
        // Typing into the search box filters the list at once, leaving the single apple row.
        assertEquals(1, recent.getAdapter().getItemCount());
        row(recent, "سیب").performClick();
        idle();
        AddEditFoodDialog wheel = dialog(foods, AddEditFoodDialog.class);
        // Two rows below the centre on the amount wheel and one row below on the unit wheel give
        // the 2-piece amount that costs 188 calories.
        turn(wheel.amountPicker, 2);
        turn(wheel.unitPicker, 1);
        assertEquals("188\nکالری", wheel.calorieText.getText().toString());
        wheel.saveButton.performClick();
        // Saving confirms with a toast that names the food and the meal, and the dialog then
        // closes.
        assertEquals("سیب به صبحانه اضافه شد.", lastToast());
        idle();
        assertNull(dialog(foods, AddEditFoodDialog.class));

        // Alphabetical tab with the keyboard form: 1.5 glasses of rice into dinner.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("INPUT_DATA_KEYBOARD", true).commit();
        // commit() has written the keyboard setting before this second FoodActivity is built from
        // the same intent, so it opens the keyboard form instead of the wheel.
        foods = Robolectric.buildActivity(FoodActivity.class, opened).setup().get();
        RecyclerView alphabet = tab(foods, 1);
        // The alphabetical tab's first row is the cooked rice that is logged next.
        assertEquals("برنج پخته", text(itemView(alphabet, 0), R.id.text_view_title));
        row(alphabet, "برنج پخته").performClick();
        idle();
        AddEditFoodDialog2 keyboard = dialog(foods, AddEditFoodDialog2.class);
        // The meal comes from the button that opened the screen; a touch on another meal's icon
        // moves the food there.
        long now = SystemClock.uptimeMillis();
        // A touch down on dinner's disabled icon selects dinner and shows its enabled icon, so the
        // food goes to dinner, not to the breakfast that opened the screen.
        keyboard.dinnerDisableIcon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, keyboard.dinnerIcon.getVisibility());
        // Idling after the unit change lets the form settle before the amount is typed.
        keyboard.unitSpinner.setSelection(1);
        idle();
        keyboard.calorieInput.setText("1.5");
        // 307.5 = 1.5 × 205, so the chosen unit costs 205 calories each.
        assertEquals("307.5\nکالری", keyboard.calorieText.getText().toString());
        keyboard.saveButton.performClick();
        assertEquals("برنج پخته به شام اضافه شد.", lastToast());

        // Pausing and resuming the day screen makes it reload the day, so both logged foods
        // appear.
        day.pause().resume();
        page = page(day.get());
        // Only the apple sits under breakfast; the rice went to dinner.
        assertEquals(1, page.breakfastLayout.getChildCount());
        assertEquals("188", page.breakfastValueText.getText().toString());
        assertEquals("2.0 عدد", text(page.breakfastLayout.getChildAt(0), R.id.text_view_subtitle));
        // Dinner's 307.5 calories are shown as 307.
        assertEquals("307", page.dinnerValueText.getText().toString());
        // 188 + 307.5 = 495.5 is shown as 495, and the remaining 1,305 = 1,800 − 495; protein
        // works out as 1.08 + 6.399 = 7.479, shown as 7.48.
        assertEquals("495", page.foodTotalText.getText().toString());
        assertEquals("1,305", page.remainingText.getText().toString());
        // protein: 2 × 1.8 × 0.3 + 1.5 × 1.58 × 2.7
        assertEquals("7.48\nگرم", page.proteinText.getText().toString());
    }

    @Test
    public void aBadAmountIsRefusedByBothForms() throws Exception {
        // Both dialogs are shown directly with setFood rather than opened from the list.
        Food apple = AppSettings.getInstance(context).getFoods().get(0);
        FragmentActivity activity = Robolectric.buildActivity(FoodActivity.class).setup().get();
        AddEditFoodDialog wheel = new AddEditFoodDialog();
        wheel.setFood(apple);
        wheel.show(activity.getSupportFragmentManager(), "wheel");
        idle();
        // Saving straight away, without touching the wheel, is refused with the zero-amount
        // message and leaves the dialog open.
        wheel.saveButton.performClick();
        assertEquals(context.getString(R.string.error_food_amount_zero), lastToast());
        assertNotNull(dialog(activity, AddEditFoodDialog.class));

        AddEditFoodDialog2 keyboard = new AddEditFoodDialog2();
        keyboard.setFood(apple);
        keyboard.show(activity.getSupportFragmentManager(), "keyboard");
        idle();
        // An empty keyboard field is refused as a number format error, and 0 as a zero amount.
        keyboard.saveButton.performClick();
        assertEquals(context.getString(R.string.error_number_format), lastToast());
        keyboard.calorieInput.setText("0");
        keyboard.saveButton.performClick();
        assertEquals(context.getString(R.string.error_food_amount_zero), lastToast());
        // After a refusal, the save button stays enabled so the user can correct the amount and
        // retry.
        assertTrue(keyboard.saveButton.isEnabled());
        // No day row exists for today under the current program, so neither refusal wrote
        // anything.
        assertNull(db.getDayByDate(AppUtils.today(), AppSettings.getInstance(context).getProgram().getId()));
    }

    @Test
    public void aLoggedFoodIsEditedAndDeletedFromTheDayPage() throws Exception {
        // The program id ties the seeded meal row to the program that the day screen reads.
        int programId = AppSettings.getInstance(context).getProgram().getId();
        Food egg = AppSettings.getInstance(context).getFoods().get(1);
        // The second stored food is this egg; the test depends on that order.
        assertEquals("تخم مرغ آب\u200cپز", egg.getTitle());
        // The seeded entry shows under the launch meal with 156 calories; the call must return
        // more than 0.
        assertTrue(db.addFoodToMeal(egg.getId(), 2, 2, 156, 2, 0, AppUtils.today().getTimeInMillis(), programId) > 0);

        DayCalorieActivity activity = Robolectric.buildActivity(DayCalorieActivity.class).setup().get();
        CalorieDayPagerAdapter.DayFragment page = page(activity);
        assertEquals("156", page.launchValueText.getText().toString());
        View logged = page.launchLayout.getChildAt(0);
        // The open button on a logged row reopens the wheel dialog on that entry, showing its 156
        // calories.
        logged.findViewById(R.id.image_button_open).performClick();
        idle();
        AddEditFoodDialog wheel = dialog(activity, AddEditFoodDialog.class);
        assertEquals("156\nکالری", wheel.calorieText.getText().toString());
        // One row below the centre raises the amount: 234 = 156 ÷ 2 × 3 fits an amount going from
        // 2 to 3, which the keyboard form shows as 3.0 below.
        turn(wheel.amountPicker, 1);
        wheel.saveButton.performClick();
        assertEquals(context.getString(R.string.meal_update), lastToast());
        // The update is waited for until the launch layout holds exactly one row with 234
        // calories, so an added duplicate would fail here.
        await(() -> page.launchLayout.getChildCount() == 1 && "234".equals(page.launchValueText.getText().toString()));
        assertEquals("234", page.foodTotalText.getText().toString());

        // With the keyboard setting the same button opens the keyboard form.
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("INPUT_DATA_KEYBOARD", true).commit();
        // The same open button now shows the keyboard form, loaded with the stored amount.
        page.launchLayout.getChildAt(0).findViewById(R.id.image_button_open).performClick();
        idle();
        AddEditFoodDialog2 keyboard = dialog(activity, AddEditFoodDialog2.class);
        assertEquals("3.0", keyboard.calorieInput.getText().toString());
        // Dismissed without saving, so the entry stays at 3.
        keyboard.dismiss();

        View row = page.launchLayout.getChildAt(0);
        // A plain click on delete leaves the row in place; only the long click below removes it.
        row.findViewById(R.id.button_delete_item).performClick();
        assertEquals(1, page.launchLayout.getChildCount());
        row.findViewById(R.id.button_delete_item).performLongClick();
        assertEquals(0, page.launchLayout.getChildCount());
        // Deleting zeroes the meal and the day total on screen, and the day's gained calories in
        // the database.
        assertEquals("0", page.launchValueText.getText().toString());
        assertEquals("0", page.foodTotalText.getText().toString());
        assertEquals(0, db.getDayByDate(AppUtils.today(), programId).getGainedCalorie());
    }

    @Test
    public void anOwnFoodWithASecondUnitIsDefinedEditedAndDeletedBySubscribers() throws Exception {
        FoodActivity activity = Robolectric.buildActivity(FoodActivity.class).setup().get();
        // The add button stays hidden until tab 0 is selected, and that tab's list starts empty.
        assertFalse(activity.fab.isOrWillBeShown());
        RecyclerView list = tab(activity, 0);
        assertTrue(activity.fab.isOrWillBeShown());
        assertEquals(0, list.getAdapter().getItemCount());

        // Without a subscription the button offers the store instead of the form.
        activity.fab.performClick();
        // Without a purchase the click opens no AddFoodDialog; hold() then saves a subscription
        // and the same button opens the form.
        idle();
        assertNull(dialog(activity, AddFoodDialog.class));
        hold();
        activity.fab.performClick();
        idle();
        AddFoodDialog form = dialog(activity, AddFoodDialog.class);
        form.foodNameLayout.getEditText().setText("کیک خانگی");
        // One save button drives both steps of the form.
        View save = form.rootView.findViewById(R.id.button_save);
        // A name with no calorie puts an error on the first unit's calorie field and keeps the
        // form on step one.
        save.performClick();
        assertEquals("کالری را وارد نمایید", ((TextInputLayout) form.unitRows.get(0).findViewById(R.id.wrapper_calorie)).getError().toString());
        ((TextInputLayout) form.unitRows.get(0).findViewById(R.id.wrapper_calorie)).getEditText().setText("350");
        // Adds a second unit row, which needs its own amount and calorie.
        form.rootView.findViewById(R.id.button_add_unit).performClick();
        idle();
        View second = form.unitRows.get(1);
        assertEquals("عدد", ((Spinner) second.findViewById(R.id.spinner)).getSelectedItem().toString());
        ((TextInputLayout) second.findViewById(R.id.wrapper_unit_amount)).getEditText().setText("1");
        ((TextInputLayout) second.findViewById(R.id.wrapper_calorie)).getEditText().setText("200");
        // With both units filled, save moves the form to its second step instead of storing.
        save.performClick();
        assertTrue(form.stepTwoVisible);
        // A lone dot is not a number, so the protein field is refused with the number format
        // toast.
        form.proteinLayout.getEditText().setText(".");
        save.performClick();
        assertEquals(context.getString(R.string.error_number_format), lastToast());
        form.proteinLayout.getEditText().setText("6");
        save.performClick();
        // The food is stored, and after idling the list shows it.
        assertEquals(context.getString(R.string.food_added), lastToast());
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        Food cake = ((unnamed.FoodAdapter) list.getAdapter()).foods.get(0);
        // The second unit keeps its own 200 calories and gets a nutrition factor of 200 / 350 ≈
        // 0.571 against the first unit's 350.
        assertEquals(2, cake.getUnits().size());
        assertEquals(200f, cake.getUnits().get(1).getCalorie(), 0.001f);
        assertEquals(200f / 350f, cake.getUnits().get(1).getNutritionFactor(), 0.0001f);

        // It is logged from this tab like any food.
        row(list, "کیک خانگی").performClick();
        // A tap on this food opens the same wheel dialog that the other tabs use, holding that
        // food.
        idle();
        AddEditFoodDialog log = dialog(activity, AddEditFoodDialog.class);
        assertEquals("کیک خانگی", log.food.getTitle());
        log.dismiss();

        // Edit: a new name.
        row(list, "کیک خانگی").findViewById(R.id.image_button_edit).performClick();
        // The edit button opens AddFoodDialog filled from the stored food, with its first unit
        // showing 350.
        idle();
        AddFoodDialog edit = dialog(activity, AddFoodDialog.class);
        assertEquals("350", ((TextInputLayout) edit.unitRows.get(0).findViewById(R.id.wrapper_calorie)).getEditText().getText().toString());
        edit.foodNameLayout.getEditText().setText("کیک شکلاتی");
        View editSave = edit.rootView.findViewById(R.id.button_save);
        // The first save moves to step two; the second stores the change.
        editSave.performClick();
        editSave.performClick();
        assertEquals(context.getString(R.string.food_updated), lastToast());
        idle();
        assertEquals("کیک شکلاتی", text(itemView(list, 0), R.id.text_view_title));
        // getFoods2(false) reads the stored foods, which now hold the new name.
        assertTrue(db.getFoods2(false).stream().anyMatch(f -> f.getTitle().equals("کیک شکلاتی")));

        // Delete.
        itemView(list, 0).findViewById(R.id.image_button_delete).performClick();
        // Delete removes the food from the list and from the database, so no title starting with
        // the shared prefix remains.
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(db.getFoods2(false).stream().anyMatch(f -> f.getTitle().startsWith("کیک")));
    }

    @Test
    public void anOwnFoodOfNoCaloriesGivesItsOtherUnitsNoNutrients() throws Exception {
        FoodActivity activity = Robolectric.buildActivity(FoodActivity.class).setup().get();
        RecyclerView list = tab(activity, 0);
        // The subscription is saved before the first click, so the form opens at once.
        hold();
        activity.fab.performClick();
        idle();
        AddFoodDialog form = dialog(activity, AddFoodDialog.class);
        form.foodNameLayout.getEditText().setText("چای");
        ((TextInputLayout) form.unitRows.get(0).findViewById(R.id.wrapper_calorie)).getEditText().setText("0");
        // Both units get 0 calories.
        form.rootView.findViewById(R.id.button_add_unit).performClick();
        idle();
        View second = form.unitRows.get(1);
        ((TextInputLayout) second.findViewById(R.id.wrapper_unit_amount)).getEditText().setText("1");
        ((TextInputLayout) second.findViewById(R.id.wrapper_calorie)).getEditText().setText("0");
        View save = form.rootView.findViewById(R.id.button_save);
        // Two saves: the first reaches step two, the second stores the food.
        save.performClick();
        save.performClick();
        assertEquals(context.getString(R.string.food_added), lastToast());
        idle();

        Food tea = ((unnamed.FoodAdapter) list.getAdapter()).foods.get(0);
        // With 0 calories on the first unit, the factor is 0 rather than 0 / 0, so the second unit
        // carries no nutrients.
        assertEquals(0f, tea.getUnits().get(1).getNutritionFactor(), 0f);
    }

    /** A subscription held on the device, as the market service records a purchase. */
    private void hold() throws Exception {
        // The JSON holds the fields of a market purchase record, with this app's package and the
        // one-month product id.
        String json = new org.json.JSONObject().put("orderId", "o1").put("packageName", context.getPackageName())
                .put("productId", "package_1_month").put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", "tok").toString();
        // savePurchase stores it through the PurchaseManager singleton, which forgetPurchases()
        // clears between tests.
        PurchaseManager.getPurchaseManager(context).savePurchase(new UserPurchase(new Purchase("inapp", json, "sig"),
                new MarketPackage(PackageType.consume, PackageDuration.month1), System.currentTimeMillis(), 0, 2), false);
        // The test fails here if the stored purchase does not count as valid.
        assertTrue(PurchaseManager.getPurchaseManager(context).isPurchaseValid());
    }
}
