/*
 * Wires a list row's child views into the eleven fields of the adapter's ViewHolder and clears
 * them again on request. The constructor finds each view by its resource id inside the row's root
 * view and casts it to the field's type. unbind then nulls the same fields so the holder no longer
 * keeps those views reachable. The constructor runs once per holder, and unbind may succeed at
 * most once after it.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.AutoWrapLineLayout;

public class ChatRoomPublicScreenMessageItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is kept only so unbind can reach it, and it is set to null once
     * unbinding has happened, which is how a repeated unbind is detected.
     */
    private ChatRoomPublicScreenMessageItemAdapter.ViewHolder target;

    @UiThread
    public ChatRoomPublicScreenMessageItemAdapter$ViewHolder_ViewBinding(ChatRoomPublicScreenMessageItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view check. A missing id, or a view of another
        // class, throws at bind time with the quoted field description in the message, rather than
        // leaving a null field to fail later.
        target.chatMessageItemFollowInfoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_follow_info_rl, "field 'chatMessageItemFollowInfoRl'", RelativeLayout.class);
        target.chatMessageItemFollowUserHeadIv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_follow_user_head_iv, "field 'chatMessageItemFollowUserHeadIv'", ImageView.class);
        target.chatMessageItemFollowUserNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_follow_user_name_tv, "field 'chatMessageItemFollowUserNameTv'", TextView.class);
        target.chatMessageItemAddFollowTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_add_follow_tv, "field 'chatMessageItemAddFollowTv'", TextView.class);
        target.chatMessageItemFollowedTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_followd_tv, "field 'chatMessageItemFollowedTv'", TextView.class);
        target.chatMessageItemMsgContentTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_content_tv, "field 'chatMessageItemMsgContentTv'", TextView.class);
        target.chatMessageItemRoleIv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_role_iv, "field 'chatMessageItemRoleIv'", ImageView.class);
        target.chatMessageItemLevelTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_level_tv, "field 'chatMessageItemLevelTv'", TextView.class);
        target.chatMessageItemTitleRl = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_title_rl, "field 'chatMessageItemTitleRl'", RelativeLayout.class);
        target.chatMessageItemTitleAw = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_title_aw, "field 'chatMessageItemTitleAw'", AutoWrapLineLayout.class);
        target.chatMessageItemUserTv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_item_msg_user_tv, "field 'chatMessageItemUserTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatRoomPublicScreenMessageItemAdapter.ViewHolder target = this.target;
        // The target is copied to a local and the field is cleared before the views are nulled. A
        // second call therefore finds null and throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatMessageItemFollowInfoRl = null;
        target.chatMessageItemFollowUserHeadIv = null;
        target.chatMessageItemFollowUserNameTv = null;
        target.chatMessageItemAddFollowTv = null;
        target.chatMessageItemFollowedTv = null;
        target.chatMessageItemMsgContentTv = null;
        target.chatMessageItemRoleIv = null;
        target.chatMessageItemLevelTv = null;
        target.chatMessageItemTitleRl = null;
        target.chatMessageItemTitleAw = null;
        target.chatMessageItemUserTv = null;
    }
}
