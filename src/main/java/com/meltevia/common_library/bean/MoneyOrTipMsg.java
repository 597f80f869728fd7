/*
 * Carries an integer money amount with a tip message as Serializable plain data; no unit or range
 * is enforced on money.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * 发单 扣费的实体
 */
public class MoneyOrTipMsg implements Serializable {
    private int money;
    private String tipMsg;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }
}
