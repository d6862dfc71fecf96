/*
 * Lists the user's activities from CalorieDatabase, read through getActivitiesBySelectCount, and
 * filters them by the search field. setupView finds the views, loads the list and only then
 * attaches this fragment as text watcher and editor action listener. Each text change or search
 * action rebuilds the adapter over a filtered copy, while the full list stays in activities. When
 * the tab comes into view and AppSettings reports a dialog shown, the list is read again.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.ArrayList;

/**
 * The activities, the most often logged first, narrowed by the search text. A row opens the dialog
 * that logs the activity into the day.
 */
public class RecentActivitiesFragment extends Fragment implements TextWatcher, TextView.OnEditorActionListener {
    public ArrayList<Activity> activities = new ArrayList<>();
    public RecyclerView recyclerView;
    public EditText searchField;
    /**
     * Set in setupView; setUserVisibleHint uses it only once recyclerView exists.
     */
    public AppSettings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setupView(inflater.inflate(R.layout.fragment_activity_recent, container, false));
    }

    public final View setupView(View view) {
        settings = AppSettings.getInstance(getActivity());
        searchField = view.findViewById(R.id.edittext_search);
        searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(getResources(), R.drawable.ic_search_blue_24dp, null), null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // loadActivities reads the search text, so the field must be found first; listeners are
        // added afterwards, so this load triggers no extra filtering.
        loadActivities();
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(this);
        return view;
    }

    /**
     * The activities in this tab's order.
     */
    public ArrayList<Activity> readActivities() {
        // Opens a new CalorieDatabase on each call; the user id comes from the current program in
        // settings.
        return new CalorieDatabase(getActivity()).getActivitiesBySelectCount(settings.getProgram().getUser().getId());
    }

    public final void loadActivities() {
        activities = readActivities();
        // Reapplies the current search text, so a reload keeps the user's filter.
        filterActivities(searchField.getText());
    }

    /**
     * Case-sensitive substring match on the title; empty text keeps every activity.
     */
    private void filterActivities(CharSequence text) {
        ArrayList<Activity> found = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getTitle().contains(text)) {
                found.add(activity);
            }
        }
        // A new ActivityAdapter over the filtered copy each time, with this fragment passed as its
        // host.
        recyclerView.setAdapter(new ActivityAdapter(found, getActivity(), this));
    }

    public void clearSearch() {
        // Setting empty text fires onTextChanged, which filters back to the full list.
        searchField.setText("");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An own activity added since (isDialogShown) joins the list when the tab comes into view.
        if (isVisibleToUser && recyclerView != null && settings.isDialogShown()) {
            loadActivities();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Logs the text on every change; any exception is swallowed, so a logging failure
            // never stops the filter below.
            new AnalyticsLogger(getActivity()).logActivitySearch(s.toString());
        } catch (Exception e) {
        }
        filterActivities(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Filters again on the search key and returns true to consume it.
        filterActivities(v.getText());
        return true;
    }
}
