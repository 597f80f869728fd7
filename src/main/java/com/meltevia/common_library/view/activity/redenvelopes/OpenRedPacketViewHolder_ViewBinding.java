/*
 * Generated binding that finds each of the dialog's six views in the root view and assigns it to
 * the holder's fields. It also wires the close and open images to the holder's
 * redPacketDialogIvClose and redPacketDialogIvOpen methods. The two clickable views are kept in
 * their own fields so unbind can detach their listeners after clearing the holder's fields. A
 * second unbind throws because the target is already null.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class OpenRedPacketViewHolder_ViewBinding implements Unbinder {
  private OpenRedPacketViewHolder target;

  private View mCloseView;
  private View mOpenView;
  @UiThread
  public OpenRedPacketViewHolder_ViewBinding(final OpenRedPacketViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from the layout, and castView checks that the view is
    // an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.red_packet_dialog_iv_close, "field 'mIvClose' and method 'redPacketDialogIvClose'");
    target.mIvClose = Utils.castView(view, R.id.red_packet_dialog_iv_close, "field 'mIvClose'", ImageView.class);
    mCloseView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs the holder method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redPacketDialogIvClose();
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_tv_name, "field 'mTvName'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_tv_msg, "field 'mTvMsg'", TextView.class);
    target.mTvTimerCount = Utils.findRequiredViewAsType(source, R.id.red_packet_dialog_tv_timer_count, "field 'mTvTimerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.red_packet_dialog_iv_open, "field 'mIvOpen' and method 'redPacketDialogIvOpen'");
    target.mIvOpen = Utils.castView(view, R.id.red_packet_dialog_iv_open, "field 'mIvOpen'", ImageView.class);
    mOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redPacketDialogIvOpen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenRedPacketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvMsg = null;
    target.mTvTimerCount = null;
    target.mIvOpen = null;

    // Detaching the listeners stops clicks from reaching the holder once its view fields are null.
    mCloseView.setOnClickListener(null);
    mCloseView = null;
    mOpenView.setOnClickListener(null);
    mOpenView = null;
  }
}
