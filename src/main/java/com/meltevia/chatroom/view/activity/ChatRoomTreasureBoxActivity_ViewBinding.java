/*
 * Connects ChatRoomTreasureBoxActivity to its layout. The constructor looks up each annotated view
 * by id and stores it in the activity's field. It also attaches debounced click listeners that
 * call the activity's four click methods. unbind reverses this: it nulls the fields and removes
 * the listeners, and can run only once.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.autoscrolllist.AutoScrollRecyclerView;

/**
 * Holds the target and the four clicked views so that unbind can detach their listeners.
 */
public class ChatRoomTreasureBoxActivity_ViewBinding implements Unbinder {
  private ChatRoomTreasureBoxActivity target;

  private View view7f0c00cf;

  private View view7f0c02a7;

  private View view7f0c02c0;

  private View view7f0c02cd;

  @UiThread
  public ChatRoomTreasureBoxActivity_ViewBinding(ChatRoomTreasureBoxActivity target) {
    // Uses the window's decor view as the root for every lookup, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomTreasureBoxActivity_ViewBinding(final ChatRoomTreasureBoxActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type; the string names the field in that error.
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.chat_room_treasurebox_game_bottom, "field 'mBottomRl'", RelativeLayout.class);
    target.mImgBgIv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_bg_iv, "field 'mImgBgIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoneBoxTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_none_box_tv, "field 'mNoneBoxTv'", TextView.class);
    target.mPoolGoldTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_pool_tv, "field 'mPoolGoldTv'", TextView.class);
    target.mExplorableTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_pool_explorable_tv, "field 'mExplorableTv'", TextView.class);
    target.mAutoScrollRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_prize_arv, "field 'mAutoScrollRecyclerView'", AutoScrollRecyclerView.class);
    target.mPrizeNoneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_treasurebox_prize_none_tv, "field 'mPrizeNoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_room_treasurebox_game_top_ll, "method 'otherClick'");
    view7f0c00cf = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_close_ll, "method 'closeClick'");
    view7f0c02a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_put_btn_ll, "method 'putTreasureClick'");
    view7f0c02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.putTreasureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_treasurebox_rule_tv, "method 'palyruleClick'");
    view7f0c02cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.palyruleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTreasureBoxActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomRl = null;
    target.mImgBgIv = null;
    target.mRecyclerView = null;
    target.mNoneBoxTv = null;
    target.mPoolGoldTv = null;
    target.mExplorableTv = null;
    target.mAutoScrollRecyclerView = null;
    target.mPrizeNoneTv = null;

    // Removing the listeners drops their references to the activity held by the views.
    view7f0c00cf.setOnClickListener(null);
    view7f0c00cf = null;
    view7f0c02a7.setOnClickListener(null);
    view7f0c02a7 = null;
    view7f0c02c0.setOnClickListener(null);
    view7f0c02c0 = null;
    view7f0c02cd.setOnClickListener(null);
    view7f0c02cd = null;
  }
}
