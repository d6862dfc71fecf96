/*
 * Shows the about screen in portrait, with the toolbar titled by the about string and a line
 * giving the installed version name, and logs the screen to Analytics when it opens.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import unnamed.Analytics;
import unnamed.AppInfoProvider;
import unnamed.AppUtils;

/**
 * About the app: what it does and the installed version. Opened from the drawer's about item.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, as in the app's other screens, so the lock is in place
        // when the window is created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Analytics.logScreen("about");
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, getString(R.string.about_us));
        TextView versionText = findViewById(R.id.text_view_version);
        // The version label and the version name are joined by one space; the name comes from
        // AppInfoProvider, not from the layout.
        versionText.setText(getString(R.string.menu_app_version) + " " + AppInfoProvider.getVersionName(this));
    }
}
