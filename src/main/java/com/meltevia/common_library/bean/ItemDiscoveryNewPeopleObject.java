package com.meltevia.common_library.bean;

/**
 * One row of the new-user discovery list (FIND_NEW_USER_URL). sex is 1 for female, 0 for male;
 * level is the user level as the backend sends it (a number in text).
 */
public class ItemDiscoveryNewPeopleObject {

    private long userId;
    private String nickname;
    private String headImageIcon;
    private int age;
    private int sex;
    private String level;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
