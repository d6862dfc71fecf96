/*
 * Lets the user view and edit their profile: name, height, weight, birth date, gender, activity
 * level and a camera photo. onCreate takes the current user from the shared AppSettings program,
 * and initViews fills the form from that user. onCreate also works out where the saved profile
 * photo lives. A photo goes from the camera (request 10) to CropActivity (request 100) and back to
 * onActivityResult, which keeps the cropped file path in selectedImagePath. Saving runs
 * validateInputs and then saveProfile: when only the name or photo differs, just the user row is
 * updated; otherwise the user is rebuilt and today's weight and the program's calorie target are
 * recomputed and stored. The same screen can also restart the program or sign out.
 */
package ir.brarimex.apps.calorietracker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.FileHelper;
import unnamed.CalorieCalculator;
import com.afollestad.materialdialogs.DialogAction;
import unnamed.AppUtils;
import unnamed.KeyboardUtils;
import unnamed.CalorieDatabase;
import unnamed.Analytics;
import unnamed.FontProvider;
import com.bumptech.glide.load.DataSource;
import unnamed.ToastHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.target.Target;
import androidx.core.content.ContextCompat;
import unnamed.CalendarDate;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.AppSettings;
import com.bumptech.glide.request.RequestListener;
import unnamed.SyncScheduler;
import unnamed.CalendarListeners;
import androidx.core.app.ActivityCompat;

public class ProfileActivity extends AppCompatActivity implements
        View.OnClickListener, CalendarListeners.OnDateSetListener,
        View.OnFocusChangeListener {

    public CircularImageView profileImage;
    public AppCompatButton editButton, signOutButton, finishRestartButton;
    public AppCompatSpinner activitySpinner;
    public TextInputLayout nameLayout, heightLayout, weightLayout, dateLayout;
    public EditText dateEdit;
    public ImageView maleImage, femaleImage;
    /**
     * Current gender choice. initViews seeds it from the stored user, the two gender images flip
     * it, and saveProfile writes it into the rebuilt user.
     */
    public boolean isMale;
    public CardView signOutCard;
    /**
     * Shared settings holder whose getProgram() carries the active program and its user. Nearly
     * every stored profile value is read through it, and saveProfile writes the new user and
     * calorie values back into it.
     */
    public AppSettings programManager;
    public Bundle intentExtras;
    public CalorieDatabase database;
    /**
     * Absolute path of the saved profile photo. onCreate sets it to USER/user.jpg under the
     * external Pictures app folder, or under internal files when external storage is not mounted.
     * saveProfile copies the chosen photo to this path.
     */
    public String profileImagePath;
    /**
     * Set to the stored user in onCreate. saveProfile replaces it with a new User only when the
     * profile has changed, and that object becomes the program's user after a successful update.
     */
    public User editedUser;
    /**
     * Working copy of the birth date, built from the stored user's millis. The picker can edit it
     * without touching the stored user's date until saveProfile runs.
     */
    public CalendarDate birthDate ;
    public String dateString;
    public boolean hasProfileImage;
    public Uri photoUri;
    /**
     * Path from the previous crop on this screen. The next crop result deletes that file, so only
     * the latest temporary image stays on disk.
     */
    public String previousImagePath = "";
    /**
     * Path of the latest cropped image, or null while no photo has been taken. saveProfile copies
     * it over profileImagePath and then points it at that file.
     */
    public String selectedImagePath ;
    /**
     * True until the first crop result arrives, because before then there is no earlier temporary
     * image to delete.
     */
    public boolean isFirstImage = true;

    /**
     * Whole years between birthDate and today: the year difference, minus one if this year's
     * birthday has not come yet. Example: born on day 15 of month 6 in year Y and checked on day
     * 10 of month 6 in year Y+32, the difference is 32, and because 10 < 15 the result is 31.
     */
    private int calculateAge(CalendarDate birthDate) {
        CalendarDate today = new CalendarDate();
        int age = today.get(CalendarDate.YEAR) - birthDate.get(CalendarDate.YEAR);

        int todayDay = today.get(CalendarDate.DAY_OF_MONTH);
        int birthDay = birthDate.get(CalendarDate.DAY_OF_MONTH);

        if (today.get(CalendarDate.MONTH) < birthDate.get(CalendarDate.MONTH)
                || today.get(CalendarDate.MONTH) == birthDate.get(CalendarDate.MONTH) && todayDay < birthDay) {
            age--;
        }

        return age;
    }

    /**
     * Installs the app bar as the action bar and hides its own title, home and up elements.
     * AppUtils.setupToolbar is left to show the screen's title text.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        AppUtils.setupToolbar(this, toolbar, "مشخصات کاربری");
    }

    /**
     * Binds the form views, fills them from the stored user and wires every listener. It must run
     * after programManager is assigned, because every field is read through
     * programManager.getProgram().getUser().
     */
    private void initViews() {
        birthDate = new CalendarDate();
        birthDate = new CalendarDate(programManager.getProgram().getUser().getBirthDate().getTimeInMillis());
        editButton = findViewById(R.id.button_edit);
        signOutButton = findViewById(R.id.button_sign_Out);
        finishRestartButton = findViewById(R.id.button_finish_restart);
        signOutCard = findViewById(R.id.card_view_sign_out) ;
        nameLayout = findViewById(R.id.wrapper_name);
        heightLayout = findViewById(R.id.wrapper_height);
        weightLayout = findViewById(R.id.wrapper_weight);
        dateLayout = findViewById(R.id.wrapper_date);
        dateEdit = findViewById(R.id.edittext_date);
        maleImage = findViewById(R.id.image_view_male);
        femaleImage = findViewById(R.id.image_view_female);
        profileImage = findViewById(R.id.image_view_profile);

        // Pre-fill fields from the current user
        nameLayout.getEditText().setText(programManager.getProgram().getUser().getName());
        // Height is formatted with the device locale, while weight below uses Locale.US. The
        // weight field therefore always gets a dot as its decimal separator.
        heightLayout.getEditText().setText(String.format(Locale.getDefault(), "%d",
                programManager.getProgram().getUser().getHeight()));
        // Weight is stored as an integer in thousandths and shown with one decimal. Example: a
        // stored 72500 becomes 72.5.
        weightLayout.getEditText().setText(String.format(Locale.US, "%.1f",
                programManager.getProgram().getUser().getCurrentWeight()/1000f));
        dateLayout.getEditText().setText(String.format(Locale.getDefault(), "%d %s %d",
                birthDate.getDay(), birthDate.getMonthName(), birthDate.getYear()));

        // Set listeners
        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        finishRestartButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        // The date field opens the picker both on click and on gaining focus, so reaching it
        // without a tap still shows the picker.
        dateEdit.setOnClickListener(this);
        dateEdit.setOnFocusChangeListener(this);

        // Add text change listeners for validation
        if(nameLayout.getEditText().getText()!=null) {
            nameLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The error shows for a name of zero or one characters and clears once the
                    // text reaches two characters.
                    if (s != null && s.length() > 1) {
                        nameLayout.setError(null);
                        nameLayout.setErrorEnabled(false);
                    } else {
                        nameLayout.setError(getResources().getString(R.string.not_correct_name));
                        nameLayout.setErrorEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        if(heightLayout.getEditText().getText() != null) {
            heightLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text is flagged at once, which also keeps Integer.parseInt below from
                    // seeing an empty string.
                    if (s == null || s.length() <= 0) {
                        heightLayout.setError(getResources().getString(R.string.not_correct_height));
                        heightLayout.setErrorEnabled(true);
                        return;
                    }

                    // Accepted heights are 61 to 240 inclusive. Example: 60 shows the error and 61
                    // clears it.
                    if (Integer.parseInt(s + "") > 60 &&
                            Integer.parseInt(s + "") <= 240) {
                        heightLayout.setError(null);
                        heightLayout.setErrorEnabled(false);
                    } else {
                        heightLayout.setError(getResources().getString(R.string.not_correct_height));
                        heightLayout.setErrorEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        if(weightLayout.getEditText().getText() != null) {
            weightLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s == null || s.length() <= 0) {
                        weightLayout.setError(getResources().getString(R.string.not_correct_weight));
                        weightLayout.setErrorEnabled(true);
                        return;
                    }
                    try {
                        // Comma and slash are both turned into a dot before parsing, so 72,5 and
                        // 72/5 both read as 72.5. Text that still fails to parse is only logged,
                        // and the field keeps its previous error state.
                        String weightStr = s.toString().replace(",", ".").replace("/", ".");
                        float weight = Float.parseFloat(weightStr);

                        // Live check accepts weights above 10 and up to 220.
                        if (weight > 10 && weight <= 220) {
                            weightLayout.setError(null);
                            weightLayout.setErrorEnabled(false);
                        } else {
                            weightLayout.setError(getResources().getString(R.string.not_correct_weight));
                            weightLayout.setErrorEnabled(true);
                        }
                    } catch (Exception e) {
                        Log.d("BOSHGHAB", "weight convertion error");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Setup activity level spinner
        activitySpinner = findViewById(R.id.spinner_activity_level);
        // The spinner position itself is what gets stored as the activity level and later passed
        // to the calorie calculation. The order of R.array.activity_levels therefore fixes what
        // each stored number means.
        String[] activityLevels = getResources().getStringArray(R.array.activity_levels);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, activityLevels);
        activitySpinner.setAdapter(adapter);

        // Set gender selection
        if (programManager.getProgram().getUser().getGender()) {
            isMale = true;
            maleImage.setImageResource(R.drawable.img_man_green);
            femaleImage.setImageResource(R.drawable.img_woman);
        } else {
            isMale = false;
            maleImage.setImageResource(R.drawable.img_man);
            femaleImage.setImageResource(R.drawable.img_woman_green);
        }

        // Set activity level
        int actLevel = programManager.getProgram().getUser().getActivityLevel();
        // A stored level of zero or below selects position 0; any positive level is used as the
        // position directly.
        activitySpinner.setSelection(actLevel > 0 ? programManager.getProgram().getUser().getActivityLevel() : 0);

        // Set email visibility
        String email = programManager.getProgram().getUser().getEmail();
        // The sign-out card is shown only when the stored user has a non-null email.
        if(email != null) {
            signOutCard.setVisibility(View.VISIBLE);
        } else {
            signOutCard.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when nothing is missing. Camera is always checked; write storage is
     * checked only below Android 10 (Q). Otherwise it requests the missing permissions under
     * request code 1 and returns false, and onRequestPermissionsResult opens the camera once they
     * are granted.
     */
    public final boolean checkPermissions() {
        int writeStorageResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        List<String> permissionRequests = new ArrayList<>();

        if (cameraResult != PackageManager.PERMISSION_GRANTED) {
            permissionRequests.add(Manifest.permission.CAMERA);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (writeStorageResult != PackageManager.PERMISSION_GRANTED) {
                permissionRequests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!permissionRequests.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionRequests.toArray(
                            new String[permissionRequests.size()]),
                    1);
            return false;
        }
        return true;
    }

    /**
     * Returns true when height, weight, birth date, gender or activity level differs from the
     * stored user. Name and image are not compared; saveProfile handles them on the false path.
     * Weight is compared in thousandths, so "72.5" matches a stored 72500. The birth date is
     * compared by its date (the picker changes a copy of the stored one). Both parse calls throw
     * on non-numeric text, so this should only run after validateInputs has passed.
     */
    public final boolean hasProfileChanged() {
        return Integer.parseInt(AppUtils.toEnglishDigits(
                heightLayout.getEditText().getText().toString()))
                != programManager.getProgram().getUser().getHeight()
                || Float.parseFloat(AppUtils.toEnglishDigits(
                weightLayout.getEditText().getText().toString().replace(",", ".").replace("/", ".")))*1000
                != programManager.getProgram().getUser().getCurrentWeight()
                || !birthDate.getShortDate().equals(programManager.getProgram().getUser().getBirthDate().getShortDate())
                || isMale != programManager.getProgram().getUser().getGender()
                || activitySpinner.getSelectedItemPosition() != programManager.getProgram().getUser().getActivityLevel();
    }

    /**
     * Writes the form back and returns true only when the user update succeeds, and in the changed
     * branch also the calorie update, after starting the next screen. Call it only after
     * validateInputs passes, since both branches parse the numeric fields.
     */
    public final boolean saveProfile() {
        boolean result = false;

        // Trims the birth date to midnight before comparing and saving, so the stored value
        // carries no time of day.
        birthDate.set(CalendarDate.HOUR_OF_DAY, 0);
        birthDate.set(CalendarDate.MILLISECOND, 0);
        birthDate.set(CalendarDate.MINUTE, 0);
        birthDate.set(CalendarDate.SECOND, 0);


        // On this path only the name or photo can differ, so the existing user object is edited in
        // place and saved as is.
        if (!hasProfileChanged()) {
            User user = programManager.getProgram().getUser();
            user.setName(nameLayout.getEditText().getText().toString());

            // The literal text "null" is treated as no path, alongside null and empty.
            if(selectedImagePath != null && selectedImagePath.length() > 0 &&
                    !selectedImagePath.equals("null")) {
                // Copies only when the crop is not already the profile file. The old profile file
                // is deleted, the crop is copied over it, and the temporary file is removed,
                // leaving one photo at profileImagePath. On IOException, selectedImagePath keeps
                // its temporary path and is saved as is.
                if(selectedImagePath != null && profileImagePath != null &&
                        !selectedImagePath.equals(profileImagePath)) {
                    File selectedImageFile = new File(selectedImagePath);
                    File profileImageFile = new File(profileImagePath);

                    try {
                        // Delete old profile image if exists
                        if(profileImageFile.exists()) {
                            FileHelper.deleteFile(profileImageFile);
                        }

                        // Copy new image to profile location
                        FileHelper.copyFile(selectedImageFile, profileImageFile);
                        programManager.getProgram().getUser().setImage(profileImagePath);

                        // Delete temporary image
                        if(selectedImageFile.exists()) {
                            FileHelper.deleteFile(selectedImageFile);
                        }

                        selectedImagePath = profileImagePath;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                user.setImage(selectedImagePath);
            }

            // A positive update result counts as success. A background sync is scheduled and
            // MainActivity is started before returning true.
            long updateResult = database.updateUser(user);
            if (updateResult > 0) {
                programManager.getProgram().getUser().setName(nameLayout.getEditText().getText().toString());
                if(selectedImagePath != null && selectedImagePath.length() > 0  &&
                        !selectedImagePath.equals("null"))
                    programManager.getProgram().getUser().setImage(selectedImagePath);

                SyncScheduler.schedule(getApplicationContext());
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                result = true;
            }
        } else {
            // Declared outside the try because the day-weight update below needs it. If parsing
            // throws, only a log line is written, weight stays 0 and editedUser keeps its earlier
            // value.
            float weight = 0;
            try {
                weight = Float.parseFloat(AppUtils.toEnglishDigits(weightLayout.getEditText().getText().toString().trim()
                        .replace(",", ".").replace("/", ".")));
                int height = Integer.parseInt(AppUtils.toEnglishDigits(heightLayout.getEditText().getText().toString().trim()));


                // With no new photo, the stored image path is carried into the rebuilt user.
                if(selectedImagePath == null || selectedImagePath.length() <= 0 ) {
                    selectedImagePath = programManager.getProgram().getUser().getImage();
                }

                // The new User reuses the stored id, email and first weight. Weight goes back to
                // thousandths (72.5 becomes 72500), and the spinner position becomes the activity
                // level.
                editedUser = new User(
                        programManager.getProgram().getUser().getId(),
                        nameLayout.getEditText().getText().toString().trim(),
                        programManager.getProgram().getUser().getEmail(),
                        programManager.getProgram().getUser().getFirstWeight(),
                        (int) (weight * 1000),
                        height,
                        birthDate,
                        selectedImagePath,
                        isMale,
                        activitySpinner.getSelectedItemPosition());
            } catch (Exception e) {
                Log.d("BOSHGHAB", "weight convertion error");
            }

            // The same copy step as the unchanged-profile branch. It runs after editedUser was
            // built, so editedUser is pointed at the profile file once the copy succeeds.
            if(selectedImagePath != null && profileImagePath != null &&
                    !selectedImagePath.equals(profileImagePath)) {
                File selectedImageFile = new File(selectedImagePath);
                File profileImageFile = new File(profileImagePath);

                try {
                    // Delete old profile image if exists
                    if(profileImageFile.exists()) {
                        FileHelper.deleteFile(profileImageFile);
                    }

                    // Copy new image to profile location
                    FileHelper.copyFile(selectedImageFile, profileImageFile);
                    programManager.getProgram().getUser().setImage(profileImagePath);

                    // Delete temporary image
                    if(selectedImageFile.exists()) {
                        FileHelper.deleteFile(selectedImageFile);
                    }

                    selectedImagePath = profileImagePath;
                    editedUser.setImage(profileImagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The program's user is replaced only after the row update succeeds, so a failed
            // update leaves memory and database in agreement.
            long updateResult = database.updateUser(editedUser);
            if (updateResult > 0) {
                // Today's day row is found or created so that today's weight entry can be set to
                // the new current weight.
                Day todayDay = database.findOrCreateDayByDate(AppUtils.today(),
                        programManager.getProgram().getId());
                programManager.getProgram().setUser(editedUser);

                SyncScheduler.schedule(getApplicationContext());

                if (todayDay != null) {
                    database.updateDayWeight((int)(weight*1000),
                            todayDay.getId(),
                            programManager.getProgram().getId());
                }

                // Maintenance calories come from a BMR of the new weight, height, age and gender,
                // combined with the activity position. calculateAge sees the midnight-trimmed
                // birthDate.
                int calorie = CalorieCalculator.calculateMaintainCalorie(
                        activitySpinner.getSelectedItemPosition(),
                        CalorieCalculator.calculateBmr(
                                editedUser.getCurrentWeight(),
                                editedUser.getHeight(),
                                calculateAge(birthDate),
                                editedUser.getGender()));

                // The same value is saved for the program and then used as both the daily and the
                // maintenance calorie in memory.
                long calorieUpdateResult = database.updateProgramCalorieUser(calorie,
                        programManager.getProgram().getId(),
                        programManager.getProgram().getUser().getId());

                // The screen moves on only once the calorie row has updated: to GoalActivity when
                // a purchase is valid, otherwise to MainActivity.
                if (calorieUpdateResult > 0) {
                    programManager.getProgram().setDailyCalorie(calorie);
                    programManager.getProgram().setMaintainCalorie(calorie);

                    Intent intent;
                    if(PurchaseManager.getPurchaseManager(this).isPurchaseValid()) {
                        intent = new Intent(this, GoalActivity.class);
                    } else {
                        intent = new Intent(this, MainActivity.class);
                    }

                    startActivity(intent);
                    result = true;
                } else {
                    result = false;
                }

                // Analytics errors are swallowed so they cannot change the returned result.
                try {
                    AnalyticsLogger analyticsLogger = new AnalyticsLogger(this);
                    analyticsLogger.setUserProfile(
                            AppUtils.calculateAge(editedUser.getBirthDate()),
                            editedUser.getGender(),
                            editedUser.getHeight(),
                            editedUser.getBirthDate().getShortDate(),
                            editedUser.getFirstWeight());
                } catch (Exception e) {
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Opens the picker at the current birthDate, limited to 100 down to 7 years before today. With
     * today in year Y, the allowed range runs from year Y-100 to Y-7, each on today's month and
     * day. The chosen date comes back through onDateSet.
     */
    public final void showDatePicker() {
        CalendarDate minDate = new CalendarDate();
        minDate.setDate(minDate.getYear() - 100, minDate.getMonth(), minDate.getDay());

        CalendarDate maxDate = new CalendarDate();
        maxDate.setDate(maxDate.getYear() - 7, maxDate.getMonth(), maxDate.getDay());

        CalendarListeners datePickerDialog = CalendarListeners.newInstance(
                this,
                birthDate.getYear(),
                birthDate.getMonth(),
                birthDate.getDay());

        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setMaxDate(maxDate);
        datePickerDialog.setShowYearFirst(true);
        datePickerDialog.setAccentColor(ContextCompat.getColor(this,R.color.colorPrimary));
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Hands an image path to CropActivity under the "from" key, with request 100. A null path
     * means the camera photo, read from photoUri's file path. With neither a path nor a URI, an
     * error toast is shown and nothing starts.
     */
    public final void startCrop(String path) {
        if (path == null && photoUri == null) {
            ToastHelper.makeStyledToast(this, "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
            return;
        }

        Bundle args = new Bundle();
        if (path == null) {
            args.putString("from", photoUri.getPath());
        } else {
            args.putString("from", path);
        }

        Intent cropIntent = new Intent(this, CropActivity.class);
        cropIntent.putExtras(args);
        startActivityForResult(cropIntent, 100);
    }

    /**
     * Checks name, height, weight and age in that order. It sets the error on the first failing
     * field and returns false at once, so later fields keep their old error state. Ranges: name of
     * at least two characters, height 61 to 240, weight 10 to 220 inclusive, and an age of 7 to
     * 100 counted in years. A parse exception returns false without setting any field error.
     */
    public final boolean validateInputs() {
        boolean result = false;

        // Check if name is valid
        if (nameLayout.getEditText().getText().toString() == null || nameLayout.getEditText().getText().toString().length() <= 1) {
            nameLayout.setError(getResources().getString(R.string.not_correct_name));
            nameLayout.setErrorEnabled(true);
            return result;
        } else {
            nameLayout.setError(null);
            nameLayout.setErrorEnabled(false);
            result = true;
        }

        // Check if height is valid
        int age = -1;
        try {
            String heightStr = AppUtils.toEnglishDigits(heightLayout.getEditText().getText().toString().trim());
            int height = 0;
            // Empty text leaves height at 0, which the range check then rejects.
            if (heightStr.length() > 0) {
                height = Integer.parseInt(heightStr);
            }

            if (heightStr == null || heightStr.equals("") || height <=60 || height > 240) {
                heightLayout.setError(getResources().getString(R.string.not_correct_height));
                heightLayout.setErrorEnabled(true);
                return result = false;
            } else {
                heightLayout.setError(null);
                heightLayout.setErrorEnabled(false);
                result = true;
            }


            // Check if weight is valid
            String weightStr = AppUtils.toEnglishDigits(weightLayout.getEditText().getText().toString().trim());
            float weight = 0;
            // The same comma and slash to dot rewrite as the live watcher, so 72,5 validates as
            // 72.5.
            if (weightStr.length() > 0) {
                weightStr = weightStr.replace(",", ".").replace("/", ".");
                weight = Float.parseFloat(weightStr);
            }

            if (weightStr == null || weightStr.equals("") || !(weight >= 10) ||
                    !(weight <= 220)) {
                weightLayout.setError(getResources().getString(R.string.not_correct_weight));
                weightLayout.setErrorEnabled(true);
                return result = false;
            } else {
                weightLayout.setError(null);
                weightLayout.setErrorEnabled(false);
                result = true;
            }


            // Check if age is valid
            age = new CalendarDate().getYear() - birthDate.getYear();
            if (dateEdit.getText().toString() == null
                    || dateEdit.getText().toString().length() <= 0
                    || age < 7 || age > 100) {
                dateLayout.setError(getResources().getString(R.string.error_date_picker));
                dateLayout.setErrorEnabled(true);
                return result = false;
            }

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            return result;
        }

        // The date error is cleared only after every check above has passed.
        try {
            dateLayout.setError(null);
            dateLayout.setErrorEnabled(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Any result other than OK shows a cancel toast and stops. Request 10 (camera) goes on to
     * cropping. Request 100 (crop) returns the cropped file path under "bitmap"; it becomes
     * selectedImagePath and is shown with Glide.
     */
    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "عملیات لغو شد", Toast.LENGTH_LONG).show();
            return;
        }

        switch (requestCode) {
            case 10:
                startCrop(null);
                break;

            case 100:
                if (data.getExtras() != null) {
                    try {
                        String selectedImagePath = data.getStringExtra("bitmap");
                        this.selectedImagePath = selectedImagePath;

                        // Delete previous image if not first image and exists
                        if(!isFirstImage &&
                                previousImagePath != null &&
                                previousImagePath.length() > 0) {
                            try {
                                File previousImage = new File(previousImagePath);
                                if(previousImage.delete()) {
                                    ToastHelper.makeStyledToast(this,
                                            getResources().getString(R.string.image_deleted),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        isFirstImage = false;
                        previousImagePath = selectedImagePath;
                        hasProfileImage = true;

                        // Disk and memory caching are both off, so the image is always read fresh
                        // from its file. Both listener methods return false, so Glide handles
                        // success and failure as usual.
                        Glide.with(this)
                                .load(selectedImagePath)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e,
                                                     Object model,
                                                     Target<Drawable> target,
                                                     boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource,
                                                     Object model,
                                                     Target<Drawable> target,
                                                     DataSource dataSource,
                                                     boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(profileImage);
                    } catch (Exception e) {
                        Toast.makeText(this, "مشکلی در اجرای عملیات رخ داد",
                                Toast.LENGTH_LONG).show();
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(this, "حافظه دستگاه برای ادامه فرایند کم است",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;

            default:
                break;
        }
        onResume();
    }

    /**
     * Dispatches every tap this activity listens to by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_edit) {
            KeyboardUtils.hideKeyboard(ProfileActivity.this);
            // validateInputs runs first and short-circuits, because saveProfile parses fields that
            // only validation guarantees are numbers. The screen finishes only when both return
            // true.
            if (validateInputs() && saveProfile()) {
                ToastHelper.makeStyledToast(ProfileActivity.this,
                        getResources().getString(R.string.info_saved),
                        Toast.LENGTH_LONG).show();
                finish();
            }

        } else if (id == R.id.button_finish_restart) {
            // autoDismiss is off, so the dialog stays until No dismisses it or a successful Yes
            // leaves the screen. If saving the finished program fails, Yes leaves the dialog open.
            MaterialDialog.Builder restartDialogBuilder = new MaterialDialog.Builder(ProfileActivity.this);

            restartDialogBuilder.typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans,this),
                    FontProvider.getTypeface(FontProvider.FontFace.IRANSans,this))
                    .cancelable(false)
                    .content("ایا مطمئن هستید که می خواهید برنامه را دوباره شروع کنید؟")
                    .autoDismiss(false)
                    .positiveColor(ContextCompat.getColor(this,R.color.colorError))
                    .negativeText(R.string.no)
                    .positiveText(R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                      @NonNull DialogAction which) {
                            try {
                                AnalyticsLogger analyticsLogger = new AnalyticsLogger(ProfileActivity.this);
                                analyticsLogger.logRestartProgram();
                            } catch (Exception e) {
                            }

                            // The current program is marked finished with today's date and saved.
                            // On success, ProfileFormActivity starts with END_PROGRAM set to true
                            // and this screen closes.
                            Program programInfo = programManager.getProgram();
                            programInfo.setEndDate(AppUtils.today());
                            programInfo.setIsFinished(true);

                            boolean state = database.saveProgram(programInfo, true) > 0;
                            if (state) {
                                Intent intent = new Intent(ProfileActivity.this,
                                        ProfileFormActivity.class);

                                Bundle detailsBundle = new Bundle();
                                detailsBundle.putBoolean("END_PROGRAM", true);
                                intent.putExtras(detailsBundle);
                                startActivity(intent);
                                finish();
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                      @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else if (id == R.id.button_sign_Out) {
            // Signing out clears the stored program first, then closes this screen and opens
            // RegisterActivity.
            programManager.clearProgram();
            finish();
            Intent intent2 = new Intent(ProfileActivity.this, RegisterActivity.class);
            startActivity(intent2);

        } else if (id == R.id.edittext_date) {
            showDatePicker();

        } else if (id == R.id.image_view_male) {
            isMale = true;
            maleImage.setImageResource(R.drawable.img_man_green);
            femaleImage.setImageResource(R.drawable.img_woman);

        } else if (id == R.id.image_view_female) {
            isMale = false;
            maleImage.setImageResource(R.drawable.img_man);
            femaleImage.setImageResource(R.drawable.img_woman_green);

        } else if (id == R.id.image_view_profile) {
            // The camera opens here only when the permissions are already held. Otherwise the
            // request callback opens it after they are granted.
            if(checkPermissions()) {
                openCamera();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Portrait orientation is requested before super.onCreate. Order matters: programManager must
     * be set before initViews, and profileImagePath is only built after initViews.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Log screen view
        Analytics.logScreen("profile");

        // Initialize program manager
        programManager = AppSettings.getInstance(this);

        // Get intent extras
        intentExtras = getIntent().getExtras();

        // Get user info
        editedUser = programManager.getProgram().getUser();

        // Initialize database
        database = new CalorieDatabase(this);

        // Setup toolbar
        setupToolbar();

        // Initialize views and setup
        initViews();

        // Set up profile image path
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalFilesDir needs mounted external storage; otherwise the photo lives under
            // the app's internal files folder.
            profileImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            profileImagePath = getFilesDir().getAbsolutePath();
        }

        profileImagePath += "/USER/user.jpg";

        // Load profile image if exists
        File profileFile = new File(profileImagePath);
        // An existing profile file is loaded into the image view; otherwise the layout's own image
        // stays.
        if (profileFile.exists()) {
            hasProfileImage = true;
            Glide.with(this)
                    .load(profileFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e,
                                         Object model,
                                         Target<Drawable> target,
                                         boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                         Object model,
                                         Target<Drawable> target,
                                         DataSource dataSource,
                                         boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(profileImage);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the picker; losing focus does nothing.
        if (v.getId() == R.id.edittext_date && hasFocus) {
            showDatePicker();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both permissions start at 0 in the map, which is PackageManager.PERMISSION_GRANTED. A
     * permission left out of this request therefore counts as granted, as with write storage from
     * Android 10 on, where checkPermissions does not ask for it. The camera opens only if both end
     * up granted, and an empty grantResults does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            Map<String, Integer> permissionsMap = new HashMap<>();
            permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            permissionsMap.put(Manifest.permission.CAMERA, 0);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    permissionsMap.put(permissions[i], grantResults[i]);
                }

                if (permissionsMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        permissionsMap.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastHelper.makeStyledToast(this,
                            getResources().getString(R.string.permission_gallery),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDateSet(CalendarListeners view,
                          int year,
                          int monthOfYear,
                          int dayOfMonth) {
        // Years below 1300, or later than seven years before the current year, are rejected with
        // the date error and leave birthDate unchanged. Example: in current year Y, year Y-6 is
        // rejected and Y-7 is accepted.
        if (year < 1300 || year > new CalendarDate().getYear() - 7) {
            dateLayout.setErrorEnabled(true);
            dateLayout.setError(getResources().getString(R.string.error_date_picker));
        } else {
            // The picker's month value is passed straight to setDate, in the same form
            // showDatePicker read from birthDate.getMonth().
            birthDate.setDate(year, monthOfYear, dayOfMonth);
            dateString = birthDate.getDay() + " " + birthDate.getMonthName() + " " + birthDate.getYear();
            dateEdit.setText(dateString);
            dateLayout.setErrorEnabled(false);
        }
    }

    public final void openCamera() {
        try {
            File photosDir = new File(getExternalFilesDir(null), "images");
            if (!photosDir.exists()) {
                photosDir.mkdirs();
            }

            File photoFile = new File(photosDir, "profile_" + System.currentTimeMillis() + ".jpg");

            photoUri = Uri.fromFile(photoFile);

            Uri uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    photoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, 10);
        } catch (Exception e) {
            ToastHelper.makeStyledToast(this,
                    "مشکلی در اجرای عملیات رخ داد",
                    Toast.LENGTH_LONG).show();
        }
    }
}
