/*
 * Looks up the four views used by SearchResultFragment by id in a given source view and stores
 * each in the matching fragment field. Only the two-argument constructor exists here, so the
 * caller must supply the inflated fragment view. unbind sets those same four fields back to null
 * and throws if it is called a second time.
 */
package com.meltevia.common_library.view.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind so a second unbind can be detected.
   */
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw,
    // naming the field given here.
    target.mSerachUserNoResultRecommendListGoHome = Utils.findRequiredViewAsType(source, R.id.ll_search_result_no_userlist_go_myhome, "field 'mSerachUserNoResultRecommendListGoHome'", LinearLayout.class);
    target.mTtileNameRecommend = Utils.findRequiredViewAsType(source, R.id.tilte_name_recommend, "field 'mTtileNameRecommend'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_recyclerview_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer references the fragment.
    this.target = null;

    target.mSerachUserNoResultRecommendListGoHome = null;
    target.mTtileNameRecommend = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
