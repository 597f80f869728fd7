/*
 * Binds the tip-off dialog's list view into mListView. It searches the given root view, or the
 * dialog window's decor view when the one-argument constructor is used. unbind clears the field
 * and throws if called twice.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomUserTipOffUserPullBlackDialog_ViewBinding implements Unbinder {
  private ChatRoomUserTipOffUserPullBlackDialog target;

  @UiThread
  public ChatRoomUserTipOffUserPullBlackDialog_ViewBinding(
      ChatRoomUserTipOffUserPullBlackDialog target) {
    // The decor view holds the whole dialog window, so any view set as content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomUserTipOffUserPullBlackDialog_ViewBinding(
      ChatRoomUserTipOffUserPullBlackDialog target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.chatroom_user_tipoff_user_pullblack_window_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomUserTipOffUserPullBlackDialog target = this.target;
    // Throws on a repeated unbind because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
