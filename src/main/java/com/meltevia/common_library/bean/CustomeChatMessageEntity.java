/*
 * Defines a chat-room text message for the Rong IM SDK that holds content, type, subtype and extra
 * strings plus the sender's `UserInfo`. `encode()` writes these as UTF-8 JSON. The `byte[]`
 * constructor reads them back and also accepts mention and burn-after-read keys, which it hands to
 * base-class setters. `writeToParcel` and the `Parcel` constructor exchange five values in a fixed
 * order. `obtain(content)` builds one with only content set, and `setUserInfo(JSONObject)` turns a
 * raw fastjson user object into a `UserInfo`.
 */
package com.meltevia.common_library.bean;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name this class is encoded under and matched by on receipt; its flag
 * is `NONE`, whereas the order message uses `ISCOUNTED`.
 */
@MessageTag(value = "BB:ChatRoom:TextMessage", flag = MessageTag.NONE)
public class CustomeChatMessageEntity extends MessageContent {

    private static final String TAG= "CustomeChatMessageEntity";

    /**消息类型*/
    private String type;
    /**消息子类型*/
    private String subtype;
    /**文本消息内容*/
    private String content;

    /**
     * Protected, carried under the "extra" key and first in the parcel.
     */
    protected String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Empty strings are skipped. The subtype goes under the key "subType", which the `byte[]`
     * constructor also reads, so both spellings must change together. "user" is written only when
     * the base class's `getJSONUserInfo` returns non-null. A `JSONException` is logged and the
     * partial object is still encoded; null is returned only if UTF-8 conversion fails.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(this.getContent()))
                jsonObj.put("content", this.getContent());
            if (!TextUtils.isEmpty(this.type))
                jsonObj.put("type", this.type);
            if (!TextUtils.isEmpty(this.subtype))
                jsonObj.put("subType", this.subtype);
            if (!TextUtils.isEmpty(this.extra))
                jsonObj.put("extra", this.extra);

            if (this.getJSONUserInfo() != null) {
                jsonObj.put("user", this.getJSONUserInfo());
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

    public CustomeChatMessageEntity() {

    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Type, subtype, extra and user info stay null.
     */
    public static CustomeChatMessageEntity obtain(String content) {
        CustomeChatMessageEntity textMessage = new CustomeChatMessageEntity();
        textMessage.setContent(content);

        return textMessage;
    }

    /**
     * The 40 KB check only logs. Each key is read only when present, and a failing key stops the
     * rest while earlier fields keep their values. For example, {"content":"hi","subType":"a"}
     * gives content "hi", subtype "a" and type null. The mention and burn keys are read only here;
     * a message encoded by this class carries just content, type, subType, extra and user.
     */
    public CustomeChatMessageEntity(byte[] data) {
        String jsonStr = null;

        try {
            if (data != null && data.length >= 1024 * 40) {
                RLog.e(TAG,"CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG,"UnsupportedEncodingException ", e1);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.getString("content"));
            }
            if (jsonObj.has("type")) {
                setType(jsonObj.getString("type"));
            }
            if (jsonObj.has("subType")) {
                setSubtype(jsonObj.getString("subType"));
            }
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                this.setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }

            if (jsonObj.has("burnDuration")) {
                this.setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Overload taking a fastjson object. "icon" is the fallback when "portrait" is empty, so
     * {"id":"u1","name":"A","icon":"p.png"} gives a `UserInfo` with portrait `Uri` "p.png". If id
     * or name is empty, null is passed to the base setter, which clears any user info, and extra
     * is dropped.
     */
    public void setUserInfo(com.alibaba.fastjson.JSONObject o) {
        String id = o.getString("id");
        String name = o.getString("name");
        String portrait = o.getString("portrait");
        String extra = o.getString("extra");
        if (TextUtils.isEmpty(portrait)) {
            portrait = o.getString("icon");
        }

        UserInfo userInfo = null;
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            userInfo = new UserInfo(id, name, portrait != null ? Uri.parse(portrait) : null);
            userInfo.setExtra(extra);
        }

        this.setUserInfo(userInfo);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is extra, content, user info, type, subtype, and the `Parcel` constructor must
     * read in this same order. Mention and burn settings are not carried in the parcel.
     */
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, this.getContent());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getType());
        ParcelUtils.writeToParcel(dest, this.getSubtype());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public CustomeChatMessageEntity(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setType(ParcelUtils.readFromParcel(in));
        setSubtype(ParcelUtils.readFromParcel(in));
    }

    /**
     * Logs under the tag "testCM" on every instance rebuilt from a `Parcel`.
     */
    public static final Creator<CustomeChatMessageEntity> CREATOR = new Creator<CustomeChatMessageEntity>() {
        public CustomeChatMessageEntity createFromParcel(Parcel source) {
            Log.i("testCM", "createFromParcel----");
            return new CustomeChatMessageEntity(source);
        }

        public CustomeChatMessageEntity[] newArray(int size) {
            return new CustomeChatMessageEntity[size];
        }
    };

    /**
     * Content is omitted when empty, but extra is always printed. For example, content "hi" with
     * no extra gives TextMessage{content=hi, extra='null'}}.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TextMessage{content=");

        if(!TextUtils.isEmpty(this.getContent()))
            stringBuilder.append(this.getContent());

        stringBuilder.append(", extra='" + this.extra + "'");

        stringBuilder.append("}}");

        return stringBuilder.toString();
    }
}
