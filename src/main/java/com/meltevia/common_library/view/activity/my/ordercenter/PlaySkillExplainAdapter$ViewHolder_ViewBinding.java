/*
 * Looks up the title and description TextViews of one PlaySkillExplainAdapter row by id and stores
 * them in that row's ViewHolder; unbind clears both and throws if they are already cleared.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;

public class PlaySkillExplainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaySkillExplainAdapter.ViewHolder target;

  @UiThread
  public PlaySkillExplainAdapter$ViewHolder_ViewBinding(PlaySkillExplainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view found is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.play_skill_explain_list_item_title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.play_skill_explain_list_item_desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySkillExplainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.descTv = null;
  }
}
