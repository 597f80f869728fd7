/*
 * Connects BoxGamePrizesDialog's bound fields to views looked up under a root view, and attaches
 * click listeners that call closeClick and detailClick. unbind nulls those fields and detaches the
 * listeners. ButterKnife.bind in the dialog creates this binding with the inflated layout as its
 * root.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class BoxGamePrizesDialog_ViewBinding implements Unbinder {
  private BoxGamePrizesDialog target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0c00fe;
  private View view7f0c0101;

  @UiThread
  public BoxGamePrizesDialog_ViewBinding(BoxGamePrizesDialog target) {
    // When no root is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxGamePrizesDialog_ViewBinding(final BoxGamePrizesDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field or method from its description string
    // if the id is absent or the view has the wrong type, so the layout and the fields must stay
    // in step.
    target.mContentRl = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_content_ll, "field 'mContentRl'", RelativeLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_number_tv, "field 'mNumberTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_content_none_tv, "field 'mContentNoneTv'", TextView.class);
    target.mPrizeListLl = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_ll, "field 'mPrizeListLl'", LinearLayout.class);
    target.mOneNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_one_name_tv, "field 'mOneNameTv'", TextView.class);
    target.mOneValueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_one_value_tv, "field 'mOneValueTv'", TextView.class);
    target.mTwoNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_two_name_tv, "field 'mTwoNameTv'", TextView.class);
    target.mTwoValueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_two_value_tv, "field 'mTwoValueTv'", TextView.class);
    target.mThreeNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_three_name_tv, "field 'mThreeNameTv'", TextView.class);
    target.mThreeValueTv = Utils.findRequiredViewAsType(source, R.id.chatroom_boxgame_win_prizes_list_three_value_tv, "field 'mThreeValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_boxgame_win_prizes_close_ll, "method 'closeClick'");
    view7f0c00fe = view;
    // DebouncingOnClickListener drops a repeat click that arrives before ButterKnife re-enables
    // clicks, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_boxgame_win_prizes_detail_ll, "method 'detailClick'");
    view7f0c0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailClick();
      }
    });
  }

  /**
   * Runs once per binding. target is cleared first, so a second call throws IllegalStateException.
   * The fields are nulled before the listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    BoxGamePrizesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRl = null;
    target.mNumberTv = null;
    target.mTitleTv = null;
    target.mContentNoneTv = null;
    target.mPrizeListLl = null;
    target.mOneNameTv = null;
    target.mOneValueTv = null;
    target.mTwoNameTv = null;
    target.mTwoValueTv = null;
    target.mThreeNameTv = null;
    target.mThreeValueTv = null;

    view7f0c00fe.setOnClickListener(null);
    view7f0c00fe = null;
    view7f0c0101.setOnClickListener(null);
    view7f0c0101 = null;
  }
}
