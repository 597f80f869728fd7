package com.meltevia.common_library.view.match.bean;

/**
 * A candidate user shown as a planet in the heart-match cloud, parsed by fastjson from
 * getUserHeadImageIcon (sex "0" boy, "1" girl).
 */
public class HeartMatchBean {

    private String userId;
    private String nickname;
    private String headImageIcon;
    private String sex;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
