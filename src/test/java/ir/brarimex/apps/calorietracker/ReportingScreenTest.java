/*
 * Exercises each tab of the report screen on the three ProgramDays days. Before every test the
 * activity is built and the main looper idled, so the first report is already shown. shown() idles
 * again and returns the fragment in the placeholder; tab() selects a bottom-bar position first.
 * The charts' data is read by reflection through entries(), and the expected values are traced
 * from the recorded days and the program's 1800 and 2100 targets.
 */
package ir.brarimex.apps.calorietracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CalorieReportFragment;
import unnamed.DaysReportFragment;
import unnamed.NutritionReportFragment;
import unnamed.ReportScaleFragment;
import unnamed.WaterReportFragment;

/** Each tab of the report screen, on the days of {@link ProgramDays}. */
@RunWith(RobolectricTestRunner.class)
public class ReportingScreenTest {
    private ReportingActivity activity;
    private ProgramDays days;

    @Before
    public void setUp() throws Exception {
        days = new ProgramDays();
        // Built after ProgramDays so the screen loads the days and program saved there.
        activity = Robolectric.buildActivity(ReportingActivity.class).setup().get();
        // Lets the first tab's fragment transaction and loading finish before any test looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Idling first commits any pending fragment transaction, so the fragment found is the one
        // just selected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    private Fragment tab(int position) {
        activity.bottomBar.selectTabAtPosition(position);
        return shown();
    }

    /** The entries of the chart's last data set: the stand-in keeps what it was given. */
    @SuppressWarnings("unchecked")
    static <E extends Entry> List<E> entries(Chart<?> chart) {
        try {
            // Chart keeps its data in a private field named data, which has no public getter shown
            // here, so it is read by reflection.
            Field data = Chart.class.getDeclaredField("data");
            data.setAccessible(true);
            List<? extends DataSet<?>> sets = ((ChartData<?>) data.get(chart)).getDataSets();
            // The last data set is taken because it holds the values under test. A chart with no
            // data sets makes sets.size() − 1 equal −1 and get throws.
            return (List<E>) sets.get(sets.size() - 1).getEntries();
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access becomes an AssertionError, so the test fails
            // instead of being skipped.
            throw new AssertionError(e);
        }
    }

    private static float sum(float[] values) {
        // The stacked segments of a bar add back up to its total value.
        float sum = 0;
        for (float v : values) sum += v;
        return sum;
    }

    @Test
    public void everyTabOfTheBarShowsItsReport() {
        // Starts from the tab shown at setup, which the scale test shows to be the scale report at
        // position 0.
        Fragment before = shown();
        // Walks from the last child down, so the first click is never on the tab already open, and
        // every click should put a different fragment in place.
        for (int i = activity.bottomBar.getChildCount() - 1; i >= 0; i--) {
            activity.bottomBar.getChildAt(i).performClick();
            Fragment now = shown();
            assertNotSame(before, now);
            before = now;
        }
    }

    @Test
    public void scaleTabShowsTheWeightsOverTimeAgainstTheGoal() {
        ReportScaleFragment scale = (ReportScaleFragment) shown();
        LineChart chart = scale.getView().findViewById(R.id.chart);

        // x is the day's index among all days; day B has no weight.
        List<Entry> weights = entries(chart);
        assertEquals(2, weights.size());
        // Day A is index 0 and day C is index 2; index 1 is day B, which has no weight entry.
        assertEquals(0f, weights.get(0).getX(), 0f);
        assertEquals(72.5f, weights.get(0).getY(), 0.001f);
        assertEquals(2f, weights.get(1).getX(), 0f);
        assertEquals(71.8f, weights.get(1).getY(), 0.001f);
        // The goal line at 65 kg, the axis padded by at least 1 kg around goal and weights.
        assertEquals(65f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        // 64 is the 65 kg goal minus 1, and 73.5 is the highest weight, 72.5, plus 1.
        assertEquals(64f, chart.getAxisLeft().getAxisMinimum(), 0.001f);
        assertEquals(73.5f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
        RecyclerView list = scale.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aWeightIsDeletedByTwoTapsOnItsOwnRow() {
        // Gives day B a 72 kg weight with an empty photo path, so the list has three rows: A, B
        // and C.
        days.db.saveDayWeight(72000, "", days.program.getUser().getId(), ProgramDays.date(1403, 1, 11).getTimeInMillis(), days.program.getId());
        // The tab is reloaded so its list reads the new weight.
        activity.loadTab(0);
        RecyclerView list = shown().getView().findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        // Row 1 is day B and row 2 is day C. Both holders are bound by hand, so the taps go
        // through the adapter's own listeners.
        RecyclerView.ViewHolder b = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(b, 1);
        RecyclerView.ViewHolder c = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(c, 2);

        // One tap on each of two rows deletes neither.
        b.itemView.findViewById(R.id.button_delete).performClick();
        c.itemView.findViewById(R.id.button_delete).performClick();
        assertEquals(3, adapter.getItemCount());
        // A second tap on the same row as the previous tap deletes it.
        c.itemView.findViewById(R.id.button_delete).performClick();
        assertEquals(2, adapter.getItemCount());
        // Day C's row stays in the database with its weight cleared to 0.
        assertEquals(0, days.db.getDayByDate(ProgramDays.date(1403, 1, 12), days.program.getId()).getWeight());
    }

    @Test
    public void calorieTabSplitsEachDaysNetCaloriesAtTheProgramsTargets() {
        CalorieReportFragment calorie = (CalorieReportFragment) tab(1);
        BarChart chart = calorie.getView().findViewById(R.id.chart);

        // Eaten minus burned, cut at daily 1800 and maintain 2100; a net below zero stands alone.
        List<BarEntry> bars = entries(chart);
        // Day A nets 1880 − 0. That gives 1800 up to the daily target, 80 up to 2100, and nothing
        // above.
        assertArrayEquals(new float[]{0, 1800, 80, 0}, bars.get(0).getYVals(), 0f);
        // Day B nets 2256 − 100 = 2156: 1800, then 300 up to 2100, then 56 above it.
        assertArrayEquals(new float[]{0, 1800, 300, 56}, bars.get(1).getYVals(), 0f);
        // Day C nets 188 − 300 = −112, which goes only in the first segment.
        assertArrayEquals(new float[]{-112, 0, 0, 0}, bars.get(2).getYVals(), 0f);
        // The first limit line is the maintain value and the second is the daily target.
        assertEquals(2100f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals(1800f, chart.getAxisLeft().getLimitLines().get(1).getLimit(), 0f);
        // (1880 + 2156 - 112) over the 3 counted days, for the week and for all.
        assertEquals("میانگین هفته : 1308 کالری", calorie.week.getText().toString());
        assertEquals("میانگین کل : 1308 کالری", calorie.all.getText().toString());
    }

    @Test
    public void waterTabCountsGlassesOfEachDay() {
        WaterReportFragment water = (WaterReportFragment) tab(2);
        BarChart chart = water.rootView.findViewById(R.id.chart);

        List<BarEntry> glasses = entries(chart);
        // 1500 ml gives 6 glasses, so a glass is 250 ml. Day B's 625 ml gives 2.5 and day C's 2000
        // ml gives 8.
        assertEquals(6f, glasses.get(0).getY(), 0f);
        assertEquals(2.5f, glasses.get(1).getY(), 0f);
        assertEquals(8f, glasses.get(2).getY(), 0f);
        // Half glasses count: 16.5 glasses over 3 days.
        assertEquals("میانگین کل : 5.5 لیوان", water.allText.getText().toString());
        // 16.5 / 7 = 2.357, and 2.4 is that value to one decimal place.
        assertEquals("میانگین هفته : 2.4 لیوان", water.weekText.getText().toString());
    }

    @Test
    public void nutritionTabStacksEachDaysIntakeAgainstItsTargets() {
        NutritionReportFragment nutrition = (NutritionReportFragment) tab(3);
        BarChart carb = nutrition.rootView.findViewById(R.id.chart_carb);
        BarChart fat = nutrition.rootView.findViewById(R.id.chart_fat);

        // Apples hold 25.2 g of carbohydrate each: 20, 24 and 2 of them.
        List<BarEntry> bars = entries(carb);
        // 20 × 25.2 = 504; the stacked parts of the bar are summed because the chart splits the
        // total.
        assertEquals(504f, sum(bars.get(0).getYVals()), 0.01f);
        assertEquals(604.8f, sum(bars.get(1).getYVals()), 0.01f);
        assertEquals(50.4f, sum(bars.get(2).getYVals()), 0.01f);
        // One fat bar per recorded day.
        assertEquals(3, entries(fat).size());
    }

    @Test
    public void daysReportListsWhatEachDayRecorded() {
        // No tab opens it (the bar holds the four that the tab listener handles): shown by hand.
        DaysReportFragment report = new DaysReportFragment();
        // Passes the days the activity already loaded, which the report needs before it creates
        // its view.
        report.setDays(ReportingActivity.getDays(activity));
        // commitNow attaches the fragment at once, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, report).commitNow();
        RecyclerView list = report.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount());

        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Position 2 is day C. Its 2000 ml shows as 8.0 glasses and 71800 shows as 71.8 kg.
        adapter.bindViewHolder(row, 2);
        TextView text = row.itemView.findViewById(R.id.text_view_title);
        assertEquals("دریافتی : 188 کالری\nفعالیت : 300 کالری\nآب : 8.0 لیوان\nوزن : 71.8 کیلوگرم", text.getText().toString());
    }
}
