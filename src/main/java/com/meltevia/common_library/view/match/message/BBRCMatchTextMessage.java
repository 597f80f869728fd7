/*
 * Defines the RongCloud message content for a text notice that carries one desc string plus the
 * sender's user info. encode writes both into a UTF-8 JSON object and the byte[] constructor
 * parses them back. writeToParcel and the Parcel constructor copy the same two values in the same
 * order, and CREATOR rebuilds instances from a Parcel.
 */
package com.meltevia.common_library.view.match.message;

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
 * 匹配聊天消息——类型：提示文字. A centered one-line notice in a heart-match private chat (shown by
 * CustomMatchTextContentMessageItemProvider); JSON on the wire: {"desc", "user"}.
 */
@MessageTag(value = "BB:RC:Match:Text:Message", flag = MessageTag.ISCOUNTED)
public class BBRCMatchTextMessage extends MessageContent {

    private static final String TAG = "BBRCMatchTextMessage";
    private String desc;

    public BBRCMatchTextMessage() {
    }

    /**
     * encode never sends a desc of "", so after a round trip an empty notice reads as null; a bad
     * "user" value is logged and leaves the desc already read in place.
     */
    public BBRCMatchTextMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("desc")) {
                this.desc = jsonObj.getString("desc");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Only non-empty text is written, and user info only when the base class returns some,
            // so an empty message encodes as {}.
            if (!TextUtils.isEmpty(this.desc))
                jsonObj.put("desc", this.desc);
            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: desc first, then the user info.
        ParcelUtils.writeToParcel(dest, desc);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public BBRCMatchTextMessage(Parcel in) {
        setDesc(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parcelable factory; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<BBRCMatchTextMessage> CREATOR = new Creator<BBRCMatchTextMessage>() {

        @Override
        public BBRCMatchTextMessage createFromParcel(Parcel source) {
            return new BBRCMatchTextMessage(source);
        }

        @Override
        public BBRCMatchTextMessage[] newArray(int size) {
            return new BBRCMatchTextMessage[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
