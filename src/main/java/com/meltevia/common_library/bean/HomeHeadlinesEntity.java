/*
 * Holds one entry of the home-page listening feed as Serializable data: the user's avatar, id and
 * nickname, a route URL, and a list of ContentEntity items.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页 大家都在听
 */
public class HomeHeadlinesEntity implements Serializable {


    private String headImageIcon;
    /**
     * A long here, whereas EvaInfoEntity keeps its userId as a String.
     */
    private long userId;
    private String nickname;
    private String routeUrl;//跳转路径
    private ArrayList<ContentEntity> content;

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, and the setter keeps the given reference, so changes made by
     * a caller show up in this entity. The list is null until set.
     */
    public ArrayList<ContentEntity> getContent() {
        return content;
    }

    public void setContent(ArrayList<ContentEntity> content) {
        this.content = content;
    }
}
