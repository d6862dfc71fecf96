/*
 * Vertical form of OffsetHelper that moves views along Y through translation, either animated or
 * immediately. Measures a view as its height plus bottom margin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class VerticalOffsetHelper extends OffsetHelper {
    @Override
    public <V extends View> ViewPropertyAnimator animateOffset(V child, int offset) {
        return child.animate().translationY(offset);
    }

    @Override
    public <V extends View> int getTotalHeight(V view, ViewGroup.MarginLayoutParams lp) {
        // The top margin is not counted, so height 100 with bottomMargin 16 gives 116.
        return (view.getMeasuredHeight()) + lp.bottomMargin;
    }

    @Override
    public int getEndOffset() {
        return 1;
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public <V extends View> void setOffset(V view, int offset) {
        view.setTranslationY(offset);
    }
}
