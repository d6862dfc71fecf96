/*
 * A bottom-sheet dialog for logging an activity or editing a logged one. The caller sets the
 * activity, the listener and the edit mode before showing it. onCreateView then builds the
 * duration wheel and the labels, and each wheel move updates quantity and the calories shown. Save
 * writes through CalorieDatabase, replacing the row in edit mode and inserting one otherwise, then
 * asks the listener to reload and dismisses. The saving flag blocks repeat saves while one runs,
 * and dismissing clears edit mode and hides the keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddEditActivityDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * The day page (CalorieDayPagerAdapter.DayFragment) that opens a logged entry for editing; it
     * reloads its data after a save.
     */
    public interface DayListener {
        void reloadData();
    }

    /**
     * Set in the show listener, so it is null until the dialog has been shown.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public DayListener listener;
    public AppSettings profile;
    public ProgressBar progressBar;
    public AppCompatImageButton saveButton;
    public TextView nameText;
    public TextView calorieText;
    public AppCompatButton dateButton;
    public Activity activity;
    /**
     * Wheel labels, each a number of minutes followed by the suffix that the wheel handlers cut
     * off before parsing. The list is rebuilt in onCreateView.
     */
    public List<String> durationItems=new ArrayList<>();
    public boolean editMode;
    /**
     * Minutes currently chosen; the calories shown and saved scale with it.
     */
    public int quantity=1;
    /**
     * Set while a save runs, so a second tap on save does nothing until it is cleared.
     */
    public boolean saving=false;
    /**
     * Minutes matched from the activity when editing; it stays 1 when no wheel entry matches.
     */
    public int previousQuantity=1;
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // commitAllowingStateLoss lets the dialog be added after the host has saved its state.
            // A remaining IllegalStateException or any other exception is only logged.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("DIALOG_ACTIVITY_EXPC", "Exception", e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View view, float slideOffset) {

        }

        @Override
        public void onStateChanged(View view, int newState) {
            // Swiping the sheet fully away (STATE_HIDDEN) reaches the same dismiss call as
            // cancel.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_save) {
            if (!saving){
                saving=true;
                progressBar.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                saveActivity();
            }
        } else if (id == R.id.button_cancel) {
            dismiss();
        }
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Cleared so that a later reuse of this instance opens as a new entry unless
        // setEditMode(true) is called again.
        this.editMode = false;
        try {
            // getActivity() is null once the fragment is detached; the catch absorbs that and any
            // failure to hide the keyboard.
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupWheelPicker(View parent) {
        WheelPicker durationWheel = parent.findViewById(R.id.activity_wheel);
        durationWheel.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        durationWheel.setData(durationItems);
        durationWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // Keeps the digits before the suffix, so the item for 45 gives quantity 45. With
                // getCalorie() 100 and getTime() 60, the label shows 4500 / 60 = 75 calories.
                String temp=durationItems.get(position).substring(0,durationItems.get(position).indexOf(" دقیقه"));
                quantity=Integer.parseInt(temp);
                calorieText.setText(String.format(Locale.getDefault(),"%d کالری",Math.round(quantity*activity.getCalorie())/activity.getTime()));
            }
        });
        if (editMode){
            String temp;
            int pos=0;
            // Scans every label for the activity's own time, and the last match wins. With no
            // match, the wheel stays at index 0 and previousQuantity keeps its current value.
            for (int i = 0; i < durationItems.size(); i++) {
                temp=durationItems.get(i).substring(0,durationItems.get(i).indexOf(" دقیقه"));
                if (activity.getTime()==Integer.parseInt(temp)){
                    previousQuantity=Integer.parseInt(temp);
                    pos=i;
                }
            }
            durationWheel.setSelectedItemPosition(pos);
            // The wheel reports only the user's moves, so the minutes saved start at the ones shown.
            quantity=previousQuantity;
            calorieText.setText(String.format(Locale.getDefault(),"%d کالری",Math.round(previousQuantity*activity.getCalorie())/activity.getTime()));
        }
    }

    /**
     * In edit mode the row is replaced, and the calories for both the new and previous durations
     * are passed. Otherwise a new row is inserted. The date is the selected day when lastRefresh
     * is non-zero, else today. On any exception the flag and save button are restored before
     * dismiss.
     */
    public final void saveActivity() {
        // A new database helper is created for each save, bound to the host activity.
        CalorieDatabase db=new CalorieDatabase(getActivity());
        try {
            if (editMode){
                // Arguments are minutes, new calories, activity id, select count, day in millis,
                // program id, row id and the calories for the previous duration. Example: with
                // calorie 300 and time 60, moving from 60 to 45 minutes passes 225 and 300.
                long id=db.replaceDayActivity(quantity,
                        Math.round(quantity*activity.getCalorie())/activity.getTime(),
                        activity.getId(),

                        activity.getSelectCount(),
                        (profile.getLastRefresh()!=0)?getSelectedDate().getTimeInMillis():AppUtils.today().getTimeInMillis(),
                        profile.getProgram().getId(),
                        activity.getRowId(),
                        Math.round(previousQuantity*activity.getCalorie())/activity.getTime());
                // An id greater than 0 counts as success and gates only the toast and reload. The
                // flag reset and dismiss run either way.
                if (id > 0) {
                    ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.activity_edited), Toast.LENGTH_SHORT).show();
                    if (listener!=null)
                        listener.reloadData();
                }
                saving=false;
                progressBar.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                saving=false;
                dismiss();
            }
            else {
                // Takes the same values as the edit path except the previous calories, writing a
                // new row for the chosen day.
                long id = db.insertDayActivityIndexed(quantity,
                        Math.round(quantity*activity.getCalorie())/activity.getTime(),
                        activity.getId(),
                        activity.getSelectCount(),
                        (profile.getLastRefresh()!=0)?getSelectedDate().getTimeInMillis():AppUtils.today().getTimeInMillis(),
                        profile.getProgram().getId(),
                        activity.getRowId());
                if (id > 0) {
                    if (listener!=null)
                        listener.reloadData();
                    ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.activity_added), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                saving=false;
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastHelper.makeStyledToast(getActivity(), "ذخیره انجام نشد", Toast.LENGTH_LONG).show();
            saving=false;
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            dismiss();
        }
    }

    /**
     * Builds a CalendarDate from the stored lastRefresh value; any exception from that falls back
     * to the no-argument CalendarDate.
     */
    public final CalendarDate getSelectedDate() {
        try {
            return new CalendarDate(profile.getLastRefresh());
        }
        catch (Exception e){
            return new CalendarDate();
        }
    }

    /**
     * May be called before or after the view exists. nameText is null until onCreateView, which
     * then fills both labels itself. calorieText is assumed set whenever nameText is, because
     * onCreateView binds them together.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (nameText!=null){
            this.nameText.setText(activity.getTitle());
            this.calorieText.setText(String.format(Locale.getDefault(),"%d کالری",Math.round(activity.getCalorie()*quantity)/activity.getTime()));
        }
        
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Settings are read first because the date label and the save path both depend on
        // lastRefresh.
        profile=AppSettings.getInstance(getActivity());
        View parent = View.inflate(getContext(), R.layout.dialog_add_edit_activity, null);
        nameText=parent.findViewById(R.id.textview_name);
        calorieText=parent.findViewById(R.id.text_view_calorie);
        saveButton=parent.findViewById(R.id.button_save);
        AppCompatImageButton mCancelButton=parent.findViewById(R.id.button_cancel);
        dateButton =parent.findViewById(R.id.button_date);
        progressBar=parent.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        //event handler
        saveButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);

        // A lastRefresh of 0 shows today's date, which matches the date saveActivity writes in
        // that case.
        if (profile.getLastRefresh()!=0){
            dateButton.setText(getSelectedDate().getLongDate());
        }
        else
            dateButton.setText(AppUtils.today().getLongDate());

        // Cleared first so reopening the same instance does not add a second copy. The loop adds
        // each minute from 1 to 240, then every tenth: after 240 is added, i jumps to 249, the
        // loop's ++ makes it 250, and it continues 260 and so on up to 3590.
        durationItems.clear();
        for (int i = 1; i < 3600; i++) {
            durationItems.add(i+" دقیقه");
           if (i<240)
               i=i;
           else i+=9;

        }
        // Must run after the list is filled. In edit mode it also needs activity set, since it
        // reads activity.getTime().
        setupWheelPicker(parent);

        // Without an activity, a toast is shown and dismiss is called, but the inflated view is
        // still returned.
        if (activity!=null){
            this.nameText.setText(activity.getTitle());
            this.calorieText.setText(String.format(Locale.getDefault(),"%d کالری",Math.round(activity.getCalorie()*quantity)/activity.getTime()));
        }
        else {
            ToastHelper.makeStyledToast(getActivity(),getActivity().getResources().getString(R.string.error_food_null),
                    Toast.LENGTH_LONG).show();
            dismiss();
        }
        // The sheet's frame exists only once the dialog is shown, so the behaviour is looked up
        // here. The sheet is made non-hideable and given a 10000 px peek height.
        requireDialog().setOnShowListener(dialog -> {
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            if (bottomSheetBehavior != null && bottomSheetBehavior != null) {
                bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setPeekHeight(10000);
            }
        });
        return parent;
    }

    /**
     * The page reloads only if this was set before save; a null listener just skips the reload.
     */
    public void setListener(DayListener currentFragment) {
        this.listener=currentFragment;
    }

    /**
     * Must be called before show, because the wheel setup reads the flag when the view is created.
     */
    public void setEditMode(boolean b) {
        editMode=b;
    }
}
