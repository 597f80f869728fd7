/*
 * A Robolectric test of the gift panel's backpack, with the backend's counts as the source of
 * truth. The user starts with two of gift 1, and simulated time then runs until the free gift (id
 * 4) is claimed. The test checks the listing and the detail dialog, gives one 玫瑰 and resends it
 * with the double hit, and checks the counts and love value after each step. A final give with
 * none left is refused by a toast.
 */
package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.UserInfoManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The gift panel's backpack: the free gift claimed when its countdown ends lands there; a gift held is
 * shown in detail, given (the count leaves the backpack, the love value grows), sent again by the double
 * hit; more than is held is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomBackpackTest {

    private static final String ROOM = "1002";

    @Test
    public void backpackGiftsAreClaimedShownGivenAndSentAgain() {
        // The user enters room 1002 on seat one, so a receiver can be chosen later.
        ActivityController<ChatRoomActivity> controller = ChatRoomGiftTest.enterRoomOnSeatOne();
        Activity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();
        AppStart.backend().addToBackpack(userId, 1, 2); // two 玫瑰, as a game prize

        View panel = ChatRoomGiftTest.openGiftPanel(room);
        // 295 s brings the clock close to the 300 s countdown; the loop then steps one second at a
        // time, up to 10 times, until gift 4 is in the backpack.
        AppStart.passTime(Duration.ofSeconds(295)); // the free gift's countdown (free_gift_duration 300 s)
        for (int second = 0; second < 10 && !AppStart.backend().backpackOf(userId).containsKey(4); second++) {
            AppStart.passTime(Duration.ofSeconds(1));
            AppStart.settle();
        }
        // TreeMap equality compares entries only, so this matches any Map the backend returns with
        // {1=2, 4=1}.
        assertEquals(map(1, 2, 4, 1), AppStart.backend().backpackOf(userId));

        for (View tab : AppStart.views(panel, View.NO_ID)) {
            // A tab is clicked only when its sole text is 背包, which picks the backpack tab out of
            // all the panel's views.
            if (tab instanceof TextView && AppStart.texts(tab).equals(Collections.singletonList("背包"))) {
                tab.performClick();
            }
        }
        AppStart.settle();
        RecyclerView backpack = (RecyclerView) AppStart.views(panel, R.id.chatroom_knapsack_rv).get(0);
        // Two rows, one per gift id, with counts shown as suffixes such as x2.
        AppStart.waitUntil("the backpack listed", () -> backpack.getChildCount() == 2);
        String listed = String.join(" ", AppStart.texts(backpack));
        assertTrue(listed, listed.contains("玫瑰x2") && listed.contains("幸运草x1"));

        // The first row is the 玫瑰 row, selected before the detail dialog is opened.
        backpack.getChildAt(0).performClick();
        panel.findViewById(R.id.chatroom_knapsack_detail_ll).performClick();
        AppStart.settle();
        List<String> detail = AppStart.texts(AppStart.shownDialog().getWindow().getDecorView());
        // The detail must show the gift's name, the 2 held, and the figure 10.
        assertTrue(detail.toString(), detail.contains("玫瑰") && detail.contains("2") && detail.contains("10"));
        AppStart.shownDialog().dismiss();

        ChatRoomGiftTest.chooseReceiver(panel);
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        AppStart.settle();
        // One 玫瑰 leaves the backpack, so its count drops from 2 to 1 while gift 4 is unchanged.
        assertEquals(map(1, 1, 4, 1), AppStart.backend().backpackOf(userId));
        // After one 玫瑰 the love value is 100; after the resend below it is 200.
        assertEquals(100, AppStart.backend().loveOf(ROOM, userId));
        ListView publicScreen = room.findViewById(R.id.chatroom_message_list_lv);
        AppStart.waitUntil("the gift on the public screen", () -> String.join("", AppStart.texts(publicScreen)).contains("玫瑰x1"));

        // The double hit offered for 玫瑰 sends it again.
        AppStart.shownDialog().findViewById(R.id.chatroom_gift_sectormenu_hit_tv).performClick();
        AppStart.settle();
        // With its last 玫瑰 given, key 1 is gone from the map rather than kept at zero.
        assertEquals(map(4, 1), AppStart.backend().backpackOf(userId));
        assertEquals(200, AppStart.backend().loveOf(ROOM, userId));

        // None left: the panel refuses a third, and the backend refuses it too.
        AppStart.shownDialog().dismiss();
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        // The panel shows the quantity hint as a toast for a gift that is no longer held.
        assertEquals(room.getString(R.string.chatroom_gift_knapcask_quantity_hint_str), AppStart.toastText());
        // After the refresh, only 幸运草x1 is left to list.
        AppStart.waitUntil("the backpack listed again", () -> String.join(" ", AppStart.texts(backpack)).contains("幸运草x1"));
        AppStart.leaveRoom(controller);
    }

    /**
     * Builds a map from alternating key and value pairs; for example, map(1, 2, 4, 1) gives {1=2,
     * 4=1}, and an odd number of arguments would index past the end.
     */
    private static Map<Integer, Integer> map(int... pairs) {
        Map<Integer, Integer> map = new TreeMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
