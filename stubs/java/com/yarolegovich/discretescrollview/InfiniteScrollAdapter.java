// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview) InfiniteScrollAdapter,
// which is not served: wraps an adapter so that its items repeat without end, starting in the
// middle of a very long list. Only the members the app calls.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Maps positions around Integer.MAX_VALUE / 2 onto the wrapped adapter with floorMod when it has
 * more than one item, and moves a newly attached view to that centre. Only the wrapped adapter's
 * onChanged is passed on here, so range notifications such as notifyItemInserted are dropped,
 * unlike the library, which turns each one into a full change.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = (DiscreteScrollView) recyclerView;
        if (isInfinite()) {
            recyclerView.scrollToPosition(CENTER);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    /** The wrapped adapter's position for a position of this adapter. */
    public int getRealPosition(int position) {
        return isInfinite() ? Math.floorMod(position - CENTER, wrapped.getItemCount()) : position;
    }

    /** The position of this adapter nearest to the current one that shows the wrapped position. */
    public int getClosestPosition(int position) {
        int count = wrapped.getItemCount();
        if (position < 0 || position >= count) {
            throw new IndexOutOfBoundsException(position + " is not in 0.." + (count - 1));
        }
        if (!isInfinite()) {
            return position;
        }
        int adapterCurrent = recyclerView == null || recyclerView.getCurrentItem() == RecyclerView.NO_POSITION
                ? CENTER : recyclerView.getCurrentItem();
        int delta = position - getRealPosition(adapterCurrent);
        int wrapDelta = delta > 0 ? delta - count : delta + count;
        return adapterCurrent + (Math.abs(wrapDelta) < Math.abs(delta) ? wrapDelta : delta);
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }
}
