// Part of the backend stand-in (BackendStub): search (hot words, rooms and users by keyword), new users,
// and a user's own room, computed from the rooms of HomeEndpoints and the users of UserEndpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SearchEndpoints {

    /** How many rooms or users a search with no match recommends instead, and how many new users are listed. */
    /** How many rooms or users are recommended where there is nothing to show (a search, the focus page). */
    static final int RECOMMENDED = 3;
    private static final int NEW_USERS = 20;

    private final HomeEndpoints home;
    private final UserEndpoints user;
    /** The hot words shown on the search page: parameterType 0 searches the word, 1 opens the parameter. */
    final JSONArray hotWords = new JSONArray();

    SearchEndpoints(HomeEndpoints home, UserEndpoints user) {
        this.home = home;
        this.user = user;
        hotWords.add(hotWord("Music", 0, ""));
        hotWords.add(hotWord("Room 1", 0, ""));
        hotWords.add(hotWord("Chat corner", 1, "bbvoiceapproute://chatRoomDetail?roomId=2001"));
    }

    private static JSONObject hotWord(String word, int parameterType, String parameter) {
        JSONObject hot = new JSONObject();
        hot.put("hotWord", word);
        hot.put("parameterType", parameterType);
        hot.put("parameter", parameter);
        return hot;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/search/findHotWord", r -> hotWords);
        endpoints.put("/search/search", r -> {
            // type "0": rooms whose id is the keyword or whose title holds it; "1": users by nickname or id.
            String keyword = r.params.getString("keyword");
            String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
            boolean rooms = "0".equals(r.params.getString("type"));
            List<JSONObject> all = new ArrayList<>(rooms ? home.rooms.values() : users().values());
            List<JSONObject> matches = new ArrayList<>();
            for (JSONObject item : all) {
                String id = item.getString(rooms ? "roomId" : "userId");
                String name = item.getString(rooms ? "roomTitle" : "nickname");
                if (!key.isEmpty() && (key.equals(id) || (name != null && name.toLowerCase(Locale.ROOT).contains(key)))) {
                    matches.add(item);
                }
            }
            JSONObject page = BackendStub.page(r.params, matches);
            // No match at all: the hottest rooms (or the newest users) are recommended on the first page.
            if (matches.isEmpty() && r.params.getIntValue("pageNum") <= 1) {
                all.sort(rooms ? hottestFirst() : newestFirst());
                page.put("recommendList", new JSONArray(new ArrayList<Object>(all.subList(0, Math.min(RECOMMENDED, all.size())))));
            }
            return page;
        });
        endpoints.put("/user/findNewUser", r -> {
            // The users who joined last, newest first, but the one asking.
            String me = user.sessionUser(r);
            List<JSONObject> others = new ArrayList<>(users().values());
            others.removeIf(u -> me.equals(u.getString("userId")));
            others.sort(newestFirst());
            return new JSONArray(new ArrayList<Object>(others.subList(0, Math.min(NEW_USERS, others.size()))));
        });
        endpoints.put("/room/save", r -> {
            // Makes the session user's own room once (in the first channel); answers its id.
            JSONObject owner = user.users.get(user.sessionUser(r));
            String roomId = owner.getString("roomId");
            if (roomId == null || roomId.isEmpty()) {
                roomId = String.valueOf(home.rooms.keySet().stream().mapToLong(Long::parseLong).max().orElse(1000) + 1);
                home.addRoom(roomId, 1, owner.getString("nickname") + "'s room", null);
                home.rooms.get(roomId).put("roomOwner", card(owner));
                home.rooms.get(roomId).put("roomOwnerUserId", owner.getString("userId"));
                owner.put("roomId", roomId);
            }
            JSONObject answer = new JSONObject();
            answer.put("roomId", roomId);
            return answer;
        });
    }

    /** The users the backend knows: the room owners, then those made at login (with the room they are in), by user id. */
    private Map<String, JSONObject> users() {
        Map<String, JSONObject> all = new LinkedHashMap<>();
        for (JSONObject room : home.rooms.values()) {
            JSONObject owner = room.getJSONObject("roomOwner");
            all.put(owner.getString("userId"), owner);
        }
        for (JSONObject u : user.users.values()) {
            all.put(u.getString("userId"), inRoom(u));
        }
        return all;
    }

    /** What others see of a user: no mobile number or session. */
    static JSONObject card(JSONObject u) {
        JSONObject card = new JSONObject();
        for (String key : new String[]{"userId", "nickname", "headImageIcon", "sex", "age", "level"}) {
            card.put(key, u.get(key));
        }
        return card;
    }

    /** What others see of a user, with the room they are in (currentRoom, 0 when none). */
    static JSONObject inRoom(JSONObject u) {
        JSONObject card = card(u);
        String roomId = u.getString("roomId");
        card.put("currentRoom", roomId == null || roomId.isEmpty() ? 0 : Integer.parseInt(roomId));
        return card;
    }

    static Comparator<JSONObject> hottestFirst() {
        return Comparator.comparingDouble((JSONObject room) -> room.getDoubleValue("roomHeat")).reversed();
    }

    /** Later users have higher ids. */
    private static Comparator<JSONObject> newestFirst() {
        return Comparator.comparingLong((JSONObject u) -> u.getLongValue("userId")).reversed();
    }
}
