/*
 * Shows sound effect names as plain text rows, one per entry of the list it was handed.
 * getDataList returns that same list, so edits made through it only reach the screen after a
 * notify call.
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
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.SoundEffectEntity;

import java.util.List;

public class ChatRoomSoundItemAdapter extends RecyclerView.Adapter<ChatRoomSoundItemAdapter.ViewHolder> {
    private List<SoundEffectEntity> mList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ChatRoomSoundItemAdapter(Context context, List<SoundEffectEntity> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * The raw List type gives callers elements without type checks, so they must cast each entry
     * to SoundEffectEntity.
     */
    public List getDataList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chatroom_sound_edit_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is shown. Selection and playing flags on the entity have no effect on this
        // row.
        SoundEffectEntity entity = mList.get(position);
        holder.soundTitleTv.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and mList.get never
        // runs on null.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.chatroom_sound_edit_list_item_title_tv)
        TextView soundTitleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
