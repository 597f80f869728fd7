/*
 * Shows local music entries in a ListView-style BaseAdapter, each row with the title, the duration
 * formatted by MusicUtils.timeToStr, and a checkbox that mirrors the entry's isSelected flag. Rows
 * are reused through a ViewHolder kept in the row view's tag, and every getView call rebinds the
 * holder to the entry at that position. The list can be given to the constructor or swapped later
 * with setDataList, which redraws the whole list.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.MusicInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomLocalMusicItemAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;

    private List<MusicInfoEntity> mList;
    private List<MusicInfoEntity> mSelectedList = new ArrayList<>();

    public ChatRoomLocalMusicItemAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public ChatRoomLocalMusicItemAdapter(Context context, List<MusicInfoEntity> musicAdapter) {
        this(context);
        mList = musicAdapter;
    }

    /**
     * Takes a raw List and stores it as given, without copying; the entries are later used as
     * MusicInfoEntity, and notifyDataSetChanged redraws every row.
     */
    public void setDataList(List dataList) {
        mList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not reached for a list that was
        // never set.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public MusicInfoEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.chatroom_localmusic_list_item, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so a reused row skips the view lookups on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MusicInfoEntity musicAdapter = mList.get(position);
        holder.musicInfoEntity = musicAdapter;
        if (!TextUtils.isEmpty(musicAdapter.getMusicTitle()))
            holder.musicTitleTv.setText(musicAdapter.getMusicTitle());
        holder.musicDurationTv.setText(MusicUtils.timeToStr(musicAdapter.getDuration()));

        // The checkbox is set from the entity on every bind, so a reused row never keeps the state
        // of the entry it showed before.
        holder.musicChoiceCb.setChecked(holder.musicInfoEntity.isSelected);

        return convertView;
    }

    public class ViewHolder {

        @BindView(R.id.chatroom_localmusic_list_item_title_tv)
        TextView musicTitleTv;
        @BindView(R.id.chatroom_localmusic_list_item_duration_tv)
        TextView musicDurationTv;
        @BindView(R.id.chatroom_localmusic_list_item_choice_cb)
        public CheckBox musicChoiceCb;

        public MusicInfoEntity musicInfoEntity;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
