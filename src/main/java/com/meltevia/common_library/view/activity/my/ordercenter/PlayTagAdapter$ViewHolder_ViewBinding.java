/*
 * Looks up the label TextView of one PlayTagAdapter chip by id and stores it in that chip's
 * ViewHolder; unbind nulls it and throws if called twice.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlayTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayTagAdapter.ViewHolder target;

  @UiThread
  public PlayTagAdapter$ViewHolder_ViewBinding(PlayTagAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails if the chip layout lacks that id or the view found is not a TextView.
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.play_eval_label_tv, "field 'labelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTv = null;
  }
}
