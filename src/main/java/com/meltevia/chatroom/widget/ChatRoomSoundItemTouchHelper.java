/*
 * Lets a RecyclerView of sound items be reordered by dragging, with ItemTouchHelper calling these
 * methods during a gesture. Which drag directions are allowed depends on the layout manager, and
 * swiping is turned off. Each move swaps entries one step at a time in the adapter's data list and
 * sets a flag that callers read through isMove. While dragging, the row takes a shadow background;
 * when released it is painted plain white.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.adapter.ChatRoomSoundItemAdapter;

import java.util.Collections;

public class ChatRoomSoundItemTouchHelper extends ItemTouchHelper.Callback {

    private Context mContext;
    private ChatRoomSoundItemAdapter mAdapter;
    private Drawable mShadowBg;

    public ChatRoomSoundItemTouchHelper(Context context, ChatRoomSoundItemAdapter adapter) {
        mAdapter = adapter;
        mContext = context;
        // Only loaded when SDK_INT is above 21, meaning API 22 and up. On API 21 and below
        // mShadowBg stays null, and onSelectedChanged skips the background change.
        if (Build.VERSION.SDK_INT > 21) {
            mShadowBg = mContext.getDrawable(R.drawable.shape_bg_1a000000_shadow);
        }
    }

    /**
     * Set to true on the first move and never reset in this class, so it reports whether any
     * reorder has happened since construction.
     */
    private boolean isMoved = false;

    public boolean isMove() {
        return isMoved;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        // Grid items also have neighbours to the left and right, so horizontal drag is added;
        // linear lists get only up and down. The swipe flags are 0, so onSwiped is never
        // triggered.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlag, 0);
    }

    // 拖动时调用
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = viewHolder1.getAdapterPosition();

        // Swapping neighbours step by step shifts every item between the two positions by one,
        // which is what notifyItemMoved describes. Example: moving position 1 to 3 in [a,b,c,d]
        // swaps (1,2) and then (2,3), giving [a,c,d,b]. A single swap of 1 and 3 would give
        // [a,d,c,b] instead.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(mAdapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(mAdapter.getDataList(), i, i - 1);
            }
        }
        // Notified after the list is reordered, so the rebound rows read data that is already in
        // its new order.
        recyclerView.getAdapter().notifyItemMoved(fromPos, toPos);
        isMoved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) { //被拖动时
            if (mShadowBg != null) {
                viewHolder.itemView.setBackground(mShadowBg); //背景换为阴影
            }

        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Always sets white, whatever background the row had before it was dragged.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }
}
