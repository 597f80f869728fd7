/*
 * Runs the login entry screen. It first tries the one-key login page of OneKeyLoginManager, and it
 * falls back to SMSLoginActivity when the app does not allow one-key login or the page fails to
 * open. initData checks that condition, registers a privacy-click listener and starts the
 * READ_PHONE_STATE check, which opens the page either at once or later from
 * onRequestPermissionsResult. dataProcessing turns a successful one-key result into a JSON login
 * request for the presenter, which reports back through loginSuccess or loginFailed. The EventBus
 * registration made in afterViews is released in onDestroy, together with the SDK listeners.
 */
package com.meltevia.common_library.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.contract.LoginContract;
import com.meltevia.common_library.model.LoginModel;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.presenter.LoginPresenter;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.BusinessApplication;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ConfigUtils;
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
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Opened through ARouter at "/user/login"; callers read the logged-in userId from the activity
 * result.
 */
@Route(path = "/user/login")
public class LoginActivity extends VoiceBbBaseActivity<LoginPresenter, LoginModel> implements LoginContract.LoginView {

    @BindView(R2.id.login_mWelcomeImgView)
    public ImageView loginmWelcomeImgView;

    //频道来源
    private String mEnterCannelType;

    /**
     * Set to true once the one-key auth page reports that it opened with code 1000.
     */
    private boolean isOpenLoginAuth = false;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * results for any other code are ignored there.
     */
    private final int REQUEST_PERMISSION_READ_PHONE_STATE_CODE = 666;

    @Override
    public void addListeners() {
    }

    @Override
    protected void beforeViews() {
        // Cleared before the views are built; initData later fills it from the launching intent's
        // "channel_type" extra.
        mEnterCannelType = null;
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Registers the tagged @Subscriber method below; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Returns the device ID, preferring the one already cached in UserInfoManager. When nothing is
     * cached it tries the JPush registration ID, then DeviceIdUtil, and caches whichever value it
     * takes. Example: with an empty cache and an empty registration ID, DeviceIdUtil's value is
     * stored and returned; if that value is also empty, the next call runs the whole lookup again.
     */
    private String getSyncDeviceIDByJPush() {
        String deviceId = null;
        if (TextUtils.isEmpty(UserInfoManager.getDeviceId())) {
            // 优先使用极光注册ID，取不到时使用设备ID
            deviceId = JPushInterface.getRegistrationID(mContext);
            // A non-empty registration ID wins, and DeviceIdUtil is not consulted.
            if (!TextUtils.isEmpty(deviceId)) {
                UserInfoManager.setDeviceId(deviceId);
                return deviceId;
            }
            deviceId = DeviceIdUtil.getDeviceId(mContext);
            UserInfoManager.setDeviceId(deviceId);
            return deviceId;
        } else {
            deviceId = UserInfoManager.getDeviceId();
            return deviceId;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Null when the launcher sent no extra; the value goes unchanged to ConfigUtils and to any
        // SMS login intent built later.
        mEnterCannelType = intent.getStringExtra("channel_type");
        ConfigUtils.setTypeFrom(mEnterCannelType);

        // When one-key login is not allowed, this goes straight to SMS login with "shanyan_failed"
        // set to true. finish() then takes this screen out of the back stack before any SDK
        // listener is registered.
        if (!BusinessApplication.isAllowEnterOneKeyLogin()) {
            CommLogUtils.e("XXX", "不具备进 一键登录条件 直接切 短信验证码登录");
            Intent loginIntent = new Intent(mContext, SMSLoginActivity.class);
            loginIntent.putExtra("channel_type", mEnterCannelType);
            loginIntent.putExtra("shanyan_failed", true);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(loginIntent);
            finish();
            return;
        }

        // Tapping a privacy link on the auth page shows a toast built from the two strings the SDK
        // passes back.
        OneKeyLoginManager.getInstance().setOnClickPrivacyListener(new OnClickPrivacyListener() {
            @Override
            public void getOnClickPrivacyStatus(int i, String s, String s1) {
                AbScreenUtils.showToast(getApplicationContext(),"result=" + s + "operator=" + s1);
            }
        });

        // Starts the permission check that ends in showShanyanScreen.
        this.openLoginAuthProcess();
        //获取手机IP等信息
        ReYunUtils.initRealIP();
    }

    /**
     * Entry point for opening the one-key page; it always goes through the phone-state permission
     * check first.
     */
    public void openLoginAuthProcess() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    private void requestPermission(String permission) {
        // Below API 23, permissions are granted at install time, so UMeng starts and the page
        // opens without asking the user.
        if (Build.VERSION.SDK_INT >= 23) {
            int phoneStateValue = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            // With the permission already granted, analytics start before the page opens.
            if (phoneStateValue == PackageManager.PERMISSION_GRANTED) {
                UMengUtils.initUMeng(); // 获取到 敏感权限，开始初始化友盟
                showShanyanScreen();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {

                // When a rationale is due, which means the user has denied the permission before,
                // the page opens without asking again and without starting UMeng.
                showShanyanScreen();
            } else {
                // Otherwise the user is asked, and the flow resumes in onRequestPermissionsResult
                // with this request code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION_READ_PHONE_STATE_CODE);
            }

        }else{
            UMengUtils.initUMeng();
            showShanyanScreen();
        }
    }

    /**
     * Returns true only if every entry equals 0, which is PackageManager.PERMISSION_GRANTED. An
     * empty array also yields true; Android delivers an empty array when a request is interrupted.
     */
    private boolean checkPermissionGrantResults(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != 0)
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommLogUtils.i(" onRequestPermissionsResult----   " + requestCode);

        boolean isAllowPermission = checkPermissionGrantResults(grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_PHONE_STATE_CODE:
                // Both answers open the one-key page; only a grant starts UMeng first.
                if (isAllowPermission) {
                    UMengUtils.initUMeng();
                    showShanyanScreen();
                } else { // 用户拒绝权限
                    showShanyanScreen();
                }
                break;
        }

    }

    /**
     * Applies the custom auth-page theme from ConfigUtils and opens the page. In the open
     * callback, anything other than 1000 hands off to SMS login exactly as initData does. In the
     * login callback, codes other than 1000 and 1011 leave the screen as it is.
     */
    private void showShanyanScreen() {
        //设置自定义授权页面样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
        //拉取授权页
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String message) {
                if (code != 1000) { // 如果拉起授权页失败， 切换到 短信登录
                    Intent loginIntent = new Intent(mContext, SMSLoginActivity.class);
                    loginIntent.putExtra("channel_type", mEnterCannelType);
                    loginIntent.putExtra("shanyan_failed", true);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(loginIntent);
                    finish();
                }else{
                    isOpenLoginAuth = true;
                    // Records that the one-key page was shown; the later tap on one-key login is
                    // logged under a separate event name.
                    UMengUtils.umengLoginEvent("login_page_yijian_1", true);
                }
            }
        }, new OneKeyLoginListener() {

            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                //一键登录回调接口，可以判断code为1000时一键取号结果回调成功，
                // code为1011时点击返回按钮或者点击其他方式登录。
                if (code == 1000) {
                    UMengUtils.umengLoginEvent("login_page_yijian_2", false);
                    dataProcessing(code, result);
                } else if (code == 1011) { // 未点击一键登录，点击 短信登录 和返回时都进入这个回调
                    finish();
                }

            }
        });
    }

    private void requestPermission111(String... permissions) {

        AndPermission.with(this).permission(permissions).onGranted(new Action() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onAction(List<String> permissions) {
                //设置自定义授权页面样式
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                //拉取授权页
                OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String message) {
                        if (code != 1000) { // 如果拉起授权页失败， 切换到 短信登录
                            Intent loginIntent = new Intent(mContext, SMSLoginActivity.class);
                            loginIntent.putExtra("channel_type", mEnterCannelType);
                            loginIntent.putExtra("shanyan_failed", true);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(loginIntent);
                            finish();
                        }else{
                            isOpenLoginAuth = true;
                        }
                    }
                }, new OneKeyLoginListener() {

                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        //一键登录回调接口，可以判断code为1000时一键取号结果回调成功，
                        // code为1011时点击返回按钮或者点击其他方式登录。
                        if (code == 1000) {
                            dataProcessing(code, result);
                        } else if (code == 1011) { // 未点击一键登录，点击 短信登录 和返回时都进入这个回调
                            finish();
                        }

                    }
                });
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                //设置自定义授权页面样式
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                //拉取授权页
                OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String message) {
                        if (code != 1000) { // 如果拉起授权页失败， 切换到 短信登录
                            Intent loginIntent = new Intent(mContext, SMSLoginActivity.class);
                            loginIntent.putExtra("channel_type", mEnterCannelType);
                            loginIntent.putExtra("shanyan_failed", true);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(loginIntent);
                            finish();
                        }else{
                            isOpenLoginAuth = true;
                        }
                    }
                }, new OneKeyLoginListener() {

                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        //一键登录回调接口，可以判断code为1000时一键取号结果回调成功，
                        // code为1011时点击返回按钮或者点击其他方式登录。
                        if (code == 1000) {
                            dataProcessing(code, result);
                        } else if (code == 1011) { // 未点击一键登录，点击 短信登录 和返回时都进入这个回调
                            finish();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Parses the SDK result for its "token", looks up the device ID and, only when both are
     * non-empty, builds the login payload and passes it to the presenter. An empty device ID shows
     * a toast. An empty token sends nothing and shows nothing, so the auth page stays as it is.
     */
    private void dataProcessing(int code, String result) {

        JSONObject object = JSON.parseObject(result);
        String token = object.getString("token");

        String deviceId = getSyncDeviceIDByJPush();
        if (TextUtils.isEmpty(deviceId)) {
            RngToastUtil.toastShow(mContext, "设备号为空，请退出应用后重新登录！", 0);
        } else {
            if (!TextUtils.isEmpty(token)) {
                JSONObject data = new JSONObject();
                data.put("osType", "0");
                data.put("token", token);
                data.put("deviceId", deviceId);
                data.put("osversion", Build.VERSION.RELEASE);
                data.put("deviceModel", Build.MODEL);
                data.put("appvrersion", Utils.getAppVersionName(ContextUtils.getContext()));
                data.put("channnelname", UMengUtils.parseChannelMetaData(ContextUtils.getContext()));

                /*ReY 上报 ----- start*/
                data.put("_app_version", Utils.getAppVersionName(ContextUtils.getContext())); // 应用版本
                // The four identifier fields below all carry the same ReYunUtils.getDeviceId()
                // value.
                data.put("_deviceid", ReYunUtils.getDeviceId()); // 手机唯一硬件标识
                data.put("_androidid", ReYunUtils.getDeviceId()); // Android系统标准硬件标识
                data.put("_imei", ReYunUtils.getDeviceId()); // 手机硬件标识
                data.put("_oaid", ReYunUtils.getDeviceId()); // Android系统补充设备标识
                data.put("_ip", ReYunUtils.getIps()); // 终端连接网络时的IP地址
                data.put("_ipv6", ReYunUtils.getIpv6()); // 终端连接网络时的IPv6地址
                data.put("_lib_version", ReYunUtils.getLibVersion()); //	SDK版本号
                data.put("_mac", ReYunUtils.getMac()); // 硬件mac地址
                data.put("_rydevicetype", Build.MODEL); // 终端的设备类型
                data.put("_ryos", "Android"); // 终端的系统类型
                data.put("_ryosversion", Build.VERSION.RELEASE); //	 终端的操作系统版本号
                data.put("_tz", ReYunUtils.getTimeZone()); // 获取时区
                /*ReY 上报 ----- end*/

                mPresenter.sendLoginRequest(mContext, data);

            }

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the privacy listener set in initData and the listeners passed to openLoginAuth, so
        // their callbacks no longer reach this destroyed activity.
        OneKeyLoginManager.getInstance().unregisterOnClickPrivacyListener();
        OneKeyLoginManager.getInstance().removeAllListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Uploads the push registration ID only when both it and userId are non-empty, and does so on
     * a new SaveRegistrationIdThread rather than on the calling thread.
     */
    private void saveRegId(Context mContext, String userId) {
        String registrationID = JPushInterface.getRegistrationID(mContext);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(registrationID)) {
            new SaveRegistrationIdThread(mContext, userId, registrationID).start();
        }

    }

    /**
     * Called by the presenter with the server's JSON reply. When the reply has no "userId",
     * nothing is stored and the screen stays open.
     */
    @Override
    public void loginSuccess(String data) {
        String oldUserID = VisitorInfoManager.getVisitorUserId();
        String currentUserid = UserInfoManager.getKeyUserId();
        // A visitor ID combined with no logged-in user ID triggers leaving the mini chat room for
        // that visitor; this check is read before the new user data is saved below.
        if (!TextUtils.isEmpty(oldUserID) && TextUtils.isEmpty(currentUserid)) {
            ExitMiniChatRoomManager.exitMinChatRoomQueryUserIsChangeRoom(mContext, oldUserID);
        }
        JSONObject object = JSON.parseObject(data);
        if (null != object && !TextUtils.isEmpty(object.getString("userId"))) {
            String userId = object.getString("userId");
            String roomId = object.getString("roomId");
            // fastjson's getIntValue returns 0 when the key is missing, so a reply without these
            // flags stores 0.
            int isPass = object.getIntValue("isFinishPassedIdentity");
            String nickname = object.getString("nickname");
            String headIcon = object.getString("headImageIcon");
            String mToken = object.getString("token");
            int mIsAccompany = object.getIntValue("isAccompany");

            UserInfoManager.saveUseridRoomidIspassedIdentityUsernameHeadicon(userId, roomId, isPass, nickname, headIcon);
            UserInfoManager.saveUserToken(mToken);
            UserInfoManager.saveIsAccompany(mIsAccompany);

            UMengUtils.umengProfileSignIn(userId);
            // 统计 注册
            UMengUtils.umengSelfRegisterEvent(userId);

            // Uses the application-level context, because the upload thread may outlive this
            // finishing activity.
            saveRegId(ContextUtils.getContext(), userId);
            /*
             * 先断开之前的IM连接，再发起登录对应的连接
             */
            RongyunConnectionManager.getInstance().disconnectRongyunConnection();
            RongyunConnectionManager.getInstance().initRongyunConnectCheckUserId(ContextUtils.getContext(), true);

            // The caller receives the new userId as RESULT_OK data.
            Intent intent = new Intent();
            intent.putExtra("userId", userId);
            setResult(RESULT_OK, intent);
            // The event below is still posted after finish(), because finish() only schedules the
            // activity to close.
            finish();

            // 通知相关需要登录的个界面
            EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
            eventStatusChangeEntity.isSuccess = true;
            eventStatusChangeEntity.backParam = userId;
            // Subscribers on "login_success_tag" receive the user ID in backParam, with isSuccess
            // set to true.
            EventBus.getDefault().post(eventStatusChangeEntity, "login_success_tag");
        }
    }

    @Override
    public void loginFailed(String data) {
        // An empty failure message is dropped with no toast.
        if (!TextUtils.isEmpty(data)) {
            RngToastUtil.toastShow(mContext, data, 0);
        }
    }

    /**
     * Any post tagged "close_login_activity_onekey_login_tag" closes this screen; the entity's
     * content is not read.
     */
    @Subscriber(tag = "close_login_activity_onekey_login_tag")
    public void getCloseLoginEventBus(EventStatusChangeEntity entity) {
        LoginActivity.this.finish();
    }

    /**
     * Posts {userId, registrationId} to SAVE_REGISTRATIONID_URL and marks RegistrationIDManager as
     * saved on success. A failure leaves that flag untouched.
     */
    private class SaveRegistrationIdThread extends Thread {
        String userId;
        String registrationID;
        Context mContext;

        public SaveRegistrationIdThread(Context mContext, String userId, String registrationID) {
            this.mContext = mContext;
            this.userId = userId;
            this.registrationID = registrationID;
        }

        public void run() {

        	// A null context ends the thread without sending anything.
        	if (mContext == null) {
				return;
			}
            JSONObject data = new JSONObject();
            data.put("userId", userId);
            data.put("registrationId", registrationID);

            String json = data.toJSONString();

            String url = Protocol.USER_API_URL.SAVE_REGISTRATIONID_URL;

            OKHttpHelper.getInstance().postJson(mContext, url, json, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    RegistrationIDManager.getInstance().setSaveRegistrationID(true);
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                }
            });

        }
    }

}
