/*
 * Drives ActivitiesActivity under Robolectric against a fresh database holding one user, one
 * program and a midnight day, and checks that logging, editing and deleting activities moves that
 * day's total by the expected calories. setUp resets the static state and seeds the settings, so
 * the help prompt stays closed unless a test clears that flag. The helpers run the main looper
 * (idle), poll for work finished off the main thread (waitFor), and give a RecyclerView or
 * WheelPicker a fixed size so that rows exist and touches land. shown finds the dialog fragment
 * now attached, and burned reads back the total that each save should change.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.market.MarketPackage;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.market.PurchaseStore;
import ir.brarimex.apps.calorietracker.market.UserPurchase;
import ir.brarimex.apps.calorietracker.market.enums.PackageDuration;
import ir.brarimex.apps.calorietracker.market.enums.PackageType;
import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.MarketPurchaseTest;
import unnamed.ActivityListFragment;
import unnamed.ActivityNavigator;
import unnamed.AddActivityDialog;
import unnamed.AddActivityDialog2;
import unnamed.AddEditActivityDialog;
import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.CalorieDatabase;
import unnamed.CalorieTrackerDatabase;
import unnamed.RecentActivitiesFragment;

/**
 * The activities screen as the user goes: its three tabs, the dialogs that log an activity into a
 * day (wheel or keyboard) and the own-activity form.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesScreenTest {
    private Context context;
    private CalorieDatabase db;
    private Program program;
    private CalendarDate day;

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test; each test starts on a fresh install.
        MarketPurchaseTest.forgetSingletons(PurchaseManager.class, PurchaseStore.class);
        CalorieTrackerDatabase.instance = null;
        AppSettings.instance = null;
        // Starts locked, so the own-activity test can first see the add button refused before it
        // saves a purchase.
        ActivityNavigator.unlocked = false;
        context = RuntimeEnvironment.getApplication();
        db = new CalorieDatabase(context);

        // With every time-of-day field zeroed, day.getTimeInMillis() is the same value each time
        // it is handed to the database in a test, rather than one carrying the current clock time.
        day = new CalendarDate();
        day.setDate(1403, 2, 10);
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND})
            day.set(field, 0);
        CalendarDate birth = new CalendarDate();
        birth.setDate(1370, 5, 20);
        // 3000000 is the value later passed to getUserActivities to read this user's own
        // activities.
        User user = new User(3000000, "سارا", "sara@example.com", 72500, 72500, 168, birth, null, false, 1);
        db.saveUser(user);
        program = new Program(72500, 1800, 2100, day);
        program.setUser(user);
        // saveProgram returns the new row id as a long; storing it on the program lets
        // program.getId() key every later day lookup.
        program.setId((int) db.saveProgram(program, false));
        AppSettings.getInstance(context).setProgram(program);
        // The day page sets the day it shows before it opens this screen.
        AppSettings.getInstance(context).setLastRefresh(day.getTimeInMillis());
        // Marks the help as already seen so its tap-target prompt does not cover the screen; only
        // the help test sets it back to false.
        context.getSharedPreferences("SETTINGS", 0).edit().putBoolean("HELP_ACTIVITY", true).commit();
    }

    /**
     * Runs the main-looper tasks due within the next half second, which covers posted UI work and
     * short animations.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls for up to ten seconds; each round runs the main looper and sleeps 5 ms so background
     * threads can finish, and the assertion fails with "timed out" once the limit passes.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
    }

    private ActivitiesActivity open() {
        // setup() takes the activity through create, start and resume; the idle lets work it
        // posted settle before the test looks at it.
        ActivityController<ActivitiesActivity> controller = Robolectric.buildActivity(ActivitiesActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * The tests take the day's consumed calories as the sum of the logged activities, which starts
     * at 0 in each test.
     */
    private int burned() {
        return db.getDayByDate(day, program.getId()).getConsumedCalorie();
    }

    private static <T extends Fragment> T shown(ActivitiesActivity screen, Class<T> type) {
        // Idles first so the fragment transaction started by a click has been committed; a null
        // result is how the tests assert that a dialog has closed.
        idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does no layout on its own; measuring at 480 by 800 makes the list bind view
        // holders, and only positions that fit in those 800 pixels can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the wheel up by whole rows, slowly, and lets it settle. */
    private static void spin(WheelPicker wheel, int rows) {
        // The unspecified height lets the wheel take its natural height, of which a seventh is
        // taken as one row.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 480, wheel.getMeasuredHeight());
        float row = wheel.getMeasuredHeight() / 7f;
        float y = wheel.getMeasuredHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at the centre, a 40 px move to get past the touch slop, then the full drag and the
        // release at the same spot; one row moves the selection by one minute, as 44 rows take a
        // new entry to 45 and 15 rows take 45 to 60.
        float[] ys = {y, y - 40, y - rows * row, y - rows * row};
        for (int i = 0; i < actions.length; i++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 2000L, actions[i], 240, ys[i], 0));
        idle();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void anActivityFromEachTabIsLoggedIntoTheDay() throws Exception {
        ActivitiesActivity screen = open();
        // The screen opens on the last of its three tabs, the recent one, with the add button
        // hidden; it shows only on the first tab.
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals(3, screen.tabLayout.getTabCount());
        assertEquals("فعالیت های اخیر", screen.tabLayout.getTabAt(2).getText().toString().trim());
        assertFalse(screen.fab.isOrWillBeShown());
        screen.findViewById(R.id.image_button_suggest).performClick();
        Intent suggest = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), suggest.getComponent().getClassName());
        // The suggest button opens the contact form with SUBJECT set to 2.
        assertEquals(2, suggest.getIntExtra("SUBJECT", 0));

        // Recent tab: the search narrows the list; a row opens the wheel sheet and clears the search.
        RecentActivitiesFragment recent = (RecentActivitiesFragment) screen.adapter.getItem(2);
        assertEquals(4, recent.recyclerView.getAdapter().getItemCount());
        recent.searchField.setText("دو");
        assertEquals(2, recent.recyclerView.getAdapter().getItemCount());
        row(recent.recyclerView, 0).performClick();
        // The tap clears the search, so the list is back to all four rows.
        assertEquals(4, recent.recyclerView.getAdapter().getItemCount());
        AddEditActivityDialog sheet = shown(screen, AddEditActivityDialog.class);
        assertTrue(text(sheet, R.id.textview_name).startsWith("دو"));
        spin((WheelPicker) sheet.requireView().findViewById(R.id.activity_wheel), 44);
        assertEquals(45, sheet.quantity);
        // The activity's calorie is per 30 minutes, with integer division: 120 logged for 45
        // minutes gives 45 * 120 / 30 = 180.
        int expected = 45 * sheet.activity.getCalorie() / 30;
        assertEquals(expected + " کالری", text(sheet, R.id.text_view_calorie));
        sheet.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(expected, burned());
        assertNull(shown(screen, AddEditActivityDialog.class));

        // A-Z tab with keyboard input: no minutes is refused, typed minutes are logged.
        context.getSharedPreferences("SETTINGS", 0).edit().putBoolean("INPUT_DATA_KEYBOARD", true).commit();
        screen.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(1, screen.viewPager.getCurrentItem());
        RecentActivitiesFragment alphabet = (RecentActivitiesFragment) screen.adapter.getItem(1);
        row(alphabet.recyclerView, 0).performClick();
        AddActivityDialog2 dialog = shown(screen, AddActivityDialog2.class);
        Activity picked = dialog.activity;
        // Saving with no minutes typed leaves the total as it was and keeps the dialog open.
        dialog.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(expected, burned());
        assertNotNull(shown(screen, AddActivityDialog2.class));
        ((EditText) dialog.requireView().findViewById(R.id.edit_text_calorie)).setText("۲۰");
        assertEquals(String.valueOf(20 * picked.getCalorie() / 30), text(dialog, R.id.text_view_calorie));
        dialog.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(expected + 20 * picked.getCalorie() / 30, burned());
        assertNull(shown(screen, AddActivityDialog2.class));
    }

    @Test
    public void theHelpOpensByItselfUntilItIsDismissed() {
        context.getSharedPreferences("SETTINGS", 0).edit().putBoolean("HELP_ACTIVITY", false).commit();
        ActivitiesActivity screen = open();
        View prompt = screen.getWindow().getDecorView().findViewById(uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view);
        assertNotNull(prompt);
        long now = SystemClock.uptimeMillis();
        // A tap on the prompt dismisses it; the two seconds of idling let its closing work and the
        // settings write finish.
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 300, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.settings.getBoolean("HELP_ACTIVITY", false));
        // A second open of the screen no longer shows the prompt.
        assertNull(open().getWindow().getDecorView().findViewById(uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view));
    }

    @Test
    public void aLoggedActivityIsEditedThenDeleted() throws Exception {
        // Walking, 120 calories in 30 minutes, logged for 45 minutes.
        assertTrue(db.insertDayActivity(45, 180, 1, 0, day.getTimeInMillis(), program.getId()) > 0);
        ActivitiesActivity screen = open();

        // The day page opens the wheel sheet in edit mode on the logged entry.
        AddEditActivityDialog sheet = new AddEditActivityDialog();
        sheet.setActivity(db.getDayByDate(day, program.getId()).getActivities().get(0));
        sheet.setEditMode(true);
        sheet.show(screen.getSupportFragmentManager(), null);
        idle();
        assertEquals("180 کالری", text(sheet, R.id.text_view_calorie));
        spin((WheelPicker) sheet.requireView().findViewById(R.id.activity_wheel), 15);
        sheet.requireView().findViewById(R.id.button_save).performClick();
        // 45 + 15 rows is 60 minutes, and 60 * 120 / 30 = 240.
        assertEquals(240, burned());

        // The keyboard dialog shows the logged minutes; the typed ones replace them.
        context.getSharedPreferences("SETTINGS", 0).edit().putBoolean("INPUT_DATA_KEYBOARD", true).commit();
        AddActivityDialog2 dialog = new AddActivityDialog2();
        dialog.setActivity(db.getDayByDate(day, program.getId()).getActivities().get(0));
        dialog.setEditMode(true);
        dialog.show(screen.getSupportFragmentManager(), null);
        idle();
        // The field shows the 60 minutes the sheet just saved; typing 30 gives 30 * 120 / 30 =
        // 120.
        assertEquals("60", ((EditText) dialog.requireView().findViewById(R.id.edit_text_calorie)).getText().toString());
        ((EditText) dialog.requireView().findViewById(R.id.edit_text_calorie)).setText("30");
        dialog.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(120, burned());

        // Saved unchanged, the wheel sheet keeps the minutes it shows.
        sheet = new AddEditActivityDialog();
        sheet.setActivity(db.getDayByDate(day, program.getId()).getActivities().get(0));
        sheet.setEditMode(true);
        sheet.show(screen.getSupportFragmentManager(), null);
        idle();
        sheet.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(120, burned());

        Day logged = db.getDayByDate(day, program.getId());
        // The stored minutes are 30, so deleting must take the day back to zero and leave it with
        // no entries.
        assertEquals(30, logged.getActivities().get(0).getTime());
        assertTrue(db.deleteDayActivity(logged.getActivities().get(0), logged));
        assertEquals(0, burned());
        assertEquals(0, db.getDayByDate(day, program.getId()).getActivities().size());
    }

    @Test
    public void anOwnActivityIsDefinedEditedAndDeleted() throws Exception {
        ActivitiesActivity screen = open();
        screen.tabLayout.getTabAt(0).select();
        idle();
        assertEquals(0, screen.viewPager.getCurrentItem());
        assertTrue(screen.fab.isOrWillBeShown());
        ActivityListFragment mine = (ActivityListFragment) screen.adapter.getItem(0);
        // The list's adapter is set after an asynchronous load, so the test waits for it before
        // counting rows.
        waitFor(() -> mine.adapter != null);
        assertEquals(0, mine.adapter.getItemCount());

        // Unpaid, the button asks for a subscription instead of opening the form.
        screen.fab.performClick();
        assertNull(shown(screen, AddActivityDialog.class));

        // A one-month purchase saved through PurchaseManager unlocks the add button for the clicks
        // that follow.
        String json = new JSONObject().put("orderId", "o-1").put("productId", "package_1_month")
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", "t-1").toString();
        PurchaseManager.getPurchaseManager(context).savePurchase(new UserPurchase(new unnamed.Purchase("inapp", json, ""),
                new MarketPackage(PackageType.consume, PackageDuration.month1), System.currentTimeMillis(), 0, 2), false);
        screen.fab.performClick();
        AddActivityDialog form = shown(screen, AddActivityDialog.class);
        TextInputLayout name = form.requireView().findViewById(R.id.wrapper_name);
        TextInputLayout calorie = form.requireView().findViewById(R.id.wrapper_calorie);
        // A one-letter name is refused with the name error, an empty calorie field with a calorie
        // error, and nothing is stored either way.
        name.getEditText().setText("ی");
        calorie.getEditText().setText("150");
        form.requireView().findViewById(R.id.button_save).performClick();
        assertEquals(context.getString(R.string.not_correct_name_activity), name.getError().toString());
        name.getEditText().setText("یوگا");
        calorie.getEditText().setText("");
        form.requireView().findViewById(R.id.button_save).performClick();
        assertNotNull(calorie.getError());
        assertEquals(0, db.getUserActivities(3000000).size());
        // Persian digits are read as 150; the list refreshes asynchronously, hence the wait for
        // its one row.
        calorie.getEditText().setText("۱۵۰");
        form.requireView().findViewById(R.id.button_save).performClick();
        waitFor(() -> mine.adapter.getItemCount() == 1);
        View row = row(mine.recyclerView, 0);
        assertEquals("150 کالری", ((TextView) row.findViewById(R.id.text_view_calorie)).getText().toString());

        // The row's open button edits it in place.
        row.findViewById(R.id.image_button_open).performClick();
        AddActivityDialog edit = shown(screen, AddActivityDialog.class);
        calorie = edit.requireView().findViewById(R.id.wrapper_calorie);
        // The edit form opens filled with the stored calorie, and saving updates both the row and
        // the database.
        assertEquals("150", calorie.getEditText().getText().toString());
        calorie.getEditText().setText("200");
        edit.requireView().findViewById(R.id.button_save).performClick();
        idle();
        row = row(mine.recyclerView, 0);
        assertEquals("200 کالری", ((TextView) row.findViewById(R.id.text_view_calorie)).getText().toString());
        assertEquals(200, db.getUserActivities(3000000).get(0).getCalorie());

        // A long press on delete removes it.
        row.findViewById(R.id.button_delete_item).performLongClick();
        assertEquals(0, mine.adapter.getItemCount());
        assertEquals(0, db.getUserActivities(3000000).size());
    }
}
