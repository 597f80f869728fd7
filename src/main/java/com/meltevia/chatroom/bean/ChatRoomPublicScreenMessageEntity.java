package com.meltevia.chatroom.bean;

import com.meltevia.common_library.bean.UserInfoEntity;
import java.util.List;

/**
 * One row of the room's public screen. msgType is the subtype: "140001" chat, "140002" system text,
 * "140003" follow-owner prompt, "140004" join/notice text. titleList holds the row's parts as JSON
 * strings ({"html":...,"userId":...,"nickName":...}), msgContent the plain text.
 */
public class ChatRoomPublicScreenMessageEntity {

    private String userId;
    private String msgContent;
    private String msgType;
    private boolean joinRoom;
    private int level;
    private String bubbleUrl;
    private List<String> titleList;
    private UserInfoEntity targetUserInfo;
    private boolean followStatu;
    private String userJsonStr;
    private int role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public boolean isJoinRoom() {
        return joinRoom;
    }

    public void setJoinRoom(boolean joinRoom) {
        this.joinRoom = joinRoom;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public UserInfoEntity getTargetUserInfo() {
        return targetUserInfo;
    }

    public void setTargetUserInfo(UserInfoEntity targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }

    public boolean isFollowStatu() {
        return followStatu;
    }

    public void setFollowStatu(boolean followStatu) {
        this.followStatu = followStatu;
    }

    public String getUserJsonStr() {
        return userJsonStr;
    }

    public void setUserJsonStr(String userJsonStr) {
        this.userJsonStr = userJsonStr;
    }


    /**
     * The sender's role in the room (0 user, 2 owner, 3 manager); 0 when unknown.
     */
    public int getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role == null ? 0 : role;
    }
}
