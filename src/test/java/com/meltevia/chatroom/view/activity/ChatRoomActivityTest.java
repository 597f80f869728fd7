package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.UserInfoManager;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The voice room from the app's start: a logged-in user taps a room on home, and the room shows and is joined. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void aTappedRoomShowsWithItsVoiceChannelAndChatRoomJoined() {
        Activity home = AppStart.newUserOnHome("13700137000");
        String userId = UserInfoManager.getKeyUserId();
        List<String> joinedChannels = new ArrayList<>();
        AgoraApplication.getInstance(home).rtcEngine().addHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                joinedChannels.add(channel + "/" + uid);
            }
        });

        Intent[] next = {AppStart.tapRoomOnHome(home, 1)};
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup();
        Activity room = controller.get();

        TextView title = room.findViewById(com.meltevia.chatroom.R.id.chatroom_room_name_tv);
        AppStart.waitUntil("the room title", () -> "Room 2".equals(title.getText().toString()));
        assertEquals("ID:1002", ((TextView) room.findViewById(com.meltevia.chatroom.R.id.chatroom_uid_tv)).getText().toString());
        AppStart.waitUntil("the voice channel", () -> joinedChannels.contains("1002/" + userId));
        // The arrival notice reaches the public screen only once the app's send to the room's IM
        // chat room succeeded, which the IM stand-in refuses to a chat room not joined.
        ListView publicScreen = room.findViewById(com.meltevia.chatroom.R.id.chatroom_message_list_lv);
        AppStart.waitUntil("the arrival on the public screen",
                () -> String.join("", AppStart.texts(publicScreen)).contains("欢迎 User7000 进入房间"));
        assertEquals("1002", AppStart.backend().roomOfUser(userId));
        controller.destroy();
    }
}
