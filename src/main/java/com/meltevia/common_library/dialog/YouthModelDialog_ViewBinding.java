/*
 * Binds the youth mode dialog's two buttons and two text views into its fields, and routes button
 * taps to clickOKBtn and clickCloseBtn. Each button is found once and used for both its field and
 * its listener. It is also kept here so that unbind can detach the listener. unbind nulls all four
 * fields and both listeners, and a second call throws.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class YouthModelDialog_ViewBinding implements Unbinder {
  private YouthModelDialog target;

  private View view2131493531;

  private View view2131494529;

  @UiThread
  public YouthModelDialog_ViewBinding(YouthModelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouthModelDialog_ViewBinding(final YouthModelDialog target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, binding fails with a message naming mBtnOk and clickOKBtn,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ll_btn_open_youth_model, "field 'mBtnOk' and method 'clickOKBtn'");
    // castView fails unless the view is a LinearLayout, which matches the declared field type.
    target.mBtnOk = Utils.castView(view, R.id.ll_btn_open_youth_model, "field 'mBtnOk'", LinearLayout.class);
    view2131493531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOKBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_i_know, "field 'mBtnClose' and method 'clickCloseBtn'");
    target.mBtnClose = Utils.castView(view, R.id.tv_btn_i_know, "field 'mBtnClose'", TextView.class);
    view2131494529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
    // The text views need no listener, so they are neither cast from a shared lookup nor stored in
    // this object.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_youth_model_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_youth_model_content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouthModelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;
    target.mBtnClose = null;
    target.mTitleTv = null;
    target.mContentTv = null;

    view2131493531.setOnClickListener(null);
    view2131493531 = null;
    view2131494529.setOnClickListener(null);
    view2131494529 = null;
  }
}
