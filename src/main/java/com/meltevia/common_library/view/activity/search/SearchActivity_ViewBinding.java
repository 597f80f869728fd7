/*
 * Looks up eleven views of the search screen by id in a source view and stores each in the
 * matching field of a SearchActivity; unbind later sets those same fields back to null. The
 * one-argument constructor searches the activity window's decor view, so the content view must
 * already be set when it runs. A binding can be unbound once only, because a second call throws.
 */
package com.meltevia.common_library.view.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Passing the decor view means every id below must be in the window's inflated hierarchy at
    // construction time.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted text names the field in that error.
    target.mIvStartSearch = Utils.findRequiredViewAsType(source, R.id.home_search_iv_start_search, "field 'mIvStartSearch'", ImageView.class);
    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.home_search_et_input, "field 'mEditInput'", EditText.class);
    target.mIvClearInput = Utils.findRequiredViewAsType(source, R.id.home_search_iv_clear_input, "field 'mIvClearInput'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.home_search_tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_ll_hot, "field 'mHotLayout'", LinearLayout.class);
    target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_tf_hot_flowlayout, "field 'mFlowLayoutHot'", TagFlowLayout.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_ll_history, "field 'mHistoryLayout'", LinearLayout.class);
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_tf_history_flowlayout, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
    target.mIvDelHistory = Utils.findRequiredViewAsType(source, R.id.rl_delete_history, "field 'mIvDelHistory'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.serch_activity_tl_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.serch_activity_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds the activity after
    // unbind.
    this.target = null;

    // Nulling the fields releases the views held by the activity; any use of them after this point
    // sees null.
    target.mIvStartSearch = null;
    target.mEditInput = null;
    target.mIvClearInput = null;
    target.mTvCancel = null;
    target.mHotLayout = null;
    target.mFlowLayoutHot = null;
    target.mHistoryLayout = null;
    target.mFlowLayoutHistory = null;
    target.mIvDelHistory = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
