/*
 * Connects PlayEvaluationActivity's @BindView fields and its back-button @OnClick to views in the
 * inflated layout, and clears them again. The constructor looks up each id under a root view and
 * casts the result, failing if a view is missing or has the wrong type. unbind nulls those fields,
 * detaches the click listener, and may run only once.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.tagview.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayEvaluationActivity_ViewBinding implements Unbinder {
  private PlayEvaluationActivity target;

  private View view2131493844;

  @UiThread
  public PlayEvaluationActivity_ViewBinding(PlayEvaluationActivity target) {
    // With no root given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayEvaluationActivity_ViewBinding(final PlayEvaluationActivity target, View source) {
    this.target = target;

    View view;
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.play_eval_score_tv, "field 'mScoreTv'", TextView.class);
    target.mEvalNumTv = Utils.findRequiredViewAsType(source, R.id.play_eval_num_tv, "field 'mEvalNumTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.play_eval_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.play_eval_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.play_eval_flowlayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.play_eval_none_tv, "field 'mNoneTv'", TextView.class);
    // The back view is kept in a field so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.play_eval_back_iv, "method 'backClick'");
    view2131493844 = view;
    // Clicks reach backClick through ButterKnife's debouncing listener, which drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayEvaluationActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreTv = null;
    target.mEvalNumTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTagFlowLayout = null;
    target.mNoneTv = null;

    view2131493844.setOnClickListener(null);
    view2131493844 = null;
  }
}
