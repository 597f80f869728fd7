package com.meltevia.common_library.view.match.bean;

/**
 * The user a heart match found, parsed by fastjson from getMatchingUser; handed on to
 * HeartMatchSuccessActivity.
 */
public class MatchSuccessUserBean {

    private String userId;
    private String nickname;
    private String headImageIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
