/*
 * Adds drag-to-reorder to a list while it is in edit mode (type 1), plus tap handling routed to
 * the adapter. A press on the right quarter of a row starts a drag: the row is copied to a bitmap,
 * shown in a translucent overlay window that follows the finger vertically within bounds, and the
 * row itself is hidden. As the finger moves, rows are swapped in the adapter through swapData, and
 * the list scrolls when the dragged row nears its top or bottom edge. On release, a small
 * horizontal movement counts as a tap unless a long press came first. The drag then ends: the
 * overlay is removed and the hidden row is shown again. Only DragListViewAdapter instances are
 * accepted as adapters.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.DragListViewAdapter;

public class MusicDragListView extends ListView implements AdapterView.OnItemLongClickListener {
    private static final String LOG_TAG = "MusicDragListView";
    /**
     * Duration in milliseconds of each automatic scroll step during a drag.
     */
    private static final int SMOOTH_SCROLL_DURATION = 150;
    private static final float DRAG_PHOTO_VIEW_ALPHA = 0.6f;
    private ImageView mDragPhotoView;
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mWindowLayoutParams = null;
    private Bitmap mDragPhotoBitmap;
    /**
     * Touch point relative to the dragged row's top-left corner, so the overlay keeps the same
     * grip on the row image.
     */
    private int mItemOffsetX;
    private int mItemOffsetY;
    /**
     * Screen position of the list's origin (raw touch coordinates minus local ones), used to turn
     * list coordinates into the overlay window's screen coordinates.
     */
    private int mRawOffsetX;
    private int mRawOffsetY;

    private int mDownX;
    private int mDownY;
    private int mMoveX;
    private int mMoveY;
    private int mUpX;

    /**
     * mFromPosition is where the dragged data currently sits, mToPosition is the row last touched,
     * and mDragPosition is the row pressed on ACTION_DOWN, which is also used for taps.
     */
    private int mFromPosition;
    private int mToPosition;
    private int mDragPosition;
    private int mDragItemHeight;
    private boolean mIsDraging;
    /**
     * Screen-space limits for the overlay's top edge, set in startDrag and applied by adjustDragY.
     */
    private int mMinDragY;
    private int mMaxDragY;
    /**
     * Largest scroll step in pixels per move event when dragging near an edge.
     */
    private int mMaxDistance = 30;
    private int mType;//1-》编辑

    /**
     * Set to CLICK_LONG by the long-press callback. On a small-movement ACTION_UP it becomes
     * CLICK_SHORT (and the tap is dispatched) unless it was CLICK_LONG, in which case it becomes
     * CLICK_LONG_SHORT and no tap is sent.
     */
    private Click mClickOrLong;//短按 or 长按( 或者 短按后长按 ，放弃)

    public MusicDragListView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
    }

    public MusicDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public MusicDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnItemLongClickListener(this);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long click as handled, so the list does not also perform its
        // normal item click for this press.
        mClickOrLong = Click.CLICK_LONG;
        return true;
    }


    // 全部点击移动而不放开
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A null event is swallowed without any drag or list handling.
        if (ev == null) {
            Log.i("MusicDragListView", "onTouchEvent  error or Not MODE_SORT");
            return true;
        }

        // Masking drops the pointer index bits, so multi-touch variants of these actions match the
        // plain cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                // pointToPosition gives -1 (INVALID_POSITION) when the press is not over a row.
                // The result is stored even outside edit mode, because ACTION_UP uses it to
                // dispatch taps.
                mDragPosition = pointToPosition(mDownX, mDownY);

                if (mType != 1) {
                    return super.onTouchEvent(ev);
                }
                // 未点击到item 或 未点击在右侧四分之一的拖拽区域
                if (mDragPosition == -1 || mDownX < (this.getWidth() * 3) / 4) {
                    return super.onTouchEvent(ev);
                }

                // Only reached in edit mode with a press at or beyond three quarters of the width,
                // such as x ≥ 810 on a 1080 px wide list.
                mIsDraging = true;
                mToPosition = mFromPosition = mDragPosition;

                // For example, a list whose top sits at screen y 300 gives mRawOffsetY = 300 for
                // any touch inside it.
                mRawOffsetX = (int) (ev.getRawX() - mDownX);
                mRawOffsetY = (int) (ev.getRawY() - mDownY);

                // 开始拖拽
                if (!startDrag()) {
                    // 未可交互
                    return super.onTouchEvent(ev);
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                mUpX = (int) ev.getX();
                int x = mUpX - mDownX;
                // Only horizontal travel is checked: an up within 12 px of the down x counts as a
                // tap, even after vertical movement.
                if (Math.abs(x) < 12) {
                    if (mClickOrLong != Click.CLICK_LONG) {
                        MusicLogUtils.i(LOG_TAG, "ACTION_UP   短按 ");
                        mClickOrLong = Click.CLICK_SHORT;

                        // The tap goes to the row under the original press, not the row under the
                        // release point.
                        View child = getItemView(mDragPosition);
                        if (child != null) {
                            MusicContract.AbsMusicPlayViewHolder viewHolder = (MusicContract.AbsMusicPlayViewHolder) child.getTag();
                            if (viewHolder != null) {
                                // The adapter receives the tap together with the row's holder,
                                // which must be an AbsMusicPlayViewHolder or the cast fails.
                                getAdapter().initOnItemClickEvent(mDragPosition, viewHolder);
                            } else {
                                MusicLogUtils.e(LOG_TAG, "onTouchClick areaViewHolder == null  ");
                            }
                        }
                    } else {
                        mClickOrLong = Click.CLICK_LONG_SHORT;
                    }
                }
                // Ending the drag consumes the event. Otherwise the list handles the release
                // normally.
                if (mIsDraging) {
                    stopDrag();
                } else {
                    return super.onTouchEvent(ev);
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture tears down the drag the same way a release does, without the
                // tap check.
                if (mIsDraging) {
                    stopDrag();
                } else {
                    return super.onTouchEvent(ev);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();

                if (mType != 1) {
                    return super.onTouchEvent(ev);
                }

                if (mIsDraging) {
                    // The overlay is moved first, then rows may be swapped and the list scrolled,
                    // using the same mMoveX/mMoveY.
                    updateDragView();
                    updateItemView();
                } else {
                    return super.onTouchEvent(ev);
                }
            }
            break;
        }

        // While a drag is active the event is consumed here; otherwise the ListView receives it.
        return mIsDraging || super.onTouchEvent(ev);
    }


    private boolean startDrag() {
        final View itemView = getItemView(mDragPosition);
        if (itemView == null)
            return false;

        // 获取Bitmap
        itemView.setDrawingCacheEnabled(true);
        // The row's appearance is snapshotted through its drawing cache, which is switched off
        // again immediately after.
        mDragPhotoBitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);

        // Fades the pressed row over 50 ms. At the end it hides the row only if the drag is still
        // on and no swap has happened yet, so a row whose content already changed is not hidden.
        final Animation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(50);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsDraging && mToPosition == mDragPosition) {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        });
        itemView.startAnimation(animation);

        // 计算DragPhotoView的位移及范围
        mItemOffsetX = mDownX - itemView.getLeft();
        mItemOffsetY = mDownY - itemView.getTop();
        mDragItemHeight = itemView.getHeight();

        mMinDragY = mRawOffsetY;
        // If every row fits, the overlay may go down to the last row's top. Otherwise it may go
        // down to one row height above the list's bottom. For example, a list at screen y 300 that
        // is 1000 px tall with 100 px rows gives a limit of 1200.
        if (isShowAll()) {
            mMaxDragY = mRawOffsetY + getChildAt(getAdapter().getCount() - 1).getTop();
        } else {
            mMaxDragY = mRawOffsetY + getHeight() - mDragItemHeight;
        }

        // 创建DragPhotoView
        createDragPhotoView();
        return true;
    }

    /**
     * Estimates the full content height as (first child's height + divider) × item count, assuming
     * equal rows. For example, 8 rows of 100 px with 2 px dividers give 816, which fits in a 1000
     * px list. With no children it reports true.
     */
    private boolean isShowAll() {
        if (getChildCount() == 0) {
            return true;
        }
        View topView = getChildAt(0);
        int height = topView.getBottom() - topView.getTop() + getDividerHeight();
        return height * getAdapter().getCount() < getHeight();
    }

    private void createDragPhotoView() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The overlay neither takes focus nor receives touches, so the gesture keeps going to this
        // list. Layout-in-screen makes x/y screen coordinates measured from the top-left, given
        // the start/top gravity.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowLayoutParams.windowAnimations = 0;
        mWindowLayoutParams.alpha = DRAG_PHOTO_VIEW_ALPHA;

        // Works out to the row's left edge plus the list's screen x. Horizontal movement never
        // changes it later.
        mWindowLayoutParams.x = mDownX + mRawOffsetX - mItemOffsetX;

        // 调整位置，建立在range中
        int y = mDownY + mRawOffsetY - mItemOffsetY;
        mWindowLayoutParams.y = adjustDragY(y);

        mDragPhotoView = new ImageView(getContext());
        mDragPhotoView.setImageBitmap(mDragPhotoBitmap);
        mWindowManager.addView(mDragPhotoView, mWindowLayoutParams);
    }

    /**
     * Clamps y into [mMinDragY, mMaxDragY]. For example, with limits 300 and 1200, an input of
     * 1250 becomes 1200.
     */
    private int adjustDragY(int y) {
        if (y < mMinDragY) {
            y = mMinDragY;
        } else if (y > mMaxDragY) {
            y = mMaxDragY;
        }
        return y;
    }

    /**
     * Turns an adapter position into a child index by subtracting the first visible position.
     * Positions outside the data give null, and so does a valid position that is not currently on
     * screen, because getChildAt returns null for an out-of-range index.
     */
    private View getItemView(int position) {
        // 位置在数据范围内时返回对应的子View
        if (position >= 0 && position < getAdapter().getCount()) {
            return getChildAt(position - getFirstVisiblePosition());
        } else {
            return null;
        }
    }

    // 更新窗口位置
    private void updateDragView() {
        // Only the vertical position follows the finger. The overlay's x stays where
        // createDragPhotoView put it.
        if (mDragPhotoView != null) {
            // 调整位置，建立在range中
            int y = mMoveY + mRawOffsetY - mItemOffsetY;
            mWindowLayoutParams.y = adjustDragY(y);
            mWindowManager.updateViewLayout(mDragPhotoView, mWindowLayoutParams);
        }
    }

    private void updateItemView() {
        int state; // 0:正常 1: 超过上边界 2: 超过下边界

        // Top of the dragged row in list coordinates. With a 1000 px list and 100 px rows, a value
        // under 100 means the top edge zone and a value over 800 means the bottom edge zone.
        int location = mMoveY - mItemOffsetY;


        if (location < mDragItemHeight) {
            state = 1;
        } else if (location > getHeight() - 2 * mDragItemHeight) {
            state = 2;
        } else {
            state = 0;
        }

        // A swap check happens once the finger has moved a full row height since the last check,
        // or at any move inside an edge zone. Resetting mDownY means the next check needs another
        // full row height of travel.
        if (Math.abs(mMoveY - mDownY) >= mDragItemHeight || state != 0) {
            // 替换位置
            mDownY = mMoveY;

            int position = pointToPosition(mMoveX, mMoveY);

            // 当前触摸在某个Item范围内移动
            if (position != INVALID_POSITION) {
                // Over a divider or an empty area the previous target is kept.
                mToPosition = position;
            }

            if (mFromPosition != mToPosition) {
                if (exchangePosition()) {

                    // 恢复上一个Item的可视性

                    View itemView = getItemView(mFromPosition);
                    if (itemView != null) {
                        itemView.setVisibility(VISIBLE);
                    }

                    // 隐藏当前Item

                    itemView = getItemView(mToPosition);
                    if (itemView != null) {
                        itemView.setVisibility(INVISIBLE);
                    }

                    // After a swap the dragged data sits at the new position, so the next swap
                    // starts from there.
                    mFromPosition = mToPosition;
                }
            }
        }

        // 自动滚动
        if (state == 1) {
            // ↓
            int totalMove = Math.max(0, location);
            // This equals 1 − totalMove/rowHeight. For example, with 100 px rows and location 40
            // the result is 0.6, giving a distance of −18, so the list scrolls up 18 px. A
            // location at or above 0 px from the top gives the full −30.
            float percentMoved = estimatePercent(mDragItemHeight, 0, totalMove);
            int distance = estimateInt(0, -mMaxDistance, percentMoved);
            smoothScrollBy(distance, SMOOTH_SCROLL_DURATION);
        } else if (state == 2) {
            // ↑
            int totalMove = Math.max(0, getHeight() - location - mDragItemHeight);
            // Measures the gap between the dragged row's bottom and the list's bottom. For
            // example, with a 1000 px list, 100 px rows and location 850 the gap is 50, giving 0.5
            // and a scroll of +15.
            float percentMoved = estimatePercent(mDragItemHeight, 0, totalMove);
            int distance = estimateInt(0, mMaxDistance, percentMoved);
            smoothScrollBy(distance, SMOOTH_SCROLL_DURATION);
        }

    }

    private void stopDrag() {

        // Shows the row where the dragged data ended up, which is the one left hidden during the
        // drag.
        View itemView = getItemView(mToPosition);
        if (itemView != null) {
            itemView.setVisibility(VISIBLE);
        }

        if (mDragPhotoView != null) {
            // The overlay window is removed before the bitmap is recycled, so it is no longer
            // drawing that bitmap.
            mWindowManager.removeView(mDragPhotoView);
            mDragPhotoView.setImageDrawable(null);

            mDragPhotoBitmap.recycle();
            mDragPhotoBitmap = null;

            mDragPhotoView = null;
        }

        // Cleared last, so the move handling that depends on it stays active until teardown is
        // finished.
        mIsDraging = false;
    }

    private boolean exchangePosition() {
        int count = getAdapter().getCount();
        // Both positions must be inside the adapter's data, or nothing is swapped and
        // updateItemView keeps its current positions.
        if (mFromPosition >= 0 && mFromPosition < count &&
                mToPosition >= 0 && mToPosition < count) {
            getAdapter().swapData(mFromPosition, mToPosition);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type throws, because the drag and tap code calls swapData and
        // initOnItemClickEvent on it.
        if (adapter instanceof DragListViewAdapter) {
            super.setAdapter(adapter);
        } else {
            throw new RuntimeException("please use the defined Adapter");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public DragListViewAdapter<?> getAdapter() {
        // Any adapter set through setAdapter passed the type check above, which is what this cast
        // relies on.
        return (DragListViewAdapter<?>) super.getAdapter();
    }

    /**
     * Linear interpolation truncated toward zero. For example, from 0 to −30 at 0.6 gives −18.
     */
    public static int estimateInt(int startInt, int endInt, float fraction) {
        return (int) (startInt + fraction * (endInt - startInt));
    }

    /**
     * Gives where value lies between max (0) and min (1). For example, (100, 0, 40) gives 0.6. It
     * returns −1 if max equals min, or if value lies outside the range on either side.
     */
    public static float estimatePercent(float max, float min, float value) {
        if (max != min && !(value < min && value < max) && !(value > min && value > max)) {
            return (value - max) / (min - max);
        } else {
            return -1f;
        }
    }

    // 点击类型
    enum Click {
        CLICK_SHORT,
        CLICK_LONG,
        CLICK_LONG_SHORT
    }

}
