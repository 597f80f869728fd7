package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.widget.MinimizeChatroomWidget;
import com.meltevia.common_library.widget.floatwindow.FloatActionController;
import com.teldatia.applibrary.db.QkDb;

import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** Leaving the voice room: public chat in it, exit (back, 退出), minimise (back, 最小化) and back in by the floating window. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomExitTest {

    private static final String ROOM = "1002";

    private ActivityController<? extends Activity> homeController;
    private final List<String> leftChannels = new ArrayList<>();

    /** The floating window is the app's process-wide singleton: a test that stopped early leaves none for the next. */
    @After
    public void closeFloatingWindow() {
        if (floatingWindow() != null) {
            FloatActionController.getInstance().stopMonkServer(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aTypedMessageGoesToTheChatRoomAndShowsOnThePublicScreen() {
        ActivityController<ChatRoomActivity> controller = enterRoom();
        Activity room = controller.get();

        room.findViewById(R.id.chatroom_bottom_bar_chat_iv).performClick();
        // ButterKnife takes one click per frame: the next frame comes before the user types.
        AppStart.passTime(java.time.Duration.ofMillis(100));
        android.app.Dialog input = AppStart.shownDialog();
        assertNotNull("the input dialog", input);
        ((EditText) input.findViewById(R.id.chatroom_bottom_keyboard_edit_msg_et)).setText("Hello room");
        android.widget.TextView send = input.findViewById(R.id.chatroom_bottom_keyboard_send_msg_tv);
        assertEquals("发送", send.getText().toString());
        send.performClick();

        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        AppStart.waitUntil("the message on the public screen",
                () -> String.join("", AppStart.texts(publicScreen)).contains("Hello room"));
        assertFalse(input.isShowing());
        // The message reaches the public screen only once the IM accepted it for the room's chat
        // room (the IM stand-in refuses a chat room not joined; chat-room text is not stored).
        // Sending it finishes the user's chat task on the backend, with no error shown.
        AppStart.settle();
        assertFalse(AppStart.toastText(), AppStart.toastText().contains("异常") || AppStart.toastText().contains("发送失败"));
        controller.destroy();
    }

    @Test
    public void exitLeavesTheVoiceChannelTheChatRoomAndTheRoomOnTheBackend() {
        ActivityController<ChatRoomActivity> controller = enterRoom();
        String userId = UserInfoManager.getKeyUserId();
        assertEquals(ROOM, AppStart.backend().roomOfUser(userId));

        controller.get().onBackPressed();
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        AppStart.settle();

        assertTrue(controller.get().isFinishing());
        assertEquals(Collections.singletonList("left"), leftChannels);
        assertEquals("", AppStart.backend().roomOfUser(userId));
        // The IM server can no longer reach this client in the room's chat room.
        assertFalse(RongIMClient.getInstance().publishChatRoomMessage("91002", ROOM, TextMessage.obtain("still there?")));
        assertFalse(UserInfoManager.isMinimizeRoom());
        assertTrue(roomRows(userId).isEmpty());
        controller.pause().stop().destroy();
        resumeHome();
        AppStart.passTime(java.time.Duration.ofSeconds(1));
        assertEquals(null, floatingWindow());
    }

    @Test
    public void minimiseKeepsTheRoomAndTheFloatingWindowTakesTheUserBack() {
        ActivityController<ChatRoomActivity> controller = enterRoom();
        String userId = UserInfoManager.getKeyUserId();

        controller.get().onBackPressed();
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_right_tv).performClick();
        AppStart.settle();

        assertTrue(controller.get().isFinishing());
        assertTrue(leftChannels.isEmpty());
        assertEquals(ROOM, AppStart.backend().roomOfUser(userId));
        assertTrue(UserInfoManager.isMinimizeRoom());
        assertEquals(1, roomRows(userId).size());
        assertEquals(ROOM, roomRows(userId).get(0).getRoomId());

        // Home comes back to the front with the floating window (the user allowed drawing over apps).
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().stop().destroy();
        resumeHome();
        AppStart.waitUntil("the floating window", () -> floatingWindow() != null);

        MinimizeChatroomWidget widget = floatingWindow();
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent next = AppStart.nextStartedActivity();
        assertNotNull("the room screen started", next);
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOM, next.getStringExtra("room_id"));

        ActivityController<ChatRoomActivity> again = Robolectric.buildActivity(ChatRoomActivity.class, next).setup();
        android.widget.TextView title = again.get().findViewById(R.id.chatroom_room_name_tv);
        AppStart.waitUntil("the room title", () -> "Room 2".equals(title.getText().toString()));
        assertFalse(UserInfoManager.isMinimizeRoom());
        assertEquals(null, floatingWindow());
        assertEquals(ROOM, AppStart.backend().roomOfUser(userId));
        again.get().onBackPressed();
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        AppStart.settle();
        again.destroy();
    }

    /**
     * A new user logs in from the me tab and taps the second room on home; answers the room screen
     * once its chat room is joined (the arrival shows on the public screen). Home is paused behind it.
     */
    private ActivityController<ChatRoomActivity> enterRoom() {
        AppStart.freshInstall();
        AppStart.runSplash();
        Intent homeIntent = AppStart.nextStartedActivity();
        try {
            homeController = Robolectric.buildActivity(
                    Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity home = homeController.get();
        AppStart.logInFromTheMeTab(home, "13700137000");
        AgoraApplication.getInstance(home).rtcEngine().addHandler(new IRtcEngineEventHandler() {
            @Override
            public void onLeaveChannel(RtcStats stats) {
                leftChannels.add("left");
            }
        });
        Intent next = AppStart.tapRoomOnHome(home, 1);
        homeController.pause().stop();
        return AppStart.openRoom(next);
    }

    private void resumeHome() {
        homeController.restart().start().resume();
    }

    /** The room rows the app keeps for the user in its local database. */
    private static List<RoomInfoTable> roomRows(String userId) {
        java.util.Map<String, String> where = new java.util.HashMap<>();
        where.put("userId", userId);
        List<RoomInfoTable> rows = QkDb.create(RuntimeEnvironment.getApplication(), "bbvoice_db", true)
                .findAllByWhere(RoomInfoTable.class, where);
        return rows == null ? new ArrayList<RoomInfoTable>() : rows;
    }

    /** The minimised room's floating window, if the app has added one to the window manager. */
    private static MinimizeChatroomWidget floatingWindow() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
            if (view instanceof MinimizeChatroomWidget) {
                return (MinimizeChatroomWidget) view;
            }
        }
        return null;
    }

}
