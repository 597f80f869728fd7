/*
 * Holds one backpack entry as plain data. The outer entry carries the amount, the time type and
 * the end time, and wraps a GiftBean with the gift's display and price fields. GiftBean in turn
 * declares a BannerBean type. Every method only reads or writes one field, so there is no call
 * order to keep, and callers or a parser fill the fields through the setters. All three types
 * implement Serializable, and isSelected is not transient, so it is written out together with the
 * backend fields.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;

/**
 * One backpack (knapsack) entry of the user: a gift held in some amount, permanent (timeType "1")
 * or valid until endTime. Parsed from the backpack list and detail answers; passed in Bundles.
 */
public class KnapsackEntity implements Serializable {

    /** Selection state in the backpack grid (not from the backend). */
    public boolean isSelected;
    /**
     * Null until set, and getGift returns it as stored, so code that reads gift details must
     * handle a missing gift.
     */
    private GiftBean gift;
    /**
     * An int, so it reads as 0 when the answer omits it.
     */
    private int amount;
    /**
     * Held as text, so compare it by string equality, e.g. "1".equals(getTimeType()), not with ==
     * or as a number.
     */
    private String timeType;
    /**
     * Raw text as received; nothing here parses it or checks it against the current time.
     */
    private String endTime;
    /**
     * Set independently of gift.giftId; nothing in this class keeps the two equal.
     */
    private String giftId;
    /**
     * Kept as an opaque string and returned as given.
     */
    private String knapsackMxId;

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getKnapsackMxId() {
        return knapsackMxId;
    }

    public void setKnapsackMxId(String knapsackMxId) {
        this.knapsackMxId = knapsackMxId;
    }

    /** The gift held in a backpack entry. */
    public static class GiftBean implements Serializable {
        /**
         * The setters store values without checks, so nulls and any text pass straight through.
         */
        private String giftId;
        private String giftName;
        /**
         * An int, so an omitted price reads as 0 and cannot be told apart from a price of zero.
         */
        private int goldMoney;
        private String iconUrl;
        private String gifUrl;
        /**
         * giftType, doubleHit and doubleHitDuration are all text, so any numeric use must parse
         * them and cope with null or non-numeric values.
         */
        private String giftType;
        private String doubleHit;
        private String doubleHitDuration;
        /**
         * A primitive boolean, so it reads as false when the field is absent.
         */
        private boolean loveValue;
        /**
         * A reference to another bean, null until set.
         */
        private GiftHorseEntity giftHorse;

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

        public String getGiftType() {
            return giftType;
        }

        public void setGiftType(String giftType) {
            this.giftType = giftType;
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

        public boolean isLoveValue() {
            return loveValue;
        }

        public void setLoveValue(boolean loveValue) {
            this.loveValue = loveValue;
        }

        public GiftHorseEntity getGiftHorse() {
            return giftHorse;
        }

        public void setGiftHorse(GiftHorseEntity giftHorse) {
            this.giftHorse = giftHorse;
        }

        /** A banner shown when the gift is sent. */
        public static class BannerBean implements Serializable {
            /**
             * Follows the same plain pattern, with every field text except giftCount.
             */
            private String bannerId;
            private String bannerName;
            private String bannerType;
            private String backgroundImage;
            /**
             * An int, so it is 0 when absent.
             */
            private int giftCount;

            public String getBannerId() {
                return bannerId;
            }

            public void setBannerId(String bannerId) {
                this.bannerId = bannerId;
            }

            public String getBannerName() {
                return bannerName;
            }

            public void setBannerName(String bannerName) {
                this.bannerName = bannerName;
            }

            public String getBannerType() {
                return bannerType;
            }

            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public int getGiftCount() {
                return giftCount;
            }

            public void setGiftCount(int giftCount) {
                this.giftCount = giftCount;
            }
        }
    }
}
