/*
 * Looks up the view with id chatroom_more_menu_list_gv in the dialog window's decor view, or in a
 * given source view, and assigns it to moreMenuListGv as a GridView. unbind clears that field and
 * the stored target.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomMoreDialog_ViewBinding implements Unbinder {
  private ChatRoomMoreDialog target;

  @UiThread
  public ChatRoomMoreDialog_ViewBinding(ChatRoomMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomMoreDialog_ViewBinding(ChatRoomMoreDialog target, View source) {
    this.target = target;

    target.moreMenuListGv = Utils.findRequiredViewAsType(source, R.id.chatroom_more_menu_list_gv, "field 'moreMenuListGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMoreDialog target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreMenuListGv = null;
  }
}
