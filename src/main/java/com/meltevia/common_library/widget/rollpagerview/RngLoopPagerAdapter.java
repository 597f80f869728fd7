/*
 * Page adapter for a RollPagerView loop. getRealCount reports the list size, and getView builds a
 * fresh page for a position: it inflates the layout the subclass returns, hands a new ViewHolder
 * to bindDataToView, and, when clickable, wires the page and up to three child ids to the matching
 * abstract callbacks with that position and model. ViewHolder caches findViewById results per page
 * in a SparseArray and offers setters for text, images, rounded Glide images and visibility.
 */
package com.meltevia.common_library.widget.rollpagerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngRoundCornerTransform;

import java.util.List;

/**
 * Pages of a looping pager built from a list: each item is inflated from the layout the subclass
 * names and bound by it; a tap on the page, or on one of three child views the subclass names,
 * reports the item. The list is the caller's own: change it and call notifyDataSetChanged.
 */
public abstract class RngLoopPagerAdapter<T> extends LoopPagerAdapter {

    /**
     * Not copied: getRealCount and getView read the caller's list directly on each call.
     */
    private final List<T> mList;

    /**
     * @param clickable whether taps on the pages and their three named children are reported
     */
    public RngLoopPagerAdapter(RollPagerView viewPager, List<T> list, boolean clickable) {
        super(viewPager);
        mList = list;
        mClickable = clickable;
    }

    /**
     * Fixed at construction; false leaves every page and child without click listeners.
     */
    private final boolean mClickable;

    public abstract void bindDataToView(ViewHolder holder, int position, T model);

    public abstract int getItemLayoutID(int position, T model);

    /**
     * Ids of child views inside the page layout; an id that the page lacks finds null, and its
     * callback is simply not wired.
     */
    public abstract int getItemOneLayoutID(int position, T model);

    public abstract int getItemTwoLayoutID(int position, T model);

    public abstract int getItemThreeLayoutID(int position, T model);

    public abstract void onItemClick(int position, T model);

    public abstract void onItemOneClick(int position, T model);

    public abstract void onItemTwoClick(int position, T model);

    public abstract void onItemThreeClick(int position, T model);

    @Override
    public int getRealCount() {
        return mList.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        final T model = mList.get(position);
        // A new view is inflated on every call and returned unattached; container only supplies
        // the layout params because attachToRoot is false.
        View view = LayoutInflater.from(container.getContext()).inflate(getItemLayoutID(position, model), container, false);
        bindDataToView(new ViewHolder(view), position, model);
        if (mClickable) {
            // A tap on a wired child is handled by that child's own listener, so it goes to the
            // child's callback rather than onItemClick.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, model);
                }
            });
            // position and model are final captures, so each callback reports the item this page
            // was built for.
            listen(view.findViewById(getItemOneLayoutID(position, model)), new Runnable() {
                @Override
                public void run() {
                    onItemOneClick(position, model);
                }
            });
            listen(view.findViewById(getItemTwoLayoutID(position, model)), new Runnable() {
                @Override
                public void run() {
                    onItemTwoClick(position, model);
                }
            });
            listen(view.findViewById(getItemThreeLayoutID(position, model)), new Runnable() {
                @Override
                public void run() {
                    onItemThreeClick(position, model);
                }
            });
        }
        return view;
    }

    private static void listen(View child, final Runnable action) {
        // Skips an id that is not in the page, for example a layout without a second clickable
        // child.
        if (child != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
        }
    }

    /**
     * The views of one page, found by id once.
     */
    public static class ViewHolder {
        private final View mItemView;
        /**
         * Keyed by view id and filled lazily by getView.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            // A null from the cache means the id was not looked up yet or was not found before, so
            // the search runs; a found view serves later calls from the cache.
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            // The cast to V is unchecked here, so an id pointing at a view of another type fails
            // with a ClassCastException where the caller uses the result.
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setImageResource(int id, int resId) {
            ((ImageView) getView(id)).setImageResource(resId);
        }

        /** Loads the image into the view with its corners rounded by radiusDp. */
        public void setRectRoundImageWithRadius(Context context, int id, String url, int radiusDp) {
            // radiusDp is passed through AbScreenUtils.newDp2px before it reaches the corner
            // transform, and the target view comes from the holder's cache.
            Glide.with(context).load(url)
                    .apply(new RequestOptions().transform(new RngRoundCornerTransform(context, AbScreenUtils.newDp2px(context, radiusDp))))
                    .into((ImageView) getView(id));
        }

        public void setViewVisible(int id) {
            getView(id).setVisibility(View.VISIBLE);
        }

        public void setViewGone(int id) {
            getView(id).setVisibility(View.GONE);
        }
    }
}
