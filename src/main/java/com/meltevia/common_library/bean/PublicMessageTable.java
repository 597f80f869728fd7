/*
 * Stores one room message as a row of table public_message through the db library's @Table and @Id
 * annotations: the room id, the sender and the text as plain strings, with id as the field marked
 * @Id.
 */
package com.meltevia.common_library.bean;

import com.teldatia.applibrary.db.sqlite.annotation.Id;
import com.teldatia.applibrary.db.sqlite.annotation.Table;

/**
 * One public-screen message of a chat room (QkDb row), kept while the room is minimised.
 */
@Table(name = "public_message")
public class PublicMessageTable {
    @Id
    private int id;
    private String chatRoomId;
    private String sendUserId;
    private String content;

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
