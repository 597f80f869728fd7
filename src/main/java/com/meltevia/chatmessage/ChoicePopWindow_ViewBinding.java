/*
 * Looks up the popup's ListView by id under the inflated content view and stores it in mListView.
 * unbind clears it again and can succeed only once.
 */
package com.meltevia.chatmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChoicePopWindow_ViewBinding implements Unbinder {
  private ChoicePopWindow target;

  @UiThread
  public ChoicePopWindow_ViewBinding(ChoicePopWindow target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView, before initData can use it.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.choice_pop_window_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePopWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mListView = null;
  }
}
