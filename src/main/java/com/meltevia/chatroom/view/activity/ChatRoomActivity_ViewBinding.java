/*
 * Connects ChatRoomActivity to its inflated layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also attaches debounced click listeners
 * that call the activity's handler methods. unbind reverses this: it nulls those fields and
 * detaches every listener the constructor attached. Construction must come before unbind, and
 * unbind works only once, because a second call throws. Both run on the UI thread, as their
 * annotations require.
 */
package com.meltevia.chatroom.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.widget.AutoScrollTextView;
import com.meltevia.chatroom.widget.ChatRoomApproachNoticeView;
import com.meltevia.chatroom.widget.ChatRoomBannerView;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.chatroom.widget.ChatRoomMineBannerView;
import com.meltevia.chatroom.widget.ChatRoomMsgTipView;
import com.meltevia.chatroom.widget.ChatRoomSmallGiftBannerView;
import com.meltevia.chatroom.widget.ChatRoomSpecialGifView;
import com.meltevia.chatroom.widget.ChatRoomWheatPositionView;

/**
 * Implements Unbinder so the owner can release every binding with one call. An instance serves
 * exactly one target.
 */
public class ChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value here is how unbind detects
   * that it has already run.
   */
  private ChatRoomActivity target;

  /**
   * These fields keep handles to the views that received click listeners. unbind needs them to
   * remove the listeners after the activity's own fields are nulled. Four of them have no matching
   * activity field, so these are the only references the binder keeps to those views.
   */
  private View redPacketIvView;
  private View roomNameTvView;
  private View announcementRlView;
  private View hourChartsLlView;
  private View incomeRlView;
  private View clearHotLlView;
  private View exitIvView;
  private View charmRankRlView;
  private View shareIvView;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's window
    // can be found. The content layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    // target is declared final so each anonymous listener below can capture it. Each listener
    // therefore holds the activity until unbind detaches it.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view has another class. Lookups run top to bottom, so a failure
    // part way through leaves the earlier fields already assigned.
    target.chatRoomWheatPositionView = Utils.findRequiredViewAsType(source, R.id.chatroom_wheat_position_view, "field 'chatRoomWheatPositionView'", ChatRoomWheatPositionView.class);
    target.mRlRedPacket = Utils.findRequiredViewAsType(source, R.id.chatroom_ll_redpacket, "field 'mRlRedPacket'", RelativeLayout.class);
    // Reused for every view that needs a listener, whether or not it also fills an activity field.
    View view;
    // Lookup and cast are split here so the same View reference can be given to the field, kept
    // for unbind and given a listener. castView only checks and converts the type.
    view = Utils.findRequiredView(source, R.id.chatroom_redpacket_iv, "field 'mIvChatRoomRedPacket' and method 'ivChatRoomRedPacketClick'");
    target.mIvChatRoomRedPacket = Utils.castView(view, R.id.chatroom_redpacket_iv, "field 'mIvChatRoomRedPacket'", ImageView.class);
    redPacketIvView = view;
    // DebouncingOnClickListener shares one enable flag across all its instances and re-enables it
    // with a post to the main thread. A click on any debounced view that arrives before that post
    // runs is dropped. As a result, near-simultaneous taps on two of these views call only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivChatRoomRedPacketClick();
      }
    });
    target.mRedPacketNumTv = Utils.findRequiredViewAsType(source, R.id.chatroom_redpacket_num_tv, "field 'mRedPacketNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_room_name_tv, "field 'chatRoomNameTv' and method 'roomNameClick'");
    target.chatRoomNameTv = Utils.castView(view, R.id.chatroom_room_name_tv, "field 'chatRoomNameTv'", AutoScrollTextView.class);
    roomNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomNameClick();
      }
    });
    target.mRoomTitleLl = Utils.findRequiredViewAsType(source, R.id.chatroom_title_ll, "field 'mRoomTitleLl'", LinearLayout.class);
    target.chatRoomHeatRl = Utils.findRequiredViewAsType(source, R.id.chatroom_heat_rl, "field 'chatRoomHeatRl'", RelativeLayout.class);
    target.chatRoomHeatTv = Utils.findRequiredViewAsType(source, R.id.chatroom_heat_tv, "field 'chatRoomHeatTv'", TextView.class);
    target.chatRoomUidTv = Utils.findRequiredViewAsType(source, R.id.chatroom_uid_tv, "field 'chatRoomUidTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_announcement_rl, "field 'chatRoomAnnouncementRl' and method 'openRoomNoticeDialog'");
    target.chatRoomAnnouncementRl = Utils.castView(view, R.id.chatroom_announcement_rl, "field 'chatRoomAnnouncementRl'", RelativeLayout.class);
    announcementRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRoomNoticeDialog();
      }
    });
    // The message list and tag list are bound as plain fields with no listeners. Their adapters
    // and scrolling are set up by the activity, not here.
    target.chatRoomMessageListLv = Utils.findRequiredViewAsType(source, R.id.chatroom_message_list_lv, "field 'chatRoomMessageListLv'", ListView.class);
    target.tagListRv = Utils.findRequiredViewAsType(source, R.id.chatroom_tag_list_rv, "field 'tagListRv'", RecyclerView.class);
    target.chatRoomBottomBarView = Utils.findRequiredViewAsType(source, R.id.chatroom_bottom_bar_view, "field 'chatRoomBottomBarView'", ChatRoomBottomBarView.class);
    target.hourChartsTv = Utils.findRequiredViewAsType(source, R.id.chatroom_hour_charts_tv, "field 'hourChartsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatroom_hour_charts_ll, "field 'hourChartsLl' and method 'clickHourRank'");
    target.hourChartsLl = Utils.castView(view, R.id.chatroom_hour_charts_ll, "field 'hourChartsLl'", LinearLayout.class);
    hourChartsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHourRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_income_rl, "field 'chatRoomIncomeRl' and method 'roomIncome'");
    target.chatRoomIncomeRl = Utils.castView(view, R.id.chatroom_income_rl, "field 'chatRoomIncomeRl'", RelativeLayout.class);
    incomeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomIncome();
      }
    });
    target.chatroomRankNoneLl = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_none_ll, "field 'chatroomRankNoneLl'", LinearLayout.class);
    target.chatroomRankRightIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_righ_iv, "field 'chatroomRankRightIv'", ImageView.class);
    target.chatroomRankFirstIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_none_one_bb, "field 'chatroomRankFirstIv'", ImageView.class);
    target.chatroomRankSecondIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_none_two_bb, "field 'chatroomRankSecondIv'", ImageView.class);
    target.chatroomRankThirdIv = Utils.findRequiredViewAsType(source, R.id.chatroom_rank_none_three_bb, "field 'chatroomRankThirdIv'", ImageView.class);
    target.chatRoomTopLl = Utils.findRequiredViewAsType(source, R.id.chat_room_top_ll, "field 'chatRoomTopLl'", LinearLayout.class);
    // The two small-gift banners come from two distinct layout ids, and both must exist or
    // construction throws.
    target.mSmallGiftBannerView0 = Utils.findRequiredViewAsType(source, R.id.chatroom_banner0, "field 'mSmallGiftBannerView0'", ChatRoomSmallGiftBannerView.class);
    target.mSmallGiftBannerView1 = Utils.findRequiredViewAsType(source, R.id.chatroom_banner1, "field 'mSmallGiftBannerView1'", ChatRoomSmallGiftBannerView.class);
    target.mTopBannerRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_top_banner_rl, "field 'mTopBannerRl'", RelativeLayout.class);
    target.mTopBannerTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_top_banner_tv, "field 'mTopBannerTv'", TextView.class);
    target.mApproachNoticeView = Utils.findRequiredViewAsType(source, R.id.chatroom_approach_ll, "field 'mApproachNoticeView'", ChatRoomApproachNoticeView.class);
    target.mSpecialGifView = Utils.findRequiredViewAsType(source, R.id.chatroom_specialeffect_rl, "field 'mSpecialGifView'", ChatRoomSpecialGifView.class);
    target.mMsgTipView = Utils.findRequiredViewAsType(source, R.id.chatroom_msgtipview, "field 'mMsgTipView'", ChatRoomMsgTipView.class);
    target.mAdvBannerView = Utils.findRequiredViewAsType(source, R.id.chatroom_right_bannerview, "field 'mAdvBannerView'", ChatRoomBannerView.class);
    target.layoutChatRoom = Utils.findRequiredViewAsType(source, R.id.layout_chat_room, "field 'layoutChatRoom'", RelativeLayout.class);
    target.svgaImageViewBack = Utils.findRequiredViewAsType(source, R.id.svg_image, "field 'svgaImageViewBack'", SVGAImageView.class);
    target.mGameBannerView = Utils.findRequiredViewAsType(source, R.id.chatroom_game_bannerview, "field 'mGameBannerView'", ChatRoomMineBannerView.class);
    // This view is bound only for its click. The activity gets no field for it, so clearHotLlView
    // is the sole reference, used only by unbind. The exit, charm-rank and share bindings below
    // follow the same pattern.
    view = Utils.findRequiredView(source, R.id.clear_hot_ll, "method 'clearHot'");
    clearHotLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_exit_iv, "method 'leaveRoom'");
    exitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_charm_rank_rl, "method 'clickCharmRank'");
    charmRankRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCharmRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_share_iv, "method 'shareClick'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled right away, while the fields below
    // still have to be cleared through it.
    ChatRoomActivity target = this.target;
    // This throws on a second call, before any handle below is dereferenced. Without it, the
    // repeat call would hit the listener handles already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the thirty-three view fields the constructor assigned, so the activity stops holding
    // these views. Views bound only for clicks have no field to clear here.
    target.chatRoomWheatPositionView = null;
    target.mRlRedPacket = null;
    target.mIvChatRoomRedPacket = null;
    target.mRedPacketNumTv = null;
    target.chatRoomNameTv = null;
    target.mRoomTitleLl = null;
    target.chatRoomHeatRl = null;
    target.chatRoomHeatTv = null;
    target.chatRoomUidTv = null;
    target.chatRoomAnnouncementRl = null;
    target.chatRoomMessageListLv = null;
    target.tagListRv = null;
    target.chatRoomBottomBarView = null;
    target.hourChartsTv = null;
    target.hourChartsLl = null;
    target.chatRoomIncomeRl = null;
    target.chatroomRankNoneLl = null;
    target.chatroomRankRightIv = null;
    target.chatroomRankFirstIv = null;
    target.chatroomRankSecondIv = null;
    target.chatroomRankThirdIv = null;
    target.chatRoomTopLl = null;
    target.mSmallGiftBannerView0 = null;
    target.mSmallGiftBannerView1 = null;
    target.mTopBannerRl = null;
    target.mTopBannerTv = null;
    target.mApproachNoticeView = null;
    target.mSpecialGifView = null;
    target.mMsgTipView = null;
    target.mAdvBannerView = null;
    target.layoutChatRoom = null;
    target.svgaImageViewBack = null;
    target.mGameBannerView = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity, from
    // the view. The handle is nulled afterwards so the binder holds no views either. This runs
    // after the fields are cleared, since it needs only the binder's own handles.
    redPacketIvView.setOnClickListener(null);
    redPacketIvView = null;
    roomNameTvView.setOnClickListener(null);
    roomNameTvView = null;
    announcementRlView.setOnClickListener(null);
    announcementRlView = null;
    hourChartsLlView.setOnClickListener(null);
    hourChartsLlView = null;
    incomeRlView.setOnClickListener(null);
    incomeRlView = null;
    clearHotLlView.setOnClickListener(null);
    clearHotLlView = null;
    exitIvView.setOnClickListener(null);
    exitIvView = null;
    charmRankRlView.setOnClickListener(null);
    charmRankRlView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
