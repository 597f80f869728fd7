/*
 * Shows PlaySkillEntity items in a RecyclerView, each row with an icon, name, score, price with
 * unit, and a check box that is visible only on the selected row. Selection lives in each entity's
 * isSelected flag, and binding copies that flag into the row's check box. A row click clears every
 * flag, marks the clicked entity, posts it on the event bus and then calls the optional callback.
 * refreshList rebinds every row, so changes made to the list from outside appear only after it is
 * called.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.common_library.R;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Single-choice list of skills; mCurrentViewHolder tracks the row whose check box is shown, so a
 * click only has to uncheck that one row's view.
 */
public class PlaceOrderSkilldapter extends RecyclerView.Adapter<PlaceOrderSkilldapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's own list, not a copy, so the isSelected flags written by clicks change
     * the caller's entities.
     */
    private List<PlaySkillEntity> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the last selected row that was bound or clicked, and its check box is the one cleared
     * on the next click. It stays null until such a row exists.
     */
    private ViewHolder mCurrentViewHolder;
    private OrderSkillCallback mOrderSkillCallback;
    private int mErrorResId;

    public PlaceOrderSkilldapter(Context context, List<PlaySkillEntity> list, OrderSkillCallback orderSkillCallback) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
        mOrderSkillCallback = orderSkillCallback;
        // Shown as the icon background when loading fails; passed to the loader as its error
        // resource.
        mErrorResId = R.drawable.shape_bg_f6f6f6_five_corner;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.place_order_skill_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PlaySkillEntity playSkillEntity = mList.get(position);
        // Stored on the holder because its click listener is set only once, and it must act on
        // whichever entity the holder currently shows.
        holder.skillEntity = playSkillEntity;
        if (!TextUtils.isEmpty(playSkillEntity.getSkillName())) {
            holder.nameTv.setText(playSkillEntity.getSkillName());
        } else {
            holder.nameTv.setText("");
        }
        holder.scoreTv.setText("评分" + playSkillEntity.getScore());
        holder.priceUnitTv.setText(playSkillEntity.getPrice() + playSkillEntity.getUnit());

        // Both branches set the check box state, because a recycled holder still carries the state
        // of the row it showed before.
        if (playSkillEntity.isSelected) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            mCurrentViewHolder = holder;
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }
        // 加载图片icon
        PlayMusicUtils.loadRectCornerBitmap(mContext, playSkillEntity.getSkillIcon(), mErrorResId, 38, 38, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.skillIv.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                holder.skillIv.setBackground(errorDrawable);
            }
        }, 10);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.place_order_skill_list_item_iv)
        ImageView skillIv;
        @BindView(R.id.place_order_skill_list_item_name_tv)
        TextView nameTv;
        @BindView(R.id.place_order_skill_list_item_score_tv)
        TextView scoreTv;
        @BindView(R.id.place_order_skill_list_item_priceunit_tv)
        TextView priceUnitTv;
        @BindView(R.id.place_order_skill_list_item_checkbox)
        CheckBox checkBox;

        PlaySkillEntity skillEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the remembered row's view is unchecked here, while the loop below
                    // resets the flags of all entities.
                    if (mCurrentViewHolder != null) {
                        mCurrentViewHolder.skillEntity.isSelected = false;
                        mCurrentViewHolder.checkBox.setChecked(false);
                        mCurrentViewHolder.checkBox.setVisibility(View.GONE);
                    }
                    for (PlaySkillEntity entity : mList) {
                        entity.isSelected = false;
                    }
                    // The box is still checked at this point only if the row showed as selected
                    // without being mCurrentViewHolder; in that case the click ends with every
                    // flag cleared. Clicking the current row does not stop here, because its box
                    // was just unchecked above, so that row is selected again.
                    if (checkBox.isChecked()) {
                        return;
                    }
                    checkBox.setChecked(true);
                    checkBox.setVisibility(View.VISIBLE);
                    skillEntity.isSelected = true;
                    // Remembered so the next click can uncheck this row directly, without
                    // rebinding the list.
                    mCurrentViewHolder = ViewHolder.this;
                    // 修改eventbus通知
                    sendUpdateSkillId(skillEntity);
                    if (mOrderSkillCallback != null) {
                        mOrderSkillCallback.clickCallback();
                    }
                }
            });
        }
    }

    /**
     * 更新修改技能
     */
    public void sendUpdateSkillId(PlaySkillEntity playSkillEntity) {
        OrderConstants.EventBusOrderEntity orderEntity = new OrderConstants.EventBusOrderEntity();
        orderEntity.playSkillEntity = playSkillEntity;
        // Subscribers registered under this tag receive the clicked entity, and this post happens
        // before the click callback runs.
        EventBus.getDefault().post(orderEntity, "update_accomponyid_tag");
    }

    public interface OrderSkillCallback {
        void clickCallback();
    }
}
