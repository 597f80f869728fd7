/*
 * Carries an order-related chat message for the Rong IM SDK: an order id, title, description and
 * info text, three integer status flags, four user ids and a free `extra` string. The same fields
 * travel three ways. `encode()` writes them as UTF-8 JSON and the `byte[]` constructor reads that
 * JSON back. `writeToParcel` and the `Parcel` constructor copy them in a fixed order, and a
 * `String` constructor builds one from JSON text with fastjson. Empty strings are dropped on
 * encode, so they come back as null, while the three ints are always written and default to 0 when
 * missing.
 */
package com.meltevia.common_library.bean;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: BBRCOrderTextMessage <br>
 * Info: 订单聊天消息——类型：文字    <br>
 */
@MessageTag(value = "BB:RC:Order:Text:Message", flag = MessageTag.ISCOUNTED)
public class BBRCOrderTextMessage extends MessageContent {

    /**
     * Used as the RLog tag for every error this class logs.
     */
    private static final String TAG = "BBRCOrderTextMessage";
    private String orderId;
    private String orderTitle;
    private String orderDesc;
    private String orderInfo;
    /**
     * `orderStatus`, `isEvaluate` and `isCloseAppeal` are plain ints whose values are not
     * interpreted here; each stays 0 unless a decode or setter supplies one.
     */
    private int orderStatus;
    private int isEvaluate;
    private int isCloseAppeal;
    private String userId;
    private String accompanyUserId;
    private String receivedUserId;
    private String sendUserId;

    /**
     * Unlike the other fields this one is protected; it travels under the "extra" key and in the
     * last parcel slot.
     */
    protected String extra;

    public BBRCOrderTextMessage() {
    }

    /**
     * Decodes the payload produced by `encode()`. The 40 KB check only logs, and decoding goes on
     * at any size. Each key is copied only when present, so absent keys leave fields null or 0. A
     * `JSONException` stops at the failing key: fields read before it keep their values, later
     * ones stay unset, and the object is still built. `getInt` also coerces a numeric string, so
     * "orderStatus":"3" sets 3.
     */
    public BBRCOrderTextMessage(byte[] data) {
        String jsonStr = null;

        try {
            if (data != null && data.length >= 1024 * 40) {
                RLog.e(TAG, "CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }
            // UTF-8 is always available on Android, so the catch below is not expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("orderId")) {
                this.orderId = jsonObj.getString("orderId");
            }
            if (jsonObj.has("orderTitle")) {
                this.orderTitle = jsonObj.getString("orderTitle");
            }

            if (jsonObj.has("orderDesc")) {
                this.orderDesc = jsonObj.getString("orderDesc");
            }

            if (jsonObj.has("orderInfo")) {
                this.orderInfo = jsonObj.getString("orderInfo");
            }

            if (jsonObj.has("orderStatus")) {
                this.orderStatus = jsonObj.getInt("orderStatus");
            }
            if (jsonObj.has("isEvaluate")) {
                this.isEvaluate = jsonObj.getInt("isEvaluate");
            }
            if (jsonObj.has("isCloseAppeal")) {
                this.isCloseAppeal = jsonObj.getInt("isCloseAppeal");
            }

            if (jsonObj.has("userId")) {
                this.userId = jsonObj.getString("userId");
            }
            if (jsonObj.has("accompanyUserId")) {
                this.accompanyUserId = jsonObj.getString("accompanyUserId");
            }
            if (jsonObj.has("receivedUserId")) {
                this.receivedUserId = jsonObj.getString("receivedUserId");
            }
            if (jsonObj.has("sendUserId")) {
                this.sendUserId = jsonObj.getString("sendUserId");
            }

            if (jsonObj.has("extra")) {
                this.extra = jsonObj.getString("extra");
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Builds the message from JSON text with fastjson instead of org.json. `containsKey` is true
     * even for a JSON null value; `getString` then yields null and `getIntValue` yields 0, so
     * "orderStatus":null sets 0. Parse errors are not caught here and reach the caller.
     */
    public BBRCOrderTextMessage(String in) {
        com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(in);
        if (jsonObj.containsKey("orderId")) {
            this.orderId = jsonObj.getString("orderId");

        }
        if (jsonObj.containsKey("orderTitle")) {
            this.orderTitle = jsonObj.getString("orderTitle");

        }
        if (jsonObj.containsKey("orderDesc")) {
            this.orderDesc = jsonObj.getString("orderDesc");

        }
        if (jsonObj.containsKey("orderInfo")) {
            this.orderInfo = jsonObj.getString("orderInfo");

        }
        if (jsonObj.containsKey("orderStatus")) {
            this.orderStatus = jsonObj.getIntValue("orderStatus");

        }
        if (jsonObj.containsKey("isEvaluate")) {
            this.isEvaluate = jsonObj.getIntValue("isEvaluate");

        }
        if (jsonObj.containsKey("isCloseAppeal")) {
            this.isCloseAppeal = jsonObj.getIntValue("isCloseAppeal");

        }
        if (jsonObj.containsKey("userId")) {
            this.userId = jsonObj.getString("userId");

        }
        if (jsonObj.containsKey("accompanyUserId")) {
            this.accompanyUserId = jsonObj.getString("accompanyUserId");

        }
        if (jsonObj.containsKey("receivedUserId")) {
            this.receivedUserId = jsonObj.getString("receivedUserId");
        }
        if (jsonObj.containsKey("sendUserId")) {
            this.sendUserId = jsonObj.getString("sendUserId");
        }
        if (jsonObj.containsKey("extra")) {
            this.extra = jsonObj.getString("extra");
        }
    }

    /**
     * Empty or null strings are skipped, so a field set to "" comes back as null after a decode.
     * The three ints are always written, so a fresh instance encodes to an object holding only
     * orderStatus, isEvaluate and isCloseAppeal, each 0. A `JSONException` from `put` is logged
     * and whatever was already added is still encoded. Null is returned only if the UTF-8
     * conversion fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(this.orderId))
                jsonObj.put("orderId", this.orderId);
            if (!TextUtils.isEmpty(this.orderTitle))
                jsonObj.put("orderTitle", this.orderTitle);
            if (!TextUtils.isEmpty(this.orderDesc))
                jsonObj.put("orderDesc", this.orderDesc);
            if (!TextUtils.isEmpty(this.orderInfo))
                jsonObj.put("orderInfo", this.orderInfo);
            jsonObj.put("orderStatus", this.orderStatus);
            jsonObj.put("isEvaluate", this.isEvaluate);
            jsonObj.put("isCloseAppeal", this.isCloseAppeal);
            if (!TextUtils.isEmpty(this.userId))
                jsonObj.put("userId", this.userId);
            if (!TextUtils.isEmpty(this.accompanyUserId))
                jsonObj.put("accompanyUserId", this.accompanyUserId);
            if (!TextUtils.isEmpty(this.receivedUserId))
                jsonObj.put("receivedUserId", this.receivedUserId);
            if (!TextUtils.isEmpty(this.sendUserId))
                jsonObj.put("sendUserId", this.sendUserId);
            if (!TextUtils.isEmpty(this.extra))
                jsonObj.put("extra", this.extra);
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These twelve writes define the parcel layout: four strings, three ints, then five strings.
     * The `Parcel` constructor reads them back in exactly this order, so adding or moving a field
     * means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, orderId);
        ParcelUtils.writeToParcel(dest, orderTitle);
        ParcelUtils.writeToParcel(dest, orderDesc);
        ParcelUtils.writeToParcel(dest, orderInfo);
        ParcelUtils.writeToParcel(dest, orderStatus);
        ParcelUtils.writeToParcel(dest, isEvaluate);
        ParcelUtils.writeToParcel(dest, isCloseAppeal);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, accompanyUserId);
        ParcelUtils.writeToParcel(dest, receivedUserId);
        ParcelUtils.writeToParcel(dest, sendUserId);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Goes through the setters in the same order `writeToParcel` wrote the values; each read
     * consumes the next slot.
     */
    public BBRCOrderTextMessage(Parcel in) {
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
     * Android looks up this exact static name to rebuild instances from a `Parcel`.
     */
    public static final Creator<BBRCOrderTextMessage> CREATOR = new Creator<BBRCOrderTextMessage>() {

        @Override
        public BBRCOrderTextMessage createFromParcel(Parcel source) {
            return new BBRCOrderTextMessage(source);
        }

        @Override
        public BBRCOrderTextMessage[] newArray(int size) {
            return new BBRCOrderTextMessage[size];
        }
    };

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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Empty strings are omitted and the ints always appear. For example, with only `orderId` "7"
     * set, the result is BBRCOrderTextMessage{content=, orderId='7', orderStatus='0',
     * isEvaluate='0', isCloseAppeal='0'}}.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BBRCOrderTextMessage{content=");

        if (!TextUtils.isEmpty(this.orderId))
            stringBuilder.append(", orderId='" + this.orderId + "'");
        if (!TextUtils.isEmpty(this.orderTitle))
            stringBuilder.append(", orderTitle='" + this.orderTitle + "'");
        if (!TextUtils.isEmpty(this.orderDesc))
            stringBuilder.append(", orderDesc='" + this.orderDesc + "'");
        if (!TextUtils.isEmpty(this.orderInfo))
            stringBuilder.append(", orderInfo='" + this.orderInfo + "'");
        stringBuilder.append(", orderStatus='" + this.orderStatus + "'");
        stringBuilder.append(", isEvaluate='" + this.isEvaluate + "'");
        stringBuilder.append(", isCloseAppeal='" + this.isCloseAppeal + "'");
        if (!TextUtils.isEmpty(this.userId))
            stringBuilder.append(", userId='" + this.userId + "'");
        if (!TextUtils.isEmpty(this.accompanyUserId))
            stringBuilder.append(", accompanyUserId='" + this.accompanyUserId + "'");
        if (!TextUtils.isEmpty(this.receivedUserId))
            stringBuilder.append(", receivedUserId='" + this.receivedUserId + "'");
        if (!TextUtils.isEmpty(this.sendUserId))
            stringBuilder.append(", sendUserId='" + this.sendUserId + "'");
        if (!TextUtils.isEmpty(this.extra))
            stringBuilder.append(", extra='" + this.extra + "'");

        stringBuilder.append("}}");

        return stringBuilder.toString();
    }
}
