/*
 * Pager adapter that shows one page per WeightCalorieProgress constant: a line chart of recorded
 * weights and a stacked bar chart of each day's net calories, measured against the program's
 * maintain and daily calorie levels. instantiateItem inflates a page, stores its chart and
 * empty-state views in fields, and then calls the matching populate method, so those methods
 * depend on that page having been built first. Days, program and settings are read once, at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import ir.brarimex.apps.calorietracker.ProgressActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;
import ir.brarimex.apps.calorietracker.models.WeightCalorieProgress;

import java.util.ArrayList;
import java.util.List;

public class ProgressPagerAdapter extends PagerAdapter implements View.OnClickListener {
    public Context context;
    /**
     * Set to true after a weight page with data is built and to false after a calorie page with
     * data; it keeps the initial true until then.
     */
    public boolean isWeightPage = true;
    public AppSettings dataHelper;
    /**
     * Read once, in the constructor; later program changes appear only in a new adapter.
     */
    public Program program;
    public boolean showTitle;
    /**
     * Chart x positions are indices into this list, or into the trimmed calorie list.
     */
    public ArrayList<Day> days;
    /**
     * These views are assigned only when the matching page is instantiated; the populate methods
     * dereference them and must not run before then.
     */
    public LineChart weightChart;
    public BarChart calorieChart;
    public TextView noWeightText;
    public TextView noCalorieText;

    public ProgressPagerAdapter(Context context, boolean showTitle, ArrayList<Day> days) {
        this.context = context;
        this.showTitle = showTitle;
        this.days = days;
        dataHelper = AppSettings.getInstance(context);
        this.program = dataHelper.getProgram();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, because instantiateItem returns the inflated
        // layout itself as the page key.
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows the enum, and each position indexes values(), so reordering the
        // constants reorders the pages.
        return WeightCalorieProgress.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        WeightCalorieProgress progress = WeightCalorieProgress.values()[position];
        return context.getString(progress.getTitleResId());
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, so that the same view can be
     * returned as the key later passed to destroyItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeightCalorieProgress progress = WeightCalorieProgress.values()[position];
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context)
                .inflate(progress.getLayoutResId(), container, false);
        container.addView(layout);
        // Branches are chosen by layout resource; an enum constant with any other layout gets no
        // chart, only the title handling below.
        if (progress.getLayoutResId() == R.layout.layout_progress_weight) {
            noWeightText = layout.findViewById(R.id.text_view_no_weight);
            weightChart = layout.findViewById(R.id.chart);
            // With no days the chart is left unpopulated and the layout shows as inflated.
            // Exceptions from populating are printed and swallowed, so the page is still returned.
            if (days.size() > 0) {
                try {
                    populateWeightChart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isWeightPage = true;
            }
        }
        if (progress.getLayoutResId() == R.layout.layout_progress_calorie) {
            // Both layouts use the same chart id, and the field type decides the cast, so the
            // calorie layout's chart view has to be a BarChart.
            calorieChart = layout.findViewById(R.id.chart);
            noCalorieText = layout.findViewById(R.id.text_view_no_calorie);
            if (days.size() > 0) {
                try {
                    populateCalorieChart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isWeightPage = false;
            }
        }
        // With showTitle false, every page layout must contain view_pager_title; otherwise the
        // lookup returns null and setVisibility throws.
        if (!showTitle) {
            TextView viewPagerTitle = layout.findViewById(R.id.view_pager_title);
            viewPagerTitle.setVisibility(View.GONE);
        }
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Removes the same root view that instantiateItem added and returned.
        container.removeView((View) view);
    }

    @Override
    public void onClick(View v) {
        // Only the more-weight button reacts; clicks from any other view id are ignored.
        if (v.getId() == R.id.button_more_weight) {
            Intent intent = new Intent(context, ProgressActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Builds the calorie bar chart from each day's net value, gained minus consumed. Every bar is
     * a stack whose segments sum to that net value and split at the program's maintain and daily
     * levels. The segment layout depends on whether a goal weight is set and whether the settings
     * report a monthly weight change.
     */
    public final void populateCalorieChart() {
        List<Day> list = days;
        // With 30 or more days, only 29 are kept, collected from the end so they run newest first.
        // For example, 40 days gives indices 39 down to 11, and exactly 30 gives 29 down to 1.
        // Fewer than 30 days are charted in their given order.
        if (days.size() >= 30) {
            list = new ArrayList<>();
            for (int i = days.size() - 1; i >= 0; i--) {
                if (i > days.size() - 30) {
                    list.add(days.get(i));
                }
                if (i <= days.size() - 30) {
                    break;
                }
            }
        }

        if (list.size() > 0) {

            noCalorieText.setVisibility(View.GONE);

            List<BarEntry> barEntries = new ArrayList<>();
            float lowestNetCalorie = 0;
            if (program.getGoalWeight() > 0) {
                // The stack is [below zero, up to maintain, maintain to daily, above daily], which
                // assumes daily is above maintain. For example, maintain 2000, daily 2500 and net
                // 2800 give {0, 2000, 500, 300}.
                if (dataHelper.hasMonthlyWeightChange()) {
                    for (int i = 0; i < list.size(); i++) {
                        int totalCalorie = list.get(i).getGainedCalorie() - list.get(i).getConsumedCalorie();
                        if (totalCalorie > program.getDailyCalorie()) {
                            float[] stackedBarValues = {0.0f, program.getMaintainCalorie(), program.getDailyCalorie() - program.getMaintainCalorie(), totalCalorie - program.getDailyCalorie()};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else if (totalCalorie > program.getMaintainCalorie()) {
                            float[] stackedBarValues = {0.0f, program.getMaintainCalorie(), totalCalorie - program.getMaintainCalorie(), 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else if (totalCalorie > 0) {
                            float[] stackedBarValues = {0.0f, totalCalorie, 0.0f, 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else {
                            // A zero or negative net goes wholly into the first segment, so the
                            // bar extends below the axis; for example, net -300 gives {-300, 0, 0,
                            // 0}.
                            float[] stackedBarValues = {totalCalorie, 0.0f, 0.0f, 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                            if (totalCalorie < lowestNetCalorie) {
                                lowestNetCalorie = totalCalorie;
                            }
                        }
                    }
                } else {
                    // Mirror layout with daily below maintain: [below zero, up to daily, daily to
                    // maintain, above maintain]. For example, daily 1800 and maintain 2000 give
                    // {0, 1800, 200, 200} for net 2200 and {0, 1800, 100, 0} for net 1900.
                    for (int i = 0; i < list.size(); i++) {
                        int totalCalorie = list.get(i).getGainedCalorie() - list.get(i).getConsumedCalorie();
                        if (totalCalorie > program.getMaintainCalorie()) {
                            float[] stackedBarValues = {0.0f, program.getDailyCalorie(), program.getMaintainCalorie() - program.getDailyCalorie(), totalCalorie - program.getMaintainCalorie()};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else if (totalCalorie > program.getDailyCalorie()) {
                            float[] stackedBarValues = {0.0f, program.getDailyCalorie(), totalCalorie - program.getDailyCalorie(), 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else if (totalCalorie > 0) {
                            float[] stackedBarValues = {0.0f, totalCalorie, 0.0f, 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                        } else {
                            float[] stackedBarValues = {totalCalorie, 0.0f, 0.0f, 0.0f};
                            barEntries.add(new BarEntry(i, stackedBarValues));
                            if (totalCalorie < lowestNetCalorie) {
                                lowestNetCalorie = totalCalorie;
                            }
                        }
                    }
                }
            } else {
                // Without a goal weight the stack has three segments split only at maintain; for
                // example, maintain 2000 and net 2300 give {0, 2000, 300}.
                for (int i = 0; i < list.size(); i++) {
                    int totalCalorie = list.get(i).getGainedCalorie() - list.get(i).getConsumedCalorie();
                    if (totalCalorie > program.getMaintainCalorie()) {
                        float[] stackedBarValues = {0.0f, program.getMaintainCalorie(), totalCalorie - program.getMaintainCalorie()};
                        barEntries.add(new BarEntry(i, stackedBarValues));
                    } else if (totalCalorie > 0) {
                        float[] stackedBarValues = {0.0f, totalCalorie, 0.0f};
                        barEntries.add(new BarEntry(i, stackedBarValues));
                    } else {
                        float[] stackedBarValues = {totalCalorie, 0.0f, 0.0f};
                        barEntries.add(new BarEntry(i, stackedBarValues));
                        if (totalCalorie < lowestNetCalorie) {
                            lowestNetCalorie = totalCalorie;
                        }
                    }
                }
            }

            Log.d("TAG_COUNTER", "calorieChart: " + barEntries.size());
            BarDataSet dataSet = new BarDataSet(barEntries, "");
            // setColors below replaces this single colour in every branch. Colours and stack
            // labels are matched to segments by position, so the first of each styles the
            // below-zero segment.
            dataSet.setColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
            if (program.getGoalWeight() > 0) {
                if (dataHelper.hasMonthlyWeightChange()) {
                    dataSet.setColors(ContextCompat.getColor(context, R.color.redLight), ContextCompat.getColor(context, R.color.blueLight), ContextCompat.getColor(context, R.color.greenLight), ContextCompat.getColor(context, R.color.yellowLight));
                    dataSet.setStackLabels(new String[]{"اخطار کاهش وزن", "کمتر از هدف", "محدوده مناسب", "دریافتی بیش از حد"});

                } else {
                    dataSet.setColors(ContextCompat.getColor(context, R.color.blueLight), ContextCompat.getColor(context, R.color.greenLight), ContextCompat.getColor(context, R.color.yellowLight), ContextCompat.getColor(context, R.color.redLight));
                    dataSet.setStackLabels(new String[]{"کالری فعالیت", "کالری مجاز", "بیش از حد مجاز", "اخطار افزایش وزن"});

                }
            } else {
                dataSet.setColors(ContextCompat.getColor(context, R.color.blueLight), ContextCompat.getColor(context, R.color.greenLight), ContextCompat.getColor(context, R.color.redLight));
                dataSet.setStackLabels(new String[]{"کالری فعالیت", "کالری مجاز", "بیش از حد مجاز"});

            }
            dataSet.setValueTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
            dataSet.setValueTextSize(10f);
            dataSet.setDrawValues(false);
            BarData data = new BarData(dataSet);
            calorieChart.setData(data);
            // Final copy for the anonymous formatter. Labels index this trimmed list rather than
            // days, so they line up with the bar x positions.
            final List<Day> labelDays = list;
            ValueFormatter formatter = new ValueFormatter() {

                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // The float x value is truncated to an index. An index out of range, or a date
                    // string shorter than five characters, yields an empty label instead of an
                    // exception.
                    int position = (int) value;
                    try {
                        return labelDays.get(position).getDate().getShortDate().substring(5);
                    } catch (Exception e) {
                        return "";
                    }
                }
            };
            XAxis xAxis = calorieChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
            // Granularity 1 keeps labels on whole indices so that each maps to one bar; about
            // seven labels are drawn.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(formatter);
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
            xAxis.setGridColor(ContextCompat.getColor(context, R.color.colorTransparent));

            YAxis leftAxis = calorieChart.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
            leftAxis.setDrawGridLines(false);
            leftAxis.setGridColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
            leftAxis.setLabelCount(7);
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
            leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
            // Horizontal reference lines sit at the maintain and daily levels, each captioned with
            // its number and a unit word. Without a goal weight, only the maintain line is added.
            if (program.getGoalWeight() > 0) {
                if (dataHelper.hasMonthlyWeightChange()) {
                    LimitLine maintainLine = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                    maintainLine.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
                    maintainLine.setLineColor(ContextCompat.getColor(context, R.color.blueLight));
                    maintainLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                    maintainLine.setTextSize(10f);
                    leftAxis.addLimitLine(maintainLine);
                    LimitLine dailyLine = new LimitLine(program.getDailyCalorie(), program.getDailyCalorie() + " کالری");
                    dailyLine.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
                    dailyLine.setLineColor(ContextCompat.getColor(context, R.color.greenLight));
                    dailyLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                    dailyLine.setTextSize(10f);
                    leftAxis.addLimitLine(dailyLine);
                } else {
                    LimitLine maintainLine = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                    maintainLine.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
                    maintainLine.setLineColor(ContextCompat.getColor(context, R.color.redLight));
                    maintainLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                    maintainLine.setTextSize(10f);
                    leftAxis.addLimitLine(maintainLine);
                    LimitLine dailyLine = new LimitLine(program.getDailyCalorie(), program.getDailyCalorie() + " کالری");
                    dailyLine.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
                    dailyLine.setLineColor(ContextCompat.getColor(context, R.color.greenLight));
                    dailyLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                    dailyLine.setTextSize(10f);
                    leftAxis.addLimitLine(dailyLine);
                }
            } else {
                LimitLine maintainLine = new LimitLine(program.getMaintainCalorie(), program.getMaintainCalorie() + " کالری");
                maintainLine.setTextColor(ContextCompat.getColor(context, R.color.colorCalorieChartElement));
                maintainLine.setLineColor(ContextCompat.getColor(context, R.color.redLight));
                maintainLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                maintainLine.setTextSize(10f);
                leftAxis.addLimitLine(maintainLine);
            }

            // Only the left axis carries value labels.
            YAxis rightAxis = calorieChart.getAxisRight();
            rightAxis.setEnabled(false);

            // The legend at the top centre lists the stack labels set above.
            calorieChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            calorieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            calorieChart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark));
            calorieChart.getLegend().setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
            calorieChart.getLegend().setTextSize(10f);


            calorieChart.setPinchZoom(false);
            calorieChart.setDoubleTapToZoomEnabled(false);
            // With touch disabled the chart is display-only, so tapping or zooming has no effect.
            calorieChart.setTouchEnabled(false);
            calorieChart.getDescription().setEnabled(false);

            // Redraws with the new data, axes and limit lines.
            calorieChart.invalidate();

        } else {
            // An empty list shows the no-calorie text; the chart is left with whatever data it
            // already had.
            noCalorieText.setVisibility(View.VISIBLE);
        }

        for (int i = days.size() - 1; i >= 0; i--) {
            int gainedCalorie = days.get(i).getGainedCalorie();
            int consumedCalorie = days.get(i).getConsumedCalorie();
            float percentage = ((float) (days.size() - i) / (float) days.size()) * 100;
        }
    }

    /**
     * Plots weights as a line over indices into days, in list order. Days with a weight become
     * visible points. Days without one go into a transparent series at the last weight seen, so
     * the x axis still spans every day.
     */
    public final void populateWeightChart() {
        if (days.size() > 0) {
            List<Entry> yValues = new ArrayList<>();
            List<Entry> yValuesGap = new ArrayList<>();

            float lastKnownWeight = 0;
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i).getWeight() > 0) {
                    // The stored weight is divided by 1000; for example, 72500 becomes 72.5.
                    // lastKnownWeight stays 0 until the first weighed day, so leading gaps sit at
                    // 0.
                    lastKnownWeight = (float) days.get(i).getWeight() / 1000;
                    yValues.add(new Entry(i, (float) days.get(i).getWeight() / 1000));
                } else {
                    yValuesGap.add(new Entry(i, lastKnownWeight));
                }
            }
            // A line needs at least two weighed days. With one or none, the empty-state text shows
            // and the chart is hidden but keeps its layout space.
            if (yValues.size() > 1) {
                noWeightText.setVisibility(View.GONE);
                weightChart.setVisibility(View.VISIBLE);

                // transparent data set for the days without a weight entry
                LineDataSet lineDataSetGap = new LineDataSet(yValuesGap, "");

                lineDataSetGap.setColor(ContextCompat.getColor(context, R.color.colorTransparent));
                lineDataSetGap.setDrawHighlightIndicators(false);
                lineDataSetGap.setDrawFilled(false);
                lineDataSetGap.setDrawValues(false);
                lineDataSetGap.setLineWidth(0f);
                lineDataSetGap.setCircleRadius(0f);
                lineDataSetGap.setCircleColor(ContextCompat.getColor(context, R.color.colorTransparent));
                lineDataSetGap.setCircleHoleRadius(0f);

                LineData lineDataGap = new LineData(lineDataSetGap);
                weightChart.setData(lineDataGap);


                LineDataSet lineDataSet1 = new LineDataSet(yValues, "");

                lineDataSet1.setColor(ContextCompat.getColor(context, R.color.colorWeightChart));
                lineDataSet1.setDrawHighlightIndicators(false);
                lineDataSet1.setDrawFilled(false);
                lineDataSet1.setDrawValues(false);
                lineDataSet1.setLineWidth(4f);
                lineDataSet1.setCircleRadius(6f);
                lineDataSet1.setCircleColor(ContextCompat.getColor(context, R.color.colorWeightChart));
                lineDataSet1.setCircleHoleRadius(8f);

                // This data replaces the gap-only data set above. The gap series is listed first,
                // and both series share the same x indices into days.
                LineData lineData = new LineData(lineDataSetGap, lineDataSet1);
                weightChart.setData(lineData);
                ValueFormatter formatter = new ValueFormatter() {

                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        int position = (int) value;
                        try {
                            // Labels index days directly, matching the entry x values; a bad index
                            // or a short date string gives an empty label.
                            return days.get(position).getDate().getShortDate().substring(5);
                        } catch (Exception e) {
                            return "";
                        }
                    }
                };

                XAxis xAxis = weightChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(7);
                xAxis.setValueFormatter(formatter);
                xAxis.setTextColor(ContextCompat.getColor(context, R.color.colorWeightChart));
                xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.colorTransparent));

                YAxis leftAxis = weightChart.getAxisLeft();
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                leftAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
                // Dashed horizontal grid lines with dash length 5, gap 5 and phase 5.
                leftAxis.setDrawGridLines(true);
                leftAxis.setGridColor(ContextCompat.getColor(context, R.color.colorWhiteTransparent));
                leftAxis.enableGridDashedLine(5f, 5f, 5f);
                leftAxis.setLabelCount(7);
                leftAxis.setTextColor(ContextCompat.getColor(context, R.color.colorWeightChart));
                leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.colorWhiteTransparent));
                YAxis rightAxis = weightChart.getAxisRight();
                rightAxis.setEnabled(false);

                weightChart.getDescription().setEnabled(false);
                // The legend is hidden because both series have empty labels and only one of them
                // is visible.
                weightChart.getLegend().setEnabled(false);
                weightChart.setHighlightPerTapEnabled(false);
                weightChart.setPinchZoom(false);
                weightChart.setDoubleTapToZoomEnabled(false);
                weightChart.setTouchEnabled(false);

                weightChart.invalidate();


            } else {
                noWeightText.setVisibility(View.VISIBLE);
                weightChart.setVisibility(View.INVISIBLE);
            }

        }
    }



}
