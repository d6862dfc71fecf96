/*
 * Overrides each of the seven lifecycle callbacks with a body that only checks its arguments.
 * Every method calls Objects.requireNonNull on the activity, so a null activity throws
 * NullPointerException and nothing else happens.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public class NoOpActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Objects.requireNonNull(activity);

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Objects.requireNonNull(activity);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Objects.requireNonNull(activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Objects.requireNonNull(activity);

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Objects.requireNonNull(activity);
        // The saved-state bundle is checked too, so a null outState also throws here.
        Objects.requireNonNull(outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Objects.requireNonNull(activity);

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Objects.requireNonNull(activity);

    }

}
