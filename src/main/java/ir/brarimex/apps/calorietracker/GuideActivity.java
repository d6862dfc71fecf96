/*
 * Shows the guide topics from GuideData as a vertical RecyclerView list under a titled toolbar,
 * with the screen locked to portrait.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.GuideData;
import unnamed.AppUtils;
import unnamed.GuideAdapter;

public class GuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setupGuideToolbar();
        setupRecycler();
    }

    private void setupRecycler() {
        GuideAdapter adapter = new GuideAdapter(this, GuideData.getGuides());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // setHasFixedSize tells RecyclerView that changes to its items do not change its own size,
        // so it can skip relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupGuideToolbar() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The action bar's own title and home button are hidden; AppUtils.setupToolbar applies the
        // visible title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "راهنما");
    }
}
