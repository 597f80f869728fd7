/*
 * Registers a HomeWatcherReceiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context while
 * watching, and unregisters it when stopped.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltevia.common_library.receiver.HomeWatcherReceiver;

/**
 * 监听Home键
 */
public class HomeKeyListener {

    /**
     * Guards against registering twice or unregistering a receiver that is not registered;
     * repeated startWatch or stopWatch calls return early.
     */
    private boolean mIsRegister = false;

    private Context mContext;
    private HomeWatcherReceiver mRecevier;
    private IntentFilter mFilter;

    public HomeKeyListener(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mRecevier = new HomeWatcherReceiver();
    }

    public void startWatch() {
        if (mIsRegister) {
            return;
        }
        if (mContext != null && mRecevier != null) {
            CommLogUtils.i(" startWatch -------- ");
            // The flag is set just before registering; with a null context or receiver, neither
            // happens and the flag stays false.
            mIsRegister = true;
            mContext.registerReceiver(mRecevier, mFilter);
        }
    }

    public void stopWatch() {
        if (!mIsRegister) {
            return;
        }
        if (mContext != null && mRecevier != null) {
            CommLogUtils.i(" stopWatch -------- ");
            mIsRegister = false;
            mContext.unregisterReceiver(mRecevier);
        }
    }
}
