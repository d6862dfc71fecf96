/*
 * Declares applyTransition, which subclasses implement to apply a transition to a View for a given
 * position and time through a TransitionRenderer, returning a boolean.
 */
package unnamed;

import android.view.View;

abstract public class ViewTransitionBase extends TransitionBase {

    abstract public boolean applyTransition(View v, float position, long time, TransitionRenderer renderer);

    static abstract public class PlaceholderTransition extends ViewTransitionBase {

        public boolean applyDetailed(View v, TransitionRenderer renderer, float position, long time, double halfIn, double halfOut) {
            throw null;
        }
    }
}
