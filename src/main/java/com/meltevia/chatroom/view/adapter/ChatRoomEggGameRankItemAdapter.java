/*
 * Shows the egg-game ranking in a RecyclerView, one row per EggGameRankEntity, with the player's
 * nickname, avatar, avatar frame, rank marker and up to three award icons with amounts. The
 * adapter reads the caller's list by reference, and refreshList redraws all of it.
 * onBindViewHolder stores the entity on the holder first, because setAwards reads the award list
 * from that stored entity rather than taking it as a parameter. Images arrive asynchronously
 * through MusicUtils load helpers with Glide SimpleTarget callbacks, and a failed load falls back
 * to the shared error drawable.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGameRankEntity;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.widget.HeadFrameView;

import java.util.List;

public class ChatRoomEggGameRankItemAdapter extends RecyclerView.Adapter<ChatRoomEggGameRankItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EggGameRankEntity> mList;

    private int mErrorResId;
    /**
     * Medal images for the top three positions, while lower positions show a number instead.
     */
    private int mRankingFirstResId;
    private int mRankingSecondResId;
    private int mRankingThirdResId;

    public ChatRoomEggGameRankItemAdapter(Context context, List<EggGameRankEntity> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;

        mErrorResId = R.drawable.chatroom_gift_topbar_error;
        mRankingFirstResId = R.drawable.chatroom_egggame_rank_list_item_ranking_first;
        mRankingSecondResId = R.drawable.chatroom_egggame_rank_list_item_ranking_second;
        mRankingThirdResId = R.drawable.chatroom_egggame_rank_list_item_ranking_third;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_egggame_rank_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EggGameRankEntity entity = mList.get(position);
        // This must be set before setAwards runs, because setAwards reads the awards from this
        // field.
        holder.eggGameRankEntity = entity;

        holder.userNameTv.setText(entity.getNickname());
        // The avatar loads asynchronously, and on failure the row falls back to the error
        // drawable, which is also passed to the loader.
        MusicUtils.loadEggGameBitmap(mContext, entity.getHeadImageIcon(), mErrorResId, new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                holder.userIconIv.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                holder.userIconIv.setImageResource(mErrorResId);
            }
        });
        holder.headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(entity.getPropList()));

        // The rank marker depends only on the list position, not on any rank value in the entity.
        setRankingIcon(holder.userRankingTv, holder.userRankingIv, position);
        setAwards(holder);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Positions 0 to 2 show a medal image and hide the number, and from position 3 on the number
     * is shown 1-based, so position 3 reads "4". Visibility is set in both branches because
     * holders are recycled between top rows and lower rows.
     */
    private void setRankingIcon(TextView userRankingTv, ImageView userRankingIv, int position) {
        if (position > 2) {
            userRankingTv.setVisibility(View.VISIBLE);
            userRankingTv.setText((position + 1) + "");
            userRankingIv.setVisibility(View.GONE);
        } else {
            userRankingTv.setVisibility(View.GONE);
            userRankingIv.setVisibility(View.VISIBLE);
            // Only 0, 1 and 2 reach this switch, since larger positions take the first branch.
            switch (position) {
                case 0:
                    userRankingIv.setImageResource(mRankingFirstResId);
                    break;
                case 1:
                    userRankingIv.setImageResource(mRankingSecondResId);
                    break;
                case 2:
                    userRankingIv.setImageResource(mRankingThirdResId);
                    break;
            }
        }
    }

    /**
     * Fills the three award slots from the right. One award goes to the right slot, and two awards
     * put the first in the middle and the second on the right. Three or more awards show only the
     * last three, in list order from left to right; with five awards, indexes 2, 3 and 4 land in
     * the left, middle and right slots.
     */
    private void setAwards(ViewHolder holder) {
        List<EggGameRankEntity.RankAward> awardList = holder.eggGameRankEntity.getAwards();

        // Null or empty award lists hide all three slots, so a recycled row shows none of its
        // previous entity's awards.
        if (awardList == null || awardList.size() <= 0) {
            holder.userGiftLeftconRl.setVisibility(View.GONE);
            holder.userGiftMiddleIconRl.setVisibility(View.GONE);
            holder.userGiftRightIconRl.setVisibility(View.GONE);
        } else {
            // 最多显示三个奖品
            switch (awardList.size()) {
                case 1:
                    holder.userGiftLeftconRl.setVisibility(View.GONE);
                    holder.userGiftMiddleIconRl.setVisibility(View.GONE);
                    holder.userGiftRightIconRl.setVisibility(View.VISIBLE);
                    loadAwardIcon(holder.userGiftRightIconRl, holder.userGiftRightAmountTv, awardList.get(0));
                    break;
                case 2:
                    holder.userGiftLeftconRl.setVisibility(View.GONE);
                    holder.userGiftMiddleIconRl.setVisibility(View.VISIBLE);
                    holder.userGiftRightIconRl.setVisibility(View.VISIBLE);
                    loadAwardIcon(holder.userGiftRightIconRl, holder.userGiftRightAmountTv, awardList.get(1));
                    loadAwardIcon(holder.userGiftMiddleIconRl, holder.userGiftMiddleAmountTv, awardList.get(0));
                    break;
                // Reached for any size of three or more, since the empty case and sizes 1 and 2
                // are handled above.
                default:
                    holder.userGiftLeftconRl.setVisibility(View.VISIBLE);
                    holder.userGiftMiddleIconRl.setVisibility(View.VISIBLE);
                    holder.userGiftRightIconRl.setVisibility(View.VISIBLE);
                    loadAwardIcon(holder.userGiftRightIconRl, holder.userGiftRightAmountTv, awardList.get(awardList.size() - 1));
                    loadAwardIcon(holder.userGiftMiddleIconRl, holder.userGiftMiddleAmountTv, awardList.get(awardList.size() - 2));
                    loadAwardIcon(holder.userGiftLeftconRl, holder.userGiftLeftAmountTv, awardList.get(awardList.size() - 3));
                    break;
            }
        }
    }

    /**
     * Sets the amount text at once and then sets the icon as the slot's background when the bitmap
     * arrives. A failed load sets the error drawable as the background instead.
     */
    private void loadAwardIcon(final View iconView, TextView amountTv, EggGameRankEntity.RankAward awardEntity) {
        // Concatenating with an empty string turns the amount into its decimal text, so 12 becomes
        // "12".
        amountTv.setText(awardEntity.getAmount() + "");
        MusicUtils.loadRectBitmap(mContext, awardEntity.getIconUrl(), new SimpleTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                iconView.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                iconView.setBackgroundResource(mErrorResId);
            }
        });
    }

    public void doClickEvent(EggGameRankEntity entity) {
        if (entity == null) {
            return;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.chatroom_egggame_rank_list_user_ranking_tv)
        TextView userRankingTv;
        @BindView(R.id.chatroom_egggame_rank_list_user_ranking_iv)
        ImageView userRankingIv;
        @BindView(R.id.chatroom_egggame_rank_list_user_head_iv)
        ImageView userIconIv;
        @BindView(R.id.chatroom_egggame_rank_list_user_title_tv)
        TextView userNameTv;
        @BindView(R.id.chatroom_egggame_rank_list_user_head_hfv)
        HeadFrameView headFrameView;

        @BindView(R.id.chatroom_egggame_rank_list_user_gift_right_rl)
        RelativeLayout userGiftRightIconRl;
        @BindView(R.id.chatroom_egggame_rank_list_user_gift_right_amount_tv)
        TextView userGiftRightAmountTv;
        @BindView(R.id.chatroom_egggame_rank_list_user_gift_middle_rl)
        RelativeLayout userGiftMiddleIconRl;
        @BindView(R.id.chatroom_egggame_rank_list_user_gift_middle_amount_tv)
        TextView userGiftMiddleAmountTv;
        @BindView(R.id.chatroom_egggame_rank_list_user_gift_left_rl)
        RelativeLayout userGiftLeftconRl;
        @BindView(R.id.chatroom_egggame_rank_list_user_gift_left_amount_tv)
        TextView userGiftLeftAmountTv;

        /**
         * Entity of the latest bind, which setAwards and the click handler both read.
         */
        EggGameRankEntity eggGameRankEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row clicks pass the currently bound entity, which is null only if the holder was
            // never bound.
            doClickEvent(eggGameRankEntity);
        }
    }
}
