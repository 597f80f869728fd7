/*
 * Holds one material as plain fields; the same type describes both a held material and a missing
 * one, and which case applies comes from the answer it was parsed from.
 */
package com.meltevia.chatroom.bean;

/**
 * One smelting material: a gift I hold (amount), or in a failure answer one I lack (diffAmount
 * short).
 */
public class MyMaterialEntity {

    private String giftId;
    private String giftName;
    private String iconUrl;
    /**
     * Both counts are ints, so an omitted value reads as 0 rather than null, and a caller cannot
     * tell a missing count from a real zero.
     */
    private int amount;
    private int diffAmount;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(int diffAmount) {
        this.diffAmount = diffAmount;
    }
}
