/*
 * Shows a food list in a RecyclerView with a search box. onCreateView builds the views and loads
 * foods. Typing or the IME search action filters by title, and becoming visible reloads the list
 * and re-applies any typed query. Foods come from a copy of the AppSettings list, sorted by select
 * count from highest to lowest, and an empty list is refilled from CalorieDatabase. Each load or
 * filter installs a new adapter instead of updating the old one. loadFoods and filterFoods depend
 * on recyclerView, settings and allFoods, which onCreateView sets first.
 */
package unnamed;

import android.graphics.drawable.Drawable;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;

import java.util.ArrayList;
import java.util.Collections;

public class RecentFoodFragment extends Fragment implements TextWatcher, EditText.OnEditorActionListener {
    /**
     * Unfiltered working copy; filterFoods always searches this, never the previous filter result.
     */
    public ArrayList<Food> allFoods;
    /**
     * Rebuilt from scratch on every filter call.
     */
    public ArrayList<Food> filteredFoods;
    public RecyclerView recyclerView;
    public FoodAdapter adapter;
    public EditText searchEdit;
    public ProgressBar progressBar;
    public CalorieDatabase foodLoader;
    public AppSettings settings;

    /**
     * Left empty; all filtering is driven from onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable e) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // settings is only set in onCreateView, so a visibility hint that arrives before the
        // views exist does not reload.
        if (settings != null && settings.isMainVisible()) {
            loadFoods();
            // Re-applies the typed query because loadFoods has just replaced the adapter with the
            // full list.
            if (searchEdit.length() > 0) filterFoods(searchEdit.getText());
        }
    }

    /**
     * Empty text fires onTextChanged, which filters by "". Every title contains the empty string,
     * so the full list returns.
     */
    public void clearSearch() {
        searchEdit.setText("");
    }

    public final void loadFoods() {
        // Works on a copy, so sorting and filtering here do not reorder the list held by
        // settings.
        allFoods = (ArrayList<Food>) settings.getFoods().clone();
        // An empty list triggers a database load via getFoods2(true). The result is stored in
        // settings and copied again. Any exception is swallowed and the empty copy is shown.
        if (allFoods == null || allFoods.size() <= 0) {
            try {
                CalorieDatabase calorieDatabase = new CalorieDatabase(getActivity());
                settings.setFoods(calorieDatabase.getFoods2(true));
                allFoods = (ArrayList<Food>) settings.getFoods().clone();
            } catch (Exception e) {
            }
        } else {
            // Compares f2 to f1 to sort by select count from highest to lowest; counts 3, 9, 1
            // become 9, 3, 1. A list just loaded from the database skips this sort.
            Collections.sort(allFoods, (f1, f2) -> Integer.valueOf(f2.getSelectCount()).compareTo(f1.getSelectCount()));
        }
        // Replaces any filtered adapter, so the full list shows until filterFoods runs again.
        adapter = new FoodAdapter(allFoods, getActivity(), RecentFoodFragment.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false for other actions leaves them to the
        // EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterFoods(v.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Logs the whole current text on every change. A logging exception is swallowed so
            // filtering still runs.
            new AnalyticsLogger(getActivity()).logFoodSearch(s.toString());
        } catch (Exception e) {
        }
        filterFoods(s);
    }

    private void filterFoods(CharSequence s) {
        filteredFoods = new ArrayList<>();
        for (int i = 0; i < allFoods.size(); i++) {
            // Case-sensitive substring match: "Egg" matches "Boiled Egg" but not "egg salad".
            if (allFoods.get(i).getTitle().contains(s)) {
                filteredFoods.add(allFoods.get(i));
            }
        }
        // When nothing matches, the previous adapter stays, so the list keeps showing the last
        // non-empty result instead of going blank.
        if (filteredFoods.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new FoodAdapter(filteredFoods, getActivity(), RecentFoodFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // settings must exist before loadFoods below. Its being non-null is also what lets
        // setUserVisibleHint reload.
        settings = AppSettings.getInstance(getActivity());
        foodLoader = new CalorieDatabase(getActivity());
        allFoods = new ArrayList<Food>();
        View view = inflater.inflate(R.layout.fragment_food_recent, container, false);
        progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        searchEdit = view.findViewById(R.id.edittext_search);
        Drawable searchIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_blue_24dp, null);
        // The third slot is the right side, so the search icon sits at the end of the field.
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, searchIcon, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFoods();
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        return view;
    }

}
