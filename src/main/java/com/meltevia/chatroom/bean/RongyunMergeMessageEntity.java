package com.meltevia.chatroom.bean;

import java.util.List;

/**
 * One section of a merged room message as the gift endpoints return it: {"type":11|14|20,
 * "count":n, "messages":[...]}. The gift panel filters these sections and sends them on as a
 * BB:ChatRoom:Merge:Message.
 */
public class RongyunMergeMessageEntity {

    private String type;
    private int count;
    private List<SubMessageEntity> messages;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SubMessageEntity> getMessages() {
        return messages;
    }

    public void setMessages(List<SubMessageEntity> messages) {
        this.messages = messages;
    }
}
