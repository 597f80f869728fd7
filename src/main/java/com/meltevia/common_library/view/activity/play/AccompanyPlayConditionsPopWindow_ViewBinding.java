/*
 * Looks up the popup's four views in its inflated layout by ID, casts each one to its field type
 * and assigns it; unbind clears those fields.
 */
package com.meltevia.common_library.view.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.TypeLabelGridLayout;

public class AccompanyPlayConditionsPopWindow_ViewBinding implements Unbinder {
  private AccompanyPlayConditionsPopWindow target;

  @UiThread
  public AccompanyPlayConditionsPopWindow_ViewBinding(AccompanyPlayConditionsPopWindow target,
      View source) {
    this.target = target;

    // Each lookup fails when the ID is absent or the view has another type, and the quoted text
    // names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lglLabel = Utils.findRequiredViewAsType(source, R.id.lgl_label, "field 'lglLabel'", TypeLabelGridLayout.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyPlayConditionsPopWindow target = this.target;
    // Because target is cleared to null first, a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lglLabel = null;
    target.tvReset = null;
    target.tvConfirm = null;
  }
}
