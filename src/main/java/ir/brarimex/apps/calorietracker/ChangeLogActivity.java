/*
 * Lists app changes fetched from the API in a vertical RecyclerView. onCreate sets up the toolbar,
 * then setupRecyclerView prepares the list and starts loadChangeLog, whose callback checks the
 * JSON status by hand, maps the array with Gson and only then attaches an adapter. Until a
 * successful reply arrives, and after any failed one, the list stays empty with no message.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.models.ChangeLog;
import ir.brarimex.apps.calorietracker.models.input.ChangeLogBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.ChangeLogAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeLogActivity extends AppCompatActivity {

    public AppSettings dataManager;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_log);

        dataManager = AppSettings.getInstance(this);

        setupToolbar();
        setupRecyclerView();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "تغییرات برنامه");
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Fixed size tells RecyclerView that its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loading starts only after the layout manager is set, so the adapter can be attached as
        // soon as the reply arrives.
        loadChangeLog();
    }

    public final void loadChangeLog() {
        // The reply is read as a raw ResponseBody so the status field can be checked before the
        // array is mapped.
        Call<ResponseBody> versionCall = ApiClient.getApiService().getChangeLog(new ChangeLogBody(73));
        versionCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An HTTP error or empty body ends the callback silently, leaving the list
                    // empty.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only status 1 with a non-empty changelog array creates an adapter; any other
                    // reply leaves the list untouched.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("changelog");
                        if (jsonArray.length() > 0) {
                            Gson jsonMapper = new Gson();
                            // The anonymous TypeToken subclass keeps the generic List<ChangeLog>
                            // type for Gson; Gson's default List implementation is ArrayList,
                            // which the assignment relies on.
                            Type changeLogType = new TypeToken<List<ChangeLog>>() {
                            }.getType();
                            ArrayList<ChangeLog> changeLog = jsonMapper.fromJson(jsonArray.toString(), changeLogType);
                            ChangeLogAdapter adapter = new ChangeLogAdapter(ChangeLogActivity.this, changeLog);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException | IOException e) {
                    // Malformed JSON, missing keys or a failed body read are only logged.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored and the list simply stays empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
