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
import unnamed.Call;
import unnamed.Callback;
import unnamed.ChangeLogAdapter;
import unnamed.GenericType;
import unnamed.JsonMapper;
import unnamed.Response2;
import unnamed.ResponseBody;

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
        getSupportActionBar().p(false);
        getSupportActionBar().o(false);
        getSupportActionBar().n(false);
        AppUtils.setToolbarTitle(this, toolbar, "تغییرات برنامه");
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadChangeLog();
    }

    public final void loadChangeLog() {
        Call<ResponseBody> versionCall = ApiClient.getApiService().getChangeLog(new ChangeLogBody(73));
        versionCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response2<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("changelog");
                        if (jsonArray.length() > 0) {
                            JsonMapper jsonMapper = new JsonMapper();
                            Type changeLogType = new GenericType<List<ChangeLog>>() {
                            }.getType();
                            ArrayList<ChangeLog> changeLog = jsonMapper.fromJson(jsonArray.toString(), changeLogType);
                            ChangeLogAdapter adapter = new ChangeLogAdapter(ChangeLogActivity.this, changeLog);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
