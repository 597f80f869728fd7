/*
 * Holds a Smelt prize result: a return code, the gift's id, name, icon and amount, a free-order
 * flag with its list of numbers, and a list of MyMaterialEntity. @Keep keeps the class through
 * code shrinking. The setters store the given values and list references directly, with no checks.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SmeltPrizeEntity {

    private String returnCode;

    private String giftId;

    private int amount;

    private String giftName;

    private String iconUrl;

    /**
     * Stored as an int, not a boolean. The shown code gives no meaning to its values and never
     * ties it to freeOrderNum, so both must be set separately.
     */
    private int isFreeOrder;

    /**
     * Order numbers are held as strings. The setter keeps the caller's list reference, so later
     * changes to that list show here.
     */
    private List<String> freeOrderNum;

    private List<MyMaterialEntity> materialList;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsFreeOrder() {
        return isFreeOrder;
    }

    public void setIsFreeOrder(int isFreeOrder) {
        this.isFreeOrder = isFreeOrder;
    }

    public List<String> getFreeOrderNum() {
        return freeOrderNum;
    }

    public void setFreeOrderNum(List<String> freeOrderNum) {
        this.freeOrderNum = freeOrderNum;
    }

    public List<MyMaterialEntity> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MyMaterialEntity> materialList) {
        this.materialList = materialList;
    }
}
