package com.meltevia.chatroom.bean;

import java.io.Serializable;

/**
 * A label drawn on a gift in the gift grid: its text, text colour and background colour (both
 * "#rrggbb"), and position ("1" left top, "3" left bottom, "4" right bottom).
 */
public class Tag implements Serializable {

    private String tagName;
    private String colorNum;
    private String backgroundImage;
    private String position;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getColorNum() {
        return colorNum;
    }

    public void setColorNum(String colorNum) {
        this.colorNum = colorNum;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
