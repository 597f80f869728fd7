package com.meltevia.common_library.view.activity.focus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The focus page from home: the rooms the user visited lately. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FocusActivityTest {

    @Test
    public void aVisitedRoomIsListedAmongTheRecentRooms() {
        Activity home = AppStart.newUserOnHome("13700137000");

        Intent[] next = {AppStart.tapRoomOnHome(home, 1)};
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup();
        AppStart.waitUntil("the room joined", () -> "1002".equals(AppStart.backend().roomOfUser(UserInfoManager.getKeyUserId())));
        room.destroy();

        home.findViewById(R.id.iv_btn_focus).performClick();
        Activity focus = AppStart.openNextStarted();
        assertTrue(focus instanceof FocusActivity);
        ((ViewPager) focus.findViewById(R.id.focus_rng_tab_viewPager)).setCurrentItem(1);
        AppStart.waitUntil("the recent room", () -> AppStart.texts(focus.getWindow().getDecorView()).contains("Room 2"));
    }
}
