package com.meltevia.chatroom.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.UserInfoManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Red packets in the voice room: a user sends one from the more menu, it shows on the room, and grabbing it pays a share. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRedPacketTest {

    @Test
    public void aRedPacketSentShowsOnTheRoomAndGrabbingItPaysAShare() {
        ActivityController<ChatRoomActivity> controller = AppStart.openRoom(AppStart.tapRoomOnHome(AppStart.newUserOnHome("13700137000"), 1));
        Activity room = controller.get();
        String userId = UserInfoManager.getKeyUserId();
        View packetIcon = room.findViewById(R.id.chatroom_ll_redpacket);
        assertEquals(View.GONE, packetIcon.getVisibility());

        // (The dialogs' views are looked up by the ids their generated view bindings use.)
        // More → 发红包: 2 packets of 10 gold in all, to open at once.
        AppStart.tapMoreMenu(room, "发红包");
        Dialog send = AppStart.shownDialog();
        TextView balance = send.findViewById(R.id.chat_room_send_red_packet_my_gold);
        AppStart.waitUntil("the balance", () -> "金币余额：100".equals(balance.getText().toString()));
        ((EditText) send.findViewById(R.id.chat_room_send_red_packet_et_num)).setText("2");
        ((EditText) send.findViewById(R.id.chat_room_send_red_packet_et_total_money)).setText("10");
        send.findViewById(R.id.chat_room_send_red_packet_send_btn).performClick();
        AppStart.waitUntil("the red packet on the room", () -> packetIcon.getVisibility() == View.VISIBLE);
        assertEquals(90, AppStart.backend().goldOf(userId));

        // Tap the packet, open it: a share of 5 gold, shown with the record.
        room.findViewById(R.id.chatroom_redpacket_iv).performClick();
        AppStart.settle(); // lets ButterKnife's click debounce reset before the next tap
        AppStart.shownDialog().findViewById(com.meltevia.common_library.R.id.red_packet_dialog_iv_open).performClick();
        AppStart.waitUntil("the amount grabbed", () -> {
            Dialog shown = AppStart.shownDialog();
            View amount = shown == null ? null : shown.findViewById(com.meltevia.common_library.R.id.red_packet_dialog_list_tv_you_get_money);
            return amount != null && "5".equals(((TextView) amount).getText().toString());
        });
        AppStart.settle();
        java.util.List<String> shown = AppStart.texts(AppStart.shownDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("抢到 User7000 的红包") && shown.contains("5金币"));
        assertEquals(95, AppStart.backend().goldOf(userId));
        assertEquals(View.GONE, packetIcon.getVisibility());
        controller.destroy();
    }
}
