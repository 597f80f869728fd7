/*
 * Feeds a list of OrderPopEntity rows to a list widget as centred TextViews built in code. getView
 * builds a row only when no recycled view is given, and otherwise takes the ViewHolder from the
 * row's tag. It rebinds the entity and text on every call, so a recycled row never keeps showing
 * the previous item.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltevia.common_library.bean.OrderPopEntity;

import java.util.List;

/**
 * The rows of the order centre's more-menu, one text each; a row's tag is its ViewHolder, which
 * knows the row's entity.
 */
public class OrderPopAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept by reference and not null-checked: getCount calls size() on it, so a null list fails as
     * soon as the widget asks for the count.
     */
    private final List<OrderPopEntity> mList;

    public OrderPopAdapter(Context context, List<OrderPopEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderPopEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER);
            // 10 dp turned into pixels and truncated to int: at density 2.0 this gives 20 px of
            // padding on each side.
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            convertView = text;
            holder = new ViewHolder();
            holder.name = text;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.entity = mList.get(position);
        holder.name.setText(holder.entity.getName());
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        public OrderPopEntity entity;
    }
}
