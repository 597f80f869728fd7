/*
 * Looks up the gift popup's list view by id in the inflated content and assigns it to the popup's
 * field. unbind clears that field. A second unbind call throws.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class GiftPopWindow_ViewBinding implements Unbinder {
  private GiftPopWindow target;

  @UiThread
  public GiftPopWindow_ViewBinding(GiftPopWindow target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or the view is not a
    // ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_popwindow_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPopWindow target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
