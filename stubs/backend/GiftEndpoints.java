// Part of the backend stand-in (BackendStub): gifts in a voice room: the gift list, giving gifts to users
// on the seats (gold from the sender's balance, OrderEndpoints' gold; love values kept per room and user),
// one backpack per user (what a claimed free gift or a game prize puts there, what a backpack gift takes
// out), and the room's love values as they grow.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GiftEndpoints {

    /** Love value a receiver gets per gold of a gift (the system config's gold_to_lovevalue). */
    static final int LOVE_PER_GOLD = 10;

    private final HomeEndpoints home;
    private final UserEndpoints user;
    private final RoomEndpoints room;
    private final OrderEndpoints order;
    /** The gifts offered, by giftId, in order. */
    final Map<String, JSONObject> gifts = new java.util.LinkedHashMap<>();
    /** Love values by room id, then user id. */
    final Map<String, Map<String, Long>> love = new ConcurrentHashMap<>();
    /** Each user's backpack: gift id to the count held. */
    private final Map<String, Map<Integer, Integer>> backpacks = new ConcurrentHashMap<>();

    /** How many of a free gift a claim gives (the system config's free_gift_amount). */
    private final int freeGiftAmount;

    GiftEndpoints(HomeEndpoints home, UserEndpoints user, RoomEndpoints room, OrderEndpoints order, int freeGiftAmount) {
        this.home = home;
        this.user = user;
        this.room = room;
        this.order = order;
        this.freeGiftAmount = freeGiftAmount;
        addGift("1", "玫瑰", 10);
        addGift("2", "棒棒糖", 30);
        addGift("3", "城堡", 520);
        gifts.get("1").put("doubleHit", "0"); // given, it offers the double hit (连击)
        addGift("4", "幸运草", 0);
        gifts.get("4").put("giftType", "giftType_01"); // the free gift, claimed on its countdown
        // Given once or more, the castle runs the marquee at the top of the room (a room-level lamp, type 2).
        JSONObject lamp = new JSONObject();
        lamp.put("giftCount", 1);
        lamp.put("startTrottingHorseLamp", "0");
        lamp.put("trottingHorseLampType", "2");
        lamp.put("trottingHorseLampMaterial", "");
        gifts.get("3").getJSONArray("banner").add(lamp);
        // The special gift plays its full-screen effect in the room; it offers no double hit even with doubleHit 0.
        addGift("5", "火箭", 50);
        gifts.get("5").put("giftType", "giftType_03");
        gifts.get("5").put("specialEffectGif", "/static/gift/5.svga");
        gifts.get("5").put("doubleHit", "0");
    }

    private void addGift(String giftId, String name, int gold) {
        JSONObject gift = new JSONObject();
        gift.put("giftId", giftId);
        gift.put("giftName", name);
        gift.put("giftType", "giftType_02");
        gift.put("giftChannel", "1");
        gift.put("currency", "gold");
        gift.put("goldMoney", gold);
        gift.put("iconUrl", "/static/gift/" + giftId + ".png");
        gift.put("gifUrl", "");
        gift.put("specialEffectGif", "");
        gift.put("doubleHit", "1"); // no double-hit (连击) button
        gift.put("isBanner", "0"); // shown as a banner in the room
        gift.put("bannerDuration", "2");
        gift.put("doubleHitDuration", "5");
        gift.put("sort", giftId);
        gift.put("loveValue", true);
        gift.put("loveValueInt", gold * LOVE_PER_GOLD);
        gift.put("amount", 0);
        gift.put("banner", new JSONArray());
        gift.put("tag", new JSONArray());
        gifts.put(giftId, gift);
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/gift/getGiftList", r -> {
            user.sessionUser(r);
            JSONArray list = new JSONArray();
            for (JSONObject gift : gifts.values()) {
                JSONObject shown = shown(gift, r.baseUrl);
                if ("giftType_01".equals(gift.getString("giftType"))) {
                    // A free gift shows how many the user holds (0: its countdown runs).
                    shown.put("amount", backpack(user.sessionUser(r)).getOrDefault(gift.getIntValue("giftId"), 0));
                }
                list.add(shown);
            }
            return BackendStub.page(r.params, list);
        });
        endpoints.put("/gift/getKnapsackGiftList", r -> {
            String userId = user.sessionUser(r);
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> held : new java.util.TreeMap<>(backpack(userId)).entrySet()) {
                list.add(knapsackEntry(r, held.getKey(), held.getValue()));
            }
            return BackendStub.page(r.params, list);
        });
        endpoints.put("/gift/getKnapsackGiftInfo", r -> {
            String userId = user.sessionUser(r);
            int giftId = r.params.getIntValue("knapsackMxId");
            Integer held = backpack(userId).get(giftId);
            if (held == null) {
                throw new BackendStub.Failure(500, "背包中没有该礼物");
            }
            return knapsackEntry(r, giftId, held);
        });
        // The free gift's countdown ended: the system config's free_gift_amount of it goes into the backpack.
        endpoints.put("/gift/saveUserGift", r -> {
            String userId = user.sessionUser(r);
            JSONObject gift = gifts.get(r.params.getString("giftId"));
            if (gift == null || !"giftType_01".equals(gift.getString("giftType"))) {
                throw new BackendStub.Failure(500, "该礼物不能免费领取");
            }
            addToBackpack(userId, gift.getIntValue("giftId"), freeGiftAmount);
            return new JSONObject();
        });
        endpoints.put("/gift/giveGifts", r -> give(r, false));
        endpoints.put("/gift/giveKnapsackGifts", r -> give(r, true));
        // The room's love values are the ones the gifts gave.
        BackendStub.Endpoint loveList = endpoints.get("/room/getLoveByRoomId");
        endpoints.put("/room/getLoveByRoomId", r -> {
            JSONArray list = (JSONArray) loveList.answer(r);
            for (Object each : list) {
                JSONObject entry = (JSONObject) each;
                entry.put("loveValueTotal", loveOf(r.params.getString("roomId"), entry.getString("userId")));
            }
            return list;
        });
    }

    void addToBackpack(String userId, int giftId, int count) {
        backpack(userId).merge(giftId, count, Integer::sum);
    }

    /** Takes count of a gift from the user's backpack; false, and nothing taken, when they hold fewer. */
    boolean takeFromBackpack(String userId, int giftId, int count) {
        Map<Integer, Integer> held = backpack(userId);
        synchronized (held) {
            int have = held.getOrDefault(giftId, 0);
            if (have < count) {
                return false;
            }
            if (have == count) {
                held.remove(giftId);
            } else {
                held.put(giftId, have - count);
            }
            return true;
        }
    }

    Map<Integer, Integer> backpack(String userId) {
        return backpacks.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    /** A backpack line as the gift panel reads it: the gift, the count held, kept for ever (timeType 1); its id is the gift's. */
    private JSONObject knapsackEntry(BackendStub.Request r, int giftId, int count) {
        JSONObject gift = shown(gifts.get(String.valueOf(giftId)), r.baseUrl);
        JSONObject entry = new JSONObject();
        entry.put("gift", gift);
        entry.put("giftId", String.valueOf(giftId));
        entry.put("knapsackMxId", String.valueOf(giftId));
        entry.put("amount", count);
        entry.put("timeType", "1");
        entry.put("endTime", "");
        return entry;
    }

    /** A copy of the gift with the addresses of its icon and effect file on this server. */
    private static JSONObject shown(JSONObject gift, String baseUrl) {
        JSONObject shown = new JSONObject(new java.util.LinkedHashMap<>(gift));
        shown.put("iconUrl", baseUrl + gift.getString("iconUrl"));
        if (!gift.getString("specialEffectGif").isEmpty()) {
            shown.put("specialEffectGif", baseUrl + gift.getString("specialEffectGif"));
        }
        return shown;
    }

    long loveOf(String roomId, String userId) {
        return love.getOrDefault(roomId, new ConcurrentHashMap<>()).getOrDefault(userId, 0L);
    }

    /**
     * The sender gives amount of a gift to each user of userId (ids joined by ","), all on the room's
     * seats. The gold (gift's goldMoney × amount × receivers) comes off the sender's balance, or, from
     * the backpack, amount × receivers of the gift come out of it; each receiver's love value in the
     * room grows by loveValueInt × amount. Answers the merged message the
     * app sends to the room's chat room: the receivers' love values (11/110032), the public-screen line
     * (14/140004) and the banner (20/200001).
     */
    private JSONArray give(BackendStub.Request r, boolean fromBackpack) throws BackendStub.Failure {
        String sender = user.sessionUser(r);
        String roomId = r.params.getString("roomId");
        JSONObject room = home.rooms.get(roomId);
        JSONObject gift = gifts.get(r.params.getString("giftId"));
        int amount = r.params.getIntValue("amount");
        String userIds = r.params.getString("userId");
        if (room == null) {
            throw new BackendStub.Failure(500, "房间不存在");
        } else if (gift == null) {
            throw new BackendStub.Failure(500, "礼物不存在");
        } else if (amount <= 0 || userIds == null || userIds.isEmpty()) {
            throw new BackendStub.Failure(500, "参数错误");
        }
        List<String> receivers = new ArrayList<>(Arrays.asList(userIds.split(",")));
        RoomEndpoints.Seats seats = this.room.seats(roomId);
        for (String receiver : receivers) {
            if (seats.seatOf(receiver) < 0) {
                throw new BackendStub.Failure(500, "该用户不在麦上");
            }
        }
        long cost = (long) gift.getIntValue("goldMoney") * amount * receivers.size();
        if (fromBackpack || "giftType_01".equals(gift.getString("giftType"))) { // a free gift is given from the backpack too
            if (!takeFromBackpack(sender, gift.getIntValue("giftId"), amount * receivers.size())) {
                throw new BackendStub.Failure(500, "背包礼物数量不足");
            }
        } else {
            synchronized (order.gold) {
                long balance = order.gold(sender);
                if (balance < cost) {
                    throw new BackendStub.Failure(500, "余额不足，请充值");
                }
                order.gold.put(sender, balance - cost);
            }
        }
        Map<String, Long> roomLove = love.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>());
        JSONArray loveUsers = new JSONArray();
        JSONArray receiverCards = new JSONArray();
        List<String> names = new ArrayList<>();
        for (String receiver : receivers) {
            long total = roomLove.merge(receiver, (long) gift.getIntValue("loveValueInt") * amount, Long::sum);
            JSONObject loveUser = new JSONObject();
            loveUser.put("userId", Long.parseLong(receiver));
            loveUser.put("seat", seats.seatOf(receiver));
            loveUser.put("loveValueTotal", total);
            loveUser.put("loveLevel", 0);
            loveUsers.add(loveUser);
            receiverCards.add(card(receiver));
            names.add(user.users.get(receiver).getString("nickname"));
        }
        JSONObject loveInfo = new JSONObject();
        loveInfo.put("user", loveUsers);

        JSONObject from = this.room.screenName(sender, roomId);
        // One receiver's name opens their card; several names share one entry, so none of them does.
        JSONObject to = receivers.size() == 1 ? this.room.screenName(receivers.get(0), roomId) : new JSONObject();
        to.put("name", String.join("、", names));
        to.put("color", "#FFD200");
        JSONObject image = new JSONObject();
        image.put("imageUrl", r.baseUrl + gift.getString("iconUrl"));
        String line = "\"\"&&" + array(from) + "&&送给&&" + array(to) + "&&" + gift.getString("giftName") + "x" + amount
                + "&&" + array(image);

        JSONObject shownGift = shown(gift, r.baseUrl);
        JSONObject banner = new JSONObject();
        banner.put("gift", shownGift);
        banner.put("user", receiverCards);
        banner.put("amount", amount);
        banner.put("createUser", card(sender));
        banner.put("roomId", roomId);

        JSONArray messages = new JSONArray();
        messages.add(RoomEndpoints.section(11, "110032", loveInfo.toJSONString()));
        messages.add(RoomEndpoints.section(14, "140004", line));
        messages.add(RoomEndpoints.section(20, "200001", banner.toJSONString()));
        return messages;
    }

    private JSONObject card(String userId) {
        JSONObject known = user.users.get(userId);
        JSONObject card = new JSONObject();
        card.put("userId", userId);
        card.put("nickname", known.getString("nickname"));
        card.put("headImageIcon", known.getString("headImageIcon"));
        return card;
    }

    private static JSONArray array(JSONObject one) {
        JSONArray array = new JSONArray();
        array.add(one);
        return array;
    }
}
