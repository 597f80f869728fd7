/*
 * Describes one egg game: its title, id, normal and high-level prices and rules, an upgrading
 * flag, an interval, and two award lists that share the inner Award type. Every field is a plain
 * mutable value behind getter/setter pairs. The class is Serializable, so a whole game, award
 * lists included, can be written out as one object.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;
import java.util.List;

public class EggGameInfoEntity implements Serializable {
    private String eggGameTitle;
    /**
     * Normal and high-level prices are separate ints; neither is derived from the other, and both
     * default to 0.
     */
    private int price;
    private String highLevelRule;
    private int highLevelPrice;
    private String rule;
    private int eggGameId;
    /**
     * Held as an int rather than a boolean, so values other than 0 and 1 pass through unchecked.
     */
    private int upgrading; //是否正在升级
    /**
     * No unit is fixed by this class; the value is stored and returned as given.
     */
    private int interval;
    /**
     * defaultAward and specialAward hold the same Award type, so only the list an award sits in
     * separates the two groups.
     */
    private List<Award> defaultAward;
    private List<Award> specialAward;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getUpgrading() {
        return upgrading;
    }

    public void setUpgrading(int upgrading) {
        this.upgrading = upgrading;
    }

    public List<Award> getDefaultAward() {
        return defaultAward;
    }

    public void setDefaultAward(List<Award> defaultAward) {
        this.defaultAward = defaultAward;
    }

    public String getHighLevelRule() {
        return highLevelRule;
    }

    public void setHighLevelRule(String highLevelRule) {
        this.highLevelRule = highLevelRule;
    }

    public String getEggGameTitle() {
        return eggGameTitle;
    }

    public void setEggGameTitle(String eggGameTitle) {
        this.eggGameTitle = eggGameTitle;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getHighLevelPrice() {
        return highLevelPrice;
    }

    public void setHighLevelPrice(int highLevelPrice) {
        this.highLevelPrice = highLevelPrice;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getEggGameId() {
        return eggGameId;
    }

    public void setEggGameId(int eggGameId) {
        this.eggGameId = eggGameId;
    }

    public List<Award> getSpecialAward() {
        return specialAward;
    }

    public void setSpecialAward(List<Award> specialAward) {
        this.specialAward = specialAward;
    }

    /**
     * A non-static inner class, so each Award keeps a hidden reference to an EggGameInfoEntity:
     * building one needs an outer instance, and serializing an Award also serializes that
     * enclosing game.
     */
    public class Award implements Serializable {
        private String giftName;
        private int giftType;
        private String giftId;
        private String pkId;
        /**
         * sort and sortVal are two separate ints; nothing here keeps them in step.
         */
        private int sort;
        /**
         * isSendMsg and isFinish are int fields, not booleans, and are not checked against any
         * range.
         */
        private int isSendMsg;
        private String iconUrl;
        private int sortVal;
        private int isFinish;
        private int playAmount;

        public int getSortVal() {
            return sortVal;
        }

        public void setSortVal(int sortVal) {
            this.sortVal = sortVal;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsSendMsg() {
            return isSendMsg;
        }

        public void setIsSendMsg(int isSendMsg) {
            this.isSendMsg = isSendMsg;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public int getPlayAmount() {
            return playAmount;
        }

        public void setPlayAmount(int playAmount) {
            this.playAmount = playAmount;
        }
    }
}
