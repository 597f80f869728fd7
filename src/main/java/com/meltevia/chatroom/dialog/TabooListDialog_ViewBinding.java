/*
 * Binds TabooListDialog's ListView and no-data TextView by id, and routes clicks on the close icon
 * through a debounced listener to closeDialog. unbind clears both fields and the listener, and can
 * only be called once.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class TabooListDialog_ViewBinding implements Unbinder {
  private TabooListDialog target;

  /**
   * The close icon, held so unbind can detach the listener that calls closeDialog.
   */
  private View view7f0c029a;

  @UiThread
  public TabooListDialog_ViewBinding(TabooListDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set; init calls
    // bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabooListDialog_ViewBinding(final TabooListDialog target, View source) {
    this.target = target;

    View view;
    target.tabooListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_lv, "field 'tabooListLv'", ListView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.chatroom_taboo_list_no_data_view, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_taboo_list_close_iv, "method 'closeDialog'");
    view7f0c029a = view;
    // Debounced so a burst of taps calls closeDialog, and therefore dismiss, only once.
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
    TabooListDialog target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabooListLv = null;
    target.noDataTv = null;

    // Removing the listener stops the close icon from keeping the dialog reachable through the
    // anonymous class.
    view7f0c029a.setOnClickListener(null);
    view7f0c029a = null;
  }
}
