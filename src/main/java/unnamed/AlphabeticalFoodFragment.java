/*
 * Keeps a sorted copy of the foods held by AppSettings and shows it through a FoodAdapter, which
 * gets this fragment as its host. onCreateView must set session and recyclerView before loadFoods
 * runs, because loadFoods reads the first and installs an adapter on the second. Every text change
 * logs the search text and filters allFoods by title. A match or a search key press swaps in a new
 * adapter over the matches. When the tab becomes visible again the list is reloaded from settings
 * and any search text is applied again.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Food;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * All foods in Persian alphabetical order, narrowed as the search text changes.
 */
public class AlphabeticalFoodFragment extends Fragment implements TextWatcher, EditText.OnEditorActionListener {
    /**
     * The full sorted list, replaced on each load; filtering always reads this, never the previous
     * result, so shortening the search text widens the list again.
     */
    public ArrayList<Food> allFoods = new ArrayList<>();
    public RecyclerView recyclerView;
    public FoodAdapter adapter;
    public EditText searchEdit;
    /**
     * Null until onCreateView runs; setUserVisibleHint can be called earlier, which is why it
     * checks this before touching the views.
     */
    public AppSettings session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = AppSettings.getInstance(getActivity());
        View view = inflater.inflate(R.layout.fragment_food_alphabet, container, false);
        searchEdit = view.findViewById(R.id.edittext_search);
        searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_blue_24dp, null), null);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loaded before the listeners are attached, so the first adapter shows the full list.
        loadFoods();
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Foods added or logged elsewhere show up when the tab comes into view.
        if (session != null && session.isMainVisible()) {
            loadFoods();
            // loadFoods put the unfiltered list back on screen, so non-empty search text is
            // filtered again to keep the view matching it.
            if (searchEdit.length() > 0) filterFoods(searchEdit.getText());
        }
    }

    public final void loadFoods() {
        allFoods = new ArrayList<>(session.getFoods());
        final Collator collator = Collator.getInstance(new Locale("fa", "IR"));
        // PRIMARY strength compares base letters only, so titles that differ only in secondary
        // marks or case compare equal; Collections.sort is stable and keeps such titles in their
        // loaded order.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(allFoods, (a, b) -> collator.compare(a.getTitle(), b.getTitle()));
        adapter = new FoodAdapter(allFoods, getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    /** Titles holding the text; with no match the list on screen stays. */
    private void filterFoods(CharSequence text) {
        ArrayList<Food> matches = new ArrayList<>();
        for (Food food : allFoods) {
            // A plain, case-sensitive substring test; empty text is contained in every title, so
            // clearing the box matches all foods and restores the full sorted list.
            if (food.getTitle().contains(text)) matches.add(food);
        }
        if (matches.size() > 0) {
            adapter = new FoodAdapter(matches, getActivity(), this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // A new logger is made for each change, and any exception it throws is swallowed so
            // that the filtering below still runs.
            new AnalyticsLogger(getActivity()).logFoodSearch(s.toString());
        } catch (Exception e) {
        }
        filterFoods(s);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key filters again on the current text and consumes the action; other actions
        // return false and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterFoods(v.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Only onTextChanged acts; the other two TextWatcher callbacks are required by the interface
     * and do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable e) {
    }
}
