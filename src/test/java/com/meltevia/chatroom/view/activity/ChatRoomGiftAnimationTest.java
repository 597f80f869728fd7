package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.dialog.ChatRoomSectorDialog;
import com.meltevia.common_library.util.UserInfoManager;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The room's overlays play when their IM commands arrive from others in the room: the entry notice
 * (110027) and a small gift banner on either lane (200001); a special gift's effect and a dear gift's marquee when
 * given from the gift panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftAnimationTest {

    private static final String ROOM = "1002";
    private static final String OTHER = "{\"userId\":\"100000099\",\"nickname\":\"Visitor\",\"headImageIcon\":\"\"}";

    @Test
    public void entryAndGiftAnimationsPlayWhenTheirCommandsArrive() {
        ActivityController<ChatRoomActivity> controller = ChatRoomMoreMenuTest.enterRoomOnTheHostSeat();
        Activity room = controller.get();

        publish("110027", OTHER);
        View entry = room.findViewById(R.id.chatroom_approach_ll);
        AppStart.waitUntil("the entry notice", () -> entry.getVisibility() == View.VISIBLE
                && AppStart.texts(entry).contains("欢迎 Visitor 进入房间"));

        publish("200001", banner("{\"giftId\":\"2\",\"giftName\":\"棒棒糖\",\"giftType\":\"giftType_02\",\"isBanner\":\"0\","
                + "\"bannerDuration\":\"2\"}"));
        AppStart.waitUntil("a small gift banner", () -> {
            String shown = AppStart.texts(room.findViewById(R.id.chatroom_banner0)) + "" + AppStart.texts(room.findViewById(R.id.chatroom_banner1));
            return shown.contains("Visitor") && shown.contains("Owner");
        });

        // The special gift and the castle (its banner tier runs the marquee), given from the gift panel to oneself.
        AppStart.backend().setGold(UserInfoManager.getKeyUserId(), 570);
        View panel = ChatRoomGiftTest.openGiftPanel(room);
        ChatRoomGiftTest.chooseGift(panel, 4); // 火箭, 50 gold, giftType_03
        ChatRoomGiftTest.chooseReceiver(panel);
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        AppStart.settle();
        assertFalse(AppStart.shownDialog() instanceof ChatRoomSectorDialog); // no double hit for a special gift
        View special = room.findViewById(R.id.chatroom_specialeffect_rl);
        AppStart.waitUntil("the special gift", () -> special.getVisibility() == View.VISIBLE);

        ChatRoomGiftTest.chooseGift(panel, 2); // 城堡, 520 gold
        panel.findViewById(R.id.chatroom_gift_give).performClick();
        AppStart.settle();
        View top = room.findViewById(R.id.chatroom_gift_top_banner_rl);
        AppStart.waitUntil("the marquee", () -> String.join("", AppStart.texts(top)).contains("User7000 送给 User7000 城堡 x1"));
        AppStart.passTime(Duration.ofSeconds(2)); // the special gift's animation (1 s) ends
        assertEquals(View.GONE, special.getVisibility());
        AppStart.leaveRoom(controller);
    }

    /** A gift banner: the visitor gives one of the gift to "Owner". */
    private static String banner(String gift) {
        JSONObject banner = new JSONObject();
        banner.put("gift", JSON.parseObject(gift));
        banner.put("user", JSON.parseArray("[{\"userId\":\"100000098\",\"nickname\":\"Owner\"}]"));
        banner.put("amount", 1);
        banner.put("createUser", JSON.parseObject(OTHER));
        banner.put("roomId", ROOM);
        return banner.toJSONString();
    }

    /** Another user's app sends a command to the room's chat room. */
    private static void publish(String name, String data) {
        RongIMClient.getInstance().publishChatRoomMessage("100000099", ROOM, CommandMessage.obtain(name, data));
    }
}
