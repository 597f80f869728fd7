/*
 * Builds a horizontal carousel on RecyclerView that always snaps one item to the centre: init
 * installs a horizontal LinearLayoutManager, a snap helper and one scroll listener, and that
 * listener drives everything else. Each scroll frame restyles the children through the
 * transformer. A drag start and every return to idle tell the scroll listeners about the child
 * nearest the centre, and idle also reports a newly centred position once. onLayout pads both
 * sides by half the leftover width so the end items can reach the centre. Both snap helpers use
 * the same timed scroller, so itemTransitionTimeMillis sets how long every snap takes.
 */
package com.meltevia.chatroom.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.meltevia.chatroom.widget.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that always comes to rest with one item in the centre: a fling or drag snaps
 * to the nearest item (one item per fling, or several when slideOnFling is set), an optional
 * transformer restyles items by their distance to the centre, and listeners hear when scrolling
 * starts and ends and when the centred item changes.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private SnapHelper snapHelper;
    private boolean slideOnFling;
    private int itemTransitionTimeMillis = 150;
    /**
     * The last position reported to the item-changed listeners, kept so that a position is not
     * reported twice in a row.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The centre search and the padding in onLayout both measure along the x axis only, so
        // they rely on this horizontal orientation.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Children stay visible inside the side padding that onLayout adds, so neighbours show
        // beside the centred item.
        setClipToPadding(false);
        // slideOnFling is still false here, so the list starts with the one-item-per-fling pager
        // helper.
        attachSnapHelper();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // The end is reported before the current item is updated, so scroll-end
                    // listeners run before any item-changed listener.
                    notifyScrollEnd();
                    updateCurrentItem();
                } else if (newState == SCROLL_STATE_DRAGGING) {
                    notifyScrollStart();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }
        });
    }

    private void attachSnapHelper() {
        if (snapHelper != null) {
            // A RecyclerView takes only one fling listener, and SnapHelper.attachToRecyclerView
            // throws IllegalStateException if one is already set, so the old helper must be
            // detached first.
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new TimedLinearSnapHelper() : new TimedPagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * true: a fast fling may pass several items; false: each fling moves one item.
     */
    public void setSlideOnFling(boolean slideOnFling) {
        // A call with the current value does nothing, so the helper is not rebuilt needlessly.
        if (this.slideOnFling != slideOnFling) {
            this.slideOnFling = slideOnFling;
            attachSnapHelper();
        }
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        // This restyles the visible children at once. Passing null stops further changes but
        // leaves the last scales in place.
        applyItemTransformation();
    }

    /**
     * Time of the snap to an item after a fling or release, in ms.
     */
    public void setItemTransitionTimeMillis(int millis) {
        // This is read when a snap finds its target, so the new time applies from the next snap
        // on.
        this.itemTransitionTimeMillis = millis;
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The reset lets the new adapter's first centred item be reported even when its position
        // equals the old one.
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Lets the first and last items reach the centre.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null && first.getWidth() > 0) {
            int pad = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                // setPadding requests another layout, and the return leaves transformation and
                // item reporting to that next pass, which runs once the padding matches.
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                return;
            }
        }
        applyItemTransformation();
        // During a drag or fling, items passing the centre are not reported; only the item where
        // the list comes to rest is.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    /**
     * The child closest to the horizontal centre, or null without children.
     */
    @Nullable
    private View findCenterView() {
        int center = getWidth() / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            // The comparison is strict, so on a tie the child with the lower index wins.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that has not been measured yet would make the division below infinite or
            // NaN.
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // For example, with a 1080 px view (centre 540), a 600 px child spanning 840 to 1440
            // has its centre at 1140, which gives (1140 − 540) / 600 = 1.0.
            itemTransformer.transformItem(child, (childCenter - center) / child.getWidth());
        }
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View center = findCenterView();
        if (center == null) {
            return;
        }
        int position = getChildAdapterPosition(center);
        // NO_POSITION comes back for a child whose adapter position is not known, for instance
        // while adapter updates are pending.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(center);
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollStart() {
        View center = findCenterView();
        if (center == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(center);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            // The position is passed just as getChildAdapterPosition returns it.
            listener.onScrollStart(holder, getChildAdapterPosition(center));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollEnd() {
        View center = findCenterView();
        if (center == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(center);
        for (ScrollStateChangeListener listener : scrollStateChangeListeners) {
            listener.onScrollEnd(holder, getChildAdapterPosition(center));
        }
    }

    private LinearSmoothScroller createTimedScroller() {
        return new LinearSmoothScroller(getContext()) {
            @Override
            protected void onTargetFound(View targetView, State state, Action action) {
                // A null result leaves the action unchanged.
                int[] distances = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), targetView);
                if (distances != null) {
                    // Every snap takes the same fixed time, whatever the distance, and slows down
                    // towards the end.
                    action.update(distances[0], distances[1], itemTransitionTimeMillis, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This gives milliseconds per pixel while the scroller is still seeking a target
                // that is not laid out. At 480 dpi, for example, it is 100/480 ≈ 0.21 ms per
                // pixel.
                return 100f / displayMetrics.densityDpi;
            }
        };
    }

    /** Snaps with the set transition time; a fling may pass several items. */
    private class TimedLinearSnapHelper extends LinearSnapHelper {
        @Override
        protected SmoothScroller createScroller(LayoutManager layoutManager) {
            // The two helpers differ only in how far a fling may go; the snap animation is the
            // same for both.
            return createTimedScroller();
        }
    }

    /** Snaps with the set transition time; one item per fling. */
    private class TimedPagerSnapHelper extends PagerSnapHelper {
        @Override
        protected SmoothScroller createScroller(LayoutManager layoutManager) {
            return createTimedScroller();
        }
    }

    /**
     * Hears a scroll start (drag begins) and end (list at rest) with the centred item.
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);
    }

    /**
     * Hears the centred item change once the list is at rest.
     */
    public interface OnItemChangedListener<T extends ViewHolder> {

        /**
         * Called with the holder of the centred child and its adapter position.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
