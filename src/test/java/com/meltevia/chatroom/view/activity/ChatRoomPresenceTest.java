/*
 * Drives a user into room 1002 through the app's own screens under Robolectric, then checks what
 * the room reports to the test backend: presence and seat on the presence server, the online state
 * and heartbeats sent by the keep-alive services, and the unread count of private messages. Each
 * test begins with enterRoom, which stores the home controller in a field, and ends with leave,
 * which destroys that same controller. The network helper switches the mobile connection and
 * broadcasts the change. Because results arrive later, most checks poll a condition through
 * waitUntil instead of asserting at once.
 */
package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.services.LocalService;
import com.meltevia.common_library.services.RemoteService;
import com.meltevia.common_library.util.NetworkUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.view.activity.my.MyConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A stay in the voice room: presence on the socket.io server, online state and keep-alive, private messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPresenceTest {

    /**
     * The presence checks look up this room id, so the room opened by tapping the second room on
     * home is expected to be this one.
     */
    private static final String ROOM = "1002";

    /**
     * Set by enterRoom and destroyed by leave, so leave works only after enterRoom in the same
     * test.
     */
    private ActivityController<? extends Activity> home;

    @Test
    public void theRoomConnectsToThePresenceServerAndALostConnectionComesBackWithTheNetwork() {
        ActivityController<ChatRoomActivity> room = enterRoom();
        String me = UserInfoManager.getKeyUserId();
        AppStart.waitUntil("the presence in the room", () -> AppStart.backend().presence.usersInRoom(ROOM).contains(me));
        // Only in the room, not yet on a seat, so the server holds no seat for the user.
        assertEquals(null, AppStart.backend().presence.seatOf(me));
        // Taking seat 1 connects again with the seat.
        GridView seats = room.get().findViewById(R.id.chatroom_wheat_position_user_list_gv);
        // The grid must have all 8 seat cells before one can be tapped.
        AppStart.waitUntil("the seats", () -> seats.getChildCount() == 8);
        // Grid position 0 is reported to the server as seat "1", so the server numbers seats from
        // 1.
        seats.performItemClick(seats.getChildAt(0), 0, 0);
        AppStart.waitUntil("the presence on seat 1", () -> "1".equals(AppStart.backend().presence.seatOf(me)));

        // The connection is lost with the network, and comes back with it, in the room and on the seat.
        network(false);
        // The test does not rely on the network change alone to end the server's session; the
        // backend drops it as well.
        AppStart.backend().presence.drop(me);
        AppStart.waitUntil("the connection lost", () -> !AppStart.backend().presence.isOnline(me));
        // With its only user gone, the room's presence list is empty.
        assertTrue(AppStart.backend().presence.usersInRoom(ROOM).isEmpty());
        network(true);
        AppStart.waitUntil("the presence back in the room", () -> AppStart.backend().presence.usersInRoom(ROOM).contains(me));
        // On reconnecting, the seat is restored without another tap.
        assertEquals("1", AppStart.backend().presence.seatOf(me));
        leave(room);
    }

    @Test
    public void theKeepAliveServicesReportHomeKeyReturnAndTheHeartbeatInTheBackground() throws Exception {
        // A new process: the room has not started its services yet.
        YouthModelManager.setmBatteryOption(false);
        ActivityController<ChatRoomActivity> room = enterRoom();
        String me = UserInfoManager.getKeyUserId();
        // The room started its keep-alive pair; the system runs them.
        Application app = RuntimeEnvironment.getApplication();
        // Started services come off the queue in the order they were started, local first and then
        // remote.
        Intent local = shadowOf(app).getNextStartedService();
        Intent remote = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), local.getComponent().getClassName());
        assertEquals(RemoteService.class.getName(), remote.getComponent().getClassName());
        // The remote service is declared to run in its own ":remote" process.
        assertEquals(app.getPackageName() + ":remote", app.getPackageManager().getServiceInfo(remote.getComponent(), 0).processName);
        // The started intents are only recorded, so the services are created and started here as
        // the system would do it (flags 0, start id 1).
        Robolectric.buildService(LocalService.class, local).create().startCommand(0, 1);
        Robolectric.buildService(RemoteService.class, remote).create().startCommand(0, 1);
        // Lets the work the services posted run.
        AppStart.passTime(java.time.Duration.ofMillis(100));

        // Home key: the user goes offline and the app to the back.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Both the home-key broadcast and the stop happen before the state is polled, which should
        // become 0 (offline).
        room.pause().stop();
        AppStart.waitUntil("the offline state", () -> Integer.valueOf(0).equals(AppStart.backend().onlineStateOf(me)));
        // In the back, the network's return sends a heartbeat.
        network(false);
        network(true);
        // Exactly one heartbeat must follow the network's return, and the state stays 0, so a
        // heartbeat does not set the user online.
        AppStart.waitUntil("the heartbeat", () -> AppStart.backend().heartbeatsOf(me) == 1);
        assertEquals(Integer.valueOf(0), AppStart.backend().onlineStateOf(me));
        // Back to the room: online again.
        room.restart().start().resume();
        // Resuming the room sets the state back to 1.
        AppStart.waitUntil("the online state", () -> Integer.valueOf(1).equals(AppStart.backend().onlineStateOf(me)));
        leave(room);
    }

    @Test
    public void aPrivateMessageRaisesTheCountAndTheRoomsConversationListOpensTheChat() throws Exception {
        ActivityController<ChatRoomActivity> room = enterRoom();
        String me = UserInfoManager.getKeyUserId();
        String peer = logInElsewhere("13800138000");
        // The peer sends me a text message of type RC:TxtMsg, with the encoded message bytes read
        // as UTF-8; the call must report success.
        assertTrue(RongIMClient.getInstance().publishPrivateMessage(peer, me, "RC:TxtMsg",
                new String(TextMessage.obtain("Hi from afar").encode(), java.nio.charset.StandardCharsets.UTF_8)));
        TextView unread = room.get().findViewById(R.id.chatroom_bottom_bar_private_msg_tv_rt);
        AppStart.waitUntil("the unread count", () -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString()));

        room.get().findViewById(R.id.chatroom_bottom_bar_private_msg_iv).performClick();
        // Lets the conversation dialog fragment be added before it is looked up by its tag.
        AppStart.passTime(java.time.Duration.ofMillis(100));
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) room.get()).getSupportFragmentManager()
                .findFragmentByTag("chatroom_conversationlist_tag");
        TextView count = dialog.getView().findViewById(R.id.tv_chatroom_conversationlist_unread_count);
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
        // The child fragment's root view is itself the ListView.
        ListView list = (ListView) dialog.getChildFragmentManager().findFragmentByTag("mTagRongyunFragment").getView();
        assertTrue(dialog.getChildFragmentManager().findFragmentByTag("mTagRongyunFragment") instanceof MyConversationListFragment);
        // Each adapter item is a string in the form "sender: text (unread)".
        AppStart.waitUntil("the conversation", () -> list.getAdapter().getCount() == 1
                && (peer + ": Hi from afar (1)").equals(list.getAdapter().getItem(0)));

        // Measured and laid out by hand at 360 by 400 px so that the list has a child view at
        // position 0 to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 400);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = AppStart.nextStartedActivity();
        // The chat is opened by a URI whose targetId is the peer and whose last path segment is
        // "private".
        assertEquals(peer, chat.getData().getQueryParameter("targetId"));
        assertEquals("private", chat.getData().getLastPathSegment());
        // Read in the chat, the message leaves the room's count.
        Robolectric.buildActivity(com.meltevia.chatmessage.ChatMessageConversationActivity.class, chat).setup();
        // Opening the chat marks the message read, which hides the room's badge.
        AppStart.waitUntil("no unread count", () -> unread.getVisibility() != View.VISIBLE);
        dialog.dismiss();
        leave(room);
    }

    /** A new user logs in from the me tab and taps the second room on home; answers the room once its chat room is joined. */
    private ActivityController<ChatRoomActivity> enterRoom() {
        AppStart.freshInstall();
        AppStart.runSplash();
        // The splash screen's next activity is home.
        Intent homeIntent = AppStart.nextStartedActivity();
        home = open(homeIntent);
        // Logged in from the me tab: its login screen falls back to SMS login.
        home.get().findViewById(com.meltevia.common_library.R.id.home_group_button3).performClick();
        home.get().findViewById(com.meltevia.common_library.R.id.ll_person_center_userinfo).performClick();
        // Tapping the user info starts the login screen, and the login screen then starts SMS
        // login; both are opened in that order.
        ActivityController<? extends Activity> login = open(AppStart.nextStartedActivity());
        ActivityController<? extends Activity> sms = open(AppStart.nextStartedActivity());
        AppStart.logInBySms(sms.get(), "13700137000");
        // After logging in, the screens are closed innermost first: SMS login, then the login
        // screen.
        sms.pause().stop().destroy();
        login.pause().stop().destroy();
        // Back to the first tab, where the room list is.
        home.get().findViewById(com.meltevia.common_library.R.id.home_group_button1).performClick();
        Intent next = AppStart.tapRoomOnHome(home.get(), 1);
        // Home is only stopped here, not destroyed; leave destroys it.
        home.pause().stop();
        return AppStart.openRoom(next);
    }

    /** Leaves the room by its exit dialog (退出), and closes home behind it. */
    private void leave(ActivityController<ChatRoomActivity> room) {
        room.get().onBackPressed();
        // The exit dialog's left button confirms leaving.
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.common_tip_dialog_left_tv).performClick();
        // Settles the work the exit starts before the room is destroyed.
        AppStart.settle();
        room.pause().stop().destroy();
        home.destroy();
    }

    private static ActivityController<? extends Activity> open(Intent intent) {
        try {
            // Builds whichever activity the intent names, looked up by class name; setup takes it
            // through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mobile network goes (false) or comes back (true), as the connectivity broadcast tells the app. */
    private static void network(boolean connected) {
        try {
            // The Context inside NetworkUtil's instance is read by reflection, so that its
            // ConnectivityManager gets the same network info as the application's, in case the two
            // differ.
            java.lang.reflect.Field field = NetworkUtil.class.getDeclaredField("mContext");
            field.setAccessible(true);
            Context watched = (Context) field.get(NetworkUtil.getInstance(null));
            NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            // A mobile network (subtype 0, available) whose detailed and plain states both follow
            // the connected flag.
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, state);
            for (Context context : new Context[]{watched, RuntimeEnvironment.getApplication()}) {
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The connectivity broadcast is what tells the app about the change; the 100 ms let its
        // receivers run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.passTime(java.time.Duration.ofMillis(100));
    }

    /** Logs a number in on another device; answers the user id. */
    private static String logInElsewhere(String mobile) throws Exception {
        // The login reply carries the new user's id under "userId".
        return AppStart.logInElsewhere(mobile).getString("userId");
    }
}
