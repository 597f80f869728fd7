package com.meltevia.chatroom.bean;

/**
 * One choice of the gift count pop-up: the count (value) and its caption (title, e.g. "一生一世").
 */
public class GiftNumEntity {

    private String title;
    private int value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
