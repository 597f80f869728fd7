/*
 * Keeps a single int, the chatroom background status, in its own private preferences file. The
 * setter writes with a synchronous commit, so a read made right after returns the new value.
 */
package com.meltevia.common_library.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * 设置聊天室后台状态
     */
    public static void setChatroomBackgroundStatu(Context context, int statu) {
        context.getSharedPreferences("chatroom_statu_sp",
                Context.MODE_PRIVATE).edit().putInt("chatroom_is_background", statu).commit();
    }
    /**
     * 获取聊天室后台状态，默认为0
     */
    public static int getChatroomBackgroundStatu(Context context) {
        int statu = context.getSharedPreferences("chatroom_statu_sp",
                Context.MODE_PRIVATE).getInt("chatroom_is_background", 0);
        return statu;
    }
}
