/*
 * Attaches the upgrade dialog to its layout. Three text views go into the dialog's fields. Two
 * further views, which have no field, get debounced click listeners that call toMyLevel and
 * closeDialog. Those two views are kept in this object only so that unbind can remove their
 * listeners after nulling the fields.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class UserLevelUpgradeDialog_ViewBinding implements Unbinder {
  private UserLevelUpgradeDialog target;

  private View view2131493502;

  private View view2131493503;

  @UiThread
  public UserLevelUpgradeDialog_ViewBinding(UserLevelUpgradeDialog target) {
    // Uses the dialog window's decor view as the search root, so the binding must be made after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLevelUpgradeDialog_ViewBinding(final UserLevelUpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.upgradeTitleTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_dialog_upgrade_title_tv, "field 'upgradeTitleTv'", TextView.class);
    target.levelNameTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_dialog_level_name_tv, "field 'levelNameTv'", TextView.class);
    target.levelNumberTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_daiglog_level_number_tv, "field 'levelNumberTv'", TextView.class);
    // Looked up only for its click; no field of the dialog holds this view.
    view = Utils.findRequiredView(source, R.id.level_upgrade_daiglog_look_my_level_tv, "method 'toMyLevel'");
    view2131493502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.level_upgrade_dialog_close_iv, "method 'closeDialog'");
    view2131493503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLevelUpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw, which marks the binding as spent.
    this.target = null;

    target.upgradeTitleTv = null;
    target.levelNameTv = null;
    target.levelNumberTv = null;

    // Removing the listener drops the view's reference, through the anonymous listener, to the
    // dialog.
    view2131493502.setOnClickListener(null);
    view2131493502 = null;
    view2131493503.setOnClickListener(null);
    view2131493503 = null;
  }
}
