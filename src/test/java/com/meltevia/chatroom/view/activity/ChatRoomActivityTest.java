/*
 * Robolectric tests of the voice room as reached from home, where a new user taps the second room.
 * The first test builds the room activity itself and records RTC channel joins through a handler
 * added in advance. It then waits for the title, the ID, the channel join, the arrival notice and
 * the backend's record of the user's room. The other tests open the room through AppStart.openRoom
 * and check the hot-word rate limit, the banner's three-second turning and its link, and a name's
 * tap and long press on the public screen.
 */
package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.UserInfoManager;

import io.agora.rtc.IRtcEngineEventHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The voice room from the app's start: a logged-in user taps a room on home, and the room shows and is joined;
 * its hot words, its banner and the names on its public screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void aTappedRoomShowsWithItsVoiceChannelAndChatRoomJoined() {
        Activity home = AppStart.newUserOnHome("13700137000");
        String userId = UserInfoManager.getKeyUserId();
        List<String> joinedChannels = new ArrayList<>();
        // The handler is registered before the room opens, so the join callback cannot be missed.
        AgoraApplication.getInstance(home).rtcEngine().addHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // Recording channel and uid together lets the test check both the room's channel
                // and the user's uid with a single match.
                joinedChannels.add(channel + "/" + uid);
            }
        });

        Intent[] next = {AppStart.tapRoomOnHome(home, 1)};
        // setup() takes the activity through create, start and resume, as a normal launch does.
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup();
        Activity room = controller.get();

        TextView title = room.findViewById(R.id.chatroom_room_name_tv);
        // The title is polled rather than read once, because the shown code gives no sign of when
        // it is filled in.
        AppStart.waitUntil("the room title", () -> "Room 2".equals(title.getText().toString()));
        assertEquals("ID:1002", ((TextView) room.findViewById(R.id.chatroom_uid_tv)).getText().toString());
        // The uid in the join must equal the logged-in user's id, so the voice channel is joined
        // as this user.
        AppStart.waitUntil("the voice channel", () -> joinedChannels.contains("1002/" + userId));
        // The arrival notice reaches the public screen only once the app's send to the room's IM
        // chat room succeeded, which the IM stand-in refuses to a chat room not joined.
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        // All the screen's texts are joined before matching, so the notice is still found if it is
        // split across several views.
        AppStart.waitUntil("the arrival on the public screen",
                () -> String.join("", AppStart.texts(publicScreen)).contains("欢迎 User7000 进入房间"));
        // After joining, the backend lists the user in room 1002.
        assertEquals("1002", AppStart.backend().roomOfUser(userId));
        controller.destroy();
    }

    @Test
    public void aHotWordTappedIsSaidOnThePublicScreenAndASecondTapWithin5SecondsIsRefused() {
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
        Activity room = controller.get();
        RecyclerView words = room.findViewById(R.id.chatroom_tag_list_rv);
        // Three hot words are expected, and the first must be 大家好.
        AppStart.waitUntil("the hot words", () -> words.getChildCount() == 3);
        View hello = words.getChildAt(0).findViewById(R.id.chatroom_tag_item_name_tv);
        assertEquals("大家好", ((TextView) hello).getText().toString());
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);

        AppStart.tap(hello);
        AppStart.waitUntil("the hot word on the public screen", () -> AppStart.texts(publicScreen).contains("大家好"));
        // No simulated time passes between the two taps, so the second falls inside the 5-second
        // limit.
        AppStart.tap(hello);
        AppStart.settle();
        assertEquals("你的操作太频繁啦，5秒后再来试试吧~", AppStart.toastText());
        // A count of exactly 1 shows that the refused tap added nothing to the public screen.
        assertEquals(1, Collections.frequency(AppStart.texts(publicScreen), "大家好"));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void theRoomsBannerTurnsEvery3SecondsAndATapOpensItsLink() {
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
        Activity room = controller.get();
        View banner = room.findViewById(R.id.chatroom_right_bannerview);
        // The banner stays hidden until it becomes visible, so the test waits for that first.
        AppStart.waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        // The ViewPager is taken as the first child of the banner container.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.chatroom_bannerview_banner)).getChildAt(0);
        assertEquals(0, pages.getCurrentItem());
        AppStart.passTime(Duration.ofSeconds(3));
        // Each 3-second step turns one page; with two pages, the second step wraps back to 0.
        assertEquals(1, pages.getCurrentItem());
        AppStart.passTime(Duration.ofSeconds(3));
        assertEquals(0, pages.getCurrentItem());

        AppStart.tap(pages.getChildAt(0));
        Intent page = AppStart.nextStartedActivity();
        assertEquals(MainWebView.class.getName(), page.getComponent().getClassName());
        // The link is the backend's base URL plus the room page path with roomId=1002, passed to
        // MainWebView as extra_url.
        assertEquals(AppStart.backend().getBaseUrl() + "/h5/RoomActivity?roomId=1002", page.getStringExtra("extra_url"));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aNameOnThePublicScreenOpensTheUsersCardAndALongPressMentionsThem() {
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
        Activity room = controller.get();
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        TextView name = null;
        // This scans every view on the public screen and keeps the last TextView whose trimmed
        // text is exactly User7000.
        for (View title : AppStart.views(publicScreen, View.NO_ID)) {
            if (title instanceof TextView && "User7000".equals(((TextView) title).getText().toString().trim())) {
                name = (TextView) title;
            }
        }
        AppStart.tap(name);
        AppStart.settle();
        assertTrue(AppStart.shownDialog() instanceof UserCardDialog);
        // The card's window must show the user's name.
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("User7000"));
        AppStart.shownDialog().dismiss();

        name.performLongClick();
        AppStart.settle();
        // The long press opens a dialog whose text is the mention prefix, with two trailing spaces
        // after the colon.
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("@User7000:  "));
        AppStart.shownDialog().dismiss();
        AppStart.leaveRoom(controller);
    }
}
