/*
 * Shows a progress screen with a pager of day data and, below it, a list that switches between
 * calorie and weight history. onCreate locks portrait, builds the toolbar and views, then loadData
 * starts a background task. The task reads the current program's days from the database, splits
 * them into weighed days and days with calorie entries, and builds one list adapter for each. When
 * the task finishes on the main thread, it fills the pager, moves to page 1 and shows the calorie
 * list. The days list, both adapters and showCalorieList are shared by the task, the page listener
 * and removeDay.
 */
package ir.brarimex.apps.calorietracker;

import android.animation.ArgbEvaluator;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.models.Day;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalorieAdapter;
import unnamed.CalorieDatabase;
import unnamed.FontProvider;
import unnamed.ProgressPagerAdapter;
import unnamed.WeightHistoryAdapter;

public class ProgressActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    /**
     * Records which adapter the RecyclerView holds; onPageSelected flips it, so it must always
     * match the adapter actually set.
     */
    public boolean showCalorieList = false;

    public CollapsingToolbarLayout collapsingToolbar;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public ProgressPagerAdapter pagerAdapter;
    public WeightHistoryAdapter weightAdapter;
    public CalorieAdapter calorieAdapter;
    public FloatingActionButton fab;

    public AppBarLayout appBar;

    public AppSettings settings;
    /**
     * Starts empty so size checks have a list before loading; the load task replaces it with the
     * database result, which may be null.
     */
    public ArrayList<Day> days = new ArrayList<>();

    /**
     * One evaluator is reused for every colour blend made during pager scrolling.
     */
    public ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before the layout is set; the app bar height below is taken from
        // the display width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);

        settings = AppSettings.getInstance(getApplicationContext());

        initToolbar();
        initViews();
        // Runs last because the task's onPostExecute uses viewPager and recyclerView, which
        // initViews creates.
        loadData();
    }


    private void initToolbar() {

        // Initializing Toolbar and setting it as the actionbar
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so the action bar exists here; its title, up arrow
        // and home icon are all hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Setup Toolbar
        AppUtils.setupToolbar(ProgressActivity.this, toolbar, "روند وزن و کالری");

        // App bar is as tall as the screen is wide
        appBar = findViewById(R.id.app_bar);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = appBar.getLayoutParams();
        // On a display 1080 pixels wide, the app bar becomes 1080 pixels tall, a square header.
        params.height = displayMetrics.widthPixels;
        appBar.setLayoutParams(params);
    }

    private void initViews() {

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The button starts hidden and appears only when a page change switches the list to weight
        // history.
        fab.hide();


        // Get ViewPager
        viewPager = findViewById(R.id.viewpager);

        // Modify TabStrip (the header behind tabs) a bit
        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_header);
        pagerTabStrip.setDrawFullUnderline(false);

        // The strip holds its page titles as child views; only TextView children get the IRANSans
        // typeface.
        for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if(nextChild instanceof TextView){
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
            }
        }

        collapsingToolbar = findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle("");
        collapsingToolbar.setCollapsedTitleTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));
        collapsingToolbar.setExpandedTitleTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this));

        // Modify RecyclerView
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A reversed vertical layout places adapter item 0 at the bottom of the list.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        // Tells RecyclerView that adapter changes never alter its own size, so it skips a relayout
        // of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                // position is the left page of the current scroll. Between pages 0 and 1,
                // positionOffset runs from 0 to 1 and each colour is mixed channel by channel; at
                // 0.5 every channel lies halfway between the weight colour and the accent colour.
                // From page 1 on, plain accent colours are set, and higher positions change
                // nothing.
                if(position == 0) {
                    // Blend the colors while scrolling between the first two pages
                    collapsingToolbar.setBackgroundColor((int)colorEvaluator.evaluate(positionOffset, ContextCompat.getColor(ProgressActivity.this, R.color.colorWeightPager), ContextCompat.getColor(ProgressActivity.this, R.color.colorAccent)));
                    collapsingToolbar.setContentScrimColor((int)colorEvaluator.evaluate(positionOffset, ContextCompat.getColor(ProgressActivity.this, R.color.colorWeightPager), ContextCompat.getColor(ProgressActivity.this, R.color.colorAccent)));
                    getWindow().setStatusBarColor((int)colorEvaluator.evaluate(positionOffset, ContextCompat.getColor(ProgressActivity.this, R.color.colorWeightPagerDark), ContextCompat.getColor(ProgressActivity.this, R.color.colorAccentDark)));
                    getWindow().setNavigationBarColor((int)colorEvaluator.evaluate(positionOffset, ContextCompat.getColor(ProgressActivity.this, R.color.colorWeightPagerDarkVery), ContextCompat.getColor(ProgressActivity.this, R.color.colorAccentDarkVery)));
                } else if(position == 1) {
                    collapsingToolbar.setBackgroundColor(ContextCompat.getColor(ProgressActivity.this, R.color.colorAccent));
                    collapsingToolbar.setContentScrimColor(ContextCompat.getColor(ProgressActivity.this, R.color.colorAccent));
                    getWindow().setStatusBarColor(ContextCompat.getColor(ProgressActivity.this, R.color.colorAccentDark));
                    getWindow().setNavigationBarColor(ContextCompat.getColor(ProgressActivity.this, R.color.colorAccentDarkVery));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The list is toggled on every selection instead of being chosen from the
                // position, so it relies on showCalorieList matching the current adapter.
                if(showCalorieList) {
                    recyclerView.setAdapter(weightAdapter);
                    showCalorieList = false;
                    CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
                    // Restoring the default behavior lets the coordinator layout move and
                    // auto-show the button again.
                    fabParams.setBehavior(new FloatingActionButton.Behavior());
                    fab.setLayoutParams(fabParams);
                    fab.show();
                } else {
                    recyclerView.setAdapter(calorieAdapter);
                    showCalorieList = true;
                    CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
                    // Removing the behavior stops the coordinator layout from re-showing the
                    // hidden button as the app bar moves.
                    fabParams.setBehavior(null);
                    fab.setLayoutParams(fabParams);
                    fab.hide();
                }
            }
        });

    }

    public void loadData() {
        // When AppUtils.isSupported() is true, the task runs on the shared thread pool; otherwise
        // execute() uses the default executor.
        if(AppUtils.isSupported()) {
            new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadDataTask().execute();
        }
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly from both threads.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {

            // Guards against settings being unset when the task runs, since the program id below
            // is taken from it.
            if(settings == null) {
                settings = AppSettings.getInstance(getApplicationContext());
            }

            CalorieDatabase calorieDb = new CalorieDatabase(ProgressActivity.this);
            // A null result leaves days null, and neither list adapter is built.
            days = calorieDb.getProgramDays(settings.getProgram().getId());

            if(days != null) {

                ArrayList<Day> weightDays = new ArrayList<>();
                ArrayList<Day> calorieDays = new ArrayList<>();

                // One day can go into both lists: a day with weight 70 and 1800 consumed calories
                // appears in each, while a day with all zero values appears in neither.
                for(int i = 0; i < days.size(); i++) {
                    if(days.get(i).getWeight() > 0) {
                        weightDays.add(days.get(i));
                    }

                    if(days.get(i).getConsumedCalorie() > 0  || days.get(i).getGainedCalorie() > 0) {
                        calorieDays.add(days.get(i));
                    }
                }

                // Adapters are built off the main thread but attached only in onPostExecute or in
                // onPageSelected.
                weightAdapter = new WeightHistoryAdapter(ProgressActivity.this, weightDays);
                calorieAdapter = new CalorieAdapter(ProgressActivity.this, calorieDays);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread; a null or empty list leaves the pager and the list without
            // adapters.
            if(days != null && days.size() > 0) {
                pagerAdapter = new ProgressPagerAdapter(ProgressActivity.this, false, days);
                viewPager.setAdapter(pagerAdapter);
                // Opens on page 1. The calorie adapter and flag are then set explicitly, whatever
                // the page listener did during this call.
                viewPager.setCurrentItem(1);

                recyclerView.setAdapter(calorieAdapter);
                showCalorieList = true;
            }
        }
    }

    public void removeDay(int index) {
        // index must lie within 0 to size minus one, or remove throws IndexOutOfBoundsException;
        // the pager adapter is rebuilt from the shortened list, but both list adapters are left as
        // they were.
        days.remove(index);
        pagerAdapter = new ProgressPagerAdapter(ProgressActivity.this, false, days);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //go to previous page when clicking on arrowBack
        if (id == android.R.id.home) {
            // Closes the screen on the home item; the event still passes to the superclass
            // afterwards.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
