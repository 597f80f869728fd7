// Part of the backend stand-in (BackendStub): heart match: the candidate users of a sex, the turns a user has
// left today and a match, computed from the users of UserEndpoints and the room owners of HomeEndpoints.
// A match is announced in the pair's private chat through the IM server (the matched user's card, a
// greeting hint, and their room's ticket where they own one), today's topics when the app asks to
// share them; the room of the pair as the match screens ask it.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class MatchEndpoints {

    /** The turns every user has at the start of a day. */
    static final int TURNS_PER_DAY = 3;

    private final HomeEndpoints home;
    private final UserEndpoints user;
    /** Matches made by "userId/date". */
    private final Map<String, Integer> matchesByUserDay = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** Today's topics, one list a day of the week (Monday first). */
    private static final String[][] TOPICS = {
            {"周末最想去哪里玩？", "最近在听什么歌？", "说说你的拿手菜"},
            {"你最喜欢的电影是哪部？", "早起还是熬夜？", "最近一次旅行去了哪里？"},
            {"猫派还是狗派？", "最想学会的一项技能", "今天心情怎么样？"},
            {"最近在追什么剧？", "你的理想周末是怎样的？", "喜欢什么运动？"},
            {"奶茶还是咖啡？", "小时候的梦想是什么？", "最近一件开心的事"},
            {"周末有什么安排？", "推荐一本你喜欢的书", "你最爱的游戏是什么？"},
            {"最想去的城市", "你最喜欢的季节", "一句话介绍你自己"}};

    MatchEndpoints(HomeEndpoints home, UserEndpoints user) {
        this.home = home;
        this.user = user;
        // The home menu entry the app opens heart match by (bbvoiceapproute://matchingUserPage).
        JSONObject menu = new JSONObject();
        menu.put("advId", 21);
        menu.put("style", 1);
        menu.put("sort", 1);
        menu.put("title", "Heart match");
        menu.put("desc01", "Heart match");
        menu.put("desc02", "Find your match");
        menu.put("parameterType", 1);
        menu.put("parameter", "bbvoiceapproute://matchingUserPage");
        home.tabMenu.add(menu);
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/match/getUserHeadImageIcon", r -> new JSONArray(new ArrayList<Object>(candidates(user.sessionUser(r), r))));
        endpoints.put("/match/getUserMatchCount", r -> {
            JSONObject count = new JSONObject();
            count.put("surplusNum", turnsLeft(user.sessionUser(r)));
            return count;
        });
        endpoints.put("/match/getMatchingUser", r -> {
            // A match uses up one of today's turns; with none left it is refused as unpaid (10002).
            String me = user.sessionUser(r);
            if (turnsLeft(me) <= 0) {
                throw new BackendStub.Failure(10002, "余额不足");
            }
            List<JSONObject> candidates = candidates(me, r);
            if (candidates.isEmpty()) {
                throw new BackendStub.Failure(404, "no user to match");
            }
            matchesByUserDay.merge(me + "/" + LocalDate.now(), 1, Integer::sum);
            JSONObject found = candidates.get(random.nextInt(candidates.size()));
            announce(found, me, r.baseUrl);
            JSONObject match = new JSONObject();
            match.put("userId", found.getString("userId"));
            match.put("nickname", found.getString("nickname"));
            match.put("headImageIcon", found.getString("headImageIcon"));
            return match;
        });
        endpoints.put("/match/getUserShare", r -> {
            // Today's topics, from the matched user (userId) to the one who matched (toUserId).
            user.sessionUser(r);
            JSONObject news = new JSONObject();
            news.put("title", "今日话题");
            news.put("content", TOPICS[LocalDate.now().getDayOfWeek().getValue() - 1]);
            send(r.params.getString("userId"), r.params.getString("toUserId"), "BB:RC:Match:TodayNews:Message", news);
            return new JSONObject();
        });
        endpoints.put("/match/getRoomInfo", r -> {
            // The room of the matched user (userId), else of the one who matched (toUserId); {} for none.
            user.sessionUser(r);
            JSONObject room = roomOf(r.params.getString("userId"));
            room = room != null ? room : roomOf(r.params.getString("toUserId"));
            return room == null ? new JSONObject() : ticket(room, r.baseUrl);
        });
    }

    /** The match as the IM server delivers it into the pair's chat, sent as the matched user. */
    private void announce(JSONObject found, String me, String baseUrl) {
        String matched = found.getString("userId");
        int degree = 60 + Math.floorMod((matched + "/" + me).hashCode(), 40);
        JSONObject pane = new JSONObject();
        pane.put("headImageIcon", found.getString("headImageIcon"));
        pane.put("nickname", found.getString("nickname"));
        pane.put("sex", found.getString("sex"));
        JSONObject known = user.users.get(matched);
        pane.put("age", known != null ? known.getIntValue("age") : 18);
        pane.put("level", known != null ? known.getIntValue("level") : 1);
        pane.put("labelList", new JSONArray());
        pane.put("degree", String.valueOf(degree));
        send(matched, me, "BB:RC:Match:UserPane:Message", pane);
        JSONObject text = new JSONObject();
        text.put("desc", "你们的匹配度为" + degree + "%，打个招呼吧");
        send(matched, me, "BB:RC:Match:Text:Message", text);
        JSONObject room = roomOf(matched);
        if (room != null) {
            send(matched, me, "BB:RC:Match:RoomTicket:Message", ticket(room, baseUrl));
        }
    }

    private static void send(String from, String to, String objectName, JSONObject content) {
        RongIMClient.getInstance().publishPrivateMessage(from, to, objectName, content.toJSONString());
    }

    /** The room a user owns, or null. */
    private JSONObject roomOf(String userId) {
        for (JSONObject room : home.rooms.values()) {
            if (userId != null && userId.equals(room.getJSONObject("roomOwner").getString("userId"))) {
                return room;
            }
        }
        return null;
    }

    private static JSONObject ticket(JSONObject room, String baseUrl) {
        JSONObject ticket = new JSONObject();
        ticket.put("roomId", room.getString("roomId"));
        ticket.put("roomTitle", room.getString("roomTitle"));
        String cover = room.getString("roomCoverUrl");
        ticket.put("roomCoverUrl", cover == null || cover.isEmpty() ? baseUrl + "/static/room-" + room.getString("roomId") + ".png" : cover);
        ticket.put("nickname", room.getJSONObject("roomOwner").getString("nickname"));
        return ticket;
    }

    /** The turns a user has left today. */
    int turnsLeft(String userId) {
        return Math.max(0, TURNS_PER_DAY - matchesByUserDay.getOrDefault(userId + "/" + LocalDate.now(), 0));
    }

    /**
     * The users of the asked sex ("0" boys, "1" girls, none: everyone) but the one asking and the
     * platform administrator (staff, not a user to meet), each with an avatar.
     */
    private List<JSONObject> candidates(String me, BackendStub.Request r) {
        String sex = r.params.getString("sex");
        Map<String, JSONObject> all = new LinkedHashMap<>();
        for (JSONObject room : home.rooms.values()) {
            JSONObject owner = room.getJSONObject("roomOwner");
            all.put(owner.getString("userId"), owner);
        }
        all.putAll(user.users);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : all.values()) {
            if (me.equals(u.getString("userId")) || ModerationEndpoints.ADMIN_ID.equals(u.getString("userId"))
                    || (sex != null && !sex.equals(u.getString("sex")))) {
                continue;
            }
            JSONObject card = new JSONObject();
            card.put("userId", u.getString("userId"));
            card.put("nickname", u.getString("nickname"));
            String icon = u.getString("headImageIcon");
            card.put("headImageIcon", icon == null || icon.isEmpty() ? r.baseUrl + "/static/portrait-" + u.getString("userId") + ".png" : icon);
            card.put("sex", u.getString("sex"));
            found.add(card);
        }
        return found;
    }
}
