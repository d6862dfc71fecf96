/*
 * Binds each Activity of the given list to a row and turns a tap on a row into a logging dialog.
 * The list passed to the constructor is read both when rows are bound and when they are tapped, so
 * a row's adapter position is also its index in that list. On a tap the keyboard is hidden first.
 * The AppSettings input setting then picks AddActivityDialog2 or AddEditActivityDialog, the tapped
 * Activity is passed to it, and the dialog is shown. Last, the host fragment is told to clear its
 * search.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.List;

/**
 * Rows of activities to log: title, minutes and calories. A tap opens the keyboard dialog or the
 * wheel sheet, as the input setting says, to log the activity into the day.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {
    /**
     * Kept by reference, so the list must not change without the adapter being notified, or
     * positions and items drift apart.
     */
    private final List<Activity> activities;
    /**
     * Used for three things: reading settings, hiding the keyboard and getting the fragment
     * manager that shows the dialogs.
     */
    private final FragmentActivity activity;
    private final RecentActivitiesFragment host;

    public ActivityAdapter(List<Activity> activities, FragmentActivity activity, RecentActivitiesFragment host) {
        this.activities = activities;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Activity item = activities.get(position);
        holder.titleView.setText(item.getTitle());
        // The minutes are followed by a fixed suffix string, and the calories on the next line are
        // handled the same way.
        holder.timeView.setText(item.getTime() + " \u062f\u0642\u06cc\u0642\u0647\u060c");
        holder.calorieView.setText(item.getCalorie() + " \u06a9\u0627\u0644\u0631\u06cc");
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;
        public TextView calorieView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view_title);
            timeView = itemView.findViewById(R.id.text_view_time);
            calorieView = itemView.findViewById(R.id.text_view_calorie);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Returns NO_POSITION while the row is being removed or the data changed before the
            // next layout, so the tap is dropped rather than indexing the list with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            Activity selected = activities.get(position);
            KeyboardUtils.hideKeyboard(activity);
            // Both branches hand the same Activity to their dialog before show(), so either dialog
            // starts from the tapped row.
            if (AppSettings.getInstance(activity).isInputDataKeyboardEnabled()) {
                AddActivityDialog2 dialog = new AddActivityDialog2();
                dialog.setActivity(selected);
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
            } else {
                AddEditActivityDialog dialog = new AddEditActivityDialog();
                dialog.setActivity(selected);
                dialog.show(activity.getSupportFragmentManager(), dialog.getTag());
            }
            // Runs whichever dialog was shown, so the search is cleared on every tap that reaches
            // this point.
            host.clearSearch();
        }
    }
}
