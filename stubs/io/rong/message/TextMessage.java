// Stand-in for the RongCloud IM SDK's TextMessage ("RC:TxtMsg"): a plain text message, stored and
// counted as unread.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private String content;

    public static TextMessage obtain(String content) {
        TextMessage message = new TextMessage();
        message.content = content;
        return message;
    }

    public TextMessage() {
    }

    public TextMessage(byte[] bytes) {
        try {
            JSONObject o = new JSONObject(new String(bytes, UTF_8));
            content = o.has("content") ? o.getString("content") : null;
            if (o.has("user")) {
                setUserInfo(parseJsonToUserInfo(o.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // undecodable bytes leave an empty text
        }
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // The mentioned info passed to setMentionedInfo is not encoded here, while the SDK's
        // TextMessage writes it into this JSON.
        JSONObject o = new JSONObject();
        try {
            o.put("content", content);
            if (getJSONUserInfo() != null) {
                o.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // strings and objects are always valid JSON values
        }
        return o.toString().getBytes(UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeParcelable(getUserInfo(), 0);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            TextMessage message = obtain(in.readString());
            message.setUserInfo(in.<UserInfo>readParcelable(UserInfo.class.getClassLoader()));
            return message;
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    @Override
    public String toString() {
        return "TextMessage{content=" + content + "}";
    }
}
