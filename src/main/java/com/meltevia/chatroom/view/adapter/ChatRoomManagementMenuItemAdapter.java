/*
 * Feeds a list of chat-room management menu entries, showing each entry's name. Each row is greyed
 * out and disabled depending on the entry's disable flag and the role given at construction. Rows
 * are recycled through a tagged holder, so every bind sets both the colour and the enabled state
 * again.
 */
package com.meltevia.chatroom.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;

import java.util.List;

public class ChatRoomManagementMenuItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatRoomMenuEntity> mList;

    /**
     * Fixed at construction; getView compares it with 3.
     */
    int currentUserRole;

    public ChatRoomManagementMenuItemAdapter(Context context,int role, List<ChatRoomMenuEntity> list) {
        this.mContext = context;
        this.mList = list;
        this.currentUserRole = role;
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
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // comes from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatroom_management_menu_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatRoomMenuEntity menuEntity = mList.get(position);

        // An empty name leaves a recycled row's previous text.
        if (!TextUtils.isEmpty(menuEntity.getMenuName())) {
            viewHolder.menuNameTv.setText(menuEntity.getMenuName());
        }

        // Flag 1 disables the entry for everyone, and flag 2 disables it only for role 3. With
        // flag 2 and role 1 the row stays enabled.
        if(menuEntity.getMenuDisable() == 1 ||
                (menuEntity.getMenuDisable() == 2 &&
                        currentUserRole == 3)){
            viewHolder.menuNameTv.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
            viewHolder.menuNameTv.setEnabled(false);
        }else{
            viewHolder.menuNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1A1717));
            viewHolder.menuNameTv.setEnabled(true);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R2.id.chatroom_management_menu_item_name_tv)
        TextView menuNameTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
