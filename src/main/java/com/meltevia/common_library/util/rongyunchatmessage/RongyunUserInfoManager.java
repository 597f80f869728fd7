/*
 * Stores the IM token and the IM user id under two keys in the default SPUtils preferences, with
 * helpers to set, read and clear them. The stored user id is written only for an id matching the
 * logged-in user, and PrivateChatManager checks it before opening a chat.
 */
package com.meltevia.common_library.util.rongyunchatmessage;

import android.text.TextUtils;

import com.meltevia.common_library.util.ContextUtils;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.UserInfoManager;

public class RongyunUserInfoManager {
    private static final String KEY_RONGYUN_USERID = "rongyun_userid";

    private static final String KEY_RNG_TOKEN = "rng_token";

    public static void initApplicationFirstEnter() {
    }

    /**
     * 退出登录来清除融云的token和userid
     */
    public static void logoutclearRongyunUserInfo() {
        clearRngToken();
        clearRongyunUserid();
    }

    /**
     * 融云断开连接清除userid
     */
    public static void connectionChageToDisconnectedClearRongyunUserid() {
        clearRongyunUserid();
    }

    /**
     * 与当前登录用户一致时保存融云userid并同步用户信息
     */
    public static void setSyncRongyunUserInfoByUserid(String userId) {
        // The id is saved and the attached user info set only when it equals the logged-in user
        // id.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserInfoManager.getKeyUserId())) {
            setKeyRongyunUserid(userId);
            ChatMessageBusinessApplication.setRongyunAttachedUserInfoBy(userId);
        }
        // The H5 user id is set even when the check above fails, including for a null or empty id.
        H5InterfaceUserInfoManager.getInstance().setH5UserId(userId);
    }

    private static void clearRngToken() {
        // Values are cleared by writing null under their key; the getters pass null as their
        // default.
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_RNG_TOKEN, null);
    }

    public static void setKeyRngToken(String rngToken) {
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_RNG_TOKEN, rngToken);
    }

    public static String getKeyRngToken() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_RNG_TOKEN, null);
    }


    private static void clearRongyunUserid() {
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_RONGYUN_USERID, null);
    }

    public static void setKeyRongyunUserid(String rongyunUserid) {
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_RONGYUN_USERID, rongyunUserid);
    }

    public static String getKeyRongyunUserid() {
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_RONGYUN_USERID, null);
    }


}
