/*
 * Plain mutable holder for one room entry, with a getter and setter for each field. It does no
 * validation and sets no defaults beyond Java's own, apart from the explicit false on the load
 * flag.
 */
package com.meltevia.common_library.view.activity.home;

public class HomeRoomItemImageObject {

    private String roomOwnerUserId;//房主uid
    private String roomId;//房间号
    private String roomCoverUrl;//房间封面图的路径
    private String channelName;//房间名称
    private String roomTitle;//房间标题
    private String tag;//标签
    private String tagBackground;//标签背景图
    private String password;//房间密码
    /**
     * Starts at 0.0 when never set, while the string fields start as null.
     */
    private double roomHeat;//房间热度
    private String nickname;//房主昵称
    private String categoryName;
    /**
     * Read and written only through isLoadIvImg and setLoadIvImg; it starts false and no other
     * method here changes it.
     */
    private boolean isLoadIvImg = false;

    /**
     * Getters hand back the stored values as they are; nothing in this class trims them or checks
     * them for null.
     */
    public String getRoomOwnerUserId() {
        return roomOwnerUserId;
    }

    public void setRoomOwnerUserId(String roomOwnerUserId) {
        this.roomOwnerUserId = roomOwnerUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public void setRoomCoverUrl(String roomCoverUrl) {
        this.roomCoverUrl = roomCoverUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagBackground() {
        return tagBackground;
    }

    public void setTagBackground(String tagBackground) {
        this.tagBackground = tagBackground;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getRoomHeat() {
        return roomHeat;
    }

    public void setRoomHeat(double roomHeat) {
        this.roomHeat = roomHeat;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isLoadIvImg() {
        return isLoadIvImg;
    }

    /**
     * The setter follows the boolean property naming that pairs it with the isLoadIvImg getter,
     * even though the field itself carries the is prefix.
     */
    public void setLoadIvImg(boolean loadIvImg) {
        isLoadIvImg = loadIvImg;
    }

    /**
     * Prints the string fields from roomOwnerUserId through password, each in single quotes, with
     * null printed as null. roomHeat, nickname, categoryName and the load flag are left out.
     */
    @Override
    public String toString() {
        return "HomeRoomItemImageObject{" +
                "roomOwnerUserId='" + roomOwnerUserId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomCoverUrl='" + roomCoverUrl + '\'' +
                ", channelName='" + channelName + '\'' +
                ", roomTitle='" + roomTitle + '\'' +
                ", tag='" + tag + '\'' +
                ", tagBackground='" + tagBackground + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
