/*
 * Holds one smelting record as plain fields, filled through the setters and read back unchanged.
 */
package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * One of my smelting records (/game/smelt/getMySmeltRecordList): the target gift and amount,
 * success (status 1) or failure (0), the materials used and when.
 */
public class SmeltRecordEntity {

    private String giftName;
    private int amount;
    /**
     * An int where 1 means success and 0 means failure; an omitted status reads as 0 and is
     * therefore indistinguishable from a failure.
     */
    private int status;
    /**
     * Null when absent and returned as stored, so callers must guard before iterating.
     */
    private List<MyMaterialEntity> materialList;
    /**
     * Raw time text, not parsed here.
     */
    private String createTime;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MyMaterialEntity> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MyMaterialEntity> materialList) {
        this.materialList = materialList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
