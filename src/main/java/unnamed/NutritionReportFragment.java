/*
 * A fragment that draws three stacked bar charts, for protein, carbohydrate and fat, with one bar
 * per entry in days. Each day's food is summed and compared against that day's minimum, target and
 * maximum from CalorieCalculator, and each bar is split into up to four bands. setDays must be
 * called before onActivityCreated. With an empty list, the charts are never filled and the range
 * spinner gets no listener. onCreateView stores the inflated view in rootView, and
 * onActivityCreated relies on it. A spinner chooses how many days are visible, and all three
 * charts are kept on the same window.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.DailyNutrition;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Food;
import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;

public class NutritionReportFragment extends Fragment {

    public View rootView;
    public AppSettings dataSource;
    public Program program;
    public AppCompatSpinner chartRangeSpinner;
    /**
     * Maximum number of visible bars until the spinner changes it.
     */
    public int chartRange = 30;
    public ArrayList<Day> days = new ArrayList<>();

    /**
     * The program is read once here and used for every day's calorie target in onActivityCreated.
     */
    public NutritionReportFragment() {
        dataSource = AppSettings.getInstance(getActivity());
        program = dataSource.getProgram();
    }

    private void setupBackButton(View rootView) {
        final Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        AppCompatImageButton backButton = toolbar.findViewById(R.id.button_back);
        // The back button is looked up inside the toolbar, and tapping it finishes the hosting
        // activity.
        backButton.setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Applies the common axis, legend and font styling to one chart. Granularity 1 gives at most
     * one label per day index, and the formatter turns that index into a date label. Only the left
     * axis is shown. invalidate is needed to redraw the chart after these changes.
     */
    public final void styleChart(BarChart chart, ValueFormatter formatter) {

        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        xAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteTransparent));
        leftAxis.setLabelCount(7);
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteTransparent));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
        legend.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
        legend.setTextSize(10);

        chart.getDescription().setEnabled(false);
        chart.invalidate();

    }

    public void setDays(ArrayList<Day> days) {
        // Stores the caller's list by reference. Later changes to it affect the axis labels and
        // the "all" range, since both read this.days.
        this.days = days;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_report_protein, container, false);
        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupBackButton(rootView);
        chartRangeSpinner = rootView.findViewById(R.id.spinner_chart_range);

        // The four options follow the spinner positions handled by the switch in onItemSelected
        // below.
        ArrayList<String> rangeOptions = new ArrayList<String>();
        rangeOptions.add("هفتگی");
        rangeOptions.add("ماهیانه");
        rangeOptions.add("3 ماه");
        rangeOptions.add("همه");
        chartRangeSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_range_item, rangeOptions));

        // With no days, nothing below runs: the charts stay empty and spinner selections have no
        // effect.
        if (days.size() > 0) {

            BarChart proteinChart = rootView.findViewById(R.id.chart_protein);
            BarChart carbChart = rootView.findViewById(R.id.chart_carb);
            BarChart fatChart = rootView.findViewById(R.id.chart_fat);

            chartRangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions map to 7, 30 and 90 days; any other position shows every day.
                    switch (position) {
                        case 0: //one week
                            chartRange = 7;
                            break;
                        case 1: //one month
                            chartRange = 30;
                            break;
                        case 2: //three months
                            chartRange = 90;
                            break;
                        default: //all
                            chartRange = days.size();
                            break;
                    }

                    // The minimum of 7 keeps at least a week in view. moveViewToX scrolls to the
                    // last index, so the newest days show.
                    carbChart.setVisibleXRange(7, chartRange);
                    carbChart.getXAxis().setLabelCount(7);
                    carbChart.moveViewToX(carbChart.getXChartMax());
                    carbChart.invalidate();
                    carbChart.animateX(300);

                    proteinChart.setVisibleXRange(7, chartRange);
                    proteinChart.getXAxis().setLabelCount(7);
                    // carbChart's x maximum is used for all three charts. Each day adds exactly
                    // one entry to each list, so the charts share the same x range.
                    proteinChart.moveViewToX(carbChart.getXChartMax());
                    proteinChart.invalidate();
                    proteinChart.animateX(300);

                    fatChart.setVisibleXRange(7, chartRange);
                    fatChart.getXAxis().setLabelCount(7);
                    fatChart.moveViewToX(carbChart.getXChartMax());
                    fatChart.invalidate();
                    fatChart.animateX(300);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Falls back to the monthly range and reselects position 1, but does not
                    // scroll.
                    chartRange = 30;
                    chartRangeSpinner.setSelection(1);
                    carbChart.setVisibleXRange(7, chartRange);
                    carbChart.getXAxis().setLabelCount(7);
                    carbChart.invalidate();
                    carbChart.animateX(300);

                    proteinChart.setVisibleXRange(7, chartRange);
                    proteinChart.getXAxis().setLabelCount(7);
                    proteinChart.invalidate();
                    proteinChart.animateX(300);

                    fatChart.setVisibleXRange(7, chartRange);
                    fatChart.getXAxis().setLabelCount(7);
                    fatChart.invalidate();
                    fatChart.animateX(300);
                }
            });

            ArrayList<BarEntry> proteinValues = new ArrayList<>();
            ArrayList<BarEntry> carbValues = new ArrayList<>();
            ArrayList<BarEntry> fatValues = new ArrayList<>();

            // The last positive weight is carried forward to days with no weight recorded. It
            // starts at 0 until the first weighed day, so weights 70, 0, 0, 72 are used as 70, 70,
            // 70, 72.
            int currentWeight = 0;

            for (int x = 0; x < days.size(); x++) {
                Day day = days.get(x);
                float protein = 0f;
                float fat = 0f;
                float carb = 0f;
                // Sums each nutrient over every food in every meal of the day, scaling each food
                // through CalorieCalculator.nutrientAmount.
                for (int m = 0; m < day.getMeals().size(); m++) {
                    ArrayList<Food> foods = day.getMeals().get(m).getFoods();
                    for (int f = 0; f < foods.size(); f++) {
                        Food food = foods.get(f);
                        protein = protein + CalorieCalculator.nutrientAmount(food, food.getProtein());
                        fat = fat + CalorieCalculator.nutrientAmount(food, food.getFat());
                        carb = carb + CalorieCalculator.nutrientAmount(food, food.getCarbohydrate());
                    }
                }

                if (day.getWeight() > 0)
                    currentWeight = day.getWeight();

                // The day's calorie target comes from the program, the carried weight and the
                // date. It is then split into min, target and max amounts for each nutrient,
                // together with the calories consumed.
                DailyNutrition nutrition = CalorieCalculator.calculateDailyNutrition(
                        CalorieCalculator.calculateDailyCalorie(program, currentWeight, day.getDate()),
                        day.getConsumedCalorie());

                // The four stack segments are: up to min, min to target, target to max, and above
                // max. Their sum is always the actual amount, so bar height equals intake. For
                // example, with min 100, target 150, max 200 and carb 170, the third branch gives
                // {100, 50, 20, 0}. Because the comparisons are strict, a carb of exactly 100
                // takes the second branch as {100, 0, 0, 0}.
                if (carb < nutrition.getCarbohydrateMin()) {
                    carbValues.add(new BarEntry(x, new float[]{carb, 0, 0, 0}));
                } else if (carb < nutrition.getCarbohydrate()) {
                    carbValues.add(new BarEntry(x, new float[]{nutrition.getCarbohydrateMin(), carb - nutrition.getCarbohydrateMin(), 0, 0}));
                } else if (carb < nutrition.getCarbohydrateMax()) {
                    carbValues.add(new BarEntry(x, new float[]{nutrition.getCarbohydrateMin(), nutrition.getCarbohydrate() - nutrition.getCarbohydrateMin(), carb - nutrition.getCarbohydrate(), 0}));
                } else {
                    carbValues.add(new BarEntry(x, new float[]{nutrition.getCarbohydrateMin(), nutrition.getCarbohydrate() - nutrition.getCarbohydrateMin(), nutrition.getCarbohydrateMax() - nutrition.getCarbohydrate(), carb - nutrition.getCarbohydrateMax()}));
                }

                // The same four-band split, applied to protein.
                if (protein < nutrition.getProteinMin()) {
                    proteinValues.add(new BarEntry(x, new float[]{protein, 0, 0, 0}));
                } else if (protein < nutrition.getProtein()) {
                    proteinValues.add(new BarEntry(x, new float[]{nutrition.getProteinMin(), protein - nutrition.getProteinMin(), 0, 0}));
                } else if (protein < nutrition.getProteinMax()) {
                    proteinValues.add(new BarEntry(x, new float[]{nutrition.getProteinMin(), nutrition.getProtein() - nutrition.getProteinMin(), protein - nutrition.getProtein(), 0}));
                } else {
                    proteinValues.add(new BarEntry(x, new float[]{nutrition.getProteinMin(), nutrition.getProtein() - nutrition.getProteinMin(), nutrition.getProteinMax() - nutrition.getProtein(), protein - nutrition.getProteinMax()}));
                }

                // The same four-band split, applied to fat.
                if (fat < nutrition.getFatMin()) {
                    fatValues.add(new BarEntry(x, new float[]{fat, 0, 0, 0}));
                } else if (fat < nutrition.getFat()) {
                    fatValues.add(new BarEntry(x, new float[]{nutrition.getFatMin(), fat - nutrition.getFatMin(), 0, 0}));
                } else if (fat < nutrition.getFatMax()) {
                    fatValues.add(new BarEntry(x, new float[]{nutrition.getFatMin(), nutrition.getFat() - nutrition.getFatMin(), fat - nutrition.getFat(), 0}));
                } else {
                    fatValues.add(new BarEntry(x, new float[]{nutrition.getFatMin(), nutrition.getFat() - nutrition.getFatMin(), nutrition.getFatMax() - nutrition.getFat(), fat - nutrition.getFatMax()}));
                }

            }

            // Four stack labels, in the same order as the four segments and the four colors set on
            // each data set.
            String[] legendLabels = {"کم", "مناسب", "زیاد", "خیلی زیاد"};

            BarDataSet proteinDataSet = new BarDataSet(proteinValues, "");
            // Colors are assigned by stack index, so the first color paints the segment below the
            // minimum and the last paints the part above the maximum.
            proteinDataSet.setColors(
                    ContextCompat.getColor(getActivity(), R.color.color_chart_low),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_suitable),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_high),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_very_high));
            proteinDataSet.setStackLabels(legendLabels);

            BarDataSet carbDataSet = new BarDataSet(carbValues, "");
            carbDataSet.setColors(
                    ContextCompat.getColor(getActivity(), R.color.color_chart_low),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_suitable),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_high),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_very_high));
            carbDataSet.setStackLabels(legendLabels);

            BarDataSet fatDataSet = new BarDataSet(fatValues, "");
            fatDataSet.setColors(
                    ContextCompat.getColor(getActivity(), R.color.color_chart_low),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_suitable),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_high),
                    ContextCompat.getColor(getActivity(), R.color.color_chart_very_high));
            fatDataSet.setStackLabels(legendLabels);

            BarData carbData = new BarData(carbDataSet);
            BarData proteinData = new BarData(proteinDataSet);
            BarData fatData = new BarData(fatDataSet);

            proteinDataSet.setValueTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            proteinDataSet.setValueTextSize(10f);
            // Value text is hidden. The typeface and size above only matter if value drawing is
            // turned back on.
            proteinDataSet.setDrawValues(false);

            carbDataSet.setValueTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            carbDataSet.setValueTextSize(10f);
            carbDataSet.setDrawValues(false);

            fatDataSet.setValueTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            fatDataSet.setValueTextSize(10f);
            fatDataSet.setDrawValues(false);

            // The initial window uses the default chartRange of 30 and scrolls toward the end so
            // the latest days are in view. Data is attached afterwards.
            carbChart.setVisibleXRange(7, chartRange);
            carbChart.moveViewToX(carbChart.getXChartMax());
            carbChart.setData(carbData);

            proteinChart.setVisibleXRange(7, chartRange);
            proteinChart.moveViewToX(proteinChart.getXChartMax());
            proteinChart.setData(proteinData);

            fatChart.setVisibleXRange(7, chartRange);
            fatChart.moveViewToX(proteinChart.getXChartMax());
            fatChart.setData(fatData);

            // One formatter is shared by all three charts, since their x values are the same day
            // indices.
            ValueFormatter formatter = new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {

                    // The x value is truncated to an index into days.
                    int index = (int) value;

                    try {
                        CalendarDate date = days.get(index).getDate();
                        // First day of the year shows the year instead of the date
                        if (date.getMonth() == 1 && date.getDay() == 1) {
                            return date.getYear() + "";
                        }
                        // Drops the first five characters of the short date. An index outside
                        // days, or any other failure, falls through to the catch and gives an
                        // empty label.
                        return date.getShortDate().substring(5);
                    } catch (Exception ex) {
                        return "";
                    }
                }
            };

            // Styling runs after setData, and each call ends with invalidate so the chart redraws
            // with both data and style.
            styleChart(carbChart, formatter);
            styleChart(proteinChart, formatter);
            styleChart(fatChart, formatter);
        }
    }

}
