/*
 * Shows three food fragments in a tabbed pager, with a floating action button that is visible only
 * on the first tab. onCreate sets up the toolbar and then the tabs. setupTabs finds the button
 * before setupAdapter hands it to MyFoodsFragment. onTabSelected keeps the pager page and the
 * button's visibility in step with the chosen tab. A launch with a true "MAIN" extra opens on the
 * first tab, any other launch opens on the third, and a final exit resets the session's
 * last-refresh value to zero.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.brarimex.apps.calorietracker.views.MyTabLayout;

import unnamed.RecentFoodFragment;
import unnamed.AppUtils;
import unnamed.AlphabeticalFoodFragment;
import unnamed.MyFoodsFragment;
import unnamed.AppSettings;
import unnamed.ViewPagerAdapter;

public class FoodActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    public FloatingActionButton fab;
    public ViewPagerAdapter pagerAdapter;
    public MyTabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public AppSettings session;

    private void setupTabs() {
        // Kept for onDestroy, which writes to the session.
        this.session = AppSettings.getInstance(this);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        // The FAB starts hidden and is shown only when tab 0 is selected.
        this.fab.hide();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setupAdapter must run after the FAB lookup because it passes this.fab to
        // MyFoodsFragment; in the other order the fragment would receive null.
        setupAdapter();
        this.tabLayout = (MyTabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds its tabs from the pager's adapter, so it has to come after
        // setupAdapter.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.addOnTabSelectedListener(this);
        // A missing extras bundle, or a MAIN that is false or absent, opens the third tab with the
        // FAB hidden; only a true MAIN opens the first tab and shows it.
        if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("MAIN")) {
            this.viewPager.setCurrentItem(2);
        } else {
            this.viewPager.setCurrentItem(0);
            this.fab.show();
        }
    }

    private void setupAdapter() {
        this.pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        MyFoodsFragment myFoodsFragment = new MyFoodsFragment();
        myFoodsFragment.setupFab(this.fab);
        // The order of addFragment calls fixes the tab indices that the switch in onTabSelected depends on.
        this.pagerAdapter.addFragment(myFoodsFragment, "غذاهای من", R.drawable.ic_person_black_24dp);
        this.pagerAdapter.addFragment(new AlphabeticalFoodFragment(), "الفبا", R.drawable.ic_sort_alphabetical);
        this.pagerAdapter.addFragment(new RecentFoodFragment(), "غذاهای اخیر", R.drawable.ic_restore_white_24dp);
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Zero padding and zero content insets let the toolbar's own content reach both edges.
        this.toolbar.setPadding(0, 0, 0, 0);
        this.toolbar.setContentInsetsAbsolute(0, 0);
        AppUtils.setupToolbar(this, this.toolbar, "غذا");
        ((AppCompatImageButton) this.toolbar.findViewById(R.id.image_button_suggest)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FoodActivity.this, ContactUsActivity.class);
                // SUBJECT 2 preselects the third subject in ContactUsActivity, which sends it to
                // the server as "3".
                intent.putExtra("SUBJECT", 2);
                FoodActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the screen an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab indices follow the addFragment order. Index 0 shows the FAB, 1 and 2 hide it, and
        // each of these also moves the pager to that page. Any other index is ignored.
        switch (tab.getPosition()) {
            case 0:
                this.viewPager.setCurrentItem(tab.getPosition());
                this.fab.show();
                return;
            case 1:
                this.fab.hide();
                this.viewPager.setCurrentItem(tab.getPosition());
                return;
            case 2:
                this.fab.hide();
                this.viewPager.setCurrentItem(tab.getPosition());
                return;
            default:
                return;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        setupToolbar();
        setupTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing tells a real exit apart from a destroy caused by a configuration change, so
        // the reset happens only when the screen is left for good.
        if (isFinishing()) {
            this.session.setLastRefresh(0L);
        }
    }
}
