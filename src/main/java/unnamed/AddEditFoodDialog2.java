/*
 * Shows a dialog in which the user enters an amount of a food, picks a unit and one of four meal
 * slots, and then either adds the food to that meal or updates an existing entry through
 * CalorieDatabase. The caller supplies the food with setFood, and for edits also calls setEditMode
 * and setListener, before show. onCreateView builds the view from that state, picks the starting
 * meal from an intent extra or the last saved meal type, and wires the listeners. Typing or
 * changing the unit runs updateCalories, which keeps amount and calories in fields that onClick
 * checks and writes on save. Touching a greyed meal icon reveals the chosen meal with a circular
 * animation and hides the previous one.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.codetail.animation.ViewAnimationUtils;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;
import ir.brarimex.apps.calorietracker.models.Meal;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class AddEditFoodDialog2 extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    public EditText calorieInput;
    public AppCompatSpinner unitSpinner;
    public AppCompatButton saveButton, cancelButton, dateButton;
    /**
     * Must be set through setFood before the dialog is shown; onCreateView dismisses at once if it
     * is null, has no title or has no units.
     */
    public Food food;
    /**
     * Called with reloadData only after a successful edit, so it must be set in edit mode; the add
     * path never touches it.
     */
    public CalorieDayPagerAdapter.DayFragment listener;
    public TextView calorieText, proteinText, carbText, fiberText, fatText;
    public ImageView breakfastIcon, lunchIcon, dinnerIcon, snackIcon, breakfastDisableIcon, lunchDisableIcon, dinnerDisableIcon, snackDisableIcon;
    public ViewGroup breakfastStack;
    /**
     * Meal slot 1 to 4, matching the breakfast, lunch, dinner and snack icons; when RAMEZAN_ACTIVE
     * is set, slots 1 and 2 show the alternative images and toast names instead.
     */
    public int initialMealType = 1, mealType = 1;
    /**
     * Id of the unit passed to the database on save; it starts as the first unit's id and follows
     * the spinner selection.
     */
    public int unitId = 1;
    public CalorieDatabase mealStore;
    /**
     * amount is the parsed number from calorieInput, or -1 when the text cannot be parsed;
     * calories is amount times the selected unit's calorie value, so 2 units of a 150-calorie unit
     * give 300.
     */
    public float calories = 0, amount;
    /**
     * Cleared in onDismiss, so a reused instance needs setEditMode again before the next show.
     */
    public boolean editMode;
    public AppSettings settings;
    public FoodUnit selectedUnit;
    public List<Meal> meals;
    /**
     * Position of the selected unit in food.getUnits(); updateNutrients reads the unit through
     * this index rather than through selectedUnit.
     */
    public int unitIndex = 0;
    /**
     * Set while a save is in progress so repeated taps on save do nothing; showError and
     * onDismiss clear it.
     */
    public boolean saving = false;

    /**
     * Adds the fragment with commitAllowingStateLoss so showing it after the host has saved its
     * state does not throw; any exception that still escapes is logged and the dialog is simply
     * not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("DLG_ADDEDIT_KEY_EXPC", "Exception", e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_cancel) {
            hideKeyboard();
            dismiss();
        } else if (id == R.id.button_save) {

            // The preference is read here because the success toast names meal slots 1 and 2
            // differently when RAMEZAN_ACTIVE is on.
            SharedPreferences pref = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
            if (!saving) {
                // Both values come from updateCalories: empty or unparseable text gives amount -1
                // and the number-format error, while "0" gives amount 0 and the zero-amount error.
                if (!(calories >= 0 && amount > 0)) {
                    showError(amount < 0 ? R.string.error_number_format : R.string.error_food_amount_zero);
                    return;
                }

                // Buttons are disabled before the database call and re-enabled only through
                // showError. On success they stay disabled and saving stays true until dismiss.
                saveButton.setEnabled(false);
                cancelButton.setEnabled(false);
                saving = true;

                boolean isSuccessful = false;

                try {

                    // Both branches store the entry under the date from settings.getLastRefresh()
                    // when it is non-zero, otherwise under today, and under the current program's
                    // id; a return value above zero counts as success.
                    if (editMode) {
                        long ret = mealStore.updateFoodInMeal(food,
                                mealType,
                                amount,
                                calories,
                                unitId,
                                settings.getLastRefresh() != 0 ? getSelectedDate().getTimeInMillis() : AppUtils.today().getTimeInMillis(),
                                settings.getProgram().getId());
                        if (ret > 0) {
                            isSuccessful = true;
                            listener.reloadData();
                            ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.meal_update), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        long ret = mealStore.addFoodToMeal(food.getId(),
                                mealType,
                                amount,
                                calories,
                                unitId,
                                food.getSelectCount(),
                                settings.getLastRefresh() != 0 ? getSelectedDate().getTimeInMillis() : AppUtils.today().getTimeInMillis(),
                                settings.getProgram().getId());

                        if (ret > 0) {
                            // Set before the count update and toast, so an exception in those
                            // later steps is still treated as a saved entry and the dialog closes.
                            isSuccessful = true;

                            // Raises the select count of the first matching food in the food list
                            // held by settings, so that in-memory list reflects this use without a
                            // reload; a food missing from the list is skipped.
                            for (int i = 0; i < settings.getFoods().size(); i++) {
                                if (settings.getFoods().get(i).getId() == food.getId()) {
                                    settings.getFoods().get(i).setSelectCount(settings.getFoods().get(i).getSelectCount() + 1);
                                    break;
                                }
                            }

                            // Builds the toast as the food title, a Persian meal name and a
                            // closing phrase; a mealType outside 1 to 4 leaves the meal part
                            // empty.
                            String message = "";
                            switch (mealType) {
                                case 1: {
                                    message = pref.getBoolean("RAMEZAN_ACTIVE", false) ? " به سحر" : " به صبحانه";
                                    break;
                                }
                                case 2: {
                                    message = pref.getBoolean("RAMEZAN_ACTIVE", false) ? " به افطار" : " به نهار";
                                    break;
                                }
                                case 3: {
                                    message = " به شام";
                                    break;
                                }
                                case 4: {
                                    message = " به میان وعده";
                                    break;
                                }
                            }

                            // Remembered so the next dialog opened without a MEAL_INDEX extra
                            // starts on this meal.
                            settings.setLastMealType(mealType);

                            message = food.getTitle() + message + " اضافه شد.";

                            ToastHelper.makeStyledToast(getActivity(), message, Toast.LENGTH_LONG).show();


                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (!isSuccessful) {
                    showError(R.string.error_food_save_failed);
                    return;
                }

                hideKeyboard();

                dismiss();
            }
        }
    }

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
        editMode = false;
        saving = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int id = v.getId();
        if (id == R.id.img_breakfast_disable) {

            if (mealType != 1) {
                breakfastIcon.setVisibility(View.VISIBLE);
                // The reveal starts at the touch point, so its radius is half the icon's diagonal
                // plus the distance from the touch to the centre; for a 100x100 icon touched at
                // (10,10) that is 70.7 + 56.6 = 127.3, exactly the distance to the far corner
                // (100,100), so the circle covers the whole icon.
                final float distance = distanceToCenter(breakfastIcon, event);
                final float finalRadius = (float) Math.hypot(breakfastIcon.getWidth() / 2f, breakfastIcon.getHeight() / 2f) + distance;
                Animator anim = ViewAnimationUtils.createCircularReveal(breakfastIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                // Runs while mealType still holds the old meal, which animateHideIcon uses to pick
                // the icon to hide; the assignment below has to come after it.
                animateHideIcon(event, finalRadius);

                mealType = 1;
            }

        } else if (id == R.id.img_lunch_disable) {

            if (mealType != 2) {
                lunchIcon.setVisibility(View.VISIBLE);
                final float distance = distanceToCenter(lunchIcon, event);
                final float finalRadius = (float) Math.hypot(lunchIcon.getWidth() / 2f, lunchIcon.getHeight() / 2f) + distance;
                Animator anim = ViewAnimationUtils.createCircularReveal(lunchIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideIcon(event, finalRadius);
                mealType = 2;
            }

        } else if (id == R.id.img_dinner_disable) {

            if (mealType != 3) {
                dinnerIcon.setVisibility(View.VISIBLE);
                final float distance = distanceToCenter(dinnerIcon, event);
                final float finalRadius = (float) Math.hypot(dinnerIcon.getWidth() / 2f, dinnerIcon.getHeight() / 2f) + distance;
                Animator anim = ViewAnimationUtils.createCircularReveal(dinnerIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideIcon(event, finalRadius);
                mealType = 3;
            }

        } else if (id == R.id.img_snack_disable) {

            if (mealType != 4) {
                snackIcon.setVisibility(View.VISIBLE);
                final float distance = distanceToCenter(snackIcon, event);
                final float finalRadius = (float) Math.hypot(snackIcon.getWidth() / 2f, snackIcon.getHeight() / 2f) + distance;
                Animator anim = ViewAnimationUtils.createCircularReveal(snackIcon, (int) event.getX(), (int) event.getY(), 0, finalRadius, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                animateHideIcon(event, finalRadius);
                mealType = 4;
            }

        }
        return false;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The food check has to come before any widget setup, because the code below reads the title
     * and the first unit without further checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = AppSettings.getInstance(getActivity());
        mealStore = new CalorieDatabase(getActivity());
        meals = settings.getMeals();
        View v = View.inflate(getContext(), R.layout.dialog_add_edit_food_keyboard, null);

        if (food == null || food.getTitle() == null || (food.getUnits() == null || food.getUnits().isEmpty())) {
            ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_food_null), Toast.LENGTH_LONG).show();
            dismiss();
            return v;
        }
        // Widgets
        calorieInput = v.findViewById(R.id.edit_text_calorie);
        breakfastIcon = v.findViewById(R.id.img_breakfast);
        breakfastDisableIcon = v.findViewById(R.id.img_breakfast_disable);
        lunchIcon = v.findViewById(R.id.img_lunch);
        lunchDisableIcon = v.findViewById(R.id.img_lunch_disable);
        dinnerIcon = v.findViewById(R.id.img_dinner);
        dinnerDisableIcon = v.findViewById(R.id.img_dinner_disable);
        snackIcon = v.findViewById(R.id.img_snack);
        snackDisableIcon = v.findViewById(R.id.img_snack_disable);
        breakfastStack = v.findViewById(R.id.view_stack_breakfast);
        // Must run after the six meal image views are looked up, since it loads images into them.
        loadMealIcons();

        breakfastDisableIcon.setOnTouchListener(this);
        lunchDisableIcon.setOnTouchListener(this);
        dinnerDisableIcon.setOnTouchListener(this);
        snackDisableIcon.setOnTouchListener(this);
        TextView foodNameText = v.findViewById(R.id.textview_name);
        saveButton = v.findViewById(R.id.button_save);
        cancelButton = v.findViewById(R.id.button_cancel);
        dateButton = v.findViewById(R.id.button_date);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        foodNameText.setText(food.getTitle());
        calorieText = v.findViewById(R.id.text_view_calorie);
        proteinText = v.findViewById(R.id.text_view_protein);
        carbText = v.findViewById(R.id.text_view_carb);
        fiberText = v.findViewById(R.id.text_view_fiber);
        fatText = v.findViewById(R.id.text_view_fat);

        // The date button shows the same date the save path uses: the date from
        // settings.getLastRefresh() when it is non-zero, otherwise today.
        if (settings.getLastRefresh() != 0) {
            dateButton.setText("" + getSelectedDate().getShortDate());
        } else {
            dateButton.setText("" + AppUtils.today().getShortDate());
        }

        // A MEAL_INDEX extra on the host activity's intent takes priority over the last saved meal
        // type; only the matching coloured icon is made visible, and a value outside 1 to 4 shows
        // none.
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
            mealType = settings.getLastMealType();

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

        unitSpinner = v.findViewById(R.id.spinner_units);
        // Selecting position 0 does not call the listener at once; onItemSelected fires later and
        // sets selectedUnit, which updateCalories needs before it can compute calories.
        unitSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, food.getUnits()));
        unitSpinner.setSelection(0);
        unitId = food.getUnits().get(0).getId();

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                unitId = food.getUnits().get(position).getId();
                unitIndex = position;
                selectedUnit = food.getUnits().get(position);
                updateCalories();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first unit for calories, but unitIndex keeps its last value.
                selectedUnit = food.getUnits().get(0);
                updateCalories();
            }
        });

        // Every text change recomputes amount, calories and the nutrient labels, so those fields
        // always match the text when save is tapped.
        calorieInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCalories();
            }
        });

        // The meal icon is shown again for the current mealType, and the unit is looked up by
        // matching the food's own unit id against the unit list; with no own unit or no match the
        // index stays 0.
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

            int index = 0;
            for (int i = 0; food.getUnit() != null && i < food.getUnits().size(); i++) {
                if (food.getUnit().getId() == food.getUnits().get(i).getId()) {
                    index = i;
                    break;
                }
            }

            unitIndex = index;
            unitSpinner.setSelection(unitIndex);
            selectedUnit = food.getUnits().get(unitIndex);
            // Setting the text triggers the TextWatcher registered above, so that listener must be
            // added before this line; updateCalories is then called once more directly.
            calorieInput.setText(food.getFactor() + "");
            updateCalories();
        }

        // Focus on the amount field, together with the visible soft-input mode set next, brings up
        // the keyboard when the dialog opens.
        calorieInput.requestFocus();

        setKeyboardMode();

        return v;
    }


    /**
     * Any exception, from parsing or from a missing selectedUnit, takes the fallback path, which
     * shows the invalid label and sets amount to -1 and calories to minus the unit's calorie
     * value, or -1 with no unit, so save rejects it.
     */
    private void updateCalories() {


        try {
            amount = Float.parseFloat(calorieInput.getText().toString());
            calories = amount * selectedUnit.getCalorie();

            SpannableString caloriesString = new SpannableString(new DecimalFormat("#.##").format(calories) + "\nکالری");
            // Colours only the number part, from index 0 up to the start of the calorie label
            // after the line break.
            caloriesString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, caloriesString.toString().indexOf("کالری"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            calorieText.setText(caloriesString);
            updateNutrients();
        } catch (Exception e) {
            SpannableString caloriesString = new SpannableString("نامعتبر\nکالری");
            caloriesString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, caloriesString.toString().indexOf("کالری"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            calorieText.setText(caloriesString);
            amount = -1f;

            if (selectedUnit != null) {
                calories = selectedUnit.getCalorie() * -1;
            } else {
                calories = -1f;
            }

            updateNutrients();
        }
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(calorieInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(CalorieDayPagerAdapter.DayFragment listener) {
        this.listener = listener;
    }

    // Hides the icon of the previously selected meal with a reverse reveal
    private void animateHideIcon(MotionEvent event, float finalRadius) {

        switch (mealType) {
            case 2:
                Animator anim = ViewAnimationUtils.createCircularReveal(lunchIcon, (int) event.getX(), (int) event.getY(), finalRadius, 0, View.LAYER_TYPE_HARDWARE);
                anim.setDuration(400);
                anim.setInterpolator(new FastOutSlowInInterpolator());
                anim.start();
                // The listener is added after start, but onAnimationEnd still fires because the
                // animation cannot end before this synchronous call returns.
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
     * Euclidean distance from the touch point to the view's centre, both in the view's own
     * coordinates truncated to whole pixels; a touch at (10,10) on a 100x100 view gives sqrt(40² +
     * 40²) ≈ 56.6.
     */
    private float distanceToCenter(View v, MotionEvent event) {
        Point a = new Point((int) event.getX(), (int) event.getY());
        Point b = new Point(v.getWidth() / 2, v.getHeight() / 2);
        return (float) Math.sqrt(Math.pow(a.y - b.y, 2) + Math.pow(a.x - b.x, 2));
    }

    /**
     * A negative amount, meaning invalid input, is clamped to 0, so the nutrient labels show zero
     * values instead of negative ones.
     */
    private void updateNutrients() {

        float clampedAmount = amount < 0 ? 0 : amount;

        FoodUnit unit = food.getUnits().get(unitIndex);

        // Each label is the value from CalorieCalculator.calculateNutrient for the unit, the
        // clamped amount and the food's per-food nutrient value, formatted to two decimals in the
        // default locale, followed by a line break and the Persian nutrient name.
        SpannableString proteinString = new SpannableString(String.format(Locale.getDefault(), "%.2f\nپروتئین", CalorieCalculator.calculateNutrient(unit, clampedAmount, food.getProtein())));
        SpannableString carbString = new SpannableString(String.format(Locale.getDefault(), "%.2f\nکربوهیدرات", CalorieCalculator.calculateNutrient(unit, clampedAmount, food.getCarbohydrate())));
        SpannableString fiberString = new SpannableString(String.format(Locale.getDefault(), "%.2f\nفیبر", CalorieCalculator.calculateNutrient(unit, clampedAmount, food.getFiber())));
        SpannableString fatString = new SpannableString(String.format(Locale.getDefault(), "%.2f\nچربی", CalorieCalculator.calculateNutrient(unit, clampedAmount, food.getFat())));

        // Each span colours from the start up to the label, so only the number is coloured, as in
        // updateCalories.
        proteinString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, proteinString.toString().indexOf("پروتئین"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, carbString.toString().indexOf("کربوهیدرات"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fiberString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, fiberString.toString().indexOf("فیبر"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fatString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText)), 0, fatString.toString().indexOf("چربی"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        proteinText.setText(proteinString);
        carbText.setText(carbString);
        fiberText.setText(fiberString);
        fatText.setText(fatString);

    }

    /**
     * requireDialog throws when the fragment has no dialog, and that case is caught and logged, so
     * the keyboard mode is simply not set.
     */
    private void setKeyboardMode() {
        try {
            requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFood(Food food) {
        this.food = food;
    }

    /**
     * The selected day is built from the stored last-refresh value; callers use it only when that
     * value is non-zero and fall back to today otherwise.
     */
    private CalendarDate getSelectedDate() {
        return new CalendarDate(settings.getLastRefresh());
    }

    /**
     * Loads six of the eight meal images through Glide with disk and memory caching turned off;
     * RAMEZAN_ACTIVE swaps the breakfast and lunch images for their alternatives, dinner is the
     * same in both branches, and the snack images are not set here.
     */
    private void loadMealIcons() {
        SharedPreferences pref = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

        if (pref.getBoolean("RAMEZAN_ACTIVE", false)) {
            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_iftar)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(lunchIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_iftar_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(lunchDisableIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_dinner)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(dinnerIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_dinner_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(dinnerDisableIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_sahur)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(breakfastIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_sahur_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(breakfastDisableIcon);
        } else {
            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_lunch)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(lunchIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_lunch_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(lunchDisableIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_dinner)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(dinnerIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_dinner_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(dinnerDisableIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_breakfast)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(breakfastIcon);

            com.bumptech.glide.Glide.with(getActivity())
                    .load(R.drawable.img_breakfast_disable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(breakfastDisableIcon);
        }
    }

    /**
     * Shows the message only while the fragment is attached, but always clears saving and
     * re-enables both buttons, so the user can correct the input and try again.
     */
    private void showError(int errorMessage) {

        try {
            if (isAdded() && getActivity() != null) {
                ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(errorMessage), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This reset is what lets onClick accept the next save tap after a failed attempt.
        saving = false;

        if (saveButton != null) {
            saveButton.setEnabled(true);
        }

        if (cancelButton != null) {
            cancelButton.setEnabled(true);
        }
    }
}
