/*
 * A RecyclerView that, while it is deciding whether to intercept a touch event, tells its parent
 * not to intercept, so drags inside it scroll this list instead of an enclosing scrollable parent.
 */
package com.meltevia.chatroom.widget.pagerwidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PagerRecyclerView extends RecyclerView {

    public PagerRecyclerView(Context context) {
        super(context);
    }

    public PagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The disallow flag is set again each time this runs, before the normal RecyclerView decision
     * is returned.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //禁止父容器拦截触摸事件，由列表自己处理滑动
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

}
