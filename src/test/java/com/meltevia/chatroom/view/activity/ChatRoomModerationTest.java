/*
 * Plays the voice room's moderation from two sides. The app under test is driven through its
 * views, while other users act only through the backend: logIn gets each one a token, and call
 * sends their /room/setRoomStatus requests with an argType such as joinChannel, bringToBroadcaster
 * or disableSpeechInRoom. enter logs the app's user in, runs a setup hook with the new user id,
 * stores the home screen in the static home field and opens a room; a later test taps that same
 * home screen to re-enter. card opens a seat's user card, manage opens the card's management menu,
 * and choose taps a menu entry by its exact text. count and row read rows from the adapter, so
 * entries that are not laid out still count.
 */
package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The voice room's user card, the owner's, managers' and platform administrator's management, the
 * mute and manager lists, and the mic queue. Other users are played through the backend's API, as
 * their own apps would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomModerationTest {

    /**
     * ROOM is reached from home index 1; QUEUE_ROOM from index 2, where tapping a seat opens the
     * queue dialog instead of seating the user.
     */
    private static final String ROOM = "1002";
    private static final String QUEUE_ROOM = "1003";

    @Test
    @SuppressWarnings("unchecked")
    public void aPlainUsersCardFollowsBlocksAtsAndHasNoManagement() {
        // No setup for the user, so they enter as a plain user with no rights in the room.
        ActivityController<ChatRoomActivity> controller = enter("13700137000", 1, me -> { });
        Activity room = controller.get();
        String me = UserInfoManager.getKeyUserId();
        // The peer's mobile ending in 001 gives the nickname User7001 that the card lookups wait
        // for, in the same way the app's user becomes User7000.
        Peer peer = onSeat("13700137001", ROOM, 2);

        Dialog card = card(room, 2, "User7001");
        assertEquals(peer.id, ((TextView) card.findViewById(R.id.user_card_id_tv)).getText().toString());
        // A plain user sees no management entry on another user's card.
        assertEquals(View.GONE, card.findViewById(R.id.user_card_management_tv).getVisibility());
        View follow = card.findViewById(R.id.user_card_add_attention_tv);
        follow.performClick();
        // The follow button hides once the follow succeeds, so the backend is checked only after
        // that.
        AppStart.waitUntil("the follow", () -> follow.getVisibility() == View.GONE);
        assertTrue(AppStart.backend().chat.follows(me, peer.id));

        card.findViewById(R.id.user_card_report_iv).performClick();
        choose(AppStart.shownDialog(), R.id.chatroom_user_tipoff_user_pullblack_window_list_view, "拉黑");
        // The later unblock toast also contains 拉黑成功, so settling between the steps keeps each
        // wait tied to its own action.
        AppStart.waitUntil("the block", () -> AppStart.toastText().contains("拉黑成功"));
        AppStart.settle();
        card.findViewById(R.id.user_card_report_iv).performClick();
        // choose matches whole row text, so 取消拉黑 selects only its own row and never the plain 拉黑
        // row.
        choose(AppStart.shownDialog(), R.id.chatroom_user_tipoff_user_pullblack_window_list_view, "取消拉黑");
        AppStart.waitUntil("the unblock", () -> AppStart.toastText().contains("取消拉黑成功"));
        AppStart.settle();

        // @ closes the card and opens the input with the name.
        card.findViewById(R.id.user_card_ta_tv).performClick();
        AppStart.settle();
        EditText input = AppStart.shownDialog().findViewById(R.id.chatroom_bottom_keyboard_edit_msg_et);
        assertTrue(input.getText().toString().contains("@User7001"));
        AppStart.shownDialog().dismiss();

        // The room's online users (room name → details) lead to the card too; from there a private chat.
        room.findViewById(R.id.chatroom_room_name_tv).performClick();
        AppStart.settle();
        DialogFragment details = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("detail_bg");
        // A swipe to the online users' page.
        ((android.support.v4.view.ViewPager) details.getDialog().findViewById(R.id.chatroom_detail_viewpager)).setCurrentItem(1);
        RecyclerView online = details.getDialog().findViewById(R.id.chatroom_online_user_rv);
        // Two online users are expected: the app's user and the peer.
        AppStart.waitUntil("the online users", () -> online.getAdapter() != null && online.getAdapter().getItemCount() == 2);
        // The row of the other user (the page is not laid out here: its row is made as the list makes it).
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) online.getAdapter();
        // The page is not laid out, so a row is made and bound through the adapter by hand. The
        // two users may come in either order, so position 0 is tried first and position 1 only if
        // the peer's name is missing.
        RecyclerView.ViewHolder row = rows.createViewHolder(online, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        if (!AppStart.texts(row.itemView).contains("User7001")) {
            rows.bindViewHolder(row, 1);
        }
        assertTrue(AppStart.texts(row.itemView).contains("User7001"));
        row.itemView.performClick();
        Dialog fromList = AppStart.shownDialog();
        TextView name = fromList.findViewById(R.id.user_card_name_tv);
        AppStart.waitUntil("the card from the list", () -> "User7001".equals(name.getText().toString()));
        fromList.findViewById(R.id.user_card_private_letter_tv).performClick();
        // A private letter closes the card and starts another activity.
        assertFalse(fromList.isShowing());
        assertNotNull(AppStart.nextStartedActivity());
        AppStart.leaveRoom(controller);
    }

    @Test
    public void theOwnerManagesAUserAndLiftsMuteAndManagerFromTheLists() {
        // The setup hook makes the new user the room's owner before entering.
        ActivityController<ChatRoomActivity> controller = enter("13700137000", 1, me -> AppStart.backend().giveRoom(ROOM, me));
        Activity room = controller.get();
        Peer peer = onSeat("13700137001", ROOM, 2);

        Dialog menu = manage(room, 2, "User7001");
        // Each action closes the menu, so manage reopens the card for every following step.
        choose(menu, R.id.chatroom_management_menu_list_lv, "设为房管");
        AppStart.waitUntil("the manager", () -> AppStart.backend().isRoomManager(ROOM, peer.id));
        // Closing the user's mic (控麦) is kept: the next menu offers opening it.
        choose(manage(room, 2, "User7001"), R.id.chatroom_management_menu_list_lv, "开始控麦");
        choose(manage(room, 2, "User7001"), R.id.chatroom_management_menu_list_lv, "取消控麦");
        menu = manage(room, 2, "User7001");
        choose(menu, R.id.chatroom_management_menu_list_lv, "房间禁言");
        // The mute goes through a second dialog that asks for the duration.
        choose(AppStart.shownDialog(), R.id.chatroom_house_mutes_time_list_lv, "5分钟");
        AppStart.waitUntil("the mute", () -> AppStart.backend().isMutedInRoom(ROOM, peer.id));

        // More → 禁言名单: lifting the mute; More → 我的管理: revoking the manager.
        more(room, "禁言名单");
        Dialog taboo = AppStart.shownDialog();
        ListView muted = taboo.findViewById(R.id.chatroom_taboo_list_lv);
        // count reads the adapter, so one muted user is found even if its row is not drawn.
        AppStart.waitUntil("the muted users", () -> count(muted) == 1);
        // The row is made fresh by the adapter; tapping its button acts on that user.
        row(muted, 0).findViewById(R.id.chatroom_taboo_list_item_lift_ban_tv).performClick();
        AppStart.waitUntil("the mute lifted", () -> !AppStart.backend().isMutedInRoom(ROOM, peer.id));
        taboo.dismiss();
        more(room, "我的管理");
        Dialog managers = AppStart.shownDialog();
        ListView managed = managers.findViewById(R.id.chatroom_unmanaged_list_lv);
        AppStart.waitUntil("the managers", () -> count(managed) == 1);
        row(managed, 0).findViewById(R.id.chatroom_unmanaged_list_item_unmanaged_tv).performClick();
        AppStart.waitUntil("the manager revoked", () -> !AppStart.backend().isRoomManager(ROOM, peer.id));
        managers.dismiss();

        menu = manage(room, 2, "User7001");
        choose(menu, R.id.chatroom_management_menu_list_lv, "抱下麦");
        // The backend answers −1 for a user with no seat.
        AppStart.waitUntil("the user off the seat", () -> AppStart.backend().seatOfUser(ROOM, peer.id) == -1);

        // An empty seat's operations: the owner takes it.
        GridView seats = room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
        // Grid index 0 is seat 1, now empty; tapping it offers 2 operations, and the first one
        // seats the owner on it.
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        ListView operations = AppStart.shownDialog().findViewById(R.id.chatroom_select_mike_operate_operate_list_lv);
        AppStart.waitUntil("the seat's operations", () -> count(operations) == 2);
        operations.performItemClick(row(operations, 0), 0, 0);
        AppStart.settle();
        assertEquals(1, AppStart.backend().seatOfUser(ROOM, UserInfoManager.getKeyUserId()));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aMutedUsersMicClosesAndASealedRoomClosesAndCannotBeEntered() throws Exception {
        ActivityController<ChatRoomActivity> controller = enter("13700137000", 1, me -> { });
        Activity room = controller.get();
        String me = UserInfoManager.getKeyUserId();
        GridView seats = room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
        // Seat 1 is taken first, then the mic button is tapped, so the engine starts with local
        // audio unmuted.
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.settle();
        room.findViewById(R.id.chatroom_bottom_bar_mike_iv).performClick();
        AppStart.settle();
        assertEquals(false, AppStart.engineState("localAudioMuted"));

        // The owner mutes the user for 5 minutes: the room tells them and closes their mic.
        Peer owner = logIn("13700137001");
        // The owner is made by the backend directly, then joins the channel like any user's app
        // would.
        AppStart.backend().giveRoom(ROOM, owner.id);
        call(owner, "{\"roomId\":\"" + ROOM + "\",\"argType\":\"joinChannel\"}");
        // A 5-minute mute: duration 5 with time unit m.
        JSONObject muting = call(owner, "{\"roomId\":\"" + ROOM + "\",\"userId\":\"" + me
                + "\",\"duration\":\"5\",\"timeUnit\":\"m\",\"argType\":\"disableSpeechInRoom\"}");
        assertEquals(200, muting.getIntValue("code"));
        // The room reacts to the mute by muting the engine's local audio and showing a toast.
        AppStart.waitUntil("the mic closed", () -> Boolean.TRUE.equals(AppStart.engineState("localAudioMuted")));
        assertTrue(AppStart.toastText().startsWith("你已被禁言"));
        // A manager (not the owner) cannot lift the owner's mute.
        Peer manager = logIn("13700137002");
        AppStart.backend().grantRoomManager(ROOM, manager.id);
        call(manager, "{\"roomId\":\"" + ROOM + "\",\"argType\":\"joinChannel\"}");
        // The manager's enableSpeechInRoom reply is refused with 您没有权限, because the mute was set
        // by the owner.
        assertEquals("您没有权限", call(manager, "{\"roomId\":\"" + ROOM + "\",\"userId\":\"" + me
                + "\",\"argType\":\"enableSpeechInRoom\"}").getString("msg"));

        // The platform administrator seals the room: everyone in it is told and leaves; it cannot be entered.
        Peer admin = logIn("13800138002");
        // A one-unit seal by the platform administrator's account.
        assertEquals(200, call(admin, "{\"roomId\":\"" + ROOM + "\",\"duration\":\"1\",\"argType\":\"disableRoom\"}").getIntValue("code"));
        AppStart.waitUntil("the seal notice", () -> AppStart.shownDialog() instanceof AlertDialog);
        ((AlertDialog) AppStart.shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        assertTrue(room.isFinishing());
        assertEquals("", AppStart.backend().roomOfUser(me));
        // The finished screen is destroyed before re-entry is tried from the saved home screen.
        controller.destroy();
        AppStart.tapRoom(home, 1);
        // Re-entry is refused with a toast and no activity is started; a peer's joinChannel gets
        // the same message.
        AppStart.waitUntil("the refusal", () -> "房间被封禁了".equals(AppStart.toastText()));
        assertNull(AppStart.nextStartedActivity());
        assertEquals("房间被封禁了", call(manager, "{\"roomId\":\"" + ROOM + "\",\"argType\":\"joinChannel\"}").getString("msg"));
    }

    @Test
    public void thePlatformAdministratorMutesInterdictsAndSealsFromTheCard() throws Exception {
        // The app's user logs in with the platform administrator's number.
        ActivityController<ChatRoomActivity> controller = enter("13800138002", 1, me -> { });
        Activity room = controller.get();
        Peer owner = logIn("13700137001");
        AppStart.backend().giveRoom(ROOM, owner.id);
        // The owner takes seat 2 and a second peer takes seat 3, so the administrator can open
        // both cards.
        onSeat(owner, ROOM, 2);
        Peer user = onSeat("13700137002", ROOM, 3);

        Dialog menu = manage(room, 3, "User7002");
        choose(menu, R.id.chatroom_management_menu_list_lv, "平台禁言");
        choose(AppStart.shownDialog(), R.id.chatroom_platform_mutes_time_list_lv, "1天");
        AppStart.settle();
        menu = manage(room, 3, "User7002");
        choose(menu, R.id.chatroom_management_menu_list_lv, "取消平台禁言");
        AppStart.settle();
        menu = manage(room, 3, "User7002");
        ListView entries = menu.findViewById(R.id.chatroom_management_menu_list_lv);
        // A freshly opened menu is polled until its last entry reads 平台禁言 again, which shows the
        // platform mute was lifted.
        AppStart.waitUntil("the lifted platform mute", () -> String.join(",", AppStart.texts(row(entries, count(entries) - 1))).equals("平台禁言"));
        choose(menu, R.id.chatroom_management_menu_list_lv, "禁止登录");
        choose(AppStart.shownDialog(), R.id.chatroom_interdict_login_time_list_lv, "1天");
        AppStart.settle();
        // The banned user tries to log in through the verification-code API; the SMS code is read
        // from the backend.
        AppStart.call("/user/sendLoginVerificationCode", null, "{\"mobile\":\"13700137002\"}");
        JSONObject login = AppStart.call("/user/loginWithVerification", null,
                "{\"mobile\":\"13700137002\",\"code\":\"" + AppStart.backend().getSmsCode("13700137002") + "\"}");
        // The login is refused with a message that starts with 账号被禁止登录至.
        assertTrue(login.getString("msg").startsWith("账号被禁止登录至"));

        // The owner's card: 房间封禁 seals the room (the administrator leaves it too), 取消房间封禁 lifts it.
        menu = manage(room, 2, "User7001");
        // Sealing the owner's room also sends the administrator out; the notice is confirmed
        // before re-entering.
        choose(menu, R.id.chatroom_management_menu_list_lv, "房间封禁");
        choose(AppStart.shownDialog(), R.id.chatroom_block_house_time_list_lv, "1天");
        AppStart.waitUntil("the seal notice", () -> AppStart.shownDialog() instanceof AlertDialog);
        assertTrue(AppStart.backend().isRoomSealed(ROOM));
        ((AlertDialog) AppStart.shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        controller.destroy();
        // The room is re-entered by building the activity straight from the intent that tapping
        // home produces, then reusing the same saved home screen.
        controller = Robolectric.buildActivity(ChatRoomActivity.class, AppStart.tapRoomOnHome(home, 1)).setup();
        AppStart.settle();
        menu = manage(controller.get(), 2, "User7001");
        choose(menu, R.id.chatroom_management_menu_list_lv, "取消房间封禁");
        // Lifting the seal is done from the owner's card in the re-entered room.
        AppStart.waitUntil("the seal lifted", () -> !AppStart.backend().isRoomSealed(ROOM));
        AppStart.leaveRoom(controller);
    }

    @Test
    public void aUserAppliesForASeatInTheQueueAndCancels() {
        // Home index 2 leads to QUEUE_ROOM, where tapping a seat opens the queue dialog.
        ActivityController<ChatRoomActivity> controller = enter("13700137000", 2, me -> { });
        Activity room = controller.get();
        String me = UserInfoManager.getKeyUserId();
        GridView seats = room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.settle();
        Dialog queue = AppStart.shownDialog();
        queue.findViewById(R.id.chatroom_upper_wheat_list_upper_wheat_tv).performClick();
        // The cancel button shows once the user is queued, and the backend's queue then holds only
        // this user.
        AppStart.waitUntil("in the queue", () -> queue.findViewById(R.id.chatroom_upper_wheat_list_cancel_wheat_tv).getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList(me), AppStart.backend().queueOf(QUEUE_ROOM));
        assertEquals("排麦名单 1人", ((TextView) queue.findViewById(R.id.chatroom_upper_wheat_list_title_tv)).getText().toString());
        queue.findViewById(R.id.chatroom_upper_wheat_list_cancel_wheat_tv).performClick();
        // After cancelling, the apply button shows again and the queue is empty.
        AppStart.waitUntil("out of the queue", () -> queue.findViewById(R.id.chatroom_upper_wheat_list_upper_wheat_tv).getVisibility() == View.VISIBLE);
        assertTrue(AppStart.backend().queueOf(QUEUE_ROOM).isEmpty());
        queue.dismiss();
        AppStart.leaveRoom(controller);
    }

    @Test
    public void theOwnerOnTheHostSeatSeesTheQueueInvitesAndRemoves() throws Exception {
        // The setup hook makes the user the owner of the queue room.
        ActivityController<ChatRoomActivity> controller = enter("13700137000", 2, me -> AppStart.backend().giveRoom(QUEUE_ROOM, me));
        Activity room = controller.get();
        String me = UserInfoManager.getKeyUserId();
        // Three peers join the channel and apply for a seat, filling the queue in that order.
        Peer[] queued = {logIn("13700137001"), logIn("13700137002"), logIn("13700137003")};
        for (Peer peer : queued) {
            call(peer, "{\"roomId\":\"" + QUEUE_ROOM + "\",\"argType\":\"joinChannel\"}");
            assertEquals(200, call(peer, "{\"roomId\":\"" + QUEUE_ROOM + "\",\"argType\":\"applyBroadcaster\"}").getIntValue("code"));
        }
        // Tapping the host seat puts the owner on seat 0.
        room.findViewById(R.id.chatroom_wheat_postion_host_rl).performClick();
        AppStart.settle();
        assertEquals(0, AppStart.backend().seatOfUser(QUEUE_ROOM, me));

        // The queue's button (with its length) on the host's bottom bar.
        AppStart.waitUntil("the queue's button", () -> AppStart.shown(room.getWindow().getDecorView(), R.id.chatroom_bottom_bar_paimai_rl) != null);
        AppStart.shown(room.getWindow().getDecorView(), R.id.chatroom_bottom_bar_paimai_rl).performClick();
        Dialog queue = AppStart.shownDialog();
        ListView list = queue.findViewById(R.id.chatroom_upper_wheat_list_lv);
        AppStart.waitUntil("the queue", () -> count(list) == 3);
        // Inviting the first: the invitation goes to them; they accept and leave the queue for a seat.
        row(list, 0).findViewById(R.id.chatroom_upper_wheat_list_item_hold_wheat_tv).performClick();
        AppStart.settle();
        assertEquals(200, call(queued[0], "{\"roomId\":\"" + QUEUE_ROOM + "\",\"seat\":-1,\"argType\":\"bringToBroadcaster\"}").getIntValue("code"));
        assertEquals(1, AppStart.backend().seatOfUser(QUEUE_ROOM, queued[0].id));
        AppStart.waitUntil("the queue of two", () -> count(list) == 2);
        // Of the two left, the first (the second peer) is removed, so only the third peer stays
        // queued.
        row(list, 0).findViewById(R.id.chatroom_upper_wheat_list_remove_tv).performClick();
        AppStart.waitUntil("the queue of one", () -> count(list) == 1);
        assertEquals(Collections.singletonList(queued[2].id), AppStart.backend().queueOf(QUEUE_ROOM));
        // Removing all empties the backend's queue.
        queue.findViewById(R.id.chatroom_upper_wheat_list_all_remove_tv).performClick();
        AppStart.waitUntil("the empty queue", () -> AppStart.backend().queueOf(QUEUE_ROOM).isEmpty());
        queue.dismiss();
        AppStart.leaveRoom(controller);
    }

    /** Another user, logged in on their own device. */
    private static final class Peer {
        /**
         * id is the backend's user id, and token is the peer's login token that call sends with
         * each request.
         */
        final String id;
        final String token;

        Peer(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    private static Peer logIn(String mobile) throws Exception {
        JSONObject user = AppStart.logInElsewhere(mobile);
        // The reply of the login made elsewhere supplies the peer's userId and token.
        return new Peer(user.getString("userId"), user.getString("token"));
    }

    /** Another user logs in, enters the room and takes a seat. */
    private static Peer onSeat(String mobile, String roomId, int seat) {
        // Checked exceptions are wrapped so that tests which do not declare throws can still seat
        // peers.
        try {
            return onSeat(logIn(mobile), roomId, seat);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Peer onSeat(Peer peer, String roomId, int seat) {
        try {
            // Join the channel, take the seat, then connect to presence; the wait ends only once
            // presence lists the peer in the room.
            call(peer, "{\"roomId\":\"" + roomId + "\",\"argType\":\"joinChannel\"}");
            assertEquals(200, call(peer, "{\"roomId\":\"" + roomId + "\",\"seat\":" + seat + ",\"argType\":\"bringToBroadcaster\"}").getIntValue("code"));
            // Their app connects to the presence server from the room.
            io.socket.client.IO.socket(AppStart.backend().presence.getUrl() + "?userId=" + peer.id + "&roomId=" + roomId + "&seat=" + seat).connect();
            AppStart.waitUntil("the peer's presence", () -> AppStart.backend().presence.usersInRoom(roomId).contains(peer.id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Settling lets the room pick up the peer before the caller looks at the seats.
        AppStart.settle();
        return peer;
    }

    /** The peer's /room/setRoomStatus call; answers the whole reply. */
    private static JSONObject call(Peer peer, String body) throws Exception {
        // Every peer action goes to the same endpoint, which dispatches on argType; the test reads
        // code and msg from the reply.
        return AppStart.call("/room/setRoomStatus", peer.token, body);
    }

    /** The home screen the room was entered from. */
    private static Activity home;

    /**
     * A new user logs in from the me tab (before: what the backend has set up for them) and taps a
     * room on home; answers the room screen once its chat room is joined.
     */
    private static ActivityController<ChatRoomActivity> enter(String phone, int position, Consumer<String> before) {
        // home is stored for later re-entries, and before runs after login so it receives the new
        // user's id.
        home = AppStart.newUserOnHome(phone);
        before.accept(UserInfoManager.getKeyUserId());
        return AppStart.openRoom(AppStart.tapRoomOnHome(home, position));
    }

    /** Taps a seat (1 to 8) once its user shows there; answers their card once loaded. */
    private static Dialog card(Activity room, int seat, String nickname) {
        GridView seats = room.findViewById(R.id.chatroom_wheat_position_user_list_gv);
        // Seat n is grid index n − 1; the wait needs all 8 cells built and the nickname shown in
        // that cell.
        AppStart.waitUntil("the user on the seat", () -> seats.getChildCount() == 8 && AppStart.texts(seats.getChildAt(seat - 1)).contains(nickname));
        seats.performItemClick(seats.getChildAt(seat - 1), seat - 1, seat - 1);
        Dialog card = AppStart.shownDialog();
        TextView name = card.findViewById(R.id.user_card_name_tv);
        // The card loads asynchronously, so the wait ends when its name field matches.
        AppStart.waitUntil("the card", () -> nickname.equals(name.getText().toString()));
        AppStart.settle();
        return card;
    }

    /** The management menu from a seated user's card. */
    private static Dialog manage(Activity room, int seat, String nickname) {
        Dialog card = card(room, seat, nickname);
        // The management entry must be visible, so a viewer without rights fails here.
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_card_management_tv).getVisibility());
        card.findViewById(R.id.user_card_management_tv).performClick();
        return AppStart.shownDialog();
    }

    /** Taps the entry of a menu of the More menu. */
    private static void more(Activity room, String entry) {
        AppStart.settle();
        AppStart.shown(room.getWindow().getDecorView(), R.id.chatroom_bottom_bar_more_iv).performClick();
        choose(AppStart.shownDialog(), R.id.chatroom_more_menu_list_gv, entry);
    }

    /** Taps the entry of a list that shows this text (rows below the dialog's fold included). */
    private static void choose(Dialog dialog, int listId, String label) {
        // The list is scanned through its adapter on each poll, so rows below the fold are found
        // too. Matching is by the row's whole joined text, and the last row that matches wins.
        // One-element arrays carry the match out of the lambda.
        AdapterView<?> list = dialog.findViewById(listId);
        View[] found = {null};
        int[] position = {-1};
        AppStart.waitUntil(label, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (String.join("", AppStart.texts(row)).equals(label)) {
                    found[0] = row;
                    position[0] = i;
                }
            }
            return found[0] != null;
        });
        // The click passes the made row, its position and the adapter's id, as a real tap would.
        list.performItemClick(found[0], position[0], list.getAdapter().getItemId(position[0]));
        AppStart.settle();
    }

    /** The rows of a list (those below the dialog's fold too). */
    private static int count(ListView list) {
        // A list whose adapter is not set yet counts as 0 rows, so waits keep polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A row of a list, as the list makes it. */
    private static View row(ListView list, int position) {
        // Each call makes a new row with no recycled view, so the row is detached from the list's
        // drawn rows.
        return list.getAdapter().getView(position, null, list);
    }

}
