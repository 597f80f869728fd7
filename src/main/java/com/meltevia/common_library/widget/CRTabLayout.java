/*
 * Builds a horizontally scrolling row of text tabs with a colored underline that moves under the
 * selected tab. setupWithViewPager records the pager's current page and reads its titles from the
 * adapter, and initView then creates one TextView per title in a row that shares a FrameLayout
 * with the underline view. A selection comes either from a tab click or from the pager's
 * onPageSelected, and both reach clickTabWithItem. That method recolors and bolds the chosen tab,
 * notifies the listener, moves the underline and scrolls the tab toward the middle. The styling
 * setters only store values, which are read when the tabs are rebuilt or a selection changes.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CRTabLayout extends HorizontalScrollView {

    /**
     * Gets the selected position once after each rebuild and on every clickTabWithItem call.
     */
    private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;

    /**
     * Cached on first use while still 0, because the width is only known after layout.
     */
    private int mScrollViewWidth = 0;

    private int mScrollViewMiddle = 0;

    private int viewHeight;//整个开关的高度

    private int innerLeftMargin;//tab字符之间的左间距

    private int innerRightMargin;//tab字符之间的右间距

    private int bottomLineWidth;//底部蓝线的宽度

    private int bottomLineHeight;//底部蓝线的高度

    private int bottomLineColor;//底部蓝线的颜色

    private int tabTextColor;//字符的普通颜色

    private int tabSelectedTextColor;//字符选中后的颜色

    /**
     * -1 means nothing is selected; setupWithViewPager replaces it with the pager's current item
     * before the tabs are built.
     */
    private int selectedTabPosition = -1;

    /**
     * Kept in tab order, so index i holds the TextView tagged with i; initView replaces the whole
     * list.
     */
    private List<TextView> mViewsList;

    /**
     * Row of tabs; in equal mode each TextView sits inside its own centered LinearLayout wrapper
     * rather than directly in this row.
     */
    private LinearLayout layContent;

    private Handler mHandler = null;

    /**
     * The constructor overwrites this 14 with the textSize attribute, or 12 if that attribute is
     * absent.
     */
    private float textSize = 14;//文字大小

    private boolean needEqual;//是否需要平分长度

    private List<CharSequence> mTabList;

    /**
     * Total width that equal mode splits among the tabs; 0 leaves the wrappers at wrap_content.
     */
    private int mWidth;

    //左右两边的间距
    private int itemInnerPaddingLeft;
    private int itemInnerPaddingRight;

    /**
     * Set only in setupWithViewPager, from the adapter's count; the page listener uses it to bound
     * positions.
     */
    private int tabCount;

    /**
     * When set, a tab click goes through the pager, and the change comes back through
     * onPageSelected.
     */
    @Nullable
    private ViewPager mViewPager;

    /**
     * Underline, placed horizontally by its leftMargin inside the FrameLayout and held at the
     * bottom by gravity.
     */
    private View bottomLine;

    public CRTabLayout(Context context) {
        this(context, null);
    }

    public CRTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The numeric defaults passed to getDimension are raw pixels, not dp, so 27 means 27 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CRTabLayout);
        viewHeight = (int) a.getDimension(R.styleable.CRTabLayout_viewHeight, 27);
        bottomLineWidth = (int) a.getDimension(R.styleable.CRTabLayout_bottomLineWidth, 10);
        bottomLineHeight = (int) a.getDimension(R.styleable.CRTabLayout_bottomLineHeight, 3);
        bottomLineColor = a.getColor(R.styleable.CRTabLayout_bottomLineColor, Color.BLUE);
        tabTextColor = a.getColor(R.styleable.CRTabLayout_crTabTextColor, Color.RED);
        tabSelectedTextColor = a.getColor(R.styleable.CRTabLayout_tabSelectedTextColor, Color.BLUE);
        textSize = a.getInteger(R.styleable.CRTabLayout_textSize, 12);
        itemInnerPaddingLeft = (int) a.getDimension(R.styleable.CRTabLayout_itemInnerPaddingLeft, 13);
        itemInnerPaddingRight = (int) a.getDimension(R.styleable.CRTabLayout_itemInnerPaddingRight, 13);
        a.recycle();
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // delayed positioning runs on that thread.
        mHandler = new StaticHandler(context, this);
        mViewsList = new ArrayList<>();
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // A HorizontalScrollView holds a single child, so the tab row and the underline share one
        // FrameLayout, and the underline overlays the row.
        FrameLayout content = new FrameLayout(context);
        addView(content);
        layContent = new LinearLayout(context);
        content.addView(layContent);
        bottomLine = new View(context);
        content.addView(bottomLine);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setInnerLeftMargin(int innerLeftMargin) {
        this.innerLeftMargin = innerLeftMargin;
    }

    public void setInnerRightMargin(int innerRightMargin) {
        this.innerRightMargin = innerRightMargin;
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabTextColorId(int color) {
        // Resolves a color resource id to a color value; setTabTextColor expects the value itself.
        this.tabTextColor = getResources().getColor(color);
    }

    public void setTabSelectedTextColor(int tabSelectedTextColor) {
        this.tabSelectedTextColor = tabSelectedTextColor;
    }

    public void setTabSelectedTextColorId(int color) {
        this.tabSelectedTextColor = getResources().getColor(color);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * mainWidth is divided evenly per tab when the tabs are built; for example, 1080 with 4 tabs
     * gives 270 px slots. It only affects tabs built after this call.
     */
    public void setNeedEqual(boolean needEqual, int mainWidth) {
        this.needEqual = needEqual;
        this.mWidth = mainWidth;
    }

    public void setItemInnerPaddingLeft(int itemInnerPaddingLeft) {
        this.itemInnerPaddingLeft = itemInnerPaddingLeft;
    }

    public void setItemInnerPaddingRight(int itemInnerPaddingRight) {
        this.itemInnerPaddingRight = itemInnerPaddingRight;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineColor(int bottomLineColor) {
        this.bottomLineColor = bottomLineColor;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * A null or empty list returns early and leaves the current tabs in place.
     */
    private void setData(List<CharSequence> strings) {
        if (null == strings || strings.size() == 0) {
            return;
        }
        this.mTabList = strings;
        initView();
    }

    private void initView() {
        if (null == mTabList || mTabList.size() == 0) {
            return;
        }
        // Rebuilds from scratch: the old list and all child views are dropped before new tabs are
        // made.
        mViewsList = new ArrayList<>();
        layContent.removeAllViews();
        for (int i = 0; i < mTabList.size(); i++) {
            TextView textView = new TextView(getContext());
            if (needEqual) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With mWidth at 0 each wrapper stays wrap_content, so the tabs are not equal in
                // width.
                if (mWidth > 0)
                    layoutParams.width = mWidth / mTabList.size();
                linearLayout.addView(textView);
                layContent.addView(linearLayout, layoutParams);
            } else {
                layContent.addView(textView);
            }
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Only the tab at selectedTabPosition starts bold and in the selected color; with -1,
            // every tab starts plain.
            if (i == selectedTabPosition) {//默认显示item
                textView.getPaint().setFakeBoldText(true);//设置粗体
                textView.setTextColor(tabSelectedTextColor);
            } else {
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(tabTextColor);
            }
            // The index stored as the tag is parsed back by the click handler and by
            // clickTabWithItem.
            textView.setTag(i);
            textView.setText(mTabList.get(i));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        clickTabWithItem(position);
                    }
                }
            });
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In equal mode the inner margins are skipped, because the wrapper width already
            // spaces the tabs.
            if (!needEqual) {
                tvParams.rightMargin = innerRightMargin;
                tvParams.leftMargin = innerLeftMargin;
            }
            tvParams.height = viewHeight;
            textView.setLayoutParams(tvParams);
            textView.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
            mViewsList.add(textView);
        }
        initBottomLine();
        // Reports the initial selection once per rebuild, before any layout happens.
        if (onTabLayoutItemSelectListener != null) {
            onTabLayoutItemSelectListener.onTabLayoutItemSelect(selectedTabPosition);
        }
        // The new views have no positions until they are laid out, so message 0 re-runs
        // changeTextLocation 200 ms later through StaticHandler.
        mHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void initBottomLine() {
        bottomLine.setBackgroundColor(bottomLineColor);
        // Inside this class, LayoutParams resolves to FrameLayout.LayoutParams, which matches the
        // underline's FrameLayout parent.
        LayoutParams lineParams = (LayoutParams) bottomLine.getLayoutParams();
        lineParams.width = bottomLineWidth;
        lineParams.height = bottomLineHeight;
        lineParams.gravity = Gravity.BOTTOM;
        bottomLine.setLayoutParams(lineParams);
    }

    /**
     * Holds only weak references, so a pending message does not keep the view or context alive;
     * the message is dropped if either one has been collected.
     */
    private static class StaticHandler extends Handler {
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<CRTabLayout> mParent;

        public StaticHandler(Context context, CRTabLayout parent) {
            mWeakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<CRTabLayout>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            CRTabLayout parent = mParent.get();
            if (context == null || parent == null) {
                return;
            }
            if (msg.what == 0) {
                parent.changeTextLocation(parent.selectedTabPosition);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Works for any position: if no tag matches, every tab is shown unselected. The listener is
     * still told, before the colors change.
     */
    private void clickTabWithItem(int position) {
        if (null == mViewsList)
            return;
        selectedTabPosition = position;
        if (onTabLayoutItemSelectListener != null) {
            onTabLayoutItemSelectListener.onTabLayoutItemSelect(selectedTabPosition);
        }
        for (int i = 0; i < mViewsList.size(); i++) {
            TextView textView = mViewsList.get(i);
            if (Integer.parseInt(mViewsList.get(i).getTag().toString()) == position) {
                // changeTextLocation reads selectedTabPosition, which is already updated at this
                // point, to place the underline, and then scrolls to tab i.
                changeTextLocation(i);
                textView.setTextColor(tabSelectedTextColor);
                textView.getPaint().setFakeBoldText(true);//设置粗体
            } else {
                mViewsList.get(i).setTextColor(tabTextColor);
                textView.getPaint().setFakeBoldText(false);//设置普通
            }
            // Padding is applied again here, so padding setters called after the build take effect
            // on the next selection.
            textView.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
        }
    }

    public void setCurrentItem(int position) {
        // With a pager, the change returns through onPageSelected, and only if the position
        // differs from the current selection.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        } else {
            clickTabWithItem(position);
        }
    }

    /**
     * 根据（0开始标记）位置，获取TextView
     *
     * @param location
     * @return
     */
    public TextView getTextView(int location) {
        // A negative location passes this check and fails inside List.get with
        // IndexOutOfBoundsException.
        if (mViewsList == null || location >= mViewsList.size()) {
            throw (new RuntimeException("mViewsList == null || position >= mViewsList.size()"));
        }
        return mViewsList.get(location);
    }

    public LinearLayout getLayContent() {
        return layContent;
    }

    /**
     * 改变字体选中位置
     *
     * @param i
     */
    private void changeTextLocation(int i) {
        if (i < 0 || i >= mViewsList.size()) {
            return;
        }
        changebottomLineLocation();
        int scroll = 0;
        // Example: tab left 600, width 100, view width 400 gives 600 - 200 + 50 = 450, which puts
        // the tab center (650) at 450 + 200. smoothScrollTo clamps this to the scroll range.
        scroll = mViewsList.get(i).getLeft() - getScrollViewMiddle() + mViewsList.get(i).getWidth() / 2;
        smoothScrollTo(scroll, 0);
    }

    /**
     * 改变底部蓝线位置
     */
    private void changebottomLineLocation() {
        if (selectedTabPosition < 0 || selectedTabPosition >= mViewsList.size()) {
            return;
        }
        TextView textView = getTextView(selectedTabPosition);
        int left = 0;
        // In equal mode the TextView's left is relative to its wrapper, so the wrapper's left is
        // added to it.
        if (needEqual) {
            left = ((View) textView.getParent()).getLeft() + textView.getLeft();
            // 0 here is taken to mean "not laid out yet", and the tab's position is estimated
            // from its equal slot. Example: 1080 px, 4 tabs, position 2, text 100 px wide gives
            // 540 + 135 - 50 = 625.
            if (left == 0) {
                int tempWidth = (mWidth / mViewsList.size());
                int addWidth = tempWidth / 2;
                int moveWidth = tempWidth * selectedTabPosition;
                // measure(0, 0) passes UNSPECIFIED specs, so the text reports its natural width
                // even before layout.
                textView.measure(0, 0);
                left = moveWidth + addWidth - textView.getMeasuredWidth() / 2;
            }
            left = left + (textView.getRight() - textView.getLeft() - bottomLineWidth) / 2;
        } else {
            left = textView.getLeft() + (textView.getRight() - textView.getLeft() - bottomLineWidth) / 2;
        }
        LayoutParams params = (LayoutParams) bottomLine.getLayoutParams();
        // In a FrameLayout, leftMargin together with default left alignment sets the line's x
        // offset.
        params.leftMargin = left;
        bottomLine.setLayoutParams(params);
    }

    /**
     * 获取HorizontalScrollView的中间位置
     *
     * @return
     */
    private int getScrollViewMiddle() {
        if (mScrollViewMiddle == 0) {
            mScrollViewMiddle = getScrollViewWidth() / 2;
        }
        return mScrollViewMiddle;
    }

    private int getScrollViewWidth() {
        if (mScrollViewWidth == 0) {
            mScrollViewWidth = getRight() - getLeft();
        }
        return mScrollViewWidth;
    }

    private int getViewheight(View v) {
        return v.getBottom() - v.getTop();
    }

    /**
     * Keeps a weak reference to the tab layout so the pager does not keep it alive; only
     * onPageSelected changes the tabs.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<CRTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(CRTabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            final CRTabLayout CRTabLayout = mTabLayoutRef.get();
            // Skips the page the tabs already show, and any position at or beyond tabCount.
            if (CRTabLayout != null && CRTabLayout.getSelectedTabPosition() != position
                    && position < CRTabLayout.getTabCount()) {
                CRTabLayout.clickTabWithItem(position);
            }
        }

        void reset() {
            mScrollState = ViewPager.SCROLL_STATE_IDLE;
            mPreviousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }

    /**
     * A null pager is ignored. One listener instance is reused, but each call adds it to the pager
     * again.
     */
    public void setupWithViewPager(@Nullable final ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }

        mViewPager = viewPager;
        if (mPageChangeListener == null) {
            mPageChangeListener = new TabLayoutOnPageChangeListener(this);
        }
        mPageChangeListener.reset();
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Read before the tabs are built, so initView highlights the pager's current page.
        selectedTabPosition = viewPager.getCurrentItem();

        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            tabCount = adapter.getCount();
            List<CharSequence> strings = new ArrayList<>();
            for (int i = 0; i < tabCount; i++) {
                // PagerAdapter's default getPageTitle returns null; TextView shows a null text as
                // empty.
                CharSequence sequence = adapter.getPageTitle(i);
                strings.add(sequence);
            }
            // A count of 0 makes setData return early, which keeps any earlier tabs.
            setData(strings);
        } else {
            tabCount = 0;
        }
    }

    private TabLayoutOnPageChangeListener mPageChangeListener;

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener onTabLayoutItemSelectListener) {
        this.onTabLayoutItemSelectListener = onTabLayoutItemSelectListener;
    }

    public interface OnTabLayoutItemSelectListener {
        void onTabLayoutItemSelect(int position);
    }
}
