/*
 * Lists every year from the controller's minimum to its maximum as a scrolling list of labels. As
 * a date-change listener, refresh rebinds the rows and scrolls the selected year near the middle.
 * A click swaps the selection state from the previous label to the clicked one and reports the
 * year to the controller. The adapter restyles each row and marks it selected when its year equals
 * the controller's selected year, recording it as selectedView.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.R;
import com.wdullaer.materialdatetimepicker.date.TextViewWithCircularIndicator;

import java.util.ArrayList;
import java.util.List;

public class YearPickerView extends ListView implements AdapterView.OnItemClickListener, DatePickerHost.DateChangeListener {

    public final CalendarController controller;
    public YearAdapter yearAdapter;
    public int yearLabelHeight;
    public int animatorHeight;
    public TextViewWithCircularIndicator selectedView;

    public YearPickerView(Context context, CalendarController controller) {
        super(context);
        this.controller = controller;
        // Registering here lets the controller call refresh whenever the date changes.
        controller.registerDateChangeListener(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        Resources res = context.getResources();
        animatorHeight = res.getDimensionPixelOffset(R.dimen.mdtp_date_picker_view_animator_height);
        yearLabelHeight = res.getDimensionPixelOffset(R.dimen.mdtp_year_label_height);
        setVerticalFadingEdgeEnabled(true);
        // The fading edge is a third of a label's height; example: 60 px labels give 20 px.
        setFadingEdgeLength(yearLabelHeight / 3);
        initYears(context);
        setOnItemClickListener(this);
        setSelector(new StateListDrawable());
        setDividerHeight(0);
        refresh();
    }

    private void initYears(Context context) {
        List<String> visibleItems = new ArrayList<>();

        // Both bounds are inclusive, so a row's position is its year minus the minimum year; 1900
        // to 2100 gives 201 rows.
        for (int i = controller.getMinYear(); i <= controller.getMaxYear(); i++) {
            visibleItems.add(String.format("%d", i));
        }

        yearAdapter = new YearAdapter(context, R.layout.mdtp_year_label_text_view, visibleItems);
        setAdapter(yearAdapter);
    }

    @Override
    public void refresh() {
        yearAdapter.notifyDataSetChanged();
        // Example: selected 2024 with minimum 1900 scrolls to position 124.
        scrollToYear(controller.getSelectedDay().year - controller.getMinYear());
    }

    public void scrollToYear(int year) {
        // The offset puts the label's centre at the animator's centre; example: animator 300 and
        // label 60 give 150 - 30 = 120 px from the top.
        setSelectionWithOffset(year, animatorHeight / 2 - yearLabelHeight / 2);
    }

    public int getFirstPositionOffset() {
        View firstChild = getChildAt(0);

        // Returns 0 when no rows are laid out.
        if (firstChild == null) {
            return 0;
        }
        return firstChild.getTop();
    }

    public void setSelectionWithOffset(int position, int offset) {
        // Posting runs the positioning on a later pass of the UI message loop instead of during
        // the current call.
        post(new Runnable() {
            @Override
            public void run() {
                setSelectionFromTop(position, offset);
                requestLayout();
            }
        });
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Scroll events report index 0 for both from and to, whatever rows are visible.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            event.setFromIndex(0);
            event.setToIndex(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        controller.notifyUserInteraction();
        TextViewWithCircularIndicator clickedView = (TextViewWithCircularIndicator) view;
        if (clickedView != null) {
            // Re-clicking the selected label skips the swap but still reports the year and
            // rebinds.
            if (clickedView != selectedView) {
                if (selectedView != null) {
                    selectedView.b(false);
                    selectedView.requestLayout();
                }
                clickedView.b(true);
                clickedView.requestLayout();
                selectedView = clickedView;
            }
            controller.onYearSelected(parseYear(clickedView));
            // Rebinding lets getView recompute each row's selected state from the controller.
            yearAdapter.notifyDataSetChanged();
        }
    }

    public static int parseYear(TextView clickedView) {
        // The label text must be a plain integer, or NumberFormatException is thrown.
        return Integer.valueOf(clickedView.getText().toString());
    }

    public static int getYearOf(TextView clickedView) {
        return parseYear(clickedView);
    }


    public class YearAdapter extends ArrayAdapter<String> {
        public Context context;

        public YearAdapter(Context context, int resource, List<String> items) {
            super(context, resource, items);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextViewWithCircularIndicator yearView = (TextViewWithCircularIndicator) super.getView(position, convertView, parent);
            yearView.d(controller.getAccentColor(), controller.isThemeDark());
            yearView.requestLayout();

            // The year is read back from the label text the base adapter just bound, not from the
            // position.
            int year = getYearOf(yearView);
            boolean selected = controller.getSelectedDay().year == year;
            yearView.b(selected);
            // Recording the bound row lets a later click reset it, even when the selection came
            // from the controller.
            if (selected) selectedView = yearView;
            // The typeface is fetched on every bind of a row.
            yearView.setTypeface(FontUtils.getTypeface(context, "IRANSans(FaNum)"));
            return yearView;
        }
    }
}
