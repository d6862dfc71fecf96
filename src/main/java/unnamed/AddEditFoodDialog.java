/*
 * Bottom sheet dialog for adding a food to a meal or editing an existing meal entry: the user
 * picks a whole amount and a tenths digit on two wheels, a unit on a third wheel and a meal slot
 * by touching its icon. It shows the resulting calories and four nutrient values, then saves
 * through CalorieDatabase. The caller sets the food, the edit mode and the listener through the
 * setters before show(). onCreateView then builds the wheels and picks the starting meal. Wheel
 * listeners update amountText, decimalText, unitIndex and unitId and call recalculateAmount, which
 * fills the amount and calories fields that onClick validates and saves. The saving flag blocks
 * repeat saves until a failure clears it.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import io.codetail.animation.ViewAnimationUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddEditFoodDialog extends BottomSheetDialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Must be set through setFood before the view is created; a null food or null title makes
     * onCreateView show an error toast and dismiss.
     */
    public Food food;
    /**
     * Assigned in onCreateView from AppSettings.getInstance; supplies the last refresh time,
     * program id, cached food list and last used meal type.
     */
    public AppSettings mealManager;
    /**
     * A new instance is created on each onCreateView call, before the null-food check, so it
     * exists even on the early-return path.
     */
    public CalorieDatabase mealDao;

    public WheelPicker unitPicker, amountPicker, decimalPicker;
    public TextView calorieText, carbText, fatText, proteinText, fiberText;
    public ProgressBar progressBar;
    public AppCompatImageButton saveButton;
    public AppCompatButton dateButton;

    public ViewGroup breakfastStack;

    /**
     * Each meal has an enabled icon and a disabled icon; the disabled ones receive touches, and
     * only the selected meal's enabled icon is made visible.
     */
    public ImageView breakfastIcon, breakfastDisabledIcon, lunchIcon, lunchDisabledIcon, dinnerIcon, dinnerDisabledIcon, snackIcon, snackDisabledIcon;

    /**
     * When true, onCreateView preselects the food's stored unit and factor and save calls
     * updateFoodInMeal instead of addFoodToMeal; onDismiss sets it back to false.
     */
    public boolean editMode;
    /**
     * Only the edit path of save calls reloadData on it, so it must be set before saving in edit
     * mode.
     */
    public CalorieDayPagerAdapter.DayFragment listener;

    /**
     * 1, 2, 3 and 4 select breakfast, lunch, dinner and snack, matching the icon ids in onTouch
     * and the switch in onClick.
     */
    public int mealType = 1;
    /**
     * Id of the selected FoodUnit, passed to the database on save; unitIndex is the matching list
     * position.
     */
    public int unitId = 1;
    /**
     * Amount times the selected unit's calorie value, computed in recalculateAmount; save requires
     * it to be zero or more.
     */
    public float calories = 0f;
    /**
     * Whole-number part as a wheel string; while it is empty, recalculateAmount treats it as ".0".
     */
    public String amountText= "";
    /**
     * Fractional part as a string such as ".5", parsed as a float and added to the whole part.
     */
    public String decimalText = "0";
    /**
     * Position in food.getUnits(), used by recalculateAmount, updateDecimalPicker and
     * updateNutrientLabels; kept in step with the unit wheel.
     */
    public int unitIndex = 0;

    /**
     * Sum of the parsed whole and fractional parts; save requires it to be greater than zero.
     */
    public float amount = 0;
    /**
     * Set when a save starts and cleared only by showErrorAndReset; after a successful save it
     * stays true while the dialog is dismissed.
     */
    public boolean saving = false;

    /**
     * Wraps the last refresh millis in a CalendarDate; callers use it only when getLastRefresh()
     * is non-zero and fall back to AppUtils.today() otherwise.
     */
    private CalendarDate getSelectedCalendar() {
        return new CalendarDate(mealManager.getLastRefresh());
    }

    /**
     * Chooses between two drawable sets based on the RAMEZAN_ACTIVE flag in the SETTINGS
     * preferences. Under the flag, the breakfast and lunch slots get the img_sahur and img_iftar
     * images, while dinner keeps its normal images in both branches. The snack icons are not
     * loaded here. Glide's disk and memory caches are skipped, so each call decodes the drawables
     * again.
     */
    public final void loadMealImages() {
        if (getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("RAMEZAN_ACTIVE", false)) {
            Glide.with(getActivity()).load(R.drawable.img_iftar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(lunchIcon);
            Glide.with(getActivity()).load(R.drawable.img_iftar_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(lunchDisabledIcon);
            Glide.with(getActivity()).load(R.drawable.img_dinner).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(dinnerIcon);
            Glide.with(getActivity()).load(R.drawable.img_dinner_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(dinnerDisabledIcon);
            Glide.with(getActivity()).load(R.drawable.img_sahur).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(breakfastIcon);
            Glide.with(getActivity()).load(R.drawable.img_sahur_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(breakfastDisabledIcon);
            return;
        }
        Glide.with(getActivity()).load(R.drawable.img_lunch).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(lunchIcon);
        Glide.with(getActivity()).load(R.drawable.img_lunch_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(lunchDisabledIcon);
        Glide.with(getActivity()).load(R.drawable.img_dinner).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(dinnerIcon);
        Glide.with(getActivity()).load(R.drawable.img_dinner_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(dinnerDisabledIcon);
        Glide.with(getActivity()).load(R.drawable.img_breakfast).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(breakfastIcon);
        Glide.with(getActivity()).load(R.drawable.img_breakfast_disable).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(breakfastDisabledIcon);
    }

    /**
     * Shared by both failure paths of save. The toast is skipped when isAdded() is false or getActivity() is
     * null, and the progress bar and save button are null-checked because onCreateView can return
     * before assigning them. Clearing saving allows another attempt.
     */
    public final void showErrorAndReset(int messageResId) {
        try {
            if (isAdded() && getActivity() != null) {
                ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(messageResId), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        saving = false;
        if(progressBar != null) progressBar.setVisibility(View.GONE);
        if(saveButton != null) saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException expc) {
            Log.d("DIALOG_ADD_EDIT_EXPC", "Exception" , expc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_cancel) {
            dismiss();
        } else if (view.getId() == R.id.button_save) {
            boolean success = false;
            // Read here only to choose the meal name used in the success toast.
            SharedPreferences settingPreference = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

            if (!saving) {
                // With the wheels at their zero entries, amount is 0 and this check fails, which
                // shows the amount-zero error and leaves saving false.
                if (this.calories >= 0 && this.amount > 0) {
                    // Swaps the save button for the progress bar before the database call;
                    // showErrorAndReset swaps them back on failure.
                    progressBar.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.GONE);

                    saving = true;

                    try {
                        // The stored date is the selected calendar day when a last refresh time
                        // exists, else today; a returned count above 0 counts as success.
                        if (editMode) {
                            success = mealDao.updateFoodInMeal(
                                    food,
                                    mealType,
                                    amount,
                                    calories,
                                    unitId,
                                    mealManager.getLastRefresh() != 0 ? getSelectedCalendar().getTimeInMillis() : AppUtils.today().getTimeInMillis(),
                                    mealManager.getProgram().getId()) > 0;
                            if (success) {
                                listener.reloadData();
                                ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.meal_update), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The add path passes the food id and its current select count; only
                            // the update path reloads the listener's data.
                            success = mealDao.addFoodToMeal(
                                    food.getId(),
                                    mealType,
                                    amount,
                                    calories, unitId,
                                    food.getSelectCount(),
                                    mealManager.getLastRefresh() != 0 ? getSelectedCalendar().getTimeInMillis() : AppUtils.today().getTimeInMillis(),
                                    mealManager.getProgram().getId()) > 0;

                            if (success) {
                                // Bumps the select count of the first cached food with the same id
                                // so the in-memory list matches the new entry; later duplicates
                                // are untouched.
                                for (int i = 0; i < mealManager.getFoods().size(); i++) {
                                    if (mealManager.getFoods().get(i).getId() == food.getId()) {
                                        mealManager.getFoods().get(i).setSelectCount(mealManager.getFoods().get(i).getSelectCount() + 1);
                                        break;
                                    }
                                }
                                String mealTypeStr = "";
                                // Builds the meal phrase for the toast; types 1 and 2 switch to
                                // alternative names under RAMEZAN_ACTIVE, matching loadMealImages,
                                // and any other type leaves the phrase empty.
                                switch (mealType) {
                                    case 1:
                                        mealTypeStr = " به صبحانه";
                                        if (settingPreference.getBoolean("RAMEZAN_ACTIVE", false)) {
                                            mealTypeStr = " به سحر";
                                        }
                                        break;
                                    case 2:
                                        mealTypeStr = " به نهار";
                                        if (settingPreference.getBoolean("RAMEZAN_ACTIVE", false)) {
                                            mealTypeStr = " به افطار";
                                        }
                                        break;
                                    case 3:
                                        mealTypeStr = " به شام";
                                        break;
                                    case 4:
                                        mealTypeStr = " به میان وعده";
                                        break;
                                }
                                // The next dialog opened without a MEAL_INDEX intent extra starts
                                // on this meal.
                                mealManager.setLastMealType(mealType);
                                String message = food.getTitle() + mealTypeStr + " اضافه شد.";
                                ToastHelper.makeStyledToast(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Returning here keeps the dialog open so the user can retry once
                    // showErrorAndReset has cleared saving.
                    if (!success) {
                        showErrorAndReset(R.string.error_food_save_failed);
                        return;
                    }

                    // The posted runnable runs after this click handler returns. If its own call
                    // throws, dismissAllowingStateLoss runs instead.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isAdded()) {
                                    dismiss();
                                }
                            } catch (Exception e) {
                                dismissAllowingStateLoss();
                            }
                        }
                    });
                } else {
                    showErrorAndReset(R.string.error_food_amount_zero);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        editMode = false;
    }

    /**
     * Registered on the sheet's behavior in the show listener set up in onCreateView; onSlide does
     * nothing.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View view, float slideOffset) {

        }

        @Override
        public void onStateChanged(View view, int state) {
            // Hiding the sheet calls the same dismiss() as the cancel button.
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id  == R.id.img_breakfast_disable) {
            if (mealType != 1) {
                float finalRadius;
                breakfastIcon.setVisibility(View.VISIBLE);
                // Half the diagonal plus the touch's distance from the center makes the circle
                // reach every corner. For a 100×100 view touched at (10,50), this is about 70.7 +
                // 40 = 110.7, which is more than the 103 to the farthest corner.
                finalRadius = (float) Math.hypot(breakfastIcon.getWidth() / 2f, breakfastIcon.getHeight() / 2f) + distanceFromCenter(breakfastIcon, event);
                // The touch coordinates are relative to the touched disabled icon and are used
                // directly as the circle center on the enabled icon.
                Animator anim = ViewAnimationUtils.createCircularReveal(breakfastIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideCircle(event, finalRadius);
                mealType = 1;
            }
        } else if (id == R.id.img_lunch_disable) {
            if (mealType != 2) {
                float finalRadius;
                lunchIcon.setVisibility(View.VISIBLE);
                finalRadius = (float) Math.hypot(lunchIcon.getWidth() / 2f, lunchIcon.getHeight() / 2f) + distanceFromCenter(lunchIcon, event);
                Animator anim = ViewAnimationUtils.createCircularReveal(lunchIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideCircle(event, finalRadius);
                mealType = 2;
            }
        } else if (id == R.id.img_dinner_disable) {
            if (mealType != 3) {
                float finalRadius;
                dinnerIcon.setVisibility(View.VISIBLE);
                finalRadius = (float) Math.hypot(dinnerIcon.getWidth() / 2f, dinnerIcon.getHeight() / 2f) + distanceFromCenter(dinnerIcon, event);
                Animator anim = ViewAnimationUtils.createCircularReveal(dinnerIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideCircle(event, finalRadius);
                mealType = 3;
            }
        } else if (id == R.id.img_snack_disable) {
            if (mealType != 4) {
                float finalRadius;
                snackIcon.setVisibility(View.VISIBLE);
                finalRadius = (float) Math.hypot(snackIcon.getWidth() / 2f, snackIcon.getHeight() / 2f) + distanceFromCenter(snackIcon, event);
                Animator anim = ViewAnimationUtils.createCircularReveal(snackIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideCircle(event, finalRadius);
                mealType = 4;
            }
        }
        return false;
    }

    /**
     * Sums the parsed fractional and whole strings, for example ".5" and "2" give 2.5. It then
     * multiplies by the selected unit's calorie value (2.5 × 120 = 300), shows the result with at
     * most two decimals and refreshes the nutrient labels.
     */
    public final void recalculateAmount() {
        try {
            String decimalPartText = decimalText;

            if (decimalText.equals(".0") || decimalText.equals(0)) {
                decimalPartText = decimalText = ".0";
            }

            String wholePartText = "";

            // An empty amountText parses as ".0", so the first call from onCreateView, with
            // amountText "" and decimalText "0", gives 0 + 0 = 0.
            if (!this.amountText.equals(wholePartText)) {
                wholePartText = this.amountText;
            } else {
                wholePartText = ".0";
            }

            float total = Float.parseFloat(decimalPartText);
            total += Float.parseFloat(wholePartText);
            this.amount = total;

            // An empty or missing unit list gives 0 calories; an index past the end throws instead
            // and lands in the catch.
            if (food != null && food.getUnits() != null && food.getUnits().size() > 0 && food.getUnits().get(unitIndex) != null) {
                this.calories = amount * food.getUnits().get(unitIndex).getCalorie();
            } else {
                this.calories = 0;
            }


            SpannableString str = new SpannableString(new DecimalFormat("#.##").format(calories) + "\nکالری");
            // The color span runs from the start up to the label, so only the number and the
            // newline are colored.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, str.toString().indexOf("کالری"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            calorieText.setText(str);

            updateNutrientLabels();
        } catch (Exception e) {
            e.printStackTrace();
            amount = 0;
            calories = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mealManager = AppSettings.getInstance(getActivity());
        mealDao = new CalorieDatabase(getActivity());

        View rootView = View.inflate(getContext(), R.layout.dialog_add_edit_food, null);

        // The early return leaves the progress bar and save button unassigned, which is why
        // showErrorAndReset null-checks them.
        if (food == null || food.getTitle() == null) {
            ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.error_food_null), Toast.LENGTH_LONG).show();
            dismiss();
            return rootView;
        }

        breakfastIcon = rootView.findViewById(R.id.img_breakfast);
        breakfastDisabledIcon = rootView.findViewById(R.id.img_breakfast_disable);
        lunchIcon = rootView.findViewById(R.id.img_lunch);
        lunchDisabledIcon = rootView.findViewById(R.id.img_lunch_disable);
        dinnerIcon = rootView.findViewById(R.id.img_dinner);
        dinnerDisabledIcon = rootView.findViewById(R.id.img_dinner_disable);
        snackIcon = rootView.findViewById(R.id.img_snack);
        snackDisabledIcon = rootView.findViewById(R.id.img_snack_disable);

        progressBar = rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        breakfastStack = rootView.findViewById(R.id.view_stack_breakfast);

        loadMealImages();

        breakfastDisabledIcon.setOnTouchListener(this);
        lunchDisabledIcon.setOnTouchListener(this);
        dinnerDisabledIcon.setOnTouchListener(this);
        snackDisabledIcon.setOnTouchListener(this);

        TextView foodNameText = rootView.findViewById(R.id.textview_name);
        saveButton = rootView.findViewById(R.id.button_save);
        AppCompatImageButton cancelButton = rootView.findViewById(R.id.button_cancel);
        dateButton = rootView.findViewById(R.id.button_date);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);

        foodNameText.setText(food.getTitle() != null ? food.getTitle() : "نامشخص");
        calorieText = rootView.findViewById(R.id.text_view_calorie);
        proteinText = rootView.findViewById(R.id.text_view_protein);
        carbText = rootView.findViewById(R.id.text_view_carb);
        fiberText = rootView.findViewById(R.id.text_view_fiber);
        fatText = rootView.findViewById(R.id.text_view_fat);
        // Runs before the wheels exist, while amountText is still empty, so it shows 0 calories
        // and zero nutrients for the first unit.
        recalculateAmount();

        // Same date rule as the save path: the selected calendar day when a last refresh time
        // exists, otherwise today.
        if (mealManager.getLastRefresh() != 0) {
            dateButton.setText(String.format(Locale.getDefault(), "%s", getSelectedCalendar().getLongDate()));
        } else {
            dateButton.setText(String.format(Locale.getDefault(), "%s", AppUtils.today().getLongDate()));
        }

        amountPicker = rootView.findViewById(R.id.wheel_amount);
        decimalPicker = rootView.findViewById(R.id.wheel_decimal);
        unitPicker = rootView.findViewById(R.id.wheel_unit);

        decimalPicker.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        unitPicker.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        amountPicker.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));

        final List<String> amounts = WheelValues.AMOUNTS;
        amountPicker.setData(amounts);
        // Only the text is set here; amount is recomputed when a wheel listener or the edit-mode
        // branch calls recalculateAmount.
        amountText = amounts.get(0);
        amountPicker.setOnItemSelectedListener((picker, data, position) -> {
            amountText = amounts.get(position);
            recalculateAmount();
        });

        decimalPicker.setData(WheelValues.DECIMALS);
        decimalPicker.setOnItemSelectedListener((picker, data, position) -> {
            decimalText = WheelValues.DECIMALS.get(position);
            recalculateAmount();
        });

        // The host activity's MEAL_INDEX extra wins over the last used meal; values outside 1 to 4
        // leave every enabled icon hidden.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("MEAL_INDEX")) {
            mealType = getActivity().getIntent().getExtras().getInt("MEAL_INDEX", 1);
            if (mealType == 1) {
                breakfastIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 2) {
                lunchIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 3) {
                dinnerIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 4) {
                snackIcon.setVisibility(View.VISIBLE);
            }
        } else {
            mealType = mealManager.getLastMealType();
            if (mealType == 1) {
                breakfastIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 2) {
                lunchIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 3) {
                dinnerIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 4) {
                snackIcon.setVisibility(View.VISIBLE);
            }
        }

        // Wheel labels come from each FoodUnit's toString, in list order, so wheel positions equal
        // indexes into food.getUnits().
        List<String> units = new ArrayList<>();
        for (FoodUnit unit: food.getUnits()) {
            units.add(unit.toString());
        }
        unitPicker.setData(units);
        unitPicker.setSelectedItemPosition(0);
        // Runs while unitIndex is still 0, so it sets up the decimal wheel for the first unit.
        updateDecimalPicker();
        unitId = food.getUnits().get(0).getId();
        // updateDecimalPicker runs before recalculateAmount so a fixed-decimal unit forces
        // decimalText to ".0" before the sum.
        unitPicker.setOnItemSelectedListener((picker, data, position) -> {
            unitId = food.getUnits().get(position).getId();
            unitIndex = position;
            updateDecimalPicker();
            recalculateAmount();
        });

        // Selects the meal icon again, then restores the stored unit, whole part and tenths from
        // the food being edited.
        if (editMode) {
            if (mealType == 1) {
                breakfastIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 2) {
                lunchIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 3) {
                dinnerIcon.setVisibility(View.VISIBLE);
            } else if (mealType == 4) {
                snackIcon.setVisibility(View.VISIBLE);
            }

            int unitPosition = 0;

            // If no unit id matches the food's stored unit, the position stays 0 and unitId keeps
            // the first unit's id set above.
            for (int i = 0; i < food.getUnits().size(); i++) {
                if (food.getUnit().getId() == food.getUnits().get(i).getId()) {
                    unitId = food.getUnit().getId();
                    unitPosition = i;
                    break;
                }
            }

            unitPicker.setSelectedItemPosition(unitPosition);
            unitIndex = unitPosition;
            updateDecimalPicker();

            // The stored factor is split into a whole part and a tenths digit. For factor 2.5,
            // wholePart is 2 and tenths is (int)(25 − 20) = 5.
            int wholePart = (int) food.getFactor();
            int tenths = (int) ((food.getFactor() * 10) - (wholePart * 10));

            int selectedPosition = 0;

            // No break, so the last matching entry wins; with no match the first entry is
            // selected. Every entry must parse as an integer.
            for (int j = 0; j < amounts.size(); j++) {
                if (wholePart == Integer.parseInt(amounts.get(j))) {
                    selectedPosition = j;
                }
            }

            amountPicker.setSelectedItemPosition(selectedPosition);
            // tenths is used directly as a position in the decimal wheel, so the tenths digit is
            // taken as the index.
            decimalPicker.setSelectedItemPosition(tenths);

            // Rebuilds the two texts so recalculateAmount restores the stored factor, for example
            // "2" and ".5" giving 2.5.
            decimalText = "." + tenths;
            amountText = amounts.get(selectedPosition);
            recalculateAmount();
        }

        Log.d("DIALOG", "SETUP");

        // The bottom sheet frame exists only once the dialog is shown, so the behavior is
        // configured here. Setting hideable to false blocks swipe-to-hide, and a peek height far
        // above any sheet height makes the collapsed state show the whole sheet.
        requireDialog().setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;

            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.addBottomSheetCallback(bottomSheetCallback);
            behavior.setHideable(false);
            behavior.setPeekHeight(10000);
        });
        return rootView;
    }

    /**
     * For the unit whose title equals the literal in the check, the decimal wheel is reduced to a
     * single disabled ".0" entry and decimalText is forced to match; other units get the full
     * cyclic list back.
     */
    public final void updateDecimalPicker() {
        if (food.getUnits().get(unitIndex).getTitle().equals("گرم")) {
            List<String> fixDecimal = new ArrayList<>();
            fixDecimal.add(".0");
            decimalPicker.setData(fixDecimal);
            decimalPicker.setCyclic(false);
            decimalPicker.setEnabled(false);
            decimalText = ".0";
        } else {
            decimalPicker.setData(WheelValues.DECIMALS);
            decimalPicker.setCyclic(true);
            decimalPicker.setEnabled(true);
        }
    }

    // Hides the icon of the currently selected meal; called before mealType changes.
    public final void animateHideCircle(MotionEvent event, float finalRadius) {
        // Shrinks a circle from finalRadius to 0 at the touch point, in parallel with the reveal
        // started in onTouch, for the same 400 ms. The listener is added right after start, well
        // before the end, so onAnimationEnd still sets the old icon INVISIBLE. The default branch
        // covers type 1 and any other value.
        Animator anim;
        switch (mealType) {
            case 2:
                anim = ViewAnimationUtils.createCircularReveal(lunchIcon, (int) event.getX(), (int) event.getY(), finalRadius, 0, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lunchIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case 3:
                anim = ViewAnimationUtils.createCircularReveal(dinnerIcon, (int) event.getX(), (int) event.getY(), finalRadius, 0, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dinnerIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case 4:
                anim = ViewAnimationUtils.createCircularReveal(snackIcon, (int) event.getX(), (int) event.getY(), finalRadius, 0, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        snackIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            default:
                anim = ViewAnimationUtils.createCircularReveal(breakfastIcon, (int) event.getX(), (int) event.getY(), finalRadius, 0, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        breakfastIcon.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
        }
    }

    /**
     * Euclidean distance between the touch point, truncated to whole pixels, and the view center,
     * computed with integer division. For a 100×60 view touched at (10,30), the center is (50,30)
     * and the distance is 40.
     */
    public final float distanceFromCenter(View view, MotionEvent event) {
        Point motion = new Point((int) event.getX(), (int) event.getY());
        Point center = new Point(view.getWidth() / 2, view.getHeight() / 2);
        return (float) Math.sqrt(Math.pow(motion.y - center.y, 2) + Math.pow(motion.x - center.x, 2));
    }

    /**
     * Each value comes from CalorieCalculator.calculateNutrient with the current unit, the amount
     * and the food's nutrient field. It is formatted with two decimals in the default locale above
     * its label, and the color span ends at the label. Called only from recalculateAmount, whose
     * catch absorbs a bad unitIndex here.
     */
    public final void updateNutrientLabels() {
        FoodUnit currentUnit = food.getUnits().get(unitIndex);
        String protein = String.format(Locale.getDefault(), "%.2f\nپروتئین", CalorieCalculator.calculateNutrient(currentUnit, amount, food.getProtein()));
        SpannableString proteinString = new SpannableString(protein);

        String carb = String.format(Locale.getDefault(), "%.2f\nکربوهیدرات", CalorieCalculator.calculateNutrient(currentUnit, amount, food.getCarbohydrate()));
        SpannableString carbString = new SpannableString(carb);

        String fiber = String.format(Locale.getDefault(), "%.2f\nفیبر", CalorieCalculator.calculateNutrient(currentUnit, amount, food.getFiber()));
        SpannableString fiberString = new SpannableString(fiber);

        String fat = String.format(Locale.getDefault(), "%.2f\nچربی", CalorieCalculator.calculateNutrient(currentUnit, amount, food.getFat()));
        SpannableString fatString = new SpannableString(fat);

        proteinString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, proteinString.toString().indexOf("پروتئین"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, carbString.toString().indexOf("کربوهیدرات"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fiberString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, fiberString.toString().indexOf("فیبر"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, fatString.toString().indexOf("چربی"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        proteinText.setText(proteinString);
        carbText.setText(carbString);
        fiberText.setText(fiberString);
        fatText.setText(fatString);
    }

    /**
     * Read in onCreateView and onClick, so it must be called before show(); in edit mode the food
     * also needs its stored unit and factor.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setFood(Food food) {
        this.food = food;
    }

    /**
     * The listener's reloadData is called after a successful update, so it must be set before an
     * edit is saved.
     */
    public void setListener(CalorieDayPagerAdapter.DayFragment listener) {
        this.listener = listener;
    }

}
