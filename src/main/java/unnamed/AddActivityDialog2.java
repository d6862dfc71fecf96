/*
 * Records how many minutes were spent on an Activity, shows the calories for those minutes as the
 * user types, and writes the entry to CalorieDatabase for the chosen day. Callers set the
 * activity, edit mode and listener before showing. onCreateView then fills in the name and, in
 * edit mode, the old minutes, and attaches a watcher that reruns updateCalorieResult on every
 * change. enteredMinutes and resultAmount link that calculation to the save. The save calls
 * insertDayActivity or replaceDayActivity depending on editMode, then asks the listener to reload.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.Locale;

public class AddActivityDialog2 extends DialogFragment implements View.OnClickListener {
    public AppSettings prefs;
    public TextView nameView, calorieLabel;
    public AppCompatButton dateButton, saveButton, cancelButton;
    public EditText minutesInput;
    /**
     * Only updateCalorieResult writes these. Both are -1 when the field text fails to parse.
     */
    public int enteredMinutes, resultAmount;
    public AddEditActivityDialog.DayListener listener;
    public Activity activity;
    public boolean editMode = false;
    /**
     * Set just before saveActivity runs and cleared at the end of both its branches, success or
     * exception, so a second save click during a save is skipped.
     */
    public boolean saving = false;
    /**
     * Minutes of the entry being edited, captured when edit mode fills the field; the replace call
     * uses it.
     */
    public int activityTime;

    public AddActivityDialog2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = AppSettings.getInstance(getActivity());
        View rootView = View.inflate(getContext(), R.layout.dialog_add_edit_activity_keyboard, null);

        //setViewListeners ===========================>>>
        minutesInput = rootView.findViewById(R.id.edit_text_calorie);
        saveButton = rootView.findViewById(R.id.button_save);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        nameView = rootView.findViewById(R.id.textview_name);
        calorieLabel = rootView.findViewById(R.id.text_view_calorie);

        dateButton = rootView.findViewById(R.id.button_date);
        // A non-zero getLastRefresh value becomes the shown CalendarDate, and zero means today.
        // saveActivity applies the same rule to the date it stores.
        if (prefs.getLastRefresh() != 0) {
            dateButton.setText(getSelectedDate().getLongDate());
        } else {
            dateButton.setText(AppUtils.today().getLongDate());
        }

        // Without an activity an error toast is shown and dismiss is called.
        if (activity != null) {
            nameView.setText(activity.getTitle());

            if (editMode) {
                activityTime = activity.getTime();
                minutesInput.setText(String.format(Locale.getDefault(), "%d", activity.getTime()));
            }
            // Sets the initial label from whatever the field holds before the watcher is attached,
            // so the label is filled even if the user never types.
            updateCalorieResult();

            minutesInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on each edit, including programmatic setText, so enteredMinutes matches
                    // the text when save is clicked.
                    updateCalorieResult();
                }
            });

            minutesInput.requestFocus();
            // Focusing the field and setting the visible soft-input mode opens the keyboard on the
            // minutes field as the dialog appears.
            showSoftInputOnStart();
        } else {
            ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.error_food_null), Toast.LENGTH_LONG).show();
            dismiss();
        }

        return rootView;
    }

    private CalendarDate getSelectedDate() {
        return new CalendarDate(prefs.getLastRefresh());
    }

    private void saveActivity() {
        CalorieDatabase dbHelper = new CalorieDatabase(getActivity());

        if (editMode) {
            try {
                // Overwrites the row given by getRowId. The last argument recomputes calories for
                // activityTime with the same formula as updateCalorieResult, dividing by 30 when
                // the activity has no positive time.
                long add = dbHelper.replaceDayActivity(enteredMinutes, resultAmount, activity.getId(), activity.getSelectCount(),
                        (prefs.getLastRefresh() != 0 ? getSelectedDate() : AppUtils.today()).getTimeInMillis(), prefs.getProgram().getId(), activity.getRowId(),
                        Math.round(activityTime * activity.getCalorie()) / (activity.getTime() > 0 ? activity.getTime() : 30));

                // A non-positive result counts as nothing written, so there is no toast and no
                // reload. The insert branch below follows the same rule.
                if (add > 0) {

                    ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.activity_added), Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.reloadData();
                    }
                }
                saving = false;
            } catch (Exception ex) {
                ex.printStackTrace();
                saving = false;
            }
        } else {
            try {
                long add = dbHelper.insertDayActivity(enteredMinutes, resultAmount, activity.getId(), activity.getSelectCount(),
                        (prefs.getLastRefresh() != 0 ? getSelectedDate() : AppUtils.today()).getTimeInMillis(), prefs.getProgram().getId());

                if (add > 0) {
                    ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.activity_added), Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.reloadData();
                    }
                }

                saving = false;
            } catch (Exception ex) {
                ex.printStackTrace();
                saving = false;
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added after the host has saved its state,
            // where commit would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("DIALOG_ACT_KEY_EXPC", "Exception", e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateCalorieResult() {
        // Divisor for the calorie rate: the activity's own time when positive, otherwise 30.
        int time = 30;

        if (activity != null) {
            if (activity.getTime() > 0) {
                time = activity.getTime();
            }
        }

        try {
            // The prefill is written with the default locale, which may give Persian digits.
            enteredMinutes = Integer.parseInt(AppUtils.toEnglishDigits(minutesInput.getText().toString()));

            // Integer division truncates. With getCalorie 100, time 30 and 10 minutes, round(1000)
            // / 30 gives 33.
            resultAmount = Math.round(enteredMinutes * activity.getCalorie()) / time;
            calorieLabel.setText(String.format(Locale.getDefault(), "%d", resultAmount));

        } catch (Exception ex) {
            // Any parse failure, or a null activity reaching getCalorie, lands here and shows a
            // fixed invalid-value text.
            calorieLabel.setText("کالری : مقدار نامعتبر");
            enteredMinutes = -1;
            resultAmount = -1;
        }
    }

    public final void hideKeyboard() {
        try {
            // Failures, such as getActivity returning null after detach, are only printed.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(minutesInput.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before the view exists this only stores the activity, and onCreateView applies it.
     * Afterwards the name and, in edit mode, the minutes are updated in place, and the text change
     * reaches the watcher if one was attached. Call setEditMode first so the prefill happens.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (nameView != null) {
            nameView.setText(activity.getTitle());

            if (editMode) {
                activityTime = activity.getTime();
                minutesInput.setText(String.format(Locale.getDefault(), "%d", activity.getTime()));
            }
        }
    }

    public void setEditMode(boolean edit) {
        editMode = edit;

    }

    public void setListener(AddEditActivityDialog.DayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_save) {
            // -1 marks minutes that did not parse (updateCalorieResult); such an entry is not saved.
            if (enteredMinutes < 0) return;
            if (!saving) {
                saving = true;
                saveActivity();
            }

            // The dialog closes whether or not the save wrote a row.
            hideKeyboard();
            dismiss();


        } else if (id == R.id.button_cancel) {
            hideKeyboard();

            dismiss();
        }
    }

    public final void showSoftInputOnStart() {
        try {
            // requireDialog throws if no dialog exists yet. That, or a null window, is caught and
            // printed.
            requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
