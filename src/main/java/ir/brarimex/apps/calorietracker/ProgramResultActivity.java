/*
 * Reads the program stored in AppSettings and shows its daily calorie goal and a BMI verdict built
 * from the program user's current weight, height and gender. The next button then replaces the
 * whole task with MainActivity. The button is the only click target, and the activity itself is
 * its listener.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import java.text.NumberFormat;
import java.util.Locale;

import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;
import unnamed.AppSettings;
import unnamed.CalorieCalculator;
import unnamed.FontProvider;

/**
 * The step after the profile form: shows the program it saved (daily calories, BMI and the healthy
 * weights for the user's height) and goes on to the home screen.
 */
public class ProgramResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Settings singleton that holds the saved program; set in onCreate before anything reads it.
     */
    public AppSettings session;
    public AppCompatButton nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_result);
        session = AppSettings.getInstance(this);

        TextView calorieText = (TextView) findViewById(R.id.text_view_calorie);
        TextView resultText = (TextView) findViewById(R.id.text_view_result);
        nextButton = (AppCompatButton) findViewById(R.id.button_next_step);
        nextButton.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
        nextButton.setOnClickListener(this);

        // The program must already be saved when this screen opens, and its user supplies the body
        // measures.
        Program program = session.getProgram();
        User user = program.getUser();
        // Locale.US keeps Latin digits and comma grouping, e.g. 2150 becomes "2,150" before it
        // goes into the format string.
        calorieText.setText(getString(R.string.program_daily_calorie,
                NumberFormat.getNumberInstance(Locale.US).format(program.getDailyCalorie())));
        float bmi = CalorieCalculator.calculateBmi(user.getCurrentWeight(), user.getHeight());
        // The calculator returns HTML, so it is parsed to styled text before it is shown.
        resultText.setText(Html.fromHtml(CalorieCalculator.getBmiResultHtml(bmi, user.getHeight(), user.getGender())));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_next_step) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task leaves MainActivity as its only screen, so back leads neither to
            // the form nor to this result.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Must follow startActivity to apply to this transition; the old screen holds still
            // while the new one slides in from the right.
            overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            finish();
        }
    }
}
