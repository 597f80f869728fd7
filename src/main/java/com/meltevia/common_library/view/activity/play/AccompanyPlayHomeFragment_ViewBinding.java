/*
 * Finds eight views in the fragment's layout and assigns them to its fields. It also attaches
 * debounced click listeners that call clickBtnClose on the back button and clickDaShenBang on the
 * ranking button. Both clickable views are kept in fields so that unbind can detach their
 * listeners after it nulls the fragment's view fields.
 */
package com.meltevia.common_library.view.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccompanyPlayHomeFragment_ViewBinding implements Unbinder {
  private AccompanyPlayHomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewBtnBack;

  private View viewBtnDaShenBang;

  @UiThread
  public AccompanyPlayHomeFragment_ViewBinding(AccompanyPlayHomeFragment target) {
    // With no root view given, lookups start from the decor view of target's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccompanyPlayHomeFragment_ViewBinding(final AccompanyPlayHomeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRlParentScreenLayout = Utils.findRequiredViewAsType(source, R.id.rl_accompany_pay_parent_layout, "field 'mRlParentScreenLayout'", RelativeLayout.class);
    target.mScreenLinearLayout = Utils.findRequiredViewAsType(source, R.id.accompany_pay_screen_layout, "field 'mScreenLinearLayout'", LinearLayout.class);
    target.mIvScreenIcon = Utils.findRequiredViewAsType(source, R.id.iv_screen_icon, "field 'mIvScreenIcon'", ImageView.class);
    target.mTvScreenText = Utils.findRequiredViewAsType(source, R.id.tv_screen_text, "field 'mTvScreenText'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.accompany_pay_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.accompany_pay_viewPager, "field 'vp_pager'", ViewPager.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.accompany_play_bv_banner, "field 'mBannerView'", BannerView.class);
    target.mSystemSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_accompany_play_swipeRefreshLayout, "field 'mSystemSwipeRefreshLayout'", SmartRefreshLayout.class);
    // This view is looked up without a cast, because only a click listener is attached to it and
    // it is never assigned to a typed field.
    view = Utils.findRequiredView(source, R.id.ll_accompany_paly_btn_back, "method 'clickBtnClose'");
    viewBtnBack = view;
    // The debouncing listener drops rapid repeat taps before it calls target, so one quick double
    // tap does not close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_accompany_paly_btn_dashenbang, "method 'clickDaShenBang'");
    viewBtnDaShenBang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDaShenBang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyPlayHomeFragment target = this.target;
    // Nulling target before clearing the fields makes any later unbind call fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlParentScreenLayout = null;
    target.mScreenLinearLayout = null;
    target.mIvScreenIcon = null;
    target.mTvScreenText = null;
    target.mTabLayout = null;
    target.vp_pager = null;
    target.mBannerView = null;
    target.mSystemSwipeRefreshLayout = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the fragment reachable after unbind.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDaShenBang.setOnClickListener(null);
    viewBtnDaShenBang = null;
  }
}
