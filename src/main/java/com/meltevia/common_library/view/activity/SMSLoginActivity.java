/*
 * Runs a login screen that signs a user in with a phone number and an SMS verification code.
 * afterViews sets up the code widget and the agreement link, and addListeners wires the close,
 * switch and login controls; a send-code tap on the code widget goes through onSendButtonClick and
 * clickGetSmsRequest to the presenter, and getSmsSuccess starts the countdown. A login tap is
 * validated and then goes to clickLoginSmsRequest, which builds a JSON body with device data;
 * loginSuccess stores the returned user, binds the push registration ID on a background thread,
 * resets the chat connection, returns a result and posts an event. mEnterCannelType is read from
 * the intent and passed on when the user switches to LoginActivity.
 */
package com.meltevia.common_library.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.common_library.R;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.contract.SMSLoginContract;
import com.meltevia.common_library.model.SMSLoginModel;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.network.VoiceBuildConfig;
import com.meltevia.common_library.presenter.SMSLoginPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.AddSpaceTextWatcher;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.DeviceIdUtil;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.ExitMiniChatRoomManager;
import com.meltevia.common_library.util.RegistrationIDManager;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunConnectionManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.util.umengutil.ReYunUtils;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;
import com.meltevia.common_library.widget.ImportantButton;
import com.meltevia.common_library.widget.ValidateCodeViewWithIcon;
import com.meltevia.common_library.widget.span.HyperLinkText;
import com.meltevia.common_library.widget.span.LinkURLSpan;

import org.simple.eventbus.EventBus;

/**
 * Func:短信验证码登录
 */
@Route(path = "/user/sms_login")
public class SMSLoginActivity extends VoiceBbBaseActivity<SMSLoginPresenter, SMSLoginModel>
        implements SMSLoginContract.SMSLoginView, ValidateCodeViewWithIcon.ValidateCallBack {
    @BindView(R.id.sms_login_activity_close)
    public LinearLayout mIvClose;
    @BindView(R.id.sms_login_activity_change)
    public TextView mTxChange;
    @BindView(R.id.sms_login_activity_username_edit)
    public EditText mEtPhoneNo;
    @BindView(R.id.user_name_clear)
    public ImageView mIvUserNameClear;
    @BindView(R.id.sms_login_activity_validateView)
    public ValidateCodeViewWithIcon mValidateView;
    @BindView(R.id.sms_login_activity_login)
    public ImportantButton mIbLogin;
    //协议
    @BindView(R.id.sms_login_iv_checkbox)
    public CheckBox mChxIsAgreeProtocol;
    @BindView(R.id.sms_login_tv_agrement)
    public TextView mAgreeTv;
    /**
     * Channel type taken from the "channel_type" intent extra; it is cleared in beforeViews, set
     * in initData, and forwarded unchanged to LoginActivity by the switch link.
     */
    private String mEnterCannelType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void beforeViews() {
        // Reset before views are bound, so a value from an earlier run never survives until
        // initData reads the extra again.
        mEnterCannelType = null;
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        UMengUtils.umengLoginEvent("login_page_yanzhma_1", true);
        mValidateView.setInputBackGroundResource();
        // The code widget is only configured here, with a 59000 ms window and 1000 ms ticks;
        // nothing starts until getSmsSuccess, which configures it again with 60000 ms and starts
        // it.
        mValidateView.setContext(SMSLoginActivity.this).setMillisInfuture(59000).setCountdownInterval(1000);

        // The agreement link's href is the literal "0", which the span callback below recognises
        // and replaces with the configured login protocol URL, so the real address never has to be
        // put into the HTML.
        mAgreeTv.setText(Html.fromHtml(this.getString(R.string.auth_bc_protocol_one, "<a href=\"" + 0 + "\"><u>" + this.getString(R.string.auth_bc_one_protocol) + "</u></a>")));
        HyperLinkText.setBlueTextSpan(new LinkURLSpan.CustomURLSpanCallback() {
            @Override
            public void onCall(String url) {
                if (mContext != null) {
                    // The cast assumes mContext is an Activity; a link tap that arrives while the
                    // screen is finishing or destroyed is dropped instead of opening a web view.
                    Activity activity = (Activity) mContext;
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return;
                    }
                    if ("0".equals(url)) {
                        url = VoiceBuildConfig.getInstance().getConnect().getLoginProtocolUrl();
                    }
                    // NEW_TASK is passed because the web view is opened through ARouterEx with a
                    // Context rather than started from this activity directly.
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, url);
                }
            }
        }, mAgreeTv);
        // Agreement starts checked, so login is only refused for it if the user clears the box.
        mChxIsAgreeProtocol.setChecked(true);
    }

    /**
     * 获取设备号，优先使用极光注册ID
     */
    private String getSyncDeviceIDByJPush() {
        // Resolves the device ID in order: the cached value from UserInfoManager first, then the
        // JPush registration ID, and finally DeviceIdUtil. Whichever source supplies the value is
        // stored back, so later calls return it directly; if the stored value is empty, the next
        // call tries the sources again.
        String syncDeviceID = "";
        if (TextUtils.isEmpty(UserInfoManager.getDeviceId())) {
            syncDeviceID = JPushInterface.getRegistrationID(mContext);

            if (!TextUtils.isEmpty(syncDeviceID)) {
                UserInfoManager.setDeviceId(syncDeviceID);
            } else {
                syncDeviceID = DeviceIdUtil.getDeviceId(mContext);
                UserInfoManager.setDeviceId(syncDeviceID);
            }
        } else {
            syncDeviceID = UserInfoManager.getDeviceId();
        }
        return syncDeviceID;
    }


    @Override
    public void initData() {
        mEnterCannelType = getIntent().getStringExtra("channel_type");

        // When "shanyan_failed" is true the link back to LoginActivity is hidden; a missing extra
        // defaults to false, so the link stays visible.
        if (getIntent().getBooleanExtra("shanyan_failed", false)) {
            mTxChange.setVisibility(View.GONE);
        } else {
            mTxChange.setVisibility(View.VISIBLE);
        }
        ReYunUtils.initRealIP();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mEnterCannelType = getIntent().getStringExtra("channel_type");

        if (getIntent().getBooleanExtra("shanyan_failed", false)) {
            mTxChange.setVisibility(View.GONE);
        } else {
            mTxChange.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void addListeners() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SMSLoginActivity.this.finish();
            }
        });

        mTxChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.umengLoginEvent("login_page_yanzhma_3", false);
                // The channel type is handed on so that LoginActivity gets the same value, and
                // this screen finishes so the two screens do not stack.
                Intent intent = new Intent(SMSLoginActivity.this, LoginActivity.class);
                intent.putExtra("channel_type", mEnterCannelType);
                startActivity(intent);
                finish();
            }
        });

        mIbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and only the first failure is shown: a bad
                // number, then a code that is empty or not exactly 6 characters, then an unchecked
                // agreement. For example "138 0013 8000" with code "12345" fails on the code
                // check. Only input that passes all three reaches clickLoginSmsRequest.
                String phoneNo = getPhoneNo();
                String validateCode = mValidateView.getCode();
                boolean isCheckUserWhetherAgree = mChxIsAgreeProtocol.isChecked();
                if (!CommonUtil.isMobileNumber(phoneNo)) {
                    RngToastUtil.toastShow(SMSLoginActivity.this, "请正确手机号码", Toast.LENGTH_SHORT);
                } else if (CommonUtil.isEmpty(validateCode) || 6 != validateCode.length()) {
                    RngToastUtil.toastShow(SMSLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT);
                } else if (!isCheckUserWhetherAgree) {
                    RngToastUtil.toastShow(SMSLoginActivity.this, "请勾选同意用户协议", Toast.LENGTH_SHORT);
                } else if (CommonUtil.isMobileNumber(phoneNo) && !CommonUtil.isEmpty(validateCode) && validateCode.length() == 6) {
                    //埋点统计
                    UMengUtils.umengLoginEvent("login_page_yanzhma_2", false);
                    clickLoginSmsRequest(phoneNo, validateCode);
                }
            }
        });

        mIvUserNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the text watcher, which then hides this clear icon
                // because the number is empty.
                mEtPhoneNo.getText().clear();
            }
        });

        mEtPhoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is hidden whenever the field loses focus, and is shown again on
                // focus only if the field holds text.
                if (!hasFocus) {
                    mIvUserNameClear.setVisibility(View.INVISIBLE);
                } else {
                    if (!CommonUtil.isEmpty(mEtPhoneNo.getText().toString())) {
                        mIvUserNameClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        //在输入框中添加空格
        new AddSpaceTextWatcher(mEtPhoneNo, 13) {
            @Override
            public void doAfterTextChanged(Editable editable) {
                super.doAfterTextChanged(editable);
                // Runs after the watcher's own afterTextChanged handling; the spaces it displays
                // are stripped by getPhoneNo before any check.
                String phoneNo = getPhoneNo();
                if (TextUtils.isEmpty(phoneNo)) {
                    mIvUserNameClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvUserNameClear.setVisibility(View.VISIBLE);
                }

                String verifyCode = mValidateView.getCode();

                // The login button is enabled only for a valid mobile number plus a 6-character
                // code; the agreement box plays no part here and is checked only when the button
                // is clicked.
                boolean isCanEnable = false;
                //判断手机号码和验证码是否合格
                if (CommonUtil.isMobileNumber(phoneNo) && !CommonUtil.isEmpty(verifyCode) && verifyCode.length() == 6) {
                    isCanEnable = true;
                }
                mIbLogin.setEnabled(isCanEnable);
            }
        }.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
    }

    /**
     * 授权登录前检查手机号和验证码和是否勾选用户协议
     *
     * @return
     */
    private boolean checkValidateData() {
        // Combines every login precondition into one boolean: a valid mobile number, a non-empty
        // code of exactly 6 characters, and a checked agreement box.
        boolean isCheckUserWhetherAgree = mChxIsAgreeProtocol.isChecked();
        String phoneNo = getPhoneNo();
        String validateCode = mValidateView.getCode();
        if (CommonUtil.isMobileNumber(phoneNo) && !CommonUtil.isEmpty(validateCode) && validateCode.length() == 6 && isCheckUserWhetherAgree) {
            return true;
        }
        return false;
    }

    private String getPhoneNo() {
        // Removes every space, so the displayed "138 0013 8000" becomes "13800138000" before
        // validation or sending.
        String phoneNo = mEtPhoneNo.getText().toString().replaceAll(" ", "");
        return phoneNo;
    }

    @Override
    public void onSendButtonClick() {
        // Callback from the code widget when its send button is tapped; an empty number and a
        // malformed number give different toasts, and only a valid number causes a request.
        String phone = getPhoneNo();
        if (TextUtils.isEmpty(phone)) {
            RngToastUtil.toastShow(this, "请输入手机号码", Toast.LENGTH_SHORT);
        } else if (!CommonUtil.isMobileNumber(phone)) {
            RngToastUtil.toastShow(this, "手机号码格式不对", Toast.LENGTH_SHORT);
        } else {
            clickGetSmsRequest(phone);
        }
    }

    @Override
    public void onValidateChanged(boolean isCanEnable) {
        // The code widget reports whether its code is acceptable, and the button is enabled only
        // if the number is valid as well. Together with the phone watcher, this keeps the button
        // state in step with whichever field changed last.
        boolean canEnable = false;
        String phoneNo = getPhoneNo();
        //检测验证码是否合格
        if (CommonUtil.isMobileNumber(phoneNo) && isCanEnable) {
            canEnable = true;
        }
        mIbLogin.setEnabled(canEnable);
    }


    /**
     * 点击登录按钮后的请求数据接口方法
     *
     * @param phoneNo
     */
    private void clickLoginSmsRequest(String phoneNo, String verifyCode) {
        // An empty device ID blocks the request altogether and shows a toast instead.
        String syncDeviceID = getSyncDeviceIDByJPush();
        if (!TextUtils.isEmpty(syncDeviceID)) {

            JSONObject jsonParams = new JSONObject();
            // Key names and literal values such as "0" and "Android" are sent exactly as written;
            // renaming any key changes the request body.
            jsonParams.put("mobile", phoneNo);
            jsonParams.put("code", verifyCode);
            jsonParams.put("deviceId", syncDeviceID);
            jsonParams.put("osType", "0");
            jsonParams.put("osversion", Build.VERSION.RELEASE);
            jsonParams.put("deviceModel", Build.MODEL);
            jsonParams.put("appvrersion", Utils.getAppVersionName(ContextUtils.getContext()));
            jsonParams.put("channnelname", UMengUtils.parseChannelMetaData(ContextUtils.getContext()));
            jsonParams.put("_app_version", Utils.getAppVersionName(ContextUtils.getContext()));
            // All four ReYun ID fields take the same ReYunUtils.getDeviceId value.
            jsonParams.put("_deviceid", ReYunUtils.getDeviceId());
            jsonParams.put("_androidid", ReYunUtils.getDeviceId());
            jsonParams.put("_imei", ReYunUtils.getDeviceId());
            jsonParams.put("_oaid", ReYunUtils.getDeviceId());
            jsonParams.put("_ip", ReYunUtils.getIps());
            jsonParams.put("_ipv6", ReYunUtils.getIpv6());
            jsonParams.put("_lib_version", ReYunUtils.getLibVersion());
            jsonParams.put("_mac", ReYunUtils.getMac());
            jsonParams.put("_rydevicetype", Build.MODEL);
            jsonParams.put("_ryos", "Android");
            jsonParams.put("_ryosversion", Build.VERSION.RELEASE);
            jsonParams.put("_tz", ReYunUtils.getTimeZone());
            // The outcome comes back through the loginSuccess and loginFailed view methods that
            // this activity implements.
            mPresenter.sendLoginRequest(mContext, jsonParams);

        } else {
            RngToastUtil.toastShow(SMSLoginActivity.this, "设备号为空，请退出应用后重新登录！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 点击获取验证码时的请求接口方法
     *
     * @param phoneNo
     */
    private void clickGetSmsRequest(String phoneNo) {
        // The code request carries only the normalised mobile number.
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("mobile", phoneNo);
        mPresenter.sendSmsRequest(mContext, jsonParams);
    }

    @Override
    public void getSmsSuccess(String msg) {

        //获取验证码成功后的方法
        if (mValidateView != null) {
            // The null check covers a reply that arrives after unbind has cleared the view field.
            // A 60000 ms window with 1000 ms ticks counts down for about 60 seconds before the
            // send button is available again.
            mValidateView.setContext(SMSLoginActivity.this).setMillisInfuture(60000).setCountdownInterval(1000).start();
        }
    }

    @Override
    public void getSmsFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Uses the application context so the toast does not depend on this activity still
            // being alive; an empty message shows nothing.
            AbScreenUtils.showToast(getApplicationContext(), msg);
        }
    }

    /**
     * 异步提交regId跟后台绑定
     */
    private void saveRegId(Context context, String userId) {
        // Binding needs both a user ID and a JPush registration ID; if either is empty no thread
        // is started and nothing is sent.
        String registrationID = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(registrationID)) {
            new SaveRegistrationIdThread(context, userId, registrationID).start();
        }
    }

    /**
     * 异步提交regId跟后台绑定
     */
    private class SaveRegistrationIdThread extends Thread {
        /**
         * The context, user ID and registration ID are captured when the thread is built, so the
         * request uses the values from the moment of login.
         */
        Context mContext;
        String userId;
        String registrationID;

        public SaveRegistrationIdThread(Context mContext, String userId, String registrationID) {
            this.mContext = mContext;
            this.userId = userId;
            this.registrationID = registrationID;
        }

        @Override
        public void run() {
            if (mContext != null) {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("userId", userId);
                jsonParams.put("registrationId", registrationID);

                String json = jsonParams.toJSONString();
                String registrationIdUrl = Protocol.USER_API_URL.SAVE_REGISTRATIONID_URL;


                // On success the manager records that the registration ID has been saved; on
                // failure the callback does nothing, so that flag keeps its earlier value.
                OKHttpHelper.getInstance().postJson(mContext, registrationIdUrl, json, new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult rr) {
                        RegistrationIDManager.getInstance().setSaveRegistrationID(true);
                    }

                    @Override
                    public void onFailed(ResponseResult rr) {

                    }
                });
            }
        }
    }

    @Override
    public void loginSuccess(String userJson) {
        //在局聊页登录并且是第一次登录成功，退出游客身份
        String visitorUserId = VisitorInfoManager.getVisitorUserId();
        // Both IDs are read before the new user is saved below. The old visitor leaves the mini
        // chat room only if a visitor ID exists and no user was logged in; after saving, the user
        // ID would no longer be empty.
        String userId = UserInfoManager.getKeyUserId();
        if (!TextUtils.isEmpty(visitorUserId) && TextUtils.isEmpty(userId)) {
            //退出旧游客在退出游客房间
            ExitMiniChatRoomManager.exitMinChatRoomQueryUserIsChangeRoom(mContext, visitorUserId);
        }

        // A null parse result or a missing "userId" skips every step below, leaving the screen
        // open with no message.
        JSONObject jsonObject = JSON.parseObject(userJson);
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("userId"))) {
            String userId2 = jsonObject.getString("userId");
            String roomId = jsonObject.getString("roomId");

            // getIntValue yields 0 when the key is absent, so a missing flag is stored as 0.
            int isFinishPassedIdentity = jsonObject.getIntValue("isFinishPassedIdentity");

            if (!TextUtils.isEmpty(userId2)) {
                String nickname = jsonObject.getString("nickname");
                String headImageIcon = jsonObject.getString("headImageIcon");
                String token = jsonObject.getString("token");
                int isAccompany = jsonObject.getIntValue("isAccompany");

                //保持用户信息在本地
                UserInfoManager.saveUseridRoomidIspassedIdentityUsernameHeadicon(userId2, roomId, isFinishPassedIdentity, nickname, headImageIcon);
                //保存用自己的token
                UserInfoManager.saveUserToken(token);
                //保存是否有匹配的天使
                UserInfoManager.saveIsAccompany(isAccompany);
                //------- 保存用户相关的统计 START-------
                UMengUtils.umengProfileSignIn(userId2);
                UMengUtils.umengSelfRegisterEvent(userId2);
                saveRegId(ContextUtils.getContext(), userId2);
                //------- 保存用户相关的统计 END-------
                //重置融云链接
                RongyunConnectionManager.getInstance().disconnectRongyunConnection();
                // The old connection is dropped before a new one is set up, so the chat session
                // picks up the user just saved.
                RongyunConnectionManager.getInstance().initRongyunConnectCheckUserId(ContextUtils.getContext(), true);
                Intent data = new Intent();
                data.putExtra("userId", userId2);
                // The result is set before finish so that the caller receives the userId extra
                // together with RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
                //发消息通知外面登录成功
                EventStatusChangeEntity changeEntity = new EventStatusChangeEntity();
                // finish does not stop this method, so the event is still posted; subscribers get
                // it under the "login_success_tag" tag with the new user ID.
                changeEntity.isSuccess = true;
                changeEntity.backParam = userId2;
                EventBus.getDefault().post(changeEntity, "login_success_tag");

            }
        }

    }


    @Override
    public void loginFailed(String msg) {
        // An empty failure message is ignored, so no toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            RngToastUtil.toastShow(SMSLoginActivity.this, msg, Toast.LENGTH_SHORT);
        }
    }
}
