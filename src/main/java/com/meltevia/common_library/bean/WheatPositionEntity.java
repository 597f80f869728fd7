/*
 * Describes one seat: its number, a volume, the UserInfoEntity in it and a nested status object
 * with lock and mute flags, all held in plain fields behind getters and setters. Lists of these
 * appear in RoomStatusEntity and UserRoomStatusEntity.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

public class WheatPositionEntity implements Serializable {

    private int seatNumber;//麦位号
    private int volume;
    /**
     * Null until set; the getter returns the stored object, so edits made through it are shared
     * with this seat.
     */
    private UserInfoEntity user;
    private WheatPositoinStatuEntity status;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public WheatPositoinStatuEntity getStatus() {
        return status;
    }

    public void setStatus(WheatPositoinStatuEntity status) {
        this.status = status;
    }

    public UserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInfoEntity user) {
        this.user = user;
    }

    /**
     * This is a non-static inner class, so each instance can only be created through an enclosing
     * WheatPositionEntity, e.g. seat.new WheatPositoinStatuEntity().
     */
    public class WheatPositoinStatuEntity implements Serializable {
        private int lockBroadcasterSeat;
        private int muteRemoteAudio;//是否被闭麦，针对是否听到其他人声音
        private int muteLocalAudio;//是否被闭麦，针对自己是否发声

        public int getLockBroadcasterSeat() {
            return lockBroadcasterSeat;
        }

        public void setLockBroadcasterSeat(int lockBroadcasterSeat) {
            this.lockBroadcasterSeat = lockBroadcasterSeat;
        }

        public int getMuteRemoteAudio() {
            return muteRemoteAudio;
        }

        public void setMuteRemoteAudio(int muteRemoteAudio) {
            this.muteRemoteAudio = muteRemoteAudio;
        }

        public int getMuteLocalAudio() {
            return muteLocalAudio;
        }

        public void setMuteLocalAudio(int muteLocalAudio) {
            this.muteLocalAudio = muteLocalAudio;
        }
    }
}
