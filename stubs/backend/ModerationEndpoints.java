// Part of the backend stand-in (BackendStub): moderation in the voice rooms and the mic queue: room
// mutes (per room and user, with their end), platform mutes and interdicted logins (per user, across
// rooms), sealed rooms, the mic queue of each room, the mute, manager, queue and online-user lists, and
// a made-up platform administrator (user 200000, who logs in as 13800138002) whose role in every room
// is 1. Each change reaches the room's IM chat room (an interdicted login: the user) as the command
// the room reads.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

class ModerationEndpoints {

    /** The platform administrator and the number they log in with. */
    static final String ADMIN_ID = "200000";
    static final String ADMIN_MOBILE = "13800138002";
    /** The room whose seats are taken through the mic queue (mikeType 1). */
    static final String QUEUE_ROOM = "1003";
    /** "永久" (-1) stands for this many days. */
    private static final long FOREVER_DAYS = 36500;

    private final HomeEndpoints home;
    private final UserEndpoints user;
    private final RoomEndpoints room;
    private final ChatEndpoints chat;
    /** Room mutes by room id, then user id: {createUserId, disableSpeechEndTime, disableUserRole}. */
    final Map<String, Map<String, JSONObject>> roomMutes = new ConcurrentHashMap<>();
    /** Platform mutes by user id, in the same shape. */
    final Map<String, JSONObject> platformMutes = new ConcurrentHashMap<>();
    /** The end (ms) of each interdicted login, by user id. */
    final Map<String, Long> loginBans = new ConcurrentHashMap<>();
    /** The end (ms) of each sealed room, by room id. */
    final Map<String, Long> sealedRooms = new ConcurrentHashMap<>();
    /** The users queued for a seat, by room id, first come first. */
    final Map<String, List<String>> queues = new ConcurrentHashMap<>();

    /** The presence server whose connections tell who is in a room (set by BackendStub). */
    PresenceServer presence;

    ModerationEndpoints(HomeEndpoints home, UserEndpoints user, RoomEndpoints room, ChatEndpoints chat) {
        this.home = home;
        this.user = user;
        this.room = room;
        this.chat = chat;
        room.moderation = this;
        JSONObject admin = new JSONObject();
        admin.put("userId", ADMIN_ID);
        admin.put("mobile", ADMIN_MOBILE);
        admin.put("nickname", "Platform Admin");
        admin.put("headImageIcon", "");
        admin.put("roomId", "");
        admin.put("isFinishPassedIdentity", 1);
        admin.put("isAccompany", 0);
        admin.put("level", 10);
        admin.put("sex", 1);
        admin.put("age", 30);
        admin.put("concernNum", "0");
        admin.put("fansNum", "0");
        user.users.put(ADMIN_ID, admin);
        user.userIdsByMobile.put(ADMIN_MOBILE, ADMIN_ID);
        JSONObject queueRoom = home.rooms.get(QUEUE_ROOM);
        if (queueRoom != null) {
            queueRoom.put("mikeType", 1);
        }
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        BackendStub.Endpoint setRoomStatus = endpoints.get("/room/setRoomStatus");
        endpoints.put("/room/setRoomStatus", r -> {
            String argType = r.params.getString("argType");
            String caller = user.sessionUser(r);
            String target = r.params.getString("userId");
            switch (argType == null ? "" : argType) {
                case "joinChannel":
                    if (sealEnd(room(r.params.getString("roomId"))) != null && !ADMIN_ID.equals(caller)) {
                        throw new BackendStub.Failure(500, "房间被封禁了");
                    }
                    return setRoomStatus.answer(r);
                case "leaveChannel":
                case "bringToBroadcaster":
                    Object answer = setRoomStatus.answer(r);
                    dequeue(room(r.params.getString("roomId")), caller);
                    return answer;
                case "applyBroadcaster":
                case "cancelApplyBroadcaster":
                    return queue(inRoom(r.params.getString("roomId"), caller), caller, "applyBroadcaster".equals(argType));
                case "disableSpeechInRoom":
                case "enableSpeechInRoom":
                    return muteInRoom(inRoom(r.params.getString("roomId"), caller), caller, existing(target), r.params,
                            "disableSpeechInRoom".equals(argType));
                case "disableSpeechInAllRoom":
                case "enableSpeechInAllRoom":
                    return muteInAllRooms(caller, existing(target), r.params.getString("duration"), "disableSpeechInAllRoom".equals(argType));
                case "disableLogin":
                    return disableLogin(caller, existing(target), r.params.getString("duration"));
                case "disableRoom":
                case "enableRoom":
                    return sealRoom(caller, r.params, "disableRoom".equals(argType));
                default:
                    return setRoomStatus.answer(r);
            }
        });
        // The room as the room screen loads it also carries its queue's length and, while it is
        // sealed, the seal's end (the platform administrator enters a sealed room to lift the seal).
        for (String path : new String[]{"/room/getRoomInfoById", "/room/getRoomBaseInfoById", "/room/refreshRoomInfoById"}) {
            BackendStub.Endpoint roomInfo = endpoints.get(path);
            endpoints.put(path, r -> {
                JSONObject info = (JSONObject) roomInfo.answer(r);
                JSONObject sealed = room(info.getString("roomId"));
                info.put("applyBroadcasterAmount", queue(info.getString("roomId")).size());
                Long end = sealEnd(sealed);
                info.put("disableRoom", end == null || ADMIN_ID.equals(r.params.getString("userId")) ? "" : time(end));
                return info;
            });
        }
        // A user's card also says whether the caller follows and has blocked them.
        BackendStub.Endpoint userInfo = endpoints.get("/user/getUserInfoById");
        endpoints.put("/user/getUserInfoById", r -> {
            JSONObject answer = (JSONObject) userInfo.answer(r);
            String caller = user.sessionUser(r);
            answer.put("isFollowed", chat.follows(caller, answer.getString("userId")) ? 1 : 0);
            answer.put("userIdToPullBlackUserId", chat.blocks(caller, answer.getString("userId")) ? 0 : 1);
            return answer;
        });
        // An interdicted user's login is refused until the interdiction ends.
        BackendStub.Endpoint smsLogin = endpoints.get("/user/loginWithVerification");
        endpoints.put("/user/loginWithVerification", r -> {
            checkLogin(r.params.getString("mobile"));
            return smsLogin.answer(r);
        });
        BackendStub.Endpoint oneKeyLogin = endpoints.get("/user/login");
        endpoints.put("/user/login", r -> {
            String token = r.params.getString("token");
            checkLogin(token == null ? null : token.substring(token.indexOf(':') + 1));
            return oneKeyLogin.answer(r);
        });
        endpoints.put("/room/getDisableSpeechListByRoomId", r -> {
            // The room's users under a running room mute, and those in the room under a platform mute.
            user.sessionUser(r);
            JSONObject muted = room(r.params.getString("roomId"));
            String roomId = muted.getString("roomId");
            JSONArray list = new JSONArray();
            for (String userId : user.users.keySet()) {
                if (roomMute(roomId, userId) != null || (platformMute(userId) != null && onlineUsers(roomId).contains(userId))) {
                    list.add(room.member(muted, userId));
                }
            }
            return list;
        });
        endpoints.put("/room/getRoomManagerListByRoomId", r -> {
            user.sessionUser(r);
            JSONObject managed = room(r.params.getString("roomId"));
            JSONArray list = new JSONArray();
            for (String userId : room.managers.getOrDefault(managed.getString("roomId"), java.util.Collections.<String>emptySet())) {
                list.add(room.member(managed, userId));
            }
            return list;
        });
        endpoints.put("/room/getApplyBroadcasterListByRoomId", r -> {
            user.sessionUser(r);
            JSONObject queued = room(r.params.getString("roomId"));
            JSONArray list = new JSONArray();
            for (String userId : queue(queued.getString("roomId"))) {
                list.add(room.member(queued, userId));
            }
            JSONObject page = new JSONObject();
            page.put("vcount", String.valueOf(list.size()));
            page.put("returnList", list);
            return page;
        });
        endpoints.put("/room/removeLineUp", r -> {
            // The owner, a manager or the platform administrator takes one user (userId) or all off the queue.
            String caller = user.sessionUser(r);
            JSONObject queued = inRoom(r.params.getString("roomId"), caller);
            if (room.role(queued, caller) == 0) {
                throw new BackendStub.Failure(500, "您没有权限");
            }
            String target = r.params.getString("userId");
            List<String> queue = queue(queued.getString("roomId"));
            if (target == null || target.isEmpty()) {
                queue.clear();
            } else {
                queue.remove(target);
            }
            publishQueue(queued, caller);
            return new JSONObject();
        });
        endpoints.put("/room/getOnlineUserListByRoomId", r -> {
            user.sessionUser(r);
            JSONObject online = room(r.params.getString("roomId"));
            List<JSONObject> list = new ArrayList<>();
            for (String userId : onlineUsers(online.getString("roomId"))) {
                JSONObject member = room.member(online, userId);
                JSONObject entry = new JSONObject();
                for (String key : new String[]{"userId", "nickname", "headImageIcon", "age", "sex", "role"}) {
                    entry.put(key, member.get(key));
                }
                entry.put("level", member.getString("level"));
                list.add(entry);
            }
            return BackendStub.page(r.params, list);
        });
    }

    /** The users in a room: those connected in it to the presence server. */
    Collection<String> onlineUsers(String roomId) {
        return presence.usersInRoom(roomId);
    }

    /**
     * A member's standing in the room (RoomEndpoints.member): running room and platform mutes, the
     * room's seal (its id while sealed, as the management menu reads it) and their place in the queue.
     */
    void describe(JSONObject inRoom, String userId, JSONObject member, JSONObject status) {
        String roomId = inRoom.getString("roomId");
        status.put("disableSpeech", roomMute(roomId, userId));
        status.put("disableSpeechInAllRoom", platformMute(userId));
        status.put("disableRoom", sealEnd(inRoom) == null ? "" : roomId);
        int queued = queue(roomId).contains(userId) ? 1 : 0;
        status.put("isApplyBroadcaster", queued);
        member.put("userHasApplyBroadcaster", queued);
    }

    private JSONArray queue(JSONObject queued, String caller, boolean apply) throws BackendStub.Failure {
        String roomId = queued.getString("roomId");
        List<String> queue = queue(roomId);
        if (apply) {
            if (room.seats(roomId).seatOf(caller) >= 0) {
                throw new BackendStub.Failure(500, "您已在麦上");
            } else if (queue.contains(caller)) {
                throw new BackendStub.Failure(500, "您已在排麦中");
            }
            queue.add(caller);
        } else if (!queue.remove(caller)) {
            throw new BackendStub.Failure(500, "您未申请排麦");
        }
        publishQueue(queued, caller);
        return new JSONArray();
    }

    private void dequeue(JSONObject queued, String userId) {
        if (queue(queued.getString("roomId")).remove(userId)) {
            publishQueue(queued, userId);
        }
    }

    /** The queue's length changed (110019). */
    private void publishQueue(JSONObject queued, String sender) {
        JSONObject data = new JSONObject();
        data.put("vcount", queue(queued.getString("roomId")).size());
        RoomEndpoints.publish(queued, sender, "110019", data);
    }

    /**
     * Mutes a user in the room for duration timeUnit (m, h or d), or lifts it. The owner mutes anyone
     * but themselves, a manager anyone but the owner, the platform administrator anyone; a mute by a
     * higher role is lifted only by that role or above (110009 muted, 110010 lifted).
     */
    private JSONArray muteInRoom(JSONObject muteRoom, String caller, String target, JSONObject params, boolean mute) throws BackendStub.Failure {
        String roomId = muteRoom.getString("roomId");
        int role = room.role(muteRoom, caller);
        int targetRole = room.role(muteRoom, target);
        if (role == 0 || caller.equals(target) || targetRole == 1 || (targetRole == 2 && role != 1)) {
            throw new BackendStub.Failure(500, "您没有权限");
        }
        Map<String, JSONObject> mutes = roomMutes.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>());
        JSONObject data = new JSONObject();
        data.put("userId", target);
        data.put("roomId", roomId);
        if (!mute) {
            JSONObject running = roomMute(roomId, target);
            if (running != null && rank(running.getIntValue("disableUserRole")) > rank(role)) {
                throw new BackendStub.Failure(500, "您没有权限");
            }
            mutes.remove(target);
            RoomEndpoints.publish(muteRoom, caller, "110010", data);
            return new JSONArray();
        }
        String unit = params.getString("timeUnit");
        TimeUnit timeUnit = "m".equals(unit) ? TimeUnit.MINUTES : "h".equals(unit) ? TimeUnit.HOURS : TimeUnit.DAYS;
        JSONObject entry = muteEntry(caller, role, System.currentTimeMillis() + timeUnit.toMillis(params.getLongValue("duration")));
        mutes.put(target, entry);
        data.putAll(entry);
        RoomEndpoints.publish(muteRoom, caller, "110009", data);
        // Answers the notice the app sends on to the room's public screen.
        JSONObject name = room.screenName(target, roomId);
        JSONArray messages = new JSONArray();
        messages.add(RoomEndpoints.section(14, "140004", "\"管理员将\"&&" + new JSONArray(java.util.Collections.<Object>singletonList(name)) + "&&\"禁言\""));
        return messages;
    }

    /** Owner and managers rank below the platform administrator; the owner above managers. */
    private static int rank(int role) {
        return role == 1 ? 3 : role == 2 ? 2 : role == 3 ? 1 : 0;
    }

    /** The platform administrator mutes a user in every room for some days (-1: for good), or lifts it (110015, 110016). */
    private JSONArray muteInAllRooms(String caller, String target, String duration, boolean mute) throws BackendStub.Failure {
        admin(caller);
        JSONObject data = new JSONObject();
        data.put("userId", target);
        if (mute) {
            JSONObject entry = muteEntry(caller, 1, System.currentTimeMillis() + days(duration));
            platformMutes.put(target, entry);
            data.putAll(entry);
        } else {
            platformMutes.remove(target);
        }
        JSONObject where = room(user.users.get(target).getString("roomId"));
        if (where != null) {
            RoomEndpoints.publish(where, caller, mute ? "110015" : "110016", data);
        }
        return new JSONArray();
    }

    /** The platform administrator interdicts a user's login for some days (-1: for good); the user is told (110031). */
    private JSONArray disableLogin(String caller, String target, String duration) throws BackendStub.Failure {
        admin(caller);
        long end = System.currentTimeMillis() + days(duration);
        loginBans.put(target, end);
        JSONObject data = new JSONObject();
        data.put("userId", target);
        data.put("disLoginEndtime", time(end));
        RongIMClient.getInstance().publishPrivateMessage(caller, target, "RC:CmdMsg",
                new String(CommandMessage.obtain("110031", data.toJSONString()).encode(), java.nio.charset.StandardCharsets.UTF_8));
        return new JSONArray();
    }

    /**
     * The platform administrator seals a room (roomId) for some days (-1: for good), everyone in it is
     * told (110013); or lifts the seal of the rooms of their owner (targetId), or of roomId.
     */
    private JSONArray sealRoom(String caller, JSONObject params, boolean seal) throws BackendStub.Failure {
        admin(caller);
        if (seal) {
            JSONObject sealed = room(params.getString("roomId"));
            if (sealed == null) {
                throw new BackendStub.Failure(500, "房间不存在");
            }
            long end = System.currentTimeMillis() + days(params.getString("duration"));
            sealedRooms.put(sealed.getString("roomId"), end);
            JSONObject data = new JSONObject();
            data.put("roomId", sealed.getString("roomId"));
            data.put("disableRoomEndTime", time(end));
            RoomEndpoints.publish(sealed, caller, "110013", data);
            return new JSONArray();
        }
        String owner = params.getString("targetId");
        for (JSONObject sealed : home.rooms.values()) {
            if (sealed.getString("roomId").equals(params.getString("roomId")) || sealed.getString("roomOwnerUserId").equals(owner)) {
                sealedRooms.remove(sealed.getString("roomId"));
            }
        }
        return new JSONArray();
    }

    private void checkLogin(String mobile) throws BackendStub.Failure {
        String userId = mobile == null ? null : user.userIdsByMobile.get(mobile);
        Long end = userId == null ? null : loginBans.get(userId);
        if (end != null && end > System.currentTimeMillis()) {
            throw new BackendStub.Failure(500, "账号被禁止登录至" + time(end));
        }
    }

    private static void admin(String caller) throws BackendStub.Failure {
        if (!ADMIN_ID.equals(caller)) {
            throw new BackendStub.Failure(500, "您没有权限");
        }
    }

    private static JSONObject muteEntry(String caller, int role, long end) {
        JSONObject entry = new JSONObject();
        entry.put("createUserId", caller);
        entry.put("disableSpeechEndTime", time(end));
        entry.put("disableUserRole", role);
        return entry;
    }

    private static long days(String duration) {
        long days = duration == null ? 0 : Long.parseLong(duration);
        return TimeUnit.DAYS.toMillis(days < 0 ? FOREVER_DAYS : days);
    }

    /** A time as the app reads it. */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static boolean running(JSONObject entry) throws java.text.ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(entry.getString("disableSpeechEndTime")).getTime() > System.currentTimeMillis();
    }

    JSONObject roomMute(String roomId, String userId) {
        JSONObject entry = roomMutes.getOrDefault(roomId, java.util.Collections.<String, JSONObject>emptyMap()).get(userId);
        return live(entry) ? entry : null;
    }

    private JSONObject platformMute(String userId) {
        JSONObject entry = platformMutes.get(userId);
        return live(entry) ? entry : null;
    }

    private static boolean live(JSONObject entry) {
        try {
            return entry != null && running(entry);
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The end of a room's seal while it holds, else null. */
    private Long sealEnd(JSONObject sealed) {
        Long end = sealed == null ? null : sealedRooms.get(sealed.getString("roomId"));
        return end != null && end > System.currentTimeMillis() ? end : null;
    }

    private List<String> queue(String roomId) {
        return queues.computeIfAbsent(roomId, id -> new CopyOnWriteArrayList<>());
    }

    private JSONObject room(String roomId) {
        return roomId == null ? null : home.rooms.get(roomId);
    }

    private JSONObject inRoom(String roomId, String caller) throws BackendStub.Failure {
        JSONObject found = room(roomId);
        if (found == null) {
            throw new BackendStub.Failure(500, "房间不存在");
        } else if (!roomId.equals(user.users.get(caller).getString("roomId"))) {
            throw new BackendStub.Failure(500, "您不在该房间");
        }
        return found;
    }

    private String existing(String userId) throws BackendStub.Failure {
        if (userId == null || !user.users.containsKey(userId)) {
            throw new BackendStub.Failure(405, "用户不存在");
        }
        return userId;
    }
}
