/*
 * Connects the gift dialog to its inflated layout. The constructor assigns eleven view fields on
 * the target, looking each one up by id and checking its type. It also attaches debounced click
 * listeners to four views that forward to leftBtnClick, detailBtnClick, giveClick and
 * rechargeClick. Three of the clickable views are also stored as fields, while the recharge button
 * is only listened to. unbind clears every field and listener it set, and can run only once per
 * binding.
 */
package com.meltevia.chatroom.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.ChatRoomGiftTopBarView;
import com.meltevia.chatroom.widget.pagerwidget.PageIndicatorView;
import com.meltevia.common_library.widget.CRTabLayout;
import com.meltevia.common_library.widget.NoSlidingViewPager;

public class ChatRoomGiftDialogFragment_ViewBinding implements Unbinder {
  private ChatRoomGiftDialogFragment target;

  /**
   * This and the next three fields keep the four clickable views so unbind can remove their
   * listeners; they are not exposed to the target.
   */
  private View view5d2;

  private View view5c8;

  private View view5c7;

  private View view5d1;

  @UiThread
  public ChatRoomGiftDialogFragment_ViewBinding(final ChatRoomGiftDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so the layout and these field types must change together.
    target.mGiftTabLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_tab, "field 'mGiftTabLayout'", CRTabLayout.class);
    target.mGiftViewPager = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_viewpager, "field 'mGiftViewPager'", NoSlidingViewPager.class);
    target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_piv, "field 'mPageIndicatorView'", PageIndicatorView.class);
    target.mGiftTopBarView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_user_rl, "field 'mGiftTopBarView'", ChatRoomGiftTopBarView.class);
    // The same view serves as both a field and a click source, so it is looked up once and then
    // cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.chatroom_gift_leftbtn_rl, "field 'mGiftChooseNumRl' and method 'leftBtnClick'");
    target.mGiftChooseNumRl = Utils.castView(view, R.id.chatroom_gift_leftbtn_rl, "field 'mGiftChooseNumRl'", RelativeLayout.class);
    view5d2 = view;
    // Debouncing drops repeated taps that come in before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBtnClick();
      }
    });
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_num, "field 'mGiftNumTv'", TextView.class);
    target.mGiftChoseNumIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_chosenum_iv, "field 'mGiftChoseNumIv'", ImageView.class);
    target.mGiftRechargeLl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_recharge_ll, "field 'mGiftRechargeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chatroom_knapsack_detail_ll, "field 'mKnapsackLl' and method 'detailBtnClick'");
    target.mKnapsackLl = Utils.castView(view, R.id.chatroom_knapsack_detail_ll, "field 'mKnapsackLl'", LinearLayout.class);
    view5c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_gift_give, "field 'mGiveBtn' and method 'giveClick'");
    target.mGiveBtn = Utils.castView(view, R.id.chatroom_gift_give, "field 'mGiveBtn'", Button.class);
    view5c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveClick();
      }
    });
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_balance_tv, "field 'mBalanceTv'", TextView.class);
    // This button only needs a listener, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.chatroom_gift_recharge_btn, "method 'rechargeClick'");
    view5d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomGiftDialogFragment target = this.target;
    // Guards against a double unbind; the fields below would otherwise be nulled on a target that
    // is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftTabLayout = null;
    target.mGiftViewPager = null;
    target.mPageIndicatorView = null;
    target.mGiftTopBarView = null;
    target.mGiftChooseNumRl = null;
    target.mGiftNumTv = null;
    target.mGiftChoseNumIv = null;
    target.mGiftRechargeLl = null;
    target.mKnapsackLl = null;
    target.mGiveBtn = null;
    target.mBalanceTv = null;

    // Detaching each listener releases the anonymous classes' references to the fragment.
    view5d2.setOnClickListener(null);
    view5d2 = null;
    view5c8.setOnClickListener(null);
    view5c8 = null;
    view5c7.setOnClickListener(null);
    view5c7 = null;
    view5d1.setOnClickListener(null);
    view5d1 = null;
  }
}
