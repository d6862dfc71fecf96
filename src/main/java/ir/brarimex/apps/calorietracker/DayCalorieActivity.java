/*
 * Hosts a pager of day pages and keeps the selected page index in pos across pause and resume.
 * onCreate sets pos to 182 and finds the pager. onResume builds a fresh adapter each time and
 * jumps to pos without animation, while onPageSelected keeps pos current as the user swipes.
 * shiftPage and selectPage move the pager by an offset or to a given index.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import unnamed.AppUtils;
import unnamed.CalorieDayPagerAdapter;
import unnamed.AppSettings;

public class DayCalorieActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public CalorieDayPagerAdapter adapter;
    public ViewPager pager;
    public AppSettings session;
    /**
     * Reapplied on every resume; after onCreate's initial value, only onPageSelected changes it.
     */
    public int pos;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "تقویم روزانه");
    }

    private void setupPager() {
        this.pager = (ViewPager) findViewById(R.id.viewpager);
        // The page-change listener is registered here so that onPageSelected keeps pos current.
        this.pager.addOnPageChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_day);
        this.session = AppSettings.getInstance(this);
        setupToolbar();
        this.pos = 182;
        this.pager = (ViewPager) findViewById(R.id.viewpager);
        setupPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.pos = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, and pos is reapplied right after it so the pager
        // returns to the page last selected, jumping without animation.
        this.adapter = new CalorieDayPagerAdapter(getSupportFragmentManager(), this);
        this.pager.setAdapter(this.adapter);
        this.pager.setCurrentItem(this.pos, false);
    }

    public void shiftPage(int offset) {
        // A relative move: from page 182, an offset of -1 selects 181 with setCurrentItem's
        // default smooth scroll, and onPageSelected then updates pos.
        this.pager.setCurrentItem(this.pager.getCurrentItem() + offset);
    }

    public void selectPage(int position, boolean smoothScroll) {
        this.pager.setCurrentItem(position, smoothScroll);
    }
}
