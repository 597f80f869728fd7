// Part of the backend stand-in (BackendStub): the home feed, channels, and the rooms of a channel.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeEndpoints {

    /** Channels by id, in order. */
    final Map<Integer, String> channels = new LinkedHashMap<>();
    /** Rooms by id, in order; each knows its channel. */
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    /** The menu under the home banner (entries added by the other parts). */
    final JSONArray tabMenu = new JSONArray();

    HomeEndpoints() {
        channels.put(1, "Recommended");
        channels.put(2, "Chat");
        channels.put(3, "Music");
        // 60 rooms in the first channel, so that its list takes two pages of 50.
        for (int i = 1; i <= 60; i++) {
            addRoom(String.valueOf(1000 + i), 1, "Room " + i, null);
        }
        addRoom("2001", 2, "Chat corner", null);
        addRoom("2002", 2, "Locked room", "1234");
        addRoom("3001", 3, "Music hall", null);
    }

    void addRoom(String roomId, int channelId, String title, String password) {
        JSONObject owner = new JSONObject();
        owner.put("userId", "9" + roomId);
        owner.put("nickname", "Owner of " + title);
        owner.put("headImageIcon", "");
        JSONObject room = new JSONObject();
        room.put("roomId", roomId);
        room.put("roomTitle", title);
        room.put("roomCoverUrl", "");
        room.put("channelId", String.valueOf(channelId));
        room.put("channelName", channels.get(channelId));
        room.put("categoryName", channels.get(channelId));
        room.put("tag", "");
        room.put("tagBackground", "");
        room.put("password", password);
        room.put("lockRoom", password == null ? 0 : 1);
        room.put("roomHeat", 100.0 * (channelId + rooms.size()));
        room.put("roomOwnerUserId", owner.getString("userId"));
        room.put("roomOwner", owner);
        room.put("noticeTitle", "公告");
        room.put("noticeContent", "Welcome to " + title);
        room.put("sysMsg", "Be kind in " + title);
        rooms.put(roomId, room);
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/homePage", r -> {
            JSONObject page = new JSONObject();
            page.put("adv", new JSONArray(java.util.Collections.<Object>singletonList(advert(r.baseUrl, 1, "bbvoiceapproute://chatRoomDetail?roomId=2001"))));
            page.put("tabMenu", tabMenu);
            page.put("headlines", headlines());
            return page;
        });
        endpoints.put("/homePage/headlines", r -> headlines());
        endpoints.put("/homePage/findAdvertisement", r -> {
            // Position 1: the home pop-up adverts; 4: the companion hall's banner (the companion's first skill); any other position: none.
            JSONArray list = new JSONArray();
            String position = r.params.getString("position");
            if ("1".equals(position)) {
                list.add(advert(r.baseUrl, 11, "bbvoiceapproute://chatRoomDetail?roomId=2001"));
            } else if ("4".equals(position)) {
                list.add(advert(r.baseUrl, 12, "bbvoiceapproute://playSkillDtlPage?userId=" + OrderEndpoints.COMPANION_ID + "&accompanyId=301"));
            }
            return list;
        });
        endpoints.put("/room/getChannelList", r -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, String> channel : channels.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("channelId", channel.getKey());
                item.put("channelName", channel.getValue());
                list.add(item);
            }
            return list;
        });
        endpoints.put("/room/getRoomListByChannelId", r -> {
            String channelId = r.params.getString("channelId");
            List<JSONObject> inChannel = new ArrayList<>();
            for (JSONObject room : rooms.values()) {
                if (room.getString("channelId").equals(channelId)) {
                    inChannel.add(room);
                }
            }
            return BackendStub.page(r.params, inChannel);
        });
    }

    /** An advert: its picture (served under /static/) and the app link a tap opens. */
    private static JSONObject advert(String baseUrl, int advId, String parameter) {
        JSONObject adv = new JSONObject();
        adv.put("advId", advId);
        adv.put("advUrl", baseUrl + "/static/adv-" + advId + ".png");
        adv.put("parameterType", "1");
        adv.put("parameter", parameter);
        adv.put("triggerType", "1");
        return adv;
    }

    private JSONArray headlines() {
        JSONArray list = new JSONArray();
        int n = 0;
        for (JSONObject room : rooms.values()) {
            if (n++ == 3) {
                break;
            }
            JSONObject owner = room.getJSONObject("roomOwner");
            JSONObject content = new JSONObject();
            content.put("desc", owner.getString("nickname") + " is live in " + room.getString("roomTitle"));
            content.put("textColor", "#333333");
            JSONObject headline = new JSONObject();
            headline.put("userId", Long.parseLong(owner.getString("userId")));
            headline.put("nickname", owner.getString("nickname"));
            headline.put("headImageIcon", "");
            headline.put("routeUrl", "bbvoiceapproute://chatRoomDetail?roomId=" + room.getString("roomId"));
            headline.put("content", new JSONArray(java.util.Collections.<Object>singletonList(content)));
            list.add(headline);
        }
        return list;
    }
}
