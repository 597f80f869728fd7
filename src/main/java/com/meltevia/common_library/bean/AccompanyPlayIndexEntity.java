/*
 * Holds one companion entry of the accompany-play list: server fields such as the skill images,
 * price and voice-intro link, plus two fields that only the list itself sets, playControl and
 * remainderTime. All fields are reached through plain getters and setters except userInfo, which
 * getUserInfo creates on first read. The class and its nested UserInfoBean are both Serializable,
 * so a whole entry, including the playback fields, can be serialized.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 陪玩首页列表项: one companion (skill offer) in the accompany-play list, parsed by fastjson, plus
 * the list's local voice-intro playback state (playControl, remainderTime).
 */
public class AccompanyPlayIndexEntity implements Serializable {

    /** playControl while the voice intro plays. */
    public static final int PLAY = 1;
    /** playControl while it does not. */
    public static final int STOP = 0;

    private String accompanyId;
    private String userId;
    /**
     * The stored list itself is returned by its getter and may be null when the server omits it.
     */
    private List<String> imagePhotoIcon;//技能图片
    private String label;//标签图标
    /**
     * 0 means online, as the field comment says.
     */
    private int onLine;//0 在线
    private String price;
    private String unit;
    private String skillDesc;
    private String skillLabel;
    private String voiceIntroduce;//语音介绍地址
    /**
     * Duration of the voice intro, in seconds.
     */
    private int voiceduration;//语音时长(秒)
    private UserInfoBean userInfo;
    /**
     * A new or freshly parsed entry starts as STOP, so nothing counts as playing until the list
     * sets PLAY.
     */
    private int playControl = STOP;
    private int remainderTime;

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getImagePhotoIcon() {
        return imagePhotoIcon;
    }

    public void setImagePhotoIcon(List<String> imagePhotoIcon) {
        this.imagePhotoIcon = imagePhotoIcon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public void setSkillDesc(String skillDesc) {
        this.skillDesc = skillDesc;
    }

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public int getVoiceduration() {
        return voiceduration;
    }

    public void setVoiceduration(int voiceduration) {
        this.voiceduration = voiceduration;
    }

    /**
     * Never null: an entry the server sent without userInfo gets an empty one.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            // The empty bean is stored, so changes made through it stay on this entry; its
            // nickname stays null until it is set.
            userInfo = new UserInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getPlayControl() {
        return playControl;
    }

    public void setPlayControl(int playControl) {
        this.playControl = playControl;
    }

    public int getRemainderTime() {
        return remainderTime;
    }

    public void setRemainderTime(int remainderTime) {
        this.remainderTime = remainderTime;
    }

    /**
     * The companion's public profile.
     */
    public static class UserInfoBean implements Serializable {
        /**
         * UserInfoBean must be Serializable too, because serializing the outer entry writes this
         * object as well and would otherwise fail.
         */
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
