package unnamed;

import android.app.Activity;

/**
 * Runs when a list row opens a dialog: the search field's keyboard is put away first, so the
 * dialog opens over the whole screen.
 */
public class AnimatorInstance {

    public static void animate(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
