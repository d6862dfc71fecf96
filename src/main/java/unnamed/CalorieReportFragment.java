/*
 * Shows a report of daily net calories (gained minus consumed) for the Day list passed to setDays.
 * The report is a scrollable stacked bar chart plus average texts for the last week, the last
 * month and all counted days. onCreateView inflates the layout and keeps it in the view field.
 * onActivityCreated then binds the widgets, builds the chart only when days is non-empty, and
 * always fills the averages. The program's goal weight and the settings' monthly weight change
 * flag pick one of three stack layouts, each with its own colors, legend labels and threshold
 * lines, and a spinner changes how many days are visible at once.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.util.ArrayList;

public class CalorieReportFragment extends Fragment {
    /**
     * Evaluated once, when the fragment object is constructed and before any lifecycle callback
     * runs; program is read from these settings at that same moment.
     */
    public AppSettings settings = AppSettings.getInstance(getActivity());
    public Program program = settings.getProgram();
    /**
     * Root view from onCreateView. onActivityCreated reads it, so it relies on the framework
     * calling onCreateView first.
     */
    public View view;

    public TextView week;
    public TextView month;
    public TextView all;

    public TextView description;

    /**
     * Widest visible chart span in days. The spinner listener rewrites it, and the initial chart
     * setup uses this default of 30.
     */
    public int rangeDays = 30;
    /**
     * Starts empty, so if setDays is not called before onActivityCreated, no chart is built and
     * every average shows 0. Chart x value i stands for days.get(i), and the averaging loop treats
     * the last element as the newest day.
     */
    public ArrayList<Day> days = new ArrayList<>();
    public AppCompatSpinner chartRangeSpinner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment framework adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_report_calorie, container, false);
        this.view = view;
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initBackButton(view);

        week = view.findViewById(R.id.text_view_week);
        month = view.findViewById(R.id.text_view_month);
        all = view.findViewById(R.id.text_view_all);
        description = view.findViewById(R.id.text_view_description);
        chartRangeSpinner = view.findViewById(R.id.spinner_chart_range);
        // Four entries whose positions 0 to 3 the listener below maps to 7, 30 and 90 days, and
        // then to the whole list.
        ArrayList<String> rangeSpinnerData = new ArrayList<>();
        rangeSpinnerData.add("هفتگی");
        rangeSpinnerData.add("ماهیانه");
        rangeSpinnerData.add("3 ماه");
        rangeSpinnerData.add("همه");
        chartRangeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_range_item, rangeSpinnerData));

        // Counts the days that have positive gained calories, but only in the averaging loop at
        // the end of this method.
        int daysCount = 0;

        // The chart, the spinner listener and the threshold lines are set up only when there is
        // data. With an empty list the spinner still has its items but no listener.
        if (days.size() > 0) {
            final BarChart chart = view.findViewById(R.id.chart);

            chartRangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // Positions 0, 1 and 2 give 7, 30 and 90; any other position gives the whole
                    // list. The visible maximum is capped by the list size, so with 40 days,
                    // choosing 90 shows at most 40.
                    rangeDays = position == 0 ? 7 : position == 1 ? 30 : position == 2 ? 90 : days.size();
                    chart.setVisibleXRange(7, Math.min(rangeDays, days.size()));
                    // Scrolls to the highest x value so that the newest day stays at the right
                    // edge after the range changes.
                    chart.moveViewToX(chart.getXChartMax());
                    chart.invalidate();
                    chart.animateX(300);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Falls back to the monthly choice, because position 1 is the one
                    // onItemSelected maps to 30.
                    rangeDays = 30;
                    chartRangeSpinner.setSelection(1);
                    chart.setVisibleXRange(7, Math.min(rangeDays, days.size()));
                    chart.invalidate();
                    chart.animateX(300);
                }
            });

            // each day's net calorie is split into stacked segments by the program's thresholds
            ArrayList<BarEntry> values = new ArrayList<>();
            float min = 0;

            // A goal weight above 0 picks a four-segment stack; otherwise the stack has three
            // segments and uses only the maintain threshold. The same three-way choice is repeated
            // for colors and for threshold lines below, and all three must stay in step.
            if (program.getGoalWeight() > 0) {

                if (settings.hasMonthlyWeightChange()) {

                    // Layout A: segment 0 holds a non-positive net, then come up to maintain,
                    // maintain to daily, and above daily. In every branch the segments of one
                    // entry add up to netCalorie. With maintain 2000 and daily 2500, net 2800
                    // gives {0, 2000, 500, 300}, net 2200 gives {0, 2000, 200, 0} and net -300
                    // gives {-300, 0, 0, 0}.
                    for (int i = 0; i < days.size(); i++) {
                        // Gained minus consumed calories for the day. A zero or negative net is
                        // drawn as a single downward segment.
                        int netCalorie = days.get(i).getGainedCalorie() - days.get(i).getConsumedCalorie();

                        if (netCalorie > program.getDailyCalorie()) {
                            float[] stacks = new float[]{0, program.getMaintainCalorie(), program.getDailyCalorie() - program.getMaintainCalorie(), netCalorie - program.getDailyCalorie()};
                            // x is the list index i, which the axis formatter later maps back to
                            // days.get(i).
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else if (netCalorie > program.getMaintainCalorie()) {
                            float[] stacks = new float[]{0, program.getMaintainCalorie(), netCalorie - program.getMaintainCalorie(), 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else if (netCalorie > 0) {
                            float[] stacks = new float[]{0, netCalorie, 0, 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else {
                            float[] stacks = new float[]{netCalorie, 0, 0, 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);
                            if (netCalorie < min) min = netCalorie;
                        }


                    }
                } else {

                    // Layout B tests the thresholds in the other order, maintain first and then
                    // daily. Its segments run up to daily, daily to maintain, and above maintain.
                    // With daily 2000 and maintain 2500, net 2700 gives {0, 2000, 500, 200} and
                    // net 2300 gives {0, 2000, 300, 0}.
                    for (int i = 0; i < days.size(); i++) {
                        int netCalorie = days.get(i).getGainedCalorie() - days.get(i).getConsumedCalorie();

                        if (netCalorie > program.getMaintainCalorie()) {
                            float[] stacks = new float[]{0, program.getDailyCalorie(), program.getMaintainCalorie() - program.getDailyCalorie(), netCalorie - program.getMaintainCalorie()};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else if (netCalorie > program.getDailyCalorie()) {
                            float[] stacks = new float[]{0, program.getDailyCalorie(), netCalorie - program.getDailyCalorie(), 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else if (netCalorie > 0) {
                            float[] stacks = new float[]{0, netCalorie, 0, 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);

                        } else {
                            float[] stacks = new float[]{netCalorie, 0, 0, 0};
                            BarEntry barEntry = new BarEntry(i, stacks);
                            values.add(barEntry);
                            if (netCalorie < min) min = netCalorie;
                        }


                    }

                }
            } else {

                // Layout C has three segments: a non-positive net, up to maintain, and above
                // maintain. With maintain 2000, net 2300 gives {0, 2000, 300} and net 900 gives
                // {0, 900, 0}.
                for (int i = 0; i < days.size(); i++) {
                    int netCalorie = days.get(i).getGainedCalorie() - days.get(i).getConsumedCalorie();

                    if (netCalorie > program.getMaintainCalorie()) {
                        float[] stacks = new float[]{0, program.getMaintainCalorie(), netCalorie - program.getMaintainCalorie()};
                        BarEntry barEntry = new BarEntry(i, stacks);
                        values.add(barEntry);

                    } else if (netCalorie > 0) {
                        float[] stacks = new float[]{0, netCalorie, 0};
                        BarEntry barEntry = new BarEntry(i, stacks);
                        values.add(barEntry);

                    } else {
                        float[] stacks = new float[]{netCalorie, 0, 0};
                        BarEntry barEntry = new BarEntry(i, stacks);
                        values.add(barEntry);
                        if (netCalorie < min) min = netCalorie;
                    }


                }

            }


            BarDataSet barDataSet = new BarDataSet(values, "");
            barDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            barDataSet.setHighlightEnabled(false);

            // Colors and stack labels are given one per segment, in the same order as the stack
            // arrays built above: four for layouts A and B, and three for layout C.
            if (program.getGoalWeight() > 0) {

                if (settings.hasMonthlyWeightChange()) {


                    barDataSet.setColors(ContextCompat.getColor(getActivity(), R.color.redLight), ContextCompat.getColor(getActivity(), R.color.blueLight), ContextCompat.getColor(getActivity(), R.color.greenLight), ContextCompat.getColor(getActivity(), R.color.yellowLight));
                    barDataSet.setStackLabels(new String[]{"اخطار کاهش وزن", "کمتر از هدف", "محدوده مناسب", "دریافتی بیش از حد"});

                } else {

                    barDataSet.setColors(ContextCompat.getColor(getActivity(), R.color.blueLight), ContextCompat.getColor(getActivity(), R.color.greenLight), ContextCompat.getColor(getActivity(), R.color.yellowLight), ContextCompat.getColor(getActivity(), R.color.redLight));
                    barDataSet.setStackLabels(new String[]{"کالری فعالیت", "کالری مجاز", "بیش از حد مجاز", "اخطار افزایش وزن"});

                }
            } else {

                barDataSet.setColors(ContextCompat.getColor(getActivity(), R.color.blueLight), ContextCompat.getColor(getActivity(), R.color.greenLight), ContextCompat.getColor(getActivity(), R.color.redLight));
                barDataSet.setStackLabels(new String[]{"کالری فعالیت", "کالری مجاز", "بیش از حد مجاز"});

            }
            barDataSet.setValueTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            barDataSet.setValueTextSize(10);
            barDataSet.setDrawValues(false);


            BarData barData = new BarData(barDataSet);

            // Shows between 7 and rangeDays days at once (30 at this point), then scrolls to the
            // highest x so that the newest days appear first.
            chart.setData(barData);
            chart.setVisibleXRange(7, rangeDays);
            chart.moveViewToX(chart.getXChartMax());


            // Axis values are list indices, and each label is built from that day's date.
            ValueFormatter formatters = new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {

                    try {
                        CalendarDate calendar = days.get((int) value).getDate();
                        // The first day of month 1 shows the year; every other day shows the short
                        // date from its sixth character on.
                        return calendar.getMonth() == 1 && calendar.getDay() == 1 ? "" + calendar.getYear() : calendar.getShortDate().substring(5);
                    } catch (Exception e) {
                        return "";
                    }
                }
            };


            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            // A granularity of 1 keeps x labels on whole indices, so each label matches one day.
            xAxis.setGranularity(1);
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(formatters);
            xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            xAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            yAxis.setDrawGridLines(true);
            yAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteTransparent));
            yAxis.setLabelCount(7);
            yAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            yAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.colorWhiteTransparent));

            // Horizontal threshold lines labelled with their calorie value. Each line's color
            // matches a segment bounded by that threshold in the chosen layout, for example blue
            // for the up-to-maintain segment in layout A and red for the above-maintain segment in
            // layouts B and C.
            if (program.getGoalWeight() > 0) {
                if (settings.hasMonthlyWeightChange()) {
                    LimitLine ll1 = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                    ll1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    ll1.setLineColor(ContextCompat.getColor(getActivity(), R.color.blueLight));
                    ll1.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
                    ll1.setTextSize(10);
                    yAxis.addLimitLine(ll1);

                    LimitLine ll2 = new LimitLine(program.getDailyCalorie(), program.getDailyCalorie() + " کالری");
                    ll2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    ll2.setLineColor(ContextCompat.getColor(getActivity(), R.color.greenLight));
                    ll2.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
                    ll2.setTextSize(10);
                    yAxis.addLimitLine(ll2);
                } else {
                    LimitLine ll1 = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                    ll1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    ll1.setLineColor(ContextCompat.getColor(getActivity(), R.color.redLight));
                    ll1.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
                    ll1.setTextSize(10);
                    yAxis.addLimitLine(ll1);

                    LimitLine ll2 = new LimitLine(program.getDailyCalorie(), program.getDailyCalorie() + " کالری");
                    ll2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                    ll2.setLineColor(ContextCompat.getColor(getActivity(), R.color.greenLight));
                    ll2.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
                    ll2.setTextSize(10);
                    yAxis.addLimitLine(ll2);
                }
            } else {
                LimitLine ll1 = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                ll1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                ll1.setLineColor(ContextCompat.getColor(getActivity(), R.color.redLight));
                ll1.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
                ll1.setTextSize(10);
                yAxis.addLimitLine(ll1);
            }

            // Only the left axis carries labels and threshold lines; the right axis is hidden.
            chart.getAxisRight().setEnabled(false);
            chart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            chart.getLegend().setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            chart.getLegend().setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, getActivity()));
            chart.getLegend().setTextSize(10);
            chart.getDescription().setEnabled(false);
            chart.invalidate();
        }

        int weekSum = 0;
        int monthSum = 0;
        int allSum = 0;


        // Walks backwards from the end of the list and counts only days whose gained calories are
        // above 0. The first 7 counted days go into the week sum and the first 30 into the month
        // sum, so skipped days make these windows span more list entries. For example, if the last
        // 2 entries have 0 gained, the week sum covers the next 7 counted days before them.
        for (int i = days.size() - 1; i >= 0; i--) {

            if (days.get(i).getGainedCalorie() > 0) {
                int calorie = days.get(i).getGainedCalorie() - days.get(i).getConsumedCalorie();
                if (daysCount < 7) {
                    weekSum += calorie;
                }
                if (daysCount < 30) {
                    monthSum += calorie;
                }
                allSum += calorie;

                daysCount++;
            }
        }

        week.setTextSize(20f);
        month.setTextSize(20f);
        all.setTextSize(20f);

        // The week and month sums are divided by the counted days, at most 7 and 30. For
        // example, 3 counted days summing 6000 show 2000.
        week.setText(String.format("میانگین هفته : %d کالری", (weekSum / Math.max(1, Math.min(daysCount, 7)))));
        month.setText(String.format("میانگین ماه : %d کالری", (monthSum / Math.max(1, Math.min(daysCount, 30)))));
        // With no counted days the divisor becomes 1, so all three averages show 0. Integer
        // division truncates, so 6001 over 3 days shows 2000.
        all.setText(String.format("میانگین کل : %d کالری", (allSum / (daysCount != 0 ? daysCount : 1))));


        description.setText("");

    }

    /**
     * Needs a toolbar that contains the back button inside view. A click finishes the activity
     * hosting this fragment, which is looked up at click time.
     */
    public final void initBackButton(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppCompatImageButton button = toolbar.findViewById(R.id.button_back);
        button.setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Replaces the list reference. The chart is built from it only in onActivityCreated, so a
     * later call does not rebuild the bars, though the spinner listener and the axis labels read
     * the field each time they run.
     */
    public void setDays(ArrayList<Day> days) {
        this.days = days;
    }
}
