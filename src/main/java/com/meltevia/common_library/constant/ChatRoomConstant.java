/*
 * Holds string keys under which the chat bubble image URL, user level and user role values are
 * passed between chat room screens.
 */
package com.meltevia.common_library.constant;

public class ChatRoomConstant {
    /**
     * 聊天气泡原图
     */
    public static final String CHAT_BUBBLE_URL = "bubbleUrl";
    /**
     * 用户麦位或在线用户点击，传递用户等级标识key
     */
    public static final String USER_LEVEL = "level";
    /**
     * 用户麦位或在线用户点击，传递用户权限标识key
     */
    public static final String USER_ROLE = "role";
}
