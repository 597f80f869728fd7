/*
 * Wires the child views of one EnterFrameAdapter row into its ViewHolder's fields and lets go of
 * them again. The constructor finds each field's view by resource id inside the row view. unbind
 * clears the same fields so the holder no longer references those views.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatia.framework.ui.RichTextView;
import com.meltevia.common_library.R;

public class EnterFrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EnterFrameAdapter.ViewHolder target;

  @UiThread
  public EnterFrameAdapter$ViewHolder_ViewBinding(EnterFrameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.focusItemRl = Utils.findRequiredViewAsType(source, R.id.iv_enter_focus, "field 'focusItemRl'", ImageView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHeadIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_enter_effect_name, "field 'nameTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.tv_enter_effect_useful_life, "field 'validityTv'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_enter_content, "field 'tvMark'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterFrameAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusItemRl = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.validityTv = null;
    target.tvMark = null;
  }
}
