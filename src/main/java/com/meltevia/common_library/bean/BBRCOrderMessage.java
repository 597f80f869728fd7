/*
 * Carries an order notification as a custom RongCloud message and converts it between three forms:
 * a UTF-8 JSON byte payload, a JSON string, and an Android Parcel. encode() and the byte
 * constructor form the wire pair. encode() always writes the three int fields but writes each
 * string field only when it is non-empty, and the byte constructor reads back whichever keys are
 * present, leaving absent strings null and absent ints 0. writeToParcel and the Parcel constructor
 * must handle the same twelve values in the same order, and CREATOR sends parcel decoding to that
 * constructor.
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
 * The tag value is the type name the messaging library matches when sending and receiving, so both
 * sides must use the same string; flag 3 combines the persisted (1) and counted (2) bits.
 */
@MessageTag(value = "BB:RC:Order:Message", flag = 3)
public class BBRCOrderMessage extends MessageContent {
    private static final String TAG = "BBRCOrderMessage";

    private String orderId;         //orderId(订单id)
    private String orderTitle;      //orderTitle(订单标题)
    private String orderDesc;       //orderDesc(订单描述)
    private String orderInfo;       //orderInfo(订单信息)
    private int orderStatus;        //orderStatus(订单状态)
    private int isEvaluate;         //isEvaluate(是否评价)
    private int isCloseAppeal;      //isCloseAppeal(是否结束申诉)
    private String userId;
    private String accompanyUserId;
    private String receivedUserId;
    private String sendUserId;
    /**
     * Free-form string that travels through JSON and Parcel like the other fields; unlike the rest
     * it is protected, so subclasses can read and write it directly.
     */
    protected String extra;

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor, so that constructor's read order decides how the bytes are interpreted.
     */
    public static final Creator<BBRCOrderMessage> CREATOR = new Creator<BBRCOrderMessage>() {

        @Override
        public BBRCOrderMessage createFromParcel(Parcel source) {
            return new BBRCOrderMessage(source);
        }

        @Override
        public BBRCOrderMessage[] newArray(int size) {
            return new BBRCOrderMessage[size];
        }
    };

    /**
     * Decodes the payload that encode() produces. Each key is applied only if present, so a
     * missing key leaves its string null or its int 0. A JSONException, whether from parsing or
     * from a mistyped value, is logged and stops decoding at that point. For example, if
     * orderStatus held abc, orderId through orderInfo would already be set, but orderStatus and
     * every field after it would keep their defaults.
     */
    public BBRCOrderMessage(byte[] data) {
        String jsonStr = null;

        try {
            // The limit is 1024 * 40 = 40960 bytes; a payload of that size or larger is only
            // logged, and decoding still goes ahead.
            if (data != null && data.length >= 1024 * 40) {
                RLog.e(TAG, "CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }

            // UTF-8 matches the charset used in encode(), so non-ASCII titles and descriptions
            // survive the round trip.
            jsonStr = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("orderId")) {
                setOrderId(jsonObj.getString("orderId"));
            }

            if (jsonObj.has("orderTitle")) {
                setOrderTitle(jsonObj.getString("orderTitle"));
            }
            if (jsonObj.has("orderDesc")) {
                setOrderDesc(jsonObj.getString("orderDesc"));
            }
            if (jsonObj.has("orderInfo")) {
                setOrderInfo(jsonObj.getString("orderInfo"));
            }

            if (jsonObj.has("orderStatus")) {
                setOrderStatus(jsonObj.getInt("orderStatus"));
            }
            if (jsonObj.has("isEvaluate")) {
                setIsEvaluate(jsonObj.getInt("isEvaluate"));
            }
            if (jsonObj.has("isCloseAppeal")) {
                setIsCloseAppeal(jsonObj.getInt("isCloseAppeal"));
            }

            if (jsonObj.has("userId")) {
                setUserId(jsonObj.getString("userId"));
            }
            if (jsonObj.has("accompanyUserId")) {
                setAccompanyUserId(jsonObj.getString("accompanyUserId"));
            }
            if (jsonObj.has("receivedUserId")) {
                setReceivedUserId(jsonObj.getString("receivedUserId"));
            }
            if (jsonObj.has("sendUserId")) {
                setSendUserId(jsonObj.getString("sendUserId"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.getString("extra"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Creates an empty message to be filled through the setters before encode() is called.
     */
    public BBRCOrderMessage() {
    }

    /**
     * Builds the message from a JSON string using fastjson instead of org.json. getIntValue turns
     * a null value into 0, so an orderStatus of null gives status 0 rather than an error. Unlike
     * the byte constructor, this one catches no exceptions.
     */
    public BBRCOrderMessage(String strJson) {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(strJson);

        if (jsonObject.containsKey("orderId")) {
            setOrderId(jsonObject.getString("orderId"));
        }
        if (jsonObject.containsKey("orderTitle")) {
            setOrderTitle(jsonObject.getString("orderTitle"));
        }
        if (jsonObject.containsKey("orderDesc")) {
            setOrderDesc(jsonObject.getString("orderDesc"));
        }
        if (jsonObject.containsKey("orderInfo")) {
            setOrderInfo(jsonObject.getString("orderInfo"));
        }

        if (jsonObject.containsKey("orderStatus")) {
            setOrderStatus(jsonObject.getIntValue("orderStatus"));
        }
        if (jsonObject.containsKey("isEvaluate")) {
            setIsEvaluate(jsonObject.getIntValue("isEvaluate"));
        }
        if (jsonObject.containsKey("isCloseAppeal")) {
            setIsCloseAppeal(jsonObject.getIntValue("isCloseAppeal"));
        }

        if (jsonObject.containsKey("userId")) {
            setUserId(jsonObject.getString("userId"));
        }
        if (jsonObject.containsKey("accompanyUserId")) {
            setAccompanyUserId(jsonObject.getString("accompanyUserId"));
        }
        if (jsonObject.containsKey("receivedUserId")) {
            setReceivedUserId(jsonObject.getString("receivedUserId"));
        }
        if (jsonObject.containsKey("sendUserId")) {
            setSendUserId(jsonObject.getString("sendUserId"));
        }
        if (jsonObject.containsKey("extra")) {
            setExtra(jsonObject.getString("extra"));
        }
    }

    /**
     * Serializes to the UTF-8 JSON that the byte constructor reads. Null or empty strings are left
     * out, so an orderTitle of "" comes back as null after decoding. If UTF-8 encoding fails, the
     * method logs the error and returns null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orderId)) {
                jsonObj.put("orderId", getOrderId());
            }
            if (!TextUtils.isEmpty(orderTitle)) {
                jsonObj.put("orderTitle", getOrderTitle());
            }
            if (!TextUtils.isEmpty(orderDesc)) {
                jsonObj.put("orderDesc", getOrderDesc());
            }
            if (!TextUtils.isEmpty(orderInfo)) {
                jsonObj.put("orderInfo", getOrderInfo());
            }

            // These are written even when 0, so every encoded payload carries these three keys.
            jsonObj.put("orderStatus", getOrderStatus());
            jsonObj.put("isEvaluate", getIsEvaluate());
            jsonObj.put("isCloseAppeal", getIsCloseAppeal());

            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("userId", getUserId());
            }
            if (!TextUtils.isEmpty(accompanyUserId)) {
                jsonObj.put("accompanyUserId", getAccompanyUserId());
            }
            if (!TextUtils.isEmpty(receivedUserId)) {
                jsonObj.put("receivedUserId", getReceivedUserId());
            }
            if (!TextUtils.isEmpty(sendUserId)) {
                jsonObj.put("sendUserId", getSendUserId());
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", getExtra());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }

        return null;
    }


    /**
     * Writes the twelve values in a fixed order with no keys. The Parcel constructor reads them
     * back by position, so adding, removing or reordering a field here needs the same change
     * there, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, orderId);
        ParcelUtils.writeToParcel(dest, orderTitle);
        ParcelUtils.writeToParcel(dest, orderDesc);
        ParcelUtils.writeToParcel(dest, orderInfo);
        // The ints are boxed so that they go through the ParcelUtils path that readIntFromParcel
        // reads on the other side.
        ParcelUtils.writeToParcel(dest, Integer.valueOf(orderStatus));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isEvaluate));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isCloseAppeal));

        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, accompanyUserId);
        ParcelUtils.writeToParcel(dest, receivedUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the four order strings, then the three ints,
     * then the four user ids and extra.
     */
    public BBRCOrderMessage(Parcel dest) {
        setOrderId(ParcelUtils.readFromParcel(dest));
        setOrderTitle(ParcelUtils.readFromParcel(dest));
        setOrderDesc(ParcelUtils.readFromParcel(dest));
        setOrderInfo(ParcelUtils.readFromParcel(dest));

        setOrderStatus(ParcelUtils.readIntFromParcel(dest));
        setIsEvaluate(ParcelUtils.readIntFromParcel(dest));
        setIsCloseAppeal(ParcelUtils.readIntFromParcel(dest));

        setUserId(ParcelUtils.readFromParcel(dest));
        setAccompanyUserId(ParcelUtils.readFromParcel(dest));
        setReceivedUserId(ParcelUtils.readFromParcel(dest));
        setSendUserId(ParcelUtils.readFromParcel(dest));
        setExtra(ParcelUtils.readFromParcel(dest));
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a log string that leaves out empty string fields but always shows the three ints. For
     * example, a message with only orderId A and status 6 gives BBRCOrderMessage{content=,
     * orderId='A', orderStatus='6', isEvaluate='0', isCloseAppeal='0'}}.
     */
    @Override
    public String toString() {
        StringBuilder builderTxt = new StringBuilder();
        builderTxt.append("BBRCOrderMessage{");
        builderTxt.append("content=");

        if (!TextUtils.isEmpty(orderId)) {
            builderTxt.append(", orderId='");
            builderTxt.append(orderId);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(orderTitle)) {
            builderTxt.append(", orderTitle='");
            builderTxt.append(orderTitle);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(orderDesc)) {
            builderTxt.append(", orderDesc='");
            builderTxt.append(orderDesc);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(orderInfo)) {
            builderTxt.append(", orderInfo='");
            builderTxt.append(orderInfo);
            builderTxt.append("'");
        }

        builderTxt.append(", orderStatus='");
        builderTxt.append(orderStatus);
        builderTxt.append("'");

        builderTxt.append(", isEvaluate='");
        builderTxt.append(isEvaluate);
        builderTxt.append("'");

        builderTxt.append(", isCloseAppeal='");
        builderTxt.append(isCloseAppeal);
        builderTxt.append("'");

        if (!TextUtils.isEmpty(userId)) {
            builderTxt.append(", userId='");
            builderTxt.append(userId);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(accompanyUserId)) {
            builderTxt.append(", accompanyUserId='");
            builderTxt.append(accompanyUserId);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(receivedUserId)) {
            builderTxt.append(", receivedUserId='");
            builderTxt.append(receivedUserId);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(sendUserId)) {
            builderTxt.append(", sendUserId='");
            builderTxt.append(sendUserId);
            builderTxt.append("'");
        }
        if (!TextUtils.isEmpty(extra)) {
            builderTxt.append(", extra='");
            builderTxt.append(extra);
            builderTxt.append("'");
        }

        builderTxt.append("}}");

        return builderTxt.toString();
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

    /**
     * Any int is stored without a range check; the item provider reacts only to specific values,
     * namely 6 and 11.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    /**
     * The item provider treats 0 as not yet evaluated and any other value as evaluated.
     */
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

    /**
     * The item provider compares this case-insensitively against the logged-in user id to decide
     * which button the chat row shows.
     */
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
