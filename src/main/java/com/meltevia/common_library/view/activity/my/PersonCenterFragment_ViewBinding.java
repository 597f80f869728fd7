/*
 * Connects a PersonCenterFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view under the given root by id, casts it to the declared
 * widget type and stores it in the matching fragment field. unbind sets those same fields back to
 * null and drops the reference to the fragment. Construct once after the layout exists and call
 * unbind once when the views are torn down; a second unbind fails instead of being ignored.
 */
package com.meltevia.common_library.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevia.common_library.R;
import com.meltevia.common_library.widget.HeadFrameView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the fragment's view
 * references with one call, without knowing the field list.
 */
public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as proof that it already
   * ran.
   */
  private PersonCenterFragment target;

  /**
   * Must run on the UI thread after the source hierarchy is inflated, since every lookup below
   * expects its view to exist under source already.
   */
  @UiThread
  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. A missing or
    // mistyped view makes Butter Knife throw, and the quoted field description names the field in
    // that error. Fields after the failing line stay unset.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.person_center_srl_fresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mPersonIcon = Utils.findRequiredViewAsType(source, R.id.person_center_iv_icon, "field 'mPersonIcon'", ImageView.class);
    target.mPersonNikeName = Utils.findRequiredViewAsType(source, R.id.person_center_tv_nike_name, "field 'mPersonNikeName'", TextView.class);
    target.mPersonUserId = Utils.findRequiredViewAsType(source, R.id.person_center_tv_user_id, "field 'mPersonUserId'", TextView.class);
    target.mDailyAttendanceBtn = Utils.findRequiredViewAsType(source, R.id.iv_daily_attendance_btn, "field 'mDailyAttendanceBtn'", ImageView.class);
    target.mPersonSexAge = Utils.findRequiredViewAsType(source, R.id.person_center_tv_sex_age, "field 'mPersonSexAge'", TextView.class);
    target.mPersonlevel = Utils.findRequiredViewAsType(source, R.id.person_center_tv_level, "field 'mPersonlevel'", TextView.class);
    target.mPersonFoucsNum = Utils.findRequiredViewAsType(source, R.id.person_center_tv_foucs_num, "field 'mPersonFoucsNum'", TextView.class);
    target.mLLfocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'mLLfocus'", LinearLayout.class);
    target.mPersonFansNum = Utils.findRequiredViewAsType(source, R.id.person_center_tv_fans_num, "field 'mPersonFansNum'", TextView.class);
    // The class given here must match the widget the layout uses for that id: mLLfans is cast to
    // RelativeLayout while mLLfocus and mLLgift are LinearLayouts, so changing the layout or the
    // field type alone breaks this cast.
    target.mLLfans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mLLfans'", RelativeLayout.class);
    target.mPersonGiftdNum = Utils.findRequiredViewAsType(source, R.id.person_center_tv_gift_num, "field 'mPersonGiftdNum'", TextView.class);
    target.mLLgift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'mLLgift'", LinearLayout.class);
    target.mLLmywalletMylvMyroom = Utils.findRequiredViewAsType(source, R.id.ll_mywallet_mylv_myroom, "field 'mLLmywalletMylvMyroom'", LinearLayout.class);
    target.mPersonFrameLayoutMywallet = Utils.findRequiredViewAsType(source, R.id.frameLayout1_mywallet, "field 'mPersonFrameLayoutMywallet'", FrameLayout.class);
    target.mPersonFrameLayoutMylv = Utils.findRequiredViewAsType(source, R.id.frameLayout2_mylv, "field 'mPersonFrameLayoutMylv'", FrameLayout.class);
    target.mPersonFrameLayoutMyroom = Utils.findRequiredViewAsType(source, R.id.frameLayout3_myroom, "field 'mPersonFrameLayoutMyroom'", FrameLayout.class);
    target.mLinearLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_center_userinfo, "field 'mLinearLayoutUserInfo'", LinearLayout.class);
    // Despite its LinearLayout name, mLinearLayoutUserInfoDetail is bound as a RelativeLayout; the
    // cast follows the class argument, not the field name.
    target.mLinearLayoutUserInfoDetail = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_detail, "field 'mLinearLayoutUserInfoDetail'", RelativeLayout.class);
    target.mLinearLayoutTipUserLogin = Utils.findRequiredViewAsType(source, R.id.ll_tip_user_login, "field 'mLinearLayoutTipUserLogin'", LinearLayout.class);
    target.mPersonRelativeLayoutOrdercenter = Utils.findRequiredViewAsType(source, R.id.rl_personal_ordercenter, "field 'mPersonRelativeLayoutOrdercenter'", RelativeLayout.class);
    target.mPersonRelativeLayoutMissioncenter = Utils.findRequiredViewAsType(source, R.id.rl_personal_missioncenter, "field 'mPersonRelativeLayoutMissioncenter'", RelativeLayout.class);
    target.mPersonRelativeLayoutSkillManage = Utils.findRequiredViewAsType(source, R.id.rl_personal_skillmanage, "field 'mPersonRelativeLayoutSkillManage'", RelativeLayout.class);
    target.mPersonSkillManageName = Utils.findRequiredViewAsType(source, R.id.tv_personal_skillmanage_name, "field 'mPersonSkillManageName'", TextView.class);
    target.mPersonRelativeLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.rl_personal_coupon, "field 'mPersonRelativeLayoutCoupon'", RelativeLayout.class);
    target.mPersonRelativeLayoutCustomer = Utils.findRequiredViewAsType(source, R.id.rl_personal_customer, "field 'mPersonRelativeLayoutCustomer'", RelativeLayout.class);
    target.mPersonRelativeLayoutSystemset = Utils.findRequiredViewAsType(source, R.id.rl_personal_systemset, "field 'mPersonRelativeLayoutSystemset'", RelativeLayout.class);
    target.mPersonRelativeLayoutSwitchDevTest = Utils.findRequiredViewAsType(source, R.id.rl_personal_switch_dev_test, "field 'mPersonRelativeLayoutSwitchDevTest'", RelativeLayout.class);
    target.mPersonRelativeLayoutLook = Utils.findRequiredViewAsType(source, R.id.rl_personal_look, "field 'mPersonRelativeLayoutLook'", RelativeLayout.class);
    target.mOrderCenterDotIv = Utils.findRequiredViewAsType(source, R.id.ll_personal_ordercenter_dot_iv, "field 'mOrderCenterDotIv'", ImageView.class);
    // A new view field on the fragment needs its own lookup here and a matching null assignment in
    // unbind.
    target.mUserHeadHfv = Utils.findRequiredViewAsType(source, R.id.person_center_hfv, "field 'mUserHeadHfv'", HeadFrameView.class);
  }

  /**
   * CallSuper means any subclass overriding this must still call it, or the fragment keeps its
   * view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    // A repeated call finds the reference cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, so this object stops keeping the fragment
    // reachable.
    this.target = null;

    // Every field set in the constructor is nulled here; one left out keeps its view referenced
    // after unbind.
    target.mSmartRefreshLayout = null;
    target.mPersonIcon = null;
    target.mPersonNikeName = null;
    target.mPersonUserId = null;
    target.mDailyAttendanceBtn = null;
    target.mPersonSexAge = null;
    target.mPersonlevel = null;
    target.mPersonFoucsNum = null;
    target.mLLfocus = null;
    target.mPersonFansNum = null;
    target.mLLfans = null;
    target.mPersonGiftdNum = null;
    target.mLLgift = null;
    target.mLLmywalletMylvMyroom = null;
    target.mPersonFrameLayoutMywallet = null;
    target.mPersonFrameLayoutMylv = null;
    target.mPersonFrameLayoutMyroom = null;
    target.mLinearLayoutUserInfo = null;
    target.mLinearLayoutUserInfoDetail = null;
    target.mLinearLayoutTipUserLogin = null;
    target.mPersonRelativeLayoutOrdercenter = null;
    target.mPersonRelativeLayoutMissioncenter = null;
    target.mPersonRelativeLayoutSkillManage = null;
    target.mPersonSkillManageName = null;
    target.mPersonRelativeLayoutCoupon = null;
    target.mPersonRelativeLayoutCustomer = null;
    target.mPersonRelativeLayoutSystemset = null;
    target.mPersonRelativeLayoutSwitchDevTest = null;
    target.mPersonRelativeLayoutLook = null;
    target.mOrderCenterDotIv = null;
    target.mUserHeadHfv = null;
  }
}
