package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltevia.chatroom.contract.MusicContract;

import java.util.Collections;
import java.util.List;

/**
 * Base adapter of the music lists shown in a MusicDragListView. Subclasses build rows in
 * getItemView (each row's tag must be its MusicContract.AbsMusicPlayViewHolder) and handle taps
 * in initOnItemClickEvent; the list calls swapData while a row is dragged to a new place.
 */
public abstract class DragListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;

    public DragListViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(List<T> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Builds or rebinds the row at position.
     */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * A short tap on the row at position (dispatched by MusicDragListView).
     */
    public abstract void initOnItemClickEvent(int position, MusicContract.AbsMusicPlayViewHolder viewHolder);

    /**
     * A long press on the row at position; returns whether it was handled. Not handled by default.
     */
    public boolean initOnItemLongClickEvent(int position, MusicContract.AbsMusicPlayViewHolder viewHolder) {
        return false;
    }

    /**
     * Moves the dragged row: swaps the two entries of the data list and redraws.
     */
    public void swapData(int from, int to) {
        if (mDataList == null || from == to) {
            return;
        }
        Collections.swap(mDataList, from, to);
        notifyDataSetChanged();
    }
}
