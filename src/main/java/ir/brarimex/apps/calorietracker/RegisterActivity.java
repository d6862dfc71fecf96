/*
 * Collects an optional email for sign-up. Typing switches the button label between next step and
 * don't want. A click with an empty field offers to continue without registering. A non-empty
 * address is first checked for connectivity and format, and only then does registerEmail post it
 * through ApiClient. A successful response opens ConfirmActivity with the trimmed address, and
 * choosing to skip opens ProfileFormActivity with NO_REG set to true.
 */
package ir.brarimex.apps.calorietracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.FontProvider;
import unnamed.NetworkUtils;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.afollestad.materialdialogs.DialogAction;
import retrofit2.Callback;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatButton nextButton;
    public TextInputLayout emailLayout;
    public Pattern emailPattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
    /**
     * Overwritten by each isEmailValid call, so it holds only the last check.
     */
    public Matcher matcher;
    public AppSettings storage;

    /**
     * Called from onCreate after setContentView so that the views exist.
     */
    private void setupEmailField() {
        storage = AppSettings.getInstance(getApplicationContext());
        nextButton = (AppCompatButton) findViewById(R.id.button_next_step);
        nextButton.setOnClickListener(this);
        emailLayout = (TextInputLayout) findViewById(R.id.wrapper_email);
        emailLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label depends on whether the field holds any characters, spaces included, so
                // a single space already shows next step.
                if (s.length() > 0) {
                    nextButton.setText(R.string.next_step);
                } else {
                    nextButton.setText(R.string.dont_want);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting label for the empty field, since the watcher only reacts to later
        // edits.
        nextButton.setText(R.string.dont_want);
    }

    /**
     * Sends the request asynchronously. Retrofit on Android delivers both callbacks on the main
     * thread, so they can touch views directly.
     */
    public final void registerEmail(String email) {
        Call<ResponseBody> call = ApiClient.getApiService().register(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful status gets the same snackbar as a network failure, and there
                // is no navigation.
                if (!response.isSuccessful()) {
                    Snackbar.make(nextButton, "خطا در ارتباط با سرور", Snackbar.LENGTH_LONG).show();
                    return;
                }
                Intent it = new Intent(RegisterActivity.this, ConfirmActivity.class);
                Bundle b = new Bundle();
                // The address is read again from the field when the response arrives and trimmed.
                // This matches the validated value unless the text changed while the call was in
                // flight.
                b.putString("EMAIL", emailLayout.getEditText().getText().toString().trim());
                it.putExtras(b);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Snackbar.make(nextButton, "خطا در ارتباط با سرور", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    //Validate Email with regular expression
    public boolean isEmailValid(String email) {
        matcher = emailPattern.matcher(email);
        return matcher.matches();
    }

    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupEmailField();
    }

    @Override
    public void onClick(View view) {
        // The untrimmed length decides the branch, so a field holding only spaces takes the
        // network path. There the trimmed empty string fails the pattern and the email_not_correct
        // error is shown.
        if (emailLayout.getEditText().getText().toString().length() > 0) {
            // When offline with text entered, only a snackbar is shown and nothing is sent.
            if (NetworkUtils.isConnected(this)) {
                if (view.getId() == R.id.button_next_step) {
                    //Validate Email
                    if (isEmailValid(emailLayout.getEditText().getText().toString().trim())) {
                        emailLayout.setErrorEnabled(false);
                        // Clears any earlier error before sending.
                        registerEmail(emailLayout.getEditText().getText().toString().trim());
                    } else {
                        emailLayout.setErrorEnabled(true);
                        emailLayout.setError(getResources().getString(R.string.email_not_correct));
                    }
                }
            } else {
                Snackbar.make(nextButton, "\u0628\u0647 \u062c\u0647\u062a \u062b\u0628\u062a \u0646\u0627\u0645 \u0627\u0648\u0644\u06cc\u0647 \u0628\u0627\u06cc\u062f \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0628\u0627\u0634\u06cc\u062f", Snackbar.LENGTH_LONG).show();
            }
        } else {
            // With an empty field, a warning dialog opens with start gravity and the IRANSans
            // typeface for both title and content.
            new MaterialDialog.Builder(this).title(R.string.warning).content("\u0627\u06af\u0631 \u0647\u0645 \u0627\u06a9\u0646\u0648\u0646 \u062b\u0628\u062a \u0646\u0627\u0645 \u0646\u06a9\u0646\u06cc\u062f \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0634\u0645\u0627 \u062a\u0646\u0647\u0627 \u062f\u0631 \u0647\u0645\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u0642\u0627\u0628\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f").titleGravity(GravityEnum.START).contentGravity(GravityEnum.START).buttonsGravity(GravityEnum.START)
                    .typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this), FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                    .positiveText(R.string.cancel).negativeText(R.string.no_problem).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    dialog.dismiss();
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    dialog.dismiss();
                    Intent intent = new Intent(RegisterActivity.this, ProfileFormActivity.class);
                    Bundle b = new Bundle();
                    // The only extra passed is NO_REG set to true.
                    b.putBoolean("NO_REG", true);
                    intent.putExtras(b);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                }
            }).build().show();
        }
    }
}
