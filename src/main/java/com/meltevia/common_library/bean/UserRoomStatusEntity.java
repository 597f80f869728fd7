/*
 * Records a user's standing inside a room: speech restrictions as DispableSpeechEntity objects,
 * the room-block marker, a seat list and several 0/1 flags, each reached through a plain getter
 * and setter. UserInfoEntity.getUserStatusInRoom returns an object of this type. Its mikeStatus
 * list has the same element type as RoomStatusEntity's but is a separate field.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

public class UserRoomStatusEntity implements Serializable {

    private String userId;
    private String roomId;


    /**
     * This has the same name as UserInfoEntity's disableSpeechInAllRoom but is typed as
     * DispableSpeechEntity rather than String, so values cannot be copied across directly.
     */
    private DispableSpeechEntity disableSpeechInAllRoom; // 在所有房间是否被禁麦，禁言状态
    private DispableSpeechEntity disableSpeech; //是否在本房间被禁麦、禁言
    private String disableRoom; // 是否被拉黑  “”没有被拉黑，例：roomid被拉黑之后，则显示roomid


    private List<WheatPositionEntity> mikeStatus; // 麦位状态
    private int isApplyBroadcaster;//0是没有申请主播，1是已经申请
    /**
     * Because the field name is capitalized, its setter assigns it without this., relying on the
     * parameter isGrantToRoomManager differing only in case.
     */
    private int IsGrantToRoomManager;//是否被公会设为房间管理 0，未设置，1已设置


    public String getDisableRoom() {
        return disableRoom;
    }

    public DispableSpeechEntity getDisableSpeech() {
        return disableSpeech;
    }

    public void setDisableSpeech(DispableSpeechEntity disableSpeech) {
        this.disableSpeech = disableSpeech;
    }

    public void setDisableRoom(String disableRoom) {
        this.disableRoom = disableRoom;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public DispableSpeechEntity getDisableSpeechInAllRoom() {
        return disableSpeechInAllRoom;
    }

    public void setDisableSpeechInAllRoom(DispableSpeechEntity disableSpeechInAllRoom) {
        this.disableSpeechInAllRoom = disableSpeechInAllRoom;
    }

    public int getIsGrantToRoomManager() {
        return IsGrantToRoomManager;
    }

    public void setIsGrantToRoomManager(int isGrantToRoomManager) {
        IsGrantToRoomManager = isGrantToRoomManager;
    }

    public int getIsApplyBroadcaster() {
        return isApplyBroadcaster;
    }

    public void setIsApplyBroadcaster(int isApplyBroadcaster) {
        this.isApplyBroadcaster = isApplyBroadcaster;
    }

    public List<WheatPositionEntity> getMikeStatus() {
        return mikeStatus;
    }

    public void setMikeStatus(List<WheatPositionEntity> mikeStatus) {
        this.mikeStatus = mikeStatus;
    }

    public int getIsJoinChannel() {
        return isJoinChannel;
    }

    public void setIsJoinChannel(int isJoinChannel) {
        this.isJoinChannel = isJoinChannel;
    }

    /**
     * Declared after the accessors, which Java allows since field order does not affect them; like
     * the other ints, it reads 0 until set.
     */
    private int isJoinChannel;//是否加入频道 0 否  1  是
}
