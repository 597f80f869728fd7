/*
 * Keeps at most one floating chat-room widget for the process. startMonkServer builds it, fills it
 * from the stored minimised-room JSON and adds it to the window manager. stopMonkServer removes it
 * and clears the field, so the next start builds a fresh one.
 */
package com.meltevia.common_library.widget.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.widget.MinimizeChatroomWidget;

/**
 * Shows and hides the floating window of the minimised chat room.
 */
public class FloatActionController {

    private static final FloatActionController INSTANCE = new FloatActionController();

    private MinimizeChatroomWidget mWidget;

    public static FloatActionController getInstance() {
        return INSTANCE;
    }

    public void startMonkServer(Context context) {
        // A start while a widget exists does nothing, so the same view is never added twice.
        if (mWidget != null) {
            return;
        }
        // The application context is used so the window does not hold the calling activity.
        Context app = context.getApplicationContext();
        // Uses the overlay window type from API 26, the phone type before; not focusable, so key
        // input keeps going to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mWidget = new MinimizeChatroomWidget(app);
        mWidget.setParams(params);
        // The minimised room is stored as {"url": cover, "room_id": id} (ChatRoomActivity).
        JSONObject room = JSONObject.parseObject(UserInfoManager.getMinimizeRoomData());
        // If the stored data gives no object, the widget is still added, just not filled.
        if (room != null) {
            mWidget.fresh(room.getString("url"), room.getString("room_id"));
        }
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(mWidget, params);
    }

    public void stopMonkServer(Context context) {
        if (mWidget == null) {
            return;
        }
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mWidget);
        mWidget = null;
    }
}
