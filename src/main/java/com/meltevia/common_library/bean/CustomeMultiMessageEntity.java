/*
 * Turns a grouped chat-room payload into a MessageContent that the messaging library can send,
 * store and pass between Android components. The String constructor reads a JSON array of groups.
 * For type codes 11, 14 and 20 it keeps a JSON array of one-key objects, each mapping an entry's
 * subtype to its content. encode writes those three arrays plus extra and user into one UTF-8 JSON
 * object, and the byte[] constructor reads that object back, so both must use the same keys. The
 * Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.meltevia.common_library.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并消息
 */
@MessageTag(value = "BB:ChatRoom:Merge:Message", flag = MessageTag.NONE)
public class CustomeMultiMessageEntity extends MessageContent {
    private static final String TAG = "CustomeMultiMessageEntity";
    /**
     * Raw text given to the String constructor. encode, writeToParcel and the byte[] and Parcel
     * constructors neither write nor read it, so it exists only on the instance that parsed it.
     */
    private String content;
    /**
     * Each of these three fields holds a JSON array text such as [{"sname":"cccc"}] for one type
     * code, or null when that code never appeared. encode writes each one with its code as the
     * key.
     */
    private String content_11;
    private String content_14;
    private String content_20;
    /**
     * Free-form text carried under the key extra. encode leaves it out when it is null or empty,
     * so a decoded copy sees it as null.
     */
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
            // Null or empty fields are left out rather than written as empty strings, so a decoded
            // copy leaves its own fields null.
            if (!TextUtils.isEmpty(content_11)) {
                jsonObj.put("11", content_11);
            }
            if (!TextUtils.isEmpty(content_14)) {
                jsonObj.put("14", content_14);
            }
            if (!TextUtils.isEmpty(content_20)) {
                jsonObj.put("20", content_20);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObj.put("extra", extra);
            }

            // getJSONUserInfo is inherited from MessageContent; the user object is added only when
            // it returns non-null.
            if (getJSONUserInfo() != null) {
                jsonObj.put("user", getJSONUserInfo());
            }

        } catch (JSONException e) {
            // A failed put is only logged; the bytes still produced hold whatever keys were added
            // before it.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // UTF-8 matches the charset the byte[] constructor decodes with; null is returned only
            // if that charset is unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

            RLog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }

        return null;
    }

    public CustomeMultiMessageEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Worked case from the sample below: the type 11 group lists sname=cccc and sage=4 at version
     * 1, so content_11 becomes [{"sname":"cccc"},{"sage":"4"}]. Type 14 gives
     * [{"version":"ACC_iOS_v1.5.0"}] and type 20 gives [{"deviceVersion":"8.1"}].
     */
    public CustomeMultiMessageEntity(String data) {
        //[{"type":11,"count":2,"messages":[{"subtype":"sname","version":1,"content":"cccc"},{"subtype":"sage","version":1,"content":"4"}]},{"type":14,"count":1,"messages":[{"subtype":"version","version":1,"content":"ACC_iOS_v1.5.0"}]},{"type":20,"count":1,"messages":[{"subtype":"deviceVersion","version":1,"content":"8.1"}]}]
        this.content = data;
        // Any JSONException ends the whole parse, for example a group without an integer type or
        // an entry without a numeric version. Fields filled from earlier groups keep their values,
        // and later groups are skipped.
        try {
            JSONArray mJsonArray = new JSONArray(data);
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonObjectChild = mJsonArray.getJSONObject(i);
                // Groups whose type is not 11, 14 or 20 are ignored. If the same type appears
                // twice, the later group replaces the earlier array.
                int type = mJsonObjectChild.getInt("type");
                if (type == 11) {
                    // optString returns an empty string when messages is missing, and parsing that
                    // text throws, which ends the parse as above.
                    JSONArray messages = new JSONArray(mJsonObjectChild.optString("messages"));
                    JSONArray subtypes_jsonarray = new JSONArray();
                    for (int m = 0; m < messages.length(); m++) {
                        JSONObject message_jsonobject = messages.getJSONObject(m);
                        // version is read as a double, so 1.0 is kept while 1.5 or 2 is dropped. A
                        // group whose entries all exceed 1 still yields the empty array [].
                        double version = message_jsonobject.getDouble("version");
                        String subtype = message_jsonobject.optString("subtype");
                        String content = message_jsonobject.optString("content");
                        // 只保留 version 不大于 1 的条目
                        if (version > 1) {
                            continue;
                        }
                        JSONObject jsonObj = new JSONObject();
                        // Each kept entry becomes its own one-key object, so repeated subtypes
                        // survive as separate array items instead of overwriting one another.
                        jsonObj.put(subtype, content);
                        subtypes_jsonarray.put(jsonObj);
                    }
                    content_11 = subtypes_jsonarray.toString();
                }
                // Same steps as type 11, stored in content_14.
                if (type == 14) {
                    JSONArray messages = new JSONArray(mJsonObjectChild.optString("messages"));
                    JSONArray subtypes_jsonarray = new JSONArray();
                    for (int m = 0; m < messages.length(); m++) {
                        JSONObject message_jsonobject = messages.getJSONObject(m);
                        double version = message_jsonobject.getDouble("version");
                        String subtype = message_jsonobject.optString("subtype");
                        String content = message_jsonobject.optString("content");
                        if (version > 1) {
                            continue;
                        }
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put(subtype, content);
                        subtypes_jsonarray.put(jsonObj);
                    }
                    content_14 = subtypes_jsonarray.toString();
                }
                // Same steps again for type 20, stored in content_20.
                if (type == 20) {
                    JSONArray messages = new JSONArray(mJsonObjectChild.optString("messages"));
                    JSONArray subtypes_jsonarray = new JSONArray();
                    for (int m = 0; m < messages.length(); m++) {
                        JSONObject message_jsonobject = messages.getJSONObject(m);
                        double version = message_jsonobject.getDouble("version");
                        String subtype = message_jsonobject.optString("subtype");
                        String content = message_jsonobject.optString("content");
                        if (version > 1) {
                            continue;
                        }
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put(subtype, content);
                        subtypes_jsonarray.put(jsonObj);
                    }
                    content_20 = subtypes_jsonarray.toString();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the JSON object produced by encode. It also accepts mentionedInfo, isBurnAfterRead
     * and burnDuration, which encode never writes.
     */
    public CustomeMultiMessageEntity(byte[] data) {

        String jsonStr = null;

        try {
            // Payloads of 40 KB (40960 bytes) or more are only logged; decoding continues with the
            // full data.
            if (data != null && data.length >= 1024 * 40) {
                RLog.e(TAG, "CustomeMessageEntity length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");//确保使用UTF-8解析
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }

        try {
            // On a parse failure the error is logged and every field stays unset. A bad value
            // later on, such as a non-boolean isBurnAfterRead, stops reading at that key.
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("11")) {
                // encode stores each array as a string value, so optString returns the same text
                // the String constructor produced.
                setContent_11(jsonObj.optString("11"));
            }
            if (jsonObj.has("14")) {
                setContent_14(jsonObj.optString("14"));
            }
            if (jsonObj.has("20")) {
                setContent_20(jsonObj.optString("20"));
            }

            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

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

    public String getContent_11() {
        return content_11;
    }

    public void setContent_11(String content_11) {
        this.content_11 = content_11;
    }

    public String getContent_14() {
        return content_14;
    }

    public void setContent_14(String content_14) {
        this.content_14 = content_14;
    }

    public String getContent_20() {
        return content_20;
    }

    public void setContent_20(String content_20) {
        this.content_20 = content_20;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values back in this exact order, so adding or
        // reordering one means changing both places. Mentioned info and the burn settings are not
        // written, so they do not cross a Parcel.
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, content_11);
        ParcelUtils.writeToParcel(dest, content_14);
        ParcelUtils.writeToParcel(dest, content_20);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which hands the Parcel to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CustomeMultiMessageEntity> CREATOR = new Parcelable.Creator<CustomeMultiMessageEntity>() {

        @Override
        public CustomeMultiMessageEntity createFromParcel(Parcel source) {
            return new CustomeMultiMessageEntity(source);
        }

        @Override
        public CustomeMultiMessageEntity[] newArray(int size) {
            return new CustomeMultiMessageEntity[size];
        }
    };

    public CustomeMultiMessageEntity(Parcel in) {

        setExtra(ParcelUtils.readFromParcel(in));
        setContent_11(ParcelUtils.readFromParcel(in));
        setContent_14(ParcelUtils.readFromParcel(in));
        setContent_20(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public String toString() {
        // Builds a readable dump for logs, not valid JSON. Each non-empty array is appended raw
        // after its quoted code, and user info is not included.
        StringBuilder sb = new StringBuilder();
        sb.append("TextMessage{");
        sb.append("content={");
        if (!TextUtils.isEmpty(content_11)) {
            sb.append("\"11\":" + content_11);
        }
        if (!TextUtils.isEmpty(content_14)) {
            sb.append(",\"14\":" + content_14);
        }
        if (!TextUtils.isEmpty(content_20)) {
            sb.append(",\"20\":" + content_20);
        }

        sb.append(", extra='" + extra + "'");
        return sb.append("}}").toString();
    }
}
