package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;

import java.util.List;

/**
 * More-menu rows, each with an icon, a name and an optional unread badge.
 */
public class ChatRoomMoreMenuItemAdapter extends BaseAdapter{

    private Context mContext;
    private List<ChatRoomMenuEntity> mList;

    public ChatRoomMoreMenuItemAdapter(Context context, List<ChatRoomMenuEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {

        return mList.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_more_menu_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatRoomMenuEntity menuEntity = mList.get(position);

        if (!TextUtils.isEmpty(menuEntity.getMenuName())) {
            viewHolder.menuNameTv.setText(menuEntity.getMenuName());
        }

        // Assumes every entry carries a valid drawable resource id.
        viewHolder.menuIconIv.setImageResource(menuEntity.getMenuResId());


        // The count is a string. The badge is hidden when the count is empty or exactly "0". A
        // value like "00" would still show.
        if(TextUtils.isEmpty(menuEntity.getMenuMessageCount()) || "0".equals(menuEntity.getMenuMessageCount())){
            viewHolder.menuMsgTv.setVisibility(View.GONE);
        }else {
            // The badge is shown again here because a recycled row may have it hidden.
            viewHolder.menuMsgTv.setVisibility(View.VISIBLE);
            viewHolder.menuMsgTv.setText(String.valueOf(menuEntity.getMenuMessageCount()));
        }

        return convertView;
    }

    class ViewHolder {

        @BindView(R2.id.chatroom_more_menu_item_menu_icon_iv)
        ImageView menuIconIv;

        @BindView(R2.id.chatroom_more_menu_item_menu_name_tv)
        TextView menuNameTv;

        @BindView(R2.id.chatroom_more_menu_msg_rt)
        TextView menuMsgTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
