package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.dialog.ChatRoomSendRedPacketDialog;
import com.meltevia.chatroom.dialog.ChatRoomSoundEffectDialog;
import com.meltevia.chatroom.dialog.NotifyFansTipDialog;
import com.meltevia.chatroom.dialog.TabooListDialog;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The room's More menu for a manager on the host seat: each item opens what it names (a sound effect
 * played shows its GIF, decoded without android-gif-drawable's native library, until it ends); fans are
 * notified once in the backend's interval; love values are switched on and not off again within 15 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMoreMenuTest {

    private static final String ROOM = "1002";

    @Test
    public void eachMenuItemOpensWhatItNames() {
        ActivityController<ChatRoomActivity> controller = enterRoomOnTheHostSeat();
        Activity room = controller.get();
        assertEquals(Arrays.asList("发红包", "房间设置", "禁言名单", "通知粉丝", "开启爱意值", "特效音", "背景音乐"),
                AppStart.texts(AppStart.openMoreMenu(room)));

        AppStart.tapMoreMenu(room, "发红包");
        assertTrue(AppStart.shownDialog() instanceof ChatRoomSendRedPacketDialog);
        AppStart.shownDialog().dismiss();
        AppStart.tapMoreMenu(room, "房间设置");
        assertTrue(AppStart.nextStartedActivity().getStringExtra("extra_url").endsWith("/RoomSetting?roomId=" + ROOM));
        AppStart.tapMoreMenu(room, "禁言名单");
        assertTrue(AppStart.shownDialog() instanceof TabooListDialog);
        AppStart.shownDialog().dismiss();
        AppStart.tapMoreMenu(room, "特效音");
        assertTrue(AppStart.shownDialog() instanceof ChatRoomSoundEffectDialog);
        // A sound effect played shows its GIF (decoded from the 24 px resource) until the effect ends.
        RecyclerView effects = AppStart.shownDialog().findViewById(R.id.chatroom_sound_effect_lv);
        AppStart.waitUntil("the sound effects", () -> effects.getAdapter().getItemCount() > 1 && effects.getChildCount() > 0);
        effects.getChildAt(0).performClick();
        Drawable gif = effects.getChildAt(0).findViewById(R.id.chatroom_sound_effect_list_item_gif_iv).getBackground();
        assertTrue(gif instanceof GifDrawable && ((GifDrawable) gif).isRunning());
        assertEquals(24, gif.getIntrinsicWidth());
        AppStart.waitUntil("the effect's end", () -> {
            AppStart.passTime(java.time.Duration.ofMillis(100));
            return !((GifDrawable) gif).isRunning();
        });
        AppStart.shownDialog().dismiss();
        AppStart.tapMoreMenu(room, "背景音乐");
        assertTrue(((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("music_bg") != null);

        // Fans are notified; a second notice within the interval is answered with the last one's time.
        AppStart.tapMoreMenu(room, "通知粉丝");
        Dialog tip = AppStart.shownDialog();
        assertTrue(tip instanceof NotifyFansTipDialog && AppStart.texts(tip.getWindow().getDecorView()).contains("通知粉丝成功!"));
        tip.dismiss();
        AppStart.tapMoreMenu(room, "通知粉丝");
        tip = AppStart.shownDialog();
        assertTrue(tip instanceof NotifyFansTipDialog && AppStart.texts(tip.getWindow().getDecorView()).contains("已通知粉丝"));
        tip.dismiss();

        // Love values on; switching them off again at once is refused.
        AppStart.tapMoreMenu(room, "开启爱意值");
        AppStart.waitUntil("the love values on", () -> AppStart.texts(AppStart.openMoreMenu(room)).contains("关闭爱意值"));
        AppStart.tapMoreMenu(room, "关闭爱意值");
        assertEquals("你的操作太频繁啦，15秒后再来试试吧~", ShadowToast.getTextOfLatestToast());
        AppStart.leaveRoom(controller);
    }

    /** A new user, made a manager of the room, logs in, enters it and takes the host seat. */
    static ActivityController<ChatRoomActivity> enterRoomOnTheHostSeat() {
        Activity home = AppStart.newUserOnHome("13700137000");
        AppStart.backend().grantRoomManager(ROOM, UserInfoManager.getKeyUserId());
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(home, 1));
        controller.get().findViewById(R.id.chatroom_wheat_postion_host_rl).performClick();
        AppStart.settle();
        assertEquals(0, AppStart.backend().seatOfUser(ROOM, UserInfoManager.getKeyUserId()));
        return controller;
    }

}
