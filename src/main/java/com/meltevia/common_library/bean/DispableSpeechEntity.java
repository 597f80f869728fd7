package com.meltevia.common_library.bean;

/**
 * A mute (no speaking) put on a user: who set it, with which role (disableUserRole: 1 platform
 * admin, 2 room owner, 3 room manager) and until when (yyyy-MM-dd HH:mm:ss).
 */
public class DispableSpeechEntity {
    private String createUserId;
    private String disableSpeechEndTime;
    private int disableUserRole;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getDisableSpeechEndTime() {
        return disableSpeechEndTime;
    }

    public void setDisableSpeechEndTime(String disableSpeechEndTime) {
        this.disableSpeechEndTime = disableSpeechEndTime;
    }

    public int getDisableUserRole() {
        return disableUserRole;
    }

    public void setDisableUserRole(int disableUserRole) {
        this.disableUserRole = disableUserRole;
    }
}
