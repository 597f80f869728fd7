/*
 * Feeds an AbsListView with one TextView row per duration. getCount bounds the positions, getView
 * builds or reuses a row and fills it from mList, and getItemId returns the position. The list is
 * held by reference, so edits to it appear once the host calls notifyDataSetChanged.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.TimeEntity;

import java.util.List;

/**
 * Rows of a moderation duration list (mute, platform mute, block room): one centred line per
 * TimeEntity showing its title. Row positions are list positions, which the dialogs rely on.
 */
public class ChatRoomHouseMutesTimeItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<TimeEntity> mList;

    public ChatRoomHouseMutesTimeItemAdapter(Context context, List<TimeEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget asks for no positions.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Not guarded against a null list, so it is only valid for 0 <= position < getCount().
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleTv;
        // Every row is a bare TextView, so any recycled TextView can be reused; the style set
        // below stays on it, and only the text is replaced.
        if (convertView instanceof TextView) {
            titleTv = (TextView) convertView;
        } else {
            titleTv = new TextView(mContext);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTv.setTextColor(mContext.getResources().getColor(R.color.color_1A1717));
            // LayoutParams take pixels, so 50dp is converted for this screen; for example, 50dp at
            // density 3.0 gives 150 px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    mContext.getResources().getDisplayMetrics());
            // Full width with a fixed 50dp height; AbsListView.LayoutParams matches the list view
            // parent.
            titleTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        TimeEntity entity = mList.get(position);
        titleTv.setText(entity.getTitle());
        return titleTv;
    }
}
