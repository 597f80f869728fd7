/*
 * Holds one user's love-value state as plain ints (seat, level, experience, user id and total)
 * behind getter/setter pairs with no checks; it is Serializable, so it can be passed as one
 * object.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;

public class LoveValueUser implements Serializable {
    private int seat;
    private int loveLevel;  //爱值等级
    private int loveExp;   //经验爱值
    private int userId;
    /**
     * Stored as given and not computed from loveExp or loveLevel, so the three can disagree.
     */
    private int loveValueTotal;  //总的爱值

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLoveValueTotal() {
        return loveValueTotal;
    }

    public void setLoveValueTotal(int loveValueTotal) {
        this.loveValueTotal = loveValueTotal;
    }

    public int getLoveExp() {
        return loveExp;
    }

    public void setLoveExp(int loveExp) {
        this.loveExp = loveExp;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getLoveLevel() {
        return loveLevel;
    }

    public void setLoveLevel(int loveLevel) {
        this.loveLevel = loveLevel;
    }

}
