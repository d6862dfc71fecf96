/*
 * Asks a yes or no question, records the answer in the SETTINGS preferences and closes.
 * setupButtons wires both buttons to one shared editor. The yes button, the no button and the back
 * key each write the Hijri year and call apply before finish, and both no and back store false.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.ToastHelper;

/**
 * Stores a yes or no answer as RAMEZAN_ACTIVE, plus AppUtils.getHijriYear() as RAMEZAN_YEAR, in
 * the SETTINGS preferences, then closes.
 */
public class RamadanActivity extends AppCompatActivity {

    /**
     * Must run after setContentView, because both buttons are looked up in the activity_ramadan
     * layout.
     */
    private void setupButtons() {
        // One editor is created here and captured by both listeners, so the changes a click stages
        // are committed by that click's own apply.
        final SharedPreferences.Editor editor = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit();
        AppCompatButton buttonYes = (AppCompatButton) findViewById(R.id.button_yes);
        AppCompatButton buttonNo = (AppCompatButton) findViewById(R.id.button_no);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An exception from logging is swallowed so it does not stop the answer from being
                // saved.
                try {
                    new AnalyticsLogger(RamadanActivity.this).logRamazanSetting(true);
                } catch (Exception ignored) {}
                try {
                    editor.putBoolean("RAMEZAN_ACTIVE", true);
                    editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
                    editor.apply();
                    RamadanActivity.this.finish();
                } catch (Exception e) {
                    // If saving threw, the year is still written and applied and the screen
                    // closes, and a styled toast then reports the save error.
                    editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
                    editor.apply();
                    RamadanActivity.this.finish();
                    ToastHelper.makeStyledToast(RamadanActivity.this, RamadanActivity.this.getString(R.string.error_ramezan_save_show_dialog), Toast.LENGTH_LONG).show();
                }
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    new AnalyticsLogger(RamadanActivity.this).logRamazanSetting(false);
                } catch (Exception ignored) {
                }
                // Same steps as the yes button but with false and without the error fallback.
                editor.putBoolean("RAMEZAN_ACTIVE", false);
                editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
                editor.apply();
                RamadanActivity.this.finish();
            }
        });
    }

    /**
     * Back counts as a no answer: it logs false and stores RAMEZAN_ACTIVE false with the current
     * year. super is not called, so the explicit finish is what closes the screen.
     */
    public void onBackPressed() {
        final SharedPreferences.Editor editor = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit();
        try {
            new AnalyticsLogger(RamadanActivity.this).logRamazanSetting(false);
        } catch (Exception ignored) {}
        editor.putBoolean("RAMEZAN_ACTIVE", false);
        editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
        editor.apply();
        finish();
    }

    /**
     * setupButtons runs last, once the layout exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait before super.onCreate and before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramadan);
        setupButtons();
    }
}
