/*
 * A plain bean that carries either a user's fields or a room's fields in one object, filled
 * through its setters. Nothing here ties the filled group to type, so unset fields read back as
 * null, or as 0 for the numbers. Every field except age has a matching setter that stores the
 * value as given.
 */
package com.meltevia.common_library.view.activity.search;

import com.meltevia.common_library.bean.PropEntity;

import java.util.List;

/**
 * One row of the search / focus result lists: a room or a user. type says which row kind
 * ("0" room, "1" user, "2" recently visited room, "3" followed user), listType which list it
 * came from.
 */
public class ItemRoomUserObject {

    /**
     * A String, not an int: compare it with equals, because two equal strings built at run time
     * need not be the same object.
     */
    private String type;
    private String listType;
    private String desc;//关注状态: "已关注" / "+关注"
    // user
    private String userId;
    private String headImageIcon;
    private String nickname;
    private String sex;
    private String age;
    /**
     * Kept as text; when unset it is null rather than 0.
     */
    private String level;
    private int currentRoom;//>0: the user is in a room now
    private List<PropEntity> propList;
    // room
    private String roomId;
    private String roomCoverUrl;
    private String roomTitle;
    private String categoryName;
    /**
     * A double, so a heat of 1500 comes out as 1500.0 when turned into text with String.valueOf.
     */
    private double roomHeat;
    private String describe;
    /**
     * An int that reads 0 when unset, so an unset value and a real 0 look the same.
     */
    private int online;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Nothing sets the age yet, so this is null.
     */
    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(int currentRoom) {
        this.currentRoom = currentRoom;
    }

    public List<PropEntity> getPropList() {
        return propList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getPropList.
     */
    public void setPropList(List<PropEntity> propList) {
        this.propList = propList;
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

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getRoomHeat() {
        return roomHeat;
    }

    public void setRoomHeat(double roomHeat) {
        this.roomHeat = roomHeat;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
