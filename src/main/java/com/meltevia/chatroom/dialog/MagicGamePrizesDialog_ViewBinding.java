/*
 * Connects MagicGamePrizesDialog's view fields and click handlers to the views under a source
 * view. Each required view is looked up by id and cast to its field type, and four clickable views
 * get debouncing listeners that call the dialog's closeClick, failureContinueClick,
 * failurePayClick and successContinueClick. unbind reverses this by nulling the dialog's fields
 * and detaching the listeners, and it throws when called a second time.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class MagicGamePrizesDialog_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the dialog; it is set to null by unbind, which marks the
   * bindings as cleared.
   */
  private MagicGamePrizesDialog target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners later.
   */
  private View view2131493400;

  private View view2131493403;

  private View view2131493404;

  private View view2131493406;

  @UiThread
  public MagicGamePrizesDialog_ViewBinding(MagicGamePrizesDialog target) {
    // Binds against the dialog window's decor view, which searches all of its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagicGamePrizesDialog_ViewBinding(final MagicGamePrizesDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSuccessContentRl = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_success_top_ll, "field 'mSuccessContentRl'", RelativeLayout.class);
    // This view backs both a field and a click handler, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.chatroom_magicgame_win_prizes_success_continue_tv, "field 'mSuccessContinueTv' and method 'successContinueClick'");
    target.mSuccessContinueTv = Utils.castView(view, R.id.chatroom_magicgame_win_prizes_success_continue_tv, "field 'mSuccessContinueTv'", TextView.class);
    view2131493406 = view;
    // The debouncing listener lets a quick double tap call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.successContinueClick();
      }
    });
    target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_success_gift_iv, "field 'mGiftIv'", ImageView.class);
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_success_gift_num_tv, "field 'mGiftNumTv'", TextView.class);
    target.mSuccessTagIv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_success_tag_iv, "field 'mSuccessTagIv'", ImageView.class);
    target.mPutNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_prize_put_num_tv, "field 'mPutNumTv'", TextView.class);
    target.mSysNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_prize_sys_num_tv, "field 'mSysNumTv'", TextView.class);
    target.mPutLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_prize_put_ll, "field 'mPutLl'", LinearLayout.class);
    target.mSysLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magic_prize_sys_ll, "field 'mSysLl'", LinearLayout.class);
    target.mFailureContentLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_failure_top_ll, "field 'mFailureContentLl'", LinearLayout.class);
    target.mFailureBtnLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_failure_btn_ll, "field 'mFailureBtnLl'", LinearLayout.class);
    target.mFailureBubbleLl = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_win_prizes_failure_bubble_ll, "field 'mFailureBubbleLl'", LinearLayout.class);
    // Clicks on the pay view are forwarded unconditionally; failurePayClick itself ignores them
    // once the countdown has ended.
    view = Utils.findRequiredView(source, R.id.chatroom_magicgame_win_prizes_failure_pay_tv, "field 'mFailurePayTv' and method 'failurePayClick'");
    target.mFailurePayTv = Utils.castView(view, R.id.chatroom_magicgame_win_prizes_failure_pay_tv, "field 'mFailurePayTv'", TextView.class);
    view2131493404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.failurePayClick();
      }
    });
    target.mMaterialTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_prizes_failure_material_tv, "field 'mMaterialTv'", TextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.chatroom_magicgame_prizes_failure_bubble_tv, "field 'mRateTv'", TextView.class);
    // The close view has only a method binding, so it is found but not cast or stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.chatroom_magicgame_win_prizes_close_ll, "method 'closeClick'");
    view2131493400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_magicgame_win_prizes_failure_continue_tv, "method 'failureContinueClick'");
    view2131493403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.failureContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicGamePrizesDialog target = this.target;
    // A second unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mSuccessContentRl = null;
    target.mSuccessContinueTv = null;
    target.mGiftIv = null;
    target.mGiftNumTv = null;
    target.mSuccessTagIv = null;
    target.mPutNumTv = null;
    target.mSysNumTv = null;
    target.mPutLl = null;
    target.mSysLl = null;
    target.mFailureContentLl = null;
    target.mFailureBtnLl = null;
    target.mFailureBubbleLl = null;
    target.mFailurePayTv = null;
    target.mMaterialTv = null;
    target.mRateTv = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // dialog reachable.
    view2131493406.setOnClickListener(null);
    view2131493406 = null;
    view2131493404.setOnClickListener(null);
    view2131493404 = null;
    view2131493400.setOnClickListener(null);
    view2131493400 = null;
    view2131493403.setOnClickListener(null);
    view2131493403 = null;
  }
}
