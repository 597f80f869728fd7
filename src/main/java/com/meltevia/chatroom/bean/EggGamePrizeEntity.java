/*
 * Holds one egg-game prize entry: a description, a creation time and a list of PrizeGift items.
 * Each item gives a gift URL, a count, a pch string and the game date and time. All fields are
 * plain mutable values, and both classes are Serializable, so an entry can be written out whole.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;
import java.util.List;

public class EggGamePrizeEntity implements Serializable {
    private String desc;
    private String createTime;
    private List<PrizeGift> giftList;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<PrizeGift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<PrizeGift> giftList) {
        this.giftList = giftList;
    }

    /**
     * A non-static inner class, so each PrizeGift holds a reference to its EggGamePrizeEntity, and
     * serializing a gift also serializes the enclosing entry.
     */
    public class PrizeGift implements Serializable {
        private String giftUrl;
        /**
         * Date and time are kept as two separate strings and are never combined or parsed here.
         */
        private String eggGameDate;
        private int giftCount;
        private String pch;
        private String eggGameTime;

        public String getEggGameTime() {
            return eggGameTime;
        }

        public void setEggGameTime(String eggGameTime) {
            this.eggGameTime = eggGameTime;
        }

        public String getPch() {
            return pch;
        }

        public void setPch(String pch) {
            this.pch = pch;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public String getEggGameDate() {
            return eggGameDate;
        }

        public void setEggGameDate(String eggGameDate) {
            this.eggGameDate = eggGameDate;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }
    }
}
