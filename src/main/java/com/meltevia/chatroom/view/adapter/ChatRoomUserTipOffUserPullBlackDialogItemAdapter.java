package com.meltevia.chatroom.view.adapter;

import android.content.Context;

import com.meltevia.common_library.view.activity.redenvelopes.ChoiceSendTimePopWindowItemAdapter;

import java.util.List;

/**
 * Rows of the user card's report / block menu: one line of text per entry.
 */
public class ChatRoomUserTipOffUserPullBlackDialogItemAdapter extends ChoiceSendTimePopWindowItemAdapter {

    public ChatRoomUserTipOffUserPullBlackDialogItemAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
