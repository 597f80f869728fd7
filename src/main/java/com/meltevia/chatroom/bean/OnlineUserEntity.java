/*
 * Holds one online user as plain fields that a parser fills through the setters and views read
 * back; no method checks or converts any value.
 */
package com.meltevia.chatroom.bean;

/**
 * One user of a room's online list (/room/getOnlineUserListByRoomId).
 */
public class OnlineUserEntity {

    private String userId;
    private String nickname;
    private String headImageIcon;
    /**
     * level and fanslevel are text while age, sex, role and userType are ints, so comparing levels
     * numerically requires parsing them first.
     */
    private String level;
    private int age;
    /**
     * sex, role and userType are int codes whose meanings are fixed outside this class; an omitted
     * one reads as 0, the same as a real code 0.
     */
    private int sex;
    private int role;
    /**
     * Free text returned as stored, possibly null.
     */
    private String remark;
    private String fanslevel;
    private int userType;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFanslevel() {
        return fanslevel;
    }

    public void setFanslevel(String fanslevel) {
        this.fanslevel = fanslevel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
