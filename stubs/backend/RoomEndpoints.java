// Part of the backend stand-in (BackendStub): a voice room as the room screen loads it: room info with
// the caller's place in it, seats (who is on each, lock and mic state), managers, entering and leaving,
// taking and leaving seats and the owner's and managers' seat controls, and the room's side lists (love
// values, ranking, hot words, pasters). Rooms are HomeEndpoints' rooms; who is in which room
// is the users' roomId. Seat changes reach the room's IM chat room as the commands the app reads there.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class RoomEndpoints {

    /** The quick phrases every room offers above its input bar. */
    private static final String[] HOT_WORDS = {"大家好", "欢迎新朋友", "求上麦"};

    /** Seats per room: seat 0 is the host's, 1 to 8 the others. */
    static final int SEATS = 9;

    /** A room's seats: for each, the user on it ("" for none), its lock and its mic state. */
    static final class Seats {
        final String[] users = new String[SEATS];
        /** lockBroadcasterSeat: 1 when the seat is locked. */
        final int[] locked = new int[SEATS];
        /** muteLocalAudio: 1 when its user's mic is open, 0 when closed (as a user takes the seat). */
        final int[] micOpen = new int[SEATS];
        /** muteRemoteAudio: 1 when a manager has closed the seat's mic (控麦). */
        final int[] controlled = new int[SEATS];

        Seats() {
            Arrays.fill(users, "");
        }

        int seatOf(String userId) {
            return Arrays.asList(users).indexOf(userId);
        }
    }

    private final HomeEndpoints home;
    private final UserEndpoints user;
    /** Seats by room id. */
    final Map<String, Seats> seats = new ConcurrentHashMap<>();
    /** The room managers' user ids by room id. */
    final Map<String, Set<String>> managers = new ConcurrentHashMap<>();
    /** The rooms each user entered, the latest first. */
    final Map<String, List<String>> visits = new ConcurrentHashMap<>();
    /** Mutes, seals and the mic queue (set by ModerationEndpoints). */
    ModerationEndpoints moderation;

    RoomEndpoints(HomeEndpoints home, UserEndpoints user) {
        this.home = home;
        this.user = user;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/room/getRoomInfoById", r -> roomInfo(room(r), r.params.getString("userId")));
        endpoints.put("/room/getRoomBaseInfoById", r -> roomInfo(room(r), null));
        endpoints.put("/room/refreshRoomInfoById", r -> roomInfo(room(r), r.params.getString("userId")));
        endpoints.put("/room/getVisitRoomListByUserId", r -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (String roomId : visits.getOrDefault(user.sessionUser(r), new ArrayList<>())) {
                if (home.rooms.containsKey(roomId)) {
                    rooms.add(home.rooms.get(roomId));
                }
            }
            JSONObject page = BackendStub.page(r.params, rooms);
            // No room visited: the first page recommends the hottest rooms.
            if (rooms.isEmpty() && r.params.getIntValue("pageNum") <= 1) {
                List<JSONObject> hottest = new ArrayList<>(home.rooms.values());
                hottest.sort(SearchEndpoints.hottestFirst());
                page.put("recommendList", hottest.subList(0, SearchEndpoints.RECOMMENDED));
            }
            return page;
        });
        endpoints.put("/room/setRoomStatus", r -> {
            JSONObject room = room(r);
            String userId = user.sessionUser(r);
            String argType = r.params.getString("argType");
            if ("joinChannel".equals(argType)) {
                return enter(room, userId);
            } else if ("leaveChannel".equals(argType)) {
                if (room.getString("roomId").equals(user.users.get(userId).getString("roomId"))) {
                    leave(userId);
                }
                return new JSONArray();
            }
            setSeatStatus(room, userId, argType, r.params);
            return new JSONArray();
        });
        // A user's card in a room (roomId given) also carries their role, seat and status there.
        BackendStub.Endpoint userInfo = endpoints.get("/user/getUserInfoById");
        endpoints.put("/user/getUserInfoById", r -> {
            JSONObject answer = (JSONObject) userInfo.answer(r);
            JSONObject room = home.rooms.get(r.params.getString("roomId"));
            return room == null ? answer : member(room, answer.getString("userId"));
        });
        endpoints.put("/room/getLoveByRoomId", r -> {
            // No gifts are kept, so every seated user's love value is 0.
            JSONObject room = room(r);
            String[] seats = seats(room.getString("roomId")).users;
            JSONArray list = new JSONArray();
            for (int seat = 0; seat < SEATS; seat++) {
                if (!seats[seat].isEmpty()) {
                    JSONObject love = new JSONObject();
                    love.put("userId", Long.parseLong(seats[seat]));
                    love.put("seat", seat);
                    love.put("loveValueTotal", 0);
                    love.put("loveLevel", 0);
                    list.add(love);
                }
            }
            return list;
        });
        endpoints.put("/room/getRoomRankingList", r -> {
            // The room's place in the hour chart is its place by heat; no gifts, so no givers; the games every room has.
            JSONObject room = room(r);
            int place = 1;
            for (JSONObject other : home.rooms.values()) {
                if (other.getDoubleValue("roomHeat") > room.getDoubleValue("roomHeat")) {
                    place++;
                }
            }
            JSONObject ranking = new JSONObject();
            ranking.put("fortuneList", new JSONArray());
            ranking.put("hourTheCharts", place);
            ranking.put("gameList", GameEndpoints.gameList(r.baseUrl));
            return ranking;
        });
        endpoints.put("/room/getRoomHotWordList", r -> {
            room(r);
            JSONArray list = new JSONArray();
            for (String word : HOT_WORDS) {
                JSONObject hotWord = new JSONObject();
                hotWord.put("hotWord", word);
                list.add(hotWord);
            }
            return list;
        });
        // Two pasters in every room: the rooms' activity page (H5) and another room.
        endpoints.put("/room/getPaster", r -> {
            String roomId = room(r).getString("roomId");
            JSONArray list = new JSONArray();
            list.add(paster(r.baseUrl, "房间活动", "2", r.baseUrl + "/h5/RoomActivity?roomId=" + roomId, 1));
            list.add(paster(r.baseUrl, "去逛逛", "1", "bbvoiceapproute://chatRoomDetail?roomId=" + ("2001".equals(roomId) ? "3001" : "2001"), 2));
            return list;
        });
        endpoints.put("/young/isYoungModel", r -> "0");
        // The room's experience tasks (a chat message sent, the room shared, time spent): acknowledged; no rewards are kept.
        endpoints.put("/task/finishExperienceTask", r -> {
            user.sessionUser(r);
            return new JSONObject();
        });
    }

    private static JSONObject paster(String baseUrl, String title, String parameterType, String parameter, int sort) {
        JSONObject paster = new JSONObject();
        paster.put("title", title);
        paster.put("pasterUrl", baseUrl + "/static/paster-" + sort + ".png");
        paster.put("parameterType", parameterType);
        paster.put("parameter", parameter);
        paster.put("sort", sort);
        return paster;
    }

    /**
     * A user's name in a public-screen line; its interactionUrl gives the line their userId and
     * nickName, so that a tap on the name opens their card in the room and a long press @-mentions them.
     */
    JSONObject screenName(String userId, String roomId) {
        String nickname = user.users.get(userId).getString("nickname");
        JSONObject name = new JSONObject();
        name.put("name", nickname);
        name.put("color", "#FFD200");
        name.put("interactionUrl", "bbvoiceapproute://userInfoCard?userId=" + userId + "&roomId=" + roomId
                + "&nickName=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8));
        return name;
    }

    /** The request's room (roomId), or 房间不存在. */
    JSONObject room(BackendStub.Request r) throws BackendStub.Failure {
        JSONObject room = home.rooms.get(r.params.getString("roomId"));
        if (room == null) {
            throw new BackendStub.Failure(500, "房间不存在");
        }
        return room;
    }

    Seats seats(String roomId) {
        return seats.computeIfAbsent(roomId, id -> new Seats());
    }

    /** The user's role in the room: 1 the platform administrator, 2 the owner, 3 a manager, 0 anyone else. */
    int role(JSONObject room, String userId) {
        if (ModerationEndpoints.ADMIN_ID.equals(userId)) {
            return 1;
        }
        if (userId.equals(room.getString("roomOwnerUserId"))) {
            return 2;
        }
        return managers.getOrDefault(room.getString("roomId"), Collections.<String>emptySet()).contains(userId) ? 3 : 0;
    }

    /**
     * The seat operations of /room/setRoomStatus, by argType: taking a seat (bringToBroadcaster, seat
     * absent or -1: the first free one), leaving it (bringToAudience), closing and opening one's mic
     * (muteLocalAudio, openLocalAudio); for the owner and managers: locking and unlocking a free seat
     * (lockBroadcasterSeat, cancelLockBroadcasterSeat, seat), taking a user off their seat
     * (bringUserToAudience), closing and opening a seated user's mic (muteRemoteAudio,
     * openRemoteAudio); for the owner: making and unmaking managers (grantToRoomManager,
     * revokeRoomManager). userId names the user acted on. Each change is published to the room's
     * chat room as the command the app reads (110001 on a seat, 110002 off, 110035 taken off,
     * 110005/110006 mic closed/open, 110007/110008 locked/unlocked, 110011/110012 mic closed/opened
     * by a manager, 110022/110023 manager made/unmade).
     */
    private void setSeatStatus(JSONObject room, String userId, String argType, JSONObject params) throws BackendStub.Failure {
        String roomId = room.getString("roomId");
        Seats seats = seats(roomId);
        if (!roomId.equals(user.users.get(userId).getString("roomId"))) {
            throw new BackendStub.Failure(500, "您不在该房间");
        }
        boolean manages = role(room, userId) != 0;
        String target = params.getString("userId");
        int seat;
        JSONObject data = new JSONObject();
        switch (argType) {
            case "bringToBroadcaster":
                seat = params.containsKey("seat") ? params.getIntValue("seat") : -1;
                for (int free = 1; seat < 0 && free < SEATS; free++) {
                    if (seats.users[free].isEmpty() && seats.locked[free] == 0) {
                        seat = free;
                    }
                }
                if (seats.seatOf(userId) >= 0) {
                    throw new BackendStub.Failure(500, "您已在麦上");
                } else if (seat < 0 || seat >= SEATS) {
                    throw new BackendStub.Failure(500, "没有空闲的麦位");
                } else if (seat == 0 && !manages) {
                    throw new BackendStub.Failure(500, "主持麦位只有房主和房管可以上");
                } else if (seats.locked[seat] == 1) {
                    throw new BackendStub.Failure(500, "麦位已锁定");
                } else if (!seats.users[seat].isEmpty()) {
                    throw new BackendStub.Failure(500, "该麦位已有人");
                }
                seats.users[seat] = userId;
                seats.micOpen[seat] = 0;
                seats.controlled[seat] = 0;
                publish(room, userId, "110001", member(room, userId));
                return;
            case "bringToAudience":
                seat = seatOf(seats, userId);
                seats.users[seat] = "";
                data.put("userId", userId);
                data.put("seat", seat);
                publish(room, userId, "110002", data);
                return;
            case "muteLocalAudio":
            case "openLocalAudio":
                seat = seatOf(seats, userId);
                boolean open = "openLocalAudio".equals(argType);
                if (open && seats.controlled[seat] == 1) {
                    throw new BackendStub.Failure(500, "您已被控麦");
                }
                seats.micOpen[seat] = open ? 1 : 0;
                data.put("userId", userId);
                data.put("seat", seat);
                publish(room, userId, open ? "110006" : "110005", data);
                return;
            default:
                break;
        }
        if (!manages) {
            throw new BackendStub.Failure(500, "您没有权限");
        }
        switch (argType) {
            case "lockBroadcasterSeat":
            case "cancelLockBroadcasterSeat":
                seat = params.getIntValue("seat");
                boolean lock = "lockBroadcasterSeat".equals(argType);
                if (seat <= 0 || seat >= SEATS) {
                    throw new BackendStub.Failure(500, "该位置当前不允许锁麦");
                } else if (lock && !seats.users[seat].isEmpty()) {
                    throw new BackendStub.Failure(500, "麦上有人，不能锁麦");
                }
                seats.locked[seat] = lock ? 1 : 0;
                data.put("seat", seat);
                data.put("createUserId", userId);
                publish(room, userId, lock ? "110007" : "110008", data);
                return;
            case "bringUserToAudience":
            case "muteRemoteAudio":
            case "openRemoteAudio":
                seat = seatOf(seats, target);
                if (role(room, target) == 2 && role(room, userId) != 2) {
                    throw new BackendStub.Failure(500, "您没有权限");
                }
                data.put("userId", target);
                data.put("seat", seat);
                data.put("createUserId", userId);
                if ("bringUserToAudience".equals(argType)) {
                    seats.users[seat] = "";
                    publish(room, userId, "110035", data);
                } else {
                    boolean control = "muteRemoteAudio".equals(argType);
                    seats.controlled[seat] = control ? 1 : 0;
                    publish(room, userId, control ? "110011" : "110012", data);
                }
                return;
            case "grantToRoomManager":
            case "revokeRoomManager":
                if (role(room, userId) != 2 || !user.users.containsKey(target)) {
                    throw new BackendStub.Failure(500, "您没有权限");
                }
                boolean grant = "grantToRoomManager".equals(argType);
                Set<String> roomManagers = managers.computeIfAbsent(roomId, id -> ConcurrentHashMap.newKeySet());
                if (grant) {
                    roomManagers.add(target);
                } else {
                    roomManagers.remove(target);
                }
                data.put("userId", target);
                data.put("roomId", roomId);
                publish(room, userId, grant ? "110022" : "110023", data);
                return;
            default:
                throw new BackendStub.Failure(500, "不支持的操作: " + argType);
        }
    }

    private static int seatOf(Seats seats, String userId) throws BackendStub.Failure {
        int seat = userId == null ? -1 : seats.seatOf(userId);
        if (seat < 0) {
            throw new BackendStub.Failure(500, "该用户不在麦上");
        }
        return seat;
    }

    /** Sends a command to the room's IM chat room, as the backend does through the IM server's API. */
    static void publish(JSONObject room, String senderUserId, String name, JSONObject data) {
        RongIMClient.getInstance().publishChatRoomMessage(senderUserId, room.getString("roomId"),
                CommandMessage.obtain(name, data.toJSONString()));
    }

    /** The room as the room screen reads it; with a user id, also that user's place in it. */
    private JSONObject roomInfo(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        Seats seats = seats(roomId);
        JSONObject info = new JSONObject(new LinkedHashMap<>(room));
        info.put("roomHeat", String.valueOf(room.getDoubleValue("roomHeat")));
        JSONArray mikeStatus = new JSONArray();
        for (int seat = 0; seat < SEATS; seat++) {
            JSONObject position = position(seats, seat);
            if (!seats.users[seat].isEmpty()) {
                position.put("user", member(room, seats.users[seat]));
            }
            mikeStatus.add(position);
        }
        JSONObject roomStatus = new JSONObject();
        roomStatus.put("mikeStatus", mikeStatus);
        info.put("roomStatus", roomStatus);
        info.put("applyBroadcasterAmount", 0);
        info.put("refreshInterval", 30);
        if (userId != null && user.users.containsKey(userId)) {
            info.put("user", member(room, userId));
            info.put("agoraToken", "agora:" + roomId + ":" + userId);
        }
        return info;
    }

    /** A seat without its user: number and status (lock, mic open, mic closed by a manager). */
    private static JSONObject position(Seats seats, int seat) {
        JSONObject status = new JSONObject();
        status.put("lockBroadcasterSeat", seats.locked[seat]);
        status.put("muteLocalAudio", seats.micOpen[seat]);
        status.put("muteRemoteAudio", seats.controlled[seat]);
        JSONObject position = new JSONObject();
        position.put("seatNumber", seat);
        position.put("status", status);
        return position;
    }

    /**
     * A user as the room knows them: role (see role()), seat (-1 for
     * none) and status in the room, whose mikeStatus holds their seat when they have one.
     */
    JSONObject member(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        Seats seats = seats(roomId);
        int seat = seats.seatOf(userId);
        JSONObject member = new JSONObject(new LinkedHashMap<>(user.users.get(userId)));
        member.remove("mobile");
        member.remove("token");
        member.put("role", role(room, userId));
        member.put("seat", seat);
        member.put("loveDepthOpen", room.getIntValue("loveDepthOpen"));
        JSONObject status = new JSONObject();
        status.put("userId", userId);
        status.put("roomId", roomId);
        status.put("isJoinChannel", roomId.equals(member.getString("roomId")) ? 1 : 0);
        status.put("isApplyBroadcaster", 0);
        status.put("disableRoom", "");
        status.put("mikeStatus", seat < 0 ? new JSONArray() : new JSONArray(Collections.<Object>singletonList(position(seats, seat))));
        if (moderation != null) {
            moderation.describe(room, userId, member, status);
        }
        member.put("userStatusInRoom", status);
        return member;
    }

    /**
     * The user enters the room (leaving any other first). Answers what the app sends to the room's
     * IM chat room: the user's arrival (11/110027) and the public-screen notice (14/140004).
     */
    private JSONArray enter(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        List<String> visited = visits.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
        visited.remove(roomId);
        visited.add(0, roomId);
        JSONObject entering = user.users.get(userId);
        if (!roomId.equals(entering.getString("roomId"))) {
            leave(userId);
        }
        entering.put("roomId", roomId);
        JSONObject name = screenName(userId, roomId);
        JSONArray messages = new JSONArray();
        messages.add(section(11, "110027", member(room, userId).toJSONString()));
        messages.add(section(14, "140004", "\"欢迎\"&&" + new JSONArray(Collections.<Object>singletonList(name)) + "&&\"进入房间\""));
        return messages;
    }

    static JSONObject section(int type, String subtype, String content) {
        JSONObject message = new JSONObject();
        message.put("subtype", subtype);
        message.put("version", 1);
        message.put("content", content);
        JSONArray messages = new JSONArray();
        messages.add(message);
        JSONObject section = new JSONObject();
        section.put("type", type);
        section.put("count", messages.size());
        section.put("messages", messages);
        return section;
    }

    /** The user leaves the room they are in, and its seat if they hold one (the room is told: 110002). */
    private void leave(String userId) {
        JSONObject leaving = user.users.get(userId);
        String roomId = leaving.getString("roomId");
        JSONObject room = roomId == null ? null : home.rooms.get(roomId);
        if (room != null) {
            Seats seats = seats(roomId);
            int seat = seats.seatOf(userId);
            if (seat >= 0) {
                seats.users[seat] = "";
                JSONObject data = new JSONObject();
                data.put("userId", userId);
                data.put("seat", seat);
                publish(room, userId, "110002", data);
            }
        }
        leaving.put("roomId", "");
    }
}
