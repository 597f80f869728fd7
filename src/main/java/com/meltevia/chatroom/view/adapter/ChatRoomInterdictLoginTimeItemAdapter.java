package com.meltevia.chatroom.view.adapter;

import android.content.Context;

import com.meltevia.chatroom.bean.TimeEntity;

import java.util.List;

/**
 * Rows of the ban-login duration list; drawn like the other moderation duration lists.
 */
public class ChatRoomInterdictLoginTimeItemAdapter extends ChatRoomHouseMutesTimeItemAdapter {

    public ChatRoomInterdictLoginTimeItemAdapter(Context context, List<TimeEntity> list) {
        super(context, list);
    }
}
