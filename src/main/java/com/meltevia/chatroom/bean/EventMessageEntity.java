/*
 * Pairs an int code with an untyped payload obj and defines string tag constants for chat-room
 * events such as mic, mute, room-block and income actions. The tags are not stored in any field,
 * so an instance carries only code and obj. Both are public and can be changed by anyone holding
 * the instance.
 */
package com.meltevia.chatroom.bean;

public class EventMessageEntity {
    public int code; //通过code来区分Bean
    /**
     * Typed as Object, so a receiver must cast it to the type its code implies; a wrong cast fails
     * with ClassCastException at runtime, and obj may also be null.
     */
    public Object obj;

    /**
     * Each tag is a compile-time String constant, so its value is inlined into any class that uses
     * it; a changed value reaches a caller only after that caller is recompiled.
     */
    public static final String ADD_CHAT_MSG_TAG = "add_chat_msg_tag";
    public static final String SHOW_ROOM_TAG = "show_room_tag";
    /**
     * All tag values here are distinct strings, so a new tag needs a value no other tag uses.
     */
    public static final String REFRESH_CHAT_ROOM = "refresh_chat_room";
    public static final String APPLY_SHANG_MAI_TAG = "apply_shang_mai_tag";
    public static final String CANCEL_SHANG_MAI_TAG = "cancel_shang_mai_tag";
    public static final String INTERDICT_LOGIN_TAG = "interdict_login_tag";
    public static final String CLOSE_CHAT_ROOM_DETAIL_DIALOG_TAG = "close_chat_room_detail_dialog_tag";
    public static final String CLOSE_APPLY_MIKE_DIALOG_TAG = "close_apply_mike_dialog_tag";
    public static final String XIA_MAI_TAG = "xia_mai_tag";
    public static final String SHANG_MAI_TAG = "shang_mai_tag";
    public static final String ADMIN_SHANG_MAI_TAG = "admin_shang_mai_tag";
    public static final String FRESH_SHANG_MAI_LIST_TAG = "fresh_shang_mai_list_tag";
    /**
     * Several tags parallel ChatRoomMenuEntity.MenuTag actions such as room and platform mutes,
     * mic control, BLOCK_ROOM and SET_HOUSING_MANAGEMENT, but nothing in these classes maps one to
     * the other.
     */
    public static final String ROOM_MUTES_TAG = "room_mutes_tag";
    public static final String PLATFORM_MUTES_TAG = "platform_mutes_tag";
    public static final String NOTIFY_FANS_TAG = "notify_fans_tag";
    public static final String HOLD_ON_MIKE_TAG = "hold_on_mike_tag";
    public static final String HOLD_DOWN_MIKE_TAG = "hold_down_mike_tag";
    public static final String CONTROL_MIKE_TAG = "control_mike_tag";
    public static final String CANCEL_CONTROL_MIKE_TAG = "cancel_control_mike_tag";
    public static final String CANCEL_PLATFORM_MUTES_TAG = "cancel_platform_mutes_tag";
    public static final String CANCEL_ROOM_MUTED_TAG = "cancel_room_muted_tag";
    public static final String BLOCK_ROOM_TAG = "block_room_tag";
    public static final String CANCEL_BLOCK_ROOM_TAG = "cancel_block_room_tag";
    public static final String UNLOCK_MIKE_TAG = "unlock_mike_tag";
    public static final String SET_HOUSING_MANAGEMENT_TAG = "set_hosue_management_tag";
    public static final String CANCEL_HOUSING_MANAGEMENT_TAG = "cancel_house_management_tag";
    public static final String LOCK_MIKE_TAG = "lock_mike_tag";
    public static final String ADD_FOLLOW_TAG = "add_follow_tag";
    public static final String SHOW_USER_CARD_TAG = "show_user_card_tag";
    public static final String CLICK_MENU_MSG = "click_menu_msg";
    public static final String SWITCH_FRONT_BACK_TAG = "switch_front_back_tag";
    public static final String SEND_MSG_FROM_GIFT = "send_msg_from_gift";
    public static final String OPERATE_MIKE_TAG = "operate_mike_tag";
    public static final String SHOW_HIDE_INCOME_TAG = "show_hide_income_tag";
    public static final String HIDE_ROOM_INCOME_DIALOG_TAG = "hide_room_income_dialog_tag";
    public static final String CHANGE_NOTIFICATION_TAG = "change_notification_tag"; //通告格式更改
    public static final String FINISH_CHAT_ROOM_TAG = "finish_chat_room_tag"; //结束活动
    public static final String FANS_HEAD_TAG = "fans_head_tag"; //更新粉丝头像列表
    public static final String SEND_TA_MSG_TAG = "send_ta_msg_tag"; //给ta发私信
    public static final String REFRESH_ROOM_INFO_TAG = "refresh_room_info_tag"; //刷新房间信息
    public static final String FRESH_WEEK_INCOME_TAG = "fresh_week_income_tag";
}
