// Part of the backend stand-in (BackendStub): the voice room games. The egg game (hammers bought with gold,
// prizes drawn per hammer, the room's progress toward four milestone prizes, records, the day's ranking, the
// room's top winners), the treasure box (boxes put in a room with gold and tail numbers, explored for gold: a
// drawn tail number among the box's wins a share of its pool, else the price goes into it) and magic alchemy
// (materials from the backpack smelted into a target gift at the target's rate; a failure keeps them in an
// order to return or smelt again for gold; magic value from failures buys a sure success). Prizes and
// materials are the backpack's gifts (GiftEndpoints), costs come off the gold balance (OrderEndpoints). A big
// win is announced to the room's chat room as command 210001. The draws use `random`, which a test can seed.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

class GameEndpoints {

    static final String EGG_GAME_ID = "1";
    static final String BOX_PROJECT_ID = "2";
    static final String SMELT_PROJECT_ID = "3";
    /** Gold per hammer. */
    static final int HAMMER_PRICE = 2;
    /** Egg game prizes (gift ids) and their weights; a prize worth this much gold or more is announced. */
    private static final int[][] EGG_PRIZES = {{1, 70}, {2, 25}, {3, 5}};
    private static final int BIG_WIN_GOLD = 500;
    /** The milestones: plays in the room and the gift each one gives. */
    private static final int[][] MILESTONES = {{10, 1}, {30, 2}, {60, 2}, {100, 3}};
    /** Box kinds: pBoxId, gold to put, and the counts offered (numId, explores, tail numbers to pick). */
    private static final int[][] BOX_KINDS = {{1, 50}, {2, 200}};
    private static final int[][] BOX_COUNTS = {{1, 5, 3}, {2, 10, 5}};
    /** Smelt targets: gift id, magic value for a sure success, rate in percent, then materials (gift id, count). */
    private static final int[][] SMELT_TARGETS = {{3, 5, 50, 1, 3, 2, 2}, {2, 3, 80, 1, 2}};
    private static final int REPLAY_GOLD = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Random random = new Random();
    private final HomeEndpoints home;
    private final UserEndpoints user;
    private final OrderEndpoints order;
    private final GiftEndpoints gift;
    final Map<String, Integer> hammers = new ConcurrentHashMap<>();
    /** Plays by room id (the egg game's progress, from 0 up to the last milestone). */
    final Map<String, Integer> progress = new ConcurrentHashMap<>();
    /** Egg game plays, newest first: roomId, userId, date, time, gifts {giftId: count}. */
    final List<JSONObject> plays = new ArrayList<>();
    final Map<String, JSONObject> boxes = new LinkedHashMap<>();
    /** Explores of boxes, newest first: boxId, userId, time, cost, gain. */
    final List<JSONObject> explores = new ArrayList<>();
    final Map<String, Integer> magic = new ConcurrentHashMap<>();
    /** Failed smelts whose materials are kept, by order id: userId, target, amount, materials {giftId: count}. */
    final Map<String, JSONObject> smeltOrders = new ConcurrentHashMap<>();
    final List<JSONObject> smelts = new ArrayList<>();
    private int nextId = 1;

    GameEndpoints(HomeEndpoints home, UserEndpoints user, OrderEndpoints order, GiftEndpoints gift) {
        this.home = home;
        this.user = user;
        this.order = order;
        this.gift = gift;
    }

    /** The games every room offers, as the rank answer's gameList. */
    static JSONArray gameList(String baseUrl) {
        JSONArray list = new JSONArray();
        String[] ids = {EGG_GAME_ID, BOX_PROJECT_ID, SMELT_PROJECT_ID};
        for (int type = 1; type <= 3; type++) {
            JSONObject game = new JSONObject();
            game.put("gameType", type);
            game.put("relationId", ids[type - 1]);
            game.put("iconUrl", baseUrl + "/static/game/" + type + ".png");
            list.add(game);
        }
        return list;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/game/egggame/getEggGameInfo", r -> eggGameInfo(r));
        endpoints.put("/game/egggame/getHammerAmount", r -> {
            JSONObject amount = new JSONObject();
            amount.put("amount", hammers.getOrDefault(user.sessionUser(r), 0));
            return amount;
        });
        endpoints.put("/game/egggame/getHammerPrice", r -> String.valueOf(HAMMER_PRICE));
        endpoints.put("/game/egggame/purchaseHammer", r -> {
            String userId = user.sessionUser(r);
            int amount = r.params.getIntValue("amount");
            if (amount <= 0) {
                throw new BackendStub.Failure(500, "参数错误");
            }
            pay(userId, (long) amount * HAMMER_PRICE);
            return String.valueOf(hammers.merge(userId, amount, Integer::sum));
        });
        endpoints.put("/game/egggame/playGame", r -> playEggGame(r));
        endpoints.put("/game/egggame/getGameProgress", r -> String.valueOf(progress.getOrDefault(r.params.getString("roomId"), 0)));
        endpoints.put("/game/egggame/getPlayGameRecord", r -> {
            String userId = user.sessionUser(r);
            List<JSONObject> mine = new ArrayList<>();
            synchronized (plays) {
                for (JSONObject play : plays) {
                    if (userId.equals(play.getString("userId")) && play.getString("roomId").equals(r.params.getString("roomId"))) {
                        JSONArray gifts = new JSONArray();
                        for (Map.Entry<String, Object> won : play.getJSONObject("gifts").entrySet()) {
                            JSONObject one = new JSONObject();
                            one.put("giftUrl", r.baseUrl + giftOf(won.getKey()).getString("iconUrl"));
                            one.put("giftCount", won.getValue());
                            one.put("eggGameDate", play.getString("date"));
                            one.put("eggGameTime", play.getString("time"));
                            one.put("pch", play.getString("id"));
                            gifts.add(one);
                        }
                        JSONObject record = new JSONObject();
                        record.put("desc", "砸蛋" + play.getIntValue("amount") + "次");
                        record.put("createTime", play.getString("date") + " " + play.getString("time"));
                        record.put("giftList", gifts);
                        mine.add(record);
                    }
                }
            }
            return BackendStub.page(withPageSize(r.params, 10), mine);
        });
        endpoints.put("/game/egggame/getEggGameUserRankingList", r -> eggRanking(r));
        endpoints.put("/game/egggame/getTop20PlayGameRecordList", r -> {
            JSONArray list = new JSONArray();
            synchronized (plays) {
                for (JSONObject play : plays) {
                    if (list.size() < 20 && play.getString("roomId").equals(r.params.getString("roomId"))) {
                        JSONArray gifts = new JSONArray();
                        for (Map.Entry<String, Object> won : play.getJSONObject("gifts").entrySet()) {
                            JSONObject one = new JSONObject();
                            one.put("giftName", giftOf(won.getKey()).getString("giftName"));
                            one.put("giftAmount", won.getValue());
                            gifts.add(one);
                        }
                        JSONObject entry = new JSONObject();
                        entry.put("createtime", play.getString("time"));
                        entry.put("nickname", nickname(play.getString("userId")));
                        entry.put("giftlist", gifts);
                        list.add(entry);
                    }
                }
            }
            return list;
        });

        endpoints.put("/game/box/getBoxGameInfo", r -> {
            JSONArray kinds = new JSONArray();
            for (int[] kind : BOX_KINDS) {
                JSONObject box = new JSONObject();
                box.put("money", kind[1]);
                box.put("pBoxId", String.valueOf(kind[0]));
                JSONArray counts = new JSONArray();
                for (int[] count : BOX_COUNTS) {
                    JSONObject one = new JSONObject();
                    one.put("numId", String.valueOf(count[0]));
                    one.put("num", count[1]);
                    one.put("numbers", count[2]);
                    counts.add(one);
                }
                box.put("projectBoxNumList", counts);
                box.put("codeList", Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
                kinds.add(box);
            }
            JSONObject info = new JSONObject();
            info.put("projectBoxList", kinds);
            return info;
        });
        endpoints.put("/game/box/createBox", r -> createBox(r));
        endpoints.put("/game/box/getBoxList", r -> {
            List<JSONObject> inRoom = new ArrayList<>();
            long pool = 0;
            synchronized (boxes) {
                for (JSONObject box : boxes.values()) {
                    if (box.getString("roomId").equals(r.params.getString("roomId")) && box.getIntValue("surplusNum") > 0) {
                        inRoom.add(0, boxShown(box, r.baseUrl));
                        pool += box.getLongValue("pool");
                    }
                }
            }
            JSONObject page = BackendStub.page(r.params, inRoom);
            JSONObject answer = new JSONObject();
            answer.put("boxList", page.getJSONArray("returnList"));
            answer.put("bonusPool", pool);
            answer.put("vcount", inRoom.size());
            return answer;
        });
        endpoints.put("/game/box/playGame", r -> exploreBox(r));
        endpoints.put("/game/box/getExploreDetail", r -> {
            JSONObject box = boxes.get(r.params.getString("boxId"));
            if (box == null) {
                throw new BackendStub.Failure(500, "宝箱不存在");
            }
            JSONObject detail = new JSONObject();
            detail.put("headImageIcon", user.users.get(box.getString("userId")).getString("headImageIcon"));
            detail.put("nickName", nickname(box.getString("userId")));
            detail.put("num", box.getString("num"));
            detail.put("numbers", box.getString("numbers"));
            detail.put("surplusNum", box.getString("surplusNum"));
            JSONArray log = new JSONArray();
            for (JSONObject explore : explores(box.getString("boxId"), null)) {
                JSONObject one = new JSONObject();
                one.put("nickname", nickname(explore.getString("userId")));
                one.put("headImageIcon", user.users.get(explore.getString("userId")).getString("headImageIcon"));
                one.put("exploreTime", explore.getString("time"));
                one.put("money", explore.getIntValue("gain") - explore.getIntValue("cost"));
                log.add(one);
            }
            detail.put("boxLogList", log);
            return detail;
        });
        endpoints.put("/game/box/getReward", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject explore : explores(null, null)) {
                if (explore.getIntValue("gain") > 0) {
                    JSONObject one = new JSONObject();
                    one.put("nickname", nickname(explore.getString("userId")));
                    one.put("headImageIcon", user.users.get(explore.getString("userId")).getString("headImageIcon"));
                    one.put("desc", "探险获得");
                    one.put("money", explore.getIntValue("gain"));
                    list.add(one);
                }
            }
            return list;
        });
        endpoints.put("/game/box/getLaunchRecord", r -> {
            String userId = user.sessionUser(r);
            List<JSONObject> mine = new ArrayList<>();
            synchronized (boxes) {
                for (JSONObject box : boxes.values()) {
                    if (userId.equals(box.getString("userId"))) {
                        JSONArray details = new JSONArray();
                        for (JSONObject explore : explores(box.getString("boxId"), null)) {
                            JSONObject one = new JSONObject();
                            one.put("nickname", nickname(explore.getString("userId")));
                            one.put("money", explore.getIntValue("gain") > 0 ? explore.getIntValue("gain") : explore.getIntValue("cost"));
                            one.put("type", explore.getIntValue("gain") > 0 ? 1 : 0);
                            details.add(one);
                        }
                        JSONObject record = new JSONObject();
                        record.put("boxId", box.getString("boxId"));
                        record.put("createTime", box.getString("createTime"));
                        record.put("faceMoney", box.getLongValue("faceMoney"));
                        record.put("numbers", box.getString("numbers"));
                        record.put("detailList", details);
                        mine.add(0, record);
                    }
                }
            }
            return BackendStub.page(r.params, mine);
        });
        endpoints.put("/game/box/getExploreRecord", r -> {
            String userId = user.sessionUser(r);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject explore : explores(null, userId)) {
                JSONObject box = boxes.get(explore.getString("boxId"));
                JSONArray details = new JSONArray();
                details.add(detail(0, "探险花费", -explore.getIntValue("cost")));
                if (explore.getIntValue("gain") > 0) {
                    details.add(detail(1, "宝箱奖励", explore.getIntValue("gain")));
                }
                JSONObject record = new JSONObject();
                record.put("boxId", box.getString("boxId"));
                record.put("createTime", explore.getString("time"));
                record.put("numbers", box.getString("numbers"));
                record.put("nickname", nickname(box.getString("userId")));
                record.put("detailList", details);
                mine.add(record);
            }
            return BackendStub.page(r.params, mine);
        });

        endpoints.put("/game/smelt/getSmeltGameList", r -> {
            String userId = user.sessionUser(r);
            JSONArray targets = new JSONArray();
            for (int[] target : SMELT_TARGETS) {
                JSONObject one = new JSONObject();
                one.put("smeltGiftId", String.valueOf(target[0]));
                one.put("iconUrl", r.baseUrl + giftOf(String.valueOf(target[0])).getString("iconUrl"));
                one.put("magicValue", target[1]);
                JSONArray materials = new JSONArray();
                for (int i = 3; i < target.length; i += 2) {
                    JSONObject material = material(target[i], target[i + 1], r.baseUrl);
                    material.put("putAmount", target[i + 1]);
                    material.put("sort", String.valueOf(i / 2));
                    material.put("sortName", String.valueOf(i / 2));
                    materials.add(material);
                }
                one.put("materialGiftList", materials);
                targets.add(one);
            }
            JSONObject info = new JSONObject();
            info.put("smeltGiftListList", targets);
            info.put("myMagicValue", magic.getOrDefault(userId, 0));
            return info;
        });
        endpoints.put("/game/smelt/myMaterialList", r -> {
            String userId = user.sessionUser(r);
            JSONObject answer = new JSONObject();
            answer.put("myMagicValue", String.valueOf(magic.getOrDefault(userId, 0)));
            answer.put("myMaterialList", myMaterials(userId, target(r.params.getString("smeltGiftId")), r.baseUrl));
            return answer;
        });
        endpoints.put("/game/smelt/playGame", r -> smelt(r, false));
        endpoints.put("/game/smelt/playGameAgain", r -> smelt(r, true));
        endpoints.put("/game/smelt/returnMaterial", r -> {
            returnMaterials(user.sessionUser(r), r.params.getString("orderId"));
            return new JSONObject();
        });
        endpoints.put("/game/smelt/getMySmeltRecordList", r -> {
            String userId = user.sessionUser(r);
            List<JSONObject> mine = new ArrayList<>();
            synchronized (smelts) {
                for (JSONObject smelt : smelts) {
                    if (userId.equals(smelt.getString("userId"))) {
                        mine.add(smelt.getJSONObject("shown"));
                    }
                }
            }
            return BackendStub.page(withPageSize(r.params, 20), mine).getJSONArray("returnList");
        });
        endpoints.put("/game/smelt/buyGift", r -> {
            String userId = user.sessionUser(r);
            JSONArray wanted = JSON.parseArray(r.params.getString("giftArray"));
            long cost = 0;
            for (Object each : wanted) {
                JSONObject one = (JSONObject) each;
                cost += (long) giftOf(one.getString("key")).getIntValue("goldMoney") * one.getIntValue("value");
            }
            pay(userId, cost);
            for (Object each : wanted) {
                JSONObject one = (JSONObject) each;
                gift.addToBackpack(userId, one.getIntValue("key"), one.getIntValue("value"));
            }
            JSONObject answer = new JSONObject();
            answer.put("returnCode", "200");
            answer.put("myMaterialList", myMaterials(userId, target(r.params.getString("smeltGiftId")), r.baseUrl));
            return answer;
        });
    }

    private JSONObject eggGameInfo(BackendStub.Request r) throws BackendStub.Failure {
        user.sessionUser(r);
        JSONArray defaults = new JSONArray();
        for (int[] prize : EGG_PRIZES) {
            defaults.add(award(prize[0], 0, r.baseUrl));
        }
        JSONArray specials = new JSONArray();
        for (int[] milestone : MILESTONES) {
            specials.add(award(milestone[1], milestone[0], r.baseUrl));
        }
        JSONObject info = new JSONObject();
        info.put("eggGameId", Integer.parseInt(EGG_GAME_ID));
        info.put("eggGameTitle", "砸金蛋");
        info.put("price", HAMMER_PRICE);
        info.put("rule", r.baseUrl + "/h5/EggGameRule");
        info.put("interval", 3);
        info.put("defaultAward", defaults);
        info.put("specialAward", specials);
        return info;
    }

    /** A prize of the egg game as its rules show it: the gift, and the hammers played to win it (0: any draw). */
    private JSONObject award(int giftId, int playAmount, String baseUrl) {
        JSONObject award = material(giftId, 0, baseUrl);
        award.remove("amount");
        award.put("playAmount", playAmount);
        return award;
    }

    /** Spends amount hammers: each draws a prize by weight; the milestones passed give theirs. */
    private JSONArray playEggGame(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        String roomId = r.params.getString("roomId");
        JSONObject room = home.rooms.get(roomId);
        int amount = r.params.getIntValue("amount");
        if (room == null || amount <= 0) {
            throw new BackendStub.Failure(500, "参数错误");
        }
        synchronized (hammers) {
            int held = hammers.getOrDefault(userId, 0);
            if (held < amount) {
                throw new BackendStub.Failure(500, "锤子数量不足");
            }
            hammers.put(userId, held - amount);
        }
        Map<String, Integer> won = new LinkedHashMap<>();
        int total = 0;
        for (int[] prize : EGG_PRIZES) {
            total += prize[1];
        }
        synchronized (random) {
            for (int i = 0; i < amount; i++) {
                int draw = random.nextInt(total);
                for (int[] prize : EGG_PRIZES) {
                    if ((draw -= prize[1]) < 0) {
                        won.merge(String.valueOf(prize[0]), 1, Integer::sum);
                        break;
                    }
                }
            }
        }
        int last = MILESTONES[MILESTONES.length - 1][0];
        synchronized (progress) {
            int before = progress.getOrDefault(roomId, 0);
            for (int played = before + 1; played <= before + amount; played++) {
                for (int[] milestone : MILESTONES) {
                    if ((played - 1) % last + 1 == milestone[0]) {
                        won.merge(String.valueOf(milestone[1]), 1, Integer::sum);
                    }
                }
            }
            progress.put(roomId, (before + amount - 1) % last + 1);
        }
        LocalDateTime now = LocalDateTime.now();
        JSONObject play = new JSONObject();
        play.put("id", String.valueOf(nextId++));
        play.put("roomId", roomId);
        play.put("userId", userId);
        play.put("amount", amount);
        play.put("date", now.toLocalDate().toString());
        play.put("time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        play.put("gifts", new JSONObject(new LinkedHashMap<>(won)));
        synchronized (plays) {
            plays.add(0, play);
        }
        JSONArray prizes = new JSONArray();
        List<JSONObject> big = new ArrayList<>();
        for (Map.Entry<String, Integer> prize : won.entrySet()) {
            gift.addToBackpack(userId, Integer.parseInt(prize.getKey()), prize.getValue());
            JSONObject shown = giftOf(prize.getKey());
            JSONObject one = new JSONObject();
            one.put("giftId", prize.getKey());
            one.put("giftName", shown.getString("giftName"));
            one.put("iconUrl", r.baseUrl + shown.getString("iconUrl"));
            one.put("amount", prize.getValue());
            prizes.add(one);
            if (shown.getIntValue("goldMoney") >= BIG_WIN_GOLD) {
                big.add(bannerGift(shown.getString("giftName"), prize.getValue()));
            }
        }
        announce(room, userId, big);
        return prizes;
    }

    private JSONObject eggRanking(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        Map<String, Map<String, Integer>> byUser = new LinkedHashMap<>();
        synchronized (plays) {
            for (JSONObject play : plays) {
                if (play.getString("roomId").equals(r.params.getString("roomId"))
                        && play.getString("date").equals(r.params.getString("createDate"))) {
                    Map<String, Integer> gifts = byUser.computeIfAbsent(play.getString("userId"), id -> new LinkedHashMap<>());
                    for (Map.Entry<String, Object> won : play.getJSONObject("gifts").entrySet()) {
                        gifts.merge(won.getKey(), (Integer) won.getValue(), Integer::sum);
                    }
                }
            }
        }
        List<String> ranked = new ArrayList<>(byUser.keySet());
        ranked.sort((a, b) -> Long.compare(worth(byUser.get(b)), worth(byUser.get(a))));
        JSONArray list = new JSONArray();
        for (String each : ranked) {
            JSONArray awards = new JSONArray();
            for (Map.Entry<String, Integer> won : byUser.get(each).entrySet()) {
                JSONObject one = new JSONObject();
                one.put("iconUrl", r.baseUrl + giftOf(won.getKey()).getString("iconUrl"));
                one.put("amount", won.getValue());
                awards.add(one);
            }
            JSONObject entry = new JSONObject();
            entry.put("nickname", nickname(each));
            entry.put("headImageIcon", user.users.get(each).getString("headImageIcon"));
            entry.put("propList", new JSONArray());
            entry.put("awards", awards);
            list.add(entry);
        }
        JSONObject answer = new JSONObject();
        answer.put("position", ranked.indexOf(userId) + 1);
        answer.put("returnList", list);
        return answer;
    }

    private long worth(Map<String, Integer> gifts) {
        long gold = 0;
        for (Map.Entry<String, Integer> won : gifts.entrySet()) {
            gold += (long) giftOf(won.getKey()).getIntValue("goldMoney") * won.getValue();
        }
        return gold;
    }

    /** Puts a box in the room the user is in: its gold is its pool, shared by the explores that hit its tail numbers. */
    private JSONObject createBox(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        String roomId = user.users.get(userId).getString("roomId");
        int[] kind = find(BOX_KINDS, r.params.getIntValue("pBoxId"));
        int[] count = find(BOX_COUNTS, r.params.getIntValue("numId"));
        String numbers = r.params.getString("numbers");
        List<String> picked = numbers == null ? new ArrayList<>() : Arrays.asList(numbers.split(","));
        if (roomId == null || roomId.isEmpty() || home.rooms.get(roomId) == null) {
            throw new BackendStub.Failure(500, "请先进入房间");
        } else if (kind == null || count == null || picked.size() != count[2]
                || picked.stream().distinct().count() != picked.size() || !picked.stream().allMatch(n -> n.matches("[0-9]"))) {
            throw new BackendStub.Failure(500, "参数错误");
        }
        pay(userId, kind[1]);
        JSONObject box = new JSONObject();
        box.put("boxId", String.valueOf(nextId++));
        box.put("projectId", BOX_PROJECT_ID);
        box.put("roomId", roomId);
        box.put("userId", userId);
        box.put("pBoxId", String.valueOf(kind[0]));
        box.put("numId", String.valueOf(count[0]));
        box.put("faceMoney", kind[1]);
        box.put("price", Math.max(1, kind[1] / count[1]));
        box.put("pool", kind[1]);
        box.put("num", count[1]);
        box.put("surplusNum", count[1]);
        box.put("numbers", numbers);
        box.put("createTime", LocalDateTime.now().format(TIME));
        synchronized (boxes) {
            boxes.put(box.getString("boxId"), box);
        }
        return new JSONObject();
    }

    private JSONObject boxShown(JSONObject box, String baseUrl) {
        JSONObject owner = user.users.get(box.getString("userId"));
        JSONObject userInfo = new JSONObject();
        userInfo.put("userId", owner.getString("userId"));
        userInfo.put("nickname", owner.getString("nickname"));
        userInfo.put("headImageIcon", owner.getString("headImageIcon"));
        JSONObject shown = new JSONObject();
        for (String key : new String[]{"projectId", "boxId", "pBoxId", "numId", "numbers"}) {
            shown.put(key, box.getString(key));
        }
        shown.put("money", box.getIntValue("price"));
        shown.put("num", box.getIntValue("surplusNum"));
        shown.put("imageUrl", baseUrl + "/static/box/" + box.getString("pBoxId") + ".png");
        shown.put("userInfo", userInfo);
        return shown;
    }

    /**
     * The explorer pays the box's price and a tail number 0-9 is drawn: among the box's numbers, the
     * explorer wins the pool's share (pool / explores left), else the price goes into the pool. The last
     * explore gives what is left of the pool back to the box's owner.
     */
    private JSONObject exploreBox(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        JSONObject box = boxes.get(r.params.getString("boxId"));
        if (box == null) {
            throw new BackendStub.Failure(500, "宝箱不存在");
        }
        int price;
        int gain = 0;
        synchronized (boxes) {
            if (box.getIntValue("surplusNum") <= 0) {
                throw new BackendStub.Failure(500, "宝箱已被探险完");
            }
            price = box.getIntValue("price");
            pay(userId, price);
            int tail;
            synchronized (random) {
                tail = random.nextInt(10);
            }
            int left = box.getIntValue("surplusNum");
            long pool = box.getLongValue("pool");
            if (Arrays.asList(box.getString("numbers").split(",")).contains(String.valueOf(tail))) {
                gain = (int) (pool / left);
                pool -= gain;
                addGold(userId, gain);
            } else {
                pool += price;
            }
            box.put("surplusNum", left - 1);
            if (left == 1) {
                addGold(box.getString("userId"), pool);
                pool = 0;
            }
            box.put("pool", pool);
        }
        JSONObject explore = new JSONObject();
        explore.put("boxId", box.getString("boxId"));
        explore.put("userId", userId);
        explore.put("time", LocalDateTime.now().format(TIME));
        explore.put("cost", price);
        explore.put("gain", gain);
        synchronized (explores) {
            explores.add(0, explore);
        }
        JSONArray type = new JSONArray();
        type.add(detail(0, "探险花费", -price));
        if (gain > 0) {
            type.add(detail(1, "宝箱奖励", gain));
        }
        if (gain >= BIG_WIN_GOLD) {
            announce(home.rooms.get(box.getString("roomId")), userId, Arrays.asList(bannerGift("金币", gain)));
        }
        JSONObject answer = new JSONObject();
        answer.put("type", type);
        answer.put("isAdventureFailed", gain > 0 ? "0" : "1");
        answer.put("numbers", box.getString("numbers"));
        return answer;
    }

    private List<JSONObject> explores(String boxId, String userId) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (explores) {
            for (JSONObject explore : explores) {
                if ((boxId == null || boxId.equals(explore.getString("boxId")))
                        && (userId == null || userId.equals(explore.getString("userId")))) {
                    found.add(explore);
                }
            }
        }
        return found;
    }

    private static JSONObject detail(int type, String name, int value) {
        JSONObject one = new JSONObject();
        one.put("type", type);
        one.put("name", name);
        one.put("desc", name);
        one.put("value", value);
        one.put("money", value);
        return one;
    }

    /**
     * Smelts smeltAmount times the target's materials, taken from the backpack (1001 with what is missing
     * and its gold when short). With isUsedMagic the magic value pays for a sure success; else it succeeds
     * at the target's rate. A success puts the target gift into the backpack (200); a failure adds magic
     * value and keeps the materials in an order (1002) that is returned, or smelted again for gold
     * (again = true). An open order named by a new smelt is returned first.
     */
    private JSONObject smelt(BackendStub.Request r, boolean again) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        int[] target = target(r.params.getString("smeltGiftId"));
        String orderId = r.params.getString("orderId");
        int amount;
        Map<Integer, Integer> materials = new LinkedHashMap<>();
        boolean sure = false;
        if (again) {
            JSONObject held = smeltOrders.get(orderId == null ? "" : orderId);
            if (held == null || !userId.equals(held.getString("userId"))) {
                throw new BackendStub.Failure(500, "订单不存在");
            }
            amount = held.getIntValue("amount");
            pay(userId, (long) REPLAY_GOLD * amount);
            smeltOrders.remove(orderId);
            for (Map.Entry<String, Object> each : held.getJSONObject("materials").entrySet()) {
                materials.put(Integer.parseInt(each.getKey()), (Integer) each.getValue());
            }
        } else {
            amount = r.params.getIntValue("smeltAmount");
            if (amount <= 0) {
                throw new BackendStub.Failure(500, "参数错误");
            }
            JSONObject held = orderId == null ? null : smeltOrders.get(orderId);
            if (held != null && userId.equals(held.getString("userId"))) {
                returnMaterials(userId, orderId);
            }
            for (int i = 3; i < target.length; i += 2) {
                materials.put(target[i], target[i + 1] * amount);
            }
            JSONObject missing = missing(userId, materials, r.baseUrl);
            if (missing != null) {
                return missing;
            }
            if (r.params.getIntValue("isUsedMagic") == 1) {
                synchronized (magic) {
                    int have = magic.getOrDefault(userId, 0);
                    if (have < target[1] * amount) {
                        throw new BackendStub.Failure(500, "魔法值不足");
                    }
                    magic.put(userId, have - target[1] * amount);
                }
                sure = true;
            }
            for (Map.Entry<Integer, Integer> each : materials.entrySet()) {
                if (!gift.takeFromBackpack(userId, each.getKey(), each.getValue())) {
                    throw new BackendStub.Failure(500, "材料不足");
                }
            }
        }
        boolean success;
        synchronized (random) {
            success = sure || random.nextInt(100) < target[2];
        }
        JSONObject shownGift = giftOf(String.valueOf(target[0]));
        JSONArray used = new JSONArray();
        for (Map.Entry<Integer, Integer> each : materials.entrySet()) {
            JSONObject material = material(each.getKey(), each.getValue(), r.baseUrl);
            used.add(material);
        }
        JSONObject record = new JSONObject();
        record.put("giftName", shownGift.getString("giftName"));
        record.put("amount", amount);
        record.put("status", success ? 1 : 0);
        record.put("materialList", used);
        record.put("createTime", LocalDateTime.now().format(TIME));
        JSONObject kept = new JSONObject();
        kept.put("userId", userId);
        kept.put("shown", record);
        synchronized (smelts) {
            smelts.add(0, kept);
        }
        JSONObject answer = new JSONObject();
        if (success) {
            gift.addToBackpack(userId, target[0], amount);
            answer.put("returnCode", "200");
            answer.put("giftId", String.valueOf(target[0]));
            answer.put("giftName", shownGift.getString("giftName"));
            answer.put("iconUrl", r.baseUrl + shownGift.getString("iconUrl"));
            answer.put("amount", amount);
            answer.put("isFreeOrder", 0);
            answer.put("freeOrderNum", new JSONArray());
            answer.put("materialList", used);
            if (shownGift.getIntValue("goldMoney") >= BIG_WIN_GOLD) {
                announce(home.rooms.get(user.users.get(userId).getString("roomId")), userId,
                        Arrays.asList(bannerGift(shownGift.getString("giftName"), amount)));
            }
        } else {
            magic.merge(userId, amount, Integer::sum);
            JSONObject held = new JSONObject();
            held.put("userId", userId);
            held.put("amount", amount);
            JSONObject heldMaterials = new JSONObject();
            for (Map.Entry<Integer, Integer> each : materials.entrySet()) {
                heldMaterials.put(String.valueOf(each.getKey()), each.getValue());
            }
            held.put("materials", heldMaterials);
            String newOrderId = String.valueOf(nextId++);
            smeltOrders.put(newOrderId, held);
            answer.put("returnCode", "1002");
            answer.put("orderId", newOrderId);
            answer.put("timer", 10);
            answer.put("nextDesc", "再炼成功率" + target[2] + "%");
            answer.put("replayGoldMoney", REPLAY_GOLD * amount);
        }
        return answer;
    }

    /** The 1001 answer when the backpack holds too few of the materials, else null. */
    private JSONObject missing(String userId, Map<Integer, Integer> materials, String baseUrl) {
        JSONArray notEnough = new JSONArray();
        long totalMoney = 0;
        Map<Integer, Integer> held = gift.backpack(userId);
        for (Map.Entry<Integer, Integer> each : materials.entrySet()) {
            int have = held.getOrDefault(each.getKey(), 0);
            if (have < each.getValue()) {
                JSONObject short_ = material(each.getKey(), have, baseUrl);
                short_.put("diffAmount", each.getValue() - have);
                notEnough.add(short_);
                totalMoney += (long) giftOf(String.valueOf(each.getKey())).getIntValue("goldMoney") * (each.getValue() - have);
            }
        }
        if (notEnough.isEmpty()) {
            return null;
        }
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "1001");
        answer.put("totalMoney", totalMoney);
        answer.put("notEnoughGiftlist", notEnough);
        answer.put("noPurchaselist", new JSONArray());
        return answer;
    }

    private void returnMaterials(String userId, String orderId) throws BackendStub.Failure {
        JSONObject held = orderId == null ? null : smeltOrders.get(orderId);
        if (held == null || !userId.equals(held.getString("userId"))) {
            throw new BackendStub.Failure(500, "订单不存在");
        }
        smeltOrders.remove(orderId);
        for (Map.Entry<String, Object> each : held.getJSONObject("materials").entrySet()) {
            gift.addToBackpack(userId, Integer.parseInt(each.getKey()), (Integer) each.getValue());
        }
    }

    private JSONArray myMaterials(String userId, int[] target, String baseUrl) {
        JSONArray list = new JSONArray();
        Map<Integer, Integer> held = gift.backpack(userId);
        for (int i = 3; i < target.length; i += 2) {
            int have = held.getOrDefault(target[i], 0);
            if (have > 0) {
                list.add(material(target[i], have, baseUrl));
            }
        }
        return list;
    }

    private JSONObject material(int giftId, int amount, String baseUrl) {
        JSONObject shown = giftOf(String.valueOf(giftId));
        JSONObject material = new JSONObject();
        material.put("giftId", String.valueOf(giftId));
        material.put("giftName", shown.getString("giftName"));
        material.put("iconUrl", baseUrl + shown.getString("iconUrl"));
        material.put("amount", amount);
        return material;
    }

    private int[] target(String smeltGiftId) throws BackendStub.Failure {
        for (int[] target : SMELT_TARGETS) {
            if (String.valueOf(target[0]).equals(smeltGiftId)) {
                return target;
            }
        }
        throw new BackendStub.Failure(500, "炼造目标不存在");
    }

    private static int[] find(int[][] table, int id) {
        for (int[] row : table) {
            if (row[0] == id) {
                return row;
            }
        }
        return null;
    }

    private JSONObject giftOf(String giftId) {
        return gift.gifts.get(giftId);
    }

    private String nickname(String userId) {
        return user.users.get(userId).getString("nickname");
    }

    private void pay(String userId, long cost) throws BackendStub.Failure {
        synchronized (order.gold) {
            long balance = order.gold(userId);
            if (balance < cost) {
                throw new BackendStub.Failure(500, "金币不足，请充值");
            }
            order.gold.put(userId, balance - cost);
        }
    }

    private void addGold(String userId, long gold) {
        synchronized (order.gold) {
            order.gold.put(userId, order.gold(userId) + gold);
        }
    }

    private static JSONObject withPageSize(JSONObject params, int pageSize) {
        JSONObject paged = new JSONObject(new LinkedHashMap<>(params));
        if (paged.getIntValue("pageSize") <= 0) {
            paged.put("pageSize", pageSize);
        }
        return paged;
    }

    private static JSONObject bannerGift(String name, int amount) {
        JSONObject one = new JSONObject();
        one.put("giftName", name);
        one.put("giftAmount", amount);
        return one;
    }

    /** Announces a big win to the room's chat room (command 210001, shown as a banner). */
    private void announce(JSONObject room, String userId, List<JSONObject> gifts) {
        if (room == null || gifts.isEmpty()) {
            return;
        }
        JSONObject banner = new JSONObject();
        banner.put("nickname", nickname(userId));
        banner.put("giftList", gifts);
        RoomEndpoints.publish(room, userId, "210001", banner);
    }
}
