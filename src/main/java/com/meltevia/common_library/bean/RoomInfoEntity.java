/*
 * Carries one room's data as a plain serializable bean: each private field is read and written
 * only through its matching getter and setter, with no checks, conversions or links between
 * fields. Nested objects tie it to the rest of the package: user and roomOwner are UserInfoEntity
 * instances, and roomStatus wraps the seat list as WheatPositionEntity items. Getters hand back
 * the stored reference itself, so a list or nested object obtained from one is shared with this
 * instance, and changes made through it show up here. Int fields read 0 and reference fields read
 * null until set.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared, so Java serialization derives one from the class
 * structure. Adding, removing or retyping a field therefore stops older serialized copies from
 * being read back.
 */
public class RoomInfoEntity implements Serializable {

    private UserInfoEntity user;
    /**
     * roomOwner and roomOwnerUserId are stored separately, and nothing here keeps them in step.
     * Setting one leaves the other unchanged, and the same holds between roomOwner and user.
     */
    private UserInfoEntity roomOwner;
    private RoomStatusEntity roomStatus;
    private String categoryId;
    /**
     * roomId is a String here, while UserInfoEntity stores roomId as an int, so matching a user to
     * this room needs a conversion, for example comparing String.valueOf(42) with "42".
     */
    private String roomId;
    /**
     * Plain int with Java's default of 0, whereas UserInfoEntity gives its own loveDepthOpen a
     * starting value of -1. An unset room value therefore reads 0 and an unset user value reads
     * -1.
     */
    private int loveDepthOpen;
    private String channelName;
    private String channelId;
    private String createDate;
    private String createTime;
    /**
     * Java's default 0 is the open value, so a room whose data never set this field behaves as
     * open.
     */
    private int isClosedScreen;//是否关闭屏幕 1：图片聊天室（关闭）0：默认（打开）
    /**
     * isLocked (a String) and lockRoom (an int) are separate fields with no link between them, so
     * updating one leaves the other as it was.
     */
    private String isLocked;
    private String isrecommend;
    private int mikeType;//麦位类型
    private String noticeContent;
    private String noticeTitle;
    /**
     * Held as text, so ordering rooms by it needs parsing first; compared as strings, "9" sorts
     * after "10".
     */
    private String roomHeat;
    private String roomOwnerUserId;
    private String roomAuditConver;
    private String roomTitle;
    private String roomCode;
    private String publicAnnouncement;
    private String tag;
    private String agoraToken;
    private String categoryName;
    private int lockRoom;
    private String roomCoverUrl;
    private String disableRoom;
    private String shareUrl;
    private String password;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * are visible through getRoomPropList.
     */
    private List<PropEntity> roomPropList;//房间进场特效
    private String sysMsg;//进入房间弹出系统消息,有内容即弹出
    /**
     * Held as a String, so the values in the note are compared as text, e.g. "1".equals(template);
     * it is null until set.
     */
    private String template;//房间模板颜色，1浅色，2深色
    private String bubbleUrl;
    /**
     * The elements are boxed Integers, so a null element throws NullPointerException when unboxed
     * to int; the list itself is null until set.
     */
    private List<Integer> jobTime;
    /**
     * Reads 0 when never set, so any caller that schedules with it gets a zero interval unless it
     * checks.
     */
    private int refreshInterval;
    private int applyBroadcasterAmount;

    /**
     * UserInfoEntity has its own bubbleUrl; the two are independent fields, and setting one does
     * not change the other.
     */
    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }

    public List<PropEntity> getRoomPropList() {
        return roomPropList;
    }

    public void setRoomPropList(List<PropEntity> roomPropList) {
        this.roomPropList = roomPropList;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisableRoom() {
        return disableRoom;
    }

    public void setDisableRoom(String disableRoom) {
        this.disableRoom = disableRoom;
    }

    public String getRoomOwnerUserId() {
        return roomOwnerUserId;
    }

    public void setRoomOwnerUserId(String roomOwnerUserId) {
        this.roomOwnerUserId = roomOwnerUserId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public void setRoomCoverUrl(String roomCoverUrl) {
        this.roomCoverUrl = roomCoverUrl;
    }

    public String getRoomAuditConver() {
        return roomAuditConver;
    }

    public void setRoomAuditConver(String roomAuditConver) {
        this.roomAuditConver = roomAuditConver;
    }

    public int getLockRoom() {
        return lockRoom;
    }

    public void setLockRoom(int lockRoom) {
        this.lockRoom = lockRoom;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublicAnnouncement() {
        return publicAnnouncement;
    }

    public void setPublicAnnouncement(String publicAnnouncement) {
        this.publicAnnouncement = publicAnnouncement;
    }

    public UserInfoEntity getRoomOwner() {
        return roomOwner;
    }

    public void setRoomOwner(UserInfoEntity roomOwner) {
        this.roomOwner = roomOwner;
    }

    public UserInfoEntity getUser() {
        return user;
    }

    public void setUser(UserInfoEntity user) {
        this.user = user;
    }

    public RoomStatusEntity getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(RoomStatusEntity roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsClosedScreen() {
        return isClosedScreen;
    }

    public void setIsClosedScreen(int isClosedScreen) {
        this.isClosedScreen = isClosedScreen;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public int getMikeType() {
        return mikeType;
    }

    public void setMikeType(int mikeType) {
        this.mikeType = mikeType;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getRoomHeat() {
        return roomHeat;
    }

    public void setRoomHeat(String roomHeat) {
        this.roomHeat = roomHeat;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getLoveDepthOpen() {
        return loveDepthOpen;
    }

    public void setLoveDepthOpen(int loveDepthOpen) {
        this.loveDepthOpen = loveDepthOpen;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<Integer> getJobTime() {
        return jobTime;
    }

    public void setJobTime(List<Integer> jobTime) {
        this.jobTime = jobTime;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getApplyBroadcasterAmount() {
        return applyBroadcasterAmount;
    }

    public void setApplyBroadcasterAmount(int applyBroadcasterAmount) {
        this.applyBroadcasterAmount = applyBroadcasterAmount;
    }
}
