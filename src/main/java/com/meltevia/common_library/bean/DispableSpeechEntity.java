package com.meltevia.common_library.bean;

/**
 * A mute (no speaking) put on a user: who set it and until when (yyyy-MM-dd HH:mm:ss).
 */
public class DispableSpeechEntity {
    private String createUserId;
    private String disableSpeechEndTime;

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
}
