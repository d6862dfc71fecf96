/*
 * Checks the confirmation code a user typed against the e-mail passed in by the previous screen.
 * initViews wires the button and reads EMAIL from the intent; a click checks connectivity and then
 * calls submitConfirmation. Its callback either marks the input with an error or opens
 * ProfileFormActivity and closes this screen. Network and parsing problems only show a snackbar,
 * so the user can try again.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ApiClient;
import unnamed.AppSettings;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.NetworkUtils;
import retrofit2.Response;
import okhttp3.ResponseBody;

public class ConfirmActivity extends AppCompatActivity implements View.OnClickListener {
    public AppSettings dataManager;
    public Bundle extras;


    public TextInputLayout emailLayout;
    public AppCompatButton nextButton;
    /**
     * Read from the intent extras in initViews and sent with every confirmation request, so it
     * must be set before any click.
     */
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
            // Offline clicks send nothing and only show a snackbar.
            if (NetworkUtils.isConnected(this)) {
                // Trimmed so spaces typed around the code are not sent.
                submitConfirmation(emailLayout.getEditText().getText().toString().trim());
            } else {
                Snackbar.make(nextButton, "باید به اینترنت متصل باشید", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    public final void submitConfirmation(String code) {

        Call<ResponseBody> registerCall = ApiClient.getApiService().confirmRegister(email, code);

        registerCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The server answers status 1 for the code it issued; any other code is refused
                // and the user stays here.
                try {
                    if (new JSONObject(response.body().string()).getInt("status") != 1) {
                        emailLayout.setError(getString(R.string.code_not_correct));
                        return;
                    }
                } catch (Exception e) {
                    // A null body or a non-JSON reply throws and is reported as a connection
                    // error, not as a wrong code.
                    Snackbar.make(nextButton, "خطا در ارتباط با سرور", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The next screen gets the e-mail under the same EMAIL key together with a fixed
                // ID value.
                Intent intent = new Intent(ConfirmActivity.this, ProfileFormActivity.class);
                Bundle args = new Bundle();
                args.putString("EMAIL", extras.getString("EMAIL"));
                args.putInt("ID", 3000000);
                intent.putExtras(args);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                // Closing here keeps back navigation from returning to the code form once the code
                // is accepted.
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request leaves the input as it was so the same code can be sent again.
                Snackbar.make(nextButton, "خطا در ارتباط با سرور", Snackbar.LENGTH_LONG).show();
            }
        });


    }

}
