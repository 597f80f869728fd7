/*
 * Finds each view of the small gift banner layout inside a source view and stores it in a field of
 * ChatRoomSmallGiftBannerView, then nulls those fields again in unbind. The constructor does every
 * lookup in one pass, in the order listed. Between construction and unbind the banner's fields
 * point into the source tree. Only the first unbind call works: it clears target, so a second call
 * finds it null and throws.
 */
package com.meltevia.chatroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meltevia.chatroom.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can later drop the banner's view references
 * through unbind.
 */
public class ChatRoomSmallGiftBannerView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by the first unbind; that null is how a repeated unbind
   * is detected.
   */
  private ChatRoomSmallGiftBannerView target;

  /**
   * Searches the banner itself for the ids, so its layout must already have been added to it
   * before this runs.
   */
  @UiThread
  public ChatRoomSmallGiftBannerView_ViewBinding(ChatRoomSmallGiftBannerView target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomSmallGiftBannerView_ViewBinding(ChatRoomSmallGiftBannerView target, View source) {
    this.target = target;

    // Each lookup finds a view by id in source and checks it against the given class. If the view
    // is missing or has the wrong type, the lookup fails with an error that quotes the field text.
    // So a layout without one of these ids stops construction at that line, and the fields after
    // it stay unset.
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_bg_iv, "field 'mBgIv'", ImageView.class);
    target.mCreatUserIconIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_createUser_icon_iv, "field 'mCreatUserIconIv'", ImageView.class);
    target.mCreateUserNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_createUser_name_tv, "field 'mCreateUserNameTv'", TextView.class);
    target.mTargetUserNameTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_user_name_tv, "field 'mTargetUserNameTv'", TextView.class);
    target.mSvgaImageView = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_svga_iv, "field 'mSvgaImageView'", SVGAImageView.class);
    target.mGiftAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_amount_tv, "field 'mGiftAmountTv'", TextView.class);
    target.mGiftXTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_x_tv, "field 'mGiftXTv'", TextView.class);
    // These are the nine sender containers. The words one to nine in each id pair a container with
    // the sender image view of the same word, bound further down.
    target.mOneRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_one_rl, "field 'mOneRl'", RelativeLayout.class);
    target.mTwoRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_two_rl, "field 'mTwoRl'", RelativeLayout.class);
    target.mThreeRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_three_rl, "field 'mThreeRl'", RelativeLayout.class);
    target.mFourRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_four_rl, "field 'mFourRl'", RelativeLayout.class);
    target.mFiveRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_five_rl, "field 'mFiveRl'", RelativeLayout.class);
    target.mSixRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_six_rl, "field 'mSixRl'", RelativeLayout.class);
    target.mSevenRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_seven_rl, "field 'mSevenRl'", RelativeLayout.class);
    target.mEightRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_eight_rl, "field 'mEightRl'", RelativeLayout.class);
    target.mNineRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_nine_rl, "field 'mNineRl'", RelativeLayout.class);
    // Sender images, one per container above; the id word (one, two, …) is what ties each image to
    // its container.
    target.mSendUserOneIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_one_iv, "field 'mSendUserOneIv'", ImageView.class);
    target.mSendUserTwoIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_two_iv, "field 'mSendUserTwoIv'", ImageView.class);
    target.mSendUserThreeIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_three_iv, "field 'mSendUserThreeIv'", ImageView.class);
    target.mSendUserFourIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_four_iv, "field 'mSendUserFourIv'", ImageView.class);
    target.mSendUserFiveIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_five_iv, "field 'mSendUserFiveIv'", ImageView.class);
    target.mSendUserSixIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_six_iv, "field 'mSendUserSixIv'", ImageView.class);
    target.mSendUserSevenIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_seven_iv, "field 'mSendUserSevenIv'", ImageView.class);
    target.mSendUserEightIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_eight_iv, "field 'mSendUserEightIv'", ImageView.class);
    target.mSendUserNineIv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_send_user_nine_iv, "field 'mSendUserNineIv'", ImageView.class);
    // mRightTopRl is bound to the id chatroom_gift_small_one_rl. Go by the id, not the field name,
    // when changing the layout.
    target.mRightTopRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_one_rl, "field 'mRightTopRl'", RelativeLayout.class);
    // Group block: the container plus its top amount and bottom index texts.
    target.mGroupRl = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_group_rl, "field 'mGroupRl'", RelativeLayout.class);
    target.mGroupAmountTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_group_top_amount_tv, "field 'mGroupAmountTv'", TextView.class);
    target.mGroupIndexTv = Utils.findRequiredViewAsType(source, R.id.chatroom_gift_small_group_bottom_index_tv, "field 'mGroupIndexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the null check and the clearing both act on the same
    // value.
    ChatRoomSmallGiftBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later unbind call throws at the check above rather
    // than running again.
    this.target = null;

    // After these, any banner code that reads one of these fields gets null, so the banner must
    // not touch its views after unbind.
    target.mBgIv = null;
    target.mCreatUserIconIv = null;
    target.mCreateUserNameTv = null;
    target.mTargetUserNameTv = null;
    target.mSvgaImageView = null;
    target.mGiftAmountTv = null;
    target.mGiftXTv = null;
    target.mOneRl = null;
    target.mTwoRl = null;
    target.mThreeRl = null;
    target.mFourRl = null;
    target.mFiveRl = null;
    target.mSixRl = null;
    target.mSevenRl = null;
    target.mEightRl = null;
    target.mNineRl = null;
    target.mSendUserOneIv = null;
    target.mSendUserTwoIv = null;
    target.mSendUserThreeIv = null;
    target.mSendUserFourIv = null;
    target.mSendUserFiveIv = null;
    target.mSendUserSixIv = null;
    target.mSendUserSevenIv = null;
    target.mSendUserEightIv = null;
    target.mSendUserNineIv = null;
    target.mRightTopRl = null;
    target.mGroupRl = null;
    target.mGroupAmountTv = null;
    target.mGroupIndexTv = null;
  }
}
