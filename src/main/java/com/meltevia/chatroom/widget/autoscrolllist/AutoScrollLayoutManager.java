/*
 * Linear layout manager whose smooth scrolling moves at a fixed, slow pace of 60 ms per dp, so the
 * time taken grows with the distance. smoothScrollToPosition builds a scroller that takes its
 * direction from this manager and its speed from the screen density, then starts it toward the
 * requested position.
 */
package com.meltevia.chatroom.widget.autoscrolllist;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the manager lets the direction follow its orientation and
                // reverse-layout setting.
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回的是每个pixel移动所需要的毫秒数 -> 60ms/dp
                float dp = 60f;
                // Dividing by density turns 60 ms per dp into ms per pixel; at density 3 each
                // pixel takes 20 ms, so a 300 px move lasts about 6 s.
                return dp / displayMetrics.density;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
