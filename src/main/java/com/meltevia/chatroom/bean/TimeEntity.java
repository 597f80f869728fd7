package com.meltevia.chatroom.bean;

/**
 * One duration choice of the moderation dialogs (mute, platform mute, block room, ban login): the
 * label shown (title), the amount sent (value, "-1" = forever) and its unit ("m" minutes, "h"
 * hours, "d" days).
 */
public class TimeEntity {

    private String title;
    private String value;
    private String unit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
