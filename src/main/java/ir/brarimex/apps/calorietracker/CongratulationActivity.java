/*
 * Shown when a program ends: any button click first closes the current program in the database and
 * in AppSettings, then either opens the weights timeline or leaves. updateProgramCalories
 * recomputes maintenance calories from the stored user's weight, height, age, gender and activity
 * level, saves the program with today as its end date and then flags it achieved. Back is
 * disabled, so the screen is left only through one of the two buttons.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalendarDate;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;
import unnamed.ToastHelper;

public class CongratulationActivity extends AppCompatActivity implements View.OnClickListener {

    public AppSettings dataManager;
    public AppCompatButton continueButton;
    public AppCompatButton shareButton;

    public CalorieDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);

        dataManager = AppSettings.getInstance(this);
        database = new CalorieDatabase(this);


        shareButton = (AppCompatButton) findViewById(R.id.button_share);
        continueButton = (AppCompatButton) findViewById(R.id.button_continue);

        shareButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);


    }

    /**
     * Left empty so back does nothing; the program is only closed through onClick.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {


        // Runs for both buttons and on every click, so a share tap that finds no images still
        // saves the program as finished.
        updateProgramCalories();

        int id = view.getId();
        if (id == R.id.button_share) {

            ArrayList<Day> days = database.getProgramDays(dataManager.getProgram().getId());
            // A null list makes the share button do nothing beyond the update above.
            if (days != null) {
                ArrayList<Day> dayWithImage = new ArrayList<>();
                for (int i = 0; i < days.size(); i++) {
                    // A day counts as having an image when its image weight value is a non-empty
                    // string.
                    if (days.get(i).getImageWeight() != null && days.get(i).getImageWeight().length() > 0) {
                        dayWithImage.add(days.get(i));
                    }
                }
                // The filtered list is used only for its size; the timeline starts at position 0
                // and is not given these days.
                if (dayWithImage.size() > 0) {

                    Intent intent = new Intent(CongratulationActivity.this, WeightsTimelineActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("POSITION", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    ToastHelper.makeStyledToast(this, "تصویری برای اشتراگ گذاری وجود ندارد.", Toast.LENGTH_LONG).show();
                }
            }

        } else if (id == R.id.button_continue) {


            finish();

        }

    }

    public final void updateProgramCalories() {
        int age = calculateAge(dataManager.getProgram().getUser().getBirthDate());
        // Computed from the user held by AppSettings, not from a database row.
        int bmr = CalorieCalculator.calculateBmr(dataManager.getProgram().getUser().getCurrentWeight(), dataManager.getProgram().getUser().getHeight(), age, dataManager.getProgram().getUser().getGender());
        int tdee = CalorieCalculator.calculateMaintainCalorie(dataManager.getProgram().getUser().getActivityLevel(), bmr);

        Program program = dataManager.getProgram();
        program.setEndDate(AppUtils.today());
        // Both the daily and the maintenance targets get the same value, so the daily target
        // equals maintenance from here on.
        program.setDailyCalorie(tdee);
        program.setMaintainCalorie(tdee);


        // The achieved flag is written only when saving changed at least one row, and set in
        // memory only when that second update also changed a row.
        if (database.saveProgram(program, false) > 0) {
            dataManager.setProgram(program);
            if (database.updateProgramAchieved(dataManager.getProgram().getId(), true) > 0)
                dataManager.getProgram().setAchieved(true);
        }

    }

    public final int calculateAge(CalendarDate birthDate) {
        Calendar calendar = new CalendarDate();
        // Subtracts birth year from the year of a newly built CalendarDate, then takes one off
        // when that date's month and day come before the birth month and day; a year difference of
        // 30 with the birthday not yet reached this year gives 29.
        int age = calendar.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || calendar.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
