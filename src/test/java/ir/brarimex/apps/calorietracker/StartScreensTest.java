/*
 * Robolectric tests that walk the app's start as a user does, clicking real views and reading each
 * next screen from the shadow activity's queue of started intents. Static helpers cover the
 * repeated parts: afterSplash runs the launcher until it finishes, and fillProfileForm types a
 * profile and picks a birth date through pickDate and turn. Tests that write data read it back
 * through AppSettings and CalorieDatabase. The registration test also reads the code that the
 * rule's server store issued.
 */
package ir.brarimex.apps.calorietracker;

import static ir.brarimex.apps.calorietracker.ServerScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalendarListeners;
import unnamed.CalorieDatabase;

/**
 * The start as a user goes through it: the launcher, the profile form, the program result,
 * registration, the program choice and the crash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Applied around every test; the registration test reads the issued code and the confirmed
     * flag from its store.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** Starts the launcher, waits past the splash and returns the screen it opens. */
    static Intent afterSplash() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the splash has already
        // begun before the wait.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> {
            // Each poll moves the main looper's clock on by 200 ms so delayed work queued by the
            // splash can run, and the wait ends once the launcher finishes itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return launcher.isFinishing();
        });
        // Takes the intent off the shadow's queue, so a second call in the same test would not see
        // it again; the result is null if nothing was started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Fills the profile form as a user does; the birth date goes through the date picker. */
    static void fillProfileForm(ProfileFormActivity form, String height) {
        form.findViewById(R.id.image_view_female).performClick();
        form.nameWrapper.getEditText().setText("مینا");
        form.heightWrapper.getEditText().setText(height);
        form.weightWrapper.getEditText().setText("64.5");
        form.dateEditText.performClick();
        // The click shows the picker as a dialog fragment; without running the pending transaction
        // now, findFragmentByTag on the next line would return null.
        form.getFragmentManager().executePendingTransactions();
        CalendarListeners picker = (CalendarListeners) form.getFragmentManager().findFragmentByTag("DatePickerDialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // These values must match what the full-form test reads back from the date field.
        pickDate(dialog, 1370, 6, 15);
        // Spinner position 2 is saved as the user's activity level, which the full-form test
        // asserts is 2.
        form.activitySpinner.setSelection(2);
    }

    /** Sets the picker's year, month and day wheels and presses OK. */
    static void pickDate(AlertDialog dialog, int year, int month, int day) {
        // Assumes the dialog holds exactly three pickers; a fourth would run past the array, and
        // fewer would leave a null wheel for turn.
        NumberPicker[] wheels = new NumberPicker[3];
        int found = 0;
        android.view.ViewGroup root = (android.view.ViewGroup) dialog.getWindow().getDecorView();
        // Breadth-first walk from the decor view. Pickers are stored in the order they are
        // visited, and the day, month, year indexing below relies on that order.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof NumberPicker) {
                wheels[found++] = (NumberPicker) v;
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        // Without setShowYearFirst the wheels run day, month, year.
        turn(wheels[2], year);
        turn(wheels[1], month);
        turn(wheels[0], day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread, so the form's date field is filled
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a wheel to a value as a user's scroll does, telling its change listener. */
    static void turn(NumberPicker wheel, int value) {
        // setValueInternal with true fires the wheel's OnValueChangeListener as a scroll does,
        // whereas the public setValue changes the value without telling the listener.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @Test
    public void aFreshInstallOpensTheProfileFormAfterTheSplash() throws Exception {
        // A fresh Robolectric app has no saved program, so the launcher is expected to route to
        // the profile form.
        assertEquals(ProfileFormActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void theFilledFormShowsTheProgramResultAndThenTheHomeScreenWithUserProgramAndFirstDaySaved() throws Exception {
        ProfileFormActivity form = Robolectric.buildActivity(ProfileFormActivity.class).setup().get();
        fillProfileForm(form, "165");
        // The picked Jalali date is shown with the month name between the day and the year.
        assertEquals("15 شهریور 1370", form.dateEditText.getText().toString());
        form.findViewById(R.id.button_next_step).performClick();
        // No photo yet: the warning offers to go on without one.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogAction.NEGATIVE).performClick();

        // By this point the form has both saved the program and started the result screen.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ProgramResultActivity.class.getName(), next.getComponent().getClassName());
        Program program = AppSettings.getInstance(form).getProgram();
        assertEquals("مینا", program.getUser().getName());
        // The 64.5 kg typed in is stored as 64500 grams, while height stays in whole centimetres.
        assertEquals(64500, program.getStartWeight());
        assertEquals(165, program.getUser().getHeight());
        assertEquals(2, program.getUser().getActivityLevel());
        // Only a loose bound is checked here; the exact formula is tested in
        // CalorieCalculatorTest.
        assertTrue(program.getDailyCalorie() > 1000);
        CalorieDatabase db = new CalorieDatabase(form);
        // Saving the program also creates today's day row, which holds the start weight.
        Day firstDay = db.getDayByDate(AppUtils.today(), program.getId());
        assertNotNull(firstDay);
        assertEquals(64500, db.getLastWeight(AppUtils.today(), program.getId()));

        ProgramResultActivity result = Robolectric.buildActivity(ProgramResultActivity.class, next).setup().get();
        // The calorie is formatted with US grouping inside the string resource, so 1850 shows as
        // 1,850.
        assertEquals(result.getString(R.string.program_daily_calorie, java.text.NumberFormat.getNumberInstance(java.util.Locale.US).format(program.getDailyCalorie())),
                result.<android.widget.TextView>findViewById(R.id.text_view_calorie).getText().toString());
        result.findViewById(R.id.button_next_step).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // MainActivity fills these fields after setup returns; the wait ends once the day is
        // loaded and the daily target is set.
        await(() -> main.currentDay != null && main.dailyCalorie > 1);
        assertEquals(program.getId(), main.programManager.getProgram().getId());
    }

    @Test
    public void aBadHeightShowsTheFieldErrorAndSavesNothing() throws Exception {
        ProfileFormActivity form = Robolectric.buildActivity(ProfileFormActivity.class).setup().get();
        // The form's own check rejects a height of 45 before anything is written.
        fillProfileForm(form, "45");
        form.findViewById(R.id.button_next_step).performClick();
        assertEquals(form.getString(R.string.not_correct_height), form.heightWrapper.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
        // A last program id of zero or less means no program row was saved.
        assertTrue(new CalorieDatabase(form).getLastProgramId() <= 0);
    }

    @Test
    public void withASavedProgramTheLauncherOpensTheHomeScreen() throws Exception {
        // Saves a user and a program, so the launcher has a current program to open.
        ServerScreensTest.registerUser(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void withAFinishedProgramTheLauncherOpensTheProfileForm() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ServerScreensTest.registerUser(app);
        Program program = AppSettings.getInstance(app).getProgram();
        program.setEndDate(AppUtils.today());
        program.setIsFinished(true);
        new CalorieDatabase(app).saveProgram(program, true);
        // Clears the cached AppSettings so the launcher rereads the program and sees it finished,
        // rather than the copy cached before the change.
        AppSettings.instance = null;
        assertEquals(ProfileFormActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void registeringAnEmailAndConfirmingTheIssuedCodeOpensTheProfileForm() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.emailLayout.getEditText().setText("nima@example.com");
        register.findViewById(R.id.button_next_step).performClick();
        // The register screen waits on the server before opening the confirm screen, so the test
        // polls until an intent is queued.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(ConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        String code = server.store.pendingCode("nima@example.com");
        assertNotNull(code);

        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, confirmIntent).setup().get();
        // Picks a wrong code that can never equal the issued one: if the server issued 000000 the
        // test types 111111, otherwise it types 000000.
        confirm.emailLayout.getEditText().setText(code.equals("000000") ? "111111" : "000000");
        confirm.findViewById(R.id.button_next_step).performClick();
        // The error appears only after the server answers, so the test waits for it; no screen may
        // start on a wrong code.
        await(() -> confirm.emailLayout.getError() != null);
        assertNull(shadowOf(confirm).getNextStartedActivity());

        confirm.emailLayout.getEditText().setText(code);
        confirm.findViewById(R.id.button_next_step).performClick();
        await(confirm::isFinishing);
        Intent form = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ProfileFormActivity.class.getName(), form.getComponent().getClassName());
        // The confirmed email travels to the profile form in the EMAIL extra.
        assertEquals("nima@example.com", form.getStringExtra("EMAIL"));
        assertTrue(server.store.isConfirmed("nima@example.com"));
    }

    @Test
    public void choosingALossProgramWithAGoalWeightCreatesTheProgram() throws Exception {
        ServerScreensTest.registerUser(RuntimeEnvironment.getApplication());
        ProgramChoiceActivity choice = Robolectric.buildActivity(ProgramChoiceActivity.class).setup().get();
        // Checking this button chooses a weight-loss program, which needs a goal below the start
        // weight.
        choice.obeseButton.setChecked(true);
        // A goal above the first weight (72.5 kg) does not fit a loss program.
        choice.goalWeightLayout.getEditText().setText("80");
        choice.findViewById(R.id.button_next_step).performClick();
        assertNotNull(choice.goalWeightLayout.getError());
        assertFalse(choice.isFinishing());

        // 65 kg is below the 72.5 kg start weight, so the goal now passes.
        choice.goalWeightLayout.getEditText().setText("65");
        ((android.widget.RadioButton) choice.trainingGroup.getChildAt(2)).setChecked(true);
        choice.findViewById(R.id.button_next_step).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        CalorieDatabase db = new CalorieDatabase(choice);
        Program created = db.getProgram(db.getLastProgramId());
        // Goal and start weights are stored in grams: 65 kg as 65000 and 72.5 kg as 72500.
        assertEquals(65000, created.getGoalWeight());
        assertEquals(72500, created.getStartWeight());
        assertTrue(created.getDailyCalorie() > 1000);
        assertNotNull(db.getDayByDate(AppUtils.today(), created.getId()));
    }

    @Test
    public void theCrashScreenRestartsTheLauncher() {
        Activity crash = Robolectric.buildActivity(ExceptionActivity.class).setup().get();
        crash.findViewById(R.id.button_restart).performClick();
        Intent restart = shadowOf(crash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must carry exactly these three flags, so the launcher starts in a new
        // task with the old screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                restart.getFlags());
    }
}
