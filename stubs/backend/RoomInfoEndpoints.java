// Part of the backend stand-in (BackendStub): a voice room's side screens: its share link, following its
// owner, the owner's notices to the fans (one each 2 hours), love values switched on and off from the host
// seat, the room's income per day from the gifts given in it (by gold or from the backpack), and the
// experience tasks each user finished (a room shared, a message sent).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class RoomInfoEndpoints {

    /** How long after a notice to the fans the next one is refused. */
    static final int NOTIFY_FANS_HOURS = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HomeEndpoints home;
    private final UserEndpoints user;
    private final RoomEndpoints room;
    private final ChatEndpoints chat;
    private final GiftEndpoints gift;
    /** When each room last notified its owner's fans. */
    final Map<String, LocalDateTime> lastFansNotice = new ConcurrentHashMap<>();
    /** The notices each fan got: the rooms, oldest first. */
    final Map<String, List<String>> fansNotices = new ConcurrentHashMap<>();
    /** The gifts given in each room: date, giver, gift id, count, gold. */
    final Map<String, List<JSONObject>> income = new ConcurrentHashMap<>();
    /** The experience tasks each user finished (taskType), oldest first. */
    final Map<String, List<String>> tasks = new ConcurrentHashMap<>();

    RoomInfoEndpoints(HomeEndpoints home, UserEndpoints user, RoomEndpoints room, ChatEndpoints chat, GiftEndpoints gift) {
        this.home = home;
        this.user = user;
        this.room = room;
        this.chat = chat;
        this.gift = gift;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        // The room as the room screen loads it, with the link its share hands on.
        for (String path : new String[]{"/room/getRoomInfoById", "/room/refreshRoomInfoById"}) {
            BackendStub.Endpoint info = endpoints.get(path);
            endpoints.put(path, r -> {
                JSONObject answer = (JSONObject) info.answer(r);
                answer.put("shareUrl", r.baseUrl + "/h5/ShareRoom?roomId=" + answer.getString("roomId"));
                return answer;
            });
        }
        BackendStub.Endpoint task = endpoints.get("/task/finishExperienceTask");
        endpoints.put("/task/finishExperienceTask", r -> {
            Object answer = task.answer(r);
            tasks.computeIfAbsent(user.sessionUser(r), id -> new CopyOnWriteArrayList<>()).add(r.params.getString("taskType"));
            return answer;
        });
        endpoints.put("/room/isFollowWithRoomOwner", r -> {
            String userId = user.sessionUser(r);
            return chat.follows(userId, r.params.getString("roomOwnerUserId"));
        });
        // A room's owner can be followed like any user: they are known to the users once named.
        BackendStub.Endpoint concern = endpoints.get("/user/concernUser");
        endpoints.put("/user/concernUser", r -> {
            String followed = r.params.getString("concernUserId");
            for (JSONObject each : home.rooms.values()) {
                if (each.getString("roomOwnerUserId").equals(followed) && !user.users.containsKey(followed)) {
                    JSONObject owner = new JSONObject(new java.util.LinkedHashMap<>(each.getJSONObject("roomOwner")));
                    owner.put("roomId", "");
                    owner.put("level", 1);
                    owner.put("sex", 1);
                    owner.put("age", 18);
                    owner.put("concernNum", "0");
                    owner.put("fansNum", "0");
                    user.users.put(followed, owner);
                }
            }
            return concern.answer(r);
        });
        endpoints.put("/room/sendMsgToFans", this::notifyFans);
        BackendStub.Endpoint setRoomStatus = endpoints.get("/room/setRoomStatus");
        endpoints.put("/room/setRoomStatus", r -> "loveDepthOpen".equals(r.params.getString("argType"))
                ? loveDepthOpen(r) : setRoomStatus.answer(r));
        for (String path : new String[]{"/gift/giveGifts", "/gift/giveKnapsackGifts"}) {
            BackendStub.Endpoint give = endpoints.get(path);
            endpoints.put(path, r -> {
                Object given = give.answer(r);
                recordIncome(r);
                return given;
            });
        }
        endpoints.put("/room/getRoomIncomeWeek", r -> {
            // The last seven days, oldest first, today's marked.
            user.sessionUser(r);
            JSONArray week = new JSONArray();
            LocalDate today = LocalDate.now();
            for (int back = 6; back >= 0; back--) {
                LocalDate day = today.minusDays(back);
                JSONObject entry = new JSONObject();
                entry.put("week", day.getDayOfWeek().getValue());
                entry.put("createDate", day.toString());
                entry.put("today", back == 0 ? day.toString() : "");
                week.add(entry);
            }
            return week;
        });
        endpoints.put("/room/getRoomIncome", r -> {
            // One day's gifts in the room (the newest first, paged) with that day's and the week's totals.
            user.sessionUser(r);
            LocalDate day = LocalDate.parse(r.params.getString("queryDate"));
            List<JSONObject> rows = new ArrayList<>();
            long dayCount = 0, dayGold = 0, weekCount = 0, weekGold = 0;
            for (JSONObject given : income.getOrDefault(r.params.getString("roomId"), new ArrayList<>())) {
                LocalDate on = LocalDate.parse(given.getString("date"));
                if (on.equals(day)) {
                    dayCount += given.getIntValue("amount");
                    dayGold += given.getLongValue("gold");
                    rows.add(0, row(r, given));
                }
                if (!on.isBefore(LocalDate.now().minusDays(6))) {
                    weekCount += given.getIntValue("amount");
                    weekGold += given.getLongValue("gold");
                }
            }
            JSONObject page = BackendStub.page(r.params, rows);
            JSONObject answer = new JSONObject();
            answer.put("giftList", page.getJSONArray("returnList"));
            answer.put("giftTotalAmount", String.valueOf(dayCount));
            answer.put("goldTotalMoney", String.valueOf(dayGold));
            answer.put("giftAllTotalAmount", String.valueOf(weekCount));
            answer.put("goldAllTotalMoney", String.valueOf(weekGold));
            return answer;
        });
    }

    /**
     * The owner or a manager on the host seat tells the owner's fans the room is live. Answers the
     * time sent; within NOTIFY_FANS_HOURS of the room's last notice it is refused with code 10001
     * and that notice's time.
     */
    private Object notifyFans(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        JSONObject notified = room.room(r);
        String roomId = notified.getString("roomId");
        if (room.role(notified, userId) == 0 || room.seats(roomId).seatOf(userId) != 0) {
            throw new BackendStub.Failure(500, "您没有权限");
        }
        LocalDateTime now = LocalDateTime.now();
        synchronized (lastFansNotice) {
            LocalDateTime last = lastFansNotice.get(roomId);
            if (last != null && now.isBefore(last.plusHours(NOTIFY_FANS_HOURS))) {
                throw new BackendStub.Failure(10001, "已通知粉丝", last.format(TIME));
            }
            lastFansNotice.put(roomId, now);
        }
        String owner = notified.getString("roomOwnerUserId");
        for (String fan : user.users.keySet()) {
            if (chat.follows(fan, owner)) {
                fansNotices.computeIfAbsent(fan, id -> new CopyOnWriteArrayList<>()).add(roomId);
            }
        }
        return now.format(TIME);
    }

    /**
     * The user on the host seat switches the room's love values on ("1") or off ("0"; the values
     * given so far are cleared); the room is told (110028 on, 110029 off).
     */
    private Object loveDepthOpen(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        JSONObject switched = room.room(r);
        String roomId = switched.getString("roomId");
        if (room.seats(roomId).seatOf(userId) != 0) {
            throw new BackendStub.Failure(500, "您没有权限");
        }
        boolean open = "1".equals(r.params.getString("loveDepthOpen"));
        switched.put("loveDepthOpen", open ? 1 : 0);
        if (!open) {
            gift.love.remove(roomId);
        }
        JSONObject data = new JSONObject();
        data.put("roomId", roomId);
        data.put("loveDepthOpen", open ? 1 : 0);
        RoomEndpoints.publish(switched, userId, open ? "110028" : "110029", data);
        return new JSONArray();
    }

    /** A gift given (the call succeeded): the room's income for today grows by its count and gold. */
    private void recordIncome(BackendStub.Request r) throws BackendStub.Failure {
        JSONObject given = gift.gifts.get(r.params.getString("giftId"));
        int receivers = r.params.getString("userId").split(",").length;
        int amount = r.params.getIntValue("amount") * receivers;
        JSONObject record = new JSONObject();
        record.put("date", LocalDate.now().toString());
        record.put("time", LocalDateTime.now().format(TIME));
        record.put("userId", user.sessionUser(r));
        record.put("giftId", given.getString("giftId"));
        record.put("amount", amount);
        record.put("gold", (long) given.getIntValue("goldMoney") * amount);
        income.computeIfAbsent(r.params.getString("roomId"), id -> new CopyOnWriteArrayList<>()).add(record);
    }

    /** An income row as the income list reads it: the giver, the gift's icon, the count and the time. */
    private JSONObject row(BackendStub.Request r, JSONObject given) {
        JSONObject giver = user.users.get(given.getString("userId"));
        JSONObject row = new JSONObject();
        row.put("userId", giver.getString("userId"));
        row.put("nickname", giver.getString("nickname"));
        row.put("headImageIcon", giver.getString("headImageIcon"));
        row.put("iconUrl", r.baseUrl + gift.gifts.get(given.getString("giftId")).getString("iconUrl"));
        row.put("amount", given.getString("amount"));
        row.put("createTime", given.getString("time"));
        return row;
    }
}
