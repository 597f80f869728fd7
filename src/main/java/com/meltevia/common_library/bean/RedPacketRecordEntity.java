package com.meltevia.common_library.bean;

/**
 * One row of a red packet's grab record (/redPacket/getRedPacketRecord, "redPacketRecord"): who
 * grabbed and how many gold coins. The room pads the list with empty rows (money -1).
 */
public class RedPacketRecordEntity {

    private String userName;
    private int money;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
