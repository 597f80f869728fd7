/*
 * Carries an order action as a custom instant-messaging content type: eleven order and user fields
 * plus a free-form extra string. Instances come from four sources: setters after the empty
 * constructor, a JSON string parsed with fastjson, UTF-8 JSON bytes parsed with org.json, or a
 * Parcel. encode() writes the same JSON keys that the byte constructor reads, so bytes round-trip.
 * writeToParcel and the Parcel constructor must keep one fixed field order. Empty strings are
 * dropped on encode, so after a byte round trip they come back as null.
 */
package com.meltevia.common_library.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息类
 */
@MessageTag(value = "BB:RC:Order:Action:Message", flag = 3)
public class BBRCOrderActionMessage extends MessageContent{
    /**
     * Log tag used by every RLog error call in this class.
     */
    private static final String TAG = "BBRCOrderActionMessage";

    /**
     * Free-form text kept alongside the order fields; it travels as the "extra" JSON key and as
     * the last value in the Parcel.
     */
    protected String extra;

    private String orderId;//订单ID
    private String orderTitle;//订单标题
    private String orderDesc;//订单描述
    private String orderInfo;//操作提示内容
    /**
     * These three ints are always written by encode(), even when 0, unlike the string fields; a
     * decoder that finds no key for one leaves it at 0.
     */
    private int orderStatus;//订单状态
    private int isEvaluate;//是否已评价
    private int isCloseAppeal;//是否已关闭申诉
    private String userId;//用户ID
    private String accompanyUserId;//陪玩用户ID
    private String receivedUserId;//信息接收方用户ID
    private String sendUserId;//信息发送方用户ID
    /**
     * Leaves every string null and every int 0; callers fill fields through the setters before
     * calling encode() or writeToParcel.
     */
    public BBRCOrderActionMessage() {
    }

    /**
     * Parses with fastjson and copies only keys that are present, so absent keys keep the defaults
     * of null strings and 0 ints. For example {"orderId":"7","orderStatus":2} sets those two
     * fields and leaves userId null and isEvaluate 0.
     */
    public BBRCOrderActionMessage(String json) {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
        if (jsonObject.containsKey("orderId")) {
            orderId = jsonObject.getString("orderId");
        }
        if (jsonObject.containsKey("orderTitle")) {
            orderTitle = jsonObject.getString("orderTitle");
        }
        if (jsonObject.containsKey("orderDesc")) {
            orderDesc = jsonObject.getString("orderDesc");
        }
        if (jsonObject.containsKey("orderInfo")) {
            orderInfo = jsonObject.getString("orderInfo");
        }
        if (jsonObject.containsKey("orderStatus")) {
            orderStatus = jsonObject.getIntValue("orderStatus");
        }
        if (jsonObject.containsKey("isEvaluate")) {
            isEvaluate = jsonObject.getIntValue("isEvaluate");
        }
        if (jsonObject.containsKey("isCloseAppeal")) {
            isCloseAppeal = jsonObject.getIntValue("isCloseAppeal");
        }
        if (jsonObject.containsKey("userId")) {
            userId = jsonObject.getString("userId");
        }
        if (jsonObject.containsKey("accompanyUserId")) {
            accompanyUserId = jsonObject.getString("accompanyUserId");
        }
        if (jsonObject.containsKey("receivedUserId")) {
            receivedUserId = jsonObject.getString("receivedUserId");
        }
        if (jsonObject.containsKey("sendUserId")) {
            sendUserId = jsonObject.getString("sendUserId");
        }
        if (jsonObject.containsKey("extra")) {
            extra = jsonObject.getString("extra");
        }
    }

    /**
     * Decodes the bytes as UTF-8, then reads with org.json the same keys that encode() writes. A
     * parse failure is logged and swallowed, so the message keeps the fields read before the
     * failing key and defaults for the rest.
     */
    public BBRCOrderActionMessage(byte[] data) {
        String jsonStr = null;
        try {
            // 0xA000 is 40960 bytes; an oversized payload is only logged, and decoding still goes
            // ahead.
            if (data != null && data.length >= 0xA000) {
                RLog.e(TAG, "CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }
        try {
            // getString and getInt throw JSONException when a present value has an unusable type,
            // e.g. "orderStatus":"abc", which skips all later keys.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.getString("orderId");
            }
            if (jsonObject.has("orderTitle")) {
                orderTitle = jsonObject.getString("orderTitle");
            }
            if (jsonObject.has("orderDesc")) {
                orderDesc = jsonObject.getString("orderDesc");
            }
            if (jsonObject.has("orderInfo")) {
                orderInfo = jsonObject.getString("orderInfo");
            }
            if (jsonObject.has("orderStatus")) {
                orderStatus = jsonObject.getInt("orderStatus");
            }
            if (jsonObject.has("isEvaluate")) {
                isEvaluate = jsonObject.getInt("isEvaluate");
            }

            if (jsonObject.has("isCloseAppeal")) {
                isCloseAppeal = jsonObject.getInt("isCloseAppeal");
            }

            if (jsonObject.has("userId")) {
                userId = jsonObject.getString("userId");
            }
            if (jsonObject.has("accompanyUserId")) {
                accompanyUserId = jsonObject.getString("accompanyUserId");
            }
            if (jsonObject.has("receivedUserId")) {
                receivedUserId = jsonObject.getString("receivedUserId");
            }
            if (jsonObject.has("sendUserId")) {
                sendUserId = jsonObject.getString("sendUserId");
            }
            if (jsonObject.has("extra")) {
                extra = jsonObject.getString("extra");
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds a JSON object with the keys the byte constructor reads. Strings are added only when
     * non-empty, so orderId "" and orderId null both produce no key, while the three ints are
     * always added. Returns UTF-8 bytes, or null if that encoding is reported as unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orderId)) {
                jsonObj.put("orderId", orderId);
            }
            if (!TextUtils.isEmpty(orderTitle)) {
                jsonObj.put("orderTitle", orderTitle);
            }
            if (!TextUtils.isEmpty(orderDesc)) {
                jsonObj.put("orderDesc", orderDesc);
            }
            if (!TextUtils.isEmpty(orderInfo)) {
                jsonObj.put("orderInfo", orderInfo);
            }
            jsonObj.put("orderStatus", orderStatus);

            jsonObj.put("isEvaluate", isEvaluate);
            jsonObj.put("isCloseAppeal", isCloseAppeal);

            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", userId);
            }
            if (!TextUtils.isEmpty(accompanyUserId)) {
                jsonObj.put("accompanyUserId", accompanyUserId);
            }
            if (!TextUtils.isEmpty(receivedUserId)) {
                jsonObj.put("receivedUserId", receivedUserId);
            }
            if (!TextUtils.isEmpty(sendUserId)) {
                jsonObj.put("sendUserId", sendUserId);
            }

            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }
        } catch (JSONException e) {
            // A failed put is only logged; the object built so far is still encoded below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return  jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }

        return null;
    }

    /**
     * 将消息内容写入 Parcel。
     *
     * @param parcel 目标 Parcel
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is 4 strings, 3 ints, 4 strings, then extra. The Parcel constructor
        // reads in exactly this order, so adding, removing or moving a field here must be mirrored
        // there, or every later value is read into the wrong field.
        ParcelUtils.writeToParcel(parcel, orderId);
        ParcelUtils.writeToParcel(parcel, orderTitle);
        ParcelUtils.writeToParcel(parcel, orderDesc);
        ParcelUtils.writeToParcel(parcel, orderInfo);

        ParcelUtils.writeToParcel(parcel, orderStatus);
        ParcelUtils.writeToParcel(parcel, isEvaluate);
        ParcelUtils.writeToParcel(parcel, isCloseAppeal);

        ParcelUtils.writeToParcel(parcel, userId);
        ParcelUtils.writeToParcel(parcel, accompanyUserId);
        ParcelUtils.writeToParcel(parcel, receivedUserId);
        ParcelUtils.writeToParcel(parcel, sendUserId);

        ParcelUtils.writeToParcel(parcel, extra);
    }

    /**
     * 从Parcel中构造消息实例。
     *
     * @param in 来源 Parcel
     */
    public BBRCOrderActionMessage(Parcel in) {
        // Reads the twelve values back in writeToParcel order through the setters; the ints use
        // readIntFromParcel to match the int writes.
        setOrderId(ParcelUtils.readFromParcel(in));
        setOrderTitle(ParcelUtils.readFromParcel(in));
        setOrderDesc(ParcelUtils.readFromParcel(in));
        setOrderInfo(ParcelUtils.readFromParcel(in));
        setOrderStatus(ParcelUtils.readIntFromParcel(in));
        setIsEvaluate(ParcelUtils.readIntFromParcel(in));
        setIsCloseAppeal(ParcelUtils.readIntFromParcel(in));

        setUserId(ParcelUtils.readFromParcel(in));
        setAccompanyUserId(ParcelUtils.readFromParcel(in));
        setReceivedUserId(ParcelUtils.readFromParcel(in));

        setSendUserId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    /**
     * 描述了包含在Parcelable对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * 用于从Parcel创建BBRCOrderActionMessage实例及数组。
     */
    public static final Creator<BBRCOrderActionMessage> CREATOR = new Creator<BBRCOrderActionMessage>() {
        /**
         * 从Parcel实例化BBRCOrderActionMessage对象并返回。
         *
         * @param parcel 来源 Parcel
         * @return 读取成员属性后的BBRCOrderActionMessage消息对象
         */
        @Override
        public BBRCOrderActionMessage createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, so values come back in writeToParcel order.
            return new BBRCOrderActionMessage(parcel);
        }

        @Override
        public BBRCOrderActionMessage[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new BBRCOrderActionMessage[size];
        }
    };

    @Override
    public String toString() {
        // Follows the same rules as encode(): empty strings are omitted and the three ints always
        // appear. With orderId "9" and everything else at its default it yields
        // BBRCOrderActionMessage{content=, orderId='9', orderStatus='0', isEvaluate='0',
        // isCloseAppeal='0'}}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BBRCOrderActionMessage{content=");
        if (!TextUtils.isEmpty(orderId)) {
            stringBuilder.append(", orderId='" + orderId + "'");
        }
        if (!TextUtils.isEmpty(orderTitle)) {
            stringBuilder.append(", orderTitle='" + orderTitle + "'");
        }
        if (!TextUtils.isEmpty(orderDesc)) {
            stringBuilder.append(", orderDesc='" + orderDesc + "'");
        }
        if (!TextUtils.isEmpty(orderInfo)) {
            stringBuilder.append(", orderInfo='" + orderInfo + "'");
        }

        stringBuilder.append(", orderStatus='" + orderStatus + "'");

        stringBuilder.append(", isEvaluate='" + isEvaluate + "'");
        stringBuilder.append(", isCloseAppeal='" + isCloseAppeal + "'");

        if (!TextUtils.isEmpty(userId)) {
            stringBuilder.append(", userId='" + userId + "'");
        }
        if (!TextUtils.isEmpty(accompanyUserId)) {
            stringBuilder.append(", accompanyUserId='" + accompanyUserId + "'");
        }
        if (!TextUtils.isEmpty(receivedUserId)) {
            stringBuilder.append(", receivedUserId='" + receivedUserId + "'");
        }
        if (!TextUtils.isEmpty(sendUserId)) {
            stringBuilder.append(", sendUserId='" + sendUserId + "'");
        }

        if (!TextUtils.isEmpty(extra)) {
            stringBuilder.append(", extra='" + extra + "'");
        }
        stringBuilder.append("}}");
        return stringBuilder.toString();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public int getIsCloseAppeal() {
        return isCloseAppeal;
    }

    public void setIsCloseAppeal(int isCloseAppeal) {
        this.isCloseAppeal = isCloseAppeal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccompanyUserId() {
        return accompanyUserId;
    }

    public void setAccompanyUserId(String accompanyUserId) {
        this.accompanyUserId = accompanyUserId;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    /**
     * Returns the extra carried inside this payload, which is a separate field from the extra on
     * the surrounding chat Message that the item provider reads.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
