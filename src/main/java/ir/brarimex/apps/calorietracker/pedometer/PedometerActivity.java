/*
 * On open, the screen resets the stored count when the saved day differs from today, shows the
 * count and looks up the step detector. On Android 10 and later it also asks for the activity
 * permission when it is missing. The listener is registered only between onResume and onPause, so
 * steps taken while the screen is hidden are not counted here. Each sensor event raises the count
 * in memory and in the preferences at once, so the stored value keeps pace with the screen.
 */
package ir.brarimex.apps.calorietracker.pedometer;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.brarimex.apps.calorietracker.R;

import java.util.Locale;

import unnamed.AppUtils;

/**
 * Counts today's steps from the step detector while the screen is open. The count is kept in the
 * "state" preferences under "steps", which the home screen's pedometer button shows; a new day
 * starts again from 0.
 */
public class PedometerActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor stepSensor;
    /**
     * Preferences named "state", holding the "day" key and the "steps" count.
     */
    public SharedPreferences state;
    public TextView stepsText;
    /**
     * In-memory copy of the stored count, loaded in onCreate after the day check.
     */
    public int steps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, getString(R.string.pedometer));
        stepsText = findViewById(R.id.text_view_steps);

        state = getSharedPreferences("state", MODE_PRIVATE);
        long today = AppUtils.today().getTimeInMillis();
        // The day is stored as the exact millisecond value of AppUtils.today(), so any other value
        // resets the count, including the default 0 on first run.
        if (state.getLong("day", 0) != today) {
            state.edit().putLong("day", today).putInt("steps", 0).apply();
        }
        steps = state.getInt("steps", 0);
        showSteps();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // A device without a step detector gets a note in place of counting, and nothing is
        // registered in onResume.
        if (stepSensor == null) {
            ((TextView) findViewById(R.id.text_view_step_note)).setText(R.string.pedometer_diable_note);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            // From Android 10 the step sensors report only with this permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stepSensor != null) {
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs even when no sensor was found; unregistering a listener that was never registered
        // does nothing.
        sensorManager.unregisterListener(this);
    }

    /**
     * The step detector reports one event for each step.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        steps++;
        state.edit().putInt("steps", steps).apply();
        showSteps();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showSteps() {
        // Formatting with the default locale lets the digits follow the device's language.
        stepsText.setText(String.format(Locale.getDefault(), "%d", steps));
    }
}
