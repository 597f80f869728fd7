/*
 * Drives the focus page opened from home's focus button for a freshly logged-in user. The page has
 * two RecyclerViews with the same id, users first and rooms second, switched by a ViewPager, so
 * the tests pick them by index from AppStart.views. With nothing followed, the user follows a
 * recommended user, which the backend records, then opens a recommended room. Otherwise the test
 * first visits room 1002 and follows its owner through the room's follow prompt, so that the
 * owner's row and that room's row open the owner's H5 page and the room.
 */
package com.meltevia.common_library.view.activity.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The focus page from home: the users the user follows and the rooms the user visited lately, each row tapped;
 * with none, the users and rooms recommended.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    @Test
    public void aUserWhoFollowsNoOneFollowsARecommendedUserAndEntersARecommendedRoom() {
        Activity home = AppStart.newUserOnHome("13700137000");
        String me = UserInfoManager.getKeyUserId();
        // Storage and audio permissions let the room open at the end without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.iv_btn_focus).performClick();
        Activity focus = AppStart.openNextStarted();
        View page = focus.getWindow().getDecorView();
        // Index 0 is the users' list; the rooms' list with the same id is index 1.
        RecyclerView users = (RecyclerView) AppStart.views(page, R.id.focus_result_recyclerview_list).get(0);
        AppStart.waitUntil("the recommended users", () -> AppStart.texts(users).contains("Companion Mia"));
        // The empty-follow notice shows alongside the recommendations.
        assertTrue(AppStart.texts(page).contains("您还没有关注任何用户哦"));
        View mia = null;
        // Mia's row is found by its text rather than by its position.
        for (int i = 0; i < users.getChildCount(); i++) {
            if (AppStart.texts(users.getChildAt(i)).contains("Companion Mia")) {
                mia = users.getChildAt(i);
            }
        }
        TextView follow = mia.findViewById(R.id.item_user_add_focus);
        assertEquals("+关注", follow.getText().toString());
        AppStart.tap(follow);
        // The button text switches once the follow request returns, and the backend then records
        // the user following 200001.
        AppStart.waitUntil("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertTrue(AppStart.backend().chat.follows(me, "200001"));

        ((ViewPager) focus.findViewById(R.id.focus_rng_tab_viewPager)).setCurrentItem(1, false);
        // Page 1 of the pager holds the rooms, with its own empty notice and recommendations.
        AppStart.waitUntil("the recommended rooms", () -> AppStart.texts(page).contains("Music hall"));
        assertTrue(AppStart.texts(page).contains("您还没有关注任何房间哦"));
        RecyclerView rooms = (RecyclerView) AppStart.views(page, R.id.focus_result_recyclerview_list).get(1);
        // Tapping the first recommended room's row must open room 3001.
        AppStart.tap(rooms.getChildAt(0).findViewById(R.id.ll_item_room));
        AppStart.waitForRoomScreen("3001");
    }

    @Test
    public void aFollowedUsersRowOpensTheirPageAndARecentRoomsRowEntersIt() throws Exception {
        Activity home = AppStart.newUserOnHome("13700137000");
        String me = UserInfoManager.getKeyUserId();

        // The one-element array is reused by the lambdas below to carry out the latest started
        // intent.
        Intent[] next = {AppStart.tapRoomOnHome(home, 1)};
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup();
        // Polling the backend until the user is in room 1002 makes sure the visit is recorded
        // before the focus page reads the recent rooms.
        AppStart.waitUntil("the room joined", () -> "1002".equals(AppStart.backend().roomOfUser(me)));
        // The room's follow prompt (its timer's task) follows the owner.
        java.lang.reflect.Field prompt = ChatRoomActivity.class.getDeclaredField("followAnchorTask");
        // Running the timer's task at once skips its delay; it leaves a message on the public
        // screen whose follow button is clicked next.
        prompt.setAccessible(true);
        ((TimerTask) prompt.get(room.get())).run();
        AppStart.settle();
        // AppStart.shown finds the follow button inside the message list; clicking it follows
        // 91002, the room's owner.
        AppStart.shown(room.get().findViewById(com.meltevia.chatroom.R.id.chatroom_message_list_lv),
                com.meltevia.chatroom.R.id.chatroom_message_item_add_follow_tv).performClick();
        AppStart.waitUntil("the follow", () -> AppStart.backend().chat.follows(me, "91002"));
        // The room screen is destroyed before home opens the focus page.
        room.destroy();

        home.findViewById(R.id.iv_btn_focus).performClick();
        Activity focus = AppStart.openNextStarted();
        assertTrue(focus instanceof FocusActivity);
        RecyclerView users = (RecyclerView) AppStart.views(focus.getWindow().getDecorView(), R.id.focus_result_recyclerview_list).get(0);
        // The owner is the only user followed, so exactly one row must show.
        AppStart.waitUntil("the followed owner", () -> users.getChildCount() == 1);
        AppStart.tap(users.getChildAt(0).findViewById(R.id.ll_item_user));
        // The owner's row opens an H5 page whose extra_url ends in /h5/MinePage?userId=91002;
        // String.valueOf turns an absent extra into "null" instead of throwing.
        AppStart.waitUntil("the owner's page", () -> {
            next[0] = AppStart.nextStartedActivity();
            return next[0] != null && String.valueOf(next[0].getStringExtra("extra_url")).endsWith("/h5/MinePage?userId=91002");
        });

        ((ViewPager) focus.findViewById(R.id.focus_rng_tab_viewPager)).setCurrentItem(1, false);
        // The visited room is listed among the recent rooms as Room 2.
        AppStart.waitUntil("the recent room", () -> AppStart.texts(focus.getWindow().getDecorView()).contains("Room 2"));
        RecyclerView rooms = (RecyclerView) AppStart.views(focus.getWindow().getDecorView(), R.id.focus_result_recyclerview_list).get(1);
        AppStart.tap(rooms.getChildAt(0).findViewById(R.id.ll_item_room));
        AppStart.waitUntil("the room screen", () -> {
            next[0] = AppStart.nextStartedActivity();
            return next[0] != null && ChatRoomActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        // The recent room's row enters 1002, the room visited earlier.
        assertEquals("1002", next[0].getStringExtra("room_id"));
    }
}
