/*
 * Connects a ChatRoomMsgTipView to its layout: the constructor stores the tip TextView in the
 * target's field and routes clicks on the container view to clickLl, and unbind releases both
 * references.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomMsgTipView_ViewBinding implements Unbinder {
  private ChatRoomMsgTipView target;

  private View clickLlView;

  @UiThread
  public ChatRoomMsgTipView_ViewBinding(ChatRoomMsgTipView target) {
    // Searches the target view itself for the child views.
    this(target, target);
  }

  @UiThread
  public ChatRoomMsgTipView_ViewBinding(final ChatRoomMsgTipView target, View source) {
    this.target = target;

    View view;
    target.mMsgTipTv = Utils.findRequiredViewAsType(source, R.id.chatroom_msg_tip_tv, "field 'mMsgTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_msg_tip_ll, "method 'clickLl'");
    clickLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMsgTipView target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTipTv = null;

    clickLlView.setOnClickListener(null);
    clickLlView = null;
  }
}
