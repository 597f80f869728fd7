/*
 * Keeps the visitor's user id and token in preferences through SPUtils. Each setter puts the value
 * and then calls commit. Clearing writes "" rather than removing the key, so the getters return ""
 * either way. A non-empty user id is also passed to H5InterfaceUserInfoManager; clearing the id
 * does not pass anything there. initApplicationFirstEnter resets only the user id and leaves the
 * token stored.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;

/**
 * 游客信息
 */
public class VisitorInfoManager {
    public static final String KEY_VISITOR_USER_ID = "key_visitor_user_id";  //  key_visitor_user_id
    public static final String KEY_VISITOR_RNG_TOKEN = "key_visitor_rng_token";

    public static void clearVisitorInfo(){
        setVisitorUserId("");
        setVisitorRngToken("");
    }
    public static void initApplicationFirstEnter(){
        clearRongyunUserid();
    }
    public static void clearRongyunUserid(){
        setVisitorUserId("");
    }
    public static void setVisitorUserIdRngToken(String userid,String token) {
        setVisitorUserId(userid);
        setVisitorRngToken(token);
    }

    public static String getVisitorUserId(){
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_VISITOR_USER_ID,"");
    }

    public static void setVisitorUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            H5InterfaceUserInfoManager.getInstance().setH5UserId(userId); //  h5接口
        }
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_VISITOR_USER_ID,userId);
        SPUtils.getDefault(ContextUtils.getContext()).commit();

    }

    public static String getVisitorRngToken(){
        return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_VISITOR_RNG_TOKEN,"");
    }

    public static void setVisitorRngToken(String rngToken){
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_VISITOR_RNG_TOKEN,rngToken);
        SPUtils.getDefault(ContextUtils.getContext()).commit();

    }

}
