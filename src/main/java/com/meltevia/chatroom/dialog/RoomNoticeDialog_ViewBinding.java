/*
 * Binds RoomNoticeDialog's content TextView by id and releases it once in unbind; there are no
 * click handlers to detach.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class RoomNoticeDialog_ViewBinding implements Unbinder {
  private RoomNoticeDialog target;

  @UiThread
  public RoomNoticeDialog_ViewBinding(RoomNoticeDialog target) {
    // The one-argument form searches the window's decor view, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomNoticeDialog_ViewBinding(RoomNoticeDialog target, View source) {
    this.target = target;

    target.noticeContentTv = Utils.findRequiredViewAsType(source, R.id.room_notice_dialog_content_tv, "field 'noticeContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNoticeDialog target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeContentTv = null;
  }
}
