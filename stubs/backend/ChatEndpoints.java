// Part of the backend stand-in (BackendStub): what the one-to-one chat screen asks about another user:
// base info, follows, blocks and the relation between two users, companion skills and the latest order.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatEndpoints {

    private final UserEndpoints user;
    /** The users each user follows, and the users each user has blocked, by user id. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    /** Companion skills by the id of the user offering them. */
    private final Map<String, List<JSONObject>> skills = new ConcurrentHashMap<>();
    /** Companion orders, oldest first. */
    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();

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
        endpoints.put("/accompany/getAccompanyUserSkillList", r ->
                new JSONArray(new java.util.ArrayList<Object>(skills.getOrDefault(r.params.getString("userId"), new CopyOnWriteArrayList<>()))));
        endpoints.put("/accompany/getOrderLastOne", r -> {
            // The latest order between the two users, whichever of them placed it; {} when none.
            String me = user.sessionUser(r);
            String other = r.params.getString("accompanyUserId");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject order = orders.get(i);
                String customer = order.getString("userId");
                String companion = order.getString("accompanyUserId");
                if (customer.equals(me) && companion.equals(other) || customer.equals(other) && companion.equals(me)) {
                    return order;
                }
            }
            return new JSONObject();
        });
    }

    /** Whether the user follows the other. */
    public boolean follows(String userId, String otherId) {
        return set(follows, userId).contains(otherId);
    }

    /** Whether the user has blocked the other. */
    public boolean blocks(String userId, String otherId) {
        return set(blocks, userId).contains(otherId);
    }

    /** The user offers a companion skill at a price per unit (e.g. 20, "元/局"); answers the skill. */
    public JSONObject addSkill(String userId, String skillName, int price, String unit) {
        JSONObject skill = new JSONObject();
        List<JSONObject> own = skills.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
        skill.put("accompanyId", 1 + skills.values().stream().mapToInt(List::size).sum());
        skill.put("userId", Integer.parseInt(userId));
        skill.put("skillId", own.size() + 1);
        skill.put("skillName", skillName);
        skill.put("skillLabel", "");
        skill.put("skillIcon", "");
        skill.put("price", price);
        skill.put("unit", unit);
        skill.put("onLine", 1);
        skill.put("sort", own.size());
        own.add(skill);
        return skill;
    }

    /** The customer orders the skill: a new order with the status (0 unpaid, 1 to accept, ... 4 in service). */
    public JSONObject addOrder(String customerId, JSONObject skill, int status) {
        JSONObject order = new JSONObject();
        order.put("orderId", orders.size() + 1);
        order.put("orderNumber", "order-" + (orders.size() + 1));
        order.put("userId", Integer.parseInt(customerId));
        order.put("accompanyUserId", skill.getIntValue("userId"));
        order.put("accompanyId", skill.getIntValue("accompanyId"));
        for (String key : new String[]{"skillId", "skillName", "skillLabel", "skillIcon", "price", "unit"}) {
            order.put(key, skill.get(key));
        }
        order.put("amount", 1);
        order.put("orderMoney", skill.getIntValue("price"));
        order.put("totalMoney", skill.getIntValue("price"));
        order.put("status", status);
        order.put("isEvaluate", 0);
        order.put("isCloseAppeal", 0);
        order.put("payType", 0);
        order.put("timeout", 900);
        orders.add(order);
        return order;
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
