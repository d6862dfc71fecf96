/*
 * Shows a list of Activity records in a RecyclerView, one row per entry with title, time and
 * calorie text. Each row's open button launches an AddActivityDialog in edit mode for that entry,
 * with this adapter as its callback. The delete button shows a hint on a short tap; a long press
 * marks the entry deleted in CalorieDatabase and then removes the row. Tapping the row body first
 * leaves selection or delete mode if either is on; otherwise it opens one of two edit dialogs,
 * chosen by the keyboard input setting. updateActivity copies edited fields back into the matching
 * list entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.ActivitiesActivity;
import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<Activity> activities;
    /**
     * Built only when keyboard input is off at construction and reused for every row; it stays
     * null otherwise.
     */
    public AddEditActivityDialog editDialog;
    /**
     * Toggled by toggleDeleteMode; while it is true, a row tap only switches it off.
     */
    public boolean deleteMode = false;
    /**
     * While true, the next row tap just clears it and opens nothing.
     */
    public boolean selectionMode;
    public AppSettings userSettings;
    public ActivityListFragment listener;
    /**
     * Stays -1 until a row tap opens an edit dialog, then holds that row's adapter position.
     */
    public int selectedPosition = -1;

    public ActivityListAdapter(List<Activity> activities, Context context, ActivityListFragment activityListFragment) {
        this.activities = activities;
        this.context = context;
        userSettings = AppSettings.getInstance(context);
        this.listener = activityListFragment;

        // The setting is read only here, so a later change can leave editDialog null; the row
        // click handler checks for null before using it.
        if (!userSettings.isInputDataKeyboardEnabled())
            editDialog = new AddEditActivityDialog();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Activity activity = activities.get(position);
        viewHolder.getTitleView().setText(activity.getTitle());
        // The time and the calorie value are each followed by a fixed suffix string.
        viewHolder.getTimeView().setText(activity.getTime() + " \u062f\u0642\u06cc\u0642\u0647\u060c");
        viewHolder.getCalorieView().setText(activity.getCalorie() + " \u06a9\u0627\u0644\u0631\u06cc");
        // Each bind installs new listeners that capture this row's activity and position,
        // replacing those from any earlier bind of the recycled holder.
        viewHolder.getOpenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddActivityDialog addActivityDialog = new AddActivityDialog();
                addActivityDialog.setActivity(activity);
                addActivityDialog.setEditMode(true);
                addActivityDialog.setActivityCallback(ActivityListAdapter.this);
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                if (!addActivityDialog.isAdded())
                    addActivityDialog.show(transaction, addActivityDialog.getTag());

            }
        });
        viewHolder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A short tap never deletes; deletion needs the long press below.
                ToastHelper.makeStyledToast(context, "\u0651\u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u0622\u06cc\u062a\u0645 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f", Toast.LENGTH_LONG).show();
            }
        });
        viewHolder.getDeleteButton().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Uses the position captured at bind time. removeActivity's range-changed notice
                // rebinds the rows after a removal, so their captured positions are refreshed.
                long deletedCount = new CalorieDatabase(context).markActivityDeleted(activities.get(position).getId());
                // The row is removed only when the database reports at least one changed row.
                // Returning true consumes the long press either way.
                if (deletedCount > 0) {
                    ToastHelper.makeStyledToast(context, "\u0641\u0639\u0627\u0644\u06cc\u062a \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
                    removeActivity(position);
                }
                return true;
            }
        });
    }

    /**
     * The backing list shrinks before the notifications so the item count already matches.
     * Example: with 5 rows, removing position 1 leaves 4, then rows are notified from 1 onward.
     */
    public final void removeActivity(int position) {
        activities.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, activities.size());
    }

    public final void toggleDeleteMode() {
        if (deleteMode)
            this.deleteMode = false;
        else
            deleteMode = true;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recycler_user_swipe, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Matches by id and copies only title and calorie, stopping at the first match. With no match
     * the list is unchanged but still fully rebound.
     */
    public void updateActivity(Activity activity) {
        for (Activity a : activities) {
            if (a.getId() == activity.getId()) {
                a.setTitle(activity.getTitle());
                a.setCalorie(activity.getCalorie());
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

    }

    public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;
        public TextView calorieView;
        public ImageButton openButton;
        public ImageButton deleteButton;
        public RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_view_title);
            timeView = (TextView) itemView.findViewById(R.id.text_view_time);
            calorieView = (TextView) itemView.findViewById(R.id.text_view_calorie);
            openButton = (ImageButton) itemView.findViewById(R.id.image_button_open);
            deleteButton = (ImageButton) itemView.findViewById(R.id.button_delete_item);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_parent);
            // Only the row body gets this holder as click listener; the buttons get theirs in
            // onBindViewHolder.
            parentLayout.setOnClickListener(this);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getCalorieView() {
            return calorieView;
        }

        public ImageButton getOpenButton() {
            return openButton;
        }

        public ImageButton getDeleteButton() {
            return deleteButton;
        }

        @Override
        public void onClick(View view) {
            // Checked in priority order: selection mode, then delete mode; each returns before any
            // dialog opens.
            if (selectionMode) {
                selectionMode = false;
                return;
            }

            if (deleteMode) {
                toggleDeleteMode();
                return;
            }

            // Requires the context to be an ActivitiesActivity; the dialog code below also needs
            // it to be a FragmentActivity.
            KeyboardUtils.hideKeyboard(((ActivitiesActivity) context));

            if (userSettings.isInputDataKeyboardEnabled()) {
                // Reads the holder's current position rather than a bind-time one.
                selectedPosition = getAdapterPosition();
                AddActivityDialog2 addInputDataDialog = new AddActivityDialog2();
                addInputDataDialog.setActivity(activities.get(selectedPosition));
                addInputDataDialog.show(((FragmentActivity) context).getSupportFragmentManager(), addInputDataDialog.getTag());
            } else if (editDialog != null) {

                // Skipped while the shared dialog is already added, so the same fragment is never
                // shown twice.
                if (!editDialog.isAdded()) {
                    selectedPosition = getAdapterPosition();
                    editDialog.setActivity(activities.get(selectedPosition));
                    editDialog.show(((FragmentActivity) context).getSupportFragmentManager(), editDialog.getTag());
                }
            }
            // Runs after both dialog branches: every row is rebound and the fragment's search is
            // cleared.
            ActivityListAdapter.this.notifyDataSetChanged();
            listener.clearSearch();
        }
    }
}
