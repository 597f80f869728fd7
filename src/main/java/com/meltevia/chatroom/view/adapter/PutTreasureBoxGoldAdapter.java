/*
 * Shows a single-choice list of box amounts, labelled with their money value. Each bean's
 * isSelected flag holds the choice. The current choice is also remembered as a bean and as the
 * holder showing it, so a click can clear the old choice without a rebind. Binding records a
 * selected bean as the current choice. A click clears the previous choice, selects its own bean,
 * repaints both rows and passes the bean to goldClick.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.BoxGameInfoEntity;
import com.meltevia.chatroom.contract.GameContract;

import java.util.List;

public class PutTreasureBoxGoldAdapter extends RecyclerView.Adapter<PutTreasureBoxGoldAdapter.ViewHolder> {

    private GameContract.ItemClickCallback mItemClickCallback;

    private LayoutInflater mLayoutInflater;

    private List<BoxGameInfoEntity.ProjectBoxListBean> mList;

    /**
     * Bean chosen last; it can differ from mLastViewHolder.entity once that holder is recycled for
     * another row.
     */
    private BoxGameInfoEntity.ProjectBoxListBean mLastEntity;

    /**
     * Holder that last showed the chosen bean, used to repaint its background directly.
     */
    private ViewHolder mLastViewHolder;

    private int mFocusItemBgResId, mDefItemBgResId;

    public PutTreasureBoxGoldAdapter(Context context, List<BoxGameInfoEntity.ProjectBoxListBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        mFocusItemBgResId = R.drawable.treasure_box_top_focus;
        mDefItemBgResId = R.drawable.treasure_box_top;
    }

    public void setItemClickListener(GameContract.ItemClickCallback itemClickListener) {
        this.mItemClickCallback = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.put_treasurebox_gold_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BoxGameInfoEntity.ProjectBoxListBean bean = mList.get(i);
        viewHolder.entity = bean;
        viewHolder.itemTv.setText(bean.getMoney() + "金币");
        // Binding a selected bean makes it the current choice. If several beans are flagged, the
        // last one bound wins.
        if (bean.isSelected) {
            mLastEntity = bean;
            mLastViewHolder = viewHolder;
        }
        changeItemBg(viewHolder.itemRl, bean.isSelected);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    private void changeItemBg(View view, boolean isFocus) {
        if (isFocus) {
            view.setBackgroundResource(mFocusItemBgResId);
        } else {
            view.setBackgroundResource(mDefItemBgResId);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.put_treasurebox_gold_list_item_rl)
        RelativeLayout itemRl;

        @BindView(R2.id.put_treasurebox_gold_list_item_tv)
        TextView itemTv;

        BoxGameInfoEntity.ProjectBoxListBean entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the item that is already chosen does nothing and sends no callback.
                    if (entity.isSelected) return;
                    if (mLastViewHolder != null) {
                        String lId = mLastViewHolder.entity.getPBoxId();
                        // If the remembered holder now shows a different box than the remembered
                        // bean, the bean is cleared on its own, since clearing the holder's entity
                        // would not reach it.
                        if (mLastEntity != null && lId != null && !lId.equals(mLastEntity.getPBoxId())) {
                            mLastEntity.isSelected = false;
                        }
                        if (lId != null) {
                            // The holder's current bean and background are cleared unless it has
                            // the same box id as the bean being clicked.
                            if (!lId.equals(entity.getPBoxId())) {
                                mLastViewHolder.entity.isSelected = false;
                                changeItemBg(mLastViewHolder.itemRl, false);
                            }
                        }
                    }
                    entity.isSelected = true;
                    changeItemBg(itemRl, true);
                    // The clicked row becomes the current choice for the next click.
                    mLastViewHolder = ViewHolder.this;
                    mLastEntity = entity;
                    if (mItemClickCallback != null) {
                        mItemClickCallback.goldClick(entity);
                    }
                }
            });
        }
    }
}
