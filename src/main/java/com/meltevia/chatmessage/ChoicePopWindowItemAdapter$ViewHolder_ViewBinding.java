/*
 * Finds the icon view and text view inside one list row and stores them on a
 * ChoicePopWindowItemAdapter.ViewHolder. unbind nulls both fields and throws IllegalStateException
 * on a second call. Both ids must exist in the row layout, or construction throws.
 */
package com.meltevia.chatmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChoicePopWindowItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoicePopWindowItemAdapter.ViewHolder target;

  @UiThread
  public ChoicePopWindowItemAdapter$ViewHolder_ViewBinding(ChoicePopWindowItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.chat_message_pop_window_list_item_iv_title_icon, "field 'titleIcon'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.chat_message_pop_window_list_item_tv_title_content, "field 'titleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePopWindowItemAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first makes any later unbind fail the check above.
    this.target = null;

    target.titleIcon = null;
    target.titleContent = null;
  }
}
