/*
 * Wraps a received BBRCOrderMessage in one event object; the static tag string names this event
 * for listeners that match on it.
 */
package com.meltevia.common_library.util;

import com.meltevia.common_library.bean.BBRCOrderMessage;

/**
 * 融云接收到的订单消息监听事件实体类
 *
 */

public class EventRongIMBBRCOrderMessageEntity {
    /**
     * 融云接收到的订单消息监听事件 tag
     */
    public static final String ONRECEIVE_BBRCORDER_MESSAGE_LISTENER_TAG = "OnReceiveBBRCOrderMessageListener_tag";

    /**
     * Null after the no-argument constructor until setMessage is called.
     */
    private BBRCOrderMessage message;

    public EventRongIMBBRCOrderMessageEntity() {
    }

    public EventRongIMBBRCOrderMessageEntity(BBRCOrderMessage message) {
        this.message = message;
    }

    public BBRCOrderMessage getMessage() {
        return message;
    }

    public void setMessage(BBRCOrderMessage message) {
        this.message = message;
    }

}
