package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.common_library.util.UserInfoManager;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Room info, ranks, love values and income for a manager on the host seat: the notice, the detail
 * dialog (its online page opens a user's card), following the owner from the public screen's prompt, the hour and wealth/charm ranks, sharing to QQ (H5 pages), a gift's love value on the seat and the room's
 * income for the day, whose giver opens the user card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomInfoTest {

    private static final String ROOM = "1002";

    @Test
    public void roomInfoRanksLoveValuesAndIncome() {
        ActivityController<ChatRoomActivity> controller = ChatRoomMoreMenuTest.enterRoomOnTheHostSeat();
        FragmentActivity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();

        room.findViewById(R.id.chatroom_announcement_rl).performClick();
        assertTrue(AppStart.texts(AppStart.shownDialog().getWindow().getDecorView()).contains("Welcome to Room 2"));
        AppStart.shownDialog().dismiss();
        AppStart.settle();
        room.findViewById(R.id.chatroom_room_name_tv).performClick();
        AppStart.settle();
        DialogFragment detail = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("detail_bg");
        assertTrue(String.join(" ", AppStart.texts(detail.getView())).contains(ROOM));
        for (View tab : views(detail.getView(), View.NO_ID, TextView.class)) {
            if ("在线列表".contentEquals(((TextView) tab).getText())) {
                tab.performClick();
            }
        }
        RecyclerView online = (RecyclerView) AppStart.views(detail.getView(), R.id.chatroom_online_user_rv).get(0);
        AppStart.waitUntil("the online users", () -> AppStart.texts(online).contains("User7000"));
        online.getChildAt(0).performClick();
        AppStart.settle();
        assertTrue(AppStart.shownDialog() instanceof UserCardDialog);
        AppStart.shownDialog().dismiss();
        detail.dismiss();

        // The follow prompt (every 5 minutes while the owner is not followed) follows the owner.
        controller.get().followAnchorTask.run();
        AppStart.settle();
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        View follow = AppStart.shown(publicScreen, R.id.chatroom_message_item_add_follow_tv);
        follow.performClick();
        AppStart.settle();
        assertTrue(AppStart.backend().chat.follows(userId, "9" + ROOM));
        assertEquals(1, AppStart.views(publicScreen, R.id.chatroom_message_item_followd_tv).stream().filter(View::isShown).count());

        room.findViewById(R.id.chatroom_hour_charts_ll).performClick();
        assertTrue(loadedUrls(open(ChatRoomHourRankActivity.class)).get(0).endsWith("/HourList?roomId=" + ROOM + "&type=chatroom"));
        room.findViewById(R.id.chatroom_charm_rank_rl).performClick();
        String ranks = loadedUrls(open(ChatRoomWealthRankActivity.class)).toString();
        assertTrue(ranks, ranks.contains("/WealthList") && ranks.contains("/CharismaList"));

        // Shared to QQ (the device has the QQ app): QQ gets the room's link and reports back; the share task is done.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(room.getPackageManager()).installPackage(qq);
        room.findViewById(R.id.chatroom_share_iv).performClick();
        AppStart.settle();
        AppStart.shownDialog().findViewById(R.id.chatroom_share_qq_ll).performClick();
        AppStart.settle();
        assertEquals(AppStart.backend().getBaseUrl() + "/h5/ShareRoom?roomId=" + ROOM, Tencent.lastShare.getString("targetUrl"));
        assertTrue(AppStart.backend().experienceTasksOf(userId).contains("ExpShareRoomApiServiceImpl"));

        // Love values on; a gift to oneself on the host seat shows on the seat and in the room's income.
        AppStart.tapMoreMenu(room, "开启爱意值");
        View income = room.findViewById(R.id.chatroom_income_rl);
        assertEquals(View.VISIBLE, income.getVisibility());
        View panel = ChatRoomGiftTest.openGiftPanel(room);
        ChatRoomGiftTest.chooseGift(panel, 1); // 棒棒糖, 30 gold
        ChatRoomGiftTest.chooseReceiver(panel);
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        AppStart.settle();
        assertEquals(300, AppStart.backend().loveOf(ROOM, userId));
        TextView hostLove = room.findViewById(R.id.chatroom_wheat_position_ancnor_host_tv_love_value);
        AppStart.waitUntil("the love value on the host seat", () -> "300".equals(hostLove.getText().toString()));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift_bg")).dismiss();

        income.performClick();
        AppStart.settle();
        View week = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("room_receive_gift_bg")).getView();
        AppStart.waitUntil("today's income", () -> String.join(" ", AppStart.texts(week)).contains("User7000"));
        List<String> shown = AppStart.texts(week);
        assertTrue(shown.toString(), shown.contains("今日") && shown.contains("礼物数量：1") && shown.contains("金币数量：30"));
        RecyclerView givers = (RecyclerView) AppStart.views(week, R.id.room_income_list_rv).get(0);
        givers.getChildAt(0).findViewById(R.id.room_income_item_user_head_iv).performClick(); // the giver's portrait
        AppStart.settle();
        assertTrue(AppStart.shownDialog() instanceof UserCardDialog);
        AppStart.shownDialog().dismiss();
        AppStart.leaveRoom(controller);
    }

    /** Starts the activity the room asked for (with the room id) and answers it once shown. */
    private static Activity open(Class<? extends Activity> type) {
        Intent next = AppStart.nextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(ROOM, next.getStringExtra("roomId"));
        Activity opened = Robolectric.buildActivity(type, next).setup().get();
        AppStart.settle();
        return opened;
    }

    private static List<String> loadedUrls(Activity activity) {
        List<String> urls = new ArrayList<>();
        for (View web : views(activity.getWindow().getDecorView(), View.NO_ID, WebView.class)) {
            urls.add(shadowOf((WebView) web).getLastLoadedUrl());
        }
        return urls;
    }

    /** The views of a tree with an id (any id when NO_ID) and of a class. */
    private static List<View> views(View root, int id, Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        if ((id == View.NO_ID || root.getId() == id) && type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id, type));
            }
        }
        return found;
    }
}
