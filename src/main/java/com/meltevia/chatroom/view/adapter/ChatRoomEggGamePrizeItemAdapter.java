/*
 * Shows a list of egg-game prize records in a RecyclerView, one row per EggGamePrizeEntity. Each
 * row has a 1-based index, a description, a creation time and a bar view fed with the entry's gift
 * list. The adapter holds the caller's list directly, so callers change that list and then call
 * refreshList to redraw every row. Each ViewHolder binds its views through ButterKnife and
 * remembers the entity last bound to it, which a row click hands to doClickEvent.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGamePrizeEntity;
import com.meltevia.chatroom.widget.ChatRoomEggGamePrizeBarView;

import java.util.List;

public class ChatRoomEggGamePrizeItemAdapter extends RecyclerView.Adapter<ChatRoomEggGamePrizeItemAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<EggGamePrizeEntity> mList;

    private int mErrorResId;

    public ChatRoomEggGamePrizeItemAdapter(Context context, List<EggGamePrizeEntity> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, and a null list shows zero rows.
        mList = list;

        mErrorResId = R.drawable.chatroom_gift_topbar_error;
    }

    public void refreshList() {
        // Rebinds all rows at once, since the adapter cannot tell which entries in the shared list
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_egggame_prize_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        EggGamePrizeEntity entity = mList.get(position);
        // Each reuse of a holder overwrites this field, so a click reports the item the row shows
        // now.
        holder.eggGameRankEntity = entity;

        // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
        holder.prizeIndexTv.setText((position + 1) + "");
        holder.prizeTypeTv.setText(entity.getDesc());
        holder.prizeTimeTv.setText(entity.getCreateTime());

        holder.prizeBarView.initData(entity.getGiftList());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void doClickEvent(EggGamePrizeEntity entity) {
        if (entity == null) {
            return;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.chatroom_egggame_prize_list_index_tv)
        TextView prizeIndexTv;
        @BindView(R.id.chatroom_egggame_prize_list_gametype_tv)
        TextView prizeTypeTv;
        @BindView(R.id.chatroom_egggame_prize_list_time_tv)
        TextView prizeTimeTv;
        @BindView(R.id.chatroom_egggame_prize_list_pbv)
        ChatRoomEggGamePrizeBarView prizeBarView;

        EggGamePrizeEntity eggGameRankEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            doClickEvent(eggGameRankEntity);
        }
    }
}
