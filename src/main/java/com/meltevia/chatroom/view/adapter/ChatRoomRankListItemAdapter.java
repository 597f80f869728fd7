/*
 * Shows a ranked list of users as RecyclerView rows. Each row gets a circular head image loaded
 * through Glide, and only the first row shows a crown. The adapter keeps the list it was given and
 * reads it live in getItemCount and onBindViewHolder, so any change to that list needs a notify
 * call. A tap on any row posts the same empty event with the tag "fans_head_tag" on the default
 * EventBus.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomRankListItemAdapter extends RecyclerView.Adapter<ChatRoomRankListItemAdapter.ViewHolder> {
    private Context mContext;
    private List<UserInfoEntity> mList;
    RequestOptions options;
    private RoomInfoEntity roomInfoEntity;

    public ChatRoomRankListItemAdapter(Context mContext, RoomInfoEntity roomInfoEntity, List<UserInfoEntity> list) {
        this.mContext = mContext;
        this.mList = list;
        this.roomInfoEntity = roomInfoEntity;
        // Built once and reused for every head load, so each image is center-cropped and then cut
        // to a circle.
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserInfoEntity userInfoEntity = mList.get(position);

        // A null or empty icon URL skips the load, and the image view is cleared.
        if (!TextUtils.isEmpty(userInfoEntity.getHeadImageIcon())) {
            Glide.with(mContext).load(userInfoEntity.getHeadImageIcon()).apply(options).into(holder.userHeadIv);
        } else {
            // A recycled holder may still have a load pending from the row it showed before.
            // Clearing it stops an old head from landing on a row that has no icon.
            Glide.with(mContext).clear(holder.userHeadIv);
            holder.userHeadIv.setImageDrawable(null);
        }

        // Every bind sets the crown state both ways because holders are recycled. Without the else
        // branch, row 0's crown would show up again on a later row. INVISIBLE keeps the same
        // layout space on every row.
        if (position == 0) {
            holder.crownIv.setVisibility(View.VISIBLE);
        } else {
            holder.crownIv.setVisibility(View.INVISIBLE);
        }
        // Each bind replaces the previous listener. The posted event carries no position or user,
        // so subscribers cannot tell which row was tapped.
        holder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessageEntity(),"fans_head_tag");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id belongs to a slot rather than a user. If two
        // users swap places, each position keeps its id.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.chatroom_rank_user_head_iv)
        ImageView userHeadIv;
        @BindView(R2.id.chatroom_rank_crown_iv)
        ImageView crownIv;
        @BindView(R2.id.chatroom_rank_item_rl)
        RelativeLayout itemRl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView. onBindViewHolder depends on this
            // having run.
            ButterKnife.bind(this, itemView);
        }
    }
}
