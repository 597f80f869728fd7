/*
 * Feeds a ListView with one row per queued user: a 1-based number, a circular avatar, the
 * nickname, and two buttons. The hold button calls back with the row position when pressed. Two
 * flags control the buttons: whether the room's own user has a nonzero role, and whether that user
 * occupies the first mike slot. The first mike slot is checked once in the constructor and stored
 * in isShowRemove. Rows are recycled through a ViewHolder kept in each view's tag, and getView
 * resets every field and visibility on each bind.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.dialog.UpperWheatListDialog;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

public class ChatRoomUpperWheatItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserInfoEntity> mList;
    private RequestOptions options;

    private RoomInfoEntity roomInfoEntity;
    private UpperWheatListDialog.HoldOnCallbackListener callbackListener;

    /**
     * Computed only in the constructor. It is not updated if the mike status changes later, unless
     * a new adapter is built.
     */
    private boolean isShowRemove;

    public ChatRoomUpperWheatItemAdapter(Context mContext, List<UserInfoEntity> mList, RoomInfoEntity roomInfoEntity, UpperWheatListDialog.HoldOnCallbackListener callbackListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.callbackListener = callbackListener;
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
        this.roomInfoEntity = roomInfoEntity;
        // Removing is only offered when the current user holds the first mike position
        WheatPositionEntity mikeEntity = roomInfoEntity.getRoomStatus().getMikeStatus().get(0);
        // An empty first slot gives false. Otherwise the slot user's id is compared by equals with
        // the room user's id: for example "7" against "7" gives true.
        if (mikeEntity.getUser() != null && mikeEntity.getUser().getUserId().equals(roomInfoEntity.getUser().getUserId())){
            isShowRemove = true;
        }else {
            isShowRemove = false;
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatroom_upper_wheat_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserInfoEntity bean = mList.get(position);
        if (!TextUtils.isEmpty(bean.getHeadImageIcon())) {
            // A load that fails falls back to the default head icon, through error(). Both
            // branches end with an avatar drawn through the shared circle options.
            Glide.with(mContext).load(bean.getHeadImageIcon()).error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(holder.userHeadIv);
        } else {
            // Cancels a pending load on the recycled ImageView so an earlier user's image cannot
            // overwrite the default icon.
            Glide.with(mContext).clear(holder.userHeadIv);
            holder.userHeadIv.setImageResource(R.drawable.rng_ic_perso_normal_head_icon);
        }

        holder.userIndexTv.setText((position + 1) + "");

        if (!TextUtils.isEmpty(bean.getNickname())) {
            holder.uerNameTv.setText(bean.getNickname());
        } else {
            holder.uerNameTv.setText("");
        }

        // Role 0 hides the hold button, and any other role shows it. INVISIBLE keeps its space in
        // the row so the layout does not shift.
        if (roomInfoEntity.getUser().getRole() != 0){
            holder.holdWheatTv.setVisibility(View.VISIBLE);
        }else {
            holder.holdWheatTv.setVisibility(View.INVISIBLE);
        }

        // Rebound on every call so the captured final position matches the row now shown.
        holder.holdWheatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackListener != null){
                    // Only the position is passed. The receiver must resolve it against the same
                    // list this adapter displays.
                    callbackListener.holdOnMike(position);
                }
            }
        });

        holder.removeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbackListener != null){
                    callbackListener.remove(position);
                }
            }
        });

        // Set on every bind, because a recycled row may carry the other visibility from before.
        if (isShowRemove){
            holder.removeTv.setVisibility(View.VISIBLE);
        }else {
            holder.removeTv.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class ViewHolder {
        @BindView(R2.id.chatroom_upper_wheat_list_item_user_index_tv)
        TextView userIndexTv;
        @BindView(R2.id.chatroom_upper_wheat_list_item_user_head_iv)
        ImageView userHeadIv;
        @BindView(R2.id.chatroom_upper_wheat_list_item_user_name_tv)
        TextView uerNameTv;
        @BindView(R2.id.chatroom_upper_wheat_list_item_hold_wheat_tv)
        TextView holdWheatTv;
        @BindView(R2.id.chatroom_upper_wheat_list_remove_tv)
        TextView removeTv;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
