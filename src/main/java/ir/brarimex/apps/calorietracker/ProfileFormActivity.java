/*
 * Collects a new user's name, height, weight, birth date, gender, activity level and an optional
 * camera photo, checks them, then stores the user, a starting program, its first day and a first
 * weight entry through CalorieDatabase before opening ProgramResultActivity. The next button runs
 * validateInputs, may show a dialog about the photo, and then calls saveProfile. A photo goes
 * through ensureCameraPermissions, launchCamera (request 10), onActivityResult, startCrop (request
 * 100) and onActivityResult again, which records the cropped file in imagePath and sets hasImage.
 * onResume sets userImagePath and shows any saved user.jpg; saveProfile later copies the cropped
 * image to that path.
 */
package ir.brarimex.apps.calorietracker;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.User;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CalendarDate;
import unnamed.CalendarListeners;
import unnamed.CalorieCalculator;
import unnamed.CalorieDatabase;
import unnamed.AppSettings;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.DialogAction;
import unnamed.FileHelper;
import unnamed.FontProvider;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.core.app.ActivityCompat;
import com.afollestad.materialdialogs.GravityEnum;
import unnamed.ToastHelper;

/**
 * A single onClick routes every tap by view id. The date field's focus listener and the picker's
 * onDateSet callback both feed birthDate, which validateInputs and saveProfile read later.
 */
public class ProfileFormActivity extends AppCompatActivity implements View.OnClickListener, CalendarListeners.OnDateSetListener, View.OnFocusChangeListener {

    public AppCompatButton nextButton;
    public TextInputLayout nameWrapper, heightWrapper, weightWrapper, dateWrapper;
    public EditText dateEditText;
    public ImageView maleImage, femaleImage;
    public CircularImageView profileImage;
    public CalendarDate birthDate;
    /**
     * userImagePath is set in onResume to the fixed USER/user.jpg path. newImagePath is set only
     * in saveProfile, when a per-user snapshot of the image is written.
     */
    public String dateText, email, userImagePath ,newImagePath;

    /**
     * Stays null when the activity starts without extras, and onBackPressed uses that to decide
     * whether back presses are handled.
     */
    public Bundle extras = null;
    public boolean isMale;

    /**
     * Path of the latest cropped image returned by CropActivity; saveProfile may replace it with
     * userImagePath after copying the file there.
     */
    public String imagePath;
    /**
     * previousImagePath and firstImage let onActivityResult delete the previous crop when a new
     * one arrives, but never on the first crop.
     */
    public String previousImagePath = "";
    public boolean firstImage = true;
    /**
     * Set either by a finished crop or by onResume finding an existing user.jpg; when true, the
     * next button skips the photo dialog.
     */
    public boolean hasImage;
    public boolean genderSelected;
    public AppCompatSpinner activitySpinner;
    public AppSettings settings;

    /**
     * exitDelay is the window in milliseconds within which a second back press leaves the screen;
     * lastBackPressTime is the time of the previous press.
     */
    public int exitDelay = 2000;
    public long lastBackPressTime = 0;
    public int userId;
    /**
     * File URI of the camera's target file, kept so startCrop can pass its path to CropActivity
     * once the camera returns.
     */
    public Uri imageUri;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and right-to-left layout are set before super.onCreate and setContentView,
        // so the first layout pass already uses them.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form);
        settings = AppSettings.getInstance(this);
        extras = getIntent().getExtras();


        // ID and EMAIL are read only when extras exist and lack NO_REG. Otherwise userId stays 0
        // and email stays null, and saveProfile replaces the 0 id with 3000000.
        if (getIntent().getExtras() != null && !extras.containsKey("NO_REG")) {
            userId = extras.getInt("ID");
            email = extras.getString("EMAIL");
        }
        initViews();
    }

    private void initViews() {


        // Loads the decorative background drawable through Glide rather than setting it directly.
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        com.bumptech.glide.Glide.with(this)
                .load(R.drawable.background_colorful)
                .into(imageView);

        // Starts the birth date ten years before today, so the date picker opens inside its
        // allowed range of 7 to 100 years back.
        birthDate = new CalendarDate();
        birthDate.setDate(birthDate.getYear() - 10, birthDate.getMonth(), birthDate.getDay());

        nextButton = (AppCompatButton) findViewById(R.id.button_next_step);
        nameWrapper = (TextInputLayout) findViewById(R.id.wrapper_name);
        heightWrapper = (TextInputLayout) findViewById(R.id.wrapper_height);
        weightWrapper = (TextInputLayout) findViewById(R.id.wrapper_weight);
        dateWrapper = (TextInputLayout) findViewById(R.id.wrapper_date);

        dateEditText = (EditText) findViewById(R.id.edittext_date);
        maleImage = (ImageView) findViewById(R.id.image_view_male);
        femaleImage = (ImageView) findViewById(R.id.image_view_female);
        profileImage = (CircularImageView) findViewById(R.id.image_view_profile);

        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        nextButton.setOnClickListener(this);
        dateEditText.setOnClickListener(this);
        dateEditText.setOnFocusChangeListener(this);

        // These watchers give live error feedback while typing; the final check on the next button
        // is done again in validateInputs.
        if (nameWrapper.getEditText().getText() != null)
            nameWrapper.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {


                // A name needs at least two characters: one letter shows the error, two clears it.
                if (input != null && input.length() > 1) {
                    nameWrapper.setError(null);
                    nameWrapper.setErrorEnabled(false);
                } else {

                    nameWrapper.setError(getResources().getString(R.string.not_correct_name));
                    nameWrapper.setErrorEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        if (heightWrapper.getEditText().getText() != null)
            heightWrapper.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence input, int i, int i1, int i2) {

                    if (input != null && input.length() > 0) {
                        // Height is accepted from 61 to 240 inclusive: "60" shows the error and
                        // "61" clears it. The text is parsed as an int directly, without digit
                        // conversion.
                        if (Integer.parseInt("" + input) > 60 && Integer.parseInt("" + input) <= 240) {
                            heightWrapper.setError(null);
                            heightWrapper.setErrorEnabled(false);
                        } else {
                            heightWrapper.setError(getResources().getString(R.string.not_correct_height));
                            heightWrapper.setErrorEnabled(true);
                        }
                    } else {
                        heightWrapper.setError(getResources().getString(R.string.not_correct_height));
                        heightWrapper.setErrorEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        if (weightWrapper.getEditText().getText() != null)
            weightWrapper.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence input, int i, int i1, int i2) {

                    if (input != null && input.length() > 0) {

                        // Commas and slashes become decimal points, so "72,5" and "72/5" both
                        // parse as 72.5. If parsing still fails, the exception is only logged and
                        // the error state stays as it was.
                        String controlString = input.toString().replace(",", ".").replace("/", ".");
                        try {
                            float weight = Float.parseFloat(controlString);
                            // Live weight range excludes 10 and includes 220, while validateInputs
                            // accepts 10 itself.
                            if (weight > 10 && weight <= 220) {
                                weightWrapper.setError(null);
                                weightWrapper.setErrorEnabled(false);
                            } else {
                                weightWrapper.setError(getResources().getString(R.string.not_correct_weight));
                                weightWrapper.setErrorEnabled(true);
                            }

                        } catch (Exception e) {

                            Log.d("BOSHGHAB", "weight convertion error");
                        }
                    } else {
                        weightWrapper.setError(getResources().getString(R.string.not_correct_weight));
                        weightWrapper.setErrorEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        activitySpinner = findViewById(R.id.spinner_activity_level);
        // The selected spinner position, not its text, is what saveProfile stores on the User and
        // passes to CalorieCalculator as the activity level.
        String[] activities = getResources().getStringArray(R.array.activity_levels);
        ArrayAdapter<String> activityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, activities);
        activitySpinner.setAdapter(activityAdapter);

    }


    @Override
    public void onClick(View view) {

        // The next button does nothing unless validateInputs passes; it then either asks about a
        // photo or saves straight away.
        if (view.getId() == R.id.button_next_step) {
            if (validateInputs()) {
                // With no photo yet, the dialog offers two paths: the negative button saves and
                // continues without an image, and the positive button starts the camera flow.
                if (!hasImage) {

                    new MaterialDialog.Builder(this)
                            .title(R.string.warning)
                            .content("با انتخاب تصویر برای خودت میتونی از روند وزنت باخبر باشی و خودتو با شروع کار مقایسه کنی. این تصویر برای خودته و برای ما ارسال نمیشه. اگر میخوای تصویر انتخاب کنی روی تصویر دوربین رو لمس کن")

                            .titleGravity(GravityEnum.END)
                            .contentGravity(GravityEnum.END)
                            .buttonsGravity(GravityEnum.START)
                            .typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this),
                                    FontProvider.getTypeface(FontProvider.FontFace.IRANSans, this))
                            .negativeText(R.string.dont_want)
                            .positiveText(R.string.ok)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The dialog is dismissed first; the next screen opens only if
                                    // saveProfile reports that the user row was stored.
                                    dialog.dismiss();

                                    if (saveProfile()) {
                                        Intent intent = new Intent(ProfileFormActivity.this, ProgramResultActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                                    }


                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // If permissions are missing, ensureCameraPermissions requests
                                    // them and returns false. The camera then starts from
                                    // onRequestPermissionsResult once both permissions are
                                    // granted.
                                    if (ensureCameraPermissions()) {
                                        launchCamera();
                                    }
                                    dialog.dismiss();

                                }
                            })
                            .build()
                            .show();


                } else {
                    // An image already exists (from a crop or a saved user.jpg), so the profile is
                    // saved without asking.
                    if (saveProfile()) {

                        startActivity(new Intent(this, ProgramResultActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                    }
                }
            }
        } else if (view.getId() == R.id.edittext_date) {

            try {

                // Any exception while building or showing the picker is caught and reported with a
                // styled toast instead of ending the activity.
                showDatePicker();


            } catch (Exception e) {
                ToastHelper.makeStyledToast(this, "امکان باز نمودن تقویم محیا نشد.  دوباره تلاش  کنید.", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.image_view_male) {
            // Each gender tap swaps both icons so only the chosen one is highlighted, and sets
            // genderSelected, which validateInputs checks first.
            isMale = true;
            maleImage.setImageResource(R.drawable.img_man_green);
            femaleImage.setImageResource(R.drawable.img_woman);
            genderSelected = true;
        } else if (view.getId() == R.id.image_view_female) {
            isMale = false;
            maleImage.setImageResource(R.drawable.img_man);
            femaleImage.setImageResource(R.drawable.img_woman_green);
            genderSelected = true;
        } else if (view.getId() == R.id.image_view_profile) {


            // Tapping the photo only launches the camera when permissions are already held;
            // otherwise the permission callback launches it.
            if (ensureCameraPermissions())
                try {
                    launchCamera();
                } catch (Exception e) {
                    ToastHelper.makeStyledToast(this, "امکان انتخاب تصویر محیا نشد. دوباره تلاش کنید.", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void showDatePicker() {
        // The picker limits the date to between 100 and 7 years before today. For a current year
        // Y, the selectable years run from Y-100 to Y-7, keeping the same month and day.
        CalendarDate minDate = new CalendarDate();
        minDate.setDate(minDate.getYear() - 100, minDate.getMonth(), minDate.getDay());

        CalendarDate maxDate = new CalendarDate();
        maxDate.setDate(maxDate.getYear() - 7, maxDate.getMonth(), maxDate.getDay());

        // Opens at the current birthDate, which is the ten-years-back default or the last accepted
        // choice.
        CalendarListeners datePicker = CalendarListeners.newInstance(ProfileFormActivity.this, birthDate.getYear(), birthDate.getMonth(), birthDate.getDay());
        datePicker.setMinDate(minDate);
        datePicker.setMaxDate(maxDate);
        datePicker.setThemeDark(true);
        datePicker.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimary));
        datePicker.show(getFragmentManager(), "DatePickerDialog");

    }

    /**
     * Builds a list of missing permissions: CAMERA always when not granted, and
     * WRITE_EXTERNAL_STORAGE only below Android 10 (Q). Any missing permission triggers a request
     * with code 1 and returns false, so callers must wait for onRequestPermissionsResult.
     */
    private boolean ensureCameraPermissions() {
        int permissionWrite = ContextCompat.checkSelfPermission(ProfileFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(ProfileFormActivity.this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCamera != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CAMERA);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permissionWrite != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(ProfileFormActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // Both permissions start at 0, which equals PERMISSION_GRANTED, so one that was not
            // part of the request counts as granted. For example, write storage on Android 10 and
            // later lets camera permission alone launch the camera.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
            perms.put(Manifest.permission.CAMERA, 0);
            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // The camera launches only if both entries are granted; a denial of either shows
                // the permission toast.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    launchCamera();


                } else {
                    ToastHelper.makeStyledToast(this, getResources().getString(R.string.permission_gallery), Toast.LENGTH_LONG).show();
                }
            }


        }
    }

    private void startCrop(String filePath) {
        // Callers from onActivityResult pass null, so the path normally comes from imageUri. If
        // neither is set there is nothing to crop.
        if (filePath == null && imageUri == null) {
            ToastHelper.makeStyledToast(this, "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle args = new Bundle();
        if (filePath == null)
            args.putString("from", imageUri.getPath());
        else
            args.putString("from", filePath);

        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtras(args);
        // Request code 100 routes CropActivity's answer back to the crop branch of
        // onActivityResult.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Opening the picker on focus as well as on click covers reaching the date field by
        // keyboard navigation, where no click happens.
        if (view.getId() == R.id.edittext_date && hasFocus) {
            showDatePicker();
        }
    }

    @Override
    public void onDateSet(CalendarListeners view, int year, int monthOfYear, int dayOfMonth) {

        // Picked years below 1300 or later than seven years ago show the error and leave birthDate
        // and the field text unchanged. An accepted date is shown as "day monthName year".
        if (year >= 1300 && year <= new CalendarDate().getYear() - 7) {

            birthDate.setDate(year, monthOfYear, dayOfMonth);
            dateText = birthDate.getDay() + " " + birthDate.getMonthName() + " " + birthDate.getYear();
            dateEditText.setText(dateText);
            dateWrapper.setErrorEnabled(false);


        } else {
            dateWrapper.setErrorEnabled(true);
            dateWrapper.setError(getResources().getString(R.string.error_date_picker));
        }
    }

    private void launchCamera() {
        try {
            // The photo goes to images/profile_<current millis>.jpg under the app's external files
            // directory, so each capture gets a new file name.
            File imagesDirectory = new File(getExternalFilesDir(null), "images");
            if (!imagesDirectory.exists()) imagesDirectory.mkdirs();
            File file = new File(imagesDirectory, "profile_" + System.currentTimeMillis() + ".jpg");
            imageUri = Uri.fromFile(file);

            // The camera app receives a FileProvider content URI with authority packageName +
            // ".fileprovider" and read/write grant flags. The plain file URI stays in imageUri for
            // the crop step. Request code 10 marks the camera result.
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, 10);
        } catch (Exception e) {
            ToastHelper.makeStyledToast(this, "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result other than RESULT_OK, for either request, shows a toast and returns before
        // the onResume call at the end.
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "عملیات لغو شد", Toast.LENGTH_LONG).show();
            return;
        }


        // Code 10 (camera done) goes on to cropping the captured file. Code 100 (crop done) reads
        // the cropped file path from the "bitmap" string extra.
        if (requestCode == 10) {
            startCrop(null);
        } else if (requestCode == 100) {
            if (data.getExtras() != null) {
                try {
                    imagePath = data.getStringExtra("bitmap");

                    // Remove the previously cropped image once a new one is picked
                    if (!firstImage && (previousImagePath != null) && previousImagePath.length() > 0) {
                        File previousFile = new File(previousImagePath);
                        if (previousFile.delete())
                            ToastHelper.makeStyledToast(this, getResources().getString(R.string.image_deleted), Toast.LENGTH_SHORT).show();

                    }
                    firstImage = false;
                    previousImagePath = imagePath;

                    // Marking an image as present makes the next button skip the photo dialog.
                    hasImage = true;


                    // Disk and memory caching are turned off so a new crop is always read from the
                    // file. Both listener methods return false, which leaves loading and error
                    // display to Glide.
                    com.bumptech.glide.Glide.with(this)
                            .load(imagePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(profileImage);

                } catch (Exception e) {
                    // Failures and out-of-memory while handling the crop show a toast; the error
                    // is caught so the activity keeps running.
                    Toast.makeText(this, "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
                } catch (OutOfMemoryError m) {
                    Toast.makeText(this, "حافظه دستگاه برای ادامه فرایند کم است", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Calls onResume directly to re-read userImagePath and reload user.jpg if it exists. This
        // runs after every successful result.
        onResume();
    }


    @Override
    public void onBackPressed() {
        // Back presses are handled only when the activity started without extras; with extras they
        // are ignored.
        if (extras == null)
            handleBackPress();

    }

    // Leaves only when back is pressed twice within exitDelay milliseconds
    public final void handleBackPress() {
        // With exitDelay 2000, a press at time t followed by one at t+1500 leaves, while one at
        // t+2500 only shows the toast again. Every press resets the timestamp.
        if (lastBackPressTime + exitDelay > System.currentTimeMillis()) super.onBackPressed();
        else
            ToastHelper.makeStyledToast(this, "برای خروج دوباره دکمه بازگشت را فشار دهید.", Toast.LENGTH_SHORT).show();
        lastBackPressTime = System.currentTimeMillis();

    }

    private boolean saveProfile() {

        // Clearing the time of day makes the stored birth date, and the millisecond value later
        // used in the image file name, depend only on the date.
        birthDate.set(Calendar.HOUR_OF_DAY, 0);
        birthDate.set(Calendar.MILLISECOND, 0);
        birthDate.set(Calendar.MINUTE, 0);
        birthDate.set(Calendar.SECOND, 0);


        User user = null;
        try {


            // Both fields are passed through AppUtils.toEnglishDigits before parsing. Weight also
            // gets the comma/slash to point conversion and is stored times 1000 as both first and
            // current weight, so 72.5 becomes 72500.
            float weight = Float.parseFloat(AppUtils.toEnglishDigits(weightWrapper.getEditText().getText()
                    .toString().trim().replace(",", ".").replace("/", ".")));
            int height = Integer.parseInt(AppUtils.toEnglishDigits(heightWrapper.getEditText().getText()
                    .toString().trim()));

            // A userId of 0 is replaced with 3000000.
            user = new User(
                    userId == 0 ? 3000000 : userId,
                    nameWrapper.getEditText().getText().toString().trim(),
                    email,
                    (int) (weight * 1000),
                    (int) (weight * 1000),
                    height,
                    birthDate,
                    imagePath,
                    isMale,
                    activitySpinner.getSelectedItemPosition()
            );

        } catch (Exception e) {

            // A parsing failure is only logged, and user stays null for the steps below.
            Log.d("BOSHGHAB", "weight convertion error");
        }

        // When a crop exists and differs from the fixed user.jpg path, the crop is copied there,
        // replacing any existing file. The user, and imagePath, then point at user.jpg, and the
        // cropped source is deleted. An IOException only prints its stack trace.
        if (imagePath != null && userImagePath != null && !imagePath.equals(userImagePath)) {
            File source = new File(imagePath);
            File destination = new File(userImagePath);
            try {
                if (destination.exists()) {
                    FileHelper.deleteFile(destination);
                }
                FileHelper.copyFile(source, destination);
                user.setImage(userImagePath);
                imagePath = userImagePath;
                if (source.exists())
                    FileHelper.deleteFile(source);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A BMR is computed from the current weight, height, age and gender, and then scaled by
        // the activity spinner position. The same daily value fills both calorie fields of the
        // Program.
        int dailyCalories =
                CalorieCalculator.calculateMaintainCalorie(activitySpinner.getSelectedItemPosition(),
                        CalorieCalculator.calculateBmr(
                                user.getCurrentWeight(),
                                user.getHeight(),
                                calculateAge(birthDate),
                                user.getGender()
                        ));

        // The Program's start weight is parsed again from the weight field with the same
        // conversion and times-1000 scaling used for the User.
        Program program = new Program(
                (int) (Float.parseFloat(AppUtils.toEnglishDigits(weightWrapper.getEditText().getText()
                        .toString().trim().replace(",", ".").replace("/", "."))) * 1000)
                ,
                dailyCalories,
                dailyCalories,
                AppUtils.today());


        CalorieDatabase calorieDatabase = new CalorieDatabase(this);
        // The user must be saved first: a row id above 0 is needed to attach the user to the
        // program. The program is then saved to get its id, and the first Day uses the program's
        // start date.
        long userRowId = calorieDatabase.saveUser(user);
        if (userRowId > 0) {
            program.setUser(user);
            int programId = (int) calorieDatabase.saveProgram(program, false);
            program.setId(programId);
            Day today = new Day();

            today.setDate(program.getStartDate());
            today.setProgram(program);
            calorieDatabase.saveDay(today);

            // The image is also copied into USER/<row id>/<birth date millis>.jpg, under the
            // Pictures folder of external files storage when it is mounted and under internal
            // files otherwise.
            if (userImagePath != null && imagePath != null) {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    newImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                } else {
                    newImagePath = getFilesDir().getAbsolutePath();
                }
                newImagePath += "/USER/" + userRowId + "/" + birthDate.getTimeInMillis() + ".jpg";

                File source = new File(imagePath);
                File destination = new File(newImagePath);
                try {
                    if (destination.exists()) {
                        FileHelper.deleteFile(destination);
                    }
                    FileHelper.copyFile(source, destination);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The first weight entry stores the start weight, the snapshot path (or "" when no
            // snapshot was made), the user id, today's time in milliseconds and the program id.
            calorieDatabase.saveDayWeight(program.getStartWeight(), newImagePath != null ? newImagePath : "", (int) userRowId == 0 ? 3000000 : (int) userRowId,
                    AppUtils.today().getTimeInMillis(), program.getId());


            // The program is kept in AppSettings. Any failure while logging the profile to
            // analytics is swallowed so it cannot block the save result.
            settings.setProgram(program);
            try {
                AnalyticsLogger logger = new AnalyticsLogger(this);
                logger.setUserProfile(calculateAge(user.getBirthDate()), user.getGender(), user.getHeight(), user.getBirthDate().getShortDate(), user.getFirstWeight());
            } catch (Exception e) {
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Age in whole years: subtract one while this year's birthday (month and day) is still to
     * come. Born on day 200 of 1990, checked on day 150 of 2024 -> 33.
     */
    private int calculateAge(CalendarDate birthDate) {
        Calendar now = new CalendarDate();
        // Works on the Calendar fields of CalendarDate, so YEAR, MONTH and DAY_OF_MONTH follow
        // that class's calendar for both dates.
        int years = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        return now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH) ? years - 1 : years;
    }


    @Override
    public void onResume() {
        // Builds the fixed USER/user.jpg path under external Pictures storage when mounted, or
        // under internal files otherwise. If that file exists, it is shown without caching and
        // hasImage is set, which lets a returning user skip the photo dialog.
        super.onResume();

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                userImagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            } else {
                userImagePath = getFilesDir().getAbsolutePath();
            }
            userImagePath += "/USER/user.jpg";

            File file = new File(userImagePath);
            if (file.exists()) {
                com.bumptech.glide.Glide.with(this)
                        .load(file)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(profileImage);
                hasImage = true;
            }
        } catch (Exception ex) {
            // Any failure while resolving or loading the saved image is only printed; the form
            // stays usable without a photo.
            ex.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Checks run in this order: gender, name, height, weight, then date. The first failure sets
     * its field's error and returns false, so only one error shows per press. Height must be 61 to
     * 240, and weight 10 to 220 inclusive.
     */
    private boolean validateInputs() {
        int height = 0;
        float weight = 0;
        boolean valid = false;
        if (genderSelected) {
            if (nameWrapper.getEditText().getText().toString() != null && nameWrapper.getEditText().getText().toString().length() > 1) {
                nameWrapper.setError(null);
                nameWrapper.setErrorEnabled(false);
            } else {
                nameWrapper.setError(getResources().getString(R.string.not_correct_name));
                nameWrapper.setErrorEnabled(true);
                return false;
            }


            try {
                String heightString = heightWrapper.getEditText().getText().toString().trim();
                if (heightString.length() > 0)
                    height = Integer.parseInt(heightString);
                if (heightString.equals("") || height <= 60 || height > 240) {
                    heightWrapper.setError(getResources().getString(R.string.not_correct_height));
                    heightWrapper.setErrorEnabled(true);
                    return false;
                } else {
                    heightWrapper.setError(null);
                    heightWrapper.setErrorEnabled(false);
                }

                String weightString = weightWrapper.getEditText().getText().toString().trim();

                if (weightString.length() > 0)
                    weight = Float.parseFloat(weightString.replace(",", ".").replace("/", "."));
                if (weightString.equals("") || weight < 10 || weight > 220) {
                    weightWrapper.setError(getResources().getString(R.string.not_correct_weight));
                    weightWrapper.setErrorEnabled(true);
                    return false;
                } else {
                    weightWrapper.setError(null);
                    weightWrapper.setErrorEnabled(false);
                }
                // Age here is only the difference in years, with no month or day check. For
                // example, born in year Y-7 is 7 and passes even if the birthday is still to come
                // this year.
                int age = (new CalendarDate()).getYear() - birthDate.getYear();
                // The date text must also be non-empty, and it is only filled when onDateSet
                // accepts a date, so the ten-years-back default alone does not pass.
                if (dateEditText.getText().toString() == null || dateEditText.getText().toString().length() <= 0 || age < 7 || age > 100) {
                    dateWrapper.setError(getResources().getString(R.string.error_date_picker));
                    dateWrapper.setErrorEnabled(true);
                    return false;
                } else {
                    valid = true;
                    dateWrapper.setError(null);
                    dateWrapper.setErrorEnabled(false);
                }
                return true;

            } catch (Exception ex) {
                ex.printStackTrace();
                // A parsing exception from height or weight returns valid, which is still false at
                // every point where such an exception can be thrown.
                return valid;
            }

        } else {
            // Without a gender choice none of the other fields are checked; a styled toast is
            // shown instead.
            ToastHelper.makeStyledToast(this, "جنسیت خود را انتخاب نکرده اید", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

}
