/*
 * Holds one top-prize entry: a creation time, a nickname and a list of TopPrizeGift name/amount
 * pairs, as plain Serializable mutable fields.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;
import java.util.List;

public class EggGameTopPrizeEntity implements Serializable {
    /**
     * Spelled createtime, and the list giftlist, in lower case, unlike the createTime used by the
     * other record classes; the accessors follow the same spelling.
     */
    private String createtime;
    private String nickname;
    private List<TopPrizeGift> giftlist;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<TopPrizeGift> getGiftlist() {
        return giftlist;
    }

    public void setGiftlist(List<TopPrizeGift> giftlist) {
        this.giftlist = giftlist;
    }

    /**
     * A non-static inner class, so each gift keeps a reference to its enclosing entry.
     */
    public class TopPrizeGift implements Serializable {
        private String giftName;
        private int giftAmount;

        public int getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(int giftAmount) {
            this.giftAmount = giftAmount;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }
    }
}
