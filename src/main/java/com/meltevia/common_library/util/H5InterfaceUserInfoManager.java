/*
 * Process-wide singleton caching values the H5 layer hands to the app: the logged-in user id and
 * token, the route of the page that opened login, and the two ids for a tip-off report. Callers
 * set and read them through getInstance(), and clearH5InterfaceUserInfo resets all five to null at
 * once.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;

/**
 * H5 接口 用来缓存用户信息的 实体类
 *
 */
public class H5InterfaceUserInfoManager {

    private static final byte[] LOCKER = new byte[0];
    private static H5InterfaceUserInfoManager mInstance = null;

    /**
     * H5调Android登录接口时 缓存 下 H5端当前登录的用户 id
     */
    private String h5UserId = null;

    /**
     * H5调Android登录接口时 缓存 下 H5端当前登录的用户 token
     */
    private String h5UserToken = null;

    /**
     * H5调Android登录接口时 缓存 下 H5打开的原始页面 路由地址
     */
    private String refreshPage = null;

    /**
     * 举报相关：缓存被举报人的 id
     */
    private String userTipOffInfoCreatorId = null;

    /**
     * 举报相关：缓存举报人的 id
     */
    private String userTipOffInfoUserId = null;

    public static H5InterfaceUserInfoManager getInstance() {
        if (null == mInstance) {
            // The outer test skips locking once the instance exists; the inner test stops two
            // threads that both saw null from building two instances.
            synchronized (LOCKER) {
                if (null == mInstance) {
                    mInstance = new H5InterfaceUserInfoManager();
                }
            }
        }
        return mInstance;
    }

    public void loginedUserSyncH5UserId(final String h5UserIdParams) {
        setH5UserId(h5UserIdParams);
    }

    public String getH5UserId() {
        return h5UserId;
    }

    /**
     * Null or empty ids are ignored and the previous id survives, so only clearH5InterfaceUserInfo
     * can null it.
     */
    public void setH5UserId(String h5UserId) {
        if (!TextUtils.isEmpty(h5UserId)) {
            this.h5UserId = h5UserId;
        }
    }

    public void loginedUserSyncH5UserToken(final String h5UserTokenParams) {
        setH5UserToken(h5UserTokenParams);
    }

    public String getH5UserToken() {
        return h5UserToken;
    }

    /**
     * Unlike setH5UserId, this accepts null or empty and overwrites the stored token.
     */
    public void setH5UserToken(String h5UserToken) {
        this.h5UserToken = h5UserToken;
    }

    public String getUserTipOffInfoCreatorId() {
        return userTipOffInfoCreatorId;
    }

    public void setUserTipOffInfoCreatorId(String userTipOffInfoCreatorId) {
        this.userTipOffInfoCreatorId = userTipOffInfoCreatorId;
    }

    public String getUserTipOffInfoUserId() {
        return userTipOffInfoUserId;
    }

    public void setUserTipOffInfoUserId(String userTipOffInfoUserId) {
        this.userTipOffInfoUserId = userTipOffInfoUserId;
    }

    public String getRefreshPage() {
        return refreshPage;
    }

    public void setRefreshPage(String refreshPage) {
        this.refreshPage = refreshPage;
    }

    /**
     * Clears only the route; the other cached values stay.
     */
    public void clearRefreshPage() {
        this.refreshPage = null;
    }

    public void clearH5InterfaceUserInfo() {
        h5UserId = null;
        h5UserToken = null;
        refreshPage = null;
        userTipOffInfoCreatorId = null;
        userTipOffInfoUserId = null;
    }

}
