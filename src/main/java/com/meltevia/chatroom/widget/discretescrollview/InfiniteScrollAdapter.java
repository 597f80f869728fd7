package com.meltevia.chatroom.widget.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter so that its items repeat without end in both directions: the list is very
 * long, starts in its middle on an item 0, and every position maps back to an item of the
 * wrapped adapter (getRealPosition). Looping is used only when the wrapped adapter has at least
 * infiniteSize items; with fewer its items are shown once.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int LOOP_COUNT = Integer.MAX_VALUE;

    private final RecyclerView.Adapter<T> wrapped;
    private int infiniteSize = 2;
    private RecyclerView recyclerView;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToStart();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    /**
     * The smallest number of wrapped items for which the list loops.
     */
    public void setInfiniteSize(int infiniteSize) {
        this.infiniteSize = infiniteSize;
        notifyDataSetChanged();
        scrollToStart();
    }

    private boolean isLooping() {
        int count = wrapped.getItemCount();
        return count > 0 && count >= infiniteSize;
    }

    /**
     * The wrapped adapter's position for a position of this adapter.
     */
    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        if (!isLooping() || count == 0) {
            return position;
        }
        return position % count;
    }

    /**
     * The middle position that shows the wrapped item 0.
     */
    private int getStartPosition() {
        if (!isLooping()) {
            return 0;
        }
        int middle = LOOP_COUNT / 2;
        return middle - middle % wrapped.getItemCount();
    }

    private void scrollToStart() {
        if (recyclerView != null && getItemCount() > 0) {
            recyclerView.scrollToPosition(getStartPosition());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        scrollToStart();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return isLooping() ? LOOP_COUNT : wrapped.getItemCount();
    }
}
