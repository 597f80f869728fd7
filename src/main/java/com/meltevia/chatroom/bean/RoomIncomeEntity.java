/*
 * Holds one income line as plain fields, filled through the setters and read back unchanged; no
 * method parses or formats anything.
 */
package com.meltevia.chatroom.bean;

/**
 * One gift received in the room (/room/getRoomIncome): the giver, the gift icon and amount, and
 * when.
 */
public class RoomIncomeEntity {

    private String userId;
    private String nickname;
    private String headImageIcon;
    private String iconUrl;
    /**
     * Text, unlike the int amounts of the other beans, so summing or comparing amounts needs
     * parsing and handling of null or non-numeric values.
     */
    private String amount;
    /**
     * Raw time text as received, with no parsing or time-zone handling here.
     */
    private String createTime;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
