/*
 * Assigns the fragment's three view fields by id from the inflated layout and nulls them again on
 * unbind, so unbind can run only once per binding.
 */
package com.meltevia.common_library.view.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccompanyPlaySkillConditionIDFragment_ViewBinding implements Unbinder {
  private AccompanyPlaySkillConditionIDFragment target;

  @UiThread
  public AccompanyPlaySkillConditionIDFragment_ViewBinding(AccompanyPlaySkillConditionIDFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another type, naming the field in
    // the message.
    target.tvDescriptionNoData = Utils.findRequiredViewAsType(source, R.id.fragment_accompany_play_skill_conditionids_description, "field 'tvDescriptionNoData'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_accompany_play_skill_conditionids_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_accompany_play_skill_conditionids_recyclerview_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyPlaySkillConditionIDFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescriptionNoData = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
