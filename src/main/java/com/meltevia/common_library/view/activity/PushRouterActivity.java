/*
 * Target of the "/user/push_router_jump" route: takes a link string from the "mGotToRouterString"
 * extra and dispatches it. Dispatch runs once from initData and again on each onNewIntent.
 * "bbVoiceAppRoute" links open a chat room after a permission request, a percent-decoded web page,
 * or the home page. Plain http/https links open directly in a web view. A pending forced update
 * closes the screen before any routing. The screen finishes after dispatch, from the permission
 * callback in the chat-room case. It also finishes on either base-class call result and on the
 * room-mode cancel event.
 */
package com.meltevia.common_library.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.R;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.MyActivityManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.util.updateapk.DownloadApkStatusInfoManager;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description:PushRouterActivity
 */

@Route(path = "/user/push_router_jump")
public class PushRouterActivity extends VoiceBbBaseFragmentActivity {


    /**
     * Last link received; onNewIntent overwrites it before dispatching again.
     */
    private String mGotToRouterString;

    //push的回调
    private CallListener mCallListener = new CallListener() {

        @Override
        public void sucess() {
            finish();
        }

        @Override
        public void failed() {
            finish();
        }
    };


    @Override
    protected void beforeViews() {

        /**
         * 设置状态栏透明
         */
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // Registration is needed for the @Subscriber method below and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        mGotToRouterString = getIntent().getStringExtra("mGotToRouterString");

        jumpUrlRouter(mGotToRouterString);
    }

    @Override
    public void addListeners() {
        setCallListener(mCallListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_router;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 路由跳转
     */
    private void jumpUrlRouter(String mGotToRouterString) {

        // A value of 1 means a forced update is pending, so no link is followed.
        if (DownloadApkStatusInfoManager.getInstance().getIsShouldForceUpdateApk() == 1) {
            //需要强制更新时，直接关闭当前界面
            finish();
            return;
        }

        MyActivityManager.getInstance().getCurrentActivity();

        //解析URI ("bbVoiceAppRoute://chatRoomDetail?roomId=123&fromType=2");
        Uri uri = Uri.parse(mGotToRouterString);
        if (uri != null) {
            //得到scheme(协议)
            String scheme = uri.getScheme();
            //得到host(主机)
            String host = uri.getHost();

            if ("bbVoiceAppRoute".equalsIgnoreCase(scheme)) { // VoiceBb本身的路由
                if ("chatRoomDetail".equalsIgnoreCase(host)) {

                    // When already finishing or destroyed, no permission request is made and the
                    // method returns without calling finish again.
                    if (!isFinishing() && !isDestroyed()) {
                        //={ 动态申请权限的问题
                        new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.RECORD_AUDIO)
                                .subscribe(new Consumer<Boolean>() {

                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        //不管有没有权限 都进入房间

                                        String roomId = uri.getQueryParameter("roomId");

                                        if (!TextUtils.isEmpty(roomId)) {
                                            sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), roomId);
                                        }
                                        finish();
                                    }
                                });
                        //权限问题 End }=
                    }
                    // 界面在权限回调中关闭
                    return;

                } else if ("webview".equalsIgnoreCase(host)) {
                    //该链接是webview的跳转
                    try {
                        //协议解码url
                        String urlDecodePath = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");

                        if (!TextUtils.isEmpty(urlDecodePath)) {
                            Uri mUri = Uri.parse(urlDecodePath);
                            //得到该url的协议
                            String mScheme = mUri.getScheme();

                            // Only http or https targets are opened; any other decoded scheme is
                            // dropped silently.
                            if ("http".equalsIgnoreCase(mScheme) || "https".equalsIgnoreCase(mScheme)) {

                                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, urlDecodePath);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else if ("homePage".equalsIgnoreCase(host)) {

                    // CLEAR_TOP brings the home group forward, removing activities above it, and
                    // "extra_page_name" selects which page it shows.
                    ARouter.getInstance().build("/user/homegroup")
                            .withString("extra_page_name", "NewHomeFocusFragment")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                }
            } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {

                try {
                    String urlPath = uri.toString();

                    // Web links outside the app scheme are passed through unchanged to the web
                    // view.
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, urlPath);
                } catch (Exception e) {

                }
            }
        }


        // Reached on every path except the forced update and the chat-room branch, including
        // unknown schemes or hosts.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-dispatches for a link delivered to the existing instance.
        mGotToRouterString = intent.getStringExtra("mGotToRouterString");

        jumpUrlRouter(mGotToRouterString);
    }


    /**
     * 修改房间模式: 点击取消
     *
     * @param eventStatusChange
     */
    @Subscriber(tag = "change_room_pop_dialog_choice_cancel_tag")
    public void getloingSuccess(EventStatusChangeEntity eventStatusChange) {
        // The room-mode cancel event closes this screen.
        finish();
    }


}
