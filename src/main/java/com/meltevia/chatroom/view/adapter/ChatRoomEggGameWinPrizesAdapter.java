/*
 * Shows the gifts won in an egg game in a RecyclerView, one row per EggGameGiftEntity, each with
 * an amount label and an icon. Each bind records its entity on the holder, shows the error
 * drawable as a placeholder, and then starts an asynchronous icon load. The load callbacks compare
 * the holder's current entity with the one they were started for. That check keeps a recycled
 * holder from showing the icon of an item it no longer displays.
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
import com.meltevia.chatroom.bean.EggGameGiftEntity;
import com.meltevia.chatroom.util.MusicUtils;

import java.util.List;

public class ChatRoomEggGameWinPrizesAdapter extends RecyclerView.Adapter<ChatRoomEggGameWinPrizesAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EggGameGiftEntity> mList;

    private int mErrorResId;

    public ChatRoomEggGameWinPrizesAdapter(Context context, List<EggGameGiftEntity> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;

        mErrorResId = R.drawable.chatroom_gift_topbar_error;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_egggame_win_prizes_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final EggGameGiftEntity entity = mList.get(position);
        // The callbacks below compare against this field, so it must be set before the load
        // starts.
        holder.entity = entity;

        // An amount of 3 is shown as "x 3".
        holder.giftAmountTv.setText("x " + entity.getAmount());
        // Clears any icon left from the holder's previous item until the new one arrives.
        holder.giftIv.setImageResource(mErrorResId);
        MusicUtils.loadRectBitmap(mContext, entity.getIconUrl(), new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The loaded image is applied only while the holder is still bound to this entity.
                if (holder != null && holder.entity == entity) {
                    holder.giftIv.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Same identity check as above, so a failure for an older entity leaves the row
                // untouched.
                if (holder != null && holder.entity == entity) {
                    holder.giftIv.setImageResource(mErrorResId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chatroom_egggame_win_prizes_item_gift_iv)
        ImageView giftIv;
        @BindView(R.id.chatroom_egggame_win_prizes_item_amount_tv)
        TextView giftAmountTv;

        /**
         * Identity of the item shown now, which the load callbacks compare with ==, not with
         * equals.
         */
        public EggGameGiftEntity entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
