// Part of the backend stand-in (BackendStub): heart match: the candidate users of a sex, the turns a user has
// left today and a match, computed from the users of UserEndpoints and the room owners of HomeEndpoints.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
            JSONObject match = new JSONObject();
            match.put("userId", found.getString("userId"));
            match.put("nickname", found.getString("nickname"));
            match.put("headImageIcon", found.getString("headImageIcon"));
            return match;
        });
    }

    /** The turns a user has left today. */
    int turnsLeft(String userId) {
        return Math.max(0, TURNS_PER_DAY - matchesByUserDay.getOrDefault(userId + "/" + LocalDate.now(), 0));
    }

    /** The users of the asked sex ("0" boys, "1" girls, none: everyone) but the one asking, each with an avatar. */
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
            if (me.equals(u.getString("userId")) || (sex != null && !sex.equals(u.getString("sex")))) {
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
