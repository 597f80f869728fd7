package com.meltevia.chatroom.bean;

/**
 * One entry of a merged room message: its subtype code (e.g. "140004" join text, "200001" gift
 * banner) and its content, usually a JSON string. Entries arrive inside
 * RongyunMergeMessageEntity.messages.
 */
public class SubMessageEntity {

    private String subtype;
    private int version;
    private String content;

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds an entry from its content and subtype code.
     */
    public static SubMessageEntity obtain(String content, String subtype) {
        SubMessageEntity entity = new SubMessageEntity();
        entity.setContent(content);
        entity.setSubtype(subtype);
        return entity;
    }
}
