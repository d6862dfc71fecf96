package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.brarimex.apps.calorietracker.R;
import ir.brarimex.apps.calorietracker.models.Activity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * All activities in Persian alphabetical order, narrowed by the search text.
 */
public class SortAlphabeticalFragment extends RecentActivitiesFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setupView(inflater.inflate(R.layout.fragment_activity_alphabet, container, false));
    }

    @Override
    public ArrayList<Activity> readActivities() {
        ArrayList<Activity> list = new CalorieDatabase(getActivity()).getAllActivities();
        // The database orders by code point, which puts پ, چ, ژ and گ after ی.
        final Collator collator = Collator.getInstance(new Locale("fa", "IR"));
        Collections.sort(list, (a, b) -> collator.compare(a.getTitle(), b.getTitle()));
        return list;
    }
}
