/*
 * Binds each Day of the list to one row. The row holds a two-line date, whose first line, the
 * weekday name, is drawn at double size, and two calorie texts. The list passed in is used by
 * reference for both the count and the binding, so the adapter must be notified of any change to
 * it.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;

import java.util.ArrayList;

/**
 * The calorie twin of WeightHistoryAdapter: one row per Day with its date, the calories eaten
 * (gained) and the calories burned by activities (consumed).
 */
public class CalorieAdapter extends RecyclerView.Adapter<CalorieAdapter.CalorieViewHolder> {
    public Context context;
    /**
     * Positions index straight into this list, which the adapter does not copy.
     */
    public ArrayList<Day> days;

    public CalorieAdapter(Context context, ArrayList<Day> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public CalorieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_calorie, parent, false);
        return new CalorieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CalorieViewHolder viewHolder, int position) {
        Day day = days.get(position);

        // As in the weight rows, the first line of the date is drawn twice as large.
        String subTitle = day.getDate().getWeekDayName() + "\n" + day.getDate().getShortDate();
        SpannableString ss = new SpannableString(subTitle);
        // The string is always built with a newline, so indexOf never returns -1. For a
        // five-letter weekday name the span covers characters 0 to 5, and the date after the
        // newline keeps its normal size.
        ss.setSpan(new RelativeSizeSpan(2f), 0, subTitle.indexOf("\n"), 0);
        viewHolder.dateView.setText(ss);

        // The calorie number is put before a fixed label; the burned calories on the next line get
        // their own label.
        viewHolder.gainedView.setText(day.getGainedCalorie() + " کالری دریافتی");
        viewHolder.consumedView.setText(day.getConsumedCalorie() + " کالری فعالیت");
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public class CalorieViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView gainedView;
        public TextView consumedView;

        public CalorieViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.text_view_date);
            gainedView = itemView.findViewById(R.id.text_view_gained);
            consumedView = itemView.findViewById(R.id.text_view_consumed);
        }
    }
}
