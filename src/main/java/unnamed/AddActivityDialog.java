/*
 * Bottom-sheet form for creating or editing an activity with a name and a calorie value, saved for
 * the current user. The caller configures it with the setters before showing it, and onCreateView
 * builds the form from that state, prefilling the fields in edit mode. The save button runs
 * validateInputs, and only if both fields pass does onSaveClicked write the record through
 * CalorieDatabase. After a successful save it dismisses the sheet, reloads the parent list when
 * adding, and passes the saved activity to the adapter callback if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.Locale;

public class AddActivityDialog extends BottomSheetDialogFragment {

    public AppSettings sessionManager;
    public CalorieDatabase activityRepository;

    public TextInputLayout nameWrapper;
    public TextInputLayout calorieWrapper;
    public TextView errorTextView;
    public BottomSheetBehavior bottomSheetBehavior;
    public AppCompatImageButton saveButton;
    public AppCompatImageButton cancelButton;

    /**
     * Optional: when set, it receives the saved activity after each successful save, in either
     * mode.
     */
    public ActivityListAdapter activityCallback;

    /**
     * In edit mode this must be set before onCreateView runs, because its title and calorie fill
     * the fields. Its id and select count are carried into the saved record.
     */
    public Activity activity;

    /**
     * Chooses the title text and whether the fields are prefilled, and in add mode makes
     * onSaveClicked call loadActivities on parentRefresher.
     */
    public boolean editMode = false;

    /**
     * Its loadActivities is called after a successful save in add mode.
     */
    public ActivityListFragment parentRefresher;
    /**
     * Dismisses the fragment once the sheet reaches the hidden state, so the fragment goes away
     * together with its sheet.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both are created here, so onSaveClicked depends on the view having been created first.
        sessionManager = AppSettings.getInstance(getActivity());
        activityRepository = new CalorieDatabase(getActivity());
        View view = View.inflate(getContext(), R.layout.dialog_add_activity, null);

        TextView titleTextView = view.findViewById(R.id.text_view_title);
        nameWrapper = view.findViewById(R.id.wrapper_name);
        calorieWrapper = view.findViewById(R.id.wrapper_calorie);
        errorTextView = view.findViewById(R.id.text_view_error);
        // The error line stays hidden until a save fails.
        errorTextView.setVisibility(View.GONE);
        cancelButton = view.findViewById(R.id.button_cancel);
        saveButton = view.findViewById(R.id.button_save);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written unless both fields pass, and validateInputs has already set
                // the error on the failing field.
                if (validateInputs()) onSaveClicked();
            }
        });


        // Check Edit mode
        if (editMode) {
            titleTextView.setText("ویرایش فعالیت");
            nameWrapper.getEditText().setText(activity.getTitle());
            // The calorie is shown as a locale-formatted integer; when saving, the text goes
            // through AppUtils.toEnglishDigits before Integer.parseInt.
            calorieWrapper.getEditText().setText(String.format(Locale.getDefault(), "%d", activity.getCalorie()));
        } else {
            titleTextView.setText("تعریف فعالیت جدید");
        }

        // The behavior is looked up from the dialog's bottom-sheet container only once the dialog
        // is shown.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface)
                        .findViewById(com.google.android.material.R.id.design_bottom_sheet);
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
                    // With hideable off, dragging cannot hide the sheet, and a 10000-pixel peek
                    // height lets the collapsed state show as much of the sheet as fits.
                    bottomSheetBehavior.setHideable(false);
                    bottomSheetBehavior.setPeekHeight(10000);
                }
            }
        });

        return view;
    }

    /**
     * Checks the name first and then the calorie, and returns false at the first invalid field. A
     * valid field has its error cleared. For example, name "a" fails because its trimmed length is
     * 1. With a valid name, calorie "0" fails the greater-than-zero check, and "abc" makes
     * parseInt throw, which is caught below as invalid.
     */
    private boolean validateInputs() {
        // The name must be 2 to 40 characters long. Length is measured on the trimmed text, which
        // is what the save stores.
        if (nameWrapper.getEditText().getText().toString() == null
                || nameWrapper.getEditText().getText().toString().trim().length() < 2 || nameWrapper.getEditText().getText().toString().trim().length() > 40) {
            nameWrapper.setError(getResources().getString(R.string.not_correct_name_activity));
            nameWrapper.setErrorEnabled(true);
            return false;
        } else {
            nameWrapper.setError(null);
            nameWrapper.setErrorEnabled(false);
        }
        try {
            if (calorieWrapper.getEditText().getText().toString() == null
                    || calorieWrapper.getEditText().getText().toString().length() <= 0
                    || Integer.parseInt(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString())) <= 0) {
                calorieWrapper.setError(getResources().getString(R.string.not_correct_calorie));
                calorieWrapper.setErrorEnabled(true);
                return false;
            } else {
                calorieWrapper.setError(null);
                calorieWrapper.setErrorEnabled(false);
            }
        } catch (Exception e) {
            // Any parse failure, such as letters or a number beyond int range, shows the same
            // calorie error.
            calorieWrapper.setError(getResources().getString(R.string.not_correct_calorie));
            calorieWrapper.setErrorEnabled(true);
            return false;
        }


        return true;
    }

    /**
     * Builds a new Activity from the trimmed form values and saves it under the user id of the
     * current program. A result above zero counts as success. Any other result, or any exception
     * on the way, shows the error line and leaves the sheet open.
     */
    public final void onSaveClicked() {
        // An analytics failure is swallowed so that it cannot block the save.
        try {
            new AnalyticsLogger(getActivity()).logAddUserActivity();
        } catch (Exception e) {

        }

        try {
            int id = 0;
            // The select count, which orders the recent list, is kept as well.
            int selectCount = 0;
            // The id and select count stay 0 when no activity was given.
            if (activity != null) {
                id = activity.getId();
                selectCount = activity.getSelectCount();
            }

            activity = new Activity();
            activity.setTitle(nameWrapper.getEditText().getText().toString().trim());
            activity.setCalorie(Integer.parseInt(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString().trim())));
            // Every saved activity gets a time of 30.
            activity.setTime(30);
            if (activity != null) {
                activity.setId(id);
                activity.setSelectCount(selectCount);
            }

            // This throws if the program or its user is unavailable, and the catch below then
            // shows the error line.
            long result = activityRepository.saveActivity(activity, sessionManager.getProgram().getUser().getId());
            if (result > 0) {
                // The sheet is dismissed before the callbacks, which still read the form fields
                // below.
                dismiss();
                ToastHelper.makeStyledToast(getActivity(),
                        getActivity().getResources().getString(R.string.activity_added),
                        Toast.LENGTH_LONG
                ).show();

                if (!editMode) {
                    parentRefresher.loadActivities();
                }

                activity.setTitle(nameWrapper.getEditText().getText().toString().trim());
                activity.setCalorie(Integer.parseInt(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString())));

                sessionManager.setDialogShown(true);

                if (activityCallback != null) {
                    activityCallback.updateActivity(activity);
                }
            } else {
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText("مشکلی در افزودن فعالیت جدید بوجود آمد. این مشکل در بروز رسانی های آینده برطرف میگردد.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText("مشکلی در افزودن فعالیت جدید بوجود آمد. این مشکل در بروز رسانی های آینده برطرف میگردد.");
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setActivityCallback(ActivityListAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Hides the soft keyboard for the view that holds focus in the host activity. Any exception is
     * printed and ignored, for example when the fragment no longer has an activity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParentRefresher(ActivityListFragment parentRefresher) {
        this.parentRefresher = parentRefresher;
    }
}
