/*
 * Connects DownLoadApkDialog's annotated fields and click handlers to its layout views, and undoes
 * that connection in unbind. The constructor looks up each view by id, writes it into the dialog's
 * package-private fields, and installs debouncing listeners that forward to clickOKBtn and
 * clickCloseBtn. The two button views are also kept here so unbind can detach their listeners.
 */
package com.meltevia.common_library.view.activity.downloadapk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class DownLoadApkDialog_ViewBinding implements Unbinder {
  private DownLoadApkDialog target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131494645;

  private View view2131494644;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be
   * set.
   */
  @UiThread
  public DownLoadApkDialog_ViewBinding(DownLoadApkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadApkDialog_ViewBinding(final DownLoadApkDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mMsg1 = Utils.findRequiredViewAsType(source, R.id.update_apk_dialog_tilte1, "field 'mMsg1'", TextView.class);
    target.mMsg2 = Utils.findRequiredViewAsType(source, R.id.update_apk_dialog_tilte2, "field 'mMsg2'", TextView.class);
    target.mMsg3 = Utils.findRequiredViewAsType(source, R.id.update_apk_dialog_tilte3, "field 'mMsg3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_apk_btn_update_now, "field 'mBtnOk' and method 'clickOKBtn'");
    target.mBtnOk = Utils.castView(view, R.id.update_apk_btn_update_now, "field 'mBtnOk'", TextView.class);
    view2131494645 = view;
    // The debouncing listener ignores clicks that arrive before its queued re-enable runs on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOKBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_apk_btn_close, "field 'mBtnClose' and method 'clickCloseBtn'");
    target.mBtnClose = Utils.castView(view, R.id.update_apk_btn_close, "field 'mBtnClose'", ImageView.class);
    view2131494644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadApkDialog target = this.target;
    // unbind works once per instance; a second call fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsg1 = null;
    target.mMsg2 = null;
    target.mMsg3 = null;
    target.mBtnOk = null;
    target.mBtnClose = null;

    // Detaching the listeners stops further clicks from reaching the dialog's handlers.
    view2131494645.setOnClickListener(null);
    view2131494645 = null;
    view2131494644.setOnClickListener(null);
    view2131494644 = null;
  }
}
