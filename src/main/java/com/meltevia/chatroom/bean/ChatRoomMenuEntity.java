/*
 * Describes one chat-room menu entry: a label, an icon resource id, an optional message count, an
 * int disable flag and a MenuTag naming the action. Entries are plain mutable holders with no
 * checks.
 */
package com.meltevia.chatroom.bean;

public class ChatRoomMenuEntity {
    /**
     * Constants are ordered as declared, so ordinal() and values() shift if one is inserted
     * mid-list; many actions come in pairs such as ROOM_MUTES and CANCEL_ROOM_MUTES.
     */
    public enum MenuTag {
        HONGBAO,//红包
        ROOM_SETTING, //房间设置
        ON_OFF_LOVE_VALUE,//开启 或 关闭爱值
        USER_MANAGEMENT, //用户管理
        TABOO_LIST, //黑名单
        NOTIFY_FANS, //通知
        SPECIAL_SOUND_EFFECTS, //特效
        BACKGROUND_MUSIC, //背景乐
        INTERDICT_LOGIN, //禁止登陆
        ROOM_MUTES, //房间禁言
        CANCEL_ROOM_MUTES, //取消房间禁言
        PLATFORM_MUTES, //平台禁言
        CANCEL_PLATFORM_MUTES, //取消平台禁言
        CONTROL_MIKE, //管理麦
        CANCEL_CONTROL_MIKE, //取消控麦
        HOLD_DOWN_MIKE, //压麦
        BLOCK_ROOM, //封房
        CANCEL_BLOCK_ROOM, //解封房间
        HOLD_ON_MIKE,
        SET_HOUSING_MANAGEMENT, //设置为房管
        CANCEL_HOUSING_MANAGEMENT, //取消房管
        LOCK_MIKE, //锁整麦
        SHANG_MAI,
    }

    private String menuName;
    /**
     * A String rather than an int, so no arithmetic or range check applies here.
     */
    private String menuMessageCount; //消息个数
    private int menuResId;
    /**
     * Null until set.
     */
    private MenuTag menuTag;
    private int menuDisable; //是否可用

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuResId() {
        return menuResId;
    }

    public void setMenuResId(int menuResId) {
        this.menuResId = menuResId;
    }

    public MenuTag getMenuTag() {
        return menuTag;
    }

    public void setMenuTag(MenuTag menuTag) {
        this.menuTag = menuTag;
    }

    public String getMenuMessageCount() {
        return menuMessageCount;
    }

    public void setMenuMessageCount(String menuMessageCount) {
        this.menuMessageCount = menuMessageCount;
    }

    public int getMenuDisable() {
        return menuDisable;
    }

    public void setMenuDisable(int menuDisable) {
        this.menuDisable = menuDisable;
    }
}
