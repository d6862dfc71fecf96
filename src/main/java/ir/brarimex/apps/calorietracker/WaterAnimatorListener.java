/*
 * When a water animation ends, shows MainActivity's water panel and sets its fillable loader's
 * level.
 */
package ir.brarimex.apps.calorietracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class WaterAnimatorListener extends AnimatorListenerAdapter {
    private final MainActivity activity;

    public WaterAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        activity.showWaterPanel();
        // Below 2000 the loader shows the day's water percentage; at 2000 or more it is held at
        // 99.
        if (activity.waterCount < 2000) {
            activity.fillableLoader.setPercentage(activity.currentDay.getWaterPercentage());
        } else activity.fillableLoader.setPercentage(99);
    }

}
