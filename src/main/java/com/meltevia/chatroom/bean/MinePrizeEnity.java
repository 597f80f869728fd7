/*
 * Holds one winner line as plain fields, filled by a parser through the setters and read back
 * unchanged.
 */
package com.meltevia.chatroom.bean;

/**
 * One line of the treasure box winners ticker (/game/box/getReward): who won what and how much
 * gold.
 */
public class MinePrizeEnity {

    private String nickname;
    /**
     * Ready-made text that is shown as is; nothing here builds or formats it.
     */
    private String desc;
    /**
     * An int, so an omitted amount reads as 0.
     */
    private int money;
    private String headImageIcon;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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
