/*
 * Holds one BroadcastReceiver, set by createReceiver and null before that, for subclasses to
 * register and unregister with a Context.
 */
package com.meltevia.common_library.manager;

import android.content.BroadcastReceiver;
import android.content.Context;

public abstract class ReceiverManager {
    public BroadcastReceiver receiver;

    public void createReceiver(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public abstract void register(Context context);

    public abstract void unregister(Context context);
}
