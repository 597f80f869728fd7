/*
 * Feeds a RecyclerView with prize rows showing a nickname, a description and a coin amount, plus
 * an avatar loaded asynchronously. Lists longer than six items report a huge count and map
 * positions back by remainder, so the rows repeat in a loop. Each avatar load is tagged on its
 * image view so that a late result for a rebound row is dropped.
 */
package com.meltevia.chatroom.widget.autoscrolllist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldatia.framework.ui.RichTextView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.MinePrizeEnity;
import com.meltevia.chatroom.util.MusicUtils;

import java.util.List;

public class GameBoxAdapter extends RecyclerView.Adapter<GameBoxAdapter.ViewHolder> {

    private List<MinePrizeEnity> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mHighLightColor;
    private int mErrorResId;

    public GameBoxAdapter(Context context, List dataList) {
        mContext = context;
        mList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
        // getColor(int) on Context exists only from API 23; older devices fall back to plain
        // yellow.
        if (Build.VERSION.SDK_INT >= 23) {
            mHighLightColor = context.getColor(R.color.treasure_box_scroll_prize_txt_color);
        } else {
            mHighLightColor = Color.YELLOW;
        }

        mErrorResId = R.drawable.chatroom_gift_topbar_error;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.chatroom_treasurebox_flipper_item, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With 8 items, position 17 shows item 1; getItemCount returns 0 for an empty list, so the
        // remainder never divides by zero.
        MinePrizeEnity enity = mList.get(position % mList.size());
        String prizeStr = String.valueOf(enity.getMoney()) + "金币";
        String contentStr = enity.getNickname() + " " + enity.getDesc() + prizeStr;
        holder.contentTv.setText(contentStr);
        holder.contentTv.setHighProperty(prizeStr, mHighLightColor);
        loadUserIcon(holder.iconIv, enity.getHeadImageIcon());
    }

    @Override
    public int getItemCount() {
        // Null gives 0, up to six items gives the real size with no looping, and more than six
        // gives Integer.MAX_VALUE so the rows repeat without end.
        return mList == null ? 0 : mList.size() > 6 ? Integer.MAX_VALUE : mList.size();
    }

    private void loadUserIcon(ImageView imageView, String headImageIcon) {
        // The error image is shown at once so a recycled view never keeps the previous row's
        // avatar while loading.
        imageView.setBackgroundResource(mErrorResId);
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only the load that last claimed this view may draw; a late result for a recycled
                // row is ignored.
                if (imageView.getTag() == this) {
                    imageView.setBackground(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (imageView.getTag() == this) {
                    imageView.setBackgroundResource(mErrorResId);
                }
            }
        };
        // Set before loading so even a load that finishes at once passes the tag check.
        imageView.setTag(target);
        MusicUtils.loadCircleHeadBitmap(mContext, headImageIcon, target);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.chatroom_treasurebox_flipper_tv)
        RichTextView contentTv;
        @BindView(R2.id.chatroom_treasurebox_flipper_iv)
        ImageView iconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
