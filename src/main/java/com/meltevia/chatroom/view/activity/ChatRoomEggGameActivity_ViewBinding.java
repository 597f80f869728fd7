/*
 * Binds ChatRoomEggGameActivity to its views. The constructor resolves each required view by id
 * into the activity's fields and wires eight views to debounced click handlers on the activity.
 * unbind then nulls those fields and detaches those listeners. Construction must precede unbind,
 * and unbind works only once. Any failed lookup throws during construction, so the layout holding
 * all these ids must already be set on the activity.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.MarqueeTextView;

/**
 * One binder serves one activity instance and is released through the Unbinder interface.
 */
public class ChatRoomEggGameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  private ChatRoomEggGameActivity target;

  /**
   * Handles to the eight clickable views, kept only so unbind can clear their listeners. Seven of
   * them have no activity field, so these are the binder's only references to those views.
   */
  private View hammerRlView;
  private View topLlView;
  private View rankIvView;
  private View ruleIvView;
  private View prizeIvView;
  private View hitOneLlView;
  private View hitTenLlView;
  private View hitHundredLlView;

  @UiThread
  public ChatRoomEggGameActivity_ViewBinding(ChatRoomEggGameActivity target) {
    // Searches from the window's decor view, which covers the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomEggGameActivity_ViewBinding(final ChatRoomEggGameActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent or
    // the view has another class. Fields assigned before a failing lookup stay set.
    target.mBottomRl = Utils.findRequiredViewAsType(source, R.id.chat_room_egg_game_bottom, "field 'mBottomRl'", RelativeLayout.class);
    View view;
    // The hammer view is both a field and a click target. It is found once, cast for the field,
    // and also kept in hammerRlView for unbind.
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_hammer_rl, "field 'mGameHammerRl' and method 'clickHammer'");
    target.mGameHammerRl = Utils.castView(view, R.id.chatroom_egggame_hammer_rl, "field 'mGameHammerRl'", RelativeLayout.class);
    hammerRlView = view;
    // Debounced, so a repeat click on any debounced view is dropped until the main thread runs the
    // re-enable posted after the first click. Rapid double taps therefore call clickHammer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHammer();
      }
    });
    target.mGameHammerAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_hammer_amount_tv, "field 'mGameHammerAmountTv'", TextView.class);
    target.mImgBgIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_bg_iv, "field 'mImgBgIv'", ImageView.class);
    target.mMiddlePrizeRl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_prize_rl, "field 'mMiddlePrizeRl'", RelativeLayout.class);
    // The four banner rows repeat one pattern of image, thumb Button and text. All twelve views
    // must be present in the layout.
    target.mMiddleSeekBar = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_seekbar, "field 'mMiddleSeekBar'", SeekBar.class);
    target.mMiddleOneIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_one_iv, "field 'mMiddleOneIv'", ImageView.class);
    target.mMiddleThumbOne = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_one_thumb_btn, "field 'mMiddleThumbOne'", Button.class);
    target.mMiddleOneTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_one_tv, "field 'mMiddleOneTv'", TextView.class);
    target.mMiddleTwoIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_two_iv, "field 'mMiddleTwoIv'", ImageView.class);
    target.mMiddleThumbTwo = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_two_thumb_btn, "field 'mMiddleThumbTwo'", Button.class);
    target.mMiddleTwoTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_two_tv, "field 'mMiddleTwoTv'", TextView.class);
    target.mMiddleThreeIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_three_iv, "field 'mMiddleThreeIv'", ImageView.class);
    target.mMiddleThumbThree = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_three_thumb_btn, "field 'mMiddleThumbThree'", Button.class);
    target.mMiddleThreeTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_three_tv, "field 'mMiddleThreeTv'", TextView.class);
    target.mMiddleFourIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_four_iv, "field 'mMiddleFourIv'", ImageView.class);
    target.mMiddleThumbFour = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_four_thumb_btn, "field 'mMiddleThumbFour'", Button.class);
    target.mMiddleFourTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_middle_banner_four_tv, "field 'mMiddleFourTv'", TextView.class);
    target.mCenterRotateIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_center_rotate_iv, "field 'mCenterRotateIv'", ImageView.class);
    target.mCenterIv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_center_wheel_iv, "field 'mCenterIv'", ImageView.class);
    target.mTopBannerLl = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_top_banner_ll, "field 'mTopBannerLl'", LinearLayout.class);
    target.mTopBannerTv = Utils.findRequiredViewAsType(source, R.id.chatroom_egggame_top_banner_tv, "field 'mTopBannerTv'", MarqueeTextView.class);
    target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_egg_game_svga_iv, "field 'mSvgaImageView'", SVGAImageView.class);
    // From here on, views are bound for clicks only and the activity receives no field for them.
    view = Utils.findRequiredView(source, R.id.chat_room_egg_game_top_ll, "method 'otherClick'");
    topLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_rank_iv, "method 'clickRank'");
    rankIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_rule_iv, "method 'clickRule'");
    ruleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_prize_iv, "method 'clickPrize'");
    prizeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrize();
      }
    });
    // selectOne, selectTen and selectHundred each get their own view and listener. One tap reaches
    // exactly one of them, subject to the shared debounce.
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_hit_one_ll, "method 'selectOne'");
    hitOneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_hit_ten_ll, "method 'selectTen'");
    hitTenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTen();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_egggame_hit_hundred_ll, "method 'selectHundred'");
    hitHundredLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHundred();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target before nulling it, so the fields below can still be cleared through the local
    // copy.
    ChatRoomEggGameActivity target = this.target;
    // Throws on a repeat call before any handle below is dereferenced, since those handles are
    // null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-three fields the constructor assigned to the activity.
    target.mBottomRl = null;
    target.mGameHammerRl = null;
    target.mGameHammerAmountTv = null;
    target.mImgBgIv = null;
    target.mMiddlePrizeRl = null;
    target.mMiddleSeekBar = null;
    target.mMiddleOneIv = null;
    target.mMiddleThumbOne = null;
    target.mMiddleOneTv = null;
    target.mMiddleTwoIv = null;
    target.mMiddleThumbTwo = null;
    target.mMiddleTwoTv = null;
    target.mMiddleThreeIv = null;
    target.mMiddleThumbThree = null;
    target.mMiddleThreeTv = null;
    target.mMiddleFourIv = null;
    target.mMiddleThumbFour = null;
    target.mMiddleFourTv = null;
    target.mCenterRotateIv = null;
    target.mCenterIv = null;
    target.mTopBannerLl = null;
    target.mTopBannerTv = null;
    target.mSvgaImageView = null;

    // Detaching each listener releases the activity reference the listener captured. Nulling the
    // handle afterwards means the binder keeps no views either.
    hammerRlView.setOnClickListener(null);
    hammerRlView = null;
    topLlView.setOnClickListener(null);
    topLlView = null;
    rankIvView.setOnClickListener(null);
    rankIvView = null;
    ruleIvView.setOnClickListener(null);
    ruleIvView = null;
    prizeIvView.setOnClickListener(null);
    prizeIvView = null;
    hitOneLlView.setOnClickListener(null);
    hitOneLlView = null;
    hitTenLlView.setOnClickListener(null);
    hitTenLlView = null;
    hitHundredLlView.setOnClickListener(null);
    hitHundredLlView = null;
  }
}
