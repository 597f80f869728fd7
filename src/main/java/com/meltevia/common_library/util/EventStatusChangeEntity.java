/*
 * Event payload shared across screens. The static strings are tags that name each kind of status
 * change, and the public fields carry the data a given kind needs. Instances have no behavior: a
 * sender fills only the fields its event uses and the receiver reads them, so which fields mean
 * anything depends on the tag being handled. Fields left unset keep Java defaults of false, null
 * or 0.
 */
package com.meltevia.common_library.util;

import com.meltevia.common_library.bean.ChannelEntity;

/**
 * 状态变化的实体类
 *
 */
public class EventStatusChangeEntity {

    /**
     * Every tag value in this class is distinct and is matched as exact, case-sensitive text, so a
     * new tag must not reuse an existing string; note that LOGIN_STATUS_CHANGE_TAG holds
     * login_success_tag.
     */
    public static final String NETWORK_RELOAD_TAG = "network_reload_tag";

    public static final String RONGYUN_CONNECTED_LOGIN_ACTIVITY_U_CAN_FINISH =
            "rongyun_connected_login_activity_u_can_finish_tag";

    public static final String TASK_SEND_CHATMSG_TAG = "task_send_chatmsg_tag";

    public static final String POP_LOGIN_ACTIVITY_TAG = "pop_login_activity_tag";

    public static final String REAL_NAME_SUCCESS_TAG = "real_name_success_tag";

    public static final String FINISH_WX_PAY_PAGE_TAG = "finish_wx_pay_page_tag";

    public static final String DOWNLOAD_APP_FAILED_TAG = "download_app_failed_tag";

    /**
     * IMKit 接收到未读消息
     */
    public static final String IMKIT_UNREAD_MESSAGE_OBSERVER_TAG = "imkit_unread_message_observer_tag";

    /**
     * IMKit 接收到未读消息 通用消息 数量
     */
    public static final String IMKIT_UNREAD_COMMON_MESSAGE_OBSERVER_TAG = "imkit_unread_common_message_observer_tag";

    /**
     * H5 通知刷新用户信息
     */
    public static final String H5_NOTIFY_REFRESH_USERINFO_TAG = "h5_notify_refresh_userInfo_tag";

    /**
     * H5 跳转房间
     */
    public static final String H5_JUMP_ROOM_TAG = "h5_jump_room_tag";

    /**
     * H5 跳转用户资料卡弹窗
     */
    public static final String H5_JUMP_USER_CARD_DIALOG_TAG = "h5_jump_user_card_dialog_tag";

    /**
     * WXQQ share result
     */
    public static final String WXQQ_SHARE_RESULT_TAG = "wxqq_share_result_tag";

    /**
     * 已登录状态改变的事件 tag
     */
    public static final String LOGIN_STATUS_CHANGE_TAG = "login_success_tag";

    /**
     * 关闭登录页面的 Activity 的事件 tag
     */
    public static final String CLOSE_LOGIN_ACTIVITY_ONEKEY_LOGIN_TAG = "close_login_activity_onekey_login_tag";

    /**
     * 进入房间的关闭私聊的事件 tag
     */
    public static final String ENTER_ROOM_CLOSE_PRIVATE_TAG = "enter_room_close_private_tag";

    public static final String CHANGE_ROOM_POP_DIALOG_CHOICE_CANCEL_TAG = "change_room_pop_dialog_choice_cancel_tag";

    /**
     * 广告显示的事件 tag
     */
    public static final String DISPLAY_ADVERTISIMENT_TAG = "display_advertisiment_tag";

    public static final String CHAT_MESSAGE_ITEM_CHOICE_TAG = "chat_message_item_choice_tag";

    public static final String JOIN_ROOM_TAG = "join_room_tag";

    public static final String EXIT_ROOM_TAG = "exit_room_tag";

    /**
     * 用户卡片弹框 举报和拉黑成功的事件 tag
     */
    public static final String USER_CARD_DIALOG_TIPOFF_PULLBLACK_TAG = "user_card_dialog_tipoff_pullblack_tag";

    public static final String NETWORK_CHANGE_TAG = "network_change_tag";

    /**
     * The value reads go_to_ while the constant reads GOTO_, so code matching the raw string must
     * use go_to_my_evaluate_activity_tag.
     */
    public static final String GOTO_MY_EVALUATE_ACTIVITY_TAG = "go_to_my_evaluate_activity_tag";

    /**
     * The value is spelled get_shanyan_phone_info_tag, unlike the constant name.
     */
    public static final String GET_SHANYTAN_PHONE_INFO_TAG = "get_shanyan_phone_info_tag";

    /**
     * Unlike the other tags, this value is upper case and equals the constant name.
     */
    public static final String TEST_PUSH_TAG = "TEST_PUSH_TAG";

    public static final String UNION_PAY_WX_RESULT_TAG = "union_pay_wx_result_tag";

    public static final String WX_PAY_RESULT_TAG = "wx_pay_result_tag";

    /**
     * These are three separate strings, so setting, resetting and refreshing by condition can be
     * told apart by tag alone.
     */
    public static final String ACCOMPANY_PLAY_CONDITION_TAG = "accompany_play_condition_tag";
    public static final String ACCOMPANY_PLAY_RESET_CONDITION_TAG = "accompany_play_reset_condition_tag";
    public static final String ACCOMPANY_PLAY_REFRESH_BY_CONDITION_TAG = "accompany_play_refresh_by_condition_tag";

    /**
     * 陪玩申诉模块 修改订单 tag
     */
    public static final String MODIFY_ORDER_IN_ACCOMPANY_APPEAL_TAG = "modify_order_in_accompany_appeal_tag";

    /**
     * Booleans default to false, so a receiver cannot tell an explicit false from a field the
     * sender never set.
     */
    public boolean isSuccess;

    public boolean isTokenError;

    public boolean isUpdateRoom;


    public String backParam;

    public String userCardDialogRoomId;

    public String userCardDialogUserId;

    /**
     * 跳转房间 的房间号
     */
    public String jumpRoomId;

    /**
     * messageUId 某条消息的唯一标识
     */
    public String messageUId;

    /**
     * Null unless the sender assigns a ChannelEntity.
     */
    public ChannelEntity channelEntity;

    /**
     * 技能id
     *
     */
    public int skillId;
    /**
     * homeAdvData 首页广告
     */
    public String homeAdvData;

    /**
     * Defaults to false when the sender leaves it unset.
     */
    public boolean isDontCreateAnonymousAccount;

    /**
     * 订单id
     *
     */
    public String orderId;

    /**
     * 用户id
     *
     */
    public String userId;
}
