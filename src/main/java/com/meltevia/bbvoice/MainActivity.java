/*
 * Runs the launch sequence as a chain of callbacks, each step starting the next whether or not its
 * request succeeded. The device id is resolved and reported, system config is fetched and stored,
 * and a one-time notice dialog is shown until accepted. Then panel config is fetched, permissions
 * are requested, and an event from BusinessApplication triggers navigation. After a 2 s splash,
 * the chain opens either the cached open-screen ad or the home screen, and refreshes the ad cache
 * for the next launch. mGotToRouterString travels with the intent to whichever screen opens, and
 * mHandler holds the delayed navigation until onDestroy clears it.
 */
package com.meltevia.bbvoice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.OpenAdvEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.BusinessApplication;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.DeviceIdUtil;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.util.updateapk.DonwloadSaveImg;
import com.meltevia.common_library.view.activity.downloadapk.TipDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/app/launch_main_activity")
public class MainActivity extends Activity {

    /**
     * Set to this activity in onCreate and used as the context for network calls and the notice
     * dialog.
     */
    public Context mContext;

    /**
     * When true, navigation goes straight to home, skipping both the ad screen and the ad refresh.
     */
    private boolean CLOSE_ADV = false;
    /**
     * Read from the launching intent and forwarded unchanged to the next screen; it is null when
     * the extra is absent.
     */
    private String mGotToRouterString = null;
    /**
     * onRequestPermissionsResult matches on this code to hand the grant result to
     * BusinessApplication.
     */
    private final int REQUEST_PERMISSION_READ_PHONE_STATE_CODE = 666;
    /**
     * Carries the delayed navigation runnables; onDestroy removes them so none run after the
     * activity is gone.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_main);
        // Registration lets getShanyanPhoneInfoResult receive its tagged event, which drives the
        // final navigation step.
        EventBus.getDefault().register(this);
        mGotToRouterString = getIntent().getStringExtra("mGotToRouterString");
        // Starts the launch chain; every later step runs from a network or event callback.
        syncDeviceIDByJPush();
    }

    private void processShowNoticeDialog() {
        // The stored value is 0 until the user accepts the dialog, so a fresh install always sees
        // it once.
        int status = getNoticeDialogStatus();
        if (status == 0) {
            showNoticeDialog();
        } else {
            checkSysVerBeforegoToHomeGroupOrOpenAdvActivity();
        }
    }

    private void getSystemConfig() {
        // The config request sends an empty JSON object as its body.
        JSONObject body = new JSONObject();
        OKHttpHelper.getInstance().postJson(mContext, Protocol.SYS_API_URL.GET_SYSTEM_CONFIG_URL, body.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                CommLogUtils.e("XXX", "getSystemConfig 返回的数据=" + result.data);
                JSONObject returnObject = JSON.parseObject(result.data);
                // tourist_mode, home_tab and product_value hold nested JSON text and are parsed
                // again below; any of them may be null when missing.
                String data_tourist_mode = returnObject.getString("tourist_mode");
                String data_h5_version = returnObject.getString("h5_version");
                String data_product_value = returnObject.getString("product_value");
                String data_home_tab = returnObject.getString("home_tab");
                String free_gift_amount = returnObject.getString("free_gift_amount");
                String free_gift_duration = returnObject.getString("free_gift_duration");

                // Stored as received, even when either value is null.
                SystemConfigManager.setFreeGiftConfig(free_gift_amount, free_gift_duration);

                if (!TextUtils.isEmpty(data_home_tab)) {
                    // For example, home_tab {"android":["a","b","c"]} yields the list a, b, c,
                    // which is joined below into "a,b,c".
                    String androidTabs = JSON.parseObject(data_home_tab).getString("android");
                    StringBuffer buffer = new StringBuffer();
                    List list = JSONArray.parseArray(androidTabs, String.class);
                    if (list != null && list.size() > 0) {
                        buffer.append((String) list.get(0));
                        for (int i = 1; i < list.size(); i++) {
                            buffer.append(",");
                            buffer.append((String) list.get(i));
                        }
                        // Only a non-empty list overwrites the stored tabs; an empty or missing
                        // list leaves the previous value in place.
                        SystemConfigManager.setHomeTab(buffer.toString());
                    }
                }


                if (!TextUtils.isEmpty(data_product_value)) {
                    // gold_to_lovevalue is saved only when present, so a missing value keeps the
                    // last stored one.
                    String gold_to_lovevalue = JSON.parseObject(data_product_value).getString("gold_to_lovevalue");
                    if (!TextUtils.isEmpty(gold_to_lovevalue)) {
                        SystemConfigManager.setGoldToLovevalue(gold_to_lovevalue);
                    }
                }
                // 如果h5_version 变化  需要清除cache
                String last_h5_versiong = SystemConfigManager.getH5Version();
                CommLogUtils.e("XXX", "last_h5_versiong 数据=" + last_h5_versiong);
                // The new version is saved before the cache is cleared, so a later launch with the
                // same version skips clearing; an empty server value never triggers it.
                if (!TextUtils.isEmpty(data_h5_version) && !data_h5_version.equalsIgnoreCase(last_h5_versiong)) {
                    SystemConfigManager.setH5Version(data_h5_version);
                    CommLogUtils.e("XXX", "h5_version 数据=" + data_h5_version + "，数据不一致  需要清除缓存");
                    SystemConfigManager.clearCache(mContext);
                }
                if (!TextUtils.isEmpty(data_tourist_mode)) {
                    String isTouristMode = JSON.parseObject(data_tourist_mode).getString("android");
                    // Any value other than "1", including a missing "android" key, stores "0"; an
                    // empty tourist_mode skips this block and keeps the old setting.
                    if ("1".equalsIgnoreCase(isTouristMode)) {
                        SystemConfigManager.setTouristMode("1");
                    } else {
                        SystemConfigManager.setTouristMode("0");
                    }
                }
                // Success and failure both continue to the notice dialog, so the config request
                // cannot stall the launch.
                processShowNoticeDialog();
            }

            @Override
            public void onFailed(ResponseResult result) {
                processShowNoticeDialog();
            }
        });
    }


    /**
     * Picks a device id by preference: one already stored, then the JPush registration ID, then
     * DeviceIdUtil. The chosen id is stored so later launches reuse it.
     */
    private void syncDeviceIDByJPush() {
        // 先获取UserInfoManager 里存的 deviceId
        if (TextUtils.isEmpty(UserInfoManager.getDeviceId())) {
            // 为空则重新获取
            //1. 使用JPush提供的ID
            String jpushDeviceId = JPushInterface.getRegistrationID(mContext);
            // An empty registration ID falls back to DeviceIdUtil.
            if (!TextUtils.isEmpty(jpushDeviceId)) {
                //下次直接使用保持的值
                UserInfoManager.setDeviceId(jpushDeviceId);
            } else {
                //2. 使用DeviceIdUtil获取的ID
                String deviceID = DeviceIdUtil.getDeviceId(mContext);
                //下次直接使用保持的值
                UserInfoManager.setDeviceId(deviceID);
            }
        }
        String deviceid = UserInfoManager.getDeviceId();
        // The activation report, and the rest of the launch chain behind it, starts only when the
        // resolved id is non-empty.
        if (!TextUtils.isEmpty(deviceid)) {
            saveActivationInfo(deviceid);
        }
    }

    /**
     * Reports channel, app version, OS version, device model and device id to the server, then
     * moves on to system config.
     */
    private void saveActivationInfo(final String deviceid) {
        String url = Protocol.SYS_API_URL.SAVE_ACTIVATION_INFO_URL;
        String channnelname = UMengUtils.parseChannelMetaData(ContextUtils.getContext());
        JSONObject body = new JSONObject();
        body.put("channnelname", channnelname);
        String version = Utils.getAppVersionName(ContextUtils.getContext());
        body.put("appvrersion", version);
        // osType is sent as the fixed string "0" for this Android client.
        body.put("osType", "0");
        String osversion = Build.VERSION.RELEASE;
        body.put("osversion", osversion);
        String model = Build.MODEL;
        body.put("deviceModel", model);
        String deviceId = deviceid;
        body.put("deviceId", deviceId);
        String bodyContent = body.toJSONString();
        OKHttpHelper.getInstance().postJson(ContextUtils.getContext(), url, bodyContent, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // getSystemConfig runs here and again on failure, so activation never blocks the
                // launch.
                getSystemConfig();
            }

            @Override
            public void onFailed(ResponseResult result) {
                getSystemConfig();
            }
        });
    }


    /**
     * Static and backed by shared preferences, so the accepted state survives restarts; the
     * default 0 means not yet accepted.
     */
    public static int getNoticeDialogStatus() {
        return SPUtils.getDefault(ContextUtils.getContext()).getInt("KEY_TIP_NOTICE_DIALOG", 0);
    }

    /**
     * Writes the flag, then commits, so the accepted state is persisted before the launch
     * continues.
     */
    public static void setNoticeDialogStatus(int status) {
        SPUtils.getDefault(ContextUtils.getContext()).putInt("KEY_TIP_NOTICE_DIALOG", status);
        SPUtils.getDefault(ContextUtils.getContext()).commit();
    }

    private void showNoticeDialog() {
        // OK stores 1, so later launches skip the dialog, and then continues the chain.
        TipDialog tipDialog = new TipDialog(mContext, "测试", new TipDialog.TipDialogCallBack() {
            @Override
            public void onClickOkBtn() {
                setNoticeDialogStatus(1);
                checkSysVerBeforegoToHomeGroupOrOpenAdvActivity();
            }

            @Override
            public void onClickCloseBtn() {
                // Ends the whole process; the flag stays 0, so the dialog appears again on the
                // next launch.
                System.exit(0);
            }
        });
        tipDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending 2 s navigation so a destroyed activity does not start a screen or call
        // finish.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void goToOpenAdvActivity() {
        // After a 2000 ms splash, opens the ad screen and finishes this activity, so Back does not
        // return to the splash.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(MainActivity.this, OpenAdvActivity.class);
                intent.putExtra("mGotToRouterString", mGotToRouterString);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    private void goToHomeGroupActivity() {
        mHandler.postDelayed(new Runnable() { // 开屏页停2s
            public void run() {
                // Opens the home route with a fade transition and passes the router string on.
                ARouter.getInstance().build("/user/homegroup")
                        .withTransition(R.anim.rng_fade_in, R.anim.rng_fade_out)
                        .withString("mGotToRouterString", mGotToRouterString)
                        .navigation(MainActivity.this);
                finish();
            }
        }, 2000);
    }

    // 获取广告页面图片
    private void mockGetOpenScreenAdvDataCheck() {
        // Refreshes the cached ad for the next launch and returns nothing. A new or changed ad URL
        // downloads the image. The same URL with no saved file downloads it again. The same URL
        // with the file present only updates the click parameters, and only if they changed. An
        // empty URL does nothing.
        try {
            JSONObject body = new JSONObject();
            OKHttpHelper.getInstance().getJson(mContext, Protocol.USER_API_URL.GET_OPEN_SCREEN_ADV, body.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    if (result != null && result.data != null) {
                        OpenAdvEntity entity = JSONObject.parseObject(result.data, OpenAdvEntity.class);
                        // Must match the path checked in goToHomeGroupOrOpenAdvActivity, since
                        // that file decides whether the ad screen opens.
                        File picFile = new File(ContextUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Adv.png");

                        // Ad state saved earlier; of these keys, this method writes only
                        // parameterType and parameter.
                        String advUrl = SPUtils.getDefault(ContextUtils.getContext()).getString("advUrl", "");
                        int parameterType = SPUtils.getDefault(ContextUtils.getContext()).getInt("parameterType", -1);
                        String parameter = SPUtils.getDefault(ContextUtils.getContext()).getString("parameter", "");
                        if (!TextUtils.isEmpty(entity.getAdvUrl())) {
                            if (entity.getAdvUrl().equalsIgnoreCase(advUrl)) {
                                // 判断图片是否下载成功
                                if (picFile.exists()) {
                                    // 文件存在
                                    if (entity.getParameterType() != parameterType || !parameter.equalsIgnoreCase(entity.getParameter())) {
                                        // 更新广告点击参数
                                        SPUtils.getDefault(ContextUtils.getContext()).putInt("parameterType", entity.getParameterType());
                                        SPUtils.getDefault(ContextUtils.getContext()).putString("parameter", entity.getParameter());
                                        SPUtils.getDefault(ContextUtils.getContext()).commit();
                                    }
                                } else {
                                    // 文件不存在 ，下载图片
                                    DonwloadSaveImg.donwloadImg(ContextUtils.getContext(), entity.getAdvUrl(), entity);
                                }
                            } else {
                                // 下载广告图片
                                DonwloadSaveImg.donwloadImg(ContextUtils.getContext(), entity.getAdvUrl(), entity);
                            }
                        }
                    }
                }

                // A failed fetch leaves the cached image and parameters as they were, so the
                // previous ad can still show.
                @Override
                public void onFailed(ResponseResult result) {
                    // 获取失败时不做处理
                }
            });

        } catch (Exception e) {
            // Errors thrown while sending are only logged; navigation was already scheduled before
            // this call.
            e.printStackTrace();
        }
    }

    private void goToHomeGroupOrOpenAdvActivity(){
        if (CLOSE_ADV) {
            goToHomeGroupActivity();
        } else {
            // Reads cached state only, so the ad shown now is the one saved on an earlier launch.
            File picFile = new File(ContextUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Adv.png");
            String advUrl = SPUtils.getDefault(ContextUtils.getContext()).getString("advUrl", "");
            int parameterType = SPUtils.getDefault(ContextUtils.getContext()).getInt("parameterType", -1);
            String parameter = SPUtils.getDefault(ContextUtils.getContext()).getString("parameter", "");
            // Both the image file and a stored URL are required. On a first launch the file is
            // missing, so the chain goes to home.
            if (picFile.exists() && !TextUtils.isEmpty(advUrl)) {
                goToOpenAdvActivity();
            } else {
                goToHomeGroupActivity();
            }
            // The ad fetched now is kept for the next launch.
            mockGetOpenScreenAdvDataCheck();
        }
    }

    /**
     * Fetches the panel activity URL and its exists flag into YouthModelManager, then goes on to
     * permissions.
     */
    private void getSystemConfigWithGetPanel(){
        JSONObject body = new JSONObject();
        try {
            OKHttpHelper.getInstance().getJson(mContext, Protocol.PANEL_GAME_URL.GET_PANEL_ACTIVITY_URL, body.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                    JSONObject retObj = JSON.parseObject(result.data);
                    YouthModelManager.setGameConfig(retObj.getString("activityUrl"), retObj.getBoolean("exists"));
                    // Success and failure both proceed, so the panel request cannot block the
                    // launch.
                    requestPermissionBeforeGoToHomeGroupOrOpenAdvActivity();
                }

                @Override
                public void onFailed(ResponseResult result) {
                    requestPermissionBeforeGoToHomeGroupOrOpenAdvActivity();
                }
            });
        } catch (IOException e) {
            // If sending throws, only the stack trace is printed and neither callback runs, so the
            // chain stops here.
            e.printStackTrace();
        }
    }

    private void checkSysVerBeforegoToHomeGroupOrOpenAdvActivity() {
        getSystemConfigWithGetPanel();
    }

    private void requestPermissionBeforeGoToHomeGroupOrOpenAdvActivity(){
        // Below API 23, permissions are granted at install, so UMeng is initialised and navigation
        // runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Navigation does not follow directly from this request. It waits for the grant result
            // and then the tagged event from BusinessApplication.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSION_READ_PHONE_STATE_CODE);
        } else {
            UMengUtils.initUMeng();
            goToHomeGroupOrOpenAdvActivity();
        }
    }

    /**
     * Returns true only if every entry is granted; an empty array, as after a cancelled request,
     * also returns true.
     */
    private boolean checkPermissionGrantResults(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommLogUtils.i(" onRequestPermissionsResult----   " + requestCode);
        // Converted to 1 or 0 because shanyanGetPhoneInfo takes an int flag.
        int isGrantedPermissions = checkPermissionGrantResults(grantResults) ? 1 : 0;
        switch (requestCode) {
            case REQUEST_PERMISSION_READ_PHONE_STATE_CODE:
                // Navigation resumes in getShanyanPhoneInfoResult once the tagged event arrives.
                BusinessApplication.shanyanGetPhoneInfo(isGrantedPermissions);
                break;
        }
    }



    /**
     * Both outcomes navigate; only success initialises UMeng first.
     */
    @Subscriber(tag = "get_shanyan_phone_info_tag")
    public void getShanyanPhoneInfoResult(EventStatusChangeEntity changeEntity) {
        if (changeEntity.isSuccess) {
            UMengUtils.initUMeng();
            goToHomeGroupOrOpenAdvActivity();
        } else {
            goToHomeGroupOrOpenAdvActivity();
        }
    }
}
