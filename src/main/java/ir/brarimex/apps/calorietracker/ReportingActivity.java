/*
 * Shows reports for the current program under a bottom bar of tabs. onCreate wires the bar and
 * calls loadTab(0). ReportingTabLoader then reads the program's days from CalorieDatabase off the
 * main thread and stores them in days. Back on the main thread, it selects the tab and puts the
 * matching fragment in fragment_placeholder. Tab taps use whatever list days holds at that moment,
 * and the static accessors let the inner loader read and replace the activity's fields.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.roughike.bottombar.BottomBar;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.CalorieDatabase;
import unnamed.CalorieReportFragment;
import unnamed.DaysReportFragment;
import unnamed.NutritionReportFragment;
import unnamed.ReportScaleFragment;
import unnamed.WaterReportFragment;

public class ReportingActivity extends AppCompatActivity {
    public BottomBar bottomBar;
    public AppSettings settings;
    /**
     * Starts as an empty list and is replaced, not filled, by the loader. A fragment built from it
     * before loading finishes therefore keeps the empty list.
     */
    public ArrayList<Day> days = new ArrayList<>();


    /**
     * tab is a position from 0 to 4; any other value still loads the data but shows no fragment.
     */
    public void loadTab(int tab) {
        // On the true branch the task runs on the shared thread pool instead of the default serial
        // executor, so it does not wait behind other queued AsyncTasks.
        if (AppUtils.isSupported()) {
            new ReportingTabLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tab);
        } else {
            new ReportingTabLoader().execute(tab);
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved and super is not called.
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward results of request 19 to the hosted fragments
        if (requestCode == 19) {
            // Only request code 19 is forwarded; any other code stops at super.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // getFragments is checked for null before iterating.
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting);
        // Logs a reports event each time the activity is created.
        Analytics.logEvent("reports");
        final ReportingActivity mActivity = this;
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Handles taps. Each branch colors the status bar for its tab, builds a new fragment with
        // the current days and swaps it in with a fade. An id outside the four handled tabs
        // changes nothing.
        bottomBar.setOnTabSelectListener(tabId -> {
            Fragment fragment;
            if (tabId == R.id.tab_scale) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.color_tab_scale_status));
                fragment = new ReportScaleFragment();
                ((ReportScaleFragment) fragment).setDays(days);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commit();
            } else if (tabId == R.id.tab_calorie) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.color_tab_calorie_status));
                fragment = new CalorieReportFragment();
                ((CalorieReportFragment) fragment).setDays(days);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commit();
            } else if (tabId == R.id.tab_water) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.color_tab_water_status));
                fragment = new WaterReportFragment();
                ((WaterReportFragment) fragment).setDays(days, mActivity);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commit();
            } else if (tabId == R.id.tab_protein) {
                getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, R.color.color_tab_protein_status));
                fragment = new NutritionReportFragment();
                ((NutritionReportFragment) fragment).setDays(days);
                // Unlike the other three branches, the protein tab commits allowing state loss, so
                // it does not throw if the activity state has already been saved.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
            }
        });

        // Always starts at position 0, the scale report, after the layout and the listener are
        // set.
        loadTab(0);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads days on a worker thread, then updates the UI in onPostExecute, which AsyncTask runs on
     * the main thread after doInBackground returns.
     */
    public class ReportingTabLoader extends AsyncTask<Integer, Void, Void> {
        public int tab;

        ReportingTabLoader() {
        }

        /**
         * Expects one argument, the tab position; a null value becomes 0.
         */
        public Void doInBackground(Integer... params) {
            if (params[0]!=null){
                this.tab = params[0];
            }else{
                this.tab = 0;
            }
            // Settings are fetched on the first load and kept in the field for later runs.
            if (ReportingActivity.getSettings(ReportingActivity.this) == null) {
                ReportingActivity.setSettings(ReportingActivity.this, AppSettings.getInstance(getApplicationContext()));
            }
            // A new database helper is created for each load.
            CalorieDatabase database = new CalorieDatabase(ReportingActivity.this);
            Program program = ReportingActivity.getSettings(ReportingActivity.this).getProgram();
            // Without a program, days becomes a new empty list, so the fragments still receive a
            // non-null list.
            if (program != null) {
                ReportingActivity.setDays(ReportingActivity.this, database.getProgramDaysWithDetails(ReportingActivity.getSettings(ReportingActivity.this).getProgram().getId()));
            } else {
                ReportingActivity.setDays(ReportingActivity.this, new ArrayList<>());
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The bar is moved to the loaded position before the fragment is swapped in.
            ReportingActivity.getBottomBar(ReportingActivity.this).selectTabAtPosition(tab);
            Fragment fragment;
            // Position 4 opens DaysReportFragment, which the tap listener has no branch for. Every
            // case commits allowing state loss, since the task can finish after the activity has
            // saved its state.
            switch (tab) {
                case 0:
                    fragment = new ReportScaleFragment();
                    ((ReportScaleFragment) fragment).setDays(ReportingActivity.getDays(ReportingActivity.this));
                    // This case pairs the platform fade_in with the app's fade_out, unlike the
                    // other cases.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
                    return;
                case 1:
                    fragment = new CalorieReportFragment();
                    ((CalorieReportFragment) fragment).setDays(ReportingActivity.getDays(ReportingActivity.this));
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
                    return;
                case 2:
                    fragment = new WaterReportFragment();
                    ((WaterReportFragment) fragment).setDays(ReportingActivity.getDays(ReportingActivity.this), ReportingActivity.this);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
                    return;
                case 3:
                    fragment = new NutritionReportFragment();
                    ((NutritionReportFragment) fragment).setDays(ReportingActivity.getDays(ReportingActivity.this));
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
                    return;
                case 4:
                    fragment = new DaysReportFragment();
                    ((DaysReportFragment) fragment).setDays(ReportingActivity.getDays(ReportingActivity.this));
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out).replace(R.id.fragment_placeholder, fragment).commitAllowingStateLoss();
                    return;
                // A position below 0 or above 4 returns without showing a fragment.
                default:
                    return;
            }
        }
    }

    /**
     * Static accessors give ReportingTabLoader access to the outer instance's fields, and each one
     * reads or writes its field directly.
     */
    public static AppSettings getSettings(ReportingActivity object) {
        return object.settings;
    }

    public static BottomBar getBottomBar(ReportingActivity object) {
        return object.bottomBar;
    }

    public static ArrayList<Day> getDays(ReportingActivity object) {
        return object.days;
    }

    public static void setSettings(ReportingActivity object, AppSettings value){
        object.settings = value;
    }

    /**
     * Replaces the list reference, so fragments that already hold the old list are not updated.
     */
    public static void setDays(ReportingActivity object, ArrayList<Day> value) {
        object.days = value;
    }
}
