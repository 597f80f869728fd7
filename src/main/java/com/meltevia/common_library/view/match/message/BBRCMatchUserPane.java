/*
 * Converts a matched-user card between two forms: the UTF-8 JSON bytes of the chat message (the
 * byte[] constructor decodes them, encode produces them) and an Android Parcel (writeToParcel
 * writes it, and CREATOR rebuilds the card through the Parcel constructor). Decoding fills only
 * the fields whose keys are present and logs bad JSON instead of throwing, so missing parts stay
 * null or 0. Encoding leaves out empty strings and a null label list but always writes age and
 * level. The Parcel writer and the Parcel constructor must handle the same fields in the same
 * order.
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
 * 匹配聊天消息——类型：匹配用户卡片. The matched user's card opening a heart-match private chat (shown
 * by CustomMatchUserPaneContentMessageItemProvider); JSON on the wire: {"headImageIcon",
 * "nickname", "sex" ("0" boy, "1" girl), "age", "level", "labelList": [..], "degree" (match
 * percentage), "user"}.
 */
@MessageTag(value = "BB:RC:Match:UserPane:Message", flag = MessageTag.ISCOUNTED)
public class BBRCMatchUserPane extends MessageContent {

    private static final String TAG = "BBRCMatchUserPane";
    private String headImageIcon;
    private String nickname;
    private String sex;
    /**
     * Age and level are ints, so an absent key leaves 0, and encode always writes them; a decode
     * followed by an encode therefore adds "age":0 and "level":0.
     */
    private int age;
    private int level;
    /**
     * Stays null when the JSON has no "labelList" key, and encode then leaves the key out; a
     * present but empty array gives an empty list instead.
     */
    private List<String> labelList;
    private String degree;

    public BBRCMatchUserPane() {
    }

    public BBRCMatchUserPane(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // A JSONException stops parsing at the first bad key, and fields read before it keep their
        // values. For example, if "age" holds "abc", getInt throws; headImageIcon, nickname and
        // sex are set, while level, labelList, degree and the user stay unset.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("headImageIcon")) {
                this.headImageIcon = jsonObj.getString("headImageIcon");
            }
            if (jsonObj.has("nickname")) {
                this.nickname = jsonObj.getString("nickname");
            }
            if (jsonObj.has("sex")) {
                this.sex = jsonObj.getString("sex");
            }
            // getInt throws JSONException when the value cannot be read as an int, and that ends
            // the rest of the parse.
            if (jsonObj.has("age")) {
                this.age = jsonObj.getInt("age");
            }
            if (jsonObj.has("level")) {
                this.level = jsonObj.getInt("level");
            }
            if (jsonObj.has("labelList")) {
                JSONArray array = jsonObj.getJSONArray("labelList");
                this.labelList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    this.labelList.add(array.getString(i));
                }
            }
            if (jsonObj.has("degree")) {
                this.degree = jsonObj.getString("degree");
            }
            // The nested "user" object becomes the message's UserInfo, which writeToParcel also
            // carries.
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
            // TextUtils.isEmpty treats null and "" alike, so an empty nickname is not written and
            // decodes back as null, not "".
            if (!TextUtils.isEmpty(this.headImageIcon))
                jsonObj.put("headImageIcon", this.headImageIcon);
            if (!TextUtils.isEmpty(this.nickname))
                jsonObj.put("nickname", this.nickname);
            if (!TextUtils.isEmpty(this.sex))
                jsonObj.put("sex", this.sex);
            jsonObj.put("age", this.age);
            jsonObj.put("level", this.level);
            // new JSONArray writes the labels in list order; an empty list is still written as [].
            if (this.labelList != null)
                jsonObj.put("labelList", new JSONArray(this.labelList));
            if (!TextUtils.isEmpty(this.degree))
                jsonObj.put("degree", this.degree);
            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        // Returns null only if UTF-8 encoding fails. After a JSONException above, it still returns
        // the keys that were put before the failure.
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
     * The order (three strings, two ints, the label list, degree, user info) is a contract with
     * the Parcel constructor. Reordering or adding a field here without the same change there
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, headImageIcon);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, sex);
        ParcelUtils.writeToParcel(dest, age);
        ParcelUtils.writeToParcel(dest, level);
        // Written with Parcel.writeStringList and read back with createStringArrayList; a null
        // list is written as length -1 and comes back as null.
        dest.writeStringList(labelList);
        ParcelUtils.writeToParcel(dest, degree);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public BBRCMatchUserPane(Parcel in) {
        setHeadImageIcon(ParcelUtils.readFromParcel(in));
        setNickname(ParcelUtils.readFromParcel(in));
        setSex(ParcelUtils.readFromParcel(in));
        setAge(ParcelUtils.readIntFromParcel(in));
        setLevel(ParcelUtils.readIntFromParcel(in));
        setLabelList(in.createStringArrayList());
        setDegree(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parcelable needs this CREATOR so the framework can rebuild the message from a Parcel,
     * through the constructor that takes a Parcel.
     */
    public static final Creator<BBRCMatchUserPane> CREATOR = new Creator<BBRCMatchUserPane>() {

        @Override
        public BBRCMatchUserPane createFromParcel(Parcel source) {
            return new BBRCMatchUserPane(source);
        }

        @Override
        public BBRCMatchUserPane[] newArray(int size) {
            return new BBRCMatchUserPane[size];
        }
    };

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
