/*
 * Fills the four view fields of one ChatFrameAdapter row holder from the row's root view, casting
 * each to its widget type. unbind clears them again and throws if it is called twice.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class ChatFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatFrameAdapter.ViewHolder target;

  @UiThread
  public ChatFrameAdapter$ViewHolder_ViewBinding(ChatFrameAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image view goes into focusItemRl, whose background the adapter switches to mark the
    // selected row. A missing or mistyped id throws here.
    target.focusItemRl = Utils.findRequiredViewAsType(source, R.id.chat_frame_item_focus_iv, "field 'focusItemRl'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.chat_frame_item_name_tv, "field 'nameTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.chat_frame_item_validity_tv, "field 'validityTv'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_chat_frame_mark, "field 'tvMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFrameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.focusItemRl = null;
    target.nameTv = null;
    target.validityTv = null;
    target.tvMark = null;
  }
}
