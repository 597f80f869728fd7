/*
 * Holds an int id, an int giftId and three trottingHorseLamp strings (material, type, start), as
 * plain Serializable mutable fields with no checks.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;

public class GiftHorseEntity implements Serializable {
    /**
     * An int, whereas GiftEntity stores giftId as a String; when unset this one is 0 and that one
     * is null.
     */
    private int giftId;
    private String trottingHorseLampMaterial;
    private String trottingHorseLampType;
    private String startTrottingHorseLamp;
    /**
     * A separate id from giftId; nothing here keeps the two related.
     */
    private int id;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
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

    public String getStartTrottingHorseLamp() {
        return startTrottingHorseLamp;
    }

    public void setStartTrottingHorseLamp(String startTrottingHorseLamp) {
        this.startTrottingHorseLamp = startTrottingHorseLamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
