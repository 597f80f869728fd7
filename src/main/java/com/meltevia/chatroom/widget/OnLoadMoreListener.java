package com.meltevia.chatroom.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for paged lists: calls onLoadMore once when the user scrolls forward to the
 * last item of a LinearLayoutManager list, and again only after the list has grown.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /** Item count at the last onLoadMore call; -1 before the first. */
    private int mLoadedAtCount = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx <= 0 && dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible >= itemCount - 1 && itemCount != mLoadedAtCount) {
            mLoadedAtCount = itemCount;
            onLoadMore();
        }
    }

    /**
     * The end of the list was reached: load the next page.
     */
    public abstract void onLoadMore();
}
