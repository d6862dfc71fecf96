/*
 * Shows progress photos for the current program. A background task loads the program's days that
 * have an image, keeps those with a recorded weight, and passes them to ImageWeightAdapter. It
 * also passes the two zoomable image views, the floating button, the POSITION extra, the menu
 * field and the dimming layout. The adapter is the shared state that the toolbar's share button
 * reads later, taking its first two image paths as the left and right pictures for ShareActivity.
 * Until the task finishes the adapter is null and sharing does nothing.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.models.Day;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CalorieDatabase;
import unnamed.ImageWeightAdapter;

public class WeightsTimelineActivity extends AppCompatActivity
{

    public AppSettings dataManager;
    public RecyclerView recyclerView;
    public ImageWeightAdapter timelineAdapter;
    public SubsamplingScaleImageView leftImageView,rightImageView;
    public FloatingActionButton fab;
    public Bundle extras;
    public LinearLayout imageLayout;
    public RelativeLayout darkLayout;
    public ArrayList<Day> days;
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weights_timeline);

        dataManager = AppSettings.getInstance(this);
        initToolbar();
        // Kept for onPostExecute, which reads the POSITION value from it.
        extras = getIntent().getExtras();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        imageLayout = (LinearLayout) findViewById(R.id.layout_image);
        leftImageView = (SubsamplingScaleImageView) findViewById(R.id.image_view_left);
        rightImageView = (SubsamplingScaleImageView) findViewById(R.id.image_view_right);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        darkLayout = (RelativeLayout) findViewById(R.id.layout_dark);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // When AppUtils.isSupported returns true the load runs on AsyncTask's thread pool, so it
        // does not queue behind other tasks on the serial executor that plain execute uses.
        if (AppUtils.isSupported())
        {
            new LoadDaysTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            new LoadDaysTask().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true without inflating anything and does not store the Menu argument; nothing in
     * this class assigns the menu field that is handed to the adapter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
       return true;
    }




    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Zeroing padding and content insets lets the toolbar's content reach both edges.
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        AppUtils.setupToolbar(this, toolbar, "\u062a\u0635\u0648\u06cc\u0631\u0647\u0627\u06cc \u062f\u0648\u0631\u0647");
        AppCompatImageButton shareButton = (AppCompatImageButton) toolbar.findViewById(R.id.image_button_share);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Before LoadDaysTask has built the adapter this is null and the click does
                // nothing.
                ArrayList<String> imagePaths = timelineAdapter == null ? null : timelineAdapter.getImagePaths();
                if (imagePaths != null && imagePaths.size() > 0)
                {
                    String leftPath = null;
                    String rightPath = null;

                    // Null or empty paths count as missing; path 0 goes to the left, path 1 to the
                    // right, and later paths are not shared.
                    if (imagePaths.get(0) != null && imagePaths.get(0).length() > 0)
                    {
                        leftPath = imagePaths.get(0);
                    }

                    if (imagePaths.size() > 1 && imagePaths.get(1) != null && imagePaths.get(1).length() > 0)
                    {
                        rightPath = imagePaths.get(1);
                    }

                    // Starts ShareActivity when at least one side has a path, and a missing side
                    // is sent as an empty string, so paths a.jpg and an empty one send URL_LEFT
                    // a.jpg and an empty URL_RIGHT.
                    if ((leftPath != null && leftPath.length() > 0) || (rightPath != null && rightPath.length() > 0))
                    {
                        Intent intent = new Intent(WeightsTimelineActivity.this, ShareActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("URL_LEFT", (leftPath == null ? "" : leftPath));
                        bundle.putString("URL_RIGHT", (rightPath == null ? "" : rightPath));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public class LoadDaysTask extends AsyncTask<Void, Void, ArrayList<Day>>
    {



        @Override
        public ArrayList<Day> doInBackground(Void... params)
        {
            // Normally already set in onCreate; if not, it is fetched here with the application
            // context.
            if (dataManager == null)
            {
                dataManager = AppSettings.getInstance(getApplicationContext());
            }
            CalorieDatabase database = new CalorieDatabase(WeightsTimelineActivity.this);
            // The days field is written on the background thread, and onPostExecute later reads it
            // to decide whether to attach the adapter.
            days = database.getDaysWithImage(dataManager.getProgram().getId());
            if (days != null)
            {
                ArrayList<Day> dayList = new ArrayList<Day>();

                // keep only the days that have a recorded weight
                for (int i = 0; i < days.size(); i++)
                {
                    if (days.get(i).getWeight() > 0)
                    {
                        dayList.add(days.get(i));
                    }
                }
                // The filtered list can be empty even when days is not.
                return dayList;
            }
            // A null result leaves the adapter unbuilt, so the share button stays inert.
            return null;
        }


        @Override
        public void onPostExecute(ArrayList<Day> daysWeight)
        {
            super.onPostExecute(daysWeight);

            if (daysWeight != null)
            {
                // POSITION falls back to 0 when the key is absent, as Bundle.getInt does.
                timelineAdapter = new ImageWeightAdapter(WeightsTimelineActivity.this, daysWeight, leftImageView, rightImageView, fab,extras.getInt("POSITION"),menu,darkLayout);
            }

            // Attachment depends on the unfiltered list. With three imaged days and none weighed,
            // an adapter over an empty list is still attached, while with no imaged days the
            // adapter is built but never attached.
            if (days != null && days.size() > 0)
            {
                recyclerView.setAdapter(timelineAdapter);
            }
            if (timelineAdapter != null)
            {
                timelineAdapter.notifyDataSetChanged();
            }
        }


    }

}
