package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Day;

import java.util.ArrayList;

/**
 * The days report, the fifth tab of ReportingActivity: one row per day of the program with the
 * calories eaten (gained) and burned (consumed), the glasses of water and the weight of that day.
 */
public class DaysReportFragment extends Fragment {

    public ArrayList<Day> days = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Keeps the caller's list itself; it must be called before the view is created.
     */
    public void setDays(ArrayList<Day> days) {
        this.days = days;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_days, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        AppCompatImageButton backButton = toolbar.findViewById(R.id.button_back);
        backButton.setOnClickListener(v -> getActivity().finish());

        recyclerView = view.findViewById(R.id.recycler_view);
        // Reversed, so the newest day is at the top as in the weight list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new DayAdapter());
        return view;
    }

    public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_day_report, parent, false));
        }

        @Override
        public void onBindViewHolder(DayViewHolder holder, int position) {
            Day day = days.get(position);
            holder.dateView.setText(day.getDate().getWeekDayName() + "\n" + day.getDate().getShortDate());
            // One glass is 250 units of water, as in the water report.
            String text = String.format("دریافتی : %d کالری\nفعالیت : %d کالری\nآب : %.1f لیوان",
                    day.getGainedCalorie(), day.getConsumedCalorie(), day.getWater() / 250.0F);
            if (day.getWeight() > 0)
                text += "\nوزن : " + day.getWeight() / 1000f + " کیلوگرم";
            holder.titleView.setText(text);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView dateView;
            public TextView titleView;

            public DayViewHolder(View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.text_view_date);
                titleView = itemView.findViewById(R.id.text_view_title);
            }
        }
    }
}
