/*
 * Finds the content container inside the bottom bar by id and writes it into the target's
 * contentLl field; unbind clears that field. A second unbind on the same binding throws, because
 * the target reference has already been cleared.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomBottomBarView_ViewBinding implements Unbinder {
  private ChatRoomBottomBarView target;

  @UiThread
  public ChatRoomBottomBarView_ViewBinding(ChatRoomBottomBarView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomBottomBarView_ViewBinding(ChatRoomBottomBarView target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a LinearLayout.
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomBottomBarView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLl = null;
  }
}
