/*
 * A horizontally scrolling tab strip whose inner FrameLayout stacks a LinearLayout row of tab
 * items and an indicator line pinned to the bottom. setupWithViewPager registers a page-change
 * listener, takes the pager's current item as the selection and rebuilds one item per adapter page
 * title. Each item is a RelativeLayout holding a title TextView and a right-aligned badge
 * TextView. Taps go through the ViewPager when one is attached, so its listener drives
 * clickTabWithItem; otherwise they call it directly. Selecting recolors and bolds titles, moves
 * the indicator under the selected title and smooth-scrolls toward it; after a rebuild that step
 * runs from a delayed handler message.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SuperscriptTabLayout extends HorizontalScrollView {
    private View bottomLine;
    private int viewHeight;
    private int bottomLineWidth;
    private int bottomLineColor;
    private int bottomLineHeight;
    private LinearLayout layContent;
    /**
     * Zero means not yet measured; getScrollViewWidth and getScrollViewMiddle fill these lazily
     * and keep the first non-zero value, even if the view is later resized.
     */
    private int mScrollViewWidth = 0;
    private int mScrollViewMiddle = 0;
    private boolean needEqual;
    private int tabTextColor;
    private int tabSelectedTextColor;
    private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;
    /**
     * -1 means no tab is selected: initView then styles every title as unselected, and
     * changeTextLocation and changebottomLineLocation do nothing.
     */
    private int selectedTabPosition = -1;
    private TabLayoutOnPageChangeListener mPageChangeListener;
    private int innerLeftMargin;
    private int innerRightMargin;

    /**
     * The three lists are filled together in initView, so index i in each refers to the same tab,
     * and that item's tag is also i.
     */
    private List<TextView> mViewsList;//标题 view 列表
    private List<TextView> mScriptViewsList;//角标 view 列表
    private List<View> mRlViewList;//标题 item 列表

    /**
     * Delivers the delayed message posted by initView, which scrolls to the selected tab once the
     * new items have been laid out.
     */
    private Handler mHandler = null;
    private LayoutInflater mLayoutInflater;
    private int tabCount;
    /**
     * Both constructors reach the attribute constructor, which always overwrites this with the
     * attribute value or 12.
     */
    private float textSize = 14;
    private int mWidth;


    /**
     * Holds the context and the tab layout only weakly, so a queued delayed message does not keep
     * either reachable; if either has been cleared, the message is dropped.
     */
    private static class StaticHandler extends Handler {
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<SuperscriptTabLayout> mParent;

        public StaticHandler(Context context, SuperscriptTabLayout parent) {
            mWeakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<SuperscriptTabLayout>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            SuperscriptTabLayout superscriptTabLayout = mParent.get();
            if (context == null || superscriptTabLayout == null) {
                return;
            }
            // What 0 is the only message sent, from initView; it uses the selection current when
            // the message arrives, not when it was posted.
            if (msg.what == 0) {
                superscriptTabLayout.changeTextLocation(superscriptTabLayout.selectedTabPosition);//改变标题的位置
            }
            super.handleMessage(msg);
        }
    }

    public SuperscriptTabLayout(Context context) {
        this(context, null);
    }

    public SuperscriptTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // getDimension converts attribute values to pixels, but the fallbacks below are used as
        // raw pixels, e.g. a 27 pixel item height.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CRTabLayout);//obtainStyledAttributes方法将AttributeSet还原成 TypedArray
        mLayoutInflater = LayoutInflater.from(context);
        viewHeight = (int) typedArray.getDimension(R.styleable.CRTabLayout_viewHeight, 27);
        bottomLineWidth = (int) typedArray.getDimension(R.styleable.CRTabLayout_bottomLineWidth, 10);
        bottomLineHeight = (int) typedArray.getDimension(R.styleable.CRTabLayout_bottomLineHeight, 3);
        bottomLineColor = typedArray.getColor(R.styleable.CRTabLayout_bottomLineColor, Color.BLUE);
        tabTextColor = typedArray.getColor(R.styleable.CRTabLayout_crTabTextColor, Color.RED);//普通颜色
        tabSelectedTextColor = typedArray.getColor(R.styleable.CRTabLayout_tabSelectedTextColor, Color.BLUE);//选中颜色
        // Read as a plain integer rather than a dimension, then passed to TextView.setTextSize,
        // which treats it as scaled pixels.
        textSize = typedArray.getInteger(R.styleable.CRTabLayout_textSize, 12);
        itemInnerPaddingLeft = (int) typedArray.getDimension(R.styleable.CRTabLayout_itemInnerPaddingLeft, 13);
        itemInnerPaddingRight = (int) typedArray.getDimension(R.styleable.CRTabLayout_itemInnerPaddingRight, 13);
        typedArray.recycle();

        // Handler's implicit no-argument constructor binds it to the looper of the constructing
        // thread.
        mHandler = new StaticHandler(context, this);

        mViewsList = new ArrayList<>();
        mScriptViewsList = new ArrayList<>();
        mRlViewList = new ArrayList<>();
        setHorizontalScrollBarEnabled(false);//设置不显示滚动条
        setHorizontalFadingEdgeEnabled(false);//不显示水平边缘渐隐效果
        // The FrameLayout is the scroll view's single child; the row and the indicator overlap in
        // it, and the line, added last, draws over the bottom of the row.
        FrameLayout frameLayout = new FrameLayout(context);
        addView(frameLayout);
        layContent = new LinearLayout(context);
        frameLayout.addView(layContent);
        bottomLine = new View(context);
        frameLayout.addView(bottomLine);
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

    public void setTabTextColorId(int colorId) {
        this.tabTextColor = getResources().getColor(colorId);
    }

    public void setTabSelectedTextColor(int tabSelectedTextColor) {
        this.tabSelectedTextColor = tabSelectedTextColor;
    }

    public void setTabSelectedTextColorId(int colorId) {
        this.tabSelectedTextColor = getResources().getColor(colorId);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * In equal mode items get no inner margins, and width is used only to compute evenly split
     * indicator positions when the title's screen x reads 0.
     */
    public void setNeedEqual(boolean needEqual, int width) {
        this.needEqual = needEqual;
        mWidth = width;
    }


    private int itemInnerPaddingLeft;
    private int itemInnerPaddingRight;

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

    private List<CharSequence> mTabList;

    /**
     * 设置标题
     *
     * @param charSequences 字符串列表
     */
    private void setData(List<CharSequence> charSequences) {
        // Null or empty titles leave the tabs from the previous build in place.
        if (charSequences == null || charSequences.size() == 0) {
            return;
        }
        mTabList = charSequences;
        initView();
    }

    private void initView() {
        if (mTabList == null || mTabList.size() == 0) {//标题为空，不创建标题栏
            return;
        }
        // A rebuild starts from nothing, so calling it again never duplicates items or list
        // entries.
        layContent.removeAllViews();
        mViewsList.clear();
        mScriptViewsList.clear();
        mRlViewList.clear();
        for (int i = 0; i < mTabList.size(); i++) {//遍历标题
            RelativeLayout relativeLayout = new RelativeLayout(getContext());//带角标的 item
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!needEqual) {
                linearParams.rightMargin = innerRightMargin;
                linearParams.leftMargin = innerLeftMargin;
            }
            linearParams.height = viewHeight;
            relativeLayout.setLayoutParams(linearParams);
            layContent.addView(relativeLayout);
            TextView textView = new TextView(getContext());
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER_VERTICAL);//垂直居中
            if (i == selectedTabPosition) {
                textView.getPaint().setFakeBoldText(true);//设置字体为粗体
                textView.setTextColor(tabSelectedTextColor);
            } else {
                textView.getPaint().setFakeBoldText(false);//设置字体为非粗体
                textView.setTextColor(tabTextColor);
            }
            textView.setText(mTabList.get(i));
            textView.setBackgroundColor(Color.GREEN);
            // The tag is the item's index; the click handler and clickTabWithItem read it back to
            // tell which tab an item is.
            relativeLayout.setTag(i);
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString());
                    // With a pager attached, the selection changes only through its listener's
                    // onPageSelected, which ignores a tap on the page already selected.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    } else {
                        clickTabWithItem(index);
                    }

                }
            });

            relativeLayout.addView(textView);
            TextView scriptTextView = new TextView(getContext());//角标
            scriptTextView.setText("99+");
            scriptTextView.setTextSize(10);
            scriptTextView.setTextColor(Color.WHITE);
            scriptTextView.setBackgroundResource(R.drawable.shape_bg_f85959_seven_corner);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右对齐
            scriptTextView.setLayoutParams(layoutParams);
            // Only the badge has an alignment rule, so it sits at the item's top right while the
            // title stays at the top left of the same RelativeLayout.
            relativeLayout.addView(scriptTextView, layoutParams);
            mScriptViewsList.add(scriptTextView);
            mViewsList.add(textView);
            mRlViewList.add(relativeLayout);
        }
        initBottomLine();
        // Called on every rebuild, with -1 when nothing has been selected yet.
        if (onTabLayoutItemSelectListener != null) {
            onTabLayoutItemSelectListener.onTabLayoutItemSelect(selectedTabPosition);
        }
        // The new items have no positions until the next layout pass, so scrolling and indicator
        // placement wait 200 ms; each rebuild posts another such message.
        mHandler.sendEmptyMessageDelayed(0, 200);//200毫秒后定位选中标题
    }

    private void initBottomLine() {
        bottomLine.setBackgroundColor(bottomLineColor);
        // bottomLine's parent is the FrameLayout, so its params are FrameLayout.LayoutParams; with
        // bottom gravity and no left margin yet, it sits at the left edge until a selection moves
        // it.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) bottomLine.getLayoutParams();
        layoutParams.width = bottomLineWidth;
        layoutParams.height = bottomLineHeight;
        layoutParams.gravity = Gravity.BOTTOM;
        bottomLine.setLayoutParams(layoutParams);

    }

    /**
     * Records the position, notifies the listener, then walks every item, restyling the matching
     * title as selected and the rest as normal. A position with no matching item is still stored,
     * but it leaves every title unselected and nothing scrolled.
     */
    private void clickTabWithItem(int position) {
        if (mRlViewList == null) {
            return;
        }
        // Stored first because changeTextLocation, through changebottomLineLocation, reads it to
        // place the indicator.
        selectedTabPosition = position;

        if (onTabLayoutItemSelectListener != null) {
            onTabLayoutItemSelectListener.onTabLayoutItemSelect(selectedTabPosition);
        }

        int count = mRlViewList.size();
        for (int i = 0; i < count; i++) {
            TextView textView = mViewsList.get(i);
            // Tags equal indexes, so this matches exactly once when position is in range; the
            // scroll runs before the restyle below.
            if (Integer.parseInt(mRlViewList.get(i).getTag().toString()) == position) {//根据标志位匹配选中项
                changeTextLocation(i);
                textView.setTextColor(tabSelectedTextColor);
                textView.getPaint().setFakeBoldText(true);//设置字体为粗体
            } else {//未选中项
                mViewsList.get(i).setTextColor(tabTextColor);//普通颜色
                textView.getPaint().setFakeBoldText(false);//设置字体为非粗体
            }
            // Inner padding is applied here, on each selection, rather than when the items are
            // built.
            textView.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
        }
    }

    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        } else {
            clickTabWithItem(position);
        }

    }

    public TextView getTextView(int position) {
        // A negative position passes this check and fails in the list's own get with
        // IndexOutOfBoundsException.
        if (mViewsList != null && position < mViewsList.size()) {
            TextView textView = mViewsList.get(position);
            return textView;
        }
        throw new RuntimeException("mViewsList == null || position >= mViewsList.size()");
    }

    /**
     * 改变文字位置
     *
     * @param index
     */
    private void changeTextLocation(int index) {

        if (index >= 0 && index < mRlViewList.size()) {
            changebottomLineLocation();
            // Scrolls so the tab sits near the middle of the viewport: scrollX = tab left - half
            // the view width + half the tab width. With left 300, view width 360 and a 40
            // px wide item, that is 300 - 180 + 20 = 140. smoothScrollTo clamps this to the
            // scrollable range, so early tabs land at 0.
            smoothScrollTo(mRlViewList.get(index).getLeft() - getScrollViewMiddle() + mRlViewList.get(index).getWidth() / 2, 0);
        }
    }

    /**
     * 将底部指示线移动到选中标题下方
     */
    private void changebottomLineLocation() {

        // Reads selectedTabPosition rather than the index given to changeTextLocation; both
        // callers pass that same value.
        if (selectedTabPosition < 0 || selectedTabPosition >= mRlViewList.size()) {
            return;
        }
        TextView textView = getTextView(selectedTabPosition);
        int textViewLocationLeft;
        // In equal mode the indicator starts from the title's x on screen; when that reads 0 it is
        // computed instead. With mWidth 1080 and four items, each is 270 wide with a centre offset
        // of 135, so tab 2 with a 60 pixel title gives 540 + 135 - 30 = 645.
        if (needEqual) {
            int[] location = new int[2];
            textView.getLocationOnScreen(location);//屏幕上的位置
            if (location[0] == 0) {
                int width = mWidth / mRlViewList.size();//每个 item 的平均宽度
                int every_scale = width / 2;
                // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the title's
                // natural width even before layout.
                textView.measure(0, 0);
                textViewLocationLeft = (width * selectedTabPosition + every_scale - textView.getMeasuredWidth() / 2);
            } else {
                textViewLocationLeft = location[0];
            }
            // Shifts right by half the gap between title width and line width to centre the line;
            // a 60 pixel title and a 10 pixel line add 25.
            textViewLocationLeft = (textViewLocationLeft + (textView.getRight() - textView.getLeft() - bottomLineWidth) / 2);
        } else {
            // Natural-width mode starts from the title's getLeft, which is relative to its parent
            // item, and adds the same centring offset.
            textViewLocationLeft = (textView.getLeft() + (textView.getRight() - textView.getLeft() - bottomLineWidth) / 2);
        }

        FrameLayout.LayoutParams layoutParams = (LayoutParams) bottomLine.getLayoutParams();
        layoutParams.leftMargin = textViewLocationLeft;
        bottomLine.setLayoutParams(layoutParams);

    }

    private int getScrollViewMiddle() {
        if (mScrollViewMiddle == 0) {
            mScrollViewMiddle = getScrollViewWidth() / 2;
        }
        return mScrollViewMiddle;
    }

    private int getScrollViewWidth() {
        if (mScrollViewWidth == 0) {
            mScrollViewWidth = (getRight() - getLeft());
        }
        return mScrollViewWidth;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    private ViewPager mViewPager;

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // A null pager is ignored and keeps any existing pager and tabs.
        if (viewPager == null) {
            return;
        }
        // Detaching from the previous pager first stops an old pager from still driving this
        // strip.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        // One listener is reused across pagers; reset clears its recorded scroll states.
        if (mPageChangeListener == null) {
            mPageChangeListener = new TabLayoutOnPageChangeListener(this);
        }
        mPageChangeListener.reset();
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Taken before the rebuild so the pager's current page is drawn as selected and scrolled
        // to.
        selectedTabPosition = viewPager.getCurrentItem();
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Titles come from getPageTitle for each page; with zero pages, setData keeps the old
        // items while tabCount becomes 0.
        if (pagerAdapter != null) {
            tabCount = pagerAdapter.getCount();
            List<CharSequence> charSequenceList = new ArrayList<>();
            for (int i = 0; i < tabCount; i++) {//遍历 adapter 的页面标题
                CharSequence charSequence = pagerAdapter.getPageTitle(i);
                charSequenceList.add(charSequence);
            }
            setData(charSequenceList);
        } else {
            // Without an adapter the old items also stay, and tabCount 0 makes the listener ignore
            // every page selection.
            tabCount = 0;
        }
    }

    public int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener onTabLayoutItemSelectListener) {
        this.onTabLayoutItemSelectListener = onTabLayoutItemSelectListener;
    }

    private int getLayoutId() {
        return R.layout.superscript_tab_layout;
    }

    private View initSuperscript() {
        return mLayoutInflater.inflate(getLayoutId(), null, false);
    }

    /**
     * Forwards page selections from the ViewPager into the strip through a weak reference, so
     * registration on the pager alone does not keep the strip reachable.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<SuperscriptTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(SuperscriptTabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<SuperscriptTabLayout>(tabLayout);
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

            final SuperscriptTabLayout crTabLayout = mTabLayoutRef.get();
            if (crTabLayout != null) {
                // Skips the page already selected and any page at or beyond the tab count taken at
                // setup.
                if (crTabLayout.getSelectedTabPosition() != position && position < crTabLayout.getTabCount()) {//选中页变化时同步选中 tab
                    crTabLayout.clickTabWithItem(position);
                }
            }
        }

        void reset() {
            mScrollState = 0;
            mPreviousScrollState = 0;
        }
    }

    public interface OnTabLayoutItemSelectListener {
        void onTabLayoutItemSelect(int position);
    }
}
