/*
 * Lets the user pick a target weight and a monthly rate of change, previews how many days and
 * daily calories reaching it takes, and saves the result both to the database and to the shared
 * program settings. The program holds weights in grams while this screen works in kilograms, so
 * values are multiplied or divided by 1000 wherever the two meet. Choosing a weight runs
 * updateChangeText, updateRateSpinner and updateSummary in turn, and choosing a rate reruns
 * updateSummary only. updateSummary recomputes the fields that onClick later saves. When the
 * computed duration is zero or less it switches the screen into maintain mode, and the confirm
 * button then resets the program instead of saving a goal.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AnalyticsLogger;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;
import unnamed.CalendarDate;
import unnamed.ToastHelper;
import androidx.core.content.ContextCompat;

public class GoalActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView calorieText;
    public TextView changeText;
    public TextView noteText;
    public Button confirmButton;
    public AppCompatSpinner weightSpinner;
    /**
     * Kilogram values kept in the same order as the spinner's text list, so one spinner position
     * indexes both lists.
     */
    public ArrayList<Float> weightOptions;
    /**
     * Target in kilograms; it is multiplied by 1000 and cast to int whenever it is compared with,
     * or stored as, grams.
     */
    public float goalWeightKg;
    /**
     * Rate choices for losing (1 to 4) and gaining (1 to 2); the chosen value is saved as the
     * magnitude of the monthly weight change.
     */
    public ArrayList<Integer> lossRates;
    public ArrayList<Integer> gainRates;
    public AppSettings appSettings;
    public AppCompatSpinner rateSpinner;
    /**
     * Rate read from the rate spinner; it falls back to 1 whenever no rate can be read.
     */
    public int selectedRate = 1;
    /**
     * True while the computed duration is zero or less; onClick then routes the confirm button to
     * saveMaintainWeight.
     */
    public boolean maintainMode;

    /**
     * Results of the last updateSummary call, which onClick saves as they are, without recomputing
     * them.
     */
    public int durationDays;
    public int dailyCalorieTarget;
    public int maintainCalorie;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Android requires the no-title feature to be requested before setContentView and throws
        // if it is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        Analytics.logScreen("goal");
        appSettings = AppSettings.getInstance(this);
        setupToolbar();
        initViews();
        // A goal weight of 0 means no goal is set, so the current-goal line and its divider are
        // hidden.
        if (appSettings.getProgram().getGoalWeight() == 0) {
            TextView currentGoal = findViewById(R.id.text_view_current_goal);
            findViewById(R.id.divider).setVisibility(View.GONE);
            currentGoal.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "");
    }

    private void initViews() {
        ImageView header = findViewById(R.id.image_view);
        Glide.with(this).load(R.drawable.background_colorful).into(header);
        calorieText = findViewById(R.id.text_view_calorie);
        changeText = findViewById(R.id.text_view_gain_loss);
        noteText = findViewById(R.id.text_view_goal_note);
        confirmButton = findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        ArrayList<String> strings = new ArrayList<>();
        weightOptions = new ArrayList<>();
        // 0.5 is exact in binary, so the float loop does not drift and it includes 180: (180 - 25)
        // × 2 + 1 = 311 entries.
        for (float w = 25f; w <= 180f; w += 0.5f) {
            strings.add(String.format("%.1f", w));
            weightOptions.add(w);
        }

        lossRates = new ArrayList<>();
        for (int i = 1; i < 5; i++) lossRates.add(i);
        gainRates = new ArrayList<>();
        for (int i = 1; i <= 2; i++) gainRates.add(i);

        weightSpinner = findViewById(R.id.spinner_weight);
        ArrayAdapter weightAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, strings);
        weightSpinner.setAdapter(weightAdapter);

        rateSpinner = findViewById(R.id.spinner_gain_loss);
        // A saved goal is converted from grams to kilograms, shown, and preselected in the weight
        // spinner.
        if (appSettings.getProgram().getGoalWeight() != 0) {
            ((TextView) findViewById(R.id.text_view_current_goal)).setText("وزن هدف فعلی شما: " + appSettings.getProgram().getGoalWeight() / 1000f + " کیلوگرم");
            goalWeightKg = appSettings.getProgram().getGoalWeight() / 1000f;
            weightSpinner.setSelection(indexOfWeight(goalWeightKg));
        } else {
            // Without a saved goal the default is the ideal weight for the user's gender and
            // height plus 5 kg, snapped to the nearest list entry by indexOfWeight.
            goalWeightKg = CalorieCalculator.calculateIdealWeight(appSettings.getProgram().getUser().getGender(), appSettings.getProgram().getUser().getHeight()) + 5f;
            weightSpinner.setSelection(indexOfWeight(goalWeightKg));
        }
        // Placeholder text; updateSummary replaces it on the next line in both of its branches.
        calorieText.setText("کالری مجاز برای شما 100 است.");
        // This runs before the rate spinner has an adapter, so updateSummary falls back to a rate
        // of 1 until updateRateSpinner fills the rate list at the end of this method.
        updateSummary();
        updateChangeText();
        weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Order matters: the direction label and the rate list must match the new weight
                // before updateSummary reads the selected rate.
                goalWeightKg = weightOptions.get(i);
                updateChangeText();
                updateRateSpinner();
                updateSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        rateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        updateRateSpinner();
    }

    /**
     * Shows the gain list or the loss list depending on the direction of change. A saved goal
     * restores its rate at position |monthlyWeightChange| - 1, within the list. A new goal
     * defaults to the largest rate: 2 for gain, 4 for loss.
     */
    public final void updateRateSpinner() {
        if (goalWeightKg > appSettings.getProgram().getUser().getCurrentWeight() / 1000f) {
            ArrayAdapter rateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, gainRates);
            rateSpinner.setAdapter(rateAdapter);
            rateSpinner.setEnabled(true);
            // Example: a saved change of -3 with a gain goal gives min(3, 2) - 1 = position 1,
            // which is the rate 2.
            if(appSettings.getProgram().getGoalWeight() != 0)
                rateSpinner.setSelection(Math.max(0, Math.min(Math.abs(appSettings.getProgram().getMonthlyWeightChange()), gainRates.size()) - 1));
            else
                rateSpinner.setSelection(gainRates.size() - 1);
        } else if (goalWeightKg < appSettings.getProgram().getUser().getCurrentWeight() / 1000f) {
            ArrayAdapter rateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lossRates);
            rateSpinner.setAdapter(rateAdapter);
            rateSpinner.setEnabled(true);
            if(appSettings.getProgram().getGoalWeight() != 0)
                rateSpinner.setSelection(Math.max(0, Math.abs(appSettings.getProgram().getMonthlyWeightChange()) - 1));
            else
                rateSpinner.setSelection(lossRates.size() - 1);
        } else {
            // When the goal equals the current weight the adapter is left as it was; only the
            // first item is selected and the spinner is disabled.
            rateSpinner.setSelection(0);
            rateSpinner.setEnabled(false);
        }
    }

    /**
     * Compares the goal with the current weight in whole grams to set the direction label; an
     * equal weight also disables the rate spinner.
     */
    public final void updateChangeText() {
        if ((int) (goalWeightKg * 1000) > (appSettings.getProgram().getUser().getCurrentWeight())) {
            changeText.setText("افزایش وزن ماهیانه");
        } else if ((int) (goalWeightKg * 1000) < (appSettings.getProgram().getUser().getCurrentWeight())) {
            changeText.setText("کاهش وزن ماهیانه");
        } else {
            changeText.setText("وزن ثابت");
            rateSpinner.setEnabled(false);
        }
    }

    /**
     * Feeds the analytics event in onClick. A BMI below 18.5 counts as out of range, but a BMI
     * above 30 counts only when the goal is not below the current weight. An unknown height (0 or
     * less) or any exception yields false.
     */
    public final boolean isBmiOutOfRange() {
        try {
            int heightCm = appSettings.getProgram().getUser().getHeight();
            if (heightCm <= 0) return false;
            float bmi = CalorieCalculator.calculateBmi(goalWeightKg * 1000, heightCm);
            if (bmi < 18.5f) return true;
            if (bmi > 30f && ((int) (goalWeightKg * 1000)) >= (appSettings.getProgram().getUser().getCurrentWeight()))
                return true;
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Maps a kilogram value to its spinner position in 0.5 kg steps, clamped to the list; for
     * example 70.3 gives round(45.3 × 2) = 91, the entry 70.5, and 200 clamps to 310, the entry
     * 180.0.
     */
    public final int indexOfWeight(float weight) {
        int index = Math.round((weight - weightOptions.get(0)) * 2f);
        return Math.max(0, Math.min(index, weightOptions.size() - 1));
    }

    public final void updateSummary() {
        // getSelectedItem gives null when the spinner has no adapter or no selection, and unboxing
        // null throws, so the rate falls back to 1.
        try {
            selectedRate = (int) rateSpinner.getSelectedItem();
        } catch (Exception ignored) {
            selectedRate = 1;
        }
        // Both weights go in as grams; a duration of 0 or less sends the screen to maintain mode
        // below.
        durationDays = CalorieCalculator.calculateDurationDays(selectedRate, (appSettings.getProgram().getUser().getCurrentWeight()), (int) (goalWeightKg * 1000));
        maintainCalorie = CalorieCalculator.calculateMaintainCalorie(appSettings.getProgram(), appSettings.getProgram().getUser().getCurrentWeight());
        // The daily target is derived from the chosen rate, the maintenance calories just
        // computed, and both weights in grams.
        dailyCalorieTarget = CalorieCalculator.calculateDailyCalorie(selectedRate, maintainCalorie, appSettings.getProgram().getUser().getCurrentWeight(), (int) (goalWeightKg * 1000));

        if (durationDays <= 0) {
            showMaintainMode();
            return;
        }
        resetSaveButton(); // Ensure button text is "Save" when not in maintain mode
        updateBmiWarning();
        // The end date is today plus the duration, written as day, month name and year.
        CalendarDate calendar = AppUtils.today();
        calendar.add(Calendar.DAY_OF_MONTH, durationDays);
        String endDate = calendar.getDay() + " " + calendar.getMonthName() + " " + calendar.getYear();
        SpannableString text = new SpannableString("شما در طول " + durationDays + " روز با مصرف روزانه " + dailyCalorieTarget + " کالری،  به وزن هدف خود خواهید رسید\u200f (حدود " + endDate + ")");
        // Each marker word's length (3 and 6 characters) is added to its index, so each 1.5× span
        // starts right after the word and ends at the next marker, enlarging the day count and the
        // calorie number between them.
        text.setSpan(new RelativeSizeSpan(1.5f), text.toString().indexOf("طول") + 3, text.toString().indexOf("روز با"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(1.5f), text.toString().indexOf("روزانه") + 6, text.toString().indexOf("کالری"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        calorieText.setText(text);
    }

    public final void updateBmiWarning() {
        if (noteText == null) return;
        try {
            // Made visible again because showMaintainMode hides it.
            noteText.setVisibility(View.VISIBLE);
            int heightCm = appSettings.getProgram().getUser().getHeight();
            int goalWeightGram = (int) (goalWeightKg * 1000);
            if (heightCm <= 0) {
                showProgressNote();
                return;
            }
            float bmi = CalorieCalculator.calculateBmi(goalWeightGram, heightCm);
            boolean tooLow = bmi < 18.5f;
            // Uses the same too-high rule as isBmiOutOfRange: a high BMI is only flagged when the
            // goal is not below the current weight.
            boolean tooHigh = bmi > 30f && goalWeightGram >= appSettings.getProgram().getUser().getCurrentWeight();
            if (!tooLow && !tooHigh) {
                showProgressNote();
                return;
            }
            // Locale.US keeps ASCII digits and a dot as the decimal separator whatever the device
            // locale is.
            String minWeight = String.format(Locale.US, "%.1f", CalorieCalculator.minHealthyWeight(bmi, heightCm));
            String maxWeight = String.format(Locale.US, "%.1f", CalorieCalculator.maxHealthyWeight(bmi, heightCm));
            noteText.setText(getString(tooLow ? R.string.goal_warning_too_low : R.string.goal_warning_too_high, minWeight, maxWeight));
            noteText.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
        } catch (Exception e) {
            showProgressNote();
        }
    }

    /**
     * Restores the neutral note in the secondary color, replacing any red warning.
     */
    public final void showProgressNote() {
        noteText.setText(R.string.goal_progress_note);
        noteText.setTextColor(ContextCompat.getColor(this, R.color.colorSecondaryText));
    }

    /**
     * Shows the maintain calorie stored on the program and relabels the confirm button, so the
     * next click goes to saveMaintainWeight.
     */
    public final void showMaintainMode() {
        maintainMode = true;
        if (noteText != null) noteText.setVisibility(View.GONE);
        calorieText.setText("شما عملاً در حال تثبیت وزن خود هستید و کالری محاسبه\u200cشده، همان کالری تثبیت است (" + appSettings.getProgram().getMaintainCalorie() + " کالری در روز).");
        confirmButton.setText(R.string.save_maintain_weight);
    }

    /**
     * Acts only on the change out of maintain mode, so repeated calls leave the button label
     * alone.
     */
    public final void resetSaveButton() {
        if (!maintainMode) return;
        maintainMode = false;
        confirmButton.setText(R.string.save);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_confirm) {
            if (maintainMode) {
                saveMaintainWeight();
                return;
            }
            Program program = appSettings.getProgram();
            CalendarDate endDate = AppUtils.today();
            endDate.add(Calendar.DAY_OF_MONTH, durationDays);
            // The sign encodes direction: a target below maintenance counts as loss, so rate 2
            // with 1800 against 2300 is saved as -2.
            int monthlyWeightChange = dailyCalorieTarget < maintainCalorie ? selectedRate * -1 : selectedRate;

            // A row count above 0 means the database update worked; only then is the in-memory
            // program changed and stored through appSettings, which keeps the two in step.
            if (new CalorieDatabase(getApplicationContext()).updateProgramFull(program.getId(), (int) (goalWeightKg * 1000), dailyCalorieTarget, maintainCalorie, endDate, monthlyWeightChange, false) > 0) {
                program.setGoalWeight((int) (goalWeightKg * 1000));
                program.setDailyCalorie(dailyCalorieTarget);
                program.setMaintainCalorie(maintainCalorie);
                program.setMonthlyWeightChange(monthlyWeightChange);
                program.setEndDate(endDate);
                program.setAchieved(false);
                appSettings.setProgram(program);
                appSettings.requestGoalWeightReset();
                try {
                    // Analytics failures are swallowed so they cannot stop the save flow.
                    new AnalyticsLogger(this).setProgramGoal(monthlyWeightChange > 0 ? AnalyticsLogger.WeightGoal.THICKER : AnalyticsLogger.WeightGoal.THINNER, appSettings.getProgram().getGoalWeight());
                } catch (Exception ignored) {
                }
                Analytics.logGoalSet(monthlyWeightChange > 0 ? "gain" : "lose", Math.abs(monthlyWeightChange), durationDays, isBmiOutOfRange());
                // In the registration flow the button is disabled against repeat taps and
                // MainActivity starts as a fresh task; otherwise the screen confirms with a toast
                // and closes.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_REGISTER")) {
                    confirmButton.setEnabled(false);
                    Intent in = new Intent(this, MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                } else {
                    ToastHelper.makeStyledToast(this, "وزن هدف و کالری مورد نظر ذخیره گردید.", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                // In the registration flow the user moves on to MainActivity even though the save
                // failed, and the failure toast is shown in both flows.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_REGISTER")) {
                    confirmButton.setEnabled(false);
                    Intent in = new Intent(this, MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                }
                ToastHelper.makeStyledToast(this, "ذخیره سازی وزن هدف موفقت آمیز نبود. بعداً دوباره تلاش کنید", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resets the program to maintenance: goal 0, which onCreate reads as no goal, no end date,
     * zero monthly change, and a daily calorie set to the recomputed maintenance level. As in
     * onClick, the program in appSettings changes only after the database reports an updated row.
     */
    public final void saveMaintainWeight() {
        Program program = appSettings.getProgram();
        int calorieLevel = CalorieCalculator.calculateMaintainCalorie(program, program.getUser().getCurrentWeight());

        if (new CalorieDatabase(getApplicationContext()).resetProgram(program.getId(), calorieLevel) > 0) {
            program.setGoalWeight(0);
            program.setDailyCalorie(calorieLevel);
            program.setMonthlyWeightChange(0);
            program.setEndDate(null);
            program.setAchieved(false);
            appSettings.setProgram(program);

            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_REGISTER")) {
                confirmButton.setEnabled(false);
                Intent in = new Intent(this, MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            } else {
                ToastHelper.makeStyledToast(this, "برنامه شما روی تثبیت وزن تنظیم شد.", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            ToastHelper.makeStyledToast(this, "ذخیره سازی موفقت آمیز نبود. بعداً دوباره تلاش کنید", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen, and the event is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
