/*
 * Connects a ReceiveRedPacketListViewHolder to its layout. The constructor finds five views by id,
 * assigns them to the holder's fields, and gives the close icon a click listener that calls
 * redPacketDialogIvClose. unbind reverses this by nulling the fields and detaching the listener,
 * and it succeeds only once.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class ReceiveRedPacketListViewHolder_ViewBinding implements Unbinder {
  private ReceiveRedPacketListViewHolder target;

  /**
   * The close icon is kept here so unbind can remove its click listener after the holder's fields
   * are cleared.
   */
  private View view7f0c0584;

  @UiThread
  public ReceiveRedPacketListViewHolder_ViewBinding(final ReceiveRedPacketListViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_list_title, "field 'mTvListTitle'", TextView.class);
    target.mTvYouGetMoney = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_list_tv_you_get_money, "field 'mTvYouGetMoney'", TextView.class);
    target.mTvMoneyIconName = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_list_tv_icon_name, "field 'mTvMoneyIconName'", TextView.class);
    target.mLvListView = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_list_lv_list_content, "field 'mLvListView'", ListView.class);
    // The close icon is first looked up untyped because the same view serves both the field and
    // the click method. It is then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.red_packet_dialog_list_iv_close, "field 'mIvClose' and method 'redPacketDialogIvClose'");
    target.mIvClose = Utils.castView(view, R.id.red_packet_dialog_list_iv_close, "field 'mIvClose'", ImageView.class);
    view7f0c0584 = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so rapid repeat taps do not each trigger the close handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redPacketDialogIvClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedPacketListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvListTitle = null;
    target.mTvYouGetMoney = null;
    target.mTvMoneyIconName = null;
    target.mLvListView = null;
    target.mIvClose = null;

    // Removing the listener drops the view's reference to the holder, so later clicks no longer
    // call into it.
    view7f0c0584.setOnClickListener(null);
    view7f0c0584 = null;
  }
}
