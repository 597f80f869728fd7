/*
 * Binds a ChatRoomWheatPositionView to its child views. The constructor looks up each required
 * child under a source root and stores it in the target's fields. It also attaches click and
 * long-click handlers to the host area, and unbind reverses all of this. The binding holds the
 * target and the host view so unbind can clear both. Unbind may run only once, and the target's
 * fields are usable only between construction and unbind.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatia.applibrary.widget.MyGridView;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.widget.HeadFrameView;

public class ChatRoomWheatPositionView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private ChatRoomWheatPositionView target;

  /**
   * Kept only so unbind can detach the listeners set on the host area.
   */
  private View hostRlView;

  /**
   * Uses the target itself as the lookup root, so its children must already be present before this
   * runs.
   */
  @UiThread
  public ChatRoomWheatPositionView_ViewBinding(ChatRoomWheatPositionView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomWheatPositionView_ViewBinding(final ChatRoomWheatPositionView target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent under source
    // or the view is not of the given class. A layout missing any of these ids therefore cannot be
    // bound.
    target.hostUserInfoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_user_info_rl, "field 'hostUserInfoRl'", RelativeLayout.class);
    target.chatroomWheatPositionAnchorHeadRv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_head_rv, "field 'chatroomWheatPositionAnchorHeadRv'", RippleImageView.class);
    target.headFrameView = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_hfv, "field 'headFrameView'", HeadFrameView.class);
    target.chatroomWheatPositionAnchorHeadCWV = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_head_cwv, "field 'chatroomWheatPositionAnchorHeadCWV'", CommWaveView.class);
    target.chatroomWheatPositionAnchorCrownIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_crown_iv, "field 'chatroomWheatPositionAnchorCrownIv'", ImageView.class);
    target.chatroomWheatPositionAnchorLoveLl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_host_love_ll, "field 'chatroomWheatPositionAnchorLoveLl'", LinearLayout.class);
    target.chatroomWheatPositionAnchorHeadTvLoveValue = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_host_tv_love_value, "field 'chatroomWheatPositionAnchorHeadTvLoveValue'", TextView.class);
    target.chatroomWheatPositionAnchorNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_name_tv, "field 'chatroomWheatPositionAnchorNameTv'", TextView.class);
    target.chatRoomWheatPositionUserListGv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_user_list_gv, "field 'chatRoomWheatPositionUserListGv'", MyGridView.class);
    target.hostLockInfoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_lock_info_rl, "field 'hostLockInfoRl'", RelativeLayout.class);
    target.hostLockImageIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_lock_iv, "field 'hostLockImageIv'", ImageView.class);
    target.ancnorUnSpeeckIv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_unspeeck_iv, "field 'ancnorUnSpeeckIv'", ImageView.class);
    target.ancnorUnSpeeck2Iv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_unspeeck2_iv, "field 'ancnorUnSpeeck2Iv'", ImageView.class);
    target.hostLockTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_ancnor_lock_title_tv, "field 'hostLockTitleTv'", TextView.class);
    // One view carries both handlers, and the description string names both methods for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.chatroom_wheat_postion_host_rl, "method 'hostRl' and method 'longHostRl'");
    hostRlView = view;
    // The debouncing listener drops rapid repeated clicks before they reach the host handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hostRl();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows; returning false lets normal
        // click handling run as well.
        return target.longHostRl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomWheatPositionView target = this.target;
    // Clearing target before the fields makes a second unbind call fail here rather than null out
    // an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostUserInfoRl = null;
    target.chatroomWheatPositionAnchorHeadRv = null;
    target.headFrameView = null;
    target.chatroomWheatPositionAnchorHeadCWV = null;
    target.chatroomWheatPositionAnchorCrownIv = null;
    target.chatroomWheatPositionAnchorLoveLl = null;
    target.chatroomWheatPositionAnchorHeadTvLoveValue = null;
    target.chatroomWheatPositionAnchorNameTv = null;
    target.chatRoomWheatPositionUserListGv = null;
    target.hostLockInfoRl = null;
    target.hostLockImageIv = null;
    target.ancnorUnSpeeckIv = null;
    target.ancnorUnSpeeck2Iv = null;
    target.hostLockTitleTv = null;

    // The anonymous listeners capture target, so they are removed to keep the host view from
    // holding it after unbind.
    hostRlView.setOnClickListener(null);
    hostRlView.setOnLongClickListener(null);
    hostRlView = null;
  }
}
