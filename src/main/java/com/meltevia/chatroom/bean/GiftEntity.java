/*
 * Describes one gift as a flat set of mutable fields: ids, names, URLs, display settings,
 * goldMoney and an amount, three effect flags with matching int values, a GiftHorseEntity, and
 * banner and tag lists. Serializable lets a gift travel as one object; serialization also walks
 * giftHorse, banner and tag. The isSelected flag is not transient, so it is saved with the rest.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;
import java.util.List;

public class GiftEntity implements Serializable {
    /**
     * The only public field; it is read and written directly, unlike every other field here.
     */
    public boolean isSelected;
    private String giftName;
    private String giftChannel;
    private String giftType;
    private String currency;
    private String iconUrl;
    private String gifUrl;
    private String specialEffectGif;
    private String startGif;
    /**
     * doubleHit, doubleHitDuration, isBanner, bannerDuration and sort are Strings, so callers must
     * parse them; a missing or non-numeric value surfaces only at that parse.
     */
    private String doubleHit;
    private String doubleHitDuration;
    private String isBanner;
    private String bannerDuration;
    private String remark;
    private String sort;
    private int goldMoney;
    /**
     * The flags intimacy, loveValue and experience each pair with an int (intimacyInt,
     * loveValueInt, experienceInt), but no code here links a flag to its int, so setting one
     * leaves the other as it was.
     */
    private boolean intimacy;
    private boolean loveValue;
    private int intimacyInt;
    private int experienceInt;
    private int loveValueInt;
    /**
     * A String here, while GiftHorseEntity keeps its giftId as an int, so comparing the two ids
     * needs a conversion.
     */
    private String giftId;
    private boolean experience;
    /**
     * An int defaulting to 0, kept apart from goldMoney; nothing here multiplies or totals the
     * two.
     */
    private int amount;
    private GiftHorseEntity giftHorse;
    /**
     * The element type is a nested class of KnapsackEntity; serializing a gift serializes these
     * elements too, so they must be serializable at runtime.
     */
    private List<KnapsackEntity.GiftBean.BannerBean> banner;
    private List<Tag> tag;

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    /**
     * isIntimacy and getIntimacy both return the same field, so either can be used and they always
     * agree.
     */
    public boolean isIntimacy() {
        return intimacy;
    }

    public List<KnapsackEntity.GiftBean.BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<KnapsackEntity.GiftBean.BannerBean> banner) {
        this.banner = banner;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGoldMoney() {
        return goldMoney;
    }

    public void setGoldMoney(int goldMoney) {
        this.goldMoney = goldMoney;
    }

    public String getGiftChannel() {
        return giftChannel;
    }

    public void setGiftChannel(String giftChannel) {
        this.giftChannel = giftChannel;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getSpecialEffectGif() {
        return specialEffectGif;
    }

    public void setSpecialEffectGif(String specialEffectGif) {
        this.specialEffectGif = specialEffectGif;
    }

    public String getStartGif() {
        return startGif;
    }

    public void setStartGif(String startGif) {
        this.startGif = startGif;
    }

    public String getDoubleHit() {
        return doubleHit;
    }

    public void setDoubleHit(String doubleHit) {
        this.doubleHit = doubleHit;
    }

    public String getDoubleHitDuration() {
        return doubleHitDuration;
    }

    public void setDoubleHitDuration(String doubleHitDuration) {
        this.doubleHitDuration = doubleHitDuration;
    }

    public String getIsBanner() {
        return isBanner;
    }

    public void setIsBanner(String isBanner) {
        this.isBanner = isBanner;
    }

    public String getBannerDuration() {
        return bannerDuration;
    }

    public void setBannerDuration(String bannerDuration) {
        this.bannerDuration = bannerDuration;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(boolean intimacy) {
        this.intimacy = intimacy;
    }

    public boolean isLoveValue() {
        return loveValue;
    }

    public void setLoveValue(boolean loveValue) {
        this.loveValue = loveValue;
    }

    public int getIntimacyInt() {
        return intimacyInt;
    }

    public void setIntimacyInt(int intimacyInt) {
        this.intimacyInt = intimacyInt;
    }

    public int getExperienceInt() {
        return experienceInt;
    }

    public void setExperienceInt(int experienceInt) {
        this.experienceInt = experienceInt;
    }

    public int getLoveValueInt() {
        return loveValueInt;
    }

    public void setLoveValueInt(int loveValueInt) {
        this.loveValueInt = loveValueInt;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    /**
     * Null when unset, so a caller reading its fields must check it first.
     */
    public GiftHorseEntity getGiftHorse() {
        return giftHorse;
    }

    public void setGiftHorse(GiftHorseEntity giftHorse) {
        this.giftHorse = giftHorse;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
