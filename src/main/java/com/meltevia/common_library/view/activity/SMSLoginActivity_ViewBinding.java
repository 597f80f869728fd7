/*
 * Binds the eight view fields of SMSLoginActivity by resource ID, using either the window's decor
 * view or a given root view. unbind sets every field back to null and detaches the target, so
 * calling it a second time throws.
 */
package com.meltevia.common_library.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.ImportantButton;
import com.meltevia.common_library.widget.ValidateCodeViewWithIcon;

public class SMSLoginActivity_ViewBinding implements Unbinder {
  private SMSLoginActivity target;

  @UiThread
  public SMSLoginActivity_ViewBinding(SMSLoginActivity target) {
    // The window's decor view serves as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSLoginActivity_ViewBinding(SMSLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is of another type, so a layout change
    // that breaks a binding fails here at startup.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.sms_login_activity_close, "field 'mIvClose'", LinearLayout.class);
    target.mTxChange = Utils.findRequiredViewAsType(source, R.id.sms_login_activity_change, "field 'mTxChange'", TextView.class);
    target.mEtPhoneNo = Utils.findRequiredViewAsType(source, R.id.sms_login_activity_username_edit, "field 'mEtPhoneNo'", EditText.class);
    target.mIvUserNameClear = Utils.findRequiredViewAsType(source, R.id.user_name_clear, "field 'mIvUserNameClear'", ImageView.class);
    target.mValidateView = Utils.findRequiredViewAsType(source, R.id.sms_login_activity_validateView, "field 'mValidateView'", ValidateCodeViewWithIcon.class);
    target.mIbLogin = Utils.findRequiredViewAsType(source, R.id.sms_login_activity_login, "field 'mIbLogin'", ImportantButton.class);
    target.mChxIsAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.sms_login_iv_checkbox, "field 'mChxIsAgreeProtocol'", CheckBox.class);
    target.mAgreeTv = Utils.findRequiredViewAsType(source, R.id.sms_login_tv_agrement, "field 'mAgreeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSLoginActivity target = this.target;
    // The target is cleared before the fields, which is what makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTxChange = null;
    target.mEtPhoneNo = null;
    target.mIvUserNameClear = null;
    target.mValidateView = null;
    target.mIbLogin = null;
    target.mChxIsAgreeProtocol = null;
    target.mAgreeTv = null;
  }
}
