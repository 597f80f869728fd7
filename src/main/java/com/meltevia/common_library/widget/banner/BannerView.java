/*
 * Pages through mItems in a ViewPager with a row of dots over its bottom edge. The presenter
 * drives it through the BannerContract.View callbacks, and the inner adapter reads mItems.
 * Auto-scroll is a Runnable on the main looper: scheduleScroll reposts it after each step, a data
 * or period change, lifting a finger, or attaching to a window, and it is cancelled on detach. It
 * runs only while enabled, attached and with more than one item, and it skips a step while a
 * finger is down.
 */
package com.meltevia.common_library.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: pages through BannerItems (url or bitmap images) in a ViewPager with dot
 * indicators, scrolls on its own at the period set by BannerPresenter, and reports taps to each
 * item's click listener (bound by OmsImageFetcher).
 */
public class BannerView extends FrameLayout implements BannerContract.View {

    /**
     * Milliseconds between pages; also used when setPeriod gets 0 or less.
     */
    private static final int DEFAULT_PERIOD = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<BannerItem> mItems = new ArrayList<>();
    private final BannerAdapter mAdapter = new BannerAdapter();
    /**
     * Main-looper handler, so the scroll step changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BannerContract.Presenter mPresenter;
    private int mPeriod = DEFAULT_PERIOD;
    private boolean mAutoScrollable = false;
    /**
     * True between a finger going down and the gesture ending; it pauses paging without stopping
     * the countdown.
     */
    private boolean mTouching = false;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mItems.size() > 1 && !mTouching) {
                // Wraps with modulo: with 3 items, page 2 scrolls back to page 0 with animation.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mItems.size(), true);
            }
            // Reposts itself even when it skipped a step; scheduleScroll posts nothing once
            // scrolling is off or there is nothing to scroll.
            scheduleScroll();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(6);
        addView(mIndicator, indicatorParams);
        // Keeps the dots in step with both swipes and auto-scroll.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Names the banner (e.g. "HomeBanner") for its presenter; call before updateBanner.
     */
    public void setBannerType(String bannerType) {
        // Replaces any earlier presenter.
        mPresenter = new BannerPresenter(this, bannerType);
    }

    /**
     * Hands a new advert configuration to the presenter, which calls back setPeriod, setData (or
     * hide) and setBannerListener.
     */
    public void updateBanner(OmsCommonConfig config) {
        if (mPresenter == null) {
            // Without setBannerType, a presenter with a null banner type is created.
            mPresenter = new BannerPresenter(this, null);
        }
        mPresenter.update(config);
    }

    /**
     * Turns the automatic page change on or off.
     */
    public void setAutoScrollable(boolean autoScrollable) {
        mAutoScrollable = autoScrollable;
        scheduleScroll();
    }

    @Override
    public void setData(List<BannerItem> bannerItems) {
        // Copies the items into the view's own list, so later changes to the caller's list are not
        // seen; null gives an empty banner.
        mItems.clear();
        if (bannerItems != null) {
            mItems.addAll(bannerItems);
        }
        mAdapter.notifyDataSetChanged();
        // The adapter is told first, so the pager knows the new count before jumping, without
        // animation, to the first page.
        mViewPager.setCurrentItem(0, false);
        mIndicator.removeAllViews();
        // Dots are built only for two or more items, so a single banner shows none.
        if (mItems.size() > 1) {
            for (int i = 0; i < mItems.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mIndicator.addView(dot, params);
            }
        }
        // ViewPager reports a page selection only when the page changes, so a new list shown while
        // already on page 0 needs its dots coloured here.
        updateIndicator(0);
        setVisibility(View.VISIBLE);
        scheduleScroll();
    }

    @Override
    public void setPeriod(int timeInterval) {
        // The interval is in milliseconds, and the countdown restarts with it at once.
        mPeriod = timeInterval > 0 ? timeInterval : DEFAULT_PERIOD;
        scheduleScroll();
    }

    @Override
    public void setBannerListener(String isLogin, String platId, BannerItem bannerItem, String mode, String url, int index, String resName, String type) {
        OmsImageFetcher.addOmsConfigViewClickListener(getContext(), isLogin, platId, bannerItem, mode, url, index, resName, type);
    }

    /**
     * Glide draws each loaded image straight into its page, so there is nothing left to refresh.
     */
    @Override
    public void notifyBitmapLoadFinish() {
    }

    @Override
    public void hide() {
        // A pending scroll step finds no items, skips, and its call to scheduleScroll posts
        // nothing, so no explicit cancel is needed.
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mIndicator.removeAllViews();
        setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The masked action stops a second finger's pointer events from counting as down or up.
        // Lifting the last finger restarts a full period.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleScroll();
        }
        // The event still reaches the pager, so swipes and page taps work.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending step so none runs while the view is off screen; onAttachedToWindow
        // starts a new one.
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Restarts the countdown to the next page, or stops it when scrolling is off or there is
     * nothing to scroll.
     */
    private void scheduleScroll() {
        // Removing first means only one countdown is ever queued, and each call restarts it from a
        // full period.
        mHandler.removeCallbacks(mScrollRunnable);
        if (mAutoScrollable && mItems.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mScrollRunnable, mPeriod);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each call gives every dot a new oval drawable: solid white for the current page,
            // half-transparent white for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 is 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * One page per item; a tap on the page calls the item's click listener.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the live size of mItems, which setData and hide change before calling
            // notifyDataSetChanged.
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's own view as its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerItem item = mItems.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each call creates a new ImageView, so a url item goes back to Glide every time its
            // page is rebuilt.
            item.show(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.performClick();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page on notifyDataSetChanged so a new item list shows at once.
            return POSITION_NONE;
        }
    }

    /**
     * Called when a banner item is tapped.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * One banner image: a ready bitmap, or a url loaded with Glide (placeholder and error images
     * as resources, decoded to the given width).
     */
    public static class BannerItem {

        private Bitmap mBitmap;
        private String mUrl;
        private int mWidth;
        private int mPlaceholderRes;
        private int mErrorRes;
        private OnImageLoadFinishListener mLoadFinishListener;
        /**
         * Starts true for bitmap items. A url item stays false until its first successful load, so
         * its listener fires at most once even though pages are rebuilt.
         */
        private boolean mLoaded;
        private String mTag;
        private BannerView.OnClickListener mOnClickListener;

        public BannerItem(Bitmap bitmap) {
            mBitmap = bitmap;
            mLoaded = true;
        }

        public BannerItem(String url, int width, int placeholderRes, int errorRes, OnImageLoadFinishListener listener) {
            mUrl = url;
            mWidth = width;
            mPlaceholderRes = placeholderRes;
            mErrorRes = errorRes;
            mLoadFinishListener = listener;
        }

        public void setTag(String tag) {
            mTag = tag;
        }

        public String getTag() {
            return mTag;
        }

        public void setOnClickListener(BannerView.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        void performClick() {
            // A tap does nothing when no listener was set.
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        }

        /**
         * Puts the image into the page; the first successful url load is reported to the
         * OnImageLoadFinishListener.
         */
        void show(ImageView imageView) {
            if (mBitmap != null) {
                imageView.setImageBitmap(mBitmap);
                return;
            }
            // The placeholder shows while loading, and the error image shows if the load fails.
            RequestOptions options = new RequestOptions().placeholder(mPlaceholderRes).error(mErrorRes);
            // The override applies only for a positive width; otherwise Glide sizes the image from
            // the view.
            if (mWidth > 0) {
                options = options.override(mWidth, Target.SIZE_ORIGINAL);
            }
            Glide.with(imageView.getContext()).load(mUrl).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (!mLoaded) {
                        mLoaded = true;
                        if (mLoadFinishListener != null) {
                            mLoadFinishListener.onImageLoadFinish();
                        }
                    }
                    // Returning false lets Glide put the drawable into the view itself.
                    return false;
                }
            }).into(imageView);
        }

        /**
         * Told once, when the item's url image has loaded.
         */
        public interface OnImageLoadFinishListener {
            void onImageLoadFinish();
        }
    }
}
