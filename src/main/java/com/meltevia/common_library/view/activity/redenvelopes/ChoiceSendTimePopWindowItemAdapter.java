/*
 * Adapts a list of strings to fixed-height, centred TextView rows built in code. getView reuses a
 * recycled view only when its tag is this adapter's ViewHolder, and otherwise builds a new row. It
 * then stores the string at the position in the holder and shows it as the row's text.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a plain text choice list (ChoiceSendTimePopWindow): one centred line per string. Each
 * row carries its ViewHolder as tag, whose entity is the row's text.
 */
public class ChoiceSendTimePopWindowItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public ChoiceSendTimePopWindowItemAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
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
        // The instanceof check means a convertView tagged by another adapter is replaced instead
        // of cast, so no ClassCastException occurs.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
            // 40 dp in pixels, truncated to int: at density 3.0 the row is 120 px high.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    mContext.getResources().getDisplayMetrics());
            // Uses the list's own LayoutParams type, because the row is added directly to an
            // AbsListView.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            holder = new ViewHolder(textView);
            textView.setTag(holder);
            convertView = textView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.entity = mList.get(position);
        holder.textTv.setText(holder.entity);
        return convertView;
    }

    public static class ViewHolder {
        /** The text of the row this holder shows. */
        public String entity;
        TextView textTv;

        ViewHolder(TextView textTv) {
            this.textTv = textTv;
        }
    }
}
