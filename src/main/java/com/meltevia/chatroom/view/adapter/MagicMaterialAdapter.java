/*
 * Shows a list of material gifts, each row with an icon, a count and buttons to lower or raise
 * that count. onBindViewHolder fills a row from its bean and loads the icon asynchronously. The
 * row's click handler writes the new count straight into the bean's putAmount, so the list passed
 * in carries the edited counts. The callback set through setItemClickListener supplies the lower
 * bound and a busy flag; until one is set, clicks change nothing. The holder clicked last is kept
 * so updateIncTv can raise that row's count from outside the row.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SmeltInfoEntity;
import com.meltevia.chatroom.contract.GameContract;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.dialog.CommonRemindDialog;

import java.util.List;

public class MagicMaterialAdapter extends RecyclerView.Adapter<MagicMaterialAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;

    private List<SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean> mList;

    /**
     * Placeholder drawable shown behind the icon until the image load finishes or fails.
     */
    private int mDefResId;

    /**
     * Holder of the row whose count button was clicked most recently; set in onClick and read only
     * by updateIncTv.
     */
    private ViewHolder mCurrentViewHolder;

    private GameContract.MagicMaterialItemClick mMagicMaterialItemClick;

    private CommonRemindDialog commonDialog;

    public MagicMaterialAdapter(Context context, List<SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mDefResId = R.drawable.chatroom_magic_material_def_ic;
    }


    public void setItemClickListener(GameContract.MagicMaterialItemClick magicMaterialItemClick) {
        this.mMagicMaterialItemClick = magicMaterialItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_magic_material_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean bean = mList.get(i);
        // Keeping the bean on the holder lets the load callbacks tell whether the holder was
        // rebound to another row before the image arrived.
        viewHolder.entity = bean;
        viewHolder.numTv.setText(bean.putAmount + "");
        // With no sort name, the row keeps whatever type icon the recycled view already had.
        if (!TextUtils.isEmpty(bean.getSortName())) {
            LevelUtils.setSmeltMaterialTypeIcon(bean.getSortName(), viewHolder.itemRl);
        }
        // Resetting the background first keeps a recycled holder from showing the previous row's
        // icon while the new one loads.
        viewHolder.giftIconIv.setBackgroundResource(mDefResId);
        MusicUtils.loadRectBitmap(viewHolder.giftIconIv.getContext(),
                bean.getIconUrl(), mDefResId, 29, 29, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A late result for a holder that now shows another bean is dropped, so it
                        // cannot overwrite that row's icon.
                        if (viewHolder.entity != bean) return;
                        viewHolder.giftIconIv.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (viewHolder.entity != bean) return;
                        viewHolder.giftIconIv.setBackground(errorDrawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Adds one to the last clicked row, both in the bean and in its text. Unlike the increase
     * button, it applies no upper limit, and it does nothing if no row has been clicked yet.
     */
    public void updateIncTv() {
        if (mCurrentViewHolder != null && mCurrentViewHolder.entity != null) {
            mCurrentViewHolder.entity.putAmount = mCurrentViewHolder.entity.putAmount + 1;
            mCurrentViewHolder.numTv.setText(mCurrentViewHolder.entity.putAmount + "");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R2.id.chatroom_magic_material_list_item_rl)
        RelativeLayout itemRl;
        @BindView(R2.id.chatroom_magic_material_list_item_icon_iv)
        ImageView giftIconIv;

        @BindView(R2.id.chatroom_magic_material_list_item_num_ll_dec_ll)
        LinearLayout numDecIv;

        @BindView(R2.id.chatroom_magic_material_list_item_num_ll_inc_ll)
        LinearLayout numIncIv;

        @BindView(R2.id.chatroom_magic_material_list_item_num_ll_num_tv)
        TextView numTv;

        SmeltInfoEntity.SmeltGiftListBean.MaterialGiftListBean entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            numDecIv.setOnClickListener(this);
            numIncIv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks are ignored, and mCurrentViewHolder is left unchanged, while there is no
            // callback or while it reports a check in progress.
            if (mMagicMaterialItemClick == null) return;
            if (mMagicMaterialItemClick.isCheckingMaterial()) return;
            if (numTv.getText() != null) {
                mCurrentViewHolder = this;
                String text = numTv.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // The count is read back from the text, not from entity.putAmount, and is then
                    // written to both; the text is assumed to hold an integer.
                    int num = Integer.parseInt(text);
                    if (id == R.id.chatroom_magic_material_list_item_num_ll_dec_ll) {
                        // Lowers the count only while it is above the bean amount times the smelt
                        // amount. For example, amount 2 and smelt amount 3 give a floor of 6: a
                        // count of 7 becomes 6, while 6 stays 6.
                        if (num > entity.getAmount() * mMagicMaterialItemClick.getSmeltAmount())
                            num -= 1;
                    } else if (id == R.id.chatroom_magic_material_list_item_num_ll_inc_ll) {
                        // The upper limit is 99: a count of 98 becomes 99, while 99 stays 99.
                        if (num + 1 <= 99) {
                            num += 1;
                        }
                    }
                    numTv.setText(num + "");
                    entity.putAmount = num;
                }
            }
        }
    }
}
