/*
 * Builds each row of the gift count list in code, with no layout resource: a horizontal
 * LinearLayout holding the count, which takes all the spare width, and the caption, which sits at
 * the right. Rows are recycled through a ViewHolder kept as the row's tag. On every getView the
 * holder is pointed at the entry it now shows, so code holding only the row view can read the
 * chosen GiftNumEntity from its tag.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.chatroom.bean.GiftNumEntity;

import java.util.List;

/**
 * Rows of the gift count pop-up: the count on the left, its caption on the right. Each row keeps
 * its ViewHolder as tag; the pop-up reads the chosen count from holder.entity.
 */
public class ChatroomGiftChooseNumAdapter extends BaseAdapter {

    private Context mContext;
    private List<GiftNumEntity> mList;

    public ChatroomGiftChooseNumAdapter(Context context, List<GiftNumEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index mList directly, so the list view
        // calls them only when this count is above zero.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view whose tag is missing or not a ViewHolder is not reused; a new row is
        // built instead, so the cast in the else branch cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            row.setPadding(pad, 0, pad, 0);
            // The row uses AbsListView.LayoutParams because its parent is an AbsListView, with a
            // fixed height of 36dp.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36)));
            TextView numTv = new TextView(mContext);
            numTv.setTextColor(0xFFFFFFFF);
            numTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Width 0 with weight 1 gives the count label all the width the caption leaves over,
            // which pushes the caption to the right edge.
            row.addView(numTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView titleTv = new TextView(mContext);
            // 0xB3 alpha makes the caption white at about 70% opacity, dimmer than the count.
            titleTv.setTextColor(0xB3FFFFFF);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(numTv, titleTv);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftNumEntity entity = mList.get(position);
        // Reassigned on every bind because a recycled row may still point at the entry it showed
        // before.
        holder.entity = entity;
        holder.numTv.setText(String.valueOf(entity.getValue()));
        holder.titleTv.setText(entity.getTitle());
        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; at density 2.0,
     * dp(12) gives 24 and dp(36) gives 72.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Public and static so code outside the adapter can read entity from a row's tag.
     */
    public static class ViewHolder {
        /** The choice this row shows. */
        public GiftNumEntity entity;
        TextView numTv;
        TextView titleTv;

        ViewHolder(TextView numTv, TextView titleTv) {
            this.numTv = numTv;
            this.titleTv = titleTv;
        }
    }
}
