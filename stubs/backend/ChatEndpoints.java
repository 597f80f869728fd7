// Part of the backend stand-in (BackendStub): what the one-to-one chat screen asks about another user:
// base info, follows, blocks and the relation between two users (its skills and orders: OrderEndpoints).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChatEndpoints {

    private final UserEndpoints user;
    /** The users each user follows, and the users each user has blocked, by user id. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();

    ChatEndpoints(UserEndpoints user, Map<String, BackendStub.Endpoint> endpoints) {
        this.user = user;
        endpoints.put("/user/getUserBaseInfoById", r -> {
            user.sessionUser(r);
            JSONObject found = existing(r.params.getString("userId"));
            JSONObject info = new JSONObject();
            for (String key : new String[]{"userId", "nickname", "sex", "age", "level"}) {
                info.put(key, found.get(key));
            }
            // A user without a portrait shows the default one.
            String icon = found.getString("headImageIcon");
            info.put("headImageIcon", icon == null || icon.isEmpty() ? r.baseUrl + "/static/portrait-" + found.getString("userId") + ".png" : icon);
            return info;
        });
        endpoints.put("/user/getUserRelation", r -> {
            String me = user.sessionUser(r);
            String other = existing(r.params.getString("toUserId")).getString("userId");
            JSONObject relation = new JSONObject();
            relation.put("isFollowed", follows(me, other) ? 1 : 0);
            relation.put("isFans", follows(other, me) ? 1 : 0);
            relation.put("isBlack", blocks(me, other) ? 1 : 0);
            // Chatting is open while neither has blocked the other.
            relation.put("isChat", blocks(me, other) || blocks(other, me) ? 0 : 1);
            return relation;
        });
        endpoints.put("/user/findConcern", r -> {
            // The users the caller follows, each with the room they are in (0 when none).
            String me = user.sessionUser(r);
            List<JSONObject> followed = new ArrayList<>();
            for (String otherId : set(follows, me)) {
                followed.add(SearchEndpoints.inRoom(existing(otherId)));
            }
            JSONObject page = BackendStub.page(r.params, followed);
            // Following no one: the first page recommends others to follow.
            if (followed.isEmpty() && r.params.getIntValue("pageNum") <= 1) {
                List<JSONObject> others = new ArrayList<>();
                for (JSONObject other : user.users.values()) {
                    if (others.size() < SearchEndpoints.RECOMMENDED && !me.equals(other.getString("userId"))) {
                        others.add(SearchEndpoints.inRoom(other));
                    }
                }
                page.put("recommendList", others);
            }
            return page;
        });
        endpoints.put("/user/concernUser", r -> {
            String me = user.sessionUser(r);
            String other = existing(r.params.getString("concernUserId")).getString("userId");
            if (me.equals(other)) {
                throw new BackendStub.Failure(500, "不能关注自己");
            }
            set(follows, me).add(other);
            countFollows(me, other);
            return new JSONObject();
        });
        endpoints.put("/user/unConcernUser", r -> {
            String me = user.sessionUser(r);
            String other = existing(r.params.getString("concernUserId")).getString("userId");
            set(follows, me).remove(other);
            countFollows(me, other);
            return new JSONObject();
        });
        endpoints.put("/blackUser/pullBlackUser", r -> {
            String me = user.sessionUser(r);
            String other = existing(r.params.getString("pullBlackUserId")).getString("userId");
            if (me.equals(other)) {
                throw new BackendStub.Failure(500, "不能拉黑自己");
            }
            set(blocks, me).add(other);
            return blackRecord(me, other);
        });
        endpoints.put("/blackUser/deleteById", r -> {
            String me = user.sessionUser(r);
            String other = existing(r.params.getString("pullBlackUserId")).getString("userId");
            set(blocks, me).remove(other);
            return blackRecord(me, other);
        });
    }

    /** Whether the user follows the other. */
    public boolean follows(String userId, String otherId) {
        return set(follows, userId).contains(otherId);
    }

    /** Whether the user has blocked the other. */
    boolean blocks(String userId, String otherId) {
        return set(blocks, userId).contains(otherId);
    }


    private JSONObject existing(String userId) throws BackendStub.Failure {
        JSONObject found = userId == null ? null : user.users.get(userId);
        if (found == null) {
            throw new BackendStub.Failure(405, "用户不存在");
        }
        return found;
    }

    /** Keeps the profile counts in step: whom the user follows, and who follows the other. */
    private void countFollows(String userId, String otherId) {
        user.users.get(userId).put("concernNum", String.valueOf(set(follows, userId).size()));
        long fans = follows.values().stream().filter(s -> s.contains(otherId)).count();
        user.users.get(otherId).put("fansNum", String.valueOf(fans));
    }

    private static JSONObject blackRecord(String userId, String otherId) {
        JSONObject record = new JSONObject();
        record.put("userId", userId);
        record.put("pullBlackUserId", otherId);
        return record;
    }

    private static Set<String> set(Map<String, Set<String>> relation, String userId) {
        return relation.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }
}
