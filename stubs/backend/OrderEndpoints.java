// Part of the backend stand-in (BackendStub): companion play: the skills of a made-up companion user (in the
// order the companion saves, each with a voice introduction), the companion-play home's filters and lists,
// orders placed on them with their status and the order actions (the service started on the user's consent,
// refunds agreed or refused by the companion, a paid order not accepted in 5 minutes closed as refused), paying
// (gold from the user's balance; Alipay and WeChat get an order string and leave the order unpaid), the order
// centre's filters and lists, evaluations of done orders, gold balances. Each side's action on an order sends
// its card to the other side's private chat through the IM stand-in's server side.
package backend;

import android.os.SystemClock;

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
    /** How long a paid order waits for the companion to accept it before it is closed as refused. */
    static final long ACCEPT_MILLIS = 5 * 60 * 1000;

    /**
     * Order statuses, as the app names them: 0 unpaid, 1 waiting to be accepted, 2 waiting for the
     * service, 3 service asked for (waiting for the user's consent), 4 in service, 5 cancelled, 6 done,
     * 7 refused, 8 refund asked for, 9 refunded, 10 refund refused.
     */
    static final int UNPAID = 0, PAID = 1, ACCEPTED = 2, SERVICE_ASKED = 3, IN_SERVICE = 4, CANCELLED = 5, DONE = 6,
            REFUSED = 7, REFUND_ASKED = 8, REFUNDED = 9, REFUND_REFUSED = 10;

    /** The evaluation tags a user picks from: evaluateTagId, evaluateTag. */
    private static final Object[][] EVALUATE_TAGS = {{1, "技术好"}, {2, "声音好听"}, {3, "耐心"}, {4, "准时"}};
    /** The home page's filter groups besides the skill categories: conditionId, group, name, the sex it keeps. */
    private static final Object[][] SEX_CONDITIONS = {{201, "性别", "男", "0"}, {202, "性别", "女", "1"}};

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
    /** Evaluations of done orders, oldest first. */
    final List<JSONObject> evaluations = new ArrayList<>();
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
        addSkill("301", 1, "王者荣耀", "上分", 30, "/局", "Diamond player, calm and patient.", 8);
        addSkill("302", 2, "语音陪聊", "聊天", 20, "/小时", "Chats about anything.", 12);
        // The home screen's menu leads to the first skill.
        JSONObject menu = new JSONObject();
        menu.put("advId", 21);
        menu.put("style", 1);
        menu.put("desc01", "陪玩");
        menu.put("desc02", "Companion Mia");
        menu.put("parameterType", 1);
        menu.put("parameter", "bbvoiceapproute://playSkillDtlPage?userId=" + COMPANION_ID + "&accompanyId=301");
        home.tabMenu.add(menu);
        // And to the companion-play home, on the second skill's category.
        JSONObject playHome = new JSONObject();
        playHome.put("advId", 22);
        playHome.put("style", 1);
        playHome.put("desc01", "陪玩大厅");
        playHome.put("desc02", "陪玩大厅");
        playHome.put("parameterType", 1);
        playHome.put("parameter", "bbvoiceapproute://playHomepage?skillId=2");
        home.tabMenu.add(playHome);
    }

    /** A skill of the companion, with a voice introduction of voiceSeconds (a silent MP3 served under /static/voice/). */
    private void addSkill(String accompanyId, int skillId, String skillName, String label, int price, String unit, String desc, int voiceSeconds) {
        JSONObject skill = new JSONObject();
        skill.put("accompanyId", Integer.parseInt(accompanyId));
        skill.put("userId", Integer.parseInt(COMPANION_ID));
        skill.put("skillId", skillId);
        skill.put("skillName", skillName);
        skill.put("skillLabel", label);
        skill.put("label", label);
        skill.put("skillIcon", "");
        skill.put("skillDesc", desc);
        skill.put("skillDentification", "/static/skill/" + accompanyId + "-certificate.png");
        skill.put("price", price);
        skill.put("unit", unit);
        skill.put("score", 5.0);
        skill.put("sort", skills.size() + 1);
        skill.put("onLine", 1); // the app shows its online icon for 0; the companion is not online
        skill.put("voiceIntroduce", "/static/voice/" + accompanyId + ".mp3");
        skill.put("voiceduration", voiceSeconds);
        user.uploads.put(skill.getString("voiceIntroduce"), MusicEndpoints.silentMp3(voiceSeconds));
        skill.put("imagePhotoIcon", new JSONArray(Arrays.asList("/static/skill/" + accompanyId + "-1.png", "/static/skill/" + accompanyId + "-2.png")));
        skills.put(accompanyId, skill);
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/accompany/getAccompanyPlayInfo", r -> {
            JSONObject skill = skill(r.params.getString("accompanyId"));
            JSONObject info = skillView(skill, r.baseUrl);
            JSONObject owner = publicUser(skill.getString("userId"));
            owner.put("isFollowed", 0); // follows are not kept
            info.put("userInfo", owner);
            info.put("skillId", skill.getString("skillId"));
            info.put("skillExplainField", new JSONArray());
            // The first three evaluations; the list page pages the rest.
            JSONObject evaluateInfo = evaluateInfo(skill, null);
            List<?> all = evaluateInfo.getJSONArray("evaluateList");
            evaluateInfo.put("evaluateList", new JSONArray(new ArrayList<Object>(all.subList(0, Math.min(3, all.size())))));
            info.put("evaluateInfo", evaluateInfo);
            return info;
        });
        endpoints.put("/accompany/getAccompanyUserSkillList", r -> {
            String userId = r.params.getString("userId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject skill : skills.values()) {
                if (skill.getString("userId").equals(userId)) {
                    list.add(skillView(skill, r.baseUrl));
                }
            }
            list.sort((a, b) -> Integer.compare(a.getIntValue("sort"), b.getIntValue("sort")));
            return list;
        });
        endpoints.put("/accompany/editAccompanySort", r -> {
            // The companion's own skills, all of them, in the order to keep.
            String userId = user.sessionUser(r);
            if (!userId.equals(r.params.getString("userId"))) {
                throw new BackendStub.Failure(500, "只能排序自己的技能");
            }
            JSONArray order = r.params.getJSONArray("accompanyIdList");
            List<JSONObject> own = new ArrayList<>();
            for (int i = 0; order != null && i < order.size(); i++) {
                JSONObject skill = skills.get(order.getString(i));
                if (skill == null || !skill.getString("userId").equals(userId) || own.contains(skill)) {
                    throw new BackendStub.Failure(500, "技能列表不对");
                }
                own.add(skill);
            }
            for (JSONObject skill : skills.values()) {
                if (skill.getString("userId").equals(userId) && !own.contains(skill)) {
                    throw new BackendStub.Failure(500, "技能列表不对");
                }
            }
            for (int i = 0; i < own.size(); i++) {
                own.get(i).put("sort", i + 1);
            }
            return new JSONObject();
        });
        endpoints.put("/accompany/accompanyPlayIndexScreen", r -> {
            // The skill categories ("分类", type 1: the home page's tabs), then the other groups.
            JSONArray groups = new JSONArray();
            JSONObject categories = new JSONObject();
            categories.put("title", "分类");
            categories.put("type", 1);
            JSONArray conditions = new JSONArray();
            for (JSONObject skill : skills.values()) {
                if (conditions.stream().noneMatch(c -> ((JSONObject) c).getIntValue("skillId") == skill.getIntValue("skillId"))) {
                    JSONObject condition = new JSONObject();
                    condition.put("conditionId", 100 + skill.getIntValue("skillId"));
                    condition.put("conditionDesc", skill.getString("skillName"));
                    condition.put("skillId", skill.getIntValue("skillId"));
                    condition.put("skillIcon", "");
                    conditions.add(condition);
                }
            }
            categories.put("conditions", conditions);
            groups.add(categories);
            JSONObject sex = new JSONObject();
            sex.put("title", SEX_CONDITIONS[0][1]);
            sex.put("type", 2);
            JSONArray sexes = new JSONArray();
            for (Object[] c : SEX_CONDITIONS) {
                JSONObject condition = new JSONObject();
                condition.put("conditionId", c[0]);
                condition.put("conditionDesc", c[2]);
                condition.put("skillId", 0);
                sexes.add(condition);
            }
            sex.put("conditions", sexes);
            groups.add(sex);
            return groups;
        });
        endpoints.put("/accompany/accompanyPlayIndex", r -> {
            // The companions' offers of a skill, kept to the chosen conditions of the other groups.
            int skillId = r.params.getIntValue("skillId");
            JSONArray conditionIds = r.params.getJSONArray("conditionIds");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject skill : skills.values()) {
                JSONObject owner = user.users.get(skill.getString("userId"));
                boolean keep = skill.getIntValue("skillId") == skillId;
                for (Object[] c : SEX_CONDITIONS) {
                    if (conditionIds != null && conditionIds.contains(c[0]) && !c[3].equals(owner.getString("sex"))) {
                        keep = false;
                    }
                }
                if (keep) {
                    JSONObject item = skillView(skill, r.baseUrl);
                    item.put("userInfo", publicUser(skill.getString("userId")));
                    found.add(item);
                }
            }
            return BackendStub.page(r.params, found);
        });
        endpoints.put("/accompany/getAccompanyEvaluateList", r -> {
            JSONObject evaluateInfo = evaluateInfo(skill(r.params.getString("accompanyId")), r.params.getInteger("evaluateTagId"));
            evaluateInfo.put("evaluateList", BackendStub.page(r.params, evaluateInfo.getJSONArray("evaluateList")).get("returnList"));
            return evaluateInfo;
        });
        endpoints.put("/accompany/saveOrderEvaluate", r -> {
            // What the H5 evaluation page (MineOrderAppraise) sends for a done order: score 1-5,
            // the chosen tag ids, the text.
            JSONObject order = order(r);
            String userId = user.sessionUser(r);
            mustBe(order, "userId", userId);
            if (order.getIntValue("status") != DONE || order.getIntValue("isEvaluate") == 1) {
                throw new BackendStub.Failure(500, "订单不能评价");
            }
            int score = r.params.getIntValue("score");
            if (score < 1 || score > 5) {
                throw new BackendStub.Failure(500, "请选择评分");
            }
            String desc = r.params.getString("evaluateDesc");
            if (desc == null || desc.trim().isEmpty()) {
                throw new BackendStub.Failure(500, "请填写评价内容");
            }
            JSONArray tagIds = r.params.getJSONArray("evaluateTagIds");
            JSONObject evaluation = new JSONObject();
            evaluation.put("orderEvaluateId", evaluations.size() + 1);
            evaluation.put("orderId", order.getString("orderId"));
            evaluation.put("accompanyId", order.getString("accompanyId"));
            evaluation.put("userId", userId);
            evaluation.put("score", score);
            evaluation.put("evaluateDesc", desc);
            evaluation.put("evaluateTagIds", tagIds == null ? new JSONArray() : tagIds);
            evaluation.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            evaluations.add(evaluation);
            order.put("isEvaluate", 1);
            JSONObject skill = skills.get(order.getString("accompanyId"));
            skill.put("score", evaluateInfo(skill, null).getDoubleValue("score"));
            // The user's chat with the companion gets the order's card, with "我的评价" on it.
            sendCard(order, "BB:RC:Order:Message", "订单已评价", "你已评价本次服务", order.getString("accompanyUserId"));
            return view(order);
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
                order.put("acceptBy", SystemClock.elapsedRealtime() + ACCEPT_MILLIS);
                sendCard(order, "BB:RC:Order:Message", "新订单", "你有新的订单，请及时接单", userId);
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
                // A paid order is refunded once the companion agrees (refundSuccess).
                move(order, PAID, REFUND_ASKED);
                sendCard(order, "BB:RC:Order:Message", "申请退款", "用户申请退款，请及时处理", order.getString("userId"));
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
            sendCard(order, "BB:RC:Order:Message", "订单已完成", "用户已确认完成服务", order.getString("userId"));
            return view(order);
        });
        // The companion's actions.
        endpoints.put("/accompany/acceptOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            sendCard(move(order, PAID, ACCEPTED), "BB:RC:Order:Message", "已接单", "大神已接单，请等待服务", order.getString("accompanyUserId"));
            return view(order);
        });
        endpoints.put("/accompany/refuseOrder", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            move(order, PAID, REFUSED);
            refund(order);
            sendCard(order, "BB:RC:Order:Message", "已拒单", "大神拒绝了订单，金币已退回", order.getString("accompanyUserId"));
            return view(order);
        });
        endpoints.put("/accompany/openOrderService", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            // The service starts once the user agrees: the user's chat gets the card to agree or refuse on.
            move(order, ACCEPTED, SERVICE_ASKED);
            sendCard(order, "BB:RC:Order:Action:Message", "开始服务", "大神请求开始服务，是否同意？", order.getString("accompanyUserId"));
            return view(order);
        });
        // The user's consent to the service.
        endpoints.put("/accompany/acceptOpenOrderService", r -> {
            JSONObject order = order(r);
            mustBe(order, "userId", user.sessionUser(r));
            move(order, SERVICE_ASKED, IN_SERVICE);
            order.put("serviceStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return view(order);
        });
        endpoints.put("/accompany/refuseOpenOrderService", r -> {
            JSONObject order = order(r);
            mustBe(order, "userId", user.sessionUser(r));
            return view(move(order, SERVICE_ASKED, ACCEPTED));
        });
        // The companion's answer to a refund the user asked for.
        endpoints.put("/accompany/refundSuccess", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            if (order.getIntValue("isPay") != 1) {
                throw new BackendStub.Failure(500, "订单未支付，无法退款");
            }
            move(order, REFUND_ASKED, REFUNDED);
            refund(order);
            sendCard(order, "BB:RC:Order:Message", "已退款", "大神同意退款，金币已退回", order.getString("accompanyUserId"));
            return view(order);
        });
        endpoints.put("/accompany/refundFail", r -> {
            JSONObject order = order(r);
            mustBe(order, "accompanyUserId", user.sessionUser(r));
            sendCard(move(order, REFUND_ASKED, REFUND_REFUSED), "BB:RC:Order:Message", "退款被拒绝", "大神拒绝了退款", order.getString("accompanyUserId"));
            return view(order);
        });
        endpoints.put("/accompany/getOrderLastOne", r -> {
            // The latest order between the caller and the other user, whichever placed it; {} when none.
            String me = user.sessionUser(r);
            String other = r.params.getString("accompanyUserId");
            closeOverdue();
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
        closeOverdue();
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

    /** A skill as the app reads it: with its orders done and its pictures' links on this server. */
    private JSONObject skillView(JSONObject skill, String baseUrl) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(skill));
        view.put("orderAmount", ordersDone(skill));
        view.put("skillDentification", baseUrl + skill.getString("skillDentification"));
        view.put("voiceIntroduce", baseUrl + skill.getString("voiceIntroduce"));
        JSONArray photos = new JSONArray();
        for (Object photo : skill.getJSONArray("imagePhotoIcon")) {
            photos.add(baseUrl + photo);
        }
        view.put("imagePhotoIcon", photos);
        return view;
    }

    /**
     * A skill's evaluations, newest first (of one tag, when given), with their average score, count
     * and the tags with how many of all its evaluations chose each.
     */
    private JSONObject evaluateInfo(JSONObject skill, Integer tagId) {
        JSONArray list = new JSONArray();
        int[] tagCounts = new int[EVALUATE_TAGS.length];
        double total = 0;
        int count = 0;
        for (JSONObject evaluation : evaluations) {
            if (!evaluation.getString("accompanyId").equals(skill.getString("accompanyId"))) {
                continue;
            }
            count++;
            total += evaluation.getIntValue("score");
            JSONArray tags = evaluation.getJSONArray("evaluateTagIds");
            for (int i = 0; i < EVALUATE_TAGS.length; i++) {
                if (tags.contains(EVALUATE_TAGS[i][0])) {
                    tagCounts[i]++;
                }
            }
            if (tagId == null || tagId <= 0 || tags.contains(tagId)) {
                JSONObject item = new JSONObject(new LinkedHashMap<>(evaluation));
                JSONObject by = publicUser(evaluation.getString("userId"));
                item.put("nickname", by.getString("nickname"));
                item.put("headImageIcon", by.getString("headImageIcon"));
                list.add(0, item);
            }
        }
        JSONArray tags = new JSONArray();
        for (int i = 0; i < EVALUATE_TAGS.length; i++) {
            JSONObject tag = new JSONObject();
            tag.put("evaluateTagId", EVALUATE_TAGS[i][0]);
            tag.put("evaluateTag", EVALUATE_TAGS[i][1]);
            tag.put("vcount", tagCounts[i]);
            tags.add(tag);
        }
        JSONObject info = new JSONObject();
        info.put("score", count == 0 ? 5.0 : total / count);
        info.put("evaluateCount", count);
        info.put("evaluateList", list);
        info.put("tags", tags);
        return info;
    }

    /** Sends an order card (object name) from the side that acted (from) to the other side's private chat with them. */
    private void sendCard(JSONObject order, String objectName, String title, String desc, String from) {
        String to = from.equals(order.getString("userId")) ? order.getString("accompanyUserId") : order.getString("userId");
        JSONObject card = new JSONObject();
        card.put("orderId", order.getString("orderId"));
        card.put("orderTitle", title);
        card.put("orderDesc", desc);
        card.put("orderStatus", order.getIntValue("status"));
        card.put("isEvaluate", order.getIntValue("isEvaluate"));
        card.put("isCloseAppeal", order.getIntValue("isCloseAppeal"));
        card.put("userId", order.getString("userId"));
        card.put("accompanyUserId", order.getString("accompanyUserId"));
        card.put("sendUserId", from);
        card.put("receivedUserId", to);
        io.rong.imlib.model.MessageContent content = objectName.equals("BB:RC:Order:Message")
                ? new com.meltevia.common_library.bean.BBRCOrderMessage(card.toJSONString())
                : new com.meltevia.common_library.bean.BBRCOrderActionMessage(card.toJSONString());
        io.rong.imlib.RongIMClient.getInstance().publishPrivateMessage(from, to, objectName,
                new String(content.encode(), java.nio.charset.StandardCharsets.UTF_8));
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
        closeOverdue();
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
        closeOverdue();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString(side).equals(userId) && (statuses == null || contains(statuses, order.getIntValue("status")))) {
                mine.add(0, view(order));
            }
        }
        return BackendStub.page(r.params, mine);
    }

    /**
     * Closes, as refused with the gold back, each paid order the companion did not accept in time. The
     * time is the device's clock (SystemClock), which the app's countdown reads too.
     */
    private void closeOverdue() {
        for (JSONObject order : orders.values()) {
            if (order.getIntValue("status") == PAID && order.getLongValue("acceptBy") <= SystemClock.elapsedRealtime()) {
                order.put("prestatus", PAID);
                order.put("status", REFUSED);
                refund(order);
            }
        }
    }

    /** An order as the app reads it: with both sides' public profiles, and the seconds left to accept it (timeout). */
    private JSONObject view(JSONObject order) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(order));
        view.remove("acceptBy");
        view.put("timeout", order.getIntValue("status") == PAID
                ? (order.getLongValue("acceptBy") - SystemClock.elapsedRealtime() + 999) / 1000 : 0);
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
