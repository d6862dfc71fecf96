package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.Call;
import unnamed.Callback;
import unnamed.NetworkUtils;
import unnamed.Response2;
import unnamed.ResponseBody;

public class ConfirmActivity extends AppCompatActivity implements View.OnClickListener {
    public AppSettings dataManager;
    public Bundle extras;


    public TextInputLayout emailLayout;
    public AppCompatButton nextButton;
    public String email;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        extras = getIntent().getExtras();


        initViews();

    }

    private void initViews() {

        nextButton = (AppCompatButton) findViewById(R.id.button_next_step);
        nextButton.setOnClickListener(this);
        emailLayout = (TextInputLayout) findViewById(R.id.wrapper_email_confirm);

        dataManager = AppSettings.getInstance(getApplicationContext());
        email = (String) getIntent().getExtras().get("EMAIL");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_next_step) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                submitConfirmation(emailLayout.getEditText().getText().toString().trim());
            } else {
                Snackbar.make(nextButton, "باید به اینترنت متصل باشید", Snackbar.LENGTH_LONG).V();
            }
        }
    }

    public final void submitConfirmation(String code) {

        Call<ResponseBody> registerCall = ApiClient.getApiService().confirmRegister(email, code);

        registerCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response2<ResponseBody> response) {

            }

            // a failed request still opens the profile form
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Intent intent = new Intent(ConfirmActivity.this, ProfileFormActivity.class);
                Bundle args = new Bundle();
                args.putString("EMAIL", extras.getString("EMAIL"));
                args.putInt("ID", 3000000);
                intent.putExtras(args);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                finish();
            }
        });


    }

}
