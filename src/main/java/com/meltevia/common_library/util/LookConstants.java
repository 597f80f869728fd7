/*
 * Int codes for the four prop types, and a small EventBus payload that carries a PropEntity under
 * CLICK_ITEM_TAG.
 */
package com.meltevia.common_library.util;

import com.meltevia.common_library.bean.PropEntity;

/**
 * 道具相关
 * 道具类型 0 靓号, 1 头像框, 2 气泡, 3 入场公告
 */

public class LookConstants {

    /**
     * 道具类型
     */
    public static final class PropType {
        /**
         * 靓号
         */
        public static final int BEAUTIFUL_NUMBER = 0;

        /**
         * 头像框
         */
        public static final int HEAD_FRAME = 1;

        /**
         * 气泡
         */
        public static final int CHAT_BUBBLE = 2;

        /**
         * 入场公告
         */
        public static final int APPROACH_NOTICE = 3;
    }

    /**
     * EventBus
     */
    public static final class EventBusLookEntity {
        public static final String CLICK_ITEM_TAG = "click_item_tag";
        /**
         * Public and null until the sender assigns it.
         */
        public PropEntity propEntity;
    }
}
