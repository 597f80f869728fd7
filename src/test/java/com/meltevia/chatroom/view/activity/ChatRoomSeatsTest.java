package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.UserInfoManager;

import io.agora.rtc.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Seats and mic in the voice room: taking a seat, opening and closing the mic, leaving it, a manager locking a seat. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSeatsTest {

    private static final String ROOM = "1002";

    @Test
    public void aTakenSeatMakesTheUserABroadcasterWhoseMicOpensAndCloses() {
        ActivityController<ChatRoomActivity> controller = enterRoom(false);
        Activity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();

        takeSeatOne(room);
        assertEquals(1, AppStart.backend().seatOfUser(ROOM, userId));
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, AppStart.engineState("clientRole"));
        assertTrue(AppStart.texts(seats(room).getChildAt(0)).contains("User7000"));
        // A user comes onto a seat with the mic closed.
        assertEquals(true, AppStart.engineState("localAudioMuted"));

        room.findViewById(R.id.chatroom_bottom_bar_mike_iv).performClick();
        AppStart.settle();
        assertEquals(false, AppStart.engineState("localAudioMuted"));
        assertTrue(AppStart.backend().isMicOpen(ROOM, 1));

        room.findViewById(R.id.chatroom_bottom_bar_mike_iv).performClick();
        AppStart.settle();
        assertEquals(true, AppStart.engineState("localAudioMuted"));
        assertFalse(AppStart.backend().isMicOpen(ROOM, 1));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aLeftSeatIsFreeAgainAndTheUserBackInTheAudience() {
        ActivityController<ChatRoomActivity> controller = enterRoom(false);
        Activity room = controller.get();
        takeSeatOne(room);

        room.findViewById(R.id.chatroom_bottom_bar_xiamai_iv).performClick();
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        AppStart.settle();
        assertEquals(-1, AppStart.backend().seatOfUser(ROOM, UserInfoManager.getKeyUserId()));
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, AppStart.engineState("clientRole"));
        assertEquals(true, AppStart.engineState("localAudioMuted"));
        assertTrue(AppStart.texts(seats(room).getChildAt(0)).contains("虚位以待"));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aManagerLocksAFreeSeat() {
        ActivityController<ChatRoomActivity> controller = enterRoom(true);
        Activity room = controller.get();

        GridView seats = seats(room);
        AppStart.waitUntil("the seats", () -> seats.getChildCount() == 8);
        seats.performItemClick(seats.getChildAt(1), 1, 1);
        Dialog operations = AppStart.shownDialog();
        ListView menu = operations.findViewById(R.id.chatroom_select_mike_operate_operate_list_lv);
        AppStart.waitUntil("the seat's operations", () -> menu.getChildCount() == 2);
        assertEquals("锁定麦位", String.join("", AppStart.texts(menu.getChildAt(1))));
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        AppStart.settle();
        assertTrue(AppStart.backend().isSeatLocked(ROOM, 2));
        assertTrue(AppStart.texts(seats.getChildAt(1)).contains("麦位锁定"));
        AppStart.leaveRoom(controller);
    }

    /**
     * A new user logs in from the me tab and taps the second room on home; answers the room screen
     * once its chat room is joined (the arrival shows on the public screen). As a manager, the
     * backend has made the user a manager of the room beforehand.
     */
    private static ActivityController<ChatRoomActivity> enterRoom(boolean asManager) {
        Activity home = AppStart.newUserOnHome("13700137000");
        if (asManager) {
            AppStart.backend().grantRoomManager(ROOM, UserInfoManager.getKeyUserId());
        }
        return AppStart.openRoom(AppStart.tapRoomOnHome(home, 1));
    }

    /** Taps the first seat of the grid (seat 1) and waits until the user is on it. */
    private static void takeSeatOne(Activity room) {
        GridView seats = seats(room);
        AppStart.waitUntil("the seats", () -> seats.getChildCount() == 8);
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.settle();
    }

    private static GridView seats(Activity room) {
        return room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
    }
}
