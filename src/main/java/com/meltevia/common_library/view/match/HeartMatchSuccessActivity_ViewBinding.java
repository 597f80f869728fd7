/*
 * Binds the two avatar ImageViews of HeartMatchSuccessActivity to the inflated layout and clears
 * them in unbind; it sets no listeners.
 */
package com.meltevia.common_library.view.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class HeartMatchSuccessActivity_ViewBinding implements Unbinder {
  private HeartMatchSuccessActivity target;

  @UiThread
  public HeartMatchSuccessActivity_ViewBinding(HeartMatchSuccessActivity target) {
    // The decor view serves as the root for the id lookups, and each required view must exist with
    // the expected type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartMatchSuccessActivity_ViewBinding(HeartMatchSuccessActivity target, View source) {
    this.target = target;

    target.ivMatchHead = Utils.findRequiredViewAsType(source, R.id.iv_match_head, "field 'ivMatchHead'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartMatchSuccessActivity target = this.target;
    // Calling unbind twice throws instead of silently clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMatchHead = null;
    target.ivUserHead = null;
  }
}
