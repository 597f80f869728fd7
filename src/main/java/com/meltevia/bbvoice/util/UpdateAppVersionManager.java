/*
 * Sends the user to an app's detail page in an installed app store. launchAppDetail builds and
 * starts the store intent, and isAvilible scans the installed packages. The private helpers
 * combine the two: one tries a fixed list of stores in order with a web page as the last resort,
 * and the other picks a store by device manufacturer.
 */
package com.meltevia.bbvoice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 更新应用版本
 */
public class UpdateAppVersionManager {

    /**
     * 在应用市场中打开应用详情页
     */
    public static void launchAppDetail(Context mContext, String appPkg, String marketPkg) {
        // An empty app package returns early. Any failure to start the activity, such as no app
        // handling the URI, is printed rather than thrown.
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a store package the intent stays implicit, so the system chooses among the
            // apps that handle market URIs.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();


        //用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Gathers every installed package name, then checks for an exact match; a null package
            // list yields false.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }


    private void updateBySomeMarket(Context context) {
        List<String> lists = new ArrayList<>();
        lists.add("com.tencent.android.qqdownloader");
        lists.add("com.baidu.appsearch");
        lists.add("com.xiaomi.market");
        lists.add("com.huawei.appmarket");
        lists.add("com.oppo.market");
        lists.add("com.taobao.appcenter");
        lists.add("com.bbk.appstore");
        // Opens the first installed store in list order. The fallback runs at index 6, the last of
        // the seven entries, and is reached only when all seven checks fail, since a match breaks
        // out earlier. Changing the list size means changing that index.
        for (int i = 0; i < lists.size(); i++) {
            if (isAvilible(context, lists.get(i))) {
                launchAppDetail(context, "com.tsq.junbanpt", lists.get(i));
                break;
            }
            if (i == 6) {
                String urlStr = "http://h5dev.app.example/#/ShareToDownload";
                Uri uri = Uri.parse(urlStr);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 检测手机是否包含指定应用市场，是否安装应用
     *
     * @param context
     * @return
     */
    private boolean checkPhoneMarket(Context context) {
        String brand = android.os.Build.MANUFACTURER;
        String phoneMarketPakage = "";
        // Only two of these branches set a non-empty store package; the others, and any unmatched
        // manufacturer, leave it empty.
        if ("HUAWEI".equalsIgnoreCase(brand)) {
            //华为
            phoneMarketPakage = "com.huawei.appmarket";
        } else if ("xiaomi".equalsIgnoreCase(brand)) {
            //小米
            phoneMarketPakage = "com.xiaomi.market";
        } else if ("OPPO".equalsIgnoreCase(brand)) {
            //oppo
            phoneMarketPakage = "";
        } else if ("vivo".equalsIgnoreCase(brand)) {
            //vivo
            phoneMarketPakage = "";
        } else if ("Meizu".equalsIgnoreCase(brand)) {
            //魅族
            phoneMarketPakage = "";
        } else if ("QIKU".equalsIgnoreCase(brand) || "360".equalsIgnoreCase(brand)) {
            //奇酷
            phoneMarketPakage = "";
        } else if ("Coolpad".equalsIgnoreCase(brand)) {
            //coolpad
            phoneMarketPakage = "";
        }
        // If the chosen store is installed, this opens the detail page there and returns true.
        // Otherwise it returns false without starting anything.
        if (isAvilible(context, phoneMarketPakage)) {
            String SAppPackage = "com.bill99.kuaiqian";
            launchAppDetail(context, SAppPackage, phoneMarketPakage);
            return true;
        }
        return false;
    }

}
