package com.meltevia.chatroom.view.adapter;

import android.content.Context;

import com.meltevia.chatroom.bean.ChatRoomMenuEntity;

import java.util.List;

/**
 * Rows of the empty-seat operation menu (take the seat, lock it): the management menu rows with
 * every entry enabled.
 */
public class ChatRoomMikeOperateAdapter extends ChatRoomManagementMenuItemAdapter {

    public ChatRoomMikeOperateAdapter(Context context, List<ChatRoomMenuEntity> list) {
        super(context, 0, list);
    }
}
