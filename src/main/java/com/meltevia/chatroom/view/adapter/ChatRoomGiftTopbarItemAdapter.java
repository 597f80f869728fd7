/*
 * Shows one RecyclerView item per seat, with the seat number as a label and a round avatar.
 * Selection is stored in each SimpleUserInfoEntity's isSelected flag. A click flips that flag and
 * restyles the item, and every bind applies the flag again, so recycled views follow the data. The
 * item click listener is given to each holder in onCreateViewHolder. A later
 * setOnItemClickListener call therefore reaches only holders created after it.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SimpleUserInfoEntity;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.UserInfoEntity;

import java.util.List;

/**
 *   Chat room gift panel top bar item adapter, one item per seat
 */
public class ChatRoomGiftTopbarItemAdapter extends RecyclerView.Adapter<ChatRoomGiftTopbarItemAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<SimpleUserInfoEntity> mList;
    /**
     * The label backgrounds for the selected and default states. mFocusBgResId frames the whole
     * item while it is selected. mErrorResId is the avatar fallback for an empty seat or a failed
     * load.
     */
    private int mSubscriptDefaultIconId;
    private int mSubscriptSelectedIconId;
    private int mFocusBgResId;
    private int mErrorResId;
    private int mTxtSelectedColor;
    private int mTxtDefaultColor;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public  ChatRoomGiftTopbarItemAdapter(Context context, List<SimpleUserInfoEntity> dataList){
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = dataList;

        this.mSubscriptSelectedIconId = R.drawable.shape_bg_ffdc21_five_circle;
        this.mSubscriptDefaultIconId = R.drawable.shape_bg_99000000_five_circle;
        this.mFocusBgResId = R.drawable.shape_bg_ffdc21_24_line_circle;
        this.mErrorResId = R.drawable.chatroom_gift_topbar_new_ic;

        // Both colours are read once here, so a bind does no resource lookups.
        this.mTxtSelectedColor = mContext.getResources().getColor(R.color.rng_black);
        this.mTxtDefaultColor = mContext.getResources().getColor(R.color.rng_white);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R2.id.chatroom_gift_topbar_list_item_icon_iv)                         ImageView userIconIv;
        @BindView(R2.id.chatroom_gift_topbar_list_item_title_tv)                        TextView userSeatTv;
        private OnItemClickListener clickListener;

        public SimpleUserInfoEntity entity;

        public ViewHolder(View view, OnItemClickListener onItemClickListener){
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            this.clickListener = onItemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The flag is flipped on the data item itself, so this position shows the same state
            // the next time it is bound. Nothing here clears the flags of other items.
            this.entity.isSelected = !this.entity.isSelected;
            changeTxtColor(this.userSeatTv, view, this.entity.isSelected);
            // The position comes from the current layout, not from the adapter position at the
            // time of the click.
            this.clickListener.onItemClick(view, this.getLayoutPosition());
        }
    }

    /**
     * Applies the whole look for one state: text colour, label background and item frame. The bind
     * path and the click path both call it, so the two paths always give the same styling.
     */
    private void changeTxtColor(TextView textView, View itemView, boolean isSelected){
        if(isSelected){
            textView.setTextColor(mTxtSelectedColor);
            textView.setBackgroundResource(mSubscriptSelectedIconId);
            itemView.setBackgroundResource(mFocusBgResId);
        }else {
            textView.setTextColor(mTxtDefaultColor);
            textView.setBackgroundResource(mSubscriptDefaultIconId);
            // Removing the background clears the focus frame, so a recycled view does not keep the
            // frame of a seat that was selected before.
            itemView.setBackground(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_gift_topbar_list_item, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        SimpleUserInfoEntity simpleUserInfoEntity = mList.get(i);
        viewHolder.entity = simpleUserInfoEntity;
        viewHolder.userSeatTv.setText(String.valueOf(simpleUserInfoEntity.wheatPositionEntity.getSeatNumber()));

        // The selection style is applied again on every bind, because the view may still show the
        // state of the item it held before.
        changeTxtColor(viewHolder.userSeatTv, viewHolder.itemView, simpleUserInfoEntity.isSelected);

        // For an empty seat, the image is cleared and the fallback drawable is shown as the
        // background.
        if(simpleUserInfoEntity.wheatPositionEntity.getUser() == null){
            viewHolder.userIconIv.setImageDrawable(null);
            viewHolder.userIconIv.setBackgroundResource(mErrorResId);
        }else {
            UserInfoEntity userInfoEntity = simpleUserInfoEntity.wheatPositionEntity.getUser();
            // Only users at level 50 or higher who have a non-empty GIF URL get the animated
            // avatar. For example, level 50 with a GIF shows the GIF. Level 49, or level 60
            // without a GIF, shows the static icon.
            if(userInfoEntity.getLevel() >= 50 && !TextUtils.isEmpty(userInfoEntity.getHeadImageGif())){
                MusicUtils.loadCircleBitmapForGif(mContext, viewHolder.userIconIv, userInfoEntity.getHeadImageGif(), mErrorResId);
            }else {
                MusicUtils.loadCircleBitmap(mContext, viewHolder.userIconIv, userInfoEntity.getHeadImageIcon(), mErrorResId);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList != null ? mList.size(): 0;
    }
}
