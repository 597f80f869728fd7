package com.meltevia.common_library.view.activity.home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Item decoration that gives every item the same spacing on each side, in pixels, read from the
 * map keys "top_decoration", "bottom_decoration", "left_decoration" and "right_decoration"
 * (a missing key means 0).
 */
public class RecyclerViewGridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mTop;
    private final int mBottom;
    private final int mLeft;
    private final int mRight;

    public RecyclerViewGridSpacesItemDecoration(Map<String, Integer> spaces) {
        mTop = get(spaces, "top_decoration");
        mBottom = get(spaces, "bottom_decoration");
        mLeft = get(spaces, "left_decoration");
        mRight = get(spaces, "right_decoration");
    }

    private static int get(Map<String, Integer> spaces, String key) {
        Integer value = spaces == null ? null : spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
