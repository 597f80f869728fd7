/*
 * Runs the personal-center screen. It loads the logged-in user's profile through the presenter,
 * then fills the avatar, head frame, name, ID, sex/age badge, level and counters from the JSON
 * returned to the success callback, and sends each tap to the login page, a native route or an H5
 * web view. Login state lives in UserInfoManager and is mirrored into fields such as mUserId,
 * mIsLoginFlag, mIsAccompany, mIsRealNameAuth and mCurrentRoom, which the listeners read; these
 * are reloaded on resume, on becoming visible, on pull-to-refresh and on EventBus login or
 * real-name events. Entering one's own room goes through the real-name check, room creation if
 * needed and a runtime permission request, then sendCheckRoomIsLockRequest.
 */
package com.meltevia.common_library.view.activity.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldatia.sslib.ComonUtils;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.contract.PersonCenterContract;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.model.PersonCenterModel;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.presenter.PersonCenterPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.EasyAppSettingDialogEnter;
import com.meltevia.common_library.util.EventRongIMBBRCOrderMessageEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.LevelDispalyUtils;
import com.meltevia.common_library.util.NetworkUtil;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RegistrationIDManager;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.fragment.base.VoiceBbBaseFragment;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.ShadowDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *  个人中心主页fragment
 */
public class PersonCenterFragment extends VoiceBbBaseFragment<PersonCenterPresenter,PersonCenterModel> implements PersonCenterContract.View{

    @BindView(R2.id.person_center_srl_fresh)
    public SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R2.id.person_center_iv_icon)
    public ImageView mPersonIcon;

    @BindView(R2.id.ll_person_center_userinfo)
    public LinearLayout mLinearLayoutUserInfo;

    @BindView(R2.id.person_center_tv_nike_name)
    public TextView mPersonNikeName;

    @BindView(R2.id.ll_mywallet_mylv_myroom)
    public LinearLayout mLLmywalletMylvMyroom;  //包裹我的钱包，我等级，我房间的布局

    @BindView(R2.id.person_center_tv_sex_age)
    public TextView mPersonSexAge;

    /**
     * Every text this fragment writes here is "ID:" followed by either the user id or an in-use
     * ID-card prop name; the long-press copy handler depends on that prefix.
     */
    @BindView(R2.id.person_center_tv_user_id)
    public TextView mPersonUserId;

    @BindView(R2.id.ll_focus)
    public LinearLayout mLLfocus;

    @BindView(R2.id.person_center_tv_foucs_num)
    public TextView mPersonFoucsNum;

    @BindView(R2.id.ll_fans)
    public RelativeLayout mLLfans;

    @BindView(R2.id.person_center_tv_fans_num)
    public TextView mPersonFansNum;

    @BindView(R2.id.ll_gift)
    public LinearLayout mLLgift;

    @BindView(R2.id.person_center_tv_gift_num)
    public TextView mPersonGiftdNum;

    @BindView(R2.id.frameLayout1_mywallet)
    public FrameLayout mPersonFrameLayoutMywallet;

    @BindView(R2.id.frameLayout2_mylv)
    public FrameLayout mPersonFrameLayoutMylv;

    @BindView(R2.id.frameLayout3_myroom)
    public FrameLayout mPersonFrameLayoutMyroom;

    @BindView(R2.id.person_center_tv_level)
    public TextView mPersonlevel;

    @BindView(R2.id.rl_personal_ordercenter)
    public RelativeLayout mPersonRelativeLayoutOrdercenter;

    /**
     * Shown or hidden by both updateOrderCenterDot overloads: the no-argument one on resume and
     * the EventBus subscriber when an order message arrives.
     */
    @BindView(R2.id.ll_personal_ordercenter_dot_iv)
    public ImageView mOrderCenterDotIv;

    @BindView(R2.id.rl_personal_missioncenter)
    public RelativeLayout mPersonRelativeLayoutMissioncenter;

    @BindView(R2.id.rl_personal_skillmanage)
    public RelativeLayout mPersonRelativeLayoutSkillManage;

    @BindView(R2.id.tv_personal_skillmanage_name)
    public TextView mPersonSkillManageName;

    @BindView(R2.id.rl_personal_coupon)
    public RelativeLayout mPersonRelativeLayoutCoupon;

    @BindView(R2.id.rl_personal_look)
    public RelativeLayout mPersonRelativeLayoutLook;

    @BindView(R2.id.rl_personal_customer)
    public RelativeLayout mPersonRelativeLayoutCustomer;

    @BindView(R2.id.rl_personal_systemset)
    public RelativeLayout mPersonRelativeLayoutSystemset;

    @BindView(R2.id.ll_tip_user_login)
    public LinearLayout mLinearLayoutTipUserLogin;

    @BindView(R2.id.ll_userinfo_detail)
    public RelativeLayout mLinearLayoutUserInfoDetail;

    /**
     * Hidden in afterViews and shown only after a successful profile load when
     * YouthModelManager.getGameConfig() returns a non-empty URL.
     */
    @BindView(R2.id.iv_daily_attendance_btn)
    public ImageView mDailyAttendanceBtn;

    @BindView(R2.id.rl_personal_switch_dev_test)
    public RelativeLayout mPersonRelativeLayoutSwitchDevTest;

    @BindView(R2.id.person_center_hfv)
    HeadFrameView mUserHeadHfv;//用户头像框

    /**
     * Set to "" when no user is logged in; processCreateRoom sends nothing while it is empty.
     */
    private String mUserId;  //保持当前的userId

    /**
     * 1 大神  0 普通用户
     */
    private int mIsAccompany = 0;

    /**
     * True only when the last profile load returned isFinishPassedIdentity == 1, or after the
     * real_name_success_tag event; it picks which branch the my-room tap takes.
     */
    private boolean mIsRealNameAuth = false;

    /**
     *  是否登录的标识
     */
    private boolean mIsLoginFlag = false;

    /**
     * Passed with every navigation to /user/login started from this fragment.
     */
    private static final int REQUEST_LOGIN_CODE = 666;
    private static final int REQUEST_REALNAME_AUTH_CODE = 777;

    private static final int RESULT_OK = -1;

    /**
     * One-second window shared by clickIsAllowed, the my-room tap check and checkClick3Times.
     */
    private static final long TIME_INTERVAL = 1000L;

    /**
     * The user's own room id, from the profile's roomId or from a create-room reply; empty means
     * the my-room tap creates a room first, and a failed-login event resets it to "".
     */
    private String mCurrentRoom;

    /**
     * Single timestamp shared by every listener that calls clickIsAllowed, so a tap on one entry
     * also blocks taps on the others for the next second.
     */
    private long mNewLastClickTime = 0;

    /**
     * Counts quick successive taps for checkClick3Times; it restarts at 1 after a gap and at 0
     * after a hit.
     */
    private int mClearCacheClickTimes = 0;

    /**
     * Accepts a tap only if more than TIME_INTERVAL ms have passed since the last accepted one,
     * and records only accepted taps. Example: accepted at t, a tap at t+800 is rejected and
     * leaves the stamp at t, and t+1200 is accepted; a tap at exactly t+1000 is rejected because
     * the test is strict.
     */
    private boolean clickIsAllowed(){
        long currentTime = System.currentTimeMillis();
        if(currentTime - mNewLastClickTime >  TIME_INTERVAL){
            mNewLastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    @Override
    protected void beforeViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the skill entry label from the value cached by the previous load, so it is right
        // before the new profile reply arrives; the success handler sets it again afterwards.
        if(mIsAccompany==0){
            mPersonSkillManageName.setText("大神申请");
        } else if(mIsAccompany==1){
            mPersonSkillManageName.setText("技能管理");
        }

        // Counts the page view only when the fragment is the visible page; setUserVisibleHint
        // covers the case where it becomes visible while already resumed.
        if(getUserVisibleHint()){
            UMengUtils.umengMyEvent("personal_ceter_page_1",false);
        }
        //个人中心每次加载时，都要重新加载一次用户的信息
        processGetUserInfo();
        //刷新订单中心小红点
        updateOrderCenterDot();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        //注册
        EventBus.getDefault().register(this);

        // Kept hidden until a profile load finds a non-empty game config URL.
        mDailyAttendanceBtn.setVisibility(View.GONE);

        mSmartRefreshLayout.setEnableRefresh(true);
        // Pull-to-refresh only re-runs processGetUserInfo; there is no paging, so load-more stays
        // off.
        mSmartRefreshLayout.setEnableLoadMore(false);

        // Draws the wallet/level/room strip on a white background with a translucent black shadow;
        // the 8 dp and 5 dp values are converted to pixels for the current screen.
        ShadowDrawable.setShadowDrawable(mLLmywalletMylvMyroom,Color.parseColor("#FFFFFFFF"), AbScreenUtils.newDp2px(ContextUtils.getContext(),8),Color.parseColor("#1F000000"),AbScreenUtils.newDp2px(ContextUtils.getContext(),5),0,0);

        // Takes the initial login state from the stored user id; an empty id means logged out.
        if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            mUserId = "";
            mIsLoginFlag = false;
        } else {
            mUserId = UserInfoManager.getKeyUserId();
            //友盟记录用户登录
            UMengUtils.umengProfileSignIn(mUserId);
            mIsLoginFlag = true;
        }
        // Only the logged-out case is handled here; the login tip is hidden later by a successful
        // profile load or a failed one.
        if(!mIsLoginFlag){
            mLinearLayoutTipUserLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

        mPersonUserId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String userId = mPersonUserId.getText().toString().trim();
                // Drops the three characters of the "ID:" prefix so only the id or ID-card name is
                // copied; the result is copied only if something is left.
                userId = userId.substring(3);
                if(!TextUtils.isEmpty(userId)){
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", userId);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboard.setPrimaryClip(mClipData);
                    AbScreenUtils.showToast(getActivity(),"复制完成！");
                }
                // Returning false leaves the long-click unconsumed, so the view's other long-click
                // handling can still run.
                return false;
            }
        });

        mDailyAttendanceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
               // Without a stored user id the tap opens the login page; with one, it opens the
               // game-config URL in the attendance web view and does nothing if that URL is empty.
               if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                   ARouter.getInstance().build("/user/login")
                           .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                           .navigation(getActivity(),REQUEST_LOGIN_CODE);
               } else {
                   String visitRngUrl = YouthModelManager.getGameConfig();
                   if(!TextUtils.isEmpty(visitRngUrl)){
                       ARouter.getInstance()
                               .build("/app/daily_attendance_rng_webview")
                               .withString("extra_url",visitRngUrl)
                               .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                               .navigation(mContext);
                   }
               }

            }
        });

        mLinearLayoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                // Uses mIsLoginFlag rather than the stored id: when logged in it opens the profile
                // H5 page with the user id appended as a userId query parameter.
                if (mIsLoginFlag) {
                    //个人信息页面
                    ARouterEx.openWebView(-1, getActivity(), RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId="+(UserInfoManager.getKeyUserId()));
                } else {
                    ARouter.getInstance().build("/user/login")
                            .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(), REQUEST_LOGIN_CODE);
                }
            }
        });

        mLLfocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                //关注页面
                ARouterEx.openWebView(-1,getActivity(),RngConstants.H5UrlConstans.FOCUS_CONTACT_PERSON_URL);
            }
        });

        mLLfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                //粉丝页面
                ARouterEx.openWebView(-1,getActivity(), RngConstants.H5UrlConstans.FANS_CONTACT_PERSON_URL);
            }
        });

        mLLgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                //我的礼物
                ARouterEx.openWebView(-1,getActivity(), RngConstants.H5UrlConstans.MINE_GIFT_URL);
            }
        });

        //跳转到我的钱包页面
        mPersonFrameLayoutMywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                // The personal_ceter_page_N strings are the analytics event ids for each entry: 1
                // is the page view, 2 the wallet, 3 the level and 4 the task center.
                UMengUtils.umengMyEvent("personal_ceter_page_2",false);
                ARouterEx.openWebView(-1,getActivity(), RngConstants.H5UrlConstans.MINE_WALLET_URL);
            }
        });

        mPersonFrameLayoutMylv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                UMengUtils.umengMyEvent("personal_ceter_page_3",false);
                ARouterEx.openWebView(-1,getActivity(), RngConstants.H5UrlConstans.MINE_GRADE_URL);
            }
        });

        //进入我的房间
        mPersonFrameLayoutMyroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                // When logged in, a second time check against mLastClickTime also applies; that
                // field starts at -1, so the first tap passes, and checkClick3Times can reset it.
                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                    ARouter.getInstance().build("/user/login")
                            .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(),REQUEST_LOGIN_CODE);
                } else {
                    long currentTimes = System.currentTimeMillis();
                    if((currentTimes - mLastClickTime)>TIME_INTERVAL){
                        mLastClickTime = currentTimes;
                        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                            // Three cases: verified with a room enters it; verified without one
                            // creates a room, whose success callback enters it; not verified shows
                            // a dialog whose right button opens the real-name page.
                            if(mIsRealNameAuth && !TextUtils.isEmpty(mCurrentRoom)){
                                processEnterRoomByRoomId(mCurrentRoom);

                            } else if(mIsRealNameAuth && TextUtils.isEmpty(mCurrentRoom)){
                                //创建房间
                                processCreateRoom();
                            } else if(!mIsRealNameAuth){
                                // The left button has no action, so cancelling only closes the
                                // dialog.
                                new CommonTipDialog(getContext(), "实名认证", "为保证平台社交安全给您更好的聊天体验,创建聊天室需要先实名认证.", "取消", "立即认证", new CommonTipDialog.TipDialogCallBack() {
                                    @Override
                                    public void onClickRightBtn() {
                                        //跳转到实名认证页面
                                        processGoToRealNameAuth();
                                    }

                                    @Override
                                    public void onClickLeftBtn() {

                                    }
                                }).show();
                            }

                        } else {
                            ARouter.getInstance().build("/user/login")
                                    .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                                    .navigation(getActivity(),REQUEST_LOGIN_CODE);
                        }
                    }
                }

            }
        });

        //订单中心
        mPersonRelativeLayoutOrdercenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                    ARouter.getInstance().build("/user/login")
                            .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(), REQUEST_LOGIN_CODE);
                } else {
                    // Order-center route, reached only when a user id is stored.
                    ARouter.getInstance().build("/modulemy/ordercenter").navigation(getActivity());
                }

            }
        });

        //我的任务
        mPersonRelativeLayoutMissioncenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                UMengUtils.umengMyEvent("personal_ceter_page_4",false);
                ARouterEx.openWebView(-1,getActivity(),RngConstants.H5UrlConstans.TASK_CENTER_URL);
            }
        });
        //技能管理或者大神申请
        mPersonRelativeLayoutSkillManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                    ARouter.getInstance().build("/user/login")
                            .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(), REQUEST_LOGIN_CODE);
                } else {
                    // mIsAccompany comes from the last profile load: 0 opens the application page
                    // and any other value the skill settings page; both start with
                    // FLAG_ACTIVITY_NEW_TASK on mContext.
                    if(mIsAccompany == 0){
                        //大神申请
                        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext,RngConstants.H5UrlConstans.GREATPLAY_APPLY_URL);
                    } else {
                        //技能管理
                        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext,RngConstants.H5UrlConstans.SKILL_SETTING_URL);
                    }
                }

            }
        });
        //跳转到我的优惠券页面
        mPersonRelativeLayoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
            }
        });
        //个人形象
        mPersonRelativeLayoutLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                if(TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
                    //未登录去登录
                    ARouter.getInstance().build("/user/login")
                            .withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT")
                            .navigation(getActivity(),REQUEST_LOGIN_CODE);
                } else {
                    // Passes the prop list JSON and head image URL cached by the last successful
                    // profile load; both are null if no load has succeeded yet.
                    ARouter.getInstance().build("/moduleplay/personal_look")
                            .withString("propListJson",mPropListJson)
                            .withString("userHeadUrl",mUserHeadUrl)
                            .navigation(getActivity());
                }

            }
        });

        //客户代理反馈
        mPersonRelativeLayoutCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                ARouterEx.openWebView(-1,getActivity(),RngConstants.H5UrlConstans.AGENT_FEED_BACK_URL);
            }
        });
        //跳转到设置界面
        mPersonRelativeLayoutSystemset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!clickIsAllowed()){
                    return;
                }
                ARouterEx.openWebView(-1,getActivity(),RngConstants.H5UrlConstans.SETTING_URL);
            }
        });

        //refreshLayout 下拉，上来加载更多监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-down reloads the profile; the spinner is stopped by processGetUserInfo itself
            // or by one of the profile callbacks.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                processGetUserInfo();
            }
        });

    }

    //到自己房间
    private void processEnterRoomByRoomId(String targetRoomId) {
        // Stores the target room so onRequestPermissionsResult can retry the same room after the
        // user grants the permissions.
        mWantEnterRoomId = targetRoomId;
        checkPermissionAndEnterRoom(targetRoomId);
    }
    /**
     * When a user id is stored, asks the presenter for that user's info with giftNumShow set to 1,
     * and the reply arrives in getGetUserInfoByIdDataSuccess or ...Failed. Otherwise it switches
     * the header straight to the logged-out state and stops the refresh spinner.
     */
    private void processGetUserInfo() {
         //个人中心每次加载时，都要重新加载一次用户的信息
        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            mUserId = UserInfoManager.getKeyUserId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",mUserId);
            jsonObject.put("giftNumShow", 1);
            mPresenter.sendGetUserInfoByIdRequest(mContext,jsonObject);
            // With no network detected, the spinner is stopped right away; otherwise it keeps
            // spinning until a profile callback stops it.
            if(!NetworkUtil.isConnectedNetwork(mContext)){
                mSmartRefreshLayout.finishRefresh();
            }
        } else {
            mUserId = "";
            //使用RequestOptions给图片设置占位符图片
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(ContextUtils.getContext())
                    .load(R.drawable.rng_ic_perso_default_head_icon)
                    .apply(requestOptions)
                    .into(mPersonIcon);
            mUserHeadHfv.setVisibility(View.GONE);
            mLinearLayoutUserInfoDetail.setVisibility(View.GONE);
            mLinearLayoutTipUserLogin.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.finishRefresh();
        }

    }

    /**
     * Shows the age in a badge styled by sex: "1" uses the girl colour and background, "0" the boy
     * ones, and any other value, null included, hides the badge.
     */
    private void changeLevelAndSex(String sex,String age){
        if("1".equals(sex)){
            mPersonSexAge.setText(age);
            mPersonSexAge.setTextColor(mContext.getResources().getColor(R.color.girl_age_color));
            mPersonSexAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_girl_background));
            mPersonSexAge.setVisibility(View.VISIBLE);
        } else if("0".equals(sex)){
            mPersonSexAge.setText(age);
            mPersonSexAge.setTextColor(mContext.getResources().getColor(R.color.boy_age_color));
            mPersonSexAge.setBackground(mContext.getResources().getDrawable(R.drawable.rng_big_boy_background));
            mPersonSexAge.setVisibility(View.VISIBLE);
        } else {
            mPersonSexAge.setVisibility(View.GONE);
        }
    }

    private String mUserHeadUrl;
    private String mPropListJson;

    @Override
    public void getGetUserInfoByIdDataSuccess(String msg) {
        // An empty reply changes nothing; the spinner is not stopped on this path.
        if(!TextUtils.isEmpty(msg)){
            String userId = "";
            String roomId = "";
            String userName = "";
            String userHeaderUrl = "";

            mSmartRefreshLayout.finishRefresh();

            JSONObject jsonObject = JSON.parseObject(msg);
            // Fields are applied only when the reply carries a non-empty userId; otherwise the
            // view is left as it was, but saveRegistrationId still runs.
            if(jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("userId"))){
                userId = TextUtils.isEmpty(jsonObject.getString("userId"))?"":jsonObject.getString("userId");
                roomId = jsonObject.getString("roomId");
                // A missing isFinishPassedIdentity reads as 0 through getIntValue.
                int isFinishPassedIdentity = jsonObject.getIntValue("isFinishPassedIdentity");
                userName = TextUtils.isEmpty(jsonObject.getString("nickname"))?"":jsonObject.getString("nickname");
                userHeaderUrl = jsonObject.getString("headImageIcon");

                String unionIdText = jsonObject.getString("unionId");
                mIsAccompany = jsonObject.getIntValue("isAccompany");

                mUserHeadUrl = userHeaderUrl;
                mPropListJson = jsonObject.getString("propList");

                // A unionId that is absent, empty or the literal text "null" in any case is stored
                // as "".
                if(!TextUtils.isEmpty(unionIdText) && !"null".equalsIgnoreCase(unionIdText)){
                    UserInfoManager.saveUnionId(unionIdText);
                } else {
                    UserInfoManager.saveUnionId("");
                }

                // Writes the profile to UserInfoManager before the UI is updated, so other screens
                // reading it see this reply's values.
                UserInfoManager.saveUseridRoomidIspassedIdentityUsernameHeadicon(userId,roomId,isFinishPassedIdentity,userName,userHeaderUrl);
                UserInfoManager.saveIsAccompany(mIsAccompany);
                if(1==mIsAccompany){
                    mPersonSkillManageName.setText("技能管理");
                } else {
                    mPersonSkillManageName.setText("大神申请");
                }
                // The same normal-head drawable covers loading, a null URL and a failed load, and
                // the image is cropped to a circle.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.circleCropTransform()
                        .placeholder(R.drawable.rng_ic_perso_normal_head_icon)
                        .fallback(R.drawable.rng_ic_perso_normal_head_icon)
                        .error(R.drawable.rng_ic_perso_normal_head_icon);
                Glide.with(ContextUtils.getContext()).load(userHeaderUrl).apply(requestOptions).into(mPersonIcon);

                // Passes the prop list JSON and the value 1 to PlayDetailUtil.getUserPropEntity,
                // which supplies the data for the head-frame view.
                mUserHeadHfv.setHeadFrameData(PlayDetailUtil.getUserPropEntity(mPropListJson, 1));

                mPersonNikeName.setText(userName);

                String propList = jsonObject.getString("propList");

                // The ID line shows the user id unless the prop list holds a type-0 prop that is
                // in use, in which case it shows that prop's name instead.
                if(TextUtils.isEmpty(propList)){
                    mPersonUserId.setText("ID:"+userId);
                } else {
                    List<PropEntity> propsList = JSONArray.parseArray(propList, PropEntity.class);
                    if(propsList != null && propsList.size()!=0){
                        int size = propsList.size();
                        if(size>0){
                            boolean isHaveIdCardProp = false;
                            String idCardName = "";
                            // Only the first prop with propType 0 is checked, because the loop
                            // breaks there. Example: if that prop has isUsed 0, the user id is
                            // shown even if a later type-0 prop is in use.
                            for(PropEntity propEntity:propsList){
                                if(0 == propEntity.getPropType()){
                                    isHaveIdCardProp = true;
                                    if(1 == propEntity.getIsUsed()){
                                        idCardName = propEntity.getPropName();
                                    }
                                    break;
                                }
                            }
                            if(!isHaveIdCardProp){
                                mPersonUserId.setText("ID:"+userId);
                            } else {
                                // A type-0 prop that is in use but has an empty name also falls
                                // back to the user id.
                                if(!TextUtils.isEmpty(idCardName)){
                                    mPersonUserId.setText("ID:"+idCardName);
                                } else {
                                    mPersonUserId.setText("ID:"+userId);
                                }
                            }
                        }
                    } else {
                        mPersonUserId.setText("ID:"+userId);
                    }
                }


                String sex = jsonObject.getString("sex");
                String age = jsonObject.getString("age");
                String userType = jsonObject.getString("userType");
                String levelText = jsonObject.getString("level");

                changeLevelAndSex(sex,age);

                // A level that is missing or not numeric is shown as level 0 rather than failing
                // the whole update.
                int level = 0;
                try{
                    level = Integer.parseInt(levelText);
                } catch (Exception e){
                    level = 0;
                }
                LevelDispalyUtils.levelDisplay(mPersonlevel,level,mContext);

                String focusNum = jsonObject.getString("concernNum");
                String fansNum = jsonObject.getString("fansNum");
                String giftNum = jsonObject.getString("giftNum");

                // Missing counts are shown as "0"; any other value goes through
                // RngStringUtils.personCenterTenThousandBillion for display.
                mPersonFoucsNum.setText(TextUtils.isEmpty(focusNum)?"0":RngStringUtils.personCenterTenThousandBillion(focusNum));
                mPersonFansNum.setText(TextUtils.isEmpty(fansNum)?"0":RngStringUtils.personCenterTenThousandBillion(fansNum));
                mPersonGiftdNum.setText(TextUtils.isEmpty(giftNum)?"0":RngStringUtils.personCenterTenThousandBillion(giftNum));

                // The attendance button follows the current game config on every load, so it hides
                // again if the config becomes empty.
                if(TextUtils.isEmpty(YouthModelManager.getGameConfig())){
                    mDailyAttendanceBtn.setVisibility(View.GONE);
                } else {
                    mDailyAttendanceBtn.setVisibility(View.VISIBLE);
                }
                mLinearLayoutTipUserLogin.setVisibility(View.GONE);
                mLinearLayoutUserInfoDetail.setVisibility(View.VISIBLE);

                // Refreshes the room-tap state: real-name flag and own room id both come from this
                // reply.
                if(1 == jsonObject.getIntValue("isFinishPassedIdentity")){
                    mIsRealNameAuth = true;
                } else {
                    mIsRealNameAuth = false;
                }
                mCurrentRoom = jsonObject.getString("roomId");
            }
            // Runs after every non-empty reply, parsed or not; saveRegistrationId itself stops
            // after the first successful upload.
            saveRegistrationId();
        }

    }

    @Override
    public void getGetUserInfoByIdDataFailed(String msg) {

        // On failure both the login tip and the detail block are hidden, leaving neither visible.
        mSmartRefreshLayout.finishRefresh();
        mLinearLayoutTipUserLogin.setVisibility(View.GONE);
        mLinearLayoutUserInfoDetail.setVisibility(View.GONE);

    }

    //跳转到实名认证
    private void processGoToRealNameAuth() {
        // Opens the real-name H5 page in a new task; when verification completes, the
        // real_name_success_tag event continues the room flow.
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,getActivity(), RngConstants.H5UrlConstans.REAL_NAME_AUTH_URL);
    }


    //创建房间
    private void processCreateRoom() {
        // Needs mUserId as the room owner; the presenter's reply comes back in
        // getCreateRoomByUserIdDataSuccess or ...Failed.
        if(!TextUtils.isEmpty(mUserId)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomOwnerUserId", mUserId);
            mPresenter.sendGetCreateRoomByUserId(mContext,jsonObject);
        }
    }

    @Override
    public void getCreateRoomByUserIdDataSuccess(String msg) {
        // Expects a JSON object with a roomId; a reply without one leaves mCurrentRoom unchanged
        // and enters nothing.
        JSONObject jsonObject = JSON.parseObject(msg);
        String roomid = jsonObject.getString("roomId");

        if(!TextUtils.isEmpty(roomid)){
            mCurrentRoom = roomid;
            UserInfoManager.saveUserRoomId(mCurrentRoom);
            //创建房间后直接进入房间
            processEnterRoomByRoomId(mCurrentRoom);
        }
    }

    @Override
    public void getCreateRoomByUserIdDataFailed(String msg) {
        // Shows the server's message as a toast, and shows nothing when the message is empty.
        if(!TextUtils.isEmpty(msg)){
            AbScreenUtils.showToast(getActivity(),msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //真名认证通过后刷新用户的信息
    @Subscriber(tag = "real_name_success_tag")
    public void getRealNameSuccess(EventStatusChangeEntity changeEntity){
        // Treats the user as verified without waiting for a profile reload, then requests a room;
        // the create-room success callback enters it.
        mIsRealNameAuth = true;
        processCreateRoom();
    }

    //登录成功后或者失败后
    @Subscriber(tag = "login_success_tag")
    public void getloingSuccess(EventStatusChangeEntity changeEntity){
        // Successful login with a non-empty backParam marks the user logged in. A failed login
        // clears all per-user state. A success with an empty backParam changes no fields, but the
        // profile is reloaded in every case.
        String backParam = changeEntity.backParam;
        boolean isSuccess = changeEntity.isSuccess;
        if(isSuccess && !TextUtils.isEmpty(backParam)){
            mUserId = UserInfoManager.getKeyUserId();
            mIsLoginFlag = true;
        } else if(!isSuccess){
            mUserId = "";
            mIsLoginFlag = false;
            mCurrentRoom = "";
            mIsAccompany = 0;
            mIsRealNameAuth = false;
        }
        processGetUserInfo();
    }

    /**
     * Unregisters from EventBus before the base teardown, matching the register call in
     * afterViews.
     */
    @Override
    public void onDestroy() {
        //注销
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the profile each time the fragment becomes visible; the analytics event fires
        // only when it is already resumed, since onResume sends the event in the other case.
        if(isVisibleToUser){
            //友盟统计，个人中心界面
            if(isResumed()){
                UMengUtils.umengMyEvent("personal_ceter_page_1",false);
            }
            processGetUserInfo();
        }
    }

    /**
     * 判断是否连续快速点击了10次
     */
    private long mLastClickTime = -1;
    /**
     * Returns true on the tenth tap when each tap comes less than TIME_INTERVAL after the one
     * before. Trace: from the reset state (-1), tap 1 sets the count to 1, taps 2 to 9 raise it to
     * 9, and tap 10 sees 9, resets to 0/-1 and returns true. A gap of 1000 ms or more makes that
     * tap count as tap 1 again.
     */
    private boolean checkClick3Times() {
        long now = System.currentTimeMillis();
        if (mLastClickTime >= 0 && (now - mLastClickTime) >= TIME_INTERVAL) {
            mClearCacheClickTimes = 1;
        } else {
            if (mClearCacheClickTimes >= 9) {
                mClearCacheClickTimes = 0;
                mLastClickTime = -1;
                return true;
            }
            mClearCacheClickTimes++;
        }
        mLastClickTime = now;
        return false;
    }

    /**
     * Writes the environment name under KEY_SWITCH_DEV_TEST_RELEASE; callers commit the store
     * afterwards.
     */
    public void setSwitchValue(String text){
        SPUtils.getDefault(ContextUtils.getContext()).putString("KEY_SWITCH_DEV_TEST_RELEASE",text);
    }

    /**
     *  切换环境
     */
    private void showSwitchDevTestDialog() {

        // Builds a dialog offering DEV, pre-production and production; choosing one wipes all
        // login and cached data, stores the choice and ends the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.rng_shanyan_logo);
        String value = ComonUtils.getSwitchValue(ContextUtils.getContext());
        // Maps the stored value to a title label: DEV and TEST show as they are, OFFICIAL and
        // PREPRODUCTION get the same Chinese labels the buttons use, and any other value is shown
        // unchanged.
        if("DEV".equalsIgnoreCase(value)){
            value = "DEV";
        } else if("TEST".equalsIgnoreCase(value)){
            value = "TEST";
        } else if("OFFICIAL".equalsIgnoreCase(value)){
            value = "生产环境";
        } else if ("PREPRODUCTION".equalsIgnoreCase(value)){
            value = "预生产环境";
        }
        builder.setTitle("当前环境: " + value);
        builder.setMessage("选择你将要切换的环境？");
        builder.setNeutralButton("DEV环境", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears user, chat, H5 and visitor data before the switch, so nothing from the
                // old environment carries over to the new one.
                UserInfoManager.clearUserInfo();
                ChatMessageBusinessApplication.logoutClearRongyunData();
                H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
                VisitorInfoManager.clearVisitorInfo();

                // The whole SPUtils store is cleared before the new environment is written, and
                // commit runs before System.exit(0) ends the process.
                SPUtils.getDefault(ContextUtils.getContext()).clear();

                PersonCenterFragment.this.setSwitchValue("DEV");
                SPUtils.getDefault(ContextUtils.getContext()).commit();

                //杀掉进程
                System.exit(0);
            }
        });
        builder.setNegativeButton("预生产环境", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserInfoManager.clearUserInfo();
                ChatMessageBusinessApplication.logoutClearRongyunData();
                H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
                VisitorInfoManager.clearVisitorInfo();

                SPUtils.getDefault(ContextUtils.getContext()).clear();

                PersonCenterFragment.this.setSwitchValue("PREPRODUCTION");
                SPUtils.getDefault(ContextUtils.getContext()).commit();

                //杀掉进程
                System.exit(0);
            }
        });
        builder.setPositiveButton("生产环境", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserInfoManager.clearUserInfo();
                ChatMessageBusinessApplication.logoutClearRongyunData();
                H5InterfaceUserInfoManager.getInstance().clearH5InterfaceUserInfo();
                VisitorInfoManager.clearVisitorInfo();

                SPUtils.getDefault(ContextUtils.getContext()).clear();

                PersonCenterFragment.this.setSwitchValue("OFFICIAL");
                SPUtils.getDefault(ContextUtils.getContext()).commit();

                //杀掉进程
                System.exit(0);
            }
        });
        builder.create().show();
    }

    /**
     * Request code used to match the permission result for entering a room.
     */
    private static final int PERMISSION_ENTER_ROOM_REQUEST_CODE = 888;
    /**
     * Room id waiting for permissions; set by processEnterRoomByRoomId and read again when the
     * permission result arrives.
     */
    private String mWantEnterRoomId;
    //要进入的房间
    private void checkPermissionAndEnterRoom(String enterRoomId){
        // Needs write storage, read storage and record audio all granted before
        // sendCheckRoomIsLockRequest is called with the logged-in user id and the room.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
            //权限都已授予，检查房间是否加锁后进房
            sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(),enterRoomId);
        } else {
            // Requests only the permissions not yet granted; for example, if only RECORD_AUDIO is
            // missing, a one-element array is requested.
            ArrayList<String> notGrantPersionList = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                notGrantPersionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                notGrantPersionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                notGrantPersionList.add(Manifest.permission.RECORD_AUDIO);
            }

            String [] tempNotGrantPersions = new String[notGrantPersionList.size()];
            for(int i=0;i<notGrantPersionList.size();i++){
                tempNotGrantPersions[i] = notGrantPersionList.get(i);
            }

            requestPermissions(tempNotGrantPersions, PERMISSION_ENTER_ROOM_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the base class call above.
        if(requestCode == PERMISSION_ENTER_ROOM_REQUEST_CODE){
            int length = grantResults.length;
            int grandResultCount = 0;
            for(int i=0;i<length;i++){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    grandResultCount++;
                }
            }
            // When every returned result is granted and there is at least one, it re-runs
            // checkPermissionAndEnterRoom, which now passes the check and continues into the room.
            // An empty result array falls through instead.
            if(length == grandResultCount){
                if(grandResultCount > 0){
                    //去进房
                    checkPermissionAndEnterRoom(mWantEnterRoomId);
                    return;
                }
            }

            //用户选择了 禁止不再询问
            ArrayList<String> notGrantPersionList = new ArrayList<String>();
            // A denied permission for which shouldShowRequestPermissionRationale returns false is
            // one the system will no longer prompt for, so only those lead to the settings prompt.
            for(int i = 0; i < permissions.length; i++){
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){//选择禁止
                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),permissions[i]);
                    if(!flag){//选择了不再询问
                        notGrantPersionList.add(permissions[i]);
                    }
                }
            }
            if (notGrantPersionList != null && notGrantPersionList.size() > 0) {
                showWaringDialog(notGrantPersionList);
            }
        }
    }
    private void showWaringDialog(ArrayList<String> warningPermission) {
        // Opens the prompt from EasyAppSettingDialogEnter; the list passed in is not read.
        EasyAppSettingDialogEnter.showAlertDialog(getActivity());
    }

    @Override
    public void onStop() {
        // Stops any running refresh and re-enables pull-to-refresh, so the layout is idle when the
        // fragment comes back.
        super.onStop();
        //使mSmartRefreshLayout初始状态
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    /**
     * Uploads the JPush registration id with the user id; it runs until a success sets the flag in
     * RegistrationIDManager, after which it returns at once.
     */
    private void saveRegistrationId(){
        if(RegistrationIDManager.getInstance().isSaveRegistrationID()){
            return;
        }

        String userId = UserInfoManager.getKeyUserId();
        String registrationID = JPushInterface.getRegistrationID(mContext);
        // Needs both a logged-in user and a registration id from JPush; if either is empty nothing
        // is sent and a later profile load tries again.
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(registrationID)){
            //保存极光
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("registrationId",registrationID);
            String jsonString = jsonObject.toJSONString();
            String url = Protocol.USER_API_URL.SAVE_REGISTRATIONID_URL;
            OKHttpHelper.getInstance().postJson(mContext, url, jsonString, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    // Only a successful post stops later attempts; onFailed does nothing, so the
                    // next call retries.
                    RegistrationIDManager.getInstance().setSaveRegistrationID(true);
                }

                @Override
                public void onFailed(ResponseResult result) {

                }
            });

        }
    }

    /**
     * On each order message: if PlayDetailUtil.getInOrderCenter returns 0, it stores unread = 1
     * and shows the dot; any other value stores 0 and hides it. A null event changes nothing.
     */
    @Subscriber(tag = "OnReceiveBBRCOrderMessageListener_tag")
    public void updateOrderCenterDot(EventRongIMBBRCOrderMessageEntity messageEntity) {
        if (null != messageEntity) {
            if(PlayDetailUtil.getInOrderCenter(mContext)==0) {
                PlayDetailUtil.saveOrderCenterUnreadMsg(mContext,1);
                mOrderCenterDotIv.setVisibility(View.VISIBLE);
            } else {
                PlayDetailUtil.saveOrderCenterUnreadMsg(mContext,0);
                mOrderCenterDotIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the dot from the stored unread flag, so a message that arrived while the view was
     * not shown still appears on resume.
     */
    private void updateOrderCenterDot(){
        int orderCenterUnreadMsg = PlayDetailUtil.getOrderCenterUnreadMsg(mContext);
        if(orderCenterUnreadMsg>0){
            mOrderCenterDotIv.setVisibility(View.VISIBLE);
        } else {
            mOrderCenterDotIv.setVisibility(View.GONE);
        }
    }

}
