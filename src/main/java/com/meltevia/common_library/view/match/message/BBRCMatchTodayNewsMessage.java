/*
 * Defines the RongCloud message content for a titled list of topics plus the sender's user info.
 * encode writes the title, the topic list as a JSON array and the user info as UTF-8 JSON, and the
 * byte[] constructor rebuilds them. writeToParcel and the Parcel constructor copy the same three
 * values in a fixed order, and CREATOR rebuilds instances from a Parcel.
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配聊天消息——类型：今日话题. Today's topics shared into a heart-match private chat (shown by
 * CustomMatchTodayNewsContentMessageItemProvider as a numbered list); JSON on the wire:
 * {"title", "content": [topic, ...], "user"}.
 */
@MessageTag(value = "BB:RC:Match:TodayNews:Message", flag = MessageTag.ISCOUNTED)
public class BBRCMatchTodayNewsMessage extends MessageContent {

    private static final String TAG = "BBRCMatchTodayNewsMessage";
    private String title;
    /**
     * null when no content key was received and an empty list when the array was empty; callers
     * get either one as it is.
     */
    private List<String> content;

    public BBRCMatchTodayNewsMessage() {
    }

    public BBRCMatchTodayNewsMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("title")) {
                this.title = jsonObj.getString("title");
            }
            if (jsonObj.has("content")) {
                JSONArray array = jsonObj.getJSONArray("content");
                // Each decode makes a new list, so an empty array such as [] gives an empty list
                // rather than null.
                this.content = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getString coerces each element, so an array ["a", 2] yields the strings "a"
                    // and "2".
                    this.content.add(array.getString(i));
                }
            }
            if (jsonObj.has("user")) {
                // Runs last, so a bad user value after a good title and content still leaves those
                // two set.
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
            if (!TextUtils.isEmpty(this.title))
                jsonObj.put("title", this.title);
            // Unlike the title, an empty content list is still written, as "content": [].
            if (this.content != null)
                jsonObj.put("content", new JSONArray(this.content));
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
        ParcelUtils.writeToParcel(dest, title);
        // writeStringList writes -1 for a null list and createStringArrayList turns that back into
        // null, so null survives the Parcel round trip.
        dest.writeStringList(content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public BBRCMatchTodayNewsMessage(Parcel in) {
        setTitle(ParcelUtils.readFromParcel(in));
        setContent(in.createStringArrayList());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<BBRCMatchTodayNewsMessage> CREATOR = new Creator<BBRCMatchTodayNewsMessage>() {

        @Override
        public BBRCMatchTodayNewsMessage createFromParcel(Parcel source) {
            return new BBRCMatchTodayNewsMessage(source);
        }

        @Override
        public BBRCMatchTodayNewsMessage[] newArray(int size) {
            return new BBRCMatchTodayNewsMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    /**
     * Stores the given list itself; a later change to it alters what encode sends.
     */
    public void setContent(List<String> content) {
        this.content = content;
    }
}
