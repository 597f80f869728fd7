/*
 * Connects ChatMessageConversationActivity's layout views to its fields and later clears them. The
 * constructor looks up each id under the source view and assigns the cast view to the matching
 * field. unbind sets the same nine fields back to null and can succeed only once per binding
 * object. Adding a view therefore means editing both the constructor and unbind.
 */
package com.meltevia.chatmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;

public class ChatMessageConversationActivity_ViewBinding implements Unbinder {
  private ChatMessageConversationActivity target;

  @UiThread
  public ChatMessageConversationActivity_ViewBinding(ChatMessageConversationActivity target) {
    // With no source view given, lookups start from the window's decor view. The activity's
    // content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessageConversationActivity_ViewBinding(ChatMessageConversationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field text goes into that error message.
    target.topNotifyLinearLayout = Utils.findRequiredViewAsType(source, R.id.conversation_top_notify_linearlayout, "field 'topNotifyLinearLayout'", RelativeLayout.class);
      target.ivTopNotifyPhotoIcon = Utils.findRequiredViewAsType(source, R.id.iv_conversation_top_notify_photoicon, "field 'ivTopNotifyPhotoIcon'", ImageView.class);
      target.tvTopNotifySkillName = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_skil_name, "field 'tvTopNotifySkillName'", TextView.class);
      target.tvTopNotifySkillLabel = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_skill_label, "field 'tvTopNotifySkillLabel'", TextView.class);
    target.tvTopNotifyPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_price_unit, "field 'tvTopNotifyPriceUnit'", TextView.class);
    target.tvTopNotifyPlayRefuseBtnStatus = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_play_refuse_btn_status, "field 'tvTopNotifyPlayRefuseBtnStatus'", TextView.class);
    target.tvTopNotifyBtnStatus = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_btn_status, "field 'tvTopNotifyBtnStatus'", TextView.class);
    target.tvTopNotifyOrderNowStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top_notify_order_now_status_des, "field 'tvTopNotifyOrderNowStatusDes'", TextView.class);
    target.cyRollPagerView = Utils.findRequiredViewAsType(source, R.id.conversation_skilll_banner_rollpagerview, "field 'cyRollPagerView'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageConversationActivity target = this.target;
    if (target == null) {
      // A second unbind call lands here, because the first call set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.topNotifyLinearLayout = null;
    target.ivTopNotifyPhotoIcon = null;
    target.tvTopNotifySkillName = null;
    target.tvTopNotifySkillLabel = null;
    target.tvTopNotifyPriceUnit = null;
    target.tvTopNotifyPlayRefuseBtnStatus = null;
    target.tvTopNotifyBtnStatus = null;
    target.tvTopNotifyOrderNowStatusDes = null;
    target.cyRollPagerView = null;
  }
}
