/*
 * An ItemTouchHelper callback that lets the user reorder the adapter's data list by long-press
 * drag, with swiping turned off. Grid layouts can drag in four directions, and other layouts only
 * up and down. Each move reorders the adapter's list, notifies the move and sets isMoved, so
 * callers can check whether any reorder happened. While a row is dragged it shows a shadow
 * drawable if one was loaded, and it gets a white background when released. enableMove switches
 * long-press dragging off.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meltevia.common_library.R;
import com.meltevia.common_library.view.activity.play.AccompanySkillManageItemAdapter;

import java.util.Collections;

 public class AccompanySkillManageItemTouchHelper extends ItemTouchHelper.Callback {

    private AccompanySkillManageItemAdapter mAdapter;

     public void setEnableMove(boolean enableMove) {
         this.enableMove = enableMove;
     }

     public boolean isEnableMove() {
         return enableMove;
     }

     /**
      * Defaults to true, so long-press drag stays on until it is set to false.
      */
     private boolean enableMove = true;

    private Drawable mShadowBg;
    private Context mContext;
    /**
     * Set on the first move and not reset anywhere in this class.
     */
    private boolean isMoved = false;

    public boolean isMove() {
        return isMoved;
    }

    public AccompanySkillManageItemTouchHelper(Context context, AccompanySkillManageItemAdapter adapter) {
        mAdapter = adapter;
        mContext = context;
        // The shadow is loaded only on API levels above LOLLIPOP (22 and up); on older devices
        // mShadowBg stays null and dragging leaves the row background unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mShadowBg = mContext.getDrawable(R.drawable.shap_bg_item_touch_shadow);
        }
    }

    /**
     * 网格布局可向四个方向拖动，其余布局只能上下拖动，不支持滑动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //all direction.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            //up and down.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no swipe is allowed and onSwiped is left empty.
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * 被移动的位置改变后执行，可以处理拖动后相关的数据状态变化.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        //交换数据顺序
        if (fromPosition < toPosition) {
            // Adjacent swaps carry the dragged item one step at a time: moving 1 to 4 swaps (1,2),
            // (2,3) and (3,4), so the item lands at 4 and items 2 to 4 shift to 1 to 3, matching
            // notifyItemMoved.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mAdapter.getDataList(), i, i + 1);
            }
        } else {
            // A backward move mirrors this: moving 4 to 1 swaps (4,3), (3,2) and (2,1).
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mAdapter.getDataList(), i, i - 1);
            }
        }
        //notify移动过的item
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        isMoved = true;
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (mShadowBg != null) {
                viewHolder.itemView.setBackground(mShadowBg);
            }
        }
    }

    /**
     * 拖动结束后执行
     *
     * @param recyclerView
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The background is always reset to white, whatever background the row had before the
        // drag.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
    }


    //重写拖拽可用
    @Override
    public boolean isLongPressDragEnabled() {
        // When moving is disabled, long-press drag is refused; otherwise the
        // ItemTouchHelper.Callback default applies.
        if (!isEnableMove()){
            return false;
        }
        return super.isLongPressDragEnabled();
    }




}
