package com.meltevia.common_library.bean;

import com.teldatia.applibrary.db.sqlite.annotation.Id;
import com.teldatia.applibrary.db.sqlite.annotation.Table;

/**
 * The room a user is in (QkDb row), kept while the room is minimised.
 */
@Table(name = "room_info")
public class RoomInfoTable {
    @Id
    private int id;
    private String roomId;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
