/*
 * Holds the details of one exploration: a headImageIcon, a nickname, the strings num, numbers and
 * surplusNum, and a list of ExploreResultEntity log items, all plain mutable fields. @Keep stops
 * minification from removing the class; unlike the box record classes, it is not Serializable.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ExploreDetailEntity {
    private String headImageIcon;
    /**
     * num, numbers and surplusNum are all Strings, so any arithmetic on them needs parsing by the
     * caller; nothing here ties surplusNum to the others.
     */
    private String num;
    private String numbers;
    private String nickName;
    private String surplusNum;
    private List<ExploreResultEntity> boxLogList;

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }

    public List<ExploreResultEntity> getBoxLogList() {
        return boxLogList;
    }

    public void setBoxLogList(List<ExploreResultEntity> boxLogList) {
        this.boxLogList = boxLogList;
    }
}
