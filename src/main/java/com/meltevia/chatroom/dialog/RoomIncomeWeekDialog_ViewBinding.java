/*
 * Connects a RoomIncomeWeekDialog to its inflated layout. The constructor finds six required views
 * in the source view, checks each against its expected class and stores it in the dialog's fields.
 * It also gives the close icon a debounced click listener that calls closeDialog. unbind undoes
 * this exactly once: it nulls those fields, detaches the listener and clears target.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RoomIncomeWeekDialog_ViewBinding implements Unbinder {
  private RoomIncomeWeekDialog target;

  /**
   * The close icon, kept only so unbind can remove the listener set on it in the constructor.
   */
  private View view7f0c0844;

  @UiThread
  public RoomIncomeWeekDialog_ViewBinding(final RoomIncomeWeekDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.roomIncomeWeekListSl = Utils.findRequiredViewAsType(source, R.id.room_income_week_list_sl, "field 'roomIncomeWeekListSl'", SmartRefreshLayout.class);
    target.roomIncomeFragmentListRv = Utils.findRequiredViewAsType(source, R.id.room_income_week_data_list_vp, "field 'roomIncomeFragmentListRv'", ViewPager.class);
    target.giftCountTv = Utils.findRequiredViewAsType(source, R.id.room_income_week_gift_count_tv, "field 'giftCountTv'", TextView.class);
    target.roomIncomeTv = Utils.findRequiredViewAsType(source, R.id.room_income_week_room_income_tv, "field 'roomIncomeTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.room_income_week_date_tab_tl, "field 'mTabLayout'", TabLayout.class);
    target.roomIncomeIv = Utils.findRequiredViewAsType(source, R.id.room_income_week_room_income_iv, "field 'roomIncomeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.room_income_week_close_iv, "method 'closeDialog'");
    view7f0c0844 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so rapid taps call closeDialog only once.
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
    RoomIncomeWeekDialog target = this.target;
    // Setting target to null before clearing anything makes unbind single-use: a second call sees
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomIncomeWeekListSl = null;
    target.roomIncomeFragmentListRv = null;
    target.giftCountTv = null;
    target.roomIncomeTv = null;
    target.mTabLayout = null;
    target.roomIncomeIv = null;

    // Detaching the listener drops the anonymous class that references the dialog.
    view7f0c0844.setOnClickListener(null);
    view7f0c0844 = null;
  }
}
