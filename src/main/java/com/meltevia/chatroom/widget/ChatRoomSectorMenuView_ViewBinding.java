/*
 * Finds the sector menu view's progress view and five text views under a source view, stores them
 * in the target's fields, and routes each text view's click to a matching handler on the target.
 * All lookups and listener setup happen in the constructor. Unbind undoes this once: it clears the
 * target's fields, detaches the listeners and drops the held views. The single-argument
 * constructor uses the target itself as the lookup root.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;

public class ChatRoomSectorMenuView_ViewBinding implements Unbinder {

  private ChatRoomSectorMenuView target;

  /**
   * Each clickable view is also held here, so unbind can detach its listener without reading the
   * target's fields, which it has already nulled by then.
   */
  private View viewHitAll;

  private View view66All;

  private View view520All;

  private View view1314All;

  private View view1All;

  @UiThread
  public ChatRoomSectorMenuView_ViewBinding(ChatRoomSectorMenuView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomSectorMenuView_ViewBinding(final ChatRoomSectorMenuView target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if an id is absent or the view has the wrong type, so
    // a layout that lacks any of these views fails here at bind time.
    target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_sectormenu_cpv, "field 'mCircularProgressView'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_gift_sectormenu_hit_tv, "field 'mHitTv' and method 'hitClick'");
    target.mHitTv = Utils.castView(view, R.id.chatroom_gift_sectormenu_hit_tv, "field 'mHitTv'", TextView.class);
    viewHitAll = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_gift_sectormenu_66_tv, "field 'm66Tv' and method 'sixClick'");
    target.m66Tv = Utils.castView(view, R.id.chatroom_gift_sectormenu_66_tv, "field 'm66Tv'", TextView.class);
    view66All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sixClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_gift_sectormenu_520_tv, "field 'm520Tv' and method 'fiveClick'");
    target.m520Tv = Utils.castView(view, R.id.chatroom_gift_sectormenu_520_tv, "field 'm520Tv'", TextView.class);
    view520All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_gift_sectormenu_1314_tv, "field 'm1314Tv' and method 'oneThreeClick'");
    target.m1314Tv = Utils.castView(view, R.id.chatroom_gift_sectormenu_1314_tv, "field 'm1314Tv'", TextView.class);
    view1314All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneThreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_gift_sectormenu_1_tv, "field 'm1Tv' and method 'oneClick'");
    target.m1Tv = Utils.castView(view, R.id.chatroom_gift_sectormenu_1_tv, "field 'm1Tv'", TextView.class);
    view1All = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatRoomSectorMenuView target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircularProgressView = null;
    target.mHitTv = null;
    target.m66Tv = null;
    target.m520Tv = null;
    target.m1314Tv = null;
    target.m1Tv = null;

    // The anonymous listeners capture the target, so they are removed to stop the views from
    // keeping the target reachable.
    viewHitAll.setOnClickListener(null);
    viewHitAll = null;
    view66All.setOnClickListener(null);
    view66All = null;
    view520All.setOnClickListener(null);
    view520All = null;
    view1314All.setOnClickListener(null);
    view1314All = null;
    view1All.setOnClickListener(null);
    view1All = null;
  }
}
