/*
 * Describes one sound effect with an id, icon, URL, remark and name behind accessors. It also has
 * public isSelected and isPlaying flags that callers set directly. It is serializable, so both
 * flags are written along with the other fields.
 */
package com.meltevia.chatroom.bean;

import java.io.Serializable;

public class SoundEffectEntity implements Serializable {

    private int seId;

    private String seIcon;

    private String seUrl;

    private String remark;

    /**
     * These two flags are public and have no accessors, unlike the other fields, and both start as
     * false.
     */
    public boolean isSelected;

    public boolean isPlaying;

    private String name;

    public int getSeId() {
        return seId;
    }

    public void setSeId(int seId) {
        this.seId = seId;
    }

    public String getSeIcon() {
        return seIcon;
    }

    public void setSeIcon(String seIcon) {
        this.seIcon = seIcon;
    }

    public String getSeUrl() {
        return seUrl;
    }

    public void setSeUrl(String seUrl) {
        this.seUrl = seUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
