/*
 * Shows the signed-in user's activities in a RecyclerView, with a search field and an add button.
 * onCreateView gathers the settings, purchase manager and database. Only when the program has a
 * user does it find the views, start an ActivityLoadTask and make this fragment the search field's
 * text watcher and editor listener. The task shows the progress bar, reads the list off the UI
 * thread into activities, then installs a new adapter over it. Typing or a search action filters
 * that list by title into a fresh adapter. The floating button opens AddActivityDialog when an
 * unlock flag or a valid purchase allows it, and an unlock prompt otherwise.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.util.ArrayList;

public class ActivityListFragment extends Fragment implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    public ActivityListAdapter adapter;
    /**
     * Full list for the current user. It is set to an empty list in onCreateView, so a search
     * typed before the first load ends matches nothing instead of failing. Each load assigns a new
     * list, and filtering never modifies it.
     */
    public ArrayList<Activity> activities;
    public CalorieDatabase activityDao;
    public EditText searchField;
    public PurchaseManager purchaseManager;
    /**
     * Stays null when onCreateView finds no user, which is why the task checks it before each use;
     * searchField and recyclerView also stay null in that case.
     */
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public AppSettings userSession;

    /**
     * Loads activities in the background and swaps them into the list. An AsyncTask can run only
     * once, so every load creates a new instance.
     */
    public class ActivityLoadTask extends AsyncTask<Void, Void, Void> {
        public ActivityLoadTask() {
        }

        /**
         * Runs on the UI thread before doInBackground, so the spinner appears before the query
         * starts.
         */
        public void onPreExecute() {
            super.onPreExecute();
            ProgressBar progressBar = ActivityListFragment.this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        public Void doInBackground(Void... params) {
            ActivityListFragment activityListFragment = ActivityListFragment.this;
            // Replaces the list as a whole. The filter reads this field. Needs a user, and
            // onCreateView starts loading only when one exists.
            activityListFragment.activities = ActivityListFragment.getActivityDao(activityListFragment).getUserActivities(ActivityListFragment.getUserSession(ActivityListFragment.this).getProgram().getUser().getId());
            return null;
        }

        /**
         * Runs on the UI thread after the query. It always builds the adapter from the whole list,
         * so text already in the search field is not applied until the next keystroke or search
         * action.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ActivityListFragment activityListFragment = ActivityListFragment.this;
            ActivityListFragment.setAdapter(activityListFragment, new ActivityListAdapter(activityListFragment.activities, ActivityListFragment.this.getActivity(), ActivityListFragment.this));
            ActivityListFragment.this.recyclerView.setAdapter(ActivityListFragment.getAdapter(ActivityListFragment.this));
            ProgressBar progressBar = ActivityListFragment.this.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a reload whenever the visibility hint changes and the settings report the dialog as
     * shown, whether the fragment is being shown or hidden. Before onCreateView, userSession is
     * null and nothing happens. If no user was found, recyclerView is null and the resulting
     * exception is swallowed, so no load starts.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.userSession != null && this.userSession.isDialogShown()) {
            try {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // When AppUtils.isSupported() holds, the task goes to the shared thread pool;
                // otherwise plain execute() is used. loadActivities and onCreateView make the same
                // choice.
                if (AppUtils.isSupported()) {
                    new ActivityLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    new ActivityLoadTask().execute(new Void[0]);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Clearing the text fires onTextChanged, which logs the empty query and refilters the list.
     */
    public void clearSearch() {
        this.searchField.setText("");
    }

    /**
     * Starts a new load. It needs onCreateView to have set the database and settings and to have
     * found a user, because the task dereferences all three.
     */
    public void loadActivities() {
        if (AppUtils.isSupported()) {
            new ActivityLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new ActivityLoadTask().execute(new Void[0]);
        }
    }

    /**
     * Keeps the activities whose title contains the text, case-sensitively: with titles Running
     * and Swimming, the query Run keeps Running, but run keeps nothing. Each call builds a new
     * layout manager and adapter over the matches and leaves activities untouched; it needs
     * activities and recyclerView to be non-null.
     */
    private void filterActivities(CharSequence text) {
        ArrayList<Activity> temp = new ArrayList<>();
        for (int i = 0; i < this.activities.size(); i++) {
            if (this.activities.get(i).getTitle().contains(text)) {
                temp.add(this.activities.get(i));
            }
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ActivityListAdapter activityListAdapter = new ActivityListAdapter(temp, getActivity(), this);
        this.adapter = activityListAdapter;
        this.recyclerView.setAdapter(activityListAdapter);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Lets the host attach its floating button; onClick reacts only to a view whose id is
     * R.id.fab.
     */
    public void bindFab(FloatingActionButton fab) {
        fab.setOnClickListener(this);
    }

    /**
     * Required by TextWatcher; filtering happens in onTextChanged alone.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.fab && getActivity() != null) {
            // The static unlocked flag pays for one dialog. It is cleared here, so the next tap
            // again needs a valid purchase or another unlock.
            if (ActivityNavigator.unlocked) {
                ActivityNavigator.unlocked = false;
                AddActivityDialog dialog = new AddActivityDialog();
                dialog.setParentRefresher(this);
                if (!dialog.isAdded()) {
                    dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
                }
            } else if (this.purchaseManager.isPurchaseValid()) {
                AddActivityDialog dialog2 = new AddActivityDialog();
                dialog2.setParentRefresher(this);
                if (!dialog2.isAdded()) {
                    dialog2.show(getActivity().getSupportFragmentManager(), dialog2.getTag());
                }
            } else {
                // On success the callback only shows a message and sets the flag; the dialog opens
                // on the user's next tap.
                ActivityNavigator.showUnlockDialog(getActivity(), new ActivityNavigator.UnlockCallback() {
                    public void onResult(boolean status) {
                        if (status) {
                            ToastHelper.makeStyledToast(ActivityListFragment.this.getActivity(), ActivityListFragment.this.getString(R.string.message_add_activity), 1).show();
                            ActivityNavigator.unlocked = true;
                        }
                    }
                });
            }
        }
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for actions other than search leaves them to default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Uses the field's whole text, the same filter that onTextChanged applies on each
        // keystroke.
        filterActivities(v.getText().toString());
        return true;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Logs every change. A failure in logging is swallowed, so the filter below still runs.
        try {
            new AnalyticsLogger(getActivity()).logActivitySearch(s.toString());
        } catch (Exception ex) {
        }
        filterActivities(s);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment contributes options-menu items.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_my, container, false);
        this.activities = new ArrayList<>();
        this.userSession = AppSettings.getInstance(getActivity());
        this.purchaseManager = PurchaseManager.getPurchaseManager(getActivity());
        this.activityDao = new CalorieDatabase(getActivity());
        // Without a user, no views are looked up and no listeners are attached, so the search
        // field and list stay inert.
        if (this.userSession.getProgram().getUser() != null) {
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            EditText editText = (EditText) view.findViewById(R.id.edittext_search);
            this.searchField = editText;
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(getResources(), R.drawable.ic_search_blue_24dp, null), null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.recyclerView = recyclerView;
            recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (AppUtils.isSupported()) {
                new ActivityLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new ActivityLoadTask().execute(new Void[0]);
            }
            // Listeners attach right after the load starts, so text typed before it finishes
            // filters whatever list activities holds at that moment.
            this.searchField.addTextChangedListener(this);
            this.searchField.setOnEditorActionListener(this);
        }
        return view;
    }

    /**
     * Static accessors that ActivityLoadTask uses to read and set the fragment's fields.
     */
    public static ActivityListAdapter getAdapter(ActivityListFragment fragment) {
        return fragment.adapter;
    }

    public static AppSettings getUserSession(ActivityListFragment fragment) {
        return fragment.userSession;
    }

    public static CalorieDatabase getActivityDao(ActivityListFragment fragment) {
        return fragment.activityDao;
    }

    public static void setAdapter(ActivityListFragment fragment, ActivityListAdapter adapter) {
        fragment.adapter = adapter;
    }
}
