/*
 * Collects a name, email, optional mobile number, subject and message, checks them, and posts them
 * with the user's age, gender and purchase token to the contact endpoint. A tap on the send button
 * runs a fixed chain: network check, validateForm, keyboard hide, checkEmailTypo, startSend and
 * sendContactRequest. The email-typo dialog can pause that chain until the user taps either of its
 * buttons. The sending flag, the progress bar and the send button together hold the in-flight
 * state: startSend sets them, and each callback branch of the request resets them, except success,
 * which closes the screen.
 */
package ir.brarimex.apps.calorietracker;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.input.ContactBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.KeyboardUtils;
import unnamed.NetworkUtils;
import com.afollestad.materialdialogs.GravityEnum;
import unnamed.ContactUtils;
import unnamed.FontProvider;
import unnamed.ToastHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.CalendarDate;
import unnamed.AppSettings;

public class ContactUsActivity extends AppCompatActivity {
    /**
     * Shown in a styled toast on each failure path of the request: a network error, a status other
     * than 1, or a body that cannot be read.
     */
    public String failureMessage = "پیام ارسال نشد. مدتی بعد دوباره تلاش کنید";
    /**
     * Keeps startSend from starting a second request while one is in flight; it is cleared in
     * every branch of the request callbacks.
     */
    public boolean sending = false;
    public String successMessage = "پیام شما با موفقیت ارسال شد";
    /**
     * Loaded in onCreate; sendContactRequest reads the user's birth date and gender from its
     * program, so it must be set before any send.
     */
    public AppSettings session;
    public TextInputLayout emailLayout;
    public TextInputLayout mobileLayout;
    public TextInputLayout descriptionLayout;
    public TextInputLayout nameLayout;
    public ProgressBar progressBar;
    public AppCompatButton sendButton;
    public AppCompatSpinner subjectSpinner;

    /** Age in whole years; one less while this year's birthday has not come yet. */
    private int computeAge(CalendarDate birthDate) {
        CalendarDate today = new CalendarDate();
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        // Example: for a birth date on day 20 of month 5 in 2000, checked on day 10 of month 5 in
        // 2024, the year difference is 24; the months match and 10 is less than 20, so the result
        // is 23.
        if (today.get(java.util.Calendar.MONTH) < birthDate.get(java.util.Calendar.MONTH) || today.get(java.util.Calendar.MONTH) == birthDate.get(java.util.Calendar.MONTH) && today.get(java.util.Calendar.DAY_OF_MONTH) < birthDate.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The built-in title and home affordances are switched off, and the screen title is passed
        // to AppUtils.setupToolbar instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "انتقاد و پیشنهاد");
    }

    private void setupViews() {
        nameLayout = (TextInputLayout) findViewById(R.id.wrapper_name);
        emailLayout = (TextInputLayout) findViewById(R.id.wrapper_email);
        mobileLayout = (TextInputLayout) findViewById(R.id.wrapper_mobile);
        descriptionLayout = (TextInputLayout) findViewById(R.id.wrapper_description);
        subjectSpinner = (AppCompatSpinner) findViewById(R.id.spinner_subject);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Stays hidden until startSend shows it for the length of a request.
        progressBar.setVisibility(View.GONE);
        sendButton = (AppCompatButton) findViewById(R.id.button_send);
        sendButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.button_send) {
                    // Connectivity is checked before validation, so a tap while offline only shows
                    // a snackbar and never marks fields with errors.
                    if (NetworkUtils.isConnected(ContactUsActivity.this)) {
                        if (isFormValid(ContactUsActivity.this)) {
                            KeyboardUtils.hideKeyboard(ContactUsActivity.this);
                            // Reached only when every field passed, because validation returns at
                            // the first bad field.
                            confirmEmailThenSubmit(ContactUsActivity.this);
                        }
                    } else {
                        Snackbar.make(view, R.string.not_connect, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        String[] subjects = getResources().getStringArray(R.array.subject_list);
        subjectSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subjects));
        // Preselects the subject only when the intent exists and carries SUBJECT; FoodActivity
        // passes 2, which selects the third entry of subject_list.
        if (!(getIntent() == null || !getIntent().hasExtra("SUBJECT"))) {
            subjectSpinner.setSelection(getIntent().getIntExtra("SUBJECT", 0));
        }
    }

    public static void confirmEmailThenSubmit(ContactUsActivity contactUsActivity) {
        contactUsActivity.checkEmailTypo();
    }

    public final void checkEmailTypo() {
        // A null from correctEmailDomain means no correction is proposed, and the send starts at
        // once; otherwise the user picks the suggested address or the typed one, and both choices
        // lead to startSend.
        String fixed = ContactUtils.correctEmailDomain(emailLayout.getEditText().getText().toString().trim());
        if (fixed == null) {
            startSend();
            return;
        }
        new MaterialDialog.Builder(this).title(R.string.email_maybe_typo_title).content(getString(R.string.email_maybe_typo_content, fixed)).titleGravity(GravityEnum.START).contentGravity(GravityEnum.START).buttonsGravity(GravityEnum.START).typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this), FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this)).positiveText(R.string.email_typo_fix).negativeText(R.string.email_typo_keep).onPositive((dialog, which) -> {
            // The corrected address must be written into the field before sending, because
            // sendContactRequest reads the email from the field and not from this variable.
            emailLayout.getEditText().setText(fixed);
            dialog.dismiss();
            startSend();
        }).onNegative((dialog, which) -> {
            dialog.dismiss();
            startSend();
        }).build().show();
    }

    public final void startSend() {
        // A request starts only when none is in flight; the flag is set afterwards either way, so
        // a repeat call while sending leaves it true.
        if (!sending) {
            progressBar.setVisibility(View.VISIBLE);
            // The button text is emptied so the visible progress bar takes its place; the failure
            // branches restore the text.
            sendButton.setText("");
            sendButton.setEnabled(false);
            sendContactRequest();
        }
        sending = true;
    }

    public final void sendContactRequest() {
        // The subject is sent as the one-based spinner position, so position 2 becomes "3". Age
        // comes from the stored birth date, and gender is "1" when getGender is true and "0"
        // otherwise. The email is trimmed, but the name is sent exactly as typed.
        ContactBody contactBody = new ContactBody(nameLayout.getEditText().getText().toString(), emailLayout.getEditText().getText().toString().trim(), String.valueOf(subjectSpinner.getSelectedItemPosition() + 1), buildMessage(), String.valueOf(computeAge(session.getProgram().getUser().getBirthDate())), session.getProgram().getUser().getGender() ? "1" : "0", PurchaseManager.getPurchaseManager(this).getPurchaseToken());
        ApiClient.getApiService().sendContact(contactBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                android.util.Log.e("ContactUs", "send failed: " + call.request().url(), t);
                ToastHelper.makeStyledToast(ContactUsActivity.this, failureMessage, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                // Resetting the flag and re-enabling the labelled button lets the user retry.
                sending = false;
                sendButton.setText("ارسال");
                sendButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body is turned into an IOException so it shares the parse-failure
                    // handling below; Retrofit leaves body null for non-2xx responses.
                    if (response.body() == null) {
                        throw new IOException("empty body");
                    }
                    // Only the integer status field decides the outcome: 1 is success, and any
                    // other number is treated as failure.
                    int responseCode = new JSONObject(response.body().string()).getInt("status");
                    if (responseCode == 1) {
                        ToastHelper.makeStyledToast(ContactUsActivity.this, successMessage, Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                        sending = false;
                        // The button is left disabled on success because the screen closes.
                        finish();
                        return;
                    }
                    ToastHelper.makeStyledToast(ContactUsActivity.this, failureMessage, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    sending = false;
                    sendButton.setText("ارسال");
                    sendButton.setEnabled(true);
                } catch (JSONException | IOException e) {
                    // Covers a missing body, a body that is not JSON, and a JSON object without an
                    // integer status; the HTTP code is logged with it.
                    android.util.Log.e("ContactUs", "response parse failed, http=" + response.code(), e);
                    ToastHelper.makeStyledToast(ContactUsActivity.this, failureMessage, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    sending = false;
                    sendButton.setText("ارسال");
                    sendButton.setEnabled(true);
                }
            }
        });
    }

    public final String buildMessage() {
        String message = descriptionLayout.getEditText().getText().toString().trim();
        // The mobile number is appended only when its normalized form is valid. For message "Hi"
        // and a valid number, the result is "Hi", a blank line, then the label, a colon and the
        // number. An empty or invalid number leaves the message as it is.
        String mobile = ContactUtils.normalizePhone(mobileLayout.getEditText().getText().toString());
        if (!ContactUtils.isValidPhone(mobile)) {
            return message;
        }
        return message + "\n\n" + getString(R.string.mobile_message_label) + ": " + mobile;
    }

    public final boolean validateForm() {
        // Fields are checked in screen order, and the method returns at the first failure. Only
        // that field gets an error, the ones before it are cleared, and the ones after it keep
        // their previous state. The name needs at least two characters, counting spaces, since it
        // is not trimmed.
        if (nameLayout == null || nameLayout.getEditText().getText().length() < 2) {
            showError(nameLayout, "نام به درستی وارد نشده است");
            return false;
        }
        clearError(nameLayout);
        if (!ContactUtils.isValidEmail(emailLayout.getEditText().getText().toString())) {
            showError(emailLayout, "ایمیل به درستی وارد نشده است");
            return false;
        }
        clearError(emailLayout);
        String mobile = mobileLayout.getEditText().getText().toString().trim();
        // Mobile is optional: an empty trimmed value passes, and anything else must be valid after
        // normalization.
        if (mobile.length() > 0 && !ContactUtils.isValidPhone(ContactUtils.normalizePhone(mobile))) {
            showError(mobileLayout, getString(R.string.mobile_not_correct));
            return false;
        }
        clearError(mobileLayout);
        // The message needs at least four characters counted before trimming, while buildMessage
        // sends the trimmed text.
        if (descriptionLayout == null || descriptionLayout.getEditText().getText().length() < 4) {
            showError(descriptionLayout, "متن پیام صحیح نیست.");
            return false;
        }
        clearError(descriptionLayout);
        return true;
    }

    public final void showError(TextInputLayout layout, String message) {
        // Null layouts are ignored, which matches the null checks in validateForm.
        if (layout != null) {
            layout.setError(message);
            layout.setErrorEnabled(true);
        }
    }

    public final void clearError(TextInputLayout layout) {
        if (layout != null) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    public static boolean isFormValid(ContactUsActivity contactUsActivity) {
        return contactUsActivity.validateForm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate and before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // The session must be loaded before setupViews makes the send button usable.
        session = AppSettings.getInstance(this);
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only warns; the send button repeats the connectivity check on each tap.
        if (!NetworkUtils.isConnected(this)) {
            ToastHelper.makeStyledToast(this, getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();
        }
    }
}
