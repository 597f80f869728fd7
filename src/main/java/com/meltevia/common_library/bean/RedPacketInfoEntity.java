/*
 * Serializable holder for one red packet record: ids, a user's nickname and image, money and count
 * totals with their remaining values, and several time values. Each field is read and written
 * through a plain getter and setter that stores the value as given, and toString prints all fields
 * on one line.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes with the field set and earlier
 * serialized copies stop reading back after such a change.
 */
public class RedPacketInfoEntity implements Serializable{

    private long redPacketId;
    private int roomId;
    private int userId;
    private String redPacketUserNickName;
    private String redPacketUserHeadImageIcon;
    /**
     * The time fields redPacketEndTime, createRedPacketTime and systemTime are long, while
     * redPacketTime is int; no unit is fixed here, so callers comparing them must agree on one.
     */
    private long redPacketEndTime;

    @Override
    public String toString() {
        // Declared between the two groups of fields but still lists all of them; string fields are
        // quoted and nulls print as 'null'.
        return "RedPacketInfoEntity{" +
                "redPacketId=" + redPacketId +
                ", roomId=" + roomId +
                ", userId=" + userId +
                ", redPacketUserNickName='" + redPacketUserNickName + '\'' +
                ", redPacketUserHeadImageIcon='" + redPacketUserHeadImageIcon + '\'' +
                ", redPacketEndTime=" + redPacketEndTime +
                ", redPacketMoney=" + redPacketMoney +
                ", remainingPacketMoney=" + remainingPacketMoney +
                ", redPacketAmount=" + redPacketAmount +
                ", remainingAmount=" + remainingAmount +
                ", redPacketTime=" + redPacketTime +
                ", createRedPacketTime=" + createRedPacketTime +
                ", systemTime=" + systemTime +
                '}';
    }

    /**
     * The remaining values are stored independently of their totals; nothing keeps
     * remainingPacketMoney at or below redPacketMoney, or remainingAmount at or below
     * redPacketAmount, so setting the totals to 100 and 5 leaves the remaining values at whatever
     * they held, or 0 if never set.
     */
    private int redPacketMoney;
    private int remainingPacketMoney;
    private int redPacketAmount;
    private int remainingAmount;
    private int redPacketTime;
    private long createRedPacketTime;
    private long systemTime;

    public long getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRedPacketUserNickName() {
        return redPacketUserNickName;
    }

    public void setRedPacketUserNickName(String redPacketUserNickName) {
        this.redPacketUserNickName = redPacketUserNickName;
    }

    public String getRedPacketUserHeadImageIcon() {
        return redPacketUserHeadImageIcon;
    }

    public void setRedPacketUserHeadImageIcon(String redPacketUserHeadImageIcon) {
        this.redPacketUserHeadImageIcon = redPacketUserHeadImageIcon;
    }

    public long getRedPacketEndTime() {
        return redPacketEndTime;
    }

    public void setRedPacketEndTime(long redPacketEndTime) {
        this.redPacketEndTime = redPacketEndTime;
    }

    public int getRedPacketMoney() {
        return redPacketMoney;
    }

    public void setRedPacketMoney(int redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public int getRemainingPacketMoney() {
        return remainingPacketMoney;
    }

    public void setRemainingPacketMoney(int remainingPacketMoney) {
        this.remainingPacketMoney = remainingPacketMoney;
    }

    public int getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(int redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public int getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(int remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public int getRedPacketTime() {
        return redPacketTime;
    }

    public void setRedPacketTime(int redPacketTime) {
        this.redPacketTime = redPacketTime;
    }

    public long getCreateRedPacketTime() {
        return createRedPacketTime;
    }

    public void setCreateRedPacketTime(long createRedPacketTime) {
        this.createRedPacketTime = createRedPacketTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
