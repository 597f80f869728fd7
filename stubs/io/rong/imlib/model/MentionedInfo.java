// Stand-in for the RongCloud IM SDK's MentionedInfo (the "@" data of a message): keeps the JSON
// it was parsed from.
package io.rong.imlib.model;

import org.json.JSONObject;

public class MentionedInfo {

    private final String json;

    public MentionedInfo(JSONObject json) {
        this.json = json == null ? null : json.toString();
    }

    @Override
    public String toString() {
        return json;
    }
}
