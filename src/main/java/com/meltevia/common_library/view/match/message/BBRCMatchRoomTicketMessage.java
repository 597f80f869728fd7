/*
 * Defines the RongCloud message content for a room invitation and how it is packed for sending and
 * for Parcels. encode writes the four room fields and the sender's user info into a UTF-8 JSON
 * object, leaving out empty values, and the byte[] constructor reads the same keys back.
 * writeToParcel and the Parcel constructor carry the same data through a Parcel in one fixed
 * order. CREATOR lets Android rebuild the object from that Parcel.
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
 * 匹配聊天消息——类型：房间邀请. A room invitation card in a heart-match private chat (shown by
 * CustomMatchRoomTicketContentMessageItemProvider, tap enters the room); JSON on the wire:
 * {"roomId", "roomTitle", "roomCoverUrl", "nickname" (the room host), "user"}.
 */
@MessageTag(value = "BB:RC:Match:RoomTicket:Message", flag = MessageTag.ISCOUNTED)
public class BBRCMatchRoomTicketMessage extends MessageContent {

    private static final String TAG = "BBRCMatchRoomTicketMessage";
    private String roomId;
    private String roomTitle;
    private String roomCoverUrl;
    private String nickname;

    public BBRCMatchRoomTicketMessage() {
    }

    /**
     * Decodes the bytes made by encode; any key that is absent leaves its field null.
     */
    public BBRCMatchRoomTicketMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Keys are read in a fixed order, and a JSONException stops the rest: if "user" is not an
        // object, the room fields read before it stay set but no user info is attached.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("roomId")) {
                // getString turns a value that is not a string into text, so a numeric roomId of
                // 123 arrives as "123".
                this.roomId = jsonObj.getString("roomId");
            }
            if (jsonObj.has("roomTitle")) {
                this.roomTitle = jsonObj.getString("roomTitle");
            }
            if (jsonObj.has("roomCoverUrl")) {
                this.roomCoverUrl = jsonObj.getString("roomCoverUrl");
            }
            if (jsonObj.has("nickname")) {
                this.nickname = jsonObj.getString("nickname");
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
            // Empty strings are dropped: a roomId of "" is sent with no roomId key and decodes
            // back as null, not as an empty string.
            if (!TextUtils.isEmpty(this.roomId))
                jsonObj.put("roomId", this.roomId);
            if (!TextUtils.isEmpty(this.roomTitle))
                jsonObj.put("roomTitle", this.roomTitle);
            if (!TextUtils.isEmpty(this.roomCoverUrl))
                jsonObj.put("roomCoverUrl", this.roomCoverUrl);
            if (!TextUtils.isEmpty(this.nickname))
                jsonObj.put("nickname", this.nickname);
            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            // null is returned only when getBytes throws for the charset.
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
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, roomTitle);
        ParcelUtils.writeToParcel(dest, roomCoverUrl);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads in the order writeToParcel wrote, through the setters; the user info is rebuilt as a
     * UserInfo.
     */
    public BBRCMatchRoomTicketMessage(Parcel in) {
        setRoomId(ParcelUtils.readFromParcel(in));
        setRoomTitle(ParcelUtils.readFromParcel(in));
        setRoomCoverUrl(ParcelUtils.readFromParcel(in));
        setNickname(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Required by Parcelable: Android calls createFromParcel to rebuild the message from a Parcel.
     */
    public static final Creator<BBRCMatchRoomTicketMessage> CREATOR = new Creator<BBRCMatchRoomTicketMessage>() {

        @Override
        public BBRCMatchRoomTicketMessage createFromParcel(Parcel source) {
            return new BBRCMatchRoomTicketMessage(source);
        }

        @Override
        public BBRCMatchRoomTicketMessage[] newArray(int size) {
            return new BBRCMatchRoomTicketMessage[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomCoverUrl() {
        return roomCoverUrl;
    }

    public void setRoomCoverUrl(String roomCoverUrl) {
        this.roomCoverUrl = roomCoverUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
