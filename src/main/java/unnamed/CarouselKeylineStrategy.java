/*
 * Computes a Material carousel keyline state from a child's measured size and margins along the
 * scroll axis. It derives small, medium and large item sizes, builds an ItemArrangement over
 * candidate counts, and shifts keylines when the start position lies before the arrangement's
 * anchor. g stores the anchor index that h later compares against, so g must run before h gives
 * meaningful answers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselStrategy;
import com.google.android.material.carousel.CarouselStrategyHelper;
import com.google.android.material.carousel.KeylineState;

public final class CarouselKeylineStrategy extends CarouselStrategy {
    public static final int[] SINGLE_STEP_ORDER = {1};
    public static final int[] DOUBLE_STEP_ORDER = {1, 0};
    /**
     * Anchor from the last arrangement built in g; it is 0 until then.
     */
    public int anchorIndex = 0;

    @Override
    public KeylineState g(LayoutInfo layoutInfo, View child) {
        int containerSize = layoutInfo.getContainerHeight();
        if (layoutInfo.isHorizontal()) {
            containerSize = layoutInfo.getContainerWidth();
        }

        final ViewGroup.MarginLayoutParams childLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        float childMargins = childLayoutParams.topMargin + childLayoutParams.bottomMargin;
        float childDesiredMainSize = child.getMeasuredHeight();
        if (layoutInfo.isHorizontal()) {
            childMargins = childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            childDesiredMainSize = child.getMeasuredWidth();
        }

        final float minLargeSize = this.d() + childMargins;
        final float maxLargeSize = Math.max(this.c() + childMargins, minLargeSize);
        final float maxAvailableSpace = containerSize;

        // The small size is the child plus margins, capped at the container. The medium-large size
        // is a third of the child plus margins, clamped between d() plus margins and max(c() plus
        // margins, that minimum).
        final float smallSize = Math.min(childDesiredMainSize + childMargins, maxAvailableSpace);
        final float mediumLargeSize = MathUtils.clamp(childDesiredMainSize / 3.0F + childMargins, minLargeSize, maxLargeSize);
        final float mediumSize = (smallSize + mediumLargeSize) / 2.0F;
        int[] smallCountOptions = SINGLE_STEP_ORDER;
        // When the container fits at most two minimum large items, only zero small items are
        // tried.
        if (maxAvailableSpace <= 2.0F * minLargeSize) {
            smallCountOptions = new int[]{0};
        }

        int[] mediumCountOptions = DOUBLE_STEP_ORDER;
        // Direction 1 is right-to-left, and in that case both option arrays go through a().
        if (layoutInfo.getLayoutDirection() == 1) {
            smallCountOptions = CarouselStrategy.a(smallCountOptions);
            mediumCountOptions = CarouselStrategy.a(mediumCountOptions);
        }

        final int numLargeItems = (int) Math.max(1.0, Math.floor(((maxAvailableSpace - (float) CarouselStrategyHelper.i(mediumCountOptions) * mediumSize - (float) CarouselStrategyHelper.i(smallCountOptions) * maxLargeSize) / smallSize)));
        // Large counts run down from ceil(space / smallSize) to numLargeItems. For example, space
        // 1000 and smallSize 300 give 4, and with numLargeItems 2 the options are {4, 3, 2}.
        final int maxLargeItems = (int) Math.ceil(maxAvailableSpace / smallSize);
        final int remainingSpace = maxLargeItems - numLargeItems + 1;
        final int[] largeCountOptions = new int[remainingSpace];

        for (int i = 0; i < remainingSpace; ++i) {
            largeCountOptions[i] = maxLargeItems - i;
        }
        ItemArrangement state = ItemArrangement.create(maxAvailableSpace, mediumLargeSize, minLargeSize, maxLargeSize, smallCountOptions, mediumSize, mediumCountOptions, smallSize, largeCountOptions);

        anchorIndex = state.getAnchorIndex();

        boolean shifted = this.shiftKeylines(state, layoutInfo.getStartPosition());

        // An arrangement with no start or end keylines gets one start keyline when the space
        // exceeds two minimum large items, which forces the rebuild below.
        if (state.endCount == 0 && state.startCount == 0 && maxAvailableSpace > minLargeSize * 2) {
            ++state.startCount;
            shifted = true;
        }

        if (shifted) {
            // Rebuilt with the adjusted counts as the only options.
            state = ItemArrangement.create(maxAvailableSpace, mediumLargeSize, minLargeSize, maxLargeSize, new int[]{state.startCount}, mediumSize, new int[]{state.endCount}, smallSize, new int[]{state.shiftedIndex});
        }

        return CarouselStrategyHelper.d(child.getContext(), childMargins, containerSize, state, layoutInfo.getLayoutDirection());
    }

    @Override
    public boolean h(LayoutInfo layoutInfo, int itemPosition) {
        // True when the item and the current start lie on opposite sides of the anchor. With
        // anchor 2 and start 0, item 3 gives true and item 1 gives false.
        return itemPosition < this.anchorIndex && layoutInfo.getStartPosition() >= this.anchorIndex || itemPosition >= this.anchorIndex && layoutInfo.getStartPosition() < this.anchorIndex;
    }

    public boolean shiftKeylines(ItemArrangement state, int startPosition) {
        // Each position the start lies before the anchor removes one start keyline, then end
        // keylines, never taking endCount below 1. For example, anchor 3, start 1, startCount 1
        // and endCount 3 end as 0 and 2 and return true. The result is true only if the shift is
        // positive and there is something to remove at the outset.
        int shift = state.getAnchorIndex() - startPosition;
        boolean shifted = shift > 0 && (state.startCount > 0 || state.endCount > 1);

        for (; shift > 0; --shift) {
            if (state.startCount > 0) {
                --state.startCount;
            } else if (state.endCount > 1) {
                --state.endCount;
            }
        }
        return shifted;
    }
}
