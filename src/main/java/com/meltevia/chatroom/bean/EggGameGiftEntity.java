package com.meltevia.chatroom.bean;

/**
 * One gift won in the egg game: its icon and amount.
 */
public class EggGameGiftEntity {

    private String iconUrl;
    private int amount;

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
}
