/*
 * Drives the voice room's gift panel end to end under Robolectric: a new user enters room 1002,
 * takes seat 1, opens the gift panel, picks a gift, picks themselves as receiver and taps give.
 * The test then checks the backend's gold and love figures, the panel's balance and the public
 * screen. openGiftPanel, chooseGift, chooseReceiver and enterRoomOnSeatOne are package-private so
 * the other room tests can reuse them, and they are meant to be called in that order. Those tests
 * therefore share the same assumptions: the gift at position 1 costs 30 gold, the one at position
 * 2 costs 520, and the receiver bar holds a single user.
 */
package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Gifts in the voice room: a user on a seat gives themselves a gift from the gift panel; too little gold is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftTest {

    /**
     * The room that enterRoomOnSeatOne lands in, the second room on home; the backend keys love
     * values and seats by this id.
     */
    private static final String ROOM = "1002";

    @Test
    public void aGiftToTheUserOnASeatCostsGoldAndShowsInTheRoom() {
        ActivityController<ChatRoomActivity> controller = enterRoomOnSeatOne();
        Activity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();
        // A new user starts with 100 gold, which both tests rely on: 100 − 30 leaves 70, while 520
        // is more than the balance.
        assertEquals(100, AppStart.backend().goldOf(userId));

        View panel = openGiftPanel(room);
        // The balance text fills in after the panel opens, so it is polled rather than read at
        // once.
        AppStart.waitUntil("the balance", () -> "100".equals(text(panel, R.id.chatroom_gift_balance_tv)));
        chooseGift(panel, 1); // 棒棒糖, 30 gold
        chooseReceiver(panel);
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        AppStart.settle();

        // 100 gold minus the 30-gold gift leaves 70 in the backend, and the panel's balance must
        // show the same figure.
        assertEquals(70, AppStart.backend().goldOf(userId));
        // The 30-gold gift is recorded as 300 love for the receiver in this room.
        assertEquals(300, AppStart.backend().loveOf(ROOM, userId));
        assertEquals("70", text(panel, R.id.chatroom_gift_balance_tv));
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        AppStart.waitUntil("the gift on the public screen", () -> {
            String shown = String.join("", AppStart.texts(publicScreen));
            return shown.contains("送给") && shown.contains("棒棒糖x1");
        });
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aGiftCostingMoreThanTheBalanceIsRefused() {
        ActivityController<ChatRoomActivity> controller = enterRoomOnSeatOne();
        Activity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();

        View panel = openGiftPanel(room);
        AppStart.waitUntil("the balance", () -> "100".equals(text(panel, R.id.chatroom_gift_balance_tv)));
        // 520 gold against a balance of 100 must be refused before anything is charged.
        chooseGift(panel, 2); // 城堡, 520 gold
        chooseReceiver(panel);
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        // The refusal dialog is read straight after the click, before settling, while it is the
        // dialog shown.
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("余额不足，马上去充值？"));
        AppStart.settle();
        // After the refusal the gold stays at 100 and no love is recorded, so no charge reached
        // the backend.
        assertEquals(100, AppStart.backend().goldOf(userId));
        assertEquals(0, AppStart.backend().loveOf(ROOM, userId));
        AppStart.leaveRoom(controller);
    }

    /** Taps the gift button of the bottom bar shown and answers the gift panel's view once its gifts are listed. */
    static View openGiftPanel(Activity room) {
        AppStart.shown(room.getWindow().getDecorView(), R.id.chatroom_bottom_bar_gift_iv).performClick();
        AppStart.settle();
        // The panel is a DialogFragment found by its tag; a cast or a null here fails the test at
        // once.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("gift_bg");
        View panel = dialog.getView();
        // The panel's first page is complete once its list has exactly 5 child rows; gifts answers
        // null until a list has any rows, hence the null check.
        AppStart.waitUntil("the gifts", () -> gifts(panel) != null && gifts(panel).getChildCount() == 5);
        return panel;
    }

    /** The first page of gifts in the panel (a RecyclerView inside the gift tab's pager), or null. */
    private static RecyclerView gifts(View panel) {
        // Several views may carry this id, some of them not RecyclerViews, so the first
        // RecyclerView that already has rows is taken; pages not laid out yet are skipped.
        for (View list : AppStart.views(panel, R.id.recyclerView)) {
            if (list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    static void chooseGift(View panel, int position) {
        RecyclerView gifts = gifts(panel);
        // position counts from 0 among the laid-out rows of the first page; an index past those
        // rows makes getChildAt answer null and the click throws.
        gifts.getChildAt(position).performClick();
        AppStart.settle();
    }

    /** Taps the first (only) user in the panel's receiver bar: the user on seat 1. */
    static void chooseReceiver(View panel) {
        ViewGroup bar = panel.findViewById(R.id.chatroom_gift_user_rl);
        // The bar's second child is expected to be the receivers' RecyclerView; any other layout
        // fails on the cast.
        RecyclerView users = (RecyclerView) bar.getChildAt(1);
        AppStart.waitUntil("the receivers", () -> users.getChildCount() == 1);
        users.getChildAt(0).performClick();
        AppStart.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A new user logs in, taps the second room on home, waits for the room and takes seat 1. */
    static ActivityController<ChatRoomActivity> enterRoomOnSeatOne() {
        // A new user with this number logs in and taps index 1 on home, the second room; the
        // assertion at the end ties that room to ROOM.
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
        GridView seats = controller.get().findViewById(R.id.chatroom_wheat_position_user_list_gv);
        // All 8 seat cells must be built before one can be tapped.
        AppStart.waitUntil("the seats", () -> seats.getChildCount() == 8);
        // Grid index 0 is seat 1 in the backend's numbering.
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.settle();
        assertEquals(1, AppStart.backend().seatOfUser(ROOM, UserInfoManager.getKeyUserId()));
        return controller;
    }

}
