/*
 * Lays out treasure-box detail cells for a RecyclerView; each cell shows a box image, the user's
 * round avatar, a gold amount, a count and a tail number. Each cell also has a play button that
 * reports its entity to an OnItemClickListener. The constructor turns dp sizes into pixels once
 * and builds LayoutParams that every ViewHolder reuses, and onBindViewHolder alternates the
 * content block between top and bottom alignment. Images load asynchronously through MusicUtils
 * into SimpleTargets, and each ImageView's tag holds its newest target so that late results for a
 * recycled view are dropped.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.TreasureBoxEntity;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.util.AbScreenUtils;

import java.util.List;

/**
 * 宝箱活动-明细列表适配器
 */

public class ChatRoomTreasureBoxAdapter extends RecyclerView.Adapter<ChatRoomTreasureBoxAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<TreasureBoxEntity.BoxListBean> mList;
    /**
     * Passed to loadRectBitmap for box images, and set directly as the avatar background when an
     * avatar load fails.
     */
    private int mErrorResId;

    private RelativeLayout.LayoutParams itemLp, topLp, bottomLp, iconBgLp, boxIconLp, timeLlLp,
            btmRlLp;
    private int timeTopPadding, timeLeftPadding;

    public ChatRoomTreasureBoxAdapter(Context context, List<TreasureBoxEntity.BoxListBean> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = data;
        mErrorResId = R.drawable.chatroom_gift_topbar_error;
        // item
        int itemWidth, itemHeight;
        itemWidth = AbScreenUtils.newDp2px(context, 97);
        // An item is 144 dp high, which is 20 dp taller than the 124 dp content block. The extra
        // space lets the block sit flush at either the top or the bottom.
        itemHeight = AbScreenUtils.newDp2px(context, 124 + 20);
        itemLp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // bottom
        int bottomWidth, bottomHeight;
        bottomWidth = AbScreenUtils.newDp2px(context, 97);
        bottomHeight = AbScreenUtils.newDp2px(context, 124);
        bottomLp = new RelativeLayout.LayoutParams(bottomWidth, bottomHeight);
        // topLp has the same size but no rule, so the block stays at the top of the item, while
        // bottomLp pins it to the bottom edge.
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // top
        topLp = new RelativeLayout.LayoutParams(bottomWidth, bottomHeight);
        // icon
        int iconBgWidth = AbScreenUtils.newDp2px(context, 97),
                iconBgHeight = AbScreenUtils.newDp2px(context, 113);
        iconBgLp = new RelativeLayout.LayoutParams(iconBgWidth, iconBgHeight);
        // box
        int boxWidth, boxHeight;
        boxWidth = AbScreenUtils.newDp2px(context, 44);
        boxHeight = AbScreenUtils.newDp2px(context, 43);
        boxIconLp = new RelativeLayout.LayoutParams(boxWidth, boxHeight);
        // The BELOW and CENTER_HORIZONTAL rules are added later in ViewHolder, because the anchor
        // id comes from a bound userLl.
        boxIconLp.topMargin = AbScreenUtils.newDp2px(context, 4);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(TreasureBoxEntity.BoxListBean entity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_treasurebox_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreasureBoxEntity.BoxListBean entity = mList.get(position);
        holder.entity = entity;
        // Rebuilt as text on every bind; for example, num 3 shows "次数 3" and money 50 shows
        // "50金币".
        holder.timeTv.setText("次数 " + entity.getNum());
        holder.numberTv.setText("尾号" + entity.getNumbers());
        holder.goldTv.setText(entity.getMoney() + "金币");

        // Even positions (0, 2, …) use topLp and odd positions use bottomLp, so neighbouring cells
        // stagger up and down by the 20 dp gap.
        if (position % 2 == 0) {
            holder.contentRl.setLayoutParams(topLp);
        } else {
            holder.contentRl.setLayoutParams(bottomLp);
        }
        // load box
        loadBoxIcon(holder.boxIv, entity.getImageUrl());
        // load user head
        if (entity.getUserInfo() != null) {
            loadUserIcon(holder.userIconIv, entity.getUserInfo().getHeadImageIcon());
        } else {
            // Clearing the tag makes any avatar load still running for this recycled view fail its
            // tag check. Clearing the background removes the previous user's avatar.
            holder.userIconIv.setTag(null);
            holder.userIconIv.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not called for it.
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chatroom_treasurebox_list_item_content_rl)
        RelativeLayout contentRl;

        @BindView(R.id.chatroom_treasurebox_list_item_user_ll)
        LinearLayout userLl;

        @BindView(R.id.chatroom_treasurebox_list_item_icon_rl)
        RelativeLayout iconIv;

        @BindView(R.id.chatroom_treasurebox_list_item_user_icon_iv)
        ImageView userIconIv;

        @BindView(R.id.chatroom_treasurebox_list_item_gold_tv)
        TextView goldTv;

        @BindView(R.id.chatroom_treasurebox_list_item_box_iv)
        ImageView boxIv;

        @BindView(R.id.chatroom_treasurebox_list_item_time_ll)
        LinearLayout timeLl;
        @BindView(R.id.chatroom_treasurebox_list_item_time_tv)
        TextView timeTv;

        @BindView(R.id.chatroom_treasurebox_list_item_number_tv)
        TextView numberTv;

        @BindView(R.id.chatroom_treasurebox_list_item_btn_ll)
        LinearLayout playRl;
        /**
         * Updated on every bind, so the play listener created once in the constructor reports the
         * entity shown now, not the entity present when the holder was created.
         */
        public TreasureBoxEntity.BoxListBean entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces every cell to the precomputed 97 by 144 dp, whatever sizes the layout file
            // declares.
            itemView.setLayoutParams(itemLp);
            iconIv.setLayoutParams(iconBgLp);

            // All holders receive the same boxIconLp instance. Re-adding a rule overwrites it with
            // the same anchor, so later holders leave it unchanged.
            boxIconLp.addRule(RelativeLayout.BELOW, userLl.getId());
            boxIconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boxIv.setLayoutParams(boxIconLp);
            playRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing.
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(entity);
                }
            });
        }
    }


    private void loadBoxIcon(final ImageView imageView, String headIconUrl) {
        int width = 44, height = 43;
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The tag holds only the newest target for this view. A result from an older
                // request, left over after the view was rebound, fails this identity check and is
                // dropped, so it cannot overwrite the current image.
                if (imageView.getTag() != this) return;
                imageView.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (imageView.getTag() != this) return;
                imageView.setBackground(null);
            }
        };
        // The tag is set before the request starts, so even a callback that arrives immediately
        // passes the check in onResourceReady.
        imageView.setTag(simpleTarget);
        MusicUtils.loadRectBitmap(mContext, headIconUrl, mErrorResId, width, height, simpleTarget);
    }

    private void loadUserIcon(final ImageView imageView, String headIconUrl) {
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (imageView.getTag() != this) return;
                imageView.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (imageView.getTag() != this) return;
                // Unlike a box image, a failed avatar falls back to the error drawable instead of
                // an empty background.
                imageView.setBackgroundResource(mErrorResId);
            }
        };
        imageView.setTag(simpleTarget);
        MusicUtils.loadCircleHeadBitmap(mContext, headIconUrl, simpleTarget);
    }
}
