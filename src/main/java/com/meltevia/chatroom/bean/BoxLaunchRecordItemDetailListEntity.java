package com.meltevia.chatroom.bean;

import java.io.Serializable;

/**
 * One line of a box I put: who explored it, the gold and the kind (type 2 is shown differently).
 */
public class BoxLaunchRecordItemDetailListEntity implements Serializable {

    private String nickname;
    private int money;
    private int type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
