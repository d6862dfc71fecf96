/*
 * Lets the user pick a program type and a training level, and checks an optional goal weight
 * against the user's first weight. It then saves the user, a new program and the program's first
 * day before opening the main screen. The settings singleton supplies the user built earlier.
 * Choosing either goal program shows the goal field and its card; any other choice hides them.
 * Weights are typed in kilograms and stored in grams.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;

public class ProgramChoiceActivity extends AppCompatActivity implements View.OnClickListener {

    public AppCompatButton nextButton;
    public RadioGroup programGroup;
    public RadioButton dailyRecordButton;
    public RadioButton sedentaryButton;
    public RadioButton skinnyButton;
    public RadioButton obeseButton;
    public RadioGroup trainingGroup;
    public TextInputLayout goalWeightLayout;
    public CardView goalCard;

    /**
     * Must be set before any click, since validation and saving read the user from it.
     */
    public AppSettings session;


    private void bindViews() {

        nextButton = (AppCompatButton) findViewById(R.id.button_next_step);
        nextButton.setOnClickListener(this);
        programGroup = (RadioGroup) findViewById(R.id.radiogroup_program);
        trainingGroup = (RadioGroup) findViewById(R.id.radiogroup_training);
        dailyRecordButton = (RadioButton) findViewById(R.id.rb_daily_record);
        sedentaryButton = (RadioButton) findViewById(R.id.rb_sedentary);
        obeseButton = (RadioButton) findViewById(R.id.rb_obese);
        skinnyButton = (RadioButton) findViewById(R.id.rb_skinny);
        goalWeightLayout = (TextInputLayout) findViewById(R.id.wrapper_goal_weight);
        goalCard = (CardView) findViewById(R.id.card);
        // These defaults are set before the program listener is attached, so they do not trigger
        // its visibility change; the goal views keep their layout visibility.
        dailyRecordButton.setChecked(true);
        sedentaryButton.setChecked(true);

        bindProgramListener();
    }

    /**
     * The program is the index of the checked child in programGroup, not its id. Index 0, any
     * other index, or no selection passes without a goal. Index 1 needs a goal no heavier than the
     * first weight, and index 2 needs one no lighter; an empty field fails both. Example: a first
     * weight of 85000 g and the text "70" give 70000, which passes index 1 and fails index 2.
     */
    private boolean validateGoalWeight() {
        boolean res = false;
        String goalWeightStr = AppUtils.toEnglishDigits(goalWeightLayout.getEditText().getText().toString().trim());
        int program = 0;
        if (programGroup.getCheckedRadioButtonId() != -1) {
            int id = programGroup.getCheckedRadioButtonId();
            View radioButton = programGroup.findViewById(id);
            program = programGroup.indexOfChild(radioButton);
        }
        switch (program) {
            case 0:
            default:
                return true;
            case 1://fat (kahesh vazn)
                if (!goalWeightStr.isEmpty()) {
                    // Typed in kilograms; weights are kept in grams.
                    int goal = Integer.parseInt(goalWeightStr) * 1000;
                    // A goal equal to the first weight passes both the index 1 and index 2 checks.
                    if (goal > session.getProgram().getUser().getFirstWeight()) {
                        goalWeightLayout.setErrorEnabled(true);
                        goalWeightLayout.setError(getResources().getString(R.string.not_correct_weight_goal));
                    } else {
                        goalWeightLayout.setErrorEnabled(false);
                        res = true;
                    }

                } else {
                    goalWeightLayout.setErrorEnabled(true);
                    goalWeightLayout.setError(getResources().getString(R.string.not_correct_weight_goal));
                }
                break;
            case 2: //lagar (exe afzayesh)
                if (!goalWeightStr.isEmpty()) {
                    // Typed in kilograms; weights are kept in grams.
                    int goal = Integer.parseInt(goalWeightStr) * 1000;
                    if (goal < session.getProgram().getUser().getFirstWeight()) {
                        goalWeightLayout.setErrorEnabled(true);
                        goalWeightLayout.setError(getResources().getString(R.string.not_correct_weight_goal));
                    } else {
                        goalWeightLayout.setErrorEnabled(false);
                        res = true;
                    }

                } else {
                    goalWeightLayout.setErrorEnabled(true);
                    goalWeightLayout.setError(getResources().getString(R.string.not_correct_weight_goal));
                }
                break;
        }
        return res;
    }

    // Training level is the index of the checked training option
    public final int getTrainingLevel() {
        int trainingLevel = 0;
        if (trainingGroup.getCheckedRadioButtonId() != -1) {
            int id = trainingGroup.getCheckedRadioButtonId();
            View radioButton = trainingGroup.findViewById(id);
            trainingLevel = trainingGroup.indexOfChild(radioButton);
        }
        switch (trainingLevel) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_next_step) {
            // Nothing is saved or opened unless the goal check passes; a failure leaves the error
            // shown on the field.
            if (validateGoalWeight()) {

                // The field keeps its text while hidden, so the goal is read only for the programs
                // that show it. A blank field leaves the goal unset.
                int checkedProgramId = programGroup.getCheckedRadioButtonId();
                String goalWeightStr = (checkedProgramId == R.id.rb_skinny || checkedProgramId == R.id.rb_obese)
                        ? AppUtils.toEnglishDigits(goalWeightLayout.getEditText().getText().toString().trim()) : "";

                try {
                    CalorieDatabase db = new CalorieDatabase(ProgramChoiceActivity.this);
                    // The user is saved before the program that refers to it.
                    db.saveUser(session.getProgram().getUser());
                    Program program = new Program();
                    // The start weight comes from the first weight, while the calorie figure below
                    // uses the current weight.
                    program.setStartWeight(session.getProgram().getUser().getFirstWeight());
                    if (goalWeightStr != null && goalWeightStr.length() > 0) {
                        program.setGoalWeight(Integer.parseInt(goalWeightStr) * 1000);
                    }
                    CalendarDate date = AppUtils.today();
                    program.setStartDate(date);
                    program.setUser(session.getProgram().getUser());
                    // The training level sets the maintenance calories of the user's BMR.
                    User user = session.getProgram().getUser();
                    program.setDailyCalorie(CalorieCalculator.calculateMaintainCalorie(getTrainingLevel(),
                            CalorieCalculator.calculateBmr(user.getCurrentWeight(), user.getHeight(), AppUtils.calculateAge(user.getBirthDate()), user.getGender())));
                    // The new row id links the first day to this program.
                    program.setId((int) db.saveProgram(program, false));
                    // The first day has the same date as the program start.
                    Day day = new Day();
                    day.setDate(date);
                    day.setProgram(program);
                    db.saveDay(day);


                } catch (Exception e) {e.printStackTrace(); return;}
                // Navigation happens only if saving did not throw.
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                finish();
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_program_choice);
        session = AppSettings.getInstance(this);
        bindViews();

    }

    public final void bindProgramListener() {
        programGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both goal programs show the same two views; any other selection hides them.
                if (checkedId == R.id.rb_skinny) {
                    goalWeightLayout.setVisibility(View.VISIBLE);
                    goalCard.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_obese) {
                    goalWeightLayout.setVisibility(View.VISIBLE);
                    goalCard.setVisibility(View.VISIBLE);
                } else {
                    goalWeightLayout.setVisibility(View.GONE);
                    goalCard.setVisibility(View.GONE);
                }

            }
        });
    }
}
