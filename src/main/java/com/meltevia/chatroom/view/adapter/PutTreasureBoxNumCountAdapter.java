/*
 * Shows box-number options as rows, each with a fixed text prefix before the entity's number, and
 * keeps one row highlighted as selected. The selection is stored in each entity's isSelected flag.
 * The adapter also remembers the last selected holder and entity, so a click can clear the old
 * highlight without rebinding. onBindViewHolder updates that memory when it binds a selected
 * entity. The ViewHolder's click listener updates the flags, swaps backgrounds through
 * changeItemBg and then reports the chosen entity to the callback.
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
import com.meltevia.chatroom.bean.BoxGameInfoEntity;
import com.meltevia.chatroom.contract.GameContract;

import java.util.List;

public class PutTreasureBoxNumCountAdapter extends RecyclerView.Adapter<PutTreasureBoxNumCountAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean> mList;
    private GameContract.ItemClickCallback mItemClickCallback;
    /**
     * Holder and entity of the most recently selected row. Both start null and are set by binding
     * a selected entity and by a click; they can refer to different entities once a holder is
     * rebound.
     */
    private PutTreasureBoxNumCountAdapter.ViewHolder mLastViewHolder;
    private BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean mLastEntity;

    /**
     * Background drawables for unselected and selected rows, fixed in the constructor and applied
     * only by changeItemBg.
     */
    private int mDefItemBgResId;
    private int mFocusItemBgResId;

    public PutTreasureBoxNumCountAdapter(Context context, List<BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean> list){
        mLayoutInflater = LayoutInflater.from(context);
        // The list reference is stored as given, so a null list simply yields an item count of
        // zero.
        mList = list;

        mFocusItemBgResId = R.drawable.treasure_box_mid_focus;
        mDefItemBgResId = R.drawable.treasure_box_mid;
    }

    public void setItemClickListener(GameContract.ItemClickCallback listener) {
        this.mItemClickCallback = listener;
    }

    @NonNull
    @Override
    public PutTreasureBoxNumCountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.put_treasurebox_numcount_list_item, parent, false);
        return new PutTreasureBoxNumCountAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PutTreasureBoxNumCountAdapter.ViewHolder holder, int position) {

        BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean entity = mList.get(position);
        // Stored on the holder so its click listener acts on whichever entity the recycled holder
        // currently shows.
        holder.entity = entity;

        holder.itemTv.setText("尾号x"+entity.getNumbers());

        // Only selected entities update the memory; binding an unselected entity leaves the
        // previous holder and entity in place.
        if(entity.isSelected) {
            mLastEntity = entity;
            mLastViewHolder = holder;
        }

        // The background is set on every bind because a recycled holder may still carry the
        // highlight of the entity it showed before.
        changeItemBg(holder.itemRl, entity.isSelected);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.put_treasurebox_numcount_list_item_rl)
        RelativeLayout itemRl;
        @BindView(R.id.put_treasurebox_numcount_list_item_tv)
        TextView itemTv;

        /**
         * Assigned in onBindViewHolder and read by the click listener.
         */
        BoxGameInfoEntity.ProjectBoxListBean.ProjectBoxNumListBean entity;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicking the row that is already selected changes nothing and does not
                    // notify the callback.
                    if (entity.isSelected) {
                        return;
                    }

                    if (mLastViewHolder != null) {
                        // If the remembered holder was rebound, preId may be a different entity's
                        // id. Example: holder H selected entity A, then H was rebound to B; preId
                        // is B's id, which differs from A's, so A's flag is cleared below.
                        String preId = mLastViewHolder.entity.getNumId();
                        if (mLastEntity != null) {
                            if (preId != null && !preId.equals(mLastEntity.getNumId())) {
                                mLastEntity.isSelected = false;
                            }
                        }
                        // Clears the flag and highlight of the entity shown in the remembered
                        // holder unless it is the clicked one; when preId is null, neither branch
                        // clears anything.
                        if (preId != null && !preId.equals(entity.getNumId())) {
                            mLastViewHolder.entity.isSelected = false;
                            changeItemBg(mLastViewHolder.itemRl, false);
                        }
                    }

                    // Marking the clicked entity comes after clearing the old one, so the clicked
                    // row ends up the only highlighted one.
                    entity.isSelected = true;
                    changeItemBg(itemRl, true);
                    mLastViewHolder = PutTreasureBoxNumCountAdapter.ViewHolder.this;
                    mLastEntity = entity;

                    // The callback is optional and is called after the highlight has changed.
                    if (mItemClickCallback != null) {
                        mItemClickCallback.numberCountClick(entity);
                    }
                }
            });

        }
    }

    private void changeItemBg(View view, boolean isSelected) {
        if (isSelected) {
            view.setBackgroundResource(mFocusItemBgResId);
        } else {
            view.setBackgroundResource(mDefItemBgResId);
        }
    }

}
