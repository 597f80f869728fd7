package com.meltevia.chatroom.bean;

import java.io.Serializable;

/**
 * One line of an exploration record of mine: its kind (type), description and gold.
 */
public class BoxExploreRecordItemDetailListEntity implements Serializable {

    private int type;
    private String desc;
    private int money;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
