/*
 * Binds ChatRoomManagementDialog's views by id. The constructor stores the menu ListView into the
 * dialog's field and wires the cancel text view to the dialog's cancel through a debouncing click
 * listener, keeping that view so unbind can detach it. unbind clears both references.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomManagementDialog_ViewBinding implements Unbinder {
  private ChatRoomManagementDialog target;

  private View view2131493413;

  @UiThread
  public ChatRoomManagementDialog_ViewBinding(ChatRoomManagementDialog target) {
    // Uses the dialog window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomManagementDialog_ViewBinding(final ChatRoomManagementDialog target, View source) {
    this.target = target;

    View view;
    target.menuListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_management_menu_list_lv, "field 'menuListLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_management_cancel_tv, "method 'cancel'");
    view2131493413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomManagementDialog target = this.target;
    // A second call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuListLv = null;

    view2131493413.setOnClickListener(null);
    view2131493413 = null;
  }
}
