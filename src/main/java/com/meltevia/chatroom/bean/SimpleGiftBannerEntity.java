/*
 * Describes one gift as a serializable bean: an id, name and goldMoney amount, image and animation
 * URLs, text-valued combo, banner and sort settings, and reward values kept both as strings or
 * booleans and as ints. A list of Banner entries and a single GiftHorse record hang off it, and
 * both inner types use the same trottingHorseLamp field names. Every accessor only reads or writes
 * its field without checks. The one piece of logic is Banner.compareTo, which orders by giftCount.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets instances be written with Java serialization. The two inner types
 * implement it too because they are reachable from the banner and giftHorse fields, and Java
 * serialization needs every reachable object to be serializable.
 */
public class SimpleGiftBannerEntity implements Serializable {

    /**
     * Held as a String here, while Banner and GiftHorse hold giftId as an int, so matching a
     * banner to its gift needs a conversion.
     */
    private String giftId;
    private String giftName;
    /**
     * Plain int with no sign or range check in the setter.
     */
    private int goldMoney;
    private String giftChannel;
    private String giftType;
    private String currency;
    private String iconUrl;
    private String gifUrl;
    private String specialEffectGif;
    private String startGif;
    /**
     * doubleHit, doubleHitDuration, isBanner, bannerDuration and sort are all strings, so numeric
     * or yes/no values arrive as text; this class parses none of them.
     */
    private String doubleHit;
    private String doubleHitDuration;
    private String isBanner;
    private String bannerDuration;
    private String sort;
    /**
     * intimacy, loveValue and experience each have an int twin below. No setter copies between a
     * pair, so both sides must be set on their own and may disagree.
     */
    private String intimacy;
    private boolean loveValue;
    private boolean experience;

    /**
     * Independent of the string and boolean fields above; for example, setIntimacy("5") leaves
     * intimacyInt at its default 0.
     */
    private int intimacyInt;
    private int loveValueInt;
    private int experienceInt;

    /**
     * A single record rather than a list; it stays null until setGiftHorse is called.
     */
    private GiftHorse giftHorse;


    /**
     * Sorting this list by natural order uses Banner.compareTo. The getter returns the stored list
     * itself, so such a sort changes the order held here.
     */
    private List<Banner> banner;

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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public boolean isLoveValue() {
        return loveValue;
    }

    public void setLoveValue(boolean loveValue) {
        this.loveValue = loveValue;
    }

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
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

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * 单个道具横幅实体类
     */
    public class Banner implements Comparable, Serializable {

        /**
         * Banner is a non-static inner class, so every instance holds a reference to its enclosing
         * SimpleGiftBannerEntity. Serializing a Banner therefore also writes that entity, and
         * creating a Banner needs an outer instance.
         */
        private String backgroundImage;
        private String bannerName;
        private String bannerId;
        private String bannerType;
        /**
         * The only value compareTo reads.
         */
        private int giftCount;
        private int giftId;
        /**
         * These three fields repeat the ones in GiftHorse with the same names and types.
         */
        private String startTrottingHorseLamp;
        private String trottingHorseLampMaterial;
        private String trottingHorseLampType;

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getBannerName() {
            return bannerName;
        }

        public void setBannerName(String bannerName) {
            this.bannerName = bannerName;
        }

        public String getBannerId() {
            return bannerId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public String getBannerType() {
            return bannerType;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getStartTrottingHorseLamp() {
            return startTrottingHorseLamp;
        }

        public void setStartTrottingHorseLamp(String startTrottingHorseLamp) {
            this.startTrottingHorseLamp = startTrottingHorseLamp;
        }

        public String getTrottingHorseLampMaterial() {
            return trottingHorseLampMaterial;
        }

        public void setTrottingHorseLampMaterial(String trottingHorseLampMaterial) {
            this.trottingHorseLampMaterial = trottingHorseLampMaterial;
        }

        public String getTrottingHorseLampType() {
            return trottingHorseLampType;
        }

        public void setTrottingHorseLampType(String trottingHorseLampType) {
            this.trottingHorseLampType = trottingHorseLampType;
        }

        // Orders banners by gift count, highest first
        @Override
        public int compareTo(@NonNull Object o) {
            // The arguments are swapped so the other banner's count comes first. For this=5 and
            // other=10, Integer.compare(10, 5) returns 1, so this banner sorts after.
            // Integer.compare avoids the overflow a subtraction could hit, and a non-Banner
            // argument fails the cast with ClassCastException.
            return Integer.compare(((Banner) o).getGiftCount(), giftCount);
        }
    }

    /**
     * 道具飞马实体类
     */
    public class GiftHorse implements Serializable {

        /**
         * As with Banner, each GiftHorse carries a reference to its enclosing entity, so one can
         * only be built from an outer instance.
         */
        private int giftId;
        private String startTrottingHorseLamp;
        private String trottingHorseLampMaterial;
        private String trottingHorseLampType;
        /**
         * Separate from giftId; the shown code relates the two nowhere.
         */
        private int id;

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getStartTrottingHorseLamp() {
            return startTrottingHorseLamp;
        }

        public void setStartTrottingHorseLamp(String startTrottingHorseLamp) {
            this.startTrottingHorseLamp = startTrottingHorseLamp;
        }

        public String getTrottingHorseLampMaterial() {
            return trottingHorseLampMaterial;
        }

        public void setTrottingHorseLampMaterial(String trottingHorseLampMaterial) {
            this.trottingHorseLampMaterial = trottingHorseLampMaterial;
        }

        public String getTrottingHorseLampType() {
            return trottingHorseLampType;
        }

        public void setTrottingHorseLampType(String trottingHorseLampType) {
            this.trottingHorseLampType = trottingHorseLampType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Returns the stored record, which may be null; changes made through it affect this entity.
     */
    public GiftHorse getGiftHorse() {
        return giftHorse;
    }

    public void setGiftHorse(GiftHorse giftHorse) {
        this.giftHorse = giftHorse;
    }
}
