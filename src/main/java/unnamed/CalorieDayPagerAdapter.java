/*
 * Backs a 365-page day pager in which every page is a DayFragment showing one date's meals,
 * activities, water and nutrient rings. Each page stores its index in its arguments. onCreateView
 * inflates the layout and starts a DayLoadTask, which loads or creates the Day and computes
 * calorie and nutrient goals off the main thread. Its onPostExecute then binds the views, fills
 * the meal and activity rows and calls refreshTotals. The water buttons and row deletions write to
 * CalorieDatabase first and change the in-memory Day and the totals only on success. A page index
 * maps to the date today + index - 182, and onDateSet turns a picked date back into an index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.hookedonplay.decoviewlib.DecoView;

import ir.brarimex.apps.calorietracker.ActivitiesActivity;
import ir.brarimex.apps.calorietracker.DayCalorieActivity;
import ir.brarimex.apps.calorietracker.FoodActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;
import ir.brarimex.apps.calorietracker.models.DailyNutrition;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.Meal;
import ir.brarimex.apps.calorietracker.models.Program;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalorieDayPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;

    /**
     * The context is only stored here. Each page fragment gets its settings and database from its
     * own host activity in onCreate instead.
     */
    public CalorieDayPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 365. With today at index 182 (see DayLoadTask), index 0 is
        // 182 days back and index 364 is 182 days ahead.
        return (365);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells FragmentStatePagerAdapter that no existing page keeps its place.
        // Every notifyDataSetChanged therefore destroys and rebuilds all live pages, and each one
        // reloads its Day from the database.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Nothing is cached here, because the superclass keeps
        // and restores the fragment instances itself.
        return createDayFragment(position);
    }

    /**
     * The index is passed through setDayIndex rather than assigned directly, so it also ends up in
     * the arguments bundle that onCreate reads back.
     */
    public final Fragment createDayFragment(int dayIndex) {
        DayFragment dayFragment = new DayFragment();
        dayFragment.setDayIndex(dayIndex);
        return dayFragment;
    }

    /**
     * One pager page. It is the click listener for its navigation and add buttons, receives picked
     * dates through onDateSet, and is passed as the listener to the food and activity edit
     * dialogs.
     */
    public static class DayFragment extends Fragment implements View.OnClickListener, CalendarListeners.OnDateSetListener, AddEditActivityDialog.DayListener {

        /**
         * Settings and database handles, both created in onCreate and used by every later step,
         * including the background load.
         */
        public AppSettings session;
        public CalorieDatabase repository;
        /**
         * Daily allowance computed by DayLoadTask from the program, the weight in effect and the
         * date. refreshTotals subtracts eaten calories from it and adds burned ones.
         */
        public int targetCalories;
        /**
         * The Day shown on this page. It is null until DayLoadTask's background step assigns it,
         * which is why several click handlers test it before use.
         */
        public Day day;
        /**
         * Page position in 0..364. DayLoadTask shows the date today + dayIndex - 182.
         */
        public int dayIndex;
        /**
         * Minimum, target and maximum grams for each nutrient. refreshTotals picks the ring
         * colours from these bands and scales each ring to the target.
         */
        public DailyNutrition nutritionGoals;
        /**
         * The inflater passed to onCreateView, kept so that populateActivities and addFoodRow can
         * inflate rows later.
         */
        public LayoutInflater inflater;
        public View rootView;
        public ArrayList<String> quantityLabels = new ArrayList<>(); //for storing quantity values(0, 1, 2,...)

        //For minimizing nutrition charts :
        public boolean chartsExpanded;
        /**
         * Turned to 180 degrees while the charts are hidden and back to 0 when they are shown.
         * chartsExpanded records which state is current.
         */
        public FloatingActionButton expandFab;

        //Dialogs:
        public AddEditFoodDialog mealDialog;
        /**
         * Created in onCreate when keyboard input is on. The food info handler also replaces it
         * with a new instance on each use in that mode.
         */
        public AddEditFoodDialog2 foodDialog; //just for keyboard input
        /**
         * Created in onCreateView only when keyboard input is off. The activity edit handler
         * reuses this single instance and skips showing it while it is already added.
         */
        public AddEditActivityDialog activityDialog;

        //Add buttons
        public AppCompatButton breakfastButton;
        public AppCompatButton dinnerButton;
        public AppCompatButton launchButton;
        public AppCompatButton snackButton;
        public AppCompatButton activityButton;

        //Meal and activity values text views
        public TextView activityValueText;
        public TextView breakfastValueText;
        public TextView launchValueText;
        public TextView snackValueText;
        public TextView dinnerValueText;

        //TextViews
        public TextView foodTotalText;
        public TextView activityTotalText;
        public TextView remainingText;
        public TextView allowedText;
        public TextView noteText;

        //Layouts
        public LinearLayout breakfastLayout;
        public LinearLayout launchLayout;
        public LinearLayout dinnerLayout;
        public LinearLayout snackLayout;
        public LinearLayout activityLayout;

        //Navigation buttons:
        public AppCompatButton calendarButton;
        public AppCompatImageButton previousDayButton;
        public AppCompatImageButton nextDayButton;

        //Note
        public CardView noteCard;

        //Water intake
        public TextView waterText;
        public AppCompatImageButton waterAddButton;
        public AppCompatImageButton waterMinusButton;

        //Nutrition Charts w/ Their Labels:
        public TextView proteinText;
        public TextView fatText;
        public TextView carbText;

        public DecoView proteinChart;
        public DecoView carbChart;
        public DecoView fatChart;

        /**
         * Gram totals summed over every food of every meal. refreshTotals sets them back to zero
         * before each pass, so repeated refreshes do not pile up.
         */
        public float proteinGrams = 0;
        public float fatGrams = 0;
        public float carbGrams = 0;
        public float fiberGrams = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments come from setDayIndex. Reading them here means a page that the system
            // recreates without the adapter still gets its index back.
            if (getArguments() != null)
                dayIndex = getArguments().getInt("DAY_INDEX");
            session = AppSettings.getInstance (getActivity());
            repository = new CalorieDatabase(getActivity());

            // In keyboard-input mode the food dialog exists up front. The activity dialog is
            // handled the opposite way in onCreateView.
            if (session.isInputDataKeyboardEnabled()) {
                foodDialog = new AddEditFoodDialog2();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_calorie_day, container, false);
            this.inflater = inflater;

            // Sets the meal headers, the add-button texts and the header images, which depend on
            // the Ramadan preference. This does not wait for the Day to load.
            bindLabels();

            //Food quantity values : from 0 to 100 with step 1, from 100 to 500 with step 10
            int i = 0;
            // Builds the quantity strings 0..99 one by one, then 100..500 in steps of ten. That
            // gives 100 + 41 = 141 entries, the last being "500".
            while (i <= 500) {
                quantityLabels.add(i + "");
                if (i < 100) {
                    i++;
                } else {
                    i += 10;
                }
            }

            // When keyboard input is off, one activity dialog is made per view and reused for
            // every activity row.
            if (!session.isInputDataKeyboardEnabled()) {
                activityDialog = new AddEditActivityDialog();
            }

            // With THREAD_POOL_EXECUTOR, neighbouring pages can load in parallel. The other branch
            // falls back to execute() and the AsyncTask default executor.
            if (AppUtils.isSupported()) {
                new DayLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new DayLoadTask().execute();
            }

            expandFab = rootView.findViewById(R.id.fab_minimize);
            // The charts start out visible, so the first tap hides them.
            chartsExpanded = true;
            final LinearLayout chartLayout = rootView.findViewById(R.id.layout_chart_linear);
            expandFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics errors are swallowed, so a logging failure cannot stop the toggle
                    // below.
                    try {
                        new AnalyticsLogger(getActivity()).logExpandNutritionDay();
                    } catch (Exception e) {}
                    try {
                        // Hiding takes two steps: the button turns 180 degrees over 200 ms, then
                        // the chart layout fades to alpha 0 over 100 ms. The layout is set GONE
                        // only when the fade ends, so the fade stays visible and the space then
                        // collapses.
                        if (chartsExpanded) {
                            ViewCompat.animate(expandFab).rotation(180f).
                                    withLayer().setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    chartLayout
                                            .animate()
                                            .alpha(0f)
                                            .setDuration(100)
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    chartLayout.setVisibility(View.GONE);
                                                }
                                            });
                                }
                            }).start();

                        } else {
                            // Showing reverses the hide. After the button turns back, the layout
                            // is set VISIBLE first, because a GONE view would not show its alpha
                            // fade-in to 1.
                            ViewCompat.animate(expandFab).rotation(0f).withLayer().setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    chartLayout.setVisibility(View.VISIBLE);
                                    chartLayout.animate().alpha(1f).setDuration(100);
                                }
                            }).start();
                        }
                        // The flag flips at tap time, not when the animation ends. A second quick
                        // tap therefore already takes the other branch.
                        chartsExpanded = !chartsExpanded;
                    } catch (Exception ex) {ex.printStackTrace();}
                }
            });

            return (rootView);
        }

        /**
         * Loads in the background and binds on the main thread. Each load uses a new instance,
         * because an AsyncTask can execute only once; reloadData follows this too.
         */
        public class DayLoadTask extends AsyncTask<Void, Void, Void> {
            public DayLoadTask() {}

            @Override
            public Void doInBackground(Void... voids) {
                // The day is looked up within the current program's id, so each program keeps its
                // own day rows.
                Program program = session.getProgram();
                CalendarDate calendarDate = AppUtils.today();

                //shift from today to the day this page shows
                calendarDate.add(Calendar.DATE, dayIndex - 182 );
                // The date is today shifted by dayIndex - 182. For example, index 182 gives today,
                // 181 yesterday and 0 the date 182 days ago.
                day = repository.getDayByDate(calendarDate, program.getId());

                // When no row exists for that date, a blank Day for the date is shown. Nothing is
                // stored here; rows are written later by the water and edit actions.
                if (day == null) {
                    day = new Day(calendarDate);
                }

                // A weight recorded on the day itself wins. Otherwise the repository's last weight
                // is asked for, using the same date and program.
                int weight = day.getWeight();
                if (weight > 0) { //if set weight on that day
                    weight = day.getWeight();
                } else {
                    weight = repository.getLastWeight(calendarDate, program.getId());
                }

                // The nutrient goals take the day's burned calories into account, so logging
                // activity changes the targets that the rings are measured against.
                targetCalories = CalorieCalculator.calculateDailyCalorie(program, weight, calendarDate);
                nutritionGoals = CalorieCalculator.calculateDailyNutrition(targetCalories, day.getConsumedCalorie());

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                //Nutrition Charts w/ Their Labels:
                proteinText = rootView.findViewById(R.id.text_view_protein);
                fatText = rootView.findViewById(R.id.text_view_fat);
                carbText = rootView.findViewById(R.id.text_view_carb);

                breakfastLayout = rootView.findViewById(R.id.layout_breakfast);
                launchLayout = rootView.findViewById(R.id.layout_launch);
                dinnerLayout = rootView.findViewById(R.id.layout_dinner);
                snackLayout = rootView.findViewById(R.id.layout_snack);
                activityLayout = rootView.findViewById(R.id.layout_activity);

                breakfastButton = rootView.findViewById(R.id.button_breakfast);
                dinnerButton = rootView.findViewById(R.id.button_dinner);
                launchButton = rootView.findViewById(R.id.button_launch);
                snackButton = rootView.findViewById(R.id.button_snack);
                activityButton = rootView.findViewById(R.id.button_activity);

                noteCard = rootView.findViewById(R.id.card_note);

                //Meal and activity values text views
                activityValueText = rootView.findViewById(R.id.text_view_activity_value);
                breakfastValueText = rootView.findViewById(R.id.text_view_breakfast_value);
                launchValueText = rootView.findViewById(R.id.text_view_launch_value);
                snackValueText = rootView.findViewById(R.id.text_view_snack_value);
                dinnerValueText = rootView.findViewById(R.id.text_view_dinner_value);

                //TextViews
                foodTotalText = rootView.findViewById(R.id.text_view_food_all);
                activityTotalText = rootView.findViewById(R.id.text_view_activity_all);
                remainingText = rootView.findViewById(R.id.text_view_remaining);
                allowedText = rootView.findViewById(R.id.text_view_allowed_calorie);
                noteText = rootView.findViewById(R.id.text_view_note_value);

                //Navigation buttons:
                calendarButton = rootView.findViewById(R.id.button_day_calendar);
                previousDayButton = rootView.findViewById(R.id.button_day_before);
                nextDayButton = rootView.findViewById(R.id.button_day_after);

                // The navigation and add buttons all go to DayFragment.onClick, which dispatches
                // on the view id.
                calendarButton.setOnClickListener(DayFragment.this);
                previousDayButton.setOnClickListener(DayFragment.this);
                nextDayButton.setOnClickListener(DayFragment.this);

                breakfastButton.setOnClickListener(DayFragment.this);
                dinnerButton.setOnClickListener(DayFragment.this);
                launchButton.setOnClickListener(DayFragment.this);
                snackButton.setOnClickListener(DayFragment.this);
                activityButton.setOnClickListener(DayFragment.this);

                // Any exception in this block is printed and the rest of the block is skipped. The
                // note card handling after the block still runs.
                try {
                    // The charts are rebuilt first. refreshTotals later adds the animation events
                    // that move their rings, and it needs the series to be present.
                    initCharts();

                    //Set up navigation date button
                    calendarButton.setText(day.getDate().getLongDate());

                    populateMeals();
                    populateActivities(activityLayout);
                    // Numbers are formatted with US grouping whatever the device locale, so 2150
                    // shows as "2,150".
                    allowedText.setText(NumberFormat.getNumberInstance(Locale.US).format(targetCalories));
                    foodTotalText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getGainedCalorie()));
                    activityTotalText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getConsumedCalorie()));
                    // Fills the remaining calories and the three nutrient rings from the freshly
                    // loaded Day and the goals.
                    refreshTotals();

                    //water init
                    waterText = rootView.findViewById(R.id.text_view_water);
                    waterAddButton = rootView.findViewById(R.id.button_water_add);
                    waterMinusButton = rootView.findViewById(R.id.button_water_minus);

                    // Water is stored as a float and shown divided by 250 with one decimal in the
                    // default locale. For example, a stored 625 shows as "2.5".
                    waterText.setText(String.format(Locale.getDefault(), "%.1f",day.getWater() / 250f));

                    waterAddButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new AnalyticsLogger(getActivity()).logWaterDay();
                            } catch (Exception e) {}
                            // Each tap adds 125 to the stored amount, which shows as 0.5 more. The
                            // Day and the text change only if the database update reports at least
                            // one row, so the screen and storage stay in step.
                            float extra = day.getWater() + 125f;
                            if (repository.updateDayWater(day.getId(), day.getDate().getTimeInMillis(),
                                    extra, session.getProgram().getId()) > 0) {
                                day.setWater(extra);
                                waterText.setText(String.format(Locale.getDefault(), "%.1f",day.getWater() / 250f));
                            }
                        }
                    });

                    waterMinusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new AnalyticsLogger(getActivity()).logWaterDay();
                            } catch (Exception e) {}
                            // Each tap subtracts 125. At a stored 100 the result is -25, so the
                            // tap does nothing and no write is made.
                            float extra = day.getWater() - 125f;
                            if (extra >= 0) { //never has negative value
                                if (repository.updateDayWater(day.getId(), day.getDate().getTimeInMillis(),
                                        extra, session.getProgram().getId()) > 0) {
                                    day.setWater(extra);
                                    waterText.setText(String.format(Locale.getDefault(), "%.1f",day.getWater() / 250f));
                                }
                            }
                        }
                    });

                } catch(Exception e) {e.printStackTrace();}

                // The note card is shown only for a non-empty note. Because this runs after the
                // try block, the card is still set even when binding above failed.
                if (day != null && day.getNote() != null && day.getNote().length() > 0) {
                    noteText.setText(day.getNote());
                    noteCard.setVisibility(View.VISIBLE);
                } else {
                    noteCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        }


        @Override
        public void onClick(View view) {
            // Each branch is chosen by view id. Unknown ids fall through without any effect.
            int id = view.getId();
            if (id == R.id.button_day_calendar) {
                try {
                    new AnalyticsLogger(getActivity()).logOpenCalendarDay();
                } catch (Exception e) {}
                // The picker opens on the date of the day shown, split into year, month and day as
                // CalendarDate gives them.
                final CalendarListeners datePicker = CalendarListeners.newInstance(
                        this, day.getDate().getYear(), day.getDate().getMonth(),
                        day.getDate().getDay());
                datePicker.setAccentColor(ContextCompat.getColor (getActivity(), R.color.colorPrimary));
                // One selectable date per page: slot x + 182 holds today + x. So x = -182 fills
                // slot 0 and x = 182 fills slot 364, which matches the pager range.
                CalendarDate[] selectableDates = new CalendarDate[365];
                for (int x = -182; x < 183; x++) { //make range + 182 as common day count / year
                    // A fresh copy of today is made in each pass, so the add on the next line
                    // shifts only this date.
                    CalendarDate thisDate = new CalendarDate(AppUtils.today().getTimeInMillis());
                    thisDate.add(Calendar.DATE, x);
                    selectableDates[x + 182] = thisDate;
                }
                // The year range spans the shown day's year and the year before it. The selectable
                // dates above limit the actual choice further.
                datePicker.setYearRange(day.getDate().getYear() - 1, day.getDate().getYear());
                datePicker.setSelectableDates(selectableDates);
                // The dialog is shown on a later turn of the looper instead of directly inside the
                // click callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        datePicker.show(getActivity().getFragmentManager(), "DatePickerDialog");
                    }
                });
            } else if (id == R.id.button_day_after) {
                ((DayCalorieActivity)getActivity()).shiftPage(1);
            } else if (id == R.id.button_day_before) {
                ((DayCalorieActivity)getActivity()).shiftPage(-1);
            } else if (id == R.id.button_breakfast) {
                try {
                    new AnalyticsLogger(getActivity()).logAddFoodDay();
                } catch (Exception e) {}
                // MEAL_INDEX values 1..4 stand for breakfast, launch, dinner and snack. They match
                // the meal ids that populateMeals switches on.
                Intent i = new Intent(getActivity(), FoodActivity.class);
                i.putExtra("MEAL_INDEX", 1);
                try {
                    // Before leaving for the food screen, the shown day's time is saved as the
                    // last refresh. session is fetched again if it is somehow null.
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    // Fragment.startActivity throws when the fragment is not attached, so the
                    // launch is skipped in that case.
                    if(isAdded()) {
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if(id == R.id.button_launch) {
                try {
                    new AnalyticsLogger(getActivity()).logAddFoodDay();
                } catch (Exception e) {}
                Intent i = new Intent(getActivity(), FoodActivity.class);
                // Same flow as the breakfast button, with meal index 2.
                i.putExtra("MEAL_INDEX", 2);
                try {
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    if(isAdded()) {
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if(id == R.id.button_dinner) {
                try {
                    new AnalyticsLogger(getActivity()).logAddFoodDay();
                } catch (Exception e) {}
                Intent i = new Intent(getActivity(), FoodActivity.class);
                // Same flow, with meal index 3 for dinner.
                i.putExtra("MEAL_INDEX", 3);
                try {
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    if(isAdded()) {
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if(id == R.id.button_snack) {
                try {
                    new AnalyticsLogger(getActivity()).logAddFoodDay();
                } catch (Exception e) {}
                Intent i = new Intent(getActivity(), FoodActivity.class);
                // Same flow, with meal index 4 for snack.
                i.putExtra("MEAL_INDEX", 4);
                try {
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    if(isAdded()) {
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if(id == R.id.button_activity) {
                try {
                    new AnalyticsLogger(getActivity()).logAddActivityDay();
                } catch (Exception e) {}
                // The activities screen gets no meal index. Only the last-refresh time is saved
                // before it opens.
                Intent i = new Intent(getActivity(), ActivitiesActivity.class);
                try {
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    if(isAdded()) {
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Each DecoView is cleared and set to a full 360-degree circle with no rotation. Series
         * are added in a fixed order: first the grey track, then the coloured value series that
         * refreshTotals animates.
         */
        private void initCharts() {
            // init nutrition animated chart:
            carbChart = rootView.findViewById(R.id.chart_carb);
            proteinChart = rootView.findViewById(R.id.chart_protein);
            fatChart = rootView.findViewById(R.id.chart_fat);

            carbChart.deleteAll();
            carbChart.configureAngles(360, 0);

            proteinChart.deleteAll();
            proteinChart.configureAngles(360, 0);

            fatChart.deleteAll();
            fatChart.configureAngles(360, 0);

            // A single track series instance is added to all three charts. Its range is 0..360 and
            // its initial value 360, so it draws a full background circle.
            ChartSeries trackSeries = new ChartSeries.ChartSeriesBuilder(Color.argb(255, 236, 239, 241))
                    .setRange(0, 360, 360)
                    .setLineWidth(AppUtils.dpToPx(8f, getActivity()))
                    .setCapRounded(true)
                    .build();

            fatChart.addSeries(trackSeries);
            proteinChart.addSeries(trackSeries);
            carbChart.addSeries(trackSeries);


            // The three coloured series use identical settings: range 0..360, starting at 330,
            // accelerating over a 2000 ms spin, and not looping.
            ChartSeries fatSeries = new ChartSeries.ChartSeriesBuilder(Color.argb(255, 174, 234, 0))
                    .setRange(0, 360, 330)
                    .setInterpolator (new AccelerateInterpolator())
                    .setLineWidth(AppUtils.dpToPx(8f, getActivity()))
                    .setSpinDuration(2000)
                    .setCapRounded(true)
                    .setAnimated(true)
                    .setLooping(false)
                    .build();

            fatChart.addSeries (fatSeries);

            ChartSeries proteinSeries = new ChartSeries.ChartSeriesBuilder(Color.argb(255, 174, 234, 0))
                    .setRange(0, 360, 330)
                    .setInterpolator(new AccelerateInterpolator())
                    .setLineWidth(AppUtils.dpToPx(8f, getActivity()))
                    .setSpinDuration(2000)
                    .setCapRounded(true)
                    .setAnimated(true)
                    .setLooping(false)
                    .build();

            proteinChart.addSeries (proteinSeries);

            ChartSeries carbSeries = new ChartSeries.ChartSeriesBuilder(Color.argb(255, 174, 234, 0))
                    .setRange(0, 360, 330)
                    .setInterpolator(new AccelerateInterpolator())
                    .setLineWidth(AppUtils.dpToPx(8f, getActivity()))
                    .setSpinDuration(2000)
                    .setCapRounded(true)
                    .setAnimated(true)
                    .setLooping(false)
                    .build();

            carbChart.addSeries (carbSeries);
        }

        /**
         * For each meal, the id picks the target layout and the sum text. Ids other than 1..4 are
         * ignored.
         */
        public final void populateMeals() {
            ArrayList<Meal> meals = day.getMeals();
            for (Meal m : meals) {
                switch(m.getId()) {
                    case 1:
                    {
                        int calories = 0;
                        // Each food's calorie is added while its row is built, so the printed sum
                        // always equals the rows just shown for that meal.
                        for(Food f : m.getFoods()) {
                            addFoodRow(breakfastLayout, f);
                            calories += f.getCalorie();
                        }
                        breakfastValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(calories));
                        break;
                    }
                    case 2:
                    {
                        int calories = 0;
                        for(Food f : m.getFoods()) {
                            addFoodRow(launchLayout, f);
                            calories += f.getCalorie();
                        }
                        launchValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(calories));
                        break;
                    }
                    case 3:
                    {
                        int calories = 0;
                        for(Food f : m.getFoods()) {
                            addFoodRow(dinnerLayout, f);
                            calories += f.getCalorie();
                        }
                        dinnerValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(calories));
                        break;
                    }
                    case 4:
                    {
                        int calories = 0;
                        for(Food f : m.getFoods()) {
                            addFoodRow(snackLayout, f);
                            calories += f.getCalorie();
                        }
                        snackValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(calories));
                        break;
                    }
                }
            }

        }

        public final void populateActivities(final LinearLayout container) {
            // Builds one swipe row per logged activity, in list order, and appends it to the
            // container.
            for (int i = 0; i < day.getActivities().size(); i++)
            {
                final Activity activity = day.getActivities().get(i);
                // Inflated with a null parent, so the row root's layout params are not applied.
                // addView gives the row the container's default params.
                final View row = inflater.inflate(R.layout.layout_swipe, null);
                TextView title = row.findViewById(R.id.text_view_title);
                TextView subtitle = row.findViewById(R.id.text_view_subtitle);
                TextView calorie = row.findViewById(R.id.text_view_calorie);

                title.setText(day.getActivities().get(i).getTitle());
                // The time and the calorie value are each followed by a fixed suffix literal.
                subtitle.setText(activity.getTime() + " \u062f\u0642\u06cc\u0642\u0647");
                calorie.setText(activity.getCalorie() + " \u06a9\u0627\u0644\u0631\u06cc");

                // Title and subtitle are aligned right.
                title.setGravity(Gravity.RIGHT);
                subtitle.setGravity(Gravity.RIGHT);

                AppCompatImageButton addBtn = row.findViewById(R.id.image_button_open); //on right layout
                AppCompatImageButton deleteBtn = row.findViewById(R.id.button_delete_item); //on right layout

                container.addView(row);

                // Edit flow: save the last-refresh time, then open the activity dialog in edit
                // mode with this fragment as listener. In keyboard mode a new dialog is made each
                // time; otherwise the shared activityDialog is used, but only if it is not already
                // showing.
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (day != null) {
                            if (session == null) {
                                session = AppSettings.getInstance(getActivity());
                            }
                            session.setLastRefresh(day.getDate().getTimeInMillis());
                        }
                        try {
                            new AnalyticsLogger(getActivity()).logEditActivity();
                        } catch (Exception e) {}
                        if (session.isInputDataKeyboardEnabled()) {
                            AddActivityDialog2 dialog = new AddActivityDialog2();
                            dialog.setActivity(activity);
                            dialog.setEditMode(true);
                            dialog.setListener(DayFragment.this);
                            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
                        } else {
                            if (activityDialog != null && !activityDialog.isAdded()) {
                                activityDialog.setActivity(activity);
                                activityDialog.setEditMode(true);
                                activityDialog.setListener(DayFragment.this);
                                activityDialog.show(getActivity().getSupportFragmentManager(), activityDialog.getTag());
                            }
                        }
                    }
                });

                // A short tap only shows a fixed hint toast. Deleting takes the long press handled
                // below.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastHelper.makeStyledToast(getActivity(), "\u0651\u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u0622\u06cc\u062a\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f", Toast.LENGTH_LONG).show();
                    }
                });

                deleteBtn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            new AnalyticsLogger(getActivity()).logDeleteActivity();
                        } catch (Exception e) {}
                        // The database delete runs first. The row, the Day and the totals change
                        // only when it returns true.
                        boolean result = repository.deleteDayActivity(activity, day);
                        view.invalidate();

                        if (result) {
                            try {
                                ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.deleted_item), Toast.LENGTH_SHORT).show();


                                // The index is read from the row's current parent at delete time,
                                // because earlier deletions shift the positions of later rows.
                                ViewGroup v = (ViewGroup) row.getParent();
                                int rowIndex = v.indexOfChild(row);
                                activityLayout.removeViewAt(rowIndex);
                                day.deleteActivity(activity);

                                // Both the overall and the per-section activity totals are read
                                // from the Day after it has dropped the activity.
                                activityTotalText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getConsumedCalorie()));
                                activityValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getConsumedCalorie()));
                                refreshTotals();
                            } catch (Exception ex) {
                                // Any UI failure after a successful delete shows a fixed error
                                // toast.
                                ToastHelper.makeStyledToast(getActivity(), "\u0639\u0645\u0644\u06cc\u0627\u062a \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u0644\u0637\u0641\u0627\u064b \u06cc\u06a9 \u0628\u0627\u0631 \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0631\u0627 \u0628\u0633\u062a\u0647 \u0648 \u0645\u062c\u062f\u062f\u0627 \u0628\u0627\u0632 \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });


            }
            // Runs even with no activities, so the section total is always set, showing "0" for an
            // empty day.
            activityValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getConsumedCalorie()));
        }

        public final void addFoodRow(final LinearLayout container, final Food food) {

            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.layout_swipe, null);
            TextView title = row.findViewById(R.id.text_view_title);
            TextView subtitle = row.findViewById(R.id.text_view_subtitle);
            TextView calorie = row.findViewById(R.id.text_view_calorie);

            // The title is the food title. The subtitle is the factor plus the unit title, or a
            // leading space plus the factor when there is no unit. For example, factor 2 with unit
            // title "bowl" gives "2 bowl".
            title.setText(food.getTitle());

            String factor;
            if (food.getUnit() != null) {
                factor = food.getFactor() + " " + food.getUnit().getTitle ();
            } else {
                factor = " " + food.getFactor();
            }
            subtitle.setText(factor);
            // The calorie text starts with " - " and ends with a fixed suffix literal.
            calorie.setText(" - " + food.getCalorie() + " \u06a9\u0627\u0644\u0631\u06cc");

            AppCompatImageButton infoBtn = row.findViewById(R.id.image_button_open); //on right layout
            AppCompatImageButton deleteBtn = row.findViewById(R.id.button_delete_item); //on right layout

            container.addView(row);

            infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        new AnalyticsLogger(getActivity()).logEditFood();
                    } catch (Exception e) {}

                    // The meal tab comes from which container the row was added to: breakfast 1,
                    // launch 2, dinner 3, snack 4, and 0 for any other layout.
                    int tab = 0;
                    if (container == breakfastLayout) {
                        tab = 1;
                    }
                    if (container == launchLayout) {
                        tab = 2;
                    }
                    if (container == dinnerLayout) {
                        tab = 3;
                    }
                    if (container == snackLayout) {
                        tab = 4;
                    }

                    // The meal tab and the day's time are stored in the settings before a dialog
                    // opens.
                    session.setLastMealType(tab);
                    if (day != null) {
                        if (session == null) {
                            session = AppSettings.getInstance(getActivity());
                        }
                        session.setLastRefresh(day.getDate().getTimeInMillis());
                    }
                    // In keyboard mode a new AddEditFoodDialog2 replaces foodDialog each time.
                    // Otherwise a new AddEditFoodDialog is made. Either way it opens in edit mode
                    // for this food with this fragment as listener.
                    if (session.isInputDataKeyboardEnabled()) {
                        foodDialog = new AddEditFoodDialog2();
                        foodDialog.setEditMode(true);
                        foodDialog.setFood(food);
                        foodDialog.setListener(DayFragment.this);
                        foodDialog.show(getActivity().getSupportFragmentManager(), foodDialog.getTag());
                    } else {
                        ArrayList<String> mealTemp = new ArrayList<>();
                        ArrayList<Meal> meals = session.getMeals();
                        for (Meal tmp_meal : meals) {
                            mealTemp.add(tmp_meal.toString());
                        }

                        mealDialog = new AddEditFoodDialog();
                        mealDialog.setListener(DayFragment.this);
                        mealDialog.setEditMode(true);
                        mealDialog.setFood(food);

                        mealDialog.show(getActivity().getSupportFragmentManager(), mealDialog.getTag());
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.makeStyledToast(getActivity(), "\u0651\u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u0622\u06cc\u062a\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f", Toast.LENGTH_LONG).show();
                }
            });

            // Long press removes the food. The row's index is taken from its parent before the
            // delete, so it points at this row as the layout is now.
            deleteBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                    new AnalyticsLogger(getActivity()).logDeleteFood();
                } catch (Exception e) {}
                    final ViewGroup v = (ViewGroup) row.getParent();
                    int rowIndex = v.indexOfChild(row);
                    try {
                        // The database delete runs first. Only on true are the Day, the totals and
                        // the row updated.
                        if (repository.deleteDayFood(food, day)) {
                            day.deleteFood(food);
                            // The food total is read after the Day has dropped the food, so it
                            // already excludes it.
                            foodTotalText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getGainedCalorie()));

                            view.invalidate();

                            ToastHelper.makeStyledToast(getActivity(), getActivity().getResources().getString(R.string.deleted_item), Toast.LENGTH_SHORT).show();

                            refreshTotals();

                            // Meal list positions 0..3 are read as breakfast, launch, dinner and
                            // snack for the updated per-meal sum, matching the container order.
                            if (container == breakfastLayout) {
                                breakfastLayout.removeViewAt(rowIndex);
                                breakfastValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getMeals().get(0).getCalorie()));
                            } else if (container == launchLayout) {
                                launchLayout.removeViewAt(rowIndex);
                                launchValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getMeals().get(1).getCalorie()));
                            } else if (container == dinnerLayout) {
                                dinnerLayout.removeViewAt(rowIndex);
                                dinnerValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getMeals().get(2).getCalorie()));
                            } else if (container == snackLayout) {
                                snackLayout.removeViewAt(rowIndex);
                                snackValueText.setText(NumberFormat.getNumberInstance(Locale.US).format(day.getMeals().get(3).getCalorie()));
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception during the delete or the UI update shows a fixed error
                        // toast.
                        ToastHelper.makeStyledToast(getActivity(), "\u0639\u0645\u0644\u06cc\u0627\u062a \u06a9\u0627\u0645\u0644 \u0646\u0634\u062f. \u0644\u0637\u0641\u0627\u064b \u06cc\u06a9 \u0628\u0627\u0631 \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0631\u0627 \u0628\u0633\u062a\u0647 \u0648 \u0645\u062c\u062f\u062f\u0627 \u0628\u0627\u0632 \u0646\u0645\u0627\u06cc\u06cc\u062f.", Toast.LENGTH_LONG).show();
                    }
                    // Returning true consumes the long press, so the hint toast from the short
                    // click does not also appear.
                    return true;
                }
            });
        }

        // Meal labels and images switch to the Ramadan ones when that setting is active
        public final void bindLabels() {
            TextView breakfastLabel = rootView.findViewById(R.id.text_breakfast_dinner);
            TextView launchLabel = rootView.findViewById(R.id.text_launch_dinner);
            TextView dinnerLabel = rootView.findViewById(R.id.text_view_dinner);

            AppCompatButton breakfastBtn = rootView.findViewById(R.id.button_breakfast);
            AppCompatButton launchBtn = rootView.findViewById(R.id.button_launch);
            AppCompatButton dinnerBtn = rootView.findViewById(R.id.button_dinner);

            ImageView breakfastImage = rootView.findViewById(R.id.image_view_breakfast);
            ImageView launchImage = rootView.findViewById(R.id.image_view_launch);

            // Read straight from the "SETTINGS" preferences file rather than through AppSettings.
            // A missing key counts as false.
            boolean ramezan = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("RAMEZAN_ACTIVE", false);
            if(ramezan) {
                breakfastLabel.setText(getString(R.string.sahari));
                launchLabel.setText(getString(R.string.eftar));
                // The dinner label and dinner button get the same strings in both modes. Only the
                // breakfast and launch slots change.
                dinnerLabel.setText(getString(R.string.dinner));
                breakfastBtn.setText(getString(R.string.add_sahari));
                launchBtn.setText(getString(R.string.add_eftar));
                dinnerBtn.setText(getString(R.string.add_dinner));

                // The same drawable serves as the image, the placeholder and the error image, so
                // the slot shows it while loading and after a failure as well.
                Glide.with(getActivity()).load(R.drawable.img_sahur_background)
                        .placeholder(R.drawable.img_sahur_background).error(R.drawable.img_sahur_background).centerCrop().into(breakfastImage);

                Glide.with(getActivity()).load(R.drawable.img_iftar_background)
                        .placeholder(R.drawable.img_iftar_background).error(R.drawable.img_iftar_background).centerCrop().into(launchImage);
            } else {
                breakfastLabel.setText(getString(R.string.breakfast));
                launchLabel.setText(getString(R.string.launch));
                dinnerLabel.setText(getString(R.string.dinner));
                breakfastBtn.setText(getString(R.string.add_breakfast));
                launchBtn.setText(getString(R.string.add_launch));
                dinnerBtn.setText(getString(R.string.add_dinner));

                Glide.with(getActivity()).load(R.drawable.img_breakfast_background)
                        .placeholder(R.drawable.img_breakfast_background).error(R.drawable.img_breakfast_background).centerCrop().into(breakfastImage);

                Glide.with(getActivity()).load(R.drawable.img_launch_background)
                        .placeholder(R.drawable.img_launch_background).error(R.drawable.img_launch_background).centerCrop().into(launchImage);
            }
        }

        /**
         * Set right after the fragment is made and read when the load task runs. It is kept in
         * the arguments too, so a page that the system restores shows the same day.
         */
        public void setDayIndex(int dayIndex) {
            this.dayIndex = dayIndex;
            Bundle arguments = new Bundle();
            arguments.putInt("DAY_INDEX", dayIndex);
            // setArguments is allowed only before the fragment's state is saved. In this file it
            // is called only from createDayFragment, straight after construction.
            setArguments(arguments);
        }

        /**
         * All five containers are cleared first, because populateMeals and populateActivities only
         * ever append rows. The layout fields must already be set by a finished DayLoadTask before
         * this is called.
         */
        public void reloadData() {
            breakfastLayout.removeAllViews();
            activityLayout.removeAllViews();
            launchLayout.removeAllViews();
            dinnerLayout.removeAllViews();
            snackLayout.removeAllViews();

            // A new task instance is made, using the same executor choice as onCreateView.
            if (AppUtils.isSupported()) {
                new DayLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new DayLoadTask().execute();
            }
        }

        public final void refreshTotals() {
            // remaining = target - eaten + burned. For example, 2000 - 2300 + 200 = -100 shows in
            // the error colour, while 0 and above use the accent colour.
            int remaining = targetCalories - day.getGainedCalorie() + day.getConsumedCalorie();

            remainingText.setText(NumberFormat.getNumberInstance(Locale.US).format(remaining));

            if (remaining < 0) {
                remainingText.setTextColor(ContextCompat.getColor (getActivity(), R.color.colorError));
            } else {
                remainingText.setTextColor(ContextCompat.getColor (getActivity(), R.color.colorAccent));
            }

            //for charts
            proteinGrams = 0;
            fatGrams = 0;
            carbGrams = 0;
            fiberGrams = 0;
            for (int j = 0; j < day.getMeals().size(); j++) {
                Meal meal = day.getMeals().get(j);
                ArrayList<Food> foods = meal.getFoods();
                for (int i = 0; i < foods.size(); i++) {
                    Food food = foods.get(i);
                    // Each food's nutrient value goes through CalorieCalculator.nutrientAmount
                    // together with the food itself before it is added.
                    proteinGrams += CalorieCalculator.nutrientAmount(food, food.getProtein());
                    fatGrams += CalorieCalculator.nutrientAmount(food, food.getFat());
                    carbGrams += CalorieCalculator.nutrientAmount(food, food.getCarbohydrate());
                    fiberGrams += CalorieCalculator.nutrientAmount(food, food.getFiber());
                }
            }

            // now it's time to update charts:

            SpannableString spanString = new SpannableString(new DecimalFormat("#.##").format(proteinGrams) + "\n\u06af\u0631\u0645");
            int colorPrimaryText = ContextCompat.getColor (getActivity(), R.color.colorPrimaryText);
            // The suffix's index splits the text: the number part gets the primary text colour and
            // the suffix is shrunk to 0.76 of normal size.
            spanString.setSpan(new ForegroundColorSpan(colorPrimaryText), 0, spanString.toString().indexOf("\u06af\u0631\u0645"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan(0.76f), spanString.toString().indexOf("\u06af\u0631\u0645"), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            proteinText.setText(spanString);

            spanString = new SpannableString(new DecimalFormat("#.##").format(fatGrams) + "\n\u06af\u0631\u0645");
            colorPrimaryText = ContextCompat.getColor (getActivity(), R.color.colorPrimaryText);
            spanString.setSpan(new ForegroundColorSpan(colorPrimaryText), 0, spanString.toString().indexOf("\u06af\u0631\u0645"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Fat and carb suffixes use 0.7 instead of protein's 0.76.
            spanString.setSpan(new RelativeSizeSpan(0.7f), spanString.toString().indexOf("\u06af\u0631\u0645"), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            fatText.setText(spanString);


            spanString = new SpannableString(new DecimalFormat("#.##").format(carbGrams) + "\n\u06af\u0631\u0645");
            colorPrimaryText = ContextCompat.getColor (getActivity(), R.color.colorPrimaryText);
            spanString.setSpan(new ForegroundColorSpan(colorPrimaryText), 0, spanString.toString().indexOf("\u06af\u0631\u0645"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan(0.7f), spanString.toString().indexOf("\u06af\u0631\u0645"), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            carbText.setText(spanString);

            int carbColor;
            // Four bands with strict less-than tests: below minimum is low, below target suitable,
            // below maximum high, else very high. For example, with min 150, target 250 and max
            // 300, a total of 260 is high and exactly 300 is very high.
            if (carbGrams < nutritionGoals.getCarbohydrateMin()) { //too low
                carbColor = ContextCompat.getColor(getActivity(), R.color.color_chart_low);
            } else if (carbGrams < nutritionGoals.getCarbohydrate()) { //suitable
                carbColor = ContextCompat.getColor(getActivity(), R.color.color_chart_suitable);
            } else if (carbGrams < nutritionGoals.getCarbohydrateMax()) { //high
                carbColor = ContextCompat.getColor(getActivity(), R.color.color_chart_high);
            } else {
                carbColor = ContextCompat.getColor(getActivity(), R.color.color_chart_very_high); //Too high
            }
            // The ring angle is 360 times grams over the target. For example, 125 g of a 250 g
            // target gives 180 degrees, and anything past the target asks for more than 360.
            float ringValue = 360f * carbGrams / nutritionGoals.getCarbohydrate();
            // The ring moves over 1500 ms after a 100 ms delay, in the band colour picked above.
            carbChart.addEvent(new ChartAnimation.ChartAnimationBuilder(ringValue)
                    .setDuration(1500)
                    .setRepeatCount(1)
                    .setDelay(100)
                    .setColor(carbColor)
                    .build());


            int proteinColor;

            // Same banding as carbs, against the protein minimum, target and maximum.
            if (proteinGrams < nutritionGoals.getProteinMin()) { //too low
                proteinColor = ContextCompat.getColor(getActivity(), R.color.color_chart_low);
            } else if (proteinGrams < nutritionGoals.getProtein()) { //suitable
                proteinColor = ContextCompat.getColor(getActivity(), R.color.color_chart_suitable);
            } else if (proteinGrams < nutritionGoals.getProteinMax()) { //high
                proteinColor = ContextCompat.getColor(getActivity(), R.color.color_chart_high);
            } else {
                proteinColor = ContextCompat.getColor(getActivity(), R.color.color_chart_very_high); //Too high
            }


            // Protein ring angle: for example, 40 g of an 80 g target gives 180 degrees.
            ringValue = 360f * proteinGrams / nutritionGoals.getProtein();
            proteinChart.addEvent(new ChartAnimation.ChartAnimationBuilder(ringValue)
                    .setDuration(1500)
                    .setRepeatCount(1)
                    .setDelay(100)
                    .setColor(proteinColor)
                    .build());

            int fatColor;

            // Same banding as carbs, against the fat goals.
            if (fatGrams < nutritionGoals.getFatMin()) { //too low
                fatColor = ContextCompat.getColor(getActivity(), R.color.color_chart_low);
            } else if (fatGrams < nutritionGoals.getFat()) { //suitable
                fatColor = ContextCompat.getColor(getActivity(), R.color.color_chart_suitable);
            } else if (fatGrams < nutritionGoals.getFatMax()) { //high
                fatColor = ContextCompat.getColor(getActivity(), R.color.color_chart_high);
            } else {
                fatColor = ContextCompat.getColor(getActivity(), R.color.color_chart_very_high); //Too high
            }


            // Fat ring angle, scaled to the fat target the same way.
            ringValue = 360f * fatGrams / nutritionGoals.getFat();
            fatChart.addEvent(new ChartAnimation.ChartAnimationBuilder(ringValue)
                    .setDuration(1500)
                    .setRepeatCount(1)
                    .setDelay(100)
                    .setColor(fatColor)
                    .build());

        }


        @Override
        public void onDateSet(CalendarListeners dialog, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is set to midnight so that the division below counts whole days from
            // the start date.
            CalendarDate cd = new CalendarDate();
            cd.setDate(year, monthOfYear, dayOfMonth);
            cd.set(Calendar.HOUR_OF_DAY, 0);
            cd.set(Calendar.MINUTE, 0);
            cd.set(Calendar.SECOND, 0);
            cd.set(Calendar.MILLISECOND, 0);

            // The start date is today minus 182 days, the date of page 0.
            CalendarDate cdStart = AppUtils.today();
            cdStart.add(Calendar.DATE, -182);
            // The millisecond gap is divided by 86,400,000 (one day) and truncated. Picking today
            // gives 182 and yesterday 181, the inverse of DayLoadTask's offset.
            int expectedPage = (int)((cd.getTimeInMillis() - cdStart.getTimeInMillis()) / 86400000L);
            CalendarDate todayPressented = AppUtils.today();
            todayPressented.add(Calendar.DATE, 181);
            // A failed cast to DayCalorieActivity, or any other exception, is printed instead of
            // thrown.
            try {
                // Pages 0..364 are selected; any other value shows the snackbar instead.
                if (expectedPage >= 0 && expectedPage < 365) {
                    ((DayCalorieActivity) getActivity()).selectPage(expectedPage, true);
                } else {
                    // A date outside the pager's range shows a fixed message in a snackbar, and
                    // the page stays where it is.
                    Snackbar.make(rootView, "\u0627\u0645\u06a9\u0627\u0646 \u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u06cc\u0646 \u0631\u0648\u0632 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f", Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
