/*
 * Attaches the five views of a personal look row to the fields of PersonalLookAdapter.ViewHolder
 * by looking each one up by id under the row's root view and casting it to the field's type.
 * unbind later detaches them, and it may run only once.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.HeadFrameView;

public class PersonalLookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalLookAdapter.ViewHolder target;

  @UiThread
  public PersonalLookAdapter$ViewHolder_ViewBinding(PersonalLookAdapter.ViewHolder target,
      View source) {
    // Each lookup throws an exception that names the field if source has no view with that id or
    // the view is of another class.
    this.target = target;

    target.focusItemRl = Utils.findRequiredViewAsType(source, R.id.personal_look_list_item_focus_iv, "field 'focusItemRl'", ImageView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.personal_look_list_item_iv, "field 'userHeadIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.personal_look_list_item_name_tv, "field 'nameTv'", TextView.class);
    target.validityTv = Utils.findRequiredViewAsType(source, R.id.personal_look_list_item_validity_tv, "field 'validityTv'", TextView.class);
    target.headDefIv = Utils.findRequiredViewAsType(source, R.id.personal_look_list_item_head_def_iv, "field 'headDefIv'", HeadFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLookAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusItemRl = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.validityTv = null;
    target.headDefIv = null;
  }
}
