/*
 * Connects each view field of the list-item holder to its view in an inflated row, looked up by
 * resource id, and later clears those references. The constructor fills every field at once from
 * the `source` view. `unbind` may run only once. After it runs, the holder no longer points at any
 * view of the row.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomUserListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until `unbind`; a null value marks the bindings as already cleared.
     */
    private ChatRoomUserListItemAdapter.ViewHolder target;

    @UiThread
    public ChatRoomUserListItemAdapter$ViewHolder_ViewBinding(ChatRoomUserListItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` fails when the id is absent under `source` or the view has
        // another type, and the quoted field name is only used in that error message.
        target.userIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_icon_iv, "field 'userIconIv'", ImageView.class);
        target.userTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_title_tv, "field 'userTitleTv'", TextView.class);
        target.userSexIv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_sex_iv, "field 'userSexIv'", ImageView.class);
        target.userLevelIconRl = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_level_icon_rl, "field 'userLevelIconRl'", RelativeLayout.class);
        target.userAgeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_age_tv, "field 'userAgeTv'", TextView.class);
        target.userRoleIv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_identity_iv, "field 'userRoleIv'", ImageView.class);
        target.userLevelNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_level_num_tv, "field 'userLevelNumTv'", TextView.class);
        target.userRoleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_identity_tv, "field 'userRoleTv'", TextView.class);
        target.mSexAgeLl = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_sex_age_ll, "field 'mSexAgeLl'", LinearLayout.class);
        target.mOnlySexRl = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_only_sex_rl, "field 'mOnlySexRl'", RelativeLayout.class);
        target.mOnlySexIv = Utils.findRequiredViewAsType(source, R.id.chatroom_online_user_list_only_sex_iv, "field 'mOnlySexIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomUserListItemAdapter.ViewHolder target = this.target;
        // A second `unbind` throws instead of quietly doing nothing, so double release shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, so after this call neither object keeps the
        // row's views reachable through it.
        this.target = null;

        target.userIconIv = null;
        target.userTitleTv = null;
        target.userSexIv = null;
        target.userLevelIconRl = null;
        target.userAgeTv = null;
        target.userRoleIv = null;
        target.userLevelNumTv = null;
        target.userRoleTv = null;
        target.mSexAgeLl = null;
        target.mOnlySexRl = null;
        target.mOnlySexIv = null;
    }
}
