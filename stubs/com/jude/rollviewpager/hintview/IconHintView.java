// Stand-in for RollViewPager's IconHintView: a row of dot icons, the current page's dot drawn with the
// focus drawable and the others with the normal one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {

    private final int mFocusResId;
    private final int mNormalResId;
    private final int mSize;

    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        mSize = size;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Called by RollPagerView: one dot per page. */
    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            int side = mSize > 0 ? mSize : LayoutParams.WRAP_CONTENT;
            addView(dot, new LayoutParams(side, side));
        }
        setCurrent(0);
    }

    /** Called by RollPagerView when the shown page changes. */
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? mFocusResId : mNormalResId);
        }
    }
}
