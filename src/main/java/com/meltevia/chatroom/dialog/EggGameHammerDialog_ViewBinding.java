/*
 * Connects the hammer purchase dialog to its layout. It finds the edit field, the gold and
 * shortage text views, the submit container and the submit label in the root view. It routes
 * clicks on submit, minus, plus and cancel to purchaseClick, decreaseClick, increaseClick and
 * closeClick through debouncing listeners. The one-argument constructor searches the dialog
 * window's decor view, and unbind clears the five view fields and four listeners, throwing if
 * called a second time.
 */
package com.meltevia.chatroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class EggGameHammerDialog_ViewBinding implements Unbinder {
  private EggGameHammerDialog target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View mSubmitView;
  private View decView;
  private View incView;
  private View cancelView;

  @UiThread
  public EggGameHammerDialog_ViewBinding(EggGameHammerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EggGameHammerDialog_ViewBinding(final EggGameHammerDialog target, View source) {
    this.target = target;

    View view;
    target.mHammerEdit = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_purchase_hammer_edit, "field 'mHammerEdit'", EditText.class);
    target.mGoldTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_purchase_hammer_gold_tv, "field 'mGoldTv'", TextView.class);
    target.mGoldShortageHintTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_purchase_hammer_gold_shortage_tv, "field 'mGoldShortageHintTv'", TextView.class);
    // The submit container is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_purchase_hammer_submit, "field 'mHammerSubmitLl' and method 'purchaseClick'");
    // castView checks that the found view is a LinearLayout and fails, naming the field,
    // otherwise.
    target.mHammerSubmitLl = Utils.castView(view, R.id.chatroom_egggame_purchase_hammer_submit, "field 'mHammerSubmitLl'", LinearLayout.class);
    mSubmitView = view;
    // Debouncing ignores a tap that arrives while the previous one is still being handled, so a
    // quick double tap calls purchaseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseClick();
      }
    });
    target.mHammerSubmitTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_purchase_hammer_submit_tv, "field 'mHammerSubmitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_purchase_hammer_dec, "method 'decreaseClick'");
    decView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_purchase_hammer_inc, "method 'increaseClick'");
    incView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_purchase_hammer_cancle, "method 'closeClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EggGameHammerDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHammerEdit = null;
    target.mGoldTv = null;
    target.mGoldShortageHintTv = null;
    target.mHammerSubmitLl = null;
    target.mHammerSubmitTv = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // dialog.
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    decView.setOnClickListener(null);
    decView = null;
    incView.setOnClickListener(null);
    incView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
