/*
 * Wires a CommonRemindDialog to its layout. The constructor looks up thirteen views by id, writes
 * them into the dialog's fields and attaches debounced click listeners to four of them, each
 * forwarding to a no-argument method on the dialog. The four clickable views are also kept here so
 * that unbind can detach their listeners later. Binding must happen after the dialog's content
 * view is set, because every lookup is required; unbind reverses it exactly once.
 */
package com.meltevia.common_library.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.teldatia.framework.ui.RichTextView;

/**
 * Binds the title, messages, remind row and buttons of CommonRemindDialog and routes the left, right,
 * single and close buttons' clicks to their methods.
 */
public class CommonRemindDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private CommonRemindDialog target;

  /**
   * Raw references to the clickable views, held only so that unbind can remove their listeners.
   */
  private View mOneBtnTvView;
  private View mContentTypLeftBtnView;
  private View mContentTypRightBtnView;
  private View closeIvView;

  @UiThread
  public CommonRemindDialog_ViewBinding(CommonRemindDialog target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the dialog's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonRemindDialog_ViewBinding(final CommonRemindDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.mContentTypTitle = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_title_tv, "field 'mContentTypTitle'", TextView.class);
    target.mContentTypeMsgTv = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_msg_tv, "field 'mContentTypeMsgTv'", RichTextView.class);
    target.mUnPurchaseMsgTv = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_unpurchase_msg_tv, "field 'mUnPurchaseMsgTv'", RichTextView.class);
    view = Utils.findRequiredView(source, R.id.common_remind_dialog_one_btn_tv, "field 'mOneBtnTv' and method 'clickOneBtn'");
    target.mOneBtnTv = Utils.castView(view, R.id.common_remind_dialog_one_btn_tv, "field 'mOneBtnTv'", TextView.class);
    mOneBtnTvView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap calls
    // clickOneBtn once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOneBtn();
      }
    });
    target.mPurchaseMsgPreTv = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_purchase_pre_tv, "field 'mPurchaseMsgPreTv'", TextView.class);
    target.mPurchaseMsgTv = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_purchase_msg_tv, "field 'mPurchaseMsgTv'", RichTextView.class);
    view = Utils.findRequiredView(source, R.id.common_remind_dialog_left_btn_tv, "field 'mContentTypLeftBtn' and method 'clickLeftBtn'");
    target.mContentTypLeftBtn = Utils.castView(view, R.id.common_remind_dialog_left_btn_tv, "field 'mContentTypLeftBtn'", TextView.class);
    mContentTypLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn();
      }
    });
    // The left and right buttons go through the same find, cast, remember and listen steps as the
    // single button; only the ids and the target methods differ.
    view = Utils.findRequiredView(source, R.id.common_remind_dialog_right_btn_tv, "field 'mContentTypRightBtn' and method 'clickRightBtn'");
    target.mContentTypRightBtn = Utils.castView(view, R.id.common_remind_dialog_right_btn_tv, "field 'mContentTypRightBtn'", TextView.class);
    mContentTypRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn();
      }
    });
    target.mTwoBtnLl = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_two_btn_ll, "field 'mTwoBtnLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_remind_dialog_close_iv, "field 'closeIv' and method 'clickCloseBtn'");
    target.closeIv = Utils.castView(view, R.id.common_remind_dialog_close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
    target.mRemindCB = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_remind_cb, "field 'mRemindCB'", CheckBox.class);
    target.mRemindLl = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_remind_ll, "field 'mRemindLl'", LinearLayout.class);
    target.mRemindTv = Utils.findRequiredViewAsType(source, R.id.common_remind_dialog_remind_tv, "field 'mRemindTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRemindDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTypTitle = null;
    target.mContentTypeMsgTv = null;
    target.mUnPurchaseMsgTv = null;
    target.mOneBtnTv = null;
    target.mPurchaseMsgPreTv = null;
    target.mPurchaseMsgTv = null;
    target.mContentTypLeftBtn = null;
    target.mContentTypRightBtn = null;
    target.mTwoBtnLl = null;
    target.closeIv = null;
    target.mRemindCB = null;
    target.mRemindLl = null;
    target.mRemindTv = null;

    // The listeners capture target, so clearing them stops these views from keeping the dialog
    // reachable; the view references are then dropped as well.
    mOneBtnTvView.setOnClickListener(null);
    mOneBtnTvView = null;
    mContentTypLeftBtnView.setOnClickListener(null);
    mContentTypLeftBtnView = null;
    mContentTypRightBtnView.setOnClickListener(null);
    mContentTypRightBtnView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
