// Part of the backend stand-in (BackendStub): companion play: the skills of a made-up companion user, orders
// placed on them with their status and the order actions, paying (gold from the user's balance; Alipay and
// WeChat get an order string and leave the order unpaid), the order centre's filters and lists, gold balances.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class OrderEndpoints {

    /** The companion user whose skills are offered, and the number they log in with. */
    static final String COMPANION_ID = "200001";
    static final String COMPANION_MOBILE = "13800138001";
    /** The gold every user starts with. */
    static final long START_GOLD = 100;

    /**
     * Order statuses, as the app names them: 0 unpaid, 1 waiting to be accepted, 2 waiting for the
     * service, 4 in service, 5 cancelled, 6 done, 7 refused, 9 refunded.
     */
    static final int UNPAID = 0, PAID = 1, ACCEPTED = 2, IN_SERVICE = 4, CANCELLED = 5, DONE = 6, REFUSED = 7, REFUNDED = 9;

    /** The order centre's filters: statusType, name and the statuses each covers. */
    private static final Object[][] FILTERS = {
            {1, "待支付", new int[]{0}},
            {2, "待接单", new int[]{1}},
            {3, "待服务", new int[]{2, 3, 13}},
            {4, "进行中", new int[]{4}},
            {5, "已完成", new int[]{6}},
            {6, "已关闭", new int[]{5, 7, 9}},
            {7, "售后", new int[]{8, 10, 11, 12}},
    };

    private final UserEndpoints user;
    /** Skills by accompanyId, in order. */
    final Map<String, JSONObject> skills = new LinkedHashMap<>();
    /** Orders by orderId, in the order they were placed. */
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Gold balances by user id; a user not in it has START_GOLD. */
    final Map<String, Long> gold = new ConcurrentHashMap<>();
    private long nextOrderId = 5001;

    OrderEndpoints(HomeEndpoints home, UserEndpoints user) {
        this.user = user;
        JSONObject companion = new JSONObject();
        companion.put("userId", COMPANION_ID);
        companion.put("mobile", COMPANION_MOBILE);
        companion.put("nickname", "Companion Mia");
        companion.put("headImageIcon", "");
        companion.put("roomId", "");
        companion.put("isFinishPassedIdentity", 1);
        companion.put("isAccompany", 1);
        companion.put("level", 5);
        companion.put("sex", 0);
        companion.put("age", 20);
        companion.put("concernNum", "0");
        companion.put("fansNum", "0");
        user.users.put(COMPANION_ID, companion);
        user.userIdsByMobile.put(COMPANION_MOBILE, COMPANION_ID);
        addSkill("301", 1, "王者荣耀", "上分", 30, "/局", "Diamond player, calm and patient.");
        addSkill("302", 2, "语音陪聊", "聊天", 20, "/小时", "Chats about anything.");
        // The home screen's menu leads to the first skill.
        JSONObject menu = new JSONObject();
        menu.put("advId", 21);
        menu.put("style", 1);
        menu.put("desc01", "陪玩");
        menu.put("desc02", "Companion Mia");
        menu.put("parameterType", 1);
        menu.put("parameter", "bbvoiceapproute://playSkillDtlPage?userId=" + COMPANION_ID + "&accompanyId=301");
        home.tabMenu.add(menu);
    }

    private void addSkill(String accompanyId, int skillId, String skillName, String label, int price, String unit, String desc) {
        JSONObject skill = new JSONObject();
        skill.put("accompanyId", Integer.parseInt(accompanyId));
        skill.put("userId", Integer.parseInt(COMPANION_ID));
        skill.put("skillId", skillId);
        skill.put("skillName", skillName);
        skill.put("skillLabel", label);
        skill.put("label", label);
        skill.put("skillIcon", "");
        skill.put("skillDesc", desc);
        skill.put("skillDentification", "");
        skill.put("price", price);
        skill.put("unit", unit);
        skill.put("score", 5.0);
        skill.put("sort", skills.size() + 1);
        skill.put("onLine", 1); // the app shows its online icon for 0; the companion is not online
        skill.put("voiceIntroduce", "");
        skill.put("imagePhotoIcon", new JSONArray());
        skills.put(accompanyId, skill);
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/accompany/getAccompanyPlayInfo", r -> {
            JSONObject skill = skill(r.params.getString("accompanyId"));
            JSONObject info = new JSONObject(new LinkedHashMap<>(skill));
            JSONObject owner = publicUser(skill.getString("userId"));
            owner.put("isFollowed", 0); // follows are not kept
            info.put("userInfo", owner);
            info.put("skillId", skill.getString("skillId"));
            info.put("orderAmount", ordersDone(skill));
            info.put("skillExplainField", new JSONArray());
            info.put("voiceduration", "0");
            // No evaluations are kept.
            JSONObject evaluateInfo = new JSONObject();
            evaluateInfo.put("score", skill.getDoubleValue("score"));
            evaluateInfo.put("evaluateCount", 0);
            evaluateInfo.put("evaluateList", new JSONArray());
            evaluateInfo.put("tags", new JSONArray());
            info.put("evaluateInfo", evaluateInfo);
            return info;
        });
        endpoints.put("/accompany/getAccompanyUserSkillList", r -> {
            String userId = r.params.getString("userId");
            JSONArray list = new JSONArray();
            for (JSONObject skill : skills.values()) {
                if (skill.getString("userId").equals(userId)) {
                    JSONObject item = new JSONObject(new LinkedHashMap<>(skill));
                    item.put("orderAmount", ordersDone(skill));
                    list.add(item);
                }
            }
            return list;
        });
        endpoints.put("/accompany/saveAccompanyOrder", r -> {
            String userId = user.sessionUser(r);
            JSONObject skill = skill(r.params.getString("accompanyId"));
            int amount = r.params.getIntValue("amount");
            if (amount < 1) {
                throw new BackendStub.Failure(500, "单数不能为零");
            }
            if (skill.getString("userId").equals(userId)) {
                throw new BackendStub.Failure(500, "不能给自己下单");
            }
            String orderId = String.valueOf(nextOrderId++);
            JSONObject order = new JSONObject();
            order.put("orderId", Long.parseLong(orderId));
            order.put("orderNumber", "BB" + orderId);
            order.put("userId", Integer.parseInt(userId));
            order.put("accompanyUserId", skill.getIntValue("userId"));
            order.put("accompanyId", skill.getIntValue("accompanyId"));
            order.put("skillId", skill.getIntValue("skillId"));
            order.put("skillName", skill.getString("skillName"));
            order.put("skillLabel", skill.getString("skillLabel"));
            order.put("unit", skill.getString("unit"));
            order.put("price", skill.getIntValue("price"));
            order.put("amount", amount);
            order.put("totalMoney", skill.getIntValue("price") * amount);
            order.put("discountMoney", 0);
            order.put("orderMoney", skill.getIntValue("price") * amount);
            order.put("serviceTime", r.params.getString("serviceTime"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            order.put("createDate", now);
            order.put("createTime", now);
            order.put("status", UNPAID);
            order.put("isPay", 0);
            order.put("isEvaluate", 0);
            order.put("isCloseAppeal", 0);
            order.put("timeout", 0); // no timers run here, so nothing counts down
            orders.put(orderId, order);
            JSONObject saved = new JSONObject();
            saved.put("orderId", orderId);
            return saved;
        });
        endpoints.put("/accompany/payOrder", r -> {
            JSONObject order = order(r);
            String userId = user.sessionUser(r);
            if (!order.getString("userId").equals(userId)) {
                throw new BackendStub.Failure(500, "不是你的订单");
            }
            if (order.getIntValue("status") != UNPAID) {
                throw new BackendStub.Failure(500, "订单已支付或已关闭");
            }
            int payType = r.params.getIntValue("payType");
            int money = order.getIntValue("orderMoney");
            if (payType == 0) {
                // Gold: paid at once when the balance is enough.
                long balance = gold(userId);
                if (balance < money) {
                    throw new BackendStub.Failure(500, "余额不足");
                }
                gold.put(userId, balance - money);
                order.put("payType", 0);
                order.put("isPay", 1);
                order.put("status", PAID);
                return view(order);
            }
            if (payType != 1 && payType != 2) {
                throw new BackendStub.Failure(500, "不支持的支付方式");
            }
            // Alipay / WeChat: the order string the app hands to the payment SDK. The order stays
            // unpaid: no payment service tells this backend of a payment.
            JSONObject answer = new JSONObject();
            answer.put("orderString", (payType == 1 ? "alipay" : "wxpay") + ":out_trade_no=" + order.getString("orderNumber")
                    + "&total_amount=" + (money / 10.0));
            answer.put("orderMoney", money);
            return answer;
        });
        endpoints.put("/user/findMyGold", r -> String.valueOf(gold(user.sessionUser(r))));
        endpoints.put("/accompany/getOrderStatusListByUserId", r -> filters(user.sessionUser(r), "userId"));
        endpoints.put("/accompany/getOrderStatusListByAccompanyUserId", r -> filters(user.sessionUser(r), "accompanyUserId"));
        endpoints.put("/accompany/getMyOrderList", r -> page(r, "userId"));
        endpoints.put("/accompany/getAccompanyUserOrderList", r -> page(r, "accompanyUserId"));
        endpoints.put("/accompany/getAccompanyOrderInfo", r -> {
            JSONObject order = order(r);
            party(order, user.sessionUser(r));
            return view(order);
        });
        // The user's actions.
        endpoints.put("/accompany/cancelOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "userId", user.sessionUser(r));
            int status = order.getIntValue("status");
            if (status == UNPAID) {
                order.put("status", CANCELLED);
            } else if (status == PAID) {
                refund(order);
                order.put("status", REFUNDED);
            } else {
                throw new BackendStub.Failure(500, "当前订单不能取消");
            }
            return view(order);
        });
        endpoints.put("/accompany/completeOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "userId", user.sessionUser(r));
            move(order, IN_SERVICE, DONE);
            // The gold goes to the companion.
            String companion = order.getString("accompanyUserId");
            gold.put(companion, gold(companion) + order.getIntValue("orderMoney"));
            return view(order);
        });
        // The companion's actions.
        endpoints.put("/accompany/acceptOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            return view(move(order, PAID, ACCEPTED));
        });
        endpoints.put("/accompany/refuseOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            move(order, PAID, REFUSED);
            refund(order);
            return view(order);
        });
        endpoints.put("/accompany/openOrderService", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            move(order, ACCEPTED, IN_SERVICE);
            order.put("serviceStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return view(order);
        });
        endpoints.put("/accompany/getOrderLastOne", r -> {
            // The latest order between the caller and the other user, whichever placed it; {} when none.
            String me = user.sessionUser(r);
            String other = r.params.getString("accompanyUserId");
            JSONObject last = new JSONObject();
            for (JSONObject order : orders.values()) {
                String customer = order.getString("userId");
                String companion = order.getString("accompanyUserId");
                if (customer.equals(me) && companion.equals(other) || customer.equals(other) && companion.equals(me)) {
                    last = view(order);
                }
            }
            return last;
        });
        endpoints.put("/accompany/remindTa", r -> {
            party(order(r), user.sessionUser(r));
            return new JSONObject();
        });
    }

    /** The orders a user placed, oldest first. */
    List<JSONObject> ordersOf(String userId) {
        List<JSONObject> placed = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("userId").equals(userId)) {
                placed.add(order);
            }
        }
        return placed;
    }

    /** The gold balance of a user. */
    long gold(String userId) {
        return gold.getOrDefault(userId, START_GOLD);
    }

    private JSONObject skill(String accompanyId) throws BackendStub.Failure {
        JSONObject skill = accompanyId == null ? null : skills.get(accompanyId);
        if (skill == null) {
            throw new BackendStub.Failure(500, "技能不存在");
        }
        return skill;
    }

    private JSONObject order(BackendStub.Request r) throws BackendStub.Failure {
        String orderId = r.params.getString("orderId");
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new BackendStub.Failure(500, "订单不存在");
        }
        return order;
    }

    private static void mustBe(JSONObject order, String side, String userId) throws BackendStub.Failure {
        if (!order.getString(side).equals(userId)) {
            throw new BackendStub.Failure(500, "无权操作此订单");
        }
    }

    private static void party(JSONObject order, String userId) throws BackendStub.Failure {
        if (!order.getString("userId").equals(userId) && !order.getString("accompanyUserId").equals(userId)) {
            throw new BackendStub.Failure(500, "无权查看此订单");
        }
    }

    /** Moves an order from one status to the next, refusing it in any other status. */
    private static JSONObject move(JSONObject order, int from, int to) throws BackendStub.Failure {
        if (order.getIntValue("status") != from) {
            throw new BackendStub.Failure(500, "订单状态已变化");
        }
        order.put("prestatus", from);
        order.put("status", to);
        return order;
    }

    /** Gives a paid order's gold back to its user (an Alipay/WeChat payment is never made here). */
    private void refund(JSONObject order) {
        if (order.getIntValue("isPay") == 1 && order.getIntValue("payType") == 0) {
            String userId = order.getString("userId");
            gold.put(userId, gold(userId) + order.getIntValue("orderMoney"));
        }
        order.put("isRefund", 1);
    }

    private int ordersDone(JSONObject skill) {
        int count = 0;
        for (JSONObject order : orders.values()) {
            if (order.getIntValue("accompanyId") == skill.getIntValue("accompanyId") && order.getIntValue("status") == DONE) {
                count++;
            }
        }
        return count;
    }

    /** The filters, with how many of the user's orders (on the given side) each holds. */
    private JSONArray filters(String userId, String side) {
        JSONArray list = new JSONArray();
        for (Object[] filter : FILTERS) {
            int[] statuses = (int[]) filter[2];
            int count = 0;
            for (JSONObject order : orders.values()) {
                if (order.getString(side).equals(userId) && contains(statuses, order.getIntValue("status"))) {
                    count++;
                }
            }
            JSONObject item = new JSONObject();
            item.put("statusType", filter[0]);
            item.put("statusDesc", filter[1]);
            List<Integer> status = new ArrayList<>();
            for (int s : statuses) {
                status.add(s);
            }
            item.put("status", status);
            item.put("vcount", count);
            list.add(item);
        }
        return list;
    }

    /** A page of the caller's orders on one side, newest first, optionally of one filter. */
    private JSONObject page(BackendStub.Request r, String side) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        Integer statusType = r.params.getInteger("statusType");
        int[] statuses = null;
        if (statusType != null) {
            for (Object[] filter : FILTERS) {
                if (filter[0].equals(statusType)) {
                    statuses = (int[]) filter[2];
                }
            }
            if (statuses == null) {
                throw new BackendStub.Failure(500, "未知的订单状态");
            }
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString(side).equals(userId) && (statuses == null || contains(statuses, order.getIntValue("status")))) {
                mine.add(0, view(order));
            }
        }
        return BackendStub.page(r.params, mine);
    }

    /** An order as the app reads it: with both sides' public profiles. */
    private JSONObject view(JSONObject order) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(order));
        view.put("userInfo", publicUser(order.getString("userId")));
        view.put("accompanyUserInfo", publicUser(order.getString("accompanyUserId")));
        return view;
    }

    private JSONObject publicUser(String userId) {
        JSONObject known = user.users.get(userId);
        JSONObject info = new JSONObject();
        info.put("userId", userId);
        info.put("nickname", known == null ? "" : known.getString("nickname"));
        info.put("headImageIcon", known == null ? "" : known.getString("headImageIcon"));
        info.put("level", known == null ? "1" : known.getString("level"));
        info.put("propList", new JSONArray());
        return info;
    }

    private static boolean contains(int[] statuses, int status) {
        return Arrays.stream(statuses).anyMatch(s -> s == status);
    }
}
