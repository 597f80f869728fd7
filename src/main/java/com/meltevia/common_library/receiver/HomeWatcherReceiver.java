package com.meltevia.common_library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevia.common_library.util.AppHeartUtil;

/**
 * Told when system dialogs close; a Home key press (reason "homekey") leaves the app, so the user
 * is reported offline.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            AppHeartUtil.sendOnlineStateRequest(false);
        }
    }
}
