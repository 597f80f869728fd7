/*
 * Binds nine views of the red-packet dialog into fields of the dialog by resource id, and clears
 * them again when unbind runs. The one-argument constructor uses the dialog window's decor view as
 * the root for the lookups. The two-argument constructor finds each view with
 * Utils.findRequiredViewAsType, which throws when an id is absent or the view has a different
 * type. The instance keeps its target so that unbind can null the same fields. unbind may run only
 * once.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSendRedPacketDialog_ViewBinding implements Unbinder {

    /**
     * The dialog whose fields are filled; it is set to null by unbind, and that null is how a
     * second unbind is detected.
     */
    private ChatRoomSendRedPacketDialog target;
    @UiThread
    public ChatRoomSendRedPacketDialog_ViewBinding(ChatRoomSendRedPacketDialog target) {
        // The lookups search the decor view, so the dialog's content view has to be set already or
        // every required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatRoomSendRedPacketDialog_ViewBinding(ChatRoomSendRedPacketDialog target, View source) {
        this.target = target;
        // The quoted text names the field in the exception message if the id cannot be found or
        // the view cannot be cast to the given class.
        target.mSendRedPacketDailogBackBtn = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_title_back, "field 'mSendRedPacketDailogBackBtn'", LinearLayout.class);
        target.mSendRedPacketDailogRedPacketNum = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_et_num, "field 'mSendRedPacketDailogRedPacketNum'", EditText.class);
        target.mSendRedPacketDailogRedPacketNumTipNothingOrMax = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_num_tip_nothing_max, "field 'mSendRedPacketDailogRedPacketNumTipNothingOrMax'", TextView.class);
        target.mSendRedPacketDailogRedPacketTotalMoney = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_et_total_money, "field 'mSendRedPacketDailogRedPacketTotalMoney'", EditText.class);
        target.mSendRedPacketDailogRedPacketMyGold = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_my_gold, "field 'mSendRedPacketDailogRedPacketMyGold'", TextView.class);
        target.mSendRedPacketDailogRedPacketNotEnoughMoneyTip = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_not_enough_money_tip, "field 'mSendRedPacketDailogRedPacketNotEnoughMoneyTip'", TextView.class);
        target.mSendRedPacketDailogSendNow = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_send_btn, "field 'mSendRedPacketDailogSendNow'", TextView.class);
        target.mSendRedPacketDailogRlTimeChoice = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_rl_time_choice, "field 'mSendRedPacketDailogRlTimeChoice'", RelativeLayout.class);
        target.mSendRedPacketDailogTvSendTime = Utils.findRequiredViewAsType(source, R.id.chat_room_send_red_packet_tv_send_time, "field 'mSendRedPacketDailogTvSendTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the field before nulling views, so any later
        // call sees null and throws IllegalStateException.
        ChatRoomSendRedPacketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference means the dialog no longer holds views from the bound
        // layout once unbind has run.
        target.mSendRedPacketDailogBackBtn = null;
        target.mSendRedPacketDailogRedPacketNum = null;
        target.mSendRedPacketDailogRedPacketNumTipNothingOrMax = null;
        target.mSendRedPacketDailogRedPacketTotalMoney = null;
        target.mSendRedPacketDailogRedPacketMyGold = null;
        target.mSendRedPacketDailogRedPacketNotEnoughMoneyTip = null;
        target.mSendRedPacketDailogSendNow = null;
        target.mSendRedPacketDailogRlTimeChoice = null;
        target.mSendRedPacketDailogTvSendTime = null;
    }
}
