/*
 * Looks up the password field in the dialog's layout, stores it in mPwdEditText, and clears that
 * field again on unbind. No click listeners are involved, so only the target reference and one
 * field are held.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.PwdEditText;

public class PwdEditTextDialog_ViewBinding implements Unbinder {
  private PwdEditTextDialog target;

  @UiThread
  public PwdEditTextDialog_ViewBinding(PwdEditTextDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdEditTextDialog_ViewBinding(PwdEditTextDialog target, View source) {
    this.target = target;

    target.mPwdEditText = Utils.findRequiredViewAsType(source, R.id.et_pwd_edit_tv, "field 'mPwdEditText'", PwdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdEditTextDialog target = this.target;
    // unbind nulls target before clearing the field, so a second call throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEditText = null;
  }
}
