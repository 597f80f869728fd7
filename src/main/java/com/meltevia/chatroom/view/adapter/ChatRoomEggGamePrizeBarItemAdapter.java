/*
 * Shows the egg game's prizes as a RecyclerView of gift rows, each with a count and an image
 * loaded asynchronously from the gift URL. Each holder records the entity it was last bound to.
 * The image callbacks check against that entity, so a late result does not land on a holder that
 * has since been rebound to another prize.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGamePrizeEntity;
import com.meltevia.chatroom.util.MusicUtils;

import java.util.List;

/**
 *  布局 : chatroom_egggame_prizebar_list_item , 数据源 : EggGamePrizeEntity.PrizeGift
 *
 */

public class ChatRoomEggGamePrizeBarItemAdapter extends RecyclerView.Adapter<ChatRoomEggGamePrizeBarItemAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EggGamePrizeEntity.PrizeGift> mList;
    private int mErrorResId;

    public ChatRoomEggGamePrizeBarItemAdapter(Context context,List<EggGamePrizeEntity.PrizeGift> list){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list;

        // Drawable shown in place of a gift image that fails to load.
        mErrorResId = R.drawable.chatroom_gift_topbar_error;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_egggame_prizebar_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final EggGamePrizeEntity.PrizeGift itemEntity = mList.get(position);
        holder.entity = itemEntity;

        // Concatenating with "" turns the count into text, so a count of 3 becomes "3".
        holder.giftAmountTv.setText(""+itemEntity.getGiftCount());

        MusicUtils.loadRectBitmap(mContext, itemEntity.getGiftUrl(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Example: a holder bound to prize A is reused for prize B before A's image
                // arrives. holder.entity is now B, so A's image is dropped and B's own load sets
                // the picture.
                if(null != holder && itemEntity == holder.entity){
                    holder.giftIv.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The same guard applies to failures, so only a holder still showing this prize
                // gets the error image.
                if(null != holder && itemEntity == holder.entity){
                    holder.giftIv.setImageResource(mErrorResId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return (null != mList)? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public EggGamePrizeEntity.PrizeGift entity;
        @BindView(R.id.chatroom_egggame_prizebar_list_item_gift_iv)
        ImageView giftIv;

        @BindView(R.id.chatroom_egggame_prizebar_list_item_gift_amount_tv)
        TextView giftAmountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills giftIv and giftAmountTv from their @BindView ids in this row.
            ButterKnife.bind(this,itemView);
        }
    }
}
