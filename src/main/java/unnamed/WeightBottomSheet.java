/*
 * A bottom sheet that records a body weight, with an optional photo, for a chosen day of the
 * current program. onCreateView loads the program from AppSettings, looks up the Day for the
 * starting date through CalorieDatabase, and seeds the weight picker from that day's weight or the
 * user's current weight. The photo path goes checkPermissions, then openCamera (request 10), then
 * startCrop (request 100), and the cropped path waits in imagePath until save. saveWeight stores
 * the weight in thousandths of a kilogram, copies any new photo into a per-user folder, may
 * recompute program calories, refreshes the attached activities and dismisses the sheet. setDate
 * and setActivities must be called before the view is created to take effect.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mikhaellopez.circularimageview.CircularImageView;

import ir.brarimex.apps.calorietracker.CongratulationActivity;
import ir.brarimex.apps.calorietracker.CropActivity;
import ir.brarimex.apps.calorietracker.MainActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.ReportingActivity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.views.weightpicker.WeightPickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeightBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, JalaliDatePickerDialog.OnDateSetListener {


    public View contentView;
    /**
     * Weight shown on the picker in kilograms, rounded to one decimal; it is multiplied by 1000
     * when compared or stored.
     */
    public float weight = 0;
    /**
     * Path of a photo cropped in this session and not yet saved; it is empty or null when there is
     * none.
     */
    public String imagePath = "";
    public AppCompatButton dateButton;
    public AppCompatButton removeImageButton;
    /**
     * Date the weight is saved for; it starts as the same object as initialDate and is replaced by
     * a new object in onDateSet.
     */
    public CalendarDate selectedDate;
    public WeightPickerView weightPicker;
    public TextView weightText;
    public CircularImageView photoButton;
    public ImageView previewImage;
    public AppSettings programManager;
    public MainActivity mainActivity = null;
    public ReportingActivity reportingActivity = null;
    public CalorieDatabase weightRepository;
    /**
     * Stored record for selectedDate, looked up again whenever the date changes; later code allows
     * it to be null.
     */
    public Day day;
    public JalaliDatePickerDialog datePicker;
    public String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Plain file URI of the camera's output file; startCrop uses its path when it gets no URI of
     * its own.
     */
    public Uri photoUri;
    public String savedImagePath = "";
    public CalendarDate initialDate = null;
    public int initialWeight = 0;
    public BottomSheetBehavior bottomSheetBehavior;


    public void setDate(long value) {
        this.initialDate = new CalendarDate(value);
    }

    public void setActivities(MainActivity mainActivity, ReportingActivity reportingActivity) {
        this.mainActivity = mainActivity;
        this.reportingActivity = reportingActivity;
    }

    public void setInitialWeight(int initialWeight) {
        this.initialWeight = initialWeight;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent and returned as the fragment's view.
        this.contentView = View.inflate(requireContext(), R.layout.bottom_sheet_weight, null);
        this.programManager = AppSettings.getInstance(requireActivity().getApplicationContext());
        this.weightRepository = new CalorieDatabase(requireActivity());

        AppCompatButton saveButton = (AppCompatButton) this.contentView.findViewById(R.id.button_save);
        AppCompatButton cancelButton = (AppCompatButton) this.contentView.findViewById(R.id.button_cancel);

        saveButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_check_white_24dp, null), null, null, null);
        cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_close_white_24dp, null), null);

        photoButton = (CircularImageView) this.contentView.findViewById(R.id.circular_image_view);
        previewImage = (ImageView) this.contentView.findViewById(R.id.image_view);
        dateButton = (AppCompatButton) this.contentView.findViewById(R.id.button_date);
        removeImageButton = (AppCompatButton) this.contentView.findViewById(R.id.button_remove_image);


        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        removeImageButton.setOnClickListener(this);


        // Without a prior setDate call, the sheet opens on today's date at midnight.
        if (this.initialDate == null)
            this.initialDate = AppUtils.today();

        selectedDate = initialDate;

        // The lookup uses the current program's id, so the weight is read and saved per program.
        day = findDay(initialDate, programManager.getProgram().getId());

        datePicker = JalaliDatePickerDialog.newInstance(this,
                initialDate.getYear(),
                initialDate.getMonth(),
                initialDate.getDay());
        datePicker.setSelectedDate(initialDate);
        datePicker.setAccentColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary));
        dateButton.setText(initialDate.getLongDate());

        weightPicker = (WeightPickerView) this.contentView.findViewById(R.id.my_scale);
        weightText = (TextView) this.contentView.findViewById(R.id.txt_height);
        // Stored weights are in thousandths of a kilogram. For example, 72400 becomes 72.4. A day
        // with no weight (0) falls back to the user's current weight.
        this.weight = day != null ? day.getWeight() / 1000f : 0;

        if (this.weight == 0) {
            this.weight = programManager.getProgram().getUser().getCurrentWeight() / 1000f;
        }
        weightText.setText(String.format(Locale.getDefault(), "%.1f kg", weight));
        weightPicker.setStartingPoint(weight);

        weightPicker.setUpdateListener(val -> {
            // Rounds to one decimal. For example, 72.35 becomes round(723.5) = 724, then 72.4.
            weight = Math.round(val * 10) / 10f;
            weightText.setText(String.format(Locale.getDefault(), "%.1f kg", weight));
        });


        RelativeLayout.LayoutParams previewImageLayout = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The preview fills the screen width, and its height is the screen height minus 300 dp in
        // pixels; onActivityResult repeats the same sizing.
        previewImageLayout.height = metrics.heightPixels - (int) AppUtils.dpToPx(300f, requireActivity());
        previewImageLayout.width = metrics.widthPixels;
        previewImage.setLayoutParams(previewImageLayout);

        // A saved photo is read with both disk and memory caching off, so Glide reads the file
        // each time instead of reusing a cached copy.
        if (day != null && day.getImageWeight() != null && day.getImageWeight().length() > 0) {
            com.bumptech.glide.Glide.with(this)
                    .load(day.getImageWeight())
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(previewImage);
            removeImageButton.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
        } else {
            removeImageButton.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
        }
        // The sheet's behavior is only reachable once the dialog is shown, so the callback is
        // attached from the show listener.
        requireDialog().setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            if (this.bottomSheetBehavior != null) {
                this.bottomSheetBehavior.addBottomSheetCallback(this.bottomSheetCallback);
                // With hideable off, dragging can no longer hide the sheet.
                this.bottomSheetBehavior.setHideable(false);
                this.bottomSheetBehavior.setPeekHeight(10000);
            }
        });


        return this.contentView;
    }

    /**
     * Any transition to STATE_HIDDEN ends the fragment through dismiss(), the same call the cancel
     * button uses.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    // Hide the dialog
                    dismiss();

                    break;

            }
        }
    };


    /**
     * Opens CropActivity on the given path, or on the camera file when the path is null; with
     * neither set, it shows an error toast and returns. The result comes back as request 100.
     */
    private void startCrop(String imageUri) {

        if (imageUri == null && this.photoUri == null) {
            ToastHelper.makeStyledToast(requireActivity(), "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        if (imageUri == null) {
            bundle.putString("from", this.photoUri.getPath());
        } else {
            bundle.putString("from", imageUri);
        }
        bundle.putBoolean("isSquare", false);
        Intent intent = new Intent(requireActivity(), CropActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);

    }

    private void openCamera() {
        try {
            // The temporary photo lives in an images folder under the app's external files dir,
            // named weight_ plus the current millis.
            File externalFilesDir = new File(requireActivity().getExternalFilesDir(null), "images");
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }


            File tempImage = new File(externalFilesDir, "weight_" + System.currentTimeMillis() + ".jpg");
            this.photoUri = Uri.fromFile(tempImage);

            // The camera app gets a content URI through the FileProvider authority packageName +
            // ".fileprovider", which must be declared for this to succeed. Any failure here lands
            // in the catch and shows a toast.
            Uri imageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".fileprovider", tempImage);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // The grant flags let the camera app write to the content URI; the result comes back
            // as request 10.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(intent, 10);


        } catch (Exception e) {
            ToastHelper.makeStyledToast(requireActivity(), "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only if nothing is missing. Camera is always checked, but storage only below
     * API 29. When it requests permissions (code 1) it returns false, and the camera is opened
     * later from onRequestPermissionsResult.
     */
    private boolean checkPermissions() {


        int storagePermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < 29) {

            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);

            return false;
        }
        return true;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circular_image_view:
                // If permissions are still missing, openCamera waits for the permission callback.
                if (this.checkPermissions())
                    this.openCamera();

                break;
            case R.id.button_remove_image:
                try {
                    // A photo already saved on the day is deleted from disk and cleared in the
                    // database by the day's date; the day's field is emptied only if a row
                    // changed. Otherwise, only the pending cropped file is deleted. Errors are
                    // only printed.
                    if (this.day.getImageWeight() != null && this.day.getImageWeight().length() > 0) {
                        FileHelper.deleteFile(new File(this.day.getImageWeight()));
                        previewImage.setVisibility(View.GONE);
                        removeImageButton.setVisibility(View.GONE);
                        this.savedImagePath = null;
                        long result = this.weightRepository.clearDayImage(this.day.getDate().getTimeInMillis());
                        if (result > 0) {
                            this.day.setImageWeight("");
                            ToastHelper.makeStyledToast(requireActivity(), "عکس حذف شد", Toast.LENGTH_SHORT).show();
                        }
                    } else if (this.imagePath != null && this.imagePath.length() > 0) {
                        FileHelper.deleteFile(new File(this.imagePath));
                        previewImage.setVisibility(View.GONE);
                        removeImageButton.setVisibility(View.GONE);
                        this.savedImagePath = null;
                        this.imagePath = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.button_save:
                try {
                    // Asks before overwriting a different weight already stored for the day. For
                    // example, a stored 72400 against a picked 72.5 (72500) shows the dialog; an
                    // equal weight or no stored weight saves at once.
                    if (day != null && day.getWeight() > 0 && day.getWeight() != (int) (weight * 1000)) {

                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(requireActivity())
                                .content("برای امروز وزن " + day.getWeight() / 1000f + " کیلوگرم ذخیره شده است. آیا وزن جدید جایگزین شود؟");

                        dialog
                                .typeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, requireActivity()), FontProvider.getTypeface(FontProvider.FontFace.IRANSans, requireActivity()))
                                .cancelable(false)
                                .contentGravity(GravityEnum.END)
                                .buttonsGravity(GravityEnum.START)
                                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.colorError))
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.save)
                                .onPositive((dialog1, which) -> {
                                    dialog1.dismiss();
                                    saveWeight();
                                }).onNegative((dialog12, which) -> {
                            dialog12.dismiss();
                        }).show();

                    } else
                        saveWeight();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ToastHelper.makeStyledToast(requireActivity(), "مشکلی در افزودن وزن وجود دارد.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_date:
                try {
                    // Analytics failures are swallowed so the date picker still opens.
                    new AnalyticsLogger(requireActivity()).logOpenCalendarWeight();
                } catch (Exception ex) {
                }
                datePicker.show(requireActivity().getFragmentManager(), "Datepickerdialog");
                break;
        }
    }

    /**
     * Saves the weight for selectedDate. It may update the program's calories and current weight,
     * refreshes the attached activities, and always ends with dismiss(), whether the save succeeded or
     * not.
     */
    public final void saveWeight() {


        // The cast truncates to whole thousandths. For example, 72.4 kg becomes 72400.
        int weightWithUnit = (int) (weight * 1000);
        Program program = this.programManager.getProgram();
        long result;

        // A new photo exists only if one was cropped in this session.
        if (this.imagePath != null && this.imagePath.length() > 0) {

            // Uses the app's external Pictures dir when storage is mounted, and otherwise the
            // internal files dir.
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                this.savedImagePath = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            } else {
                this.savedImagePath = requireActivity().getFilesDir().getAbsolutePath();
            }

            // The path is base/USER/userId/selectedDateMillis.jpg, so a given user and date always
            // map to the same file name.
            this.savedImagePath = this.savedImagePath + "/USER/" + this.programManager.getProgram().getUser().getId() + "/" + selectedDate.getTimeInMillis() + ".jpg";


            File sourceFile = new File(this.imagePath);
            File destFile = new File(this.savedImagePath);
            try {
                // The source is deleted only after a successful copy. If the copy fails, the day's
                // existing photo path (or null without a day) is kept.
                FileHelper.copyFile(sourceFile, destFile);
                FileHelper.deleteFile(sourceFile);
            } catch (IOException e) {
                e.printStackTrace();
                this.savedImagePath = this.day != null ? this.day.getImageWeight() : null;
            }


            result = this.weightRepository.saveDayWeight(
                    weightWithUnit,
                    this.savedImagePath != null && this.savedImagePath.length() > 0 ? this.savedImagePath : "",
                    program.getUser().getId(),
                    this.selectedDate.getTimeInMillis(),
                    program.getId()
            );
        } else {
            // Without a new photo, the day's stored photo path is carried over, or an empty string
            // when there is no day.
            result = this.weightRepository.saveDayWeight(
                    weightWithUnit,
                    this.day != null ? this.day.getImageWeight() : "",
                    program.getUser().getId(),
                    this.selectedDate.getTimeInMillis(),
                    program.getId()
            );
        }


        if (result > 0) {
            ToastHelper.makeStyledToast(requireActivity(), "وزن  شما " + this.weight + " کیلو گرم است", Toast.LENGTH_LONG).show();

            // The comparison direction depends on hasMonthlyWeightChange(): true needs the weight
            // at or above the goal, false at or below it. For example, with false, goal 65000 and
            // a saved 64800, the goal counts as reached. That branch skips the calorie update and
            // the activity refresh.
            if (program.getGoalWeight() > 0 && !program.isAchieved() &&
                    (
                            (programManager.hasMonthlyWeightChange() && weightWithUnit >= program.getGoalWeight()) ||
                                    (!programManager.hasMonthlyWeightChange() && weightWithUnit <= program.getGoalWeight())
                    )) {

                program.getUser().setCurrentWeight(weightWithUnit);
                programManager.setProgram(program);

                //achieved goal weight.
                Intent intent = new Intent(requireActivity(), CongratulationActivity.class);
                requireActivity().startActivity(intent);
            } else {
                // Only a weight saved for the latest weighed date or later updates current weight
                // and calories; back-dated entries leave them unchanged.
                CalendarDate lastCheckDate = this.weightRepository.getLastWeightDate(program.getId());

                if (lastCheckDate.getTimeInMillis() <= selectedDate.getTimeInMillis()) {

                    if (!program.isAchieved()) {
                        // Maintenance calories come from activity level and a BMR built from the
                        // new weight, height, age and gender.
                        int tdee = CalorieCalculator.calculateMaintainCalorie(
                                program.getUser().getActivityLevel(),
                                CalorieCalculator.calculateBmr(
                                        weightWithUnit,
                                        program.getUser().getHeight(),
                                        this.calculateAge(program.getUser().getBirthDate()),
                                        program.getUser().getGender()
                                )
                        );

                        // With a goal weight, the daily target is derived from the monthly change;
                        // without one, it equals maintenance.
                        int totalEnergy = program.getGoalWeight() > 0 ? CalorieCalculator.calculateDailyCalorie(program.getMonthlyWeightChange(), tdee, weightWithUnit, program.getGoalWeight()) : tdee;

                        // Writes only if either value moved by more than 50. For example, stored
                        // maintenance 2200 against a new 2240 (diff 40) and a daily diff of 30
                        // write nothing.
                        if (Math.abs(tdee - program.getMaintainCalorie()) > 50 || Math.abs(totalEnergy - program.getDailyCalorie()) > 50) {
                            long updatedResult = weightRepository.updateProgramCalories(
                                    program.getId(),
                                    tdee,
                                    totalEnergy,
                                    program.getMonthlyWeightChange()
                            );

                            // The in-memory program follows the database only when the update
                            // changed a row.
                            if (updatedResult > 0) {
                                program.setDailyCalorie(totalEnergy);
                                program.setMaintainCalorie(tdee);
                            }
                        }
                    }

                    program.getUser().setCurrentWeight(weightWithUnit);
                    programManager.setProgram(program);
                }
                // Either activity may be null, depending on which screen opened the sheet.
                if (this.mainActivity != null) {
                    this.mainActivity.loadHomeData();
                    this.mainActivity.loadDayData();
                }
                if (this.reportingActivity != null) {
                    this.reportingActivity.loadTab(0);
                }
            }

            try {
                new AnalyticsLogger(requireActivity()).setCurrentWeight(weightWithUnit);
            } catch (Exception ex) {

            }

            // Records whether a photo was added in this session.
            Analytics.logWeightSaved(this.imagePath != null && this.imagePath.length() > 0);

        } else {
            ToastHelper.makeStyledToast(requireActivity(), "وزن افزوده نشد!", Toast.LENGTH_LONG).show();

        }

        dismiss();
    }

    @Override
    public void onDateSet(JalaliDatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds the picked date at midnight, the same time of day that today() gives initialDate.
        CalendarDate calendar = new CalendarDate();
        calendar.setDate(year, monthOfYear, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        selectedDate = calendar;
        if (this.dateButton != null) {
            this.dateButton.setText(this.selectedDate.getLongDate());
        }
        // Only the day and its photo are reloaded; the weight on the picker stays as it was when
        // the date changes.
        day = findDay(this.selectedDate, this.programManager.getProgram().getId());


        if (day != null && day.getImageWeight() != null && day.getImageWeight().length() > 0) {
            com.bumptech.glide.Glide.with(this)
                    .load(day.getImageWeight())
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(previewImage);
            removeImageButton.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
        } else {
            removeImageButton.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //Clear the soft keyboard on closing, if it opened.
        try {
            // Hides the soft keyboard for whichever view has focus; any failure is only printed.
            View view = requireActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) requireActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    public final Day findDay(CalendarDate date, int programId) {
        // Every day lookup in this sheet goes through this call, always with the current program's
        // id.
        return this.weightRepository.findOrCreateDayByDate(date, programId);
    }

    /**
     * Whole years: the difference of calendar years, minus one if this year's birthday has not yet
     * been reached by month and day. For example, born on day 200 of 1370 and checked on day 150 of
     * 1400 gives 30 − 1 = 29.
     */
    private int calculateAge(CalendarDate birthday) {
        // The no-arg CalendarDate holds the current time, and only its year, month and day of
        // month are compared.
        CalendarDate nowCalendar = new CalendarDate();

        int age = nowCalendar.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (nowCalendar.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || nowCalendar.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;

    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    public final void showConfirmDialog(String message, final DialogInterface.OnClickListener onClickListener) {
        new androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", onClickListener)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Both entries start as PERMISSION_GRANTED. A permission left out of the request, such
            // as storage on API 29 and later, therefore counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            if (grantResults.length > 0) {
                // Reported results overwrite the defaults. An empty result array, as from an
                // interrupted request, does nothing at all.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // With both granted, the camera opens straight away, finishing the click that
                // started the request.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    this.openCamera();

                } else {
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                        // Explain why access is needed and ask again on confirmation
                        this.showConfirmDialog("نیاز به دسترسی", (dialog, which) -> {

                            // Positive asks again through checkPermissions; negative just closes.
                            // When no rationale is due, denial shows nothing.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    this.checkPermissions();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = requireActivity();

        // Any non-OK result, from the camera or the crop, returns here before onResume() is reached.
        if (resultCode != Activity.RESULT_OK) {
            ToastHelper.makeStyledToast(requireActivity(), "عملیات لغو شد", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {

            // The camera wrote to photoUri's file, so the crop starts from that path.
            case 10:
                this.startCrop(null);
                break;
            case 100:

                // CropActivity returns the cropped file path in the bitmap extra; it is kept in
                // imagePath until saveWeight copies it.
                if (data.getExtras() != null) {
                    try {
                        String resultImageUri = data.getStringExtra("bitmap");
                        RelativeLayout.LayoutParams previewImageLayout = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
                        DisplayMetrics metrics = new DisplayMetrics();
                        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        previewImageLayout.height = metrics.heightPixels - (int) AppUtils.dpToPx(300f, requireActivity());
                        previewImageLayout.width = metrics.widthPixels;
                        previewImage.setLayoutParams(previewImageLayout);


                        this.imagePath = resultImageUri;
                        com.bumptech.glide.Glide.with(this)
                                .load(resultImageUri)
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(previewImage);
                        removeImageButton.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ToastHelper.makeStyledToast(requireActivity(), "مشکلی در اجرای عملیات رخ داد", Toast.LENGTH_LONG).show();
                    } catch (OutOfMemoryError e) {
                        ToastHelper.makeStyledToast(requireActivity(), "حافظه دستگاه برای ادامه فرایند کم است", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

        onResume();
    }
}
