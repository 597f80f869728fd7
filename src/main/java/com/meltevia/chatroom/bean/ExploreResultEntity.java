package com.meltevia.chatroom.bean;

/**
 * One explorer of a treasure box in its detail page (/game/box/getExploreDetail, boxLogList): who,
 * when and the gold won or lost.
 */
public class ExploreResultEntity {

    private String nickname;
    private String exploreTime;
    private int money;
    private String headImageIcon;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExploreTime() {
        return exploreTime;
    }

    public void setExploreTime(String exploreTime) {
        this.exploreTime = exploreTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }
}
