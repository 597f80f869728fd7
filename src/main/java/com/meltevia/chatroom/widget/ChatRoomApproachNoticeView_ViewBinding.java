/*
 * Connects ChatRoomApproachNoticeView's six annotated fields to views found by id, using the
 * ButterKnife pattern behind ButterKnife.bind(target, source). The constructor looks up each view
 * in source and assigns it to the target's field, and unbind sets those fields back to null.
 * unbind may be called only once per binding.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatia.framework.ui.RichTextView;
import com.meltevia.chatroom.R;

public class ChatRoomApproachNoticeView_ViewBinding implements Unbinder {
    private ChatRoomApproachNoticeView target;

    @UiThread
    public ChatRoomApproachNoticeView_ViewBinding(ChatRoomApproachNoticeView target) {
        // Uses the target itself as the place to search for the views.
        this(target, target);
    }

    @UiThread
    public ChatRoomApproachNoticeView_ViewBinding(ChatRoomApproachNoticeView target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the field when the id is missing or the view
        // has the wrong type, so the layout must contain all six ids.
        target.mApproachLevelTv = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_level_tv, "field 'mApproachLevelTv'", TextView.class);
        target.mApproachNickNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_nickname_tv, "field 'mApproachNickNameTv'", TextView.class);
        target.mApproachLevelIconRl = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_level_icon_rl, "field 'mApproachLevelIconRl'", RelativeLayout.class);
        target.mApproachLevelNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_level_num_tv, "field 'mApproachLevelNumTv'", TextView.class);
        target.mApproachRTV = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_notice_rtv, "field 'mApproachRTV'", RichTextView.class);
        target.mApproachUserIv = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_notice_user_iv, "field 'mApproachUserIv'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomApproachNoticeView target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mApproachLevelTv = null;
        target.mApproachNickNameTv = null;
        target.mApproachLevelIconRl = null;
        target.mApproachLevelNumTv = null;
        target.mApproachRTV = null;
        target.mApproachUserIv = null;
    }
}
