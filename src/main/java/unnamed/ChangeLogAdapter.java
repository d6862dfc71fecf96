/*
 * Binds a list of ChangeLog entries to rows inflated from recycler_change_log, one row per list
 * element in list order, filling the version, date and description views. The view holder is an
 * inner class rather than a static one, so its constructor can reach the adapter's context to give
 * the version view the medium typeface.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.ChangeLog;

import java.util.ArrayList;

/**
 * The server's change-log entries for ChangeLogActivity: version, date and the text of the changes.
 */
public class ChangeLogAdapter extends RecyclerView.Adapter<ChangeLogAdapter.ChangeLogViewHolder> {

    /**
     * Read only by each view holder's constructor, to load the typeface through FontProvider.
     */
    public Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show only after a notify call
     * on this adapter.
     */
    public ArrayList<ChangeLog> changeLogs;

    public ChangeLogAdapter(Context context, ArrayList<ChangeLog> changeLogs) {
        this.context = context;
        this.changeLogs = changeLogs;
    }

    @Override
    public ChangeLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_change_log, parent, false);
        return new ChangeLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChangeLogViewHolder holder, int position) {
        // The position indexes the list directly, so the list must not shrink between getItemCount
        // and binding unless the adapter is notified.
        ChangeLog changeLog = changeLogs.get(position);
        holder.version.setText(changeLog.getVersionName());
        holder.date.setText(changeLog.getDate());
        holder.description.setText(changeLog.getDescription());
    }

    @Override
    public int getItemCount() {
        return changeLogs.size();
    }

    public class ChangeLogViewHolder extends RecyclerView.ViewHolder {

        public TextView version;
        public TextView date;
        public TextView description;

        public ChangeLogViewHolder(View itemView) {
            super(itemView);
            version = itemView.findViewById(R.id.text_view_version);
            // Runs once per holder, not per bind; FontProvider caches the Typeface, so repeated
            // holders reuse one object.
            version.setTypeface(FontProvider.getTypeface(FontProvider.FontFace.IRANSansMedium, context));
            date = itemView.findViewById(R.id.text_view_date);
            description = itemView.findViewById(R.id.text_view_description);
        }
    }
}
