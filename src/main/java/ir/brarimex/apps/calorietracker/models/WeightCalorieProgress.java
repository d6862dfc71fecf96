package ir.brarimex.apps.calorietracker.models;

import ir.brarimex.apps.calorietracker.R;

/**
 * The pages of the weight and calorie progress pager, in page order: the weight chart first, then
 * the calorie chart.
 */
public enum WeightCalorieProgress {
    WEIGHT(R.string.weight_progress, R.layout.layout_progress_weight),
    CALORIE(R.string.calorie_progress, R.layout.layout_progress_calorie);

    private final int titleResId;
    private final int layoutResId;

    WeightCalorieProgress(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
