package com.meltevia.common_library.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout showing the tags of a TagAdapter. Each tag view is put in a small container that
 * takes its place in the flow and handles the tap: the tap toggles the tag's selected state
 * (at most maxSelectCount tags selected; with 1 a new tap moves the selection, -1 means no limit)
 * and is then reported to the OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelectedPositions = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Limits how many tags can be selected at once; a selection already larger is cleared.
     */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedPositions.size() > count) {
            clearSelection();
        }
        mMaxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null && mTagAdapter != adapter) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedPositions.clear();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final FrameLayout container = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // The container takes the tag's size and margins; the tag fills the container.
            container.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tagView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(container, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(container);
        }
    }

    private void toggleSelect(View container, int position) {
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
            container.setSelected(false);
            return;
        }
        if (mMaxSelectCount == 1 && mSelectedPositions.size() == 1) {
            clearSelection();
        } else if (mMaxSelectCount >= 0 && mSelectedPositions.size() >= mMaxSelectCount) {
            return;
        }
        mSelectedPositions.add(position);
        container.setSelected(true);
    }

    private void clearSelection() {
        for (Integer selected : mSelectedPositions) {
            if (selected < getChildCount()) {
                getChildAt(selected).setSelected(false);
            }
        }
        mSelectedPositions.clear();
    }
}
