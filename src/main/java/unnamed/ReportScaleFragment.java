/*
 * Shows a weight history: a recycler list of the days that have a recorded weight and a line chart
 * of weights in kilograms by day index. setDays must supply the days before the view is created,
 * because setupViews reads both days and weightDays. The chart holds two series: an invisible one
 * that carries the last known weight across unweighed days, and a visible one of weighed days. A
 * spinner sets the visible range. A goal line is added from the saved program. The marker shows
 * the day's photo, weight, date and change since the previous weighing, using the previousWeights
 * map built while the entries are assembled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.ReportingActivity;
import ir.brarimex.apps.calorietracker.models.Day;
import ir.brarimex.apps.calorietracker.models.Program;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportScaleFragment extends Fragment {

    public RecyclerView recyclerView;
    public Context context;
    public FloatingActionButton fab;
    public ArrayList<Day> days;
    public AppCompatSpinner rangeSpinner;
    /**
     * Number of days shown at once; 30 matches spinner position 1, which is selected by default.
     */
    public int rangeDays = 30;
    /**
     * Maps a day index to the weight in grams of the last earlier weighed day; the first weighing
     * has no entry.
     */
    public final Map<Integer,Integer> previousWeights = new HashMap<>();



    /**
     * Days with a positive weight, appended by setDays; this is the list the recycler view shows.
     */
    public ArrayList<Day> weightDays=new ArrayList<>();

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppCompatImageButton backButton = toolbar.findViewById(R.id.button_back);
        backButton.setOnClickListener(v -> {
            // context is only set between onAttach and onDestroyView, so the back button does
            // nothing outside that window.
            if (context != null) getActivity().finish();
        });
    }

    public final void setupViews(View view) {


        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(v -> {
            WeightBottomSheet bottomSheet = new WeightBottomSheet();
            // The host activity must be a ReportingActivity, or this cast throws.
            bottomSheet.setActivities(null, (ReportingActivity) context);
            bottomSheet.show(getActivity().getSupportFragmentManager(), bottomSheet.getTag());

        });

        recyclerView=view.findViewById(R.id.recycler_view);
        // The third argument reverses the layout, so adapter position 0 is drawn at the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);



        rangeSpinner=view.findViewById(R.id.spinner_chart_range);
        ArrayList<String> rangeItems=new ArrayList<>();
        rangeItems.add("هفتگی");
        rangeItems.add("ماهیانه");
        rangeItems.add("3 ماه");
        rangeItems.add("همه");

        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<>(context, R.layout.spinner_range_item,rangeItems);

        rangeSpinner.setAdapter(adapterSpinner);
        rangeSpinner.setSelection(1);

        RecyclerWeightAdapter adapter = new RecyclerWeightAdapter((ReportingActivity) context, weightDays);
        recyclerView.setAdapter(adapter);


        // With no days, the spinner gets no listener and the chart is never filled.
        if (days != null&& days.size()>0) {

        LineChart chart = view.findViewById(R.id.chart);

        rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 map to 7, 30 and 90 days, then all days. For example, with 50
                // days, position 2 gives 90, and the visible maximum below becomes min(90, 50) =
                // 50.
                rangeDays = position == 0 ? 7 : position == 1 ? 30 : position == 2 ? 90 : days.size();

                chart.setVisibleXRange(7, Math.min(rangeDays, days.size()));
                // Scrolling to the largest x keeps the most recent day in view after a range
                // change.
                chart.moveViewToX(chart.getXChartMax());
                chart.animateX(300);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the range falls back to the default month view.
                rangeDays = 30;
                rangeSpinner.setSelection(1);
                chart.setVisibleXRange(7, Math.min(rangeDays, days.size()));
                chart.moveViewToX(chart.getXChartMax());
                chart.animateX(300);
            }
        });

            List<Entry> entries = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            float lastWeightKg=0.0f;
            int lastWeightGrams=0;
            // Cleared so that a rebuild does not keep pairs from an earlier list.
            previousWeights.clear();
            // Trace for weights 0, 70000, 0, 71500 grams: index 0 goes to lineEntries at 0 kg,
            // index 1 to entries at 70.0, index 2 to lineEntries at 70.0, and index 3 to entries
            // at 71.5 with previousWeights {3: 70000}.
            for(int i=0;i<days.size();i++){
                if(days.get(i).getWeight()>0){
                    if(lastWeightGrams>0){
                    previousWeights.put(i,lastWeightGrams);}
                    lastWeightGrams=days.get(i).getWeight();
                    lastWeightKg = days.get(i).getWeight() / 1000.0f;
                    entries.add(new Entry(i,days.get(i).getWeight()/ 1000.0f));

                }else {
                    lineEntries.add(new Entry(i,lastWeightKg));
                }
            }

            // The invisible series puts every unweighed day on the x axis, so the chart spans all
            // days and every x value equals an index into days, which the formatter and the marker
            // rely on.
            LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
            lineDataSet.setColor(ContextCompat.getColor(context,R.color.colorTransparent));
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setLineWidth(0f);
            lineDataSet.setCircleRadius(0f);
            lineDataSet.setCircleColor(ContextCompat.getColor(context,R.color.colorTransparent));
            lineDataSet.setCircleHoleRadius(0f);
            lineDataSet.setHighlightEnabled(false);

            chart.setData(new LineData(lineDataSet));
            // Unlike the spinner listener, this does not clamp rangeDays to the number of days.
            chart.setVisibleXRange(7, rangeDays);
            chart.moveViewToX(chart.getXChartMax());

            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setColor(ContextCompat.getColor(context,R.color.colorWhite));
            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);
            dataSet.setDrawHighlightIndicators(true);
            dataSet.setHighLightColor(ContextCompat.getColor(context,R.color.colorPrimaryLight));
            dataSet.setDrawFilled(false);
            dataSet.setLineWidth(2f);
            dataSet.setCircleRadius(8f);
            dataSet.setCircleColor(ContextCompat.getColor(context,R.color.colorWhite));
            dataSet.setCircleHoleRadius(8f);

            // This replaces the data from the earlier setData. From here on the chart holds both
            // the transparent series and the weighed days.
            chart.setData(new LineData(lineDataSet, dataSet));
            chart.setVisibleXRange(7, rangeDays);
            chart.moveViewToX(chart.getXChartMax());



            ValueFormatter xAxisFormatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The axis value is truncated to a day index; an index out of range, or a
                    // failure reading the date, gives an empty label.
                    int index = (int) value;

                    try {
                        CalendarDate  date = days.get(index).getDate();
                        // The first day of the first month is labelled with the year instead of
                        // month and day.
                        if (date.getMonth()==1&&date.getDay()==1) return (""+date.getYear());
                        return date.getShortDate().substring(5); // فقط ماه-روز
                    } catch (Exception e) {
                        return "";
                    }
                }
            };


            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans,context));
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);             // حداقل گرانولاریتی
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(xAxisFormatter);
            xAxis.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            xAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.colorTransparent));


            YAxis yAxis = chart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans,context));
            yAxis.setDrawGridLines(true);
            yAxis.setGridColor(ContextCompat.getColor(context,R.color.colorWhiteTransparent));
            yAxis.enableGridDashedLine(5f,5f,5f);
            yAxis.setLabelCount(7);

            yAxis.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            yAxis.setAxisLineColor(ContextCompat.getColor(context,R.color.colorWhiteTransparent));

            // Called after the axis styling, so the goal bounds it sets are not overwritten by the
            // lines above.
            applyGoalLine(yAxis, entries);




            chart.getAxisRight().setEnabled(false);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
            ScaleMarkerView marker = new ScaleMarkerView(context, R.layout.chart_marker_custom);
            chart.setMarker(marker);
            chart.invalidate();



    }
    }

    /**
     * Adds a dashed goal line when the saved program has a positive goal and at least one weighed
     * entry exists, then widens the y axis to cover both the goal and the weights. Example: a goal
     * of 65000 g gives 65.0 kg; with entries 70.0 and 71.5, min is 65 and max is 71.5, and padding
     * is max(1, 0.65) = 1, so the axis runs from 64 to 72.5. Any exception is swallowed, and the
     * axis then keeps its automatic bounds.
     */
    public final void applyGoalLine(YAxis yAxis, List<Entry> entries) {
        try {
            AppSettings settings = AppSettings.getInstance(context.getApplicationContext());
            Program program = settings.getProgram();
            if (program == null) return;
            int goalGrams = program.getGoalWeight();
            if (goalGrams <= 0 || entries.isEmpty()) return;

            float goalKg = goalGrams / 1000.0f;
            // Locale.US keeps a dot as the decimal separator whatever the device locale.
            String goalLabel = String.format(Locale.US, "هدف: %.1f کیلو", goalKg);
            LimitLine goalLine = new LimitLine(goalKg, goalLabel);
            goalLine.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            goalLine.setLineColor(ContextCompat.getColor(context, R.color.greenLight));
            goalLine.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context));
            goalLine.setTextSize(10f);
            goalLine.enableDashedLine(10f, 6f, 0f);
            goalLine.setLineWidth(1.5f);

            yAxis.addLimitLine(goalLine);

            float min = goalKg;
            float max = goalKg;
            for (Entry e : entries) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
            float padding = Math.max(1f, (max - min) * 0.1f);
            yAxis.setAxisMinimum(min - padding);
            yAxis.setAxisMaximum(max + padding);
        } catch (Exception ignore) {
        }
    }


    /**
     * Keeps the given list by reference and collects its weighed days; it takes effect only if
     * called before onCreateView.
     */
    public void setDays(ArrayList<Day> days) {
        this.days = days;
        for(int i=0;i<days.size();i++){
            if(days.get(i).getWeight()>0){
                weightDays.add(days.get(i));
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_scale, container, false);
        setupToolbar(view);
        setupViews(view);
        return view;

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the callbacks above stop using the activity after the view is gone.
        this.context = null;
    }

    public class ScaleMarkerView extends MarkerView {
        public final TextView contentText;
        public final AppCompatImageView imageView;

        public ScaleMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentText = findViewById(R.id.tvContent);
            imageView = findViewById(R.id.image_view_scale);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The x value is a day index, which holds because both series use positions in days.
            Day day = days.get((int) e.getX());
            if (day.getImageWeight() != null && day.getImageWeight().length() > 0) {
                File imgFile = new File(day.getImageWeight());
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageView.setImageBitmap(myBitmap);

                } else imageView.setImageResource(R.drawable.img_no_image);
            } else imageView.setImageResource(R.drawable.img_no_image);

            StringBuilder sb = new StringBuilder();
            // Grams are shown as kilograms, for example 71500 as 71.5.
            sb.append(day.getWeight() / 1000.0f).append(" کیلو");
            CalendarDate date = day.getDate();
            if (date != null) {
                sb.append("\n").append(date.getDay()).append(" ").append(date.getMonthName());
            }
            // Example: 70000 g followed by 71500 g gives a difference of 1500 and the text "+1.5".
            // The first weighing has no previous entry and gets no change line.
            Integer previousWeightG = previousWeights.get((int) e.getX());
            if (previousWeightG != null) {
                int currentWeightG = day.getWeight();
                int diffG = currentWeightG - previousWeightG;
                if (diffG == 0) {
                    sb.append("\n").append("بدون تغییر");
                } else {
                    // The sign is written separately, so the magnitude is formatted from the
                    // absolute value.
                    float diffKg = Math.abs(diffG / 1000.0f);
                    sb.append("\n").append(diffG > 0 ? "+" : "-").append(String.format(Locale.US, "%.1f", diffKg)).append(" کیلو");

                }
            }
            SpannableString spannable = new SpannableString(sb.toString());

            contentText.setText(spannable);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally over the point, with its bottom edge 10 pixels above
            // it.
            return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
        }
    }

}
