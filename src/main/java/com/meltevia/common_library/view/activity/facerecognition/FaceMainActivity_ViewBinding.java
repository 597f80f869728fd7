/*
 * Binds the six view fields of FaceMainActivity: the constructors look up each id in a root view
 * and assign it with its type, and unbind clears those fields again.
 */
package com.meltevia.common_library.view.activity.facerecognition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class FaceMainActivity_ViewBinding implements Unbinder {
  private FaceMainActivity target;

  @UiThread
  public FaceMainActivity_ViewBinding(FaceMainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceMainActivity_ViewBinding(FaceMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or a wrong view type, and the quoted field name
    // appears in that error.
    target.ll_back_btn = Utils.findRequiredViewAsType(source, R.id.face_main_ll_back_btn, "field 'll_back_btn'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card_no = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'et_card_no'", EditText.class);
    target.iv_clean_name = Utils.findRequiredViewAsType(source, R.id.iv_clean_name, "field 'iv_clean_name'", ImageView.class);
    target.iv_clean_card_no = Utils.findRequiredViewAsType(source, R.id.iv_clean_card_no, "field 'iv_clean_card_no'", ImageView.class);
    target.btn_import = Utils.findRequiredViewAsType(source, R.id.btn_import, "field 'btn_import'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceMainActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back_btn = null;
    target.et_name = null;
    target.et_card_no = null;
    target.iv_clean_name = null;
    target.iv_clean_card_no = null;
    target.btn_import = null;
  }
}
