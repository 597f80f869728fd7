/*
 * Generated binding that finds the popup's list view in the inflated layout and assigns it to the
 * popup's field. unbind clears that field and the stored target, and a second unbind throws
 * because the target is already null.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class ChoiceSendTimePopWindow_ViewBinding implements Unbinder {
  private ChoiceSendTimePopWindow target;

  @UiThread
  public ChoiceSendTimePopWindow_ViewBinding(ChoiceSendTimePopWindow target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.choice_send_time_pop_window_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceSendTimePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
