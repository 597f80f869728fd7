/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view under the given root by id, checks its type and stores it in the matching fragment
 * field, and unbind later clears those fields. The two steps run in that order, each once per
 * binding.
 */
package com.meltevia.common_library.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.banner.BannerView;
import com.meltevia.common_library.widget.marqueeview.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the view is absent or has another
    // type, so layout ids and field types must stay in step.
    target.mSystemSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_system_swipeRefreshLayout, "field 'mSystemSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_attention, "field 'mTvAttention'", TextView.class);
    target.mIvSearchBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_iv_search, "field 'mIvSearchBtn'", ImageView.class);
    target.mLlBigSearchBtn = Utils.findRequiredViewAsType(source, R.id.fragment_home_ll_big_rect, "field 'mLlBigSearchBtn'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_home_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.fragment_bv_banner, "field 'mBannerView'", BannerView.class);
    target.mRecyclerViewTabMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_horizontal_tab_menu, "field 'mRecyclerViewTabMenu'", RecyclerView.class);
    target.headlinesLayout = Utils.findRequiredViewAsType(source, R.id.ll_headlines_layout, "field 'headlinesLayout'", LinearLayout.class);
    target.marqueeView4 = Utils.findRequiredViewAsType(source, R.id.marqueeview_toutiao, "field 'marqueeView4'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of quietly doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views, so they can be released
    // after unbinding.
    target.mSystemSwipeRefreshLayout = null;
    target.mTvAttention = null;
    target.mIvSearchBtn = null;
    target.mLlBigSearchBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBannerView = null;
    target.mRecyclerViewTabMenu = null;
    target.headlinesLayout = null;
    target.marqueeView4 = null;
  }
}
