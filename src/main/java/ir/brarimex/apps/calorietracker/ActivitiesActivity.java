/*
 * Shows a portrait screen of three fragment pages (the user's activities, an alphabetical list and
 * recent activities) in a ViewPager linked to a tab layout, under a toolbar with a suggest button
 * that opens ContactUsActivity and a help button. onCreate loads AppSettings and the SETTINGS
 * preferences before setupToolbar and setupViews; within setupViews the fab must be found before
 * setupTabs, which binds it to the first fragment. Selecting a tab switches the page and shows the
 * fab only for the first one. A help prompt opens automatically until its dismissal stores
 * HELP_ACTIVITY; a finishing activity calls setLastRefresh(0L) on AppSettings.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.CirclePromptFocal;

import ir.brarimex.apps.calorietracker.views.MyTabLayout;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.ActivityListFragment;
import unnamed.FontProvider;
import unnamed.RecentActivitiesFragment;
import unnamed.SortAlphabeticalFragment;
import unnamed.ViewPagerAdapter;

public class ActivitiesActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Fetched in onCreate and used only when the activity finishes, in onDestroy.
     */
    public AppSettings dataManager;
    public ViewPagerAdapter adapter;
    public ViewPager viewPager;
    public MyTabLayout tabLayout;
    /**
     * Private SETTINGS preferences that hold the HELP_ACTIVITY flag recording that help was
     * dismissed.
     */
    public SharedPreferences settings;
    public Toolbar toolbar;
    public AppCompatImageButton infoButton;
    public FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //لاک کردن صفحه روی عمودی
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);

        dataManager = AppSettings.getInstance(this);
        settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);

        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the action bar an empty menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed; hiding
        // title, home and up leaves the bar's content to AppUtils.setupToolbar and the two image
        // buttons below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Zero padding and content insets let the toolbar's own views reach both edges.
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        AppUtils.setupToolbar(this, toolbar,"فعالیت");

        //setupview
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) toolbar.findViewById(R.id.image_button_suggest);
        appCompatImageButton.setVisibility(View.VISIBLE);
        appCompatImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitiesActivity.this, ContactUsActivity.class);
                intent.putExtra("SUBJECT", 2);
                startActivity(intent);
            }
        });

        infoButton = (AppCompatImageButton) toolbar.findViewById(R.id.image_view_info);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from the button, help shows regardless of the stored flag.
                showHelp();
            }
        });

    }

    private void setupViews() {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab starts hidden, and onTabSelected shows it only for the first page.
        fab.hide();
        //setTabs
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be on the pager before setupWithViewPager so the tabs are built from
        // its pages, and setupTabs needs fab already assigned for bindFab.
        setupTabs();
        tabLayout = (MyTabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Registered here, the listener also hears selections that follow the setCurrentItem calls
        // below.
        tabLayout.addOnTabSelectedListener(this);

        //set deafult tab
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("MAIN")) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(2);
        }

        //show help once, after a short delay
        if (!settings.getBoolean("HELP_ACTIVITY", false)) {
            // Until HELP_ACTIVITY is stored, help is posted to the main thread's queue to open 400
            // ms after setup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHelp();
                }
            }, 400);
        }
    }

    /**
     * Setup Tabs
     */
    public final void setupTabs() {
        ArrayList<String> timeNamesList = new ArrayList<>();
        for (int i = 1; i < 60 * 60; ) {
            timeNamesList.add((i + " " + "دقیقه"));

            if (i < 60 * 4)
                ++i;
            else
                i += 10;
        }


        // Pages are added in order, so positions 0, 1 and 2 are the ones onTabSelected switches
        // on.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);

        ActivityListFragment activityListFragment = new ActivityListFragment();
        // The first fragment receives the fab, which is hidden again whenever another tab is
        // chosen.
        activityListFragment.bindFab(fab);
        adapter.addFragment(activityListFragment, "فعالیت های من", R.drawable.ic_person_black_24dp);

        SortAlphabeticalFragment sortAlphabeticalFragment = new SortAlphabeticalFragment();
        adapter.addFragment(sortAlphabeticalFragment, "الفبا", R.drawable.ic_sort_alphabetical);

        RecentActivitiesFragment recentActivitiesFragment = new RecentActivitiesFragment();
        adapter.addFragment(recentActivitiesFragment, "فعالیت های اخیر", R.drawable.ic_restore_white_24dp);

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager is moved to the chosen position; only position 0 makes the fab visible.
        switch (tab.getPosition()) {
            case 0:
                viewPager.setCurrentItem(tab.getPosition());
                fab.show();
                break;
            case 1:
                fab.hide();
                viewPager.setCurrentItem(tab.getPosition());
                break;
            case 2:
                fab.hide();
                viewPager.setCurrentItem(tab.getPosition());
                break;
            case 3:
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public final void showHelp() {

        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(0.0f, 0.0f)
                .setPrimaryText("فعالیت های معمول")
                .setSecondaryText("در هنگام افزودن فعالیت\u200cها دقت فرمایید فعالیت\u200cهای معمول و روزانه یک فرد نظیر خوابیدن، راه رفتن، نشستن، فکر کردن و ... در محاسبات اولیه سطح فعالیت شما لحاظ گردیده و نیازی به وارد نمودن آنها در بخش فعالیت نیست")
                .setPromptFocal(new CirclePromptFocal())
                .setIdleAnimationEnabled(true)
                .setAutoDismiss(true)
                .setCaptureTouchEventOutsidePrompt(false)
                .setPrimaryTextColour(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDarkVery))
                .setSecondaryTextColour(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDarkVery))
                .setPrimaryTextTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSansMedium, this))
                .setSecondaryTextTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                .setCaptureTouchEventOnFocal(true)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        // Tapping the focal dismisses the prompt, and dismissal from any cause is
                        // handled by the branch below.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            prompt.dismiss();
                        }
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                            // Flag tutorial as shown.
                            SharedPreferences.Editor editor =
                                    settings.edit();
                            editor.putBoolean("HELP_ACTIVITY", true);
                            // apply writes in the background but updates the in-memory preferences
                            // at once, so a later getBoolean already sees true.
                            editor.apply();
                        }
                    }
                })
                .create()
                .show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the activity is really finishing, not when it is destroyed to be
        // recreated.
        if (isFinishing()) {
            dataManager.setLastRefresh(0L);
        }

    }

}
