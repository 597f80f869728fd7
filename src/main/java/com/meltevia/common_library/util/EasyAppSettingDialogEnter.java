/*
 * Shows a dialog that asks the user to open the app's system settings and grant storage and
 * microphone access for entering a chat room.
 */
package com.meltevia.common_library.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import pub.devrel.easypermissions.AppSettingsDialog;

public class EasyAppSettingDialogEnter {
    /**
     * Builds the rationale from three fixed fragments and shows an EasyPermissions
     * AppSettingsDialog for the given Activity, with a title and yes/no buttons.
     */
    public static void showAlertDialog(@NonNull Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("进入聊天室需要：");
        sb.append("存储和麦克风");
        sb.append("权限，否则无法正常使用，是否打开设置");
        new AppSettingsDialog.Builder(activity)
                .setTitle("友情提醒")
                .setRationale(sb.toString())
                .setPositiveButton("是")
                .setNegativeButton("否")
                .build()
                .show();
    }

    public static void showAppSettingsDialog(@NonNull Activity activity) {
    }

    public static void showAppSettingsDialog(@NonNull Activity activity, int requestCode) {

    }

    public static void showAppSettingsDialog(@NonNull Fragment fragment) {

    }

    public static void showAppSettingsDialog(@NonNull Fragment fragment, int requestCode) {

    }
}
