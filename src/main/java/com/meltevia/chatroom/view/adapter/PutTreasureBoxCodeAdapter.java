/*
 * Lets the user toggle numbered box codes up to a selection limit. Each bean's isSelected flag
 * holds its state, and binding paints the focused or default background from that flag. A click
 * flips the flag, repaints the row and reports the layout position through numberClick. The limit
 * comes from setEnableNumbers, and the current count comes from setSelectedSize. The adapter never
 * changes mSelectedNumbers itself, so the limit check sees only what the caller last passed in.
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
import com.meltevia.common_library.util.RngToastUtil;

import java.util.List;

public class PutTreasureBoxCodeAdapter extends RecyclerView.Adapter<PutTreasureBoxCodeAdapter.ViewHolder> {

    private GameContract.ItemClickCallback mItemClickCallback;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<BoxGameInfoEntity.ProjectBoxCodeBean> mList;

    /**
     * Largest number of codes that may be selected; 0 until set.
     */
    private int mEnableNumbers;

    /**
     * Selected count as last reported by the caller, compared with mEnableNumbers on each click.
     */
    private int mSelectedNumbers;

    private int mFocusItemBgResId, mDefItemBgResId;

    public PutTreasureBoxCodeAdapter(Context context, List<BoxGameInfoEntity.ProjectBoxCodeBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list;
        mFocusItemBgResId = R.drawable.treasure_box_btm_focus;
        mDefItemBgResId = R.drawable.treasure_box_btm;
    }

    public void setItemClickListener(GameContract.ItemClickCallback itemClickListener) {
        this.mItemClickCallback = itemClickListener;
    }

    public void setEnableNumbers(int enableNumbers) {
        this.mEnableNumbers = enableNumbers;
    }

    public void setSelectedSize(int selectedSize) {
        this.mSelectedNumbers = selectedSize;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.put_treasurebox_code_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BoxGameInfoEntity.ProjectBoxCodeBean bean = mList.get(i);
        viewHolder.entity = bean;
        viewHolder.itemTv.setText(bean.number + "");
        // The background always follows the bean flag, so a recycled view takes on the state of
        // its new row.
        changeItemBg(viewHolder.itemRl, bean.isSelected);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Shared by binding and clicks so both draw the same two backgrounds.
     */
    private void changeItemBg(View view, boolean isFocus) {
        if (isFocus) {
            view.setBackgroundResource(mFocusItemBgResId);
        } else {
            view.setBackgroundResource(mDefItemBgResId);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.put_treasurebox_code_list_item_rl)
        RelativeLayout itemRl;

        @BindView(R2.id.put_treasurebox_code_list_item_tv)
        TextView itemTv;

        public BoxGameInfoEntity.ProjectBoxCodeBean entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only new selections are blocked at the limit. With a limit of 3 and 3
                    // selected, clicking an unselected code shows a toast and returns, while
                    // clicking a selected one still deselects it.
                    if (!entity.isSelected && mSelectedNumbers == mEnableNumbers) {
                        RngToastUtil.toastShow(mContext, "已达到最大尾号个数" + mEnableNumbers);
                        return;
                    }
                    // The flag and background change at once, before the callback runs, so the
                    // callback sees the new state.
                    entity.isSelected = !entity.isSelected;
                    changeItemBg(itemRl, entity.isSelected);
                    if (mItemClickCallback != null) {
                        mItemClickCallback.numberClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }
}
