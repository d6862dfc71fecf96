/*
 * Shows the user's own foods in a searchable list with an add button. onCreateView fetches
 * AppSettings, and only when the program has a user does it bind the views and call loadUserFoods.
 * That method keeps the foods flagged as user foods and sorts them by title with a Persian
 * collator. Typing or the search key re-filters that list through filterFoods. A fab click opens
 * AddFoodDialog when the shared unlock flag is set or a purchase is valid, and otherwise offers an
 * unlock. The fragment itself is the listener for the adapter, the dialog and the search field.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.market.PurchaseManager;
import ir.brarimex.apps.calorietracker.models.Food;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MyFoodsFragment extends Fragment implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener {

    /**
     * Holds only user foods after loadUserFoods, and filterFoods always searches this full list
     * rather than the adapter's current contents.
     */
    public ArrayList<Food> foods;
    public AppSettings dataManager;
    public RecyclerView recyclerView;
    public FoodAdapter adapter ;
    public EditText searchEditText;
    public ProgressBar progressBar;

    /**
     * When nothing matches, the previous adapter stays, so the list keeps showing the earlier
     * results rather than going empty; for example, searching a title that no food has leaves the
     * last list visible.
     */
    private void filterFoods(CharSequence text) {
        ArrayList<Food> matches = new ArrayList<>();
        for (int i = 0; i < foods.size(); i++)
            if (foods.get(i).getTitle().contains(text)) matches.add(foods.get(i));

        if (matches.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new FoodAdapter(matches, getActivity() , this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dataManager stays null until onCreateView runs, so a visibility change before the view
        // exists skips the reload.
        if (dataManager != null && recyclerView != null && dataManager.isDialogShown()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            loadUserFoods();
        }
    }

    /**
     * Setting empty text fires onTextChanged, which logs an empty search and filters on "". Every
     * title contains the empty string, so the full user list is shown again.
     */
    public void clearSearchText() {
        searchEditText.setText("");
    }

    public void refreshFoods() {
        loadUserFoods();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables option menu callbacks; onOptionsItemSelected only defers to the superclass.
        setHasOptionsMenu(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rebuilds foods from scratch on each call, keeping those flagged as user foods. It needs
     * recyclerView to be set, which happens only in onCreateView when a user exists.
     */
    public final void loadUserFoods() {
        foods = new ArrayList<>();
        for (Food f : dataManager.getFoods())
            if (f.isUserFood()) foods.add(f);
        if (foods.size() > 0) {
            final Locale persian = new Locale("fa", "IR");
            final Collator collator = Collator.getInstance(persian);
            // PRIMARY strength compares base letters only, so titles that differ only in case or
            // accents compare equal and keep their original order, since Collections.sort is
            // stable.
            collator.setStrength(Collator.PRIMARY);

            Collections.sort(foods, new Comparator<Food>() {
                public int compare(Food a, Food b) {
                    return collator.compare(a.getTitle(), b.getTitle());
                }
            });
        }
        // The adapter is replaced even when the list is empty, so removing every user food leaves
        // an empty view.
        adapter = new FoodAdapter(foods, getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food_my, container, false);
        foods = new ArrayList<Food>();
        dataManager = AppSettings.getInstance(getActivity());
        // Without a user, recyclerView, searchEditText and progressBar stay null and no listeners
        // are attached.
        if (dataManager.getProgram().getUser() != null) {
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
            // The list is filled synchronously below, so the progress bar is hidden at once.
            progressBar.setVisibility(View.GONE);
            searchEditText = (EditText) v.findViewById(R.id.edittext_search);
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_blue_24dp, null), null);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            loadUserFoods();
            searchEditText.addTextChangedListener(this);
            searchEditText.setOnEditorActionListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {

            // Fetched here as well in case the click arrives before onCreateView assigned it.
            if (dataManager == null) {
                dataManager = AppSettings.getInstance(getActivity());
            }


            PurchaseManager purchaseManager = PurchaseManager.getPurchaseManager(getActivity());

            if (getActivity() != null) {
                // isAllowed is a shared static flag. A true value lets exactly one click open the
                // dialog and is cleared at once, so the next click goes through the purchase check
                // again.
                if (ActivityNavigator.isAllowed) {
                    ActivityNavigator.isAllowed = false;
                    final AddFoodDialog addFoodDialog = new AddFoodDialog();
                    addFoodDialog.setAddListener(this);
                    // A freshly created dialog is never already added, so show is always reached.
                    if (!addFoodDialog.isAdded())
                        addFoodDialog.show(getActivity().getSupportFragmentManager(), addFoodDialog.getTag());
                } else {

                    if (purchaseManager.isPurchaseValid()) {
                        final AddFoodDialog addFoodDialog = new AddFoodDialog();
                        addFoodDialog.setAddListener(this);
                        if (!addFoodDialog.isAdded())
                            addFoodDialog.show(getActivity().getSupportFragmentManager(), addFoodDialog.getTag());
                    } else {
                        // If the unlock reports allowed, a toast is shown and the flag is set, so
                        // the following click opens the add dialog without a valid purchase.
                        ActivityNavigator.showUnlockDialog(getActivity(), new ActivityNavigator.UnlockCallback() {
                            @Override
                            public void onResult(boolean allowed) {
                                if (allowed) {
                                    ToastHelper.makeStyledToast(getActivity(), getString(R.string.message_add_food),
                                            Toast.LENGTH_LONG).show();
                                    ActivityNavigator.isAllowed = true;
                                }
                            }
                        });

                    }
                }
            }
        }
    }

    public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
        // Returning false for actions other than search leaves them to default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            filterFoods(view.getText().toString());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke creates a new logger and logs the whole current text. Any exception from
        // logging is swallowed, so filtering still runs.
        try {
            AnalyticsLogger analyticsLogger = new AnalyticsLogger(getActivity());
            analyticsLogger.logFoodSearch(s.toString());
        } catch (Exception ex) {

        }
        this.filterFoods(s);
    }

    /**
     * The button comes from the caller, not from this fragment's layout; its id must be R.id.fab
     * for onClick to act on it.
     */
    public void setupFab(FloatingActionButton fab) {
        fab.setOnClickListener(this);
    }

}
