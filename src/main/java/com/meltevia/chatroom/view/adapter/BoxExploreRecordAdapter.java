/*
 * Binds a list of explore records into a RecyclerView, one item_group_explore row per record. Each
 * row shows the nickname, numbers and creation time, and a nested ExploreCusListView gets the
 * record's detail list. The list is held by reference, so callers change it and then call refresh
 * to redraw every row. getItemViewType returns TYPE_EXPLORE for every position, the only type
 * onCreateViewHolder builds.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.BoxExploreRecordEntity;
import com.meltevia.chatroom.widget.ExploreCusListView;
import com.meltevia.chatroom.widget.ExploreViewHolder;

import java.util.ArrayList;

public class BoxExploreRecordAdapter extends RecyclerView.Adapter {
    public final static int TYPE_EXPLORE = 2;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<BoxExploreRecordEntity> mDatas;
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 1000;

    public BoxExploreRecordAdapter(Context mContext, ArrayList<BoxExploreRecordEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Throttles taps: it returns true and records the time only if more than TIME_INTERVAL (1000
     * ms) has passed since the last accepted tap. If a tap is accepted at 5000 ms, one at 5800 ms
     * returns false and one at 6001 ms returns true.
     */
    private boolean clickIsAllowed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case TYPE_EXPLORE:
            {
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // and leaves attaching it to the RecyclerView.
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_group_explore,
                        parent, false);
                viewHolder = new BoxExploreRecordViewHolder(view);
                break;
            }
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type check guards the cast. position indexes mDatas directly, so it must stay below
        // getItemCount.
        if (holder instanceof BoxExploreRecordViewHolder) {
            BoxExploreRecordViewHolder viewHolder = (BoxExploreRecordViewHolder) holder;
            final BoxExploreRecordEntity bean = mDatas.get(position);

            viewHolder.tv_explore_nickname.setText(bean.getNickname());
            viewHolder.tv_explore_numbers.setText(bean.getNumbers());
            viewHolder.tv_explore_createtime.setText(bean.getCreateTime());
            // Set again on every bind, because a recycled holder would otherwise keep the detail
            // list of the record it showed before.
            viewHolder.lv_explore_culistView.setListBoxExploreRecord(bean.getDetailList());
            viewHolder.lv_explore_culistView.setOnItemClickListener(new ExploreCusListView.OnItemClickListener() {
                @Override
                public void setCusOnItemClick(int position) {
                }
            });
            viewHolder.ll_explore_itemgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EXPLORE;
    }

    public class BoxExploreRecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_explore_itemgroup;
        TextView tv_explore_nickname;
        TextView tv_explore_numbers;
        TextView tv_explore_createtime;
        ExploreCusListView lv_explore_culistView;

        /**
         * Resolves the row's five child views once per holder through ExploreViewHolder.get;
         * binding then only writes into these fields.
         */
        public BoxExploreRecordViewHolder(View view) {
            super(view);
            ll_explore_itemgroup = ExploreViewHolder.get(view, R.id.item_group_explore);
            tv_explore_nickname  = ExploreViewHolder.get(view, R.id.item_group_explore_nickname);
            tv_explore_numbers   = ExploreViewHolder.get(view, R.id.item_group_explore_numbers);
            tv_explore_createtime = ExploreViewHolder.get(view, R.id.item_group_explore_createtime);
            lv_explore_culistView   = ExploreViewHolder.get(view, R.id.item_group_explore_cus_listView);
        }
    }

}
