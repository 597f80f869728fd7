/*
 * Attaches a click handler to a banner item that opens its jump target according to the URI
 * scheme. The custom app-route scheme goes to the native router, and http or https opens a web
 * view in a new task. Clicks are throttled by one static timestamp shared by every banner.
 */
package com.meltevia.common_library.widget.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.util.umengutil.UMengUtils;

public class OmsImageFetcher {


    public static final String MODE_NATIVE = "1";
    public static final String MODE_HTML = "2";

    private static final String CHATROOM_DETAIL = "chatRoomDetail";
    private static final String USERINFO_PAGE = "userInfoPage";

    private static final long TIME_INTERVAL = 2 * 1000;
    private static long mLastClickTime;

    private static boolean clickIsAllowed() {
        long time = System.currentTimeMillis();
        // Requires strictly more than 2000 ms. A rejected click does not reset the timestamp, so
        // the window runs from the last accepted click.
        if (time - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = time;
            return true;
        }
        return false;
    }


    /**
     * 绑定点击事件
     */
    public static void addOmsConfigViewClickListener(final Context context, final String isLogin, final String platId, BannerView.BannerItem bannerItem, final String mode, final String jumpTarget, final int index, final String resName, final String bannerIndex) {

        bannerItem.setOnClickListener(new BannerView.OnClickListener() {
            @Override
            public void onClick() {
                // The throttle runs first, so a click with an empty target still uses up the
                // window.
                if (!clickIsAllowed()) {
                    return;
                }

                if (TextUtils.isEmpty(jumpTarget)) {
                    return;
                }

                // 跳转url
                Uri uri = Uri.parse(jumpTarget);

                // 框架跳转
                if ("bbVoiceAppRoute".equalsIgnoreCase(uri.getScheme())) {
                    ArouterGate.parseNativeParam(context, jumpTarget);
                }
                // html跳转
                else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,context, jumpTarget);
                }

                // Sent for any non-empty target, including schemes that match neither branch.
                UMengUtils.umengRecommendEvent("first_page_tuijian_4" , false);
            }
        });
    }

}
