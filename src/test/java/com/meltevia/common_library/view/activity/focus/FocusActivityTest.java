package com.meltevia.common_library.view.activity.focus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The focus page from home: the rooms the user visited lately. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FocusActivityTest {

    @Test
    public void aVisitedRoomIsListedAmongTheRecentRooms() {
        AppStart.freshInstall();
        AppStart.runSplash();
        Activity home = AppStart.openNextStarted();
        home.findViewById(R.id.home_group_button3).performClick();
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        AppStart.openNextStarted();
        AppStart.logInBySms(AppStart.openNextStarted(), "13700137000");

        home.findViewById(R.id.home_group_button1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RecyclerView rooms = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_list);
        AppStart.waitUntil("the rooms", () -> rooms.getChildCount() > 1);
        rooms.getChildAt(1).findViewById(R.id.iv_icon).performClick();
        Intent[] next = new Intent[1];
        AppStart.waitUntil("the room screen", () -> {
            next[0] = AppStart.nextStartedActivity();
            return next[0] != null && ChatRoomActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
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
