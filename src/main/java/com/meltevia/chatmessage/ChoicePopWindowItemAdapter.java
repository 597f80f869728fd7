/*
 * Feeds a list of ChoiceNumEntity items to a ListView, one inflated row per item showing its icon
 * and text. Rows are recycled. A new row gets a ViewHolder stored as its tag, and a reused row
 * gets its holder back from that tag. Each holder also keeps the entity it currently shows, which
 * is how the popup's click listener finds the tapped item.
 */
package com.meltevia.chatmessage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ChoicePopWindowItemAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<ChoiceNumEntity> mList;

    public ChoicePopWindowItemAdapter(@NonNull Context context, @NonNull List<ChoiceNumEntity> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ChoiceNumEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names the same item only while the list order
        // stays unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.chat_message_pop_window_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        ChoiceNumEntity entity = mList.get(position);
        // Reassigned on every bind, so a recycled row's holder points at the item the row now
        // shows, not the one it showed before.
        holder.entity = entity;
        holder.titleIcon.setImageResource(entity.getTitleIcon());
        holder.titleContent.setText(entity.getTitleContent());

        return convertView;
    }

    public class ViewHolder {
        public ChoiceNumEntity entity;
        @BindView(R.id.chat_message_pop_window_list_item_iv_title_icon)
        ImageView titleIcon;
        @BindView(R.id.chat_message_pop_window_list_item_tv_title_content)
        TextView titleContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
