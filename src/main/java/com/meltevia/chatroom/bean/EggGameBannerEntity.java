package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * An egg game win banner (command 210001): the winner's nickname and the gifts won.
 */
public class EggGameBannerEntity {

    private String nickname;
    private List<GameBannerGift> giftList;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<GameBannerGift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GameBannerGift> giftList) {
        this.giftList = giftList;
    }

    /**
     * One gift of the win: its name and amount.
     */
    public static class GameBannerGift {

        private String giftName;
        private int giftAmount;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(int giftAmount) {
            this.giftAmount = giftAmount;
        }
    }
}
