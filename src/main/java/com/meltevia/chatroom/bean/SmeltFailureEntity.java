/*
 * Holds a Smelt failure response: a return code, a money total and two lists of MyMaterialEntity,
 * stored and returned without checks.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SmeltFailureEntity {

    private String returnCode;

    private int totalMoney;

    private List<MyMaterialEntity> noPurchaselist;

    private List<MyMaterialEntity> notEnoughGiftlist;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        // Stores the absolute value, so -120 and 120 both read back as 120. Integer.MIN_VALUE
        // stays negative because Math.abs overflows on it.
        this.totalMoney = Math.abs(totalMoney);
    }

    public List<MyMaterialEntity> getNoPurchaselist() {
        return noPurchaselist;
    }

    public void setNoPurchaselist(List<MyMaterialEntity> noPurchaselist) {
        this.noPurchaselist = noPurchaselist;
    }

    public List<MyMaterialEntity> getNotEnoughGiftlist() {
        return notEnoughGiftlist;
    }

    public void setNotEnoughGiftlist(List<MyMaterialEntity> notEnoughGiftlist) {
        this.notEnoughGiftlist = notEnoughGiftlist;
    }
}
