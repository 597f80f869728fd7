/*
 * Wraps one typed text item as a chat-room MessageContent for the messaging library. Instances
 * come from a JSON object holding type and content through the String constructor, from the
 * library's stored bytes through the byte[] constructor, or from a Parcel. encode writes content,
 * type, extra and user as one UTF-8 JSON object, which the byte[] constructor reads back. The
 * Parcel constructor must follow writeToParcel's order.
 */
package com.meltevia.common_library.bean;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单条
 */
@MessageTag(value = "BB:ChatRoom:Merge:TextMessage", flag = MessageTag.NONE)
public class CustomeSingleMessageEntity extends MessageContent {
    private static final String TAG = "CustomeSingleMessageEntity";
    /**
     * type is kept as the text it was given, with no check against any set of codes.
     */
    private String type;
    private String content;
    protected String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null or empty values are left out, so after a round trip through the byte[]
            // constructor they read back as null.
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty(type)) {
                jsonObj.put("type", type);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }

            if (getJSONUserInfo() != null) {
                jsonObj.put("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // Encoded as UTF-8 to match the byte[] constructor; null is returned only when that
            // charset is missing.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            RLog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }

        return null;
    }

    public CustomeSingleMessageEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public CustomeSingleMessageEntity(String data) {
        // Parsed with fastjson rather than org.json. Absent keys leave the field null, and extra
        // and user info are not read here.
        com.alibaba.fastjson.JSONObject mJsonArray = com.alibaba.fastjson.JSONObject.parseObject(data);
        if (mJsonArray.containsKey("type")) {
            type = mJsonArray.getString("type");
        }
        if (mJsonArray.containsKey("content")) {
            content = mJsonArray.getString("content");
        }
    }

    public CustomeSingleMessageEntity(byte[] data) {

        String jsonStr = null;

        try {
            // Data of 40960 bytes or more is logged and still decoded.
            if (data != null && data.length >= 1024 * 40) {
                RLog.e(TAG, "CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");//确保使用UTF-8解析
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }

        try {
            // A parse error is logged and stops reading at that key, while fields set before it
            // keep their values. For example, an invalid user object leaves type, content and
            // extra already filled.
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("type")) {
                type = jsonObj.getString("type");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.getString("content");
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            // mentionedInfo and the burn settings are read here, but neither encode nor
            // writeToParcel writes them.
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }

            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order extra, type, content, user must match the Parcel constructor exactly, or
        // values land in the wrong fields.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which hands the Parcel to the
     * Parcel constructor.
     */
    public static final Creator<CustomeSingleMessageEntity> CREATOR = new Creator<CustomeSingleMessageEntity>() {

        @Override
        public CustomeSingleMessageEntity createFromParcel(Parcel source) {
            return new CustomeSingleMessageEntity(source);
        }

        @Override
        public CustomeSingleMessageEntity[] newArray(int size) {
            return new CustomeSingleMessageEntity[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CustomeSingleMessageEntity(Parcel in) {

        setExtra(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public String toString() {
        // Log-oriented text: content is appended only when non-empty, while type and extra always
        // appear and print as null when unset.
        StringBuilder sb = new StringBuilder();
        sb.append("TextMessage{");
        sb.append("content=");
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
        }

        sb.append(", type='" + type + "'");
        sb.append(", extra='" + extra + "'");
        return sb.append("}}").toString();
    }
}
