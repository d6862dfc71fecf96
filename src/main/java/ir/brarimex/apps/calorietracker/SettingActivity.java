/*
 * Shows and edits the app's reminder and input preferences, all kept in the private SETTINGS
 * SharedPreferences. onCreate locks portrait, builds the toolbar and calls initViews, which loads
 * every stored value into the switches, the spinner and the time label. Each handler writes its
 * key straight back with apply: the switches in onCheckedChanged, the weight interval in
 * onItemSelected, and the reminder time in onTimeSet, reached through onClick and showTimePicker.
 * The time button serves both the daily-calorie and the weight reminder, so its enabled state and
 * colour depend on both switches. Rescheduling through AppSettings happens in onPause, not when a
 * value changes.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.AppSettings;

/**
 * Preferences activity. Handles the toolbar.
 */
public class SettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {

    /**
     * Switch bound to NOTIFY_DAILY_CALORIE; together with switchWeight it decides whether
     * timeButton is usable.
     */
    public SwitchCompat switchFoodActivity;
    /**
     * Opened in initViews on the SETTINGS file and used by every handler, so no handler may run
     * before initViews.
     */
    public SharedPreferences prefs;
    public SwitchCompat switchWeight;
    public SwitchCompat switchKeyboard;
    public SwitchCompat switchRamezan;

    /**
     * Label that shows the shared reminder time from HOUR_NOTIFY and MINUTE_NOTIFY, and opens the
     * picker when clicked.
     */
    public TextView timeButton;
    /**
     * Offers the values 1 to 15; the stored DAY_WEIGHT is the chosen position plus one.
     */
    public AppCompatSpinner dayWeightSpinner;

    /**
     * Instance from AppSettings.getInstance, used to schedule or cancel the daily reminders.
     */
    public AppSettings reminders;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Locks the activity to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        Analytics.logScreen("settings");
        setupToolbar();
        // initViews needs the content view set above, because it looks up every widget by id.
        initViews();
    }

    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // Title, up arrow and home icon are all hidden; AppUtils.setupToolbar then sets up the
        // toolbar with the given title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "تنظیمات");

    }

    public final void initViews() {

        prefs = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        reminders = AppSettings.getInstance(this);
        switchFoodActivity = findViewById(R.id.switch_add_food_activity);
        switchWeight = findViewById(R.id.switch_add_weight);
        switchKeyboard = findViewById(R.id.switch_keyboard);
        switchRamezan = findViewById(R.id.switch_ramezan);

        timeButton = findViewById(R.id.button_time_food_activity);
        dayWeightSpinner = findViewById(R.id.spinner_day_weight);

        // Position p in the adapter holds the value p + 1, so the interval runs from 1 to 15 days.
        List<Integer> days = new ArrayList<>();

        for (int i = 1; i <= 15; i++) {
            days.add(i);
        }
        ArrayAdapter<Integer> daysAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, days);
        dayWeightSpinner.setAdapter(daysAdapter);

        int daysWeight = prefs.getInt("DAY_WEIGHT", 7);

        // Turns the stored day count into a zero-based position: the default 7 selects position 6,
        // which shows 7.
        dayWeightSpinner.setSelection(daysWeight - 1);
        Log.d("weight", "" + prefs.getInt("DAY_WEIGHT", 7));
        // The listener is attached after setSelection, but a Spinner can still report that first
        // selection to onItemSelected once it is laid out, which writes the same value back.
        dayWeightSpinner.setOnItemSelectedListener(this);

        timeButton.setOnClickListener(this);

        // These listeners are attached before the setChecked calls below. Whenever a stored value
        // differs from the switch's initial state, onCheckedChanged therefore runs during setup,
        // logs its analytics event and writes the same value back.
        switchFoodActivity.setOnCheckedChangeListener(this);
        switchWeight.setOnCheckedChangeListener(this);
        switchKeyboard.setOnCheckedChangeListener(this);
        switchRamezan.setOnCheckedChangeListener(this);

        // Both reminder flags default to true when never saved, so a fresh install shows both
        // switches on and the time button green.
        boolean notifyDailyCalorie = prefs.getBoolean("NOTIFY_DAILY_CALORIE", true);
        if (notifyDailyCalorie) {
            switchFoodActivity.setChecked(true);
            timeButton.setEnabled(true);
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));
        } else {
            switchFoodActivity.setChecked(false);
            timeButton.setEnabled(false);
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.dividerColor)));
        }

        // The weight block runs after the daily-calorie block; the button's state is settled below.
        boolean notifyWeight = prefs.getBoolean("NOTIFY_WEIGHT", true);
        if (notifyWeight) {
            timeButton.setEnabled(true);
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));
            switchWeight.setChecked(true);
            dayWeightSpinner.setEnabled(true);
        } else {
            switchWeight.setChecked(false);
            dayWeightSpinner.setEnabled(false);
            timeButton.setEnabled(false);
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.dividerColor)));
        }

        // The button takes both switches into account. It is green and usable while either
        // reminder is on, and in the divider colour only when both are off.
        if (switchWeight.isChecked()) {
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));

        } else if (switchFoodActivity.isChecked()) {
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));


        } else {
            timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.dividerColor)));

        }
        timeButton.setEnabled(switchFoodActivity.isChecked() || switchWeight.isChecked());

        // INPUT_DATA_KEYBOARD and RAMEZAN_ACTIVE default to false; these two switches affect no
        // other widget on this screen.
        boolean inputKeyboard = prefs.getBoolean("INPUT_DATA_KEYBOARD", false);
        if (inputKeyboard) {
            switchKeyboard.setChecked(true);

        } else {
            switchKeyboard.setChecked(false);

        }

        boolean ramezanActive = prefs.getBoolean("RAMEZAN_ACTIVE", false);
        if (ramezanActive) {
            switchRamezan.setChecked(true);

        } else {
            switchRamezan.setChecked(false);

        }

        // Uses the same defaults as showTimePicker, so with nothing saved the label shows 10:00
        // with the AM suffix and the picker opens at 10:00.
        int hour = prefs.getInt("HOUR_NOTIFY", 10);
        int minute = prefs.getInt("MINUTE_NOTIFY", 0);
        updateTimeText(hour, minute);
    }


    // Shows the reminder time on a 12-hour clock with a Persian AM/PM suffix.
    public final void updateTimeText(int hourOfDay, int minute) {
        // Pads single-digit minutes, so 5 becomes 05. Example: (0, 5) gives 12:05 AM, (9, 30)
        // gives 9:30 AM, (12, 0) gives 12:00 PM and (15, 7) gives 3:07 PM, each with the Persian
        // suffix.
        String minuteText = minute < 10 ? "0" + minute : "" + minute;
        if (hourOfDay == 0) {
            timeButton.setText("12:" + minuteText + " " + "قبل از ظهر");
        } else if (hourOfDay < 12) {
            timeButton.setText(hourOfDay + ":" + minuteText + " " + "قبل از ظهر ");
        } else if (hourOfDay == 12) {
            timeButton.setText(hourOfDay + ":" + minuteText + " " + "بعد از ظهر");
        } else {
            timeButton.setText((hourOfDay - 12) + ":" + minuteText + " " + "بعد از ظهر");
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // hourOfDay arrives in 24-hour form from the picker; the label is updated first, then both
        // values are stored. The alarm itself is only rescheduled in onPause.
        updateTimeText(hourOfDay, minute);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("HOUR_NOTIFY", hourOfDay);
        editor.putInt("MINUTE_NOTIFY", minute);
        editor.apply();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // One editor collects the change for whichever switch fired, and the single apply at the
        // end writes it asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        switch (buttonView.getId()) {
            case R.id.switch_add_food_activity:

                // Any analytics failure is swallowed so that the preference below is still saved.
                try {
                    AnalyticsLogger mFirebaseLogger = new AnalyticsLogger(SettingActivity.this);
                    mFirebaseLogger.logRemindCalorieSetting(isChecked);
                } catch (Exception e) {
                }

                // Only the stored flag depends on this branch alone. The enabled state set here is
                // overwritten a few lines down from both switches: turning food off while weight
                // is on first disables the button and then enables it again.
                if (isChecked) {
                    timeButton.setEnabled(true);
                    editor.putBoolean("NOTIFY_DAILY_CALORIE", true);
                } else {
                    timeButton.setEnabled(false);
                    editor.putBoolean("NOTIFY_DAILY_CALORIE", false);
                }

                // The time is shared by both reminders, so the button stays green and usable while
                // the weight switch is still on.
                if (switchWeight.isChecked()) {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));

                } else if (switchFoodActivity.isChecked()) {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));


                } else {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.dividerColor)));

                }
                timeButton.setEnabled(switchFoodActivity.isChecked() || switchWeight.isChecked());
                break;

            case R.id.switch_add_weight:

                try {
                    AnalyticsLogger mFirebaseLogger = new AnalyticsLogger(SettingActivity.this);
                    mFirebaseLogger.logRemindWeightSetting(isChecked);
                } catch (Exception e) {
                }

                // This switch also gates dayWeightSpinner, so the interval can only be changed
                // while the weight reminder is on.
                if (isChecked) {
                    timeButton.setEnabled(true);
                    dayWeightSpinner.setEnabled(true);
                    editor.putBoolean("NOTIFY_WEIGHT", true);
                } else {
                    timeButton.setEnabled(false);
                    dayWeightSpinner.setEnabled(false);
                    editor.putBoolean("NOTIFY_WEIGHT", false);
                }

                // This is the same rule as for the food switch: green and usable if either reminder
                // is on.
                if (switchFoodActivity.isChecked()) {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));
                } else if (switchWeight.isChecked()) {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.colorGreenButtonSetting)));

                } else {
                    timeButton.setBackgroundColor((ContextCompat.getColor(this, R.color.dividerColor)));

                }
                timeButton.setEnabled(switchFoodActivity.isChecked() || switchWeight.isChecked());

                break;

            case R.id.switch_keyboard:
                try {
                    AnalyticsLogger mFirebaseLogger = new AnalyticsLogger(SettingActivity.this);
                    mFirebaseLogger.logKeyboardSetting(isChecked);
                } catch (Exception e) {
                }

                if (isChecked) {
                    editor.putBoolean("INPUT_DATA_KEYBOARD", true);
                } else {
                    editor.putBoolean("INPUT_DATA_KEYBOARD", false);
                }
                break;
            case R.id.switch_ramezan:
                try {
                    AnalyticsLogger mFirebaseLogger = new AnalyticsLogger(SettingActivity.this);
                    mFirebaseLogger.logRamazanSetting(isChecked);
                } catch (Exception e) {
                }

                // The flag follows the switch, and in both branches RAMEZAN_YEAR is set to the
                // value AppUtils.getHijriYear returns at the moment of the change.
                if (isChecked) {
                    editor.putBoolean("RAMEZAN_ACTIVE", true);
                    editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
                } else {
                    editor.putBoolean("RAMEZAN_ACTIVE", false);
                    editor.putInt("RAMEZAN_YEAR", AppUtils.getHijriYear());
                }
                break;

        }
        // Runs for every case; for an id no case matches, the editor has nothing to write.
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        // timeButton is the only view that initViews registers with this listener.
        switch (v.getId()) {

            case R.id.button_time_food_activity:
                showTimePicker();
                break;

        }

    }

    public final void showTimePicker() {
        Calendar now = Calendar.getInstance();
        // Opens at the stored time rather than the current time, with 24-hour mode off so the
        // picker shows AM/PM. The result arrives in onTimeSet because this activity is the
        // listener.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                SettingActivity.this,
                prefs.getInt("HOUR_NOTIFY", 10),
                prefs.getInt("MINUTE_NOTIFY", 0),
                false
        );
        tpd.setTitle("یادآوری روزانه");
        // Cancelling only logs; the stored time and the label stay unchanged.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("TimePicker", "Dialog was cancelled");

            }
        });
        tpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        onTextUpdate(editable + "");
    }

    public final void onTextUpdate(String s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextUpdate(s + "");
    }


    /**
     * Leaves DAY_WEIGHT as stored.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int pos,
                               long id) {

        SharedPreferences.Editor editor = prefs.edit();
        // Uses the spinner's selected position instead of pos; both name the same item. Position 0
        // stores 1 and position 14 stores 15, matching the minus one in initViews.
        editor.putInt("DAY_WEIGHT", dayWeightSpinner.getSelectedItemPosition() + 1);
        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar hides the home button, so this case is not reached; leaving through the
            // toolbar's back button or Back reschedules in onPause. The switch handlers only
            // update preferences.
            case android.R.id.home:
                if (!switchFoodActivity.isChecked() && !switchWeight.isChecked())
                    cancelReminders();

                if (switchFoodActivity.isChecked() || switchWeight.isChecked()) {
                    reminders.scheduleDailyNotifications();
                }
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every way out of the screen passes here. scheduleDailyNotifications reads the switches'
     * stored values and cancels the alarm itself when both reminders are off.
     */
    @Override
    public void onPause() {
        super.onPause();
        reminders.scheduleDailyNotifications();
    }

    public final void cancelReminders() {
        // Both switches are checked again here, so a call while either reminder is on does
        // nothing.
        if (!switchWeight.isChecked() && !switchFoodActivity.isChecked()) {
            reminders.cancelDailyNotifications();
        }
    }

}
