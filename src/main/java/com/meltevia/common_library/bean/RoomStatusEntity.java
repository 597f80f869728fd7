/*
 * Wraps a room's list of WheatPositionEntity seats; the getter returns the stored list itself,
 * which is null until set.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

public class RoomStatusEntity implements Serializable {

    private List<WheatPositionEntity> mikeStatus;

    public List<WheatPositionEntity> getMikeStatus() {
        return mikeStatus;
    }

    public void setMikeStatus(List<WheatPositionEntity> mikeStatus) {
        this.mikeStatus = mikeStatus;
    }

}
