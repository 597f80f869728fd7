/*
 * Binds launch records into a RecyclerView, one item_group row each. A row shows the face value
 * with a coin suffix, the numbers and the creation time, and passes the record's detail list to a
 * nested ExploreCusListView. Rows are built in onCreateViewHolder and filled in onBindViewHolder
 * from a list held by reference. After changing that list, callers call refresh, which redraws all
 * rows. Every position reports TYPE_LAUNCH, the one type onCreateViewHolder inflates.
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
import com.meltevia.chatroom.bean.BoxLaunchRecordEntity;
import com.meltevia.chatroom.widget.ExploreCusListView;
import com.meltevia.chatroom.widget.ExploreViewHolder;

import java.util.ArrayList;

public class BoxLaunchRecordAdapter extends RecyclerView.Adapter {
    public final static int TYPE_LAUNCH = 2;
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<BoxLaunchRecordEntity> mDatas;
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 1000;

    public BoxLaunchRecordAdapter(Context mContext, ArrayList<BoxLaunchRecordEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Accepts a tap only when more than 1000 ms separate it from the last accepted tap, then
     * stores its time. With the last tap at 2000 ms, one at 2900 ms is refused and one at 3001 ms
     * is accepted.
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
            // Matches every row, since getItemViewType always returns TYPE_LAUNCH. The row is
            // inflated against parent without being attached to it.
            case TYPE_LAUNCH:
            {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_group,
                        parent, false);
                viewHolder = new BoxLaunchRecordViewHolder(view);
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
        if (holder instanceof BoxLaunchRecordViewHolder) {
            BoxLaunchRecordViewHolder viewHolder = (BoxLaunchRecordViewHolder) holder;
            final BoxLaunchRecordEntity bean = mDatas.get(position);
            // The face value becomes text with the 金币 suffix appended, so a face value of 50 shows
            // as "50金币".
            viewHolder.tv_facemoney.setText(bean.getFaceMoney()+"金币");
            viewHolder.tv_numbers.setText(bean.getNumbers());
            viewHolder.tv_createtime.setText(bean.getCreateTime());
            // Set on each bind because a recycled holder would otherwise keep the detail list of
            // the record it last showed.
            viewHolder.lv_culistView.setListBoxLaunchRecord(bean.getDetailList());
            viewHolder.lv_culistView.setOnItemClickListener(new ExploreCusListView.OnItemClickListener() {
                @Override
                public void setCusOnItemClick(int position) {
                }
            });
            viewHolder.ll_itemgroup.setOnClickListener(new View.OnClickListener() {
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
        return TYPE_LAUNCH;
    }

    public class BoxLaunchRecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_itemgroup;
        TextView tv_facemoney;
        TextView tv_numbers;
        TextView tv_createtime;
        ExploreCusListView lv_culistView;

        /**
         * Looks up the five row views by id once, so onBindViewHolder only sets their contents.
         */
        public BoxLaunchRecordViewHolder(View view) {
            super(view);
            ll_itemgroup = ExploreViewHolder.get(view, R.id.item_group);
            tv_facemoney = ExploreViewHolder.get(view, R.id.item_group_facemoney);
            tv_numbers   = ExploreViewHolder.get(view, R.id.item_group_numbers);
            tv_createtime = ExploreViewHolder.get(view, R.id.item_group_createtime);
            lv_culistView   = ExploreViewHolder.get(view, R.id.item_group_cus_listView);
        }
    }

}
