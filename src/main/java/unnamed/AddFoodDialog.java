/*
 * Collects a user-defined food in a two-step bottom sheet and saves it through CalorieDatabase,
 * either as a new food or as an update to the food handed in with setFood. The form holds a name,
 * one row per unit with a calorie and an amount, and optional nutrient fields. onCreateView builds
 * the form: in edit mode populateEditForm rebuilds the rows from the food, otherwise addUnitRow
 * adds one locked first row. Save checks the input, shows step two on the first valid press and
 * calls createFood or updateFood on the next. The rows and the save methods share units (whose
 * added flags track which units rows hold), unitRows, errorCodes and gramReference. setEditMode,
 * setFood and the listener setters have to be called before the view is created, because
 * onCreateView reads editMode and populateEditForm reads food.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.FoodUnit;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A BottomSheetDialogFragment whose view is built in onCreateView, so all the view fields below
 * stay null until that runs.
 */
public class AddFoodDialog extends BottomSheetDialogFragment {

    /**
     * Told about a successful edit through onFoodUpdated and then onUpdateComplete. updateFood
     * calls it without a null check, so it must be set before an edit can be saved.
     */
    public FoodAdapter updateListener;
    public View rootView;
    /**
     * Found in onCreateView. The save methods read the nutrient fields and store an empty one as
     * 0.
     */
    public TextInputLayout foodNameLayout, fatLayout, cholesterolLayout, sodiumLayout, carbLayout, fiberLayout, proteinLayout;
    public TextInputLayout vitaminALayout, vitaminCLayout, ironLayout, calciumLayout;
    /**
     * Asked to refreshFoods after a successful insert, and only when it is not null.
     */
    public MyFoodsFragment addListener;
    public AppSettings session;
    /**
     * The food being edited. populateEditForm needs it whenever editMode is true, and updateFood
     * changes this same object in place before storing it.
     */
    public Food food;
    /**
     * Loaded once in onCreateView and given to every row spinner as its adapter data, so a spinner
     * position is also an index into this list. A row claims a FoodUnit by setting its added flag
     * on these shared instances, and the save methods write calories onto them too.
     */
    public ArrayList<FoodUnit> units;
    /**
     * The unit most recently claimed by a spinner or matched by title in a save loop. The save
     * loops add this unit to the food's unit list.
     */
    public FoodUnit selectedUnit = null;
    public boolean editMode = false;
    /**
     * The unit rows in the order they were added to the container. validateCalorieFields,
     * createFood and updateFood walk this list, so a deleted row has to leave both this list and
     * the container.
     */
    public ArrayList<RelativeLayout> unitRows = new ArrayList<>();
    /**
     * Ids of the edited food's units whose rows were deleted. updateFood passes them to the store.
     */
    public ArrayList<Integer> removedUnitIds = new ArrayList<>();
    /**
     * Gets one entry for each failed check in validateCalorieLayout or validateAmountLayout. Each
     * save clears it at its start, and any entry stops that save before anything is written.
     */
    public ArrayList<Integer> errorCodes = new ArrayList<>();

    /**
     * Calories per 100 of the reference-title unit, set by createFood when it reaches that unit's
     * row and used as the divisor for the other rows' nutrition factors. Nothing resets it at the
     * start of a save, so rows reached before the reference row see whatever value it already
     * holds.
     */
    public float gramReference = 0;
    public CalorieDatabase foodStore;
    public ConstraintLayout mainContent;
    public androidx.core.widget.NestedScrollView stepOneScroll;
    public androidx.core.widget.NestedScrollView stepTwoScroll;
    /**
     * Chooses whether a valid save press stores the food or first moves to step two. showStepTwo
     * sets it to true.
     */
    public boolean stepTwoVisible;

    /**
     * Prints whole values without a fraction, so 257.0f gives "257", and leaves others to
     * Float.toString, so 2.5f gives "2.5". Locale.US keeps the digits ASCII, which the form's
     * number parsing accepts.
     */
    public static String formatFloat(float value){
        long intPart = (long) value;
        if(value==intPart){
            return String.format(Locale.US, "%d", intPart);
        }else{
            return String.format(Locale.US, "%s", value);
        }
    }

    /**
     * Attached to the sheet's behavior when the dialog shows. It dismisses the fragment once the
     * sheet reaches the hidden state.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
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

    /**
     * Order matters here. session, foodStore and units are loaded before any row is built, because
     * every row's spinner uses units, and rootView and mainContent exist before initStepViews
     * looks up the step views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = View.inflate(getContext(), R.layout.dialog_add_food, null);

        session = AppSettings.getInstance(getActivity());
        foodStore = new CalorieDatabase(getActivity());
        units = foodStore.getFoodUnits();

        // Step layouts
        this.mainContent = rootView.findViewById(R.id.main_content);
        initStepViews();

        AppCompatButton addUnitButton = rootView.findViewById(R.id.button_add_unit);
        addUnitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extra rows added by the button can be deleted, and their spinner starts on the
                // first unit no row holds.
                addUnitRow(false);
            }
        });

        TextView textTitle = rootView.findViewById(R.id.text_view_title);

        // Wrappers
        foodNameLayout = rootView.findViewById(R.id.wrapper_food_name);
        fatLayout = rootView.findViewById(R.id.wrapper_fat);
        cholesterolLayout = rootView.findViewById(R.id.wrapper_cholesterol);
        sodiumLayout = rootView.findViewById(R.id.wrapper_sodium);
        carbLayout = rootView.findViewById(R.id.wrapper_carb);
        fiberLayout = rootView.findViewById(R.id.wrapper_fiber);
        proteinLayout = rootView.findViewById(R.id.wrapper_protein);
        vitaminALayout = rootView.findViewById(R.id.wrapper_vitamin_a);
        vitaminCLayout = rootView.findViewById(R.id.wrapper_vitamin_c);
        ironLayout = rootView.findViewById(R.id.wrapper_iron);
        calciumLayout = rootView.findViewById(R.id.wrapper_calcium);

        // Error
        TextView textError = rootView.findViewById(R.id.text_view_error);
        textError.setVisibility(View.GONE);

        // Buttons
        AppCompatImageButton cancelButton = rootView.findViewById(R.id.button_cancel);
        AppCompatImageButton saveButton = rootView.findViewById(R.id.button_save);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The title depends on editMode, so setEditMode has to come before this method.
        if (editMode) {
            textTitle.setText("ویرایش غذا");
        } else {
            textTitle.setText("تعریف غذای جدید");
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failing analytics call is ignored so that it cannot block the save.
                    new AnalyticsLogger(getActivity()).logAddUserFood();
                } catch (Exception e) {
                }

                // Both modes follow the same two-press flow: the first valid press moves to the
                // nutrient step, and the next valid press saves. Invalid input leaves the step
                // unchanged and shows field errors or a toast.
                if (editMode) {
                    if (validateFoodInput()) {
                        if (stepTwoVisible) updateFood();
                        else showStepTwo();
                    }
                } else if (validateFoodInput()) {
                    if (stepTwoVisible) createFood();
                    else showStepTwo();
                }
            }
        });

        // Edit mode rebuilds one row per stored unit. A new food starts with a single row at units
        // position 0, amount 100, which cannot be deleted.
        if (editMode) {
            populateEditForm();
        } else {
            addUnitRow(true);
        }

        // The bottom-sheet container only exists once the dialog shows, so its behavior is set up
        // here rather than during view creation.
        requireDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.addBottomSheetCallback(sheetCallback);
                behavior.setHideable(false);
                // The peek height is far larger than the content, so the collapsed sheet shows as
                // much of the form as fits. With hideable off, dragging cannot close it.
                behavior.setPeekHeight(10000);
            }
        });

        return rootView;

    }

    /**
     * Hides the soft keyboard that was open for the activity's focused view. If the fragment is
     * already detached, getActivity() returns null and the exception is caught and printed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            View focus = getActivity().getCurrentFocus();

            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); // hide keyboard
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes when the name has at least two characters ("a" fails, "ab" passes), there is at least
     * one unit row, and every row has calorie text. Amount fields are checked later, in the save
     * methods.
     */
    private boolean validateFoodInput() {
        boolean valid = false;
        if (foodNameLayout.getEditText().getText().toString().length() > 1) {
            foodNameLayout.setError(null);
            foodNameLayout.setErrorEnabled(false);
            // With no rows only a toast is shown, because there is no field to mark.
            if (unitRows.size() > 0) {
                if (validateCalorieFields()) {
                    valid = true;
                }
            } else {
                Toast.makeText(getActivity(), "اضافه کردن واحد به غذا الزامی است", Toast.LENGTH_SHORT).show();
            }
        } else {
            foodNameLayout.setError(" نام غذا را وارد کنید");
            foodNameLayout.setErrorEnabled(true);
        }

        return valid;
    }

    /**
     * Builds one unit row, wires its delete button, spinner and description watchers, and adds it
     * to both the container and unitRows. The first row is locked: amount 100, spinner disabled,
     * no delete button and a yellow background. Other rows can be deleted.
     */
    public final void addUnitRow(boolean isFirst) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout unitContainer = rootView.findViewById(R.id.layout_calorie);
        final RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.dialog_add_food_new_unit, null);
        final Spinner unitSpinner = row.findViewById(R.id.spinner);
        // The adapter shows the shared units list, so a position chosen here indexes straight into
        // units in the selection listener.
        unitSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, units));
        if (isFirst) {
            unitSpinner.setSelection(0);
        } else {
            // If every unit is already added, nothing is selected here and the spinner stays at
            // position 0.
            selectFirstUnusedUnit(unitSpinner);
        }

        final AppCompatImageButton deleteButton = row.findViewById(R.id.image_button_delete);
        // A one-element array, so the anonymous listeners below can both read and replace the unit
        // this row currently holds.
        final FoodUnit[] rowUnit = new FoodUnit[1];

        final TextInputLayout calorieLayout = row.findViewById(R.id.wrapper_calorie);
        final TextInputLayout unitAmountLayout = row.findViewById(R.id.wrapper_unit_amount);
        final TextView description = row.findViewById(R.id.text_view_description);
        final RelativeLayout layoutBg = row.findViewById(R.id.layout_bg);

        if (isFirst) {
            // The first row starts at amount 100, which makes its calorie field read as calories
            // per 100.
            unitAmountLayout.getEditText().setText("100");
            unitAmountLayout.setEnabled(true);
            deleteButton.setEnabled(false);
            deleteButton.setVisibility(View.GONE);
            unitSpinner.setEnabled(false);
            layoutBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_round_hairline_yellow));
        } else {
            unitSpinner.setEnabled(true);
            deleteButton.setEnabled(true);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's unit is released on deletion, so it is offered again by
                    // selectFirstUnusedUnit.
                    if (rowUnit[0] != null) rowUnit[0].setAdded(false);
                    unitRows.remove(row);
                    unitContainer.removeView(row);
                }
            });
            layoutBg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_round_hairline));
        }

        // Each row adds its own watcher to the shared name field, so every row's description
        // sentence follows name edits.
        foodNameLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        unitAmountLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        calorieLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The spinner also reports its initial selection once laid out, so the unit chosen above
        // is marked added through this path. Changing a row's unit releases the unit it had before.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A free unit is claimed for this row and the unit the row held before is
                // released. A unit held elsewhere sends the spinner to the first free unit
                // instead. Example: with units A, B, C, one row holds A and this row holds B;
                // picking A redirects to C, and that setSelection comes back through this listener
                // to claim C and release B.
                if (units.get(position) != null && units.get(position).isAdded() == false) {
                    selectedUnit = (FoodUnit) adapterView.getItemAtPosition(position);
                    if (rowUnit[0] != null) rowUnit[0].setAdded(false);
                    rowUnit[0] = units.get(position);
                    units.get(position).setAdded(true);
                    updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
                } else {
                    selectFirstUnusedUnit(unitSpinner);
                    ToastHelper.makeStyledToast(getActivity(), "واحد انتخابی تکراری بود، واحد دیگری جایگزین شد.", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The row joins the container and unitRows together, which keeps the two in the same
        // order.
        unitContainer.addView(row);
        unitRows.add(row);

    }

    /**
     * Writes the row's sentence of amount, unit, name and calorie, and only once both number
     * fields have text. Persian digits are turned into ASCII with toEnglishDigits before parsing.
     * Float appends print a decimal part, so amount "100" and calorie "250" show as 100.0 and
     * 250.0.
     */
    public final void updateDescription(TextView textDescription, TextInputLayout calorieWrapper, TextInputLayout unitAmountLayout, Spinner spinner) {

        if (calorieWrapper.getEditText().getText().toString().length() > 0 && unitAmountLayout.getEditText().getText().toString().length() > 0) {
            try {
                Float.parseFloat(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString()));
                Float.parseFloat(AppUtils.toEnglishDigits(unitAmountLayout.getEditText().getText().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calorie text that cannot be parsed is shown as 0.
            float calorie = 0;
            if (calorieWrapper.getEditText().getText().toString().length() > 0) {
                try {
                    calorie = Float.parseFloat(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString()));
                } catch (Exception e) {
                }
            }

            String foodName;
            // Before a name is typed, a fixed placeholder stands in for it.
            if (foodNameLayout.getEditText().getText().toString().length() > 0) {
                foodName = foodNameLayout.getEditText().getText().toString();
            } else foodName = "«اسم غذا»";

            // Amount text that cannot be parsed is shown as 1.
            float amount = 1;
            if (unitAmountLayout.getEditText().getText().toString().length() > 0) {
                try {
                    amount = Float.parseFloat(AppUtils.toEnglishDigits(unitAmountLayout.getEditText().getText().toString()));
                } catch (Exception e) {
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append(amount);
            sb.append(" ");
            // The selected item is null when the spinner has nothing selected, so an empty string
            // is written in its place.
            sb.append(spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : "");
            sb.append(" ");
            sb.append(foodName);
            sb.append(" دارای ");
            sb.append(calorie);
            sb.append(" کالری است.");
            textDescription.setText(sb.toString());
        }
    }

    /**
     * Fills the nutrient fields from food through formatFloat, then builds one row per stored unit
     * in stored order and returns the container that holds them. Rows are built here directly
     * rather than through addUnitRow, because each one is preset from a stored unit.
     */
    public final View populateEditForm() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout unitContainer = rootView.findViewById(R.id.layout_calorie);
        // Populate nutrition info
        foodNameLayout.getEditText().setText(food.getTitle());
        fatLayout.getEditText().setText(formatFloat(food.getFat()));
        cholesterolLayout.getEditText().setText(formatFloat(food.getCholesterol()));
        sodiumLayout.getEditText().setText(formatFloat(food.getSodium()));
        carbLayout.getEditText().setText(formatFloat(food.getCarbohydrate()));
        fiberLayout.getEditText().setText(formatFloat(food.getFiber()));
        proteinLayout.getEditText().setText(formatFloat(food.getProtein()));
        vitaminALayout.getEditText().setText(formatFloat(food.getVitaminA()));
        vitaminCLayout.getEditText().setText(formatFloat(food.getVitaminC()));
        ironLayout.getEditText().setText(formatFloat(food.getIron()));
        calciumLayout.getEditText().setText(formatFloat(food.getCalcium()));

        // Create rows for unit fields
        for (int i = 0; i < food.getUnits().size(); i++) {
            final RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.dialog_add_food_new_unit, null);
            final Spinner unitSpinner = row.findViewById(R.id.spinner);
            final TextInputLayout calorieLayout = row.findViewById(R.id.wrapper_calorie);
            final TextInputLayout unitAmountLayout = row.findViewById(R.id.wrapper_unit_amount);
            final TextView description = row.findViewById(R.id.text_view_description);
            final RelativeLayout bg = row.findViewById(R.id.layout_bg);

            AppCompatImageButton deleteButton = row.findViewById(R.id.image_button_delete);
            // Captured so the delete listener can find this row's stored unit and its id.
            final int unitIndex = i;
            final FoodUnit[] rowUnit = new FoodUnit[1];

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unitRows.remove(row);
                    unitContainer.removeView(row);
                }
            });

            // Uses the same shared units list as addUnitRow, so spinner positions index into units
            // here too.
            unitSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, units));

            // Pre-select the correct unit title
            for (int spinnerIndex = 0; spinnerIndex < units.size(); spinnerIndex++) {
                if (food.getUnits().get(i).getTitle().equals(units.get(spinnerIndex).getTitle())) {
                    unitSpinner.setSelection(spinnerIndex);
                    break;
                }
            }

            // Set default calorie and amount logic
            if (food.getUnits().get(i).getTitle().equals("گرم")) {
                // The reference-title row is locked the same way as the first row in addUnitRow,
                // against amount 100.
                unitAmountLayout.getEditText().setText("100");
                // The stored per-unit calorie is shown as calories per 100.
                // For example 2.57 is shown as 257 against amount 100.
                calorieLayout.getEditText().setText(formatFloat(food.getUnits().get(i).getCalorie() * 100));
                unitAmountLayout.setEnabled(true);
                deleteButton.setEnabled(false);
                deleteButton.setVisibility(View.GONE);
                unitSpinner.setEnabled(false);
                bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_round_hairline_yellow));
            } else {
                // Other rows show amount 1. The save methods divide calorie by amount, so an
                // unchanged row stores the same per-unit calorie it started with.
                unitAmountLayout.getEditText().setText("1");
                unitSpinner.setEnabled(true);
                deleteButton.setEnabled(true);
                deleteButton.setVisibility(View.VISIBLE);
                // Other units are shown per 1 unit, e.g. 125.7 is shown as 125.7.
                calorieLayout.getEditText().setText(formatFloat(food.getUnits().get(i).getCalorie()));
                bg.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner_round_hairline));
            }

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one row always remains. In edit mode a deleted row's stored unit id
                    // is queued for removal, and the unit is released so other rows can be offered
                    // it.
                    if (unitRows.size() > 1) {
                        if (editMode) {
                            removedUnitIds.add(food.getUnits().get(unitIndex).getId());
                        }
                        if (rowUnit[0] != null) rowUnit[0].setAdded(false);
                        unitRows.remove(row);
                        unitContainer.removeView(row);
                    } else
                        Toast.makeText(getActivity(), "داشتن حداقل یک واحد برای غذا الزامی است", Toast.LENGTH_LONG).show();
                }
            });

            // TextWatchers to update the description when editing values
            foodNameLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            unitAmountLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            calorieLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The setSelection above arrives here once the spinner is laid out, which is how the
            // stored unit becomes this row's unit.
            unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Unlike the add row listener, this does not redirect a duplicate choice.
                    if (units.get(position) != null && units.get(position).isAdded() == false) {
                        selectedUnit = (FoodUnit) adapterView.getItemAtPosition(position);
                        if (rowUnit[0] != null) rowUnit[0].setAdded(false);
                        rowUnit[0] = units.get(position);
                        units.get(position).setAdded(true);
                        updateDescription(description, calorieLayout, unitAmountLayout, unitSpinner);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            unitContainer.addView(row);
            unitRows.add(row);
        }

        // Return the container that was populated
        return unitContainer;
    }
    /**
     * Builds a new Food from the rows and the nutrient fields and inserts it for the session's
     * user. Each row becomes a FoodUnit with calories per one unit and a nutrition factor relative
     * to the reference-title row. After a successful insert the dialog is dismissed, the food is
     * added to the session, and addListener is told to refresh.
     */
    public final void createFood() {
        errorCodes.clear();
        Food newFood = new Food();
        float unitCalorie = 0;
        ArrayList<FoodUnit> foodUnits = new ArrayList<>();
        // After the loop this holds the last row's calorie wrapper, which the check after the loop
        // reads again.
        TextInputLayout calorieWrapper = null;

        for (int n = 0; n < unitRows.size(); n++) {
            RelativeLayout row = unitRows.get(n);
            calorieWrapper = row.findViewById(R.id.wrapper_calorie);
            TextInputLayout unitAmountLayout = row.findViewById(R.id.wrapper_unit_amount);
            final Spinner unitSpinner = row.findViewById(R.id.spinner);

            if (validateCalorieLayout(calorieWrapper)) {
                if (validateAmountLayout(unitAmountLayout)) {
                    // errorCodes collects one entry per failed field check and is emptied at the
                    // start of each save. A row is only taken while it is empty.
                    if (errorCodes.size() == 0) {
                        float rowCalorie;
                        float amount;
                        try {
                            rowCalorie = Float.parseFloat(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString()));
                            amount = Float.parseFloat(AppUtils.toEnglishDigits(unitAmountLayout.getEditText().getText().toString()));
                        } catch (NumberFormatException e) {
                            ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_number_format), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The calorie field over the amount field gives calories per one unit,
                        // e.g. 250 / 100 = 2.5. A zero amount stops the save.
                        if (amount == 0) {
                            ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_food_amount_zero), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Calories per one unit. A row of 250 calories for amount 100 gives 2.5.
                        unitCalorie = rowCalorie / amount;
                        for (int i = 0; i < units.size(); i++) {
                            // The row's unit is found by matching titles, and its calorie is
                            // written onto that shared FoodUnit instance in units.
                            if (unitSpinner.getSelectedItem().toString().equals(units.get(i).getTitle())) {
                                selectedUnit = units.get(i);
                                selectedUnit.setCalorie(unitCalorie);
                                if (units.get(i).getTitle().equals("گرم")) {
                                    // The reference row turns per-unit calories back into calories
                                    // per 100, so 2.5 gives 250, and its own factor is 0.01.
                                    gramReference = unitCalorie * 100;
                                    selectedUnit.setNutritionFactor(0.01f);
                                } else {
                                    // Each other row's factor is its per-unit calorie over
                                    // gramReference. A row of 1 unit with 125 calories, after a
                                    // reference of 250 per 100, gives 125 / 250 = 0.5. With no
                                    // calories to compare, as before any reference row or after
                                    // one of 0 calories, the factor is 0.
                                    selectedUnit.setNutritionFactor(gramReference == 0 ? 0 : unitCalorie / gramReference);
                                }
                                selectedUnit.setAdded(true);
                                break;
                            }
                        }
                        foodUnits.add(selectedUnit);
                    }
                }
            }
        }

        // Runs only when there is at least one row and the last row's calorie is still filled.
        // errorCodes now holds failures from the row loop and from this check, and any entry stops
        // the insert.
        if (unitRows.size() > 0) {
            if (validateCalorieLayout(calorieWrapper)) {
                if (errorCodes.size() == 0) {
                    newFood.setTitle(foodNameLayout.getEditText().getText().toString());
                    newFood.setUnits(foodUnits);

                    // An empty nutrient field becomes 0. Any text that cannot be parsed ends the
                    // save with a toast before anything is stored.
                    try {
                    float fat = (fatLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(fatLayout.getEditText().getText().toString())) : 0;
                    newFood.setFat(fat);

                    float cholesterol = (cholesterolLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(cholesterolLayout.getEditText().getText().toString())) : 0;
                    newFood.setCholesterol(cholesterol);

                    float sodium = (sodiumLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(sodiumLayout.getEditText().getText().toString())) : 0;
                    newFood.setSodium(sodium);

                    float carbohydrate = (carbLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(carbLayout.getEditText().getText().toString())) : 0;
                    newFood.setCarbohydrate(carbohydrate);

                    float fiber = (fiberLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(fiberLayout.getEditText().getText().toString())) : 0;
                    newFood.setFiber(fiber);

                    float protein = (proteinLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(proteinLayout.getEditText().getText().toString())) : 0;
                    newFood.setProtein(protein);

                    float vitaminA = (vitaminALayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(vitaminALayout.getEditText().getText().toString())) : 0;
                    newFood.setVitaminA(vitaminA);

                    float vitaminC = (vitaminCLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(vitaminCLayout.getEditText().getText().toString())) : 0;
                    newFood.setVitaminC(vitaminC);

                    float iron = (ironLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(ironLayout.getEditText().getText().toString())) : 0;
                    newFood.setIron(iron);

                    float calcium = (calciumLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(calciumLayout.getEditText().getText().toString())) : 0;
                    newFood.setCalcium(calcium);
                    } catch (NumberFormatException e) {
                        ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_number_format), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The store returns the new row id, and anything above 0 counts as success.
                    // The id is narrowed to int for the model.
                    long insertId = foodStore.saveUserFood(newFood, session.getProgram().getUser().getId());
                    if (insertId > 0) {
                        dismiss();
                        newFood.setId((int) insertId);
                        newFood.setUserFood(true);
                        // The session gets the food with its new id and the user-food flag already
                        // set.
                        session.addFood(newFood);
                        session.setMainVisible(true);

                        ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.food_added), Toast.LENGTH_LONG).show();
                        if (this.addListener != null) this.addListener.refreshFoods();
                    }
                }
            }
        }
    }
    /**
     * Same row walk and per-unit calorie as createFood, but no nutrition factor is set and the
     * food is not rebuilt: the edited food object is changed in place. It is then written to the
     * store along with removedUnitIds.
     */
    public final void updateFood() {
        errorCodes.clear();
        float unitCalorie = 0;
        ArrayList<FoodUnit> foodUnits = new ArrayList<>();
        TextInputLayout calorieWrapper = null;

        for (int n = 0; n < unitRows.size(); n++) {
            RelativeLayout row = unitRows.get(n);
            calorieWrapper = row.findViewById(R.id.wrapper_calorie);
            TextInputLayout unitAmountLayout = row.findViewById(R.id.wrapper_unit_amount);
            final Spinner unitSpinner = row.findViewById(R.id.spinner);

            if (validateCalorieLayout(calorieWrapper)) {
                if (validateAmountLayout(unitAmountLayout)) {
                    if (errorCodes.size() == 0) {
                        float rowCalorie;
                        float amount;
                        try {
                            rowCalorie = Float.parseFloat(AppUtils.toEnglishDigits(calorieWrapper.getEditText().getText().toString()));
                            amount = Float.parseFloat(AppUtils.toEnglishDigits(unitAmountLayout.getEditText().getText().toString()));
                        } catch (NumberFormatException e) {
                            ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_number_format), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (amount == 0) {
                            ToastHelper.makeStyledToast(getActivity(), getResources().getString(R.string.error_food_amount_zero), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Calories per one unit, for example 125.7 for amount 1, which updates the
                        // shared FoodUnit that matches the row's title.
                        unitCalorie = rowCalorie / amount;
                        for (int i = 0; i < units.size(); i++) {
                            if (unitSpinner.getSelectedItem().toString().equals(units.get(i).getTitle())) {
                                selectedUnit = units.get(i);
                                selectedUnit.setCalorie(unitCalorie);
                                break;
                            }
                        }
                        foodUnits.add(selectedUnit);
                    }
                }
            }
        }

        if (unitRows.size() > 0) {
            if (validateCalorieLayout(calorieWrapper)) {
                if (errorCodes.size() == 0) {
                    // The food's unit list is replaced by the units built from the current rows,
                    // in row order.
                    food.setUnits(foodUnits);
                    food.setTitle(foodNameLayout.getEditText().getText().toString());
                    try {
                        float fat = (fatLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(fatLayout.getEditText().getText().toString())) : 0;
                        food.setFat(fat);

                        float cholesterol = (cholesterolLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(cholesterolLayout.getEditText().getText().toString())) : 0;
                        food.setCholesterol(cholesterol);

                        float sodium = (sodiumLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(sodiumLayout.getEditText().getText().toString())) : 0;
                        food.setSodium(sodium);

                        float carbohydrate = (carbLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(carbLayout.getEditText().getText().toString())) : 0;
                        food.setCarbohydrate(carbohydrate);

                        float fiber = (fiberLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(fiberLayout.getEditText().getText().toString())) : 0;
                        food.setFiber(fiber);

                        float protein = (proteinLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(proteinLayout.getEditText().getText().toString())) : 0;
                        food.setProtein(protein);

                        float vitaminA = (vitaminALayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(vitaminALayout.getEditText().getText().toString())) : 0;
                        food.setVitaminA(vitaminA);

                        float vitaminC = (vitaminCLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(vitaminCLayout.getEditText().getText().toString())) : 0;
                        food.setVitaminC(vitaminC);

                        float iron = (ironLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(ironLayout.getEditText().getText().toString())) : 0;
                        food.setIron(iron);

                        float calcium = (calciumLayout.getEditText().getText().toString().length() > 0) ? Float.parseFloat(AppUtils.toEnglishDigits(calciumLayout.getEditText().getText().toString())) : 0;
                        food.setCalcium(calcium);

                        // A result above 0 counts as success. On success the dialog is dismissed,
                        // the session is updated and updateListener is notified.
                        long insertId = foodStore.updateFood(food, session.getProgram().getUser().getId(), removedUnitIds);
                        if (insertId > 0) {
                            dismiss();
                            food.setUserFood(true);
                            session.setMainVisible(true);

                            ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.food_updated), Toast.LENGTH_LONG).show();

                            updateListener.onFoodUpdated(food);
                            updateListener.onUpdateComplete();
                        }
                    } catch (Exception e) {
                        ToastHelper.makeStyledToast(getActivity(),getResources().getString(R.string.error_number_format), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Checks only that the field is non-empty. Text such as "abc" passes here and is caught later
     * when it is parsed. An empty field records an entry in errorCodes and shows an error on the
     * field.
     */
    public final boolean validateCalorieLayout(TextInputLayout calorieWrapper) {
        if (calorieWrapper.getEditText().getText().length() > 0) {
            calorieWrapper.setError(null);
            calorieWrapper.setErrorEnabled(false);
            return true;
        } else {
            errorCodes.add(1);
            calorieWrapper.setErrorEnabled(true);
            calorieWrapper.setError("کالری وارد نشده است");
            return false;
        }
    }

    /**
     * Same rule as validateCalorieLayout, applied to the amount field.
     */
    public final boolean validateAmountLayout(TextInputLayout amountWrapper) {
        if (amountWrapper.getEditText().getText().length() > 0) {
            amountWrapper.setError(null);
            amountWrapper.setErrorEnabled(false);
            return true;
        } else {
            errorCodes.add(1);
            amountWrapper.setErrorEnabled(true);
            amountWrapper.setError("مقدار وارد نشده است");
            return false;
        }
    }

    /**
     * Checks the rows in order and stops at the first empty calorie, marking that field and
     * showing a toast. Rows before it have their errors cleared. With no rows it returns false.
     */
    public final boolean validateCalorieFields() {
        boolean valid = false;
        if (unitRows.size() > 0) {
            for (int i = 0; i < unitRows.size(); i++) {
                RelativeLayout row = unitRows.get(i);
                TextInputLayout calorieWrapper = (TextInputLayout) row.findViewById(R.id.wrapper_calorie);
                if (calorieWrapper.getEditText().getText().length() == 0) {
                    ToastHelper.makeStyledToast(getActivity(), "لطفا کالری واحد ها را وارد نمایید", Toast.LENGTH_SHORT).show();
                    calorieWrapper.setError("کالری را وارد نمایید");
                    calorieWrapper.setErrorEnabled(true);
                    return false;
                } else {
                    calorieWrapper.setError(null);
                    calorieWrapper.setErrorEnabled(false);
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Hides step one and shows step two in a single ConstraintSet change. beginDelayedTransition
     * animates the change.
     */
    public final void showStepTwo() {
        stepTwoVisible = true;
        TransitionManager.beginDelayedTransition(mainContent);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(mainContent);
        cs.setVisibility(stepOneScroll.getId(), View.GONE);
        cs.setVisibility(stepTwoScroll.getId(), View.VISIBLE);
        cs.applyTo(mainContent);
    }

    /**
     * Selects the lowest-index unit no row has claimed. When every unit is claimed, the spinner's
     * selection is left as it was.
     */
    public final void selectFirstUnusedUnit(Spinner spinner) {
        for (int i = 0; i < units.size(); i++) {
            if (!units.get(i).isAdded()) {
                spinner.setSelection(i);
                break;

            }
        }
    }

    /**
     * Read in onCreateView, so it has to be called before the dialog's view is created.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    /**
     * Needed before the view is created whenever edit mode is on, because populateEditForm reads
     * it.
     */
    public void setFood(Food food) {
        this.food = food;
    }

    public void setUpdateListener(FoodAdapter updateListener) {
        this.updateListener = updateListener;
    }

    public void setAddListener(MyFoodsFragment addListener) {
        this.addListener = addListener;
    }

    /**
     * Finds both step containers and wires the previous-step button, which reverses showStepTwo's
     * change: step one visible, step two gone.
     */
    public final void initStepViews() {
        stepOneScroll = rootView.findViewById(R.id.layout_step1);
        stepTwoScroll = rootView.findViewById(R.id.layout_step2);
        AppCompatButton previousStepButton = rootView.findViewById(R.id.button_previous_step);
        previousStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransitionManager.beginDelayedTransition(mainContent);
                ConstraintSet cs = new ConstraintSet();
                cs.clone(mainContent);
                cs.setVisibility(stepOneScroll.getId(), View.VISIBLE);
                cs.setVisibility(stepTwoScroll.getId(), View.GONE);
                cs.applyTo(mainContent);
            }
        });
    }
}
