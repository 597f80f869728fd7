/*
 * Binds the detail screen's six views to the activity's fields and clears them again on unbind.
 * Each lookup checks that the id exists in the view tree and has the expected class, so a layout
 * change that drops or retypes a view fails when binding starts instead of later.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomExploreDetailActivity_ViewBinding implements Unbinder {
  private ChatRoomExploreDetailActivity target;

  @UiThread
  public ChatRoomExploreDetailActivity_ViewBinding(ChatRoomExploreDetailActivity target) {
    // With no source view given, the activity's decor view is used as the root to search for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomExploreDetailActivity_ViewBinding(ChatRoomExploreDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // field name text goes into that error message.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_explore_close, "field 'ivClose'", ImageView.class);
    target.ivBoxOwnerHeader = Utils.findRequiredViewAsType(source, R.id.iv_box_owner, "field 'ivBoxOwnerHeader'", ImageView.class);
    target.tvBoxOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_box_owner_name, "field 'tvBoxOwnerName'", TextView.class);
    target.tvBoxOwnerNum = Utils.findRequiredViewAsType(source, R.id.tv_box_num, "field 'tvBoxOwnerNum'", TextView.class);
    target.tvBoxOwnerDescription = Utils.findRequiredViewAsType(source, R.id.tv_box_description, "field 'tvBoxOwnerDescription'", TextView.class);
    target.rvExploreDetail = Utils.findRequiredViewAsType(source, R.id.rv_explore_detail, "field 'rvExploreDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomExploreDetailActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the binding no longer keeps the activity alive.
    this.target = null;

    target.ivClose = null;
    target.ivBoxOwnerHeader = null;
    target.tvBoxOwnerName = null;
    target.tvBoxOwnerNum = null;
    target.tvBoxOwnerDescription = null;
    target.rvExploreDetail = null;
  }
}
