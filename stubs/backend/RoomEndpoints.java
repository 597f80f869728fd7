// Part of the backend stand-in (BackendStub): a voice room as the room screen loads it: room info with
// the caller's place in it, seats, entering and leaving, and the room's side lists (love values, ranking,
// hot words, pasters, red packets). Rooms are HomeEndpoints' rooms; who is in which room is the users' roomId.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class RoomEndpoints {

    /** Seats per room: seat 0 is the host's, 1 to 8 the others. */
    static final int SEATS = 9;

    private final HomeEndpoints home;
    private final UserEndpoints user;
    /** Seats by room id: for each seat the user id on it, "" when empty. */
    final Map<String, String[]> seatUsers = new ConcurrentHashMap<>();

    RoomEndpoints(HomeEndpoints home, UserEndpoints user) {
        this.home = home;
        this.user = user;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/room/getRoomInfoById", r -> roomInfo(room(r), r.params.getString("userId")));
        endpoints.put("/room/getRoomBaseInfoById", r -> roomInfo(room(r), null));
        endpoints.put("/room/refreshRoomInfoById", r -> roomInfo(room(r), r.params.getString("userId")));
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
            throw new BackendStub.Failure(500, "不支持的操作: " + argType);
        });
        endpoints.put("/room/getLoveByRoomId", r -> {
            // No gifts are kept, so every seated user's love value is 0.
            JSONObject room = room(r);
            String[] seats = seats(room.getString("roomId"));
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
            // The room's place in the hour chart is its place by heat; no gifts, so no givers and no games.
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
            ranking.put("gameList", new JSONArray());
            return ranking;
        });
        endpoints.put("/room/getRoomHotWordList", r -> {
            room(r);
            return new JSONArray();
        });
        endpoints.put("/room/getPaster", r -> {
            room(r);
            return new JSONArray();
        });
        endpoints.put("/redPacket/getRedPacketByRoomId", r -> {
            room(r);
            throw new BackendStub.Failure(500, "当前房间没有红包");
        });
        endpoints.put("/young/isYoungModel", r -> "0");
    }

    private JSONObject room(BackendStub.Request r) throws BackendStub.Failure {
        JSONObject room = home.rooms.get(r.params.getString("roomId"));
        if (room == null) {
            throw new BackendStub.Failure(500, "房间不存在");
        }
        return room;
    }

    private String[] seats(String roomId) {
        return seatUsers.computeIfAbsent(roomId, id -> {
            String[] seats = new String[SEATS];
            Arrays.fill(seats, "");
            return seats;
        });
    }

    /** The room as the room screen reads it; with a user id, also that user's place in it. */
    private JSONObject roomInfo(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        String[] seats = seats(roomId);
        JSONObject info = new JSONObject(new LinkedHashMap<>(room));
        info.put("roomHeat", String.valueOf(room.getDoubleValue("roomHeat")));
        JSONArray mikeStatus = new JSONArray();
        for (int seat = 0; seat < SEATS; seat++) {
            JSONObject status = new JSONObject();
            status.put("lockBroadcasterSeat", 0); // no seat is locked: locking is not kept yet
            status.put("muteLocalAudio", 1);
            status.put("muteRemoteAudio", 0);
            JSONObject position = new JSONObject();
            position.put("seatNumber", seat);
            position.put("status", status);
            if (!seats[seat].isEmpty()) {
                position.put("user", member(room, seats[seat]));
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

    /** A user as the room knows them: role (3 the owner, 0 anyone else), seat and status in the room. */
    private JSONObject member(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        JSONObject member = new JSONObject(new LinkedHashMap<>(user.users.get(userId)));
        member.remove("mobile");
        member.remove("token");
        member.put("role", userId.equals(room.getString("roomOwnerUserId")) ? 3 : 0);
        member.put("seat", Arrays.asList(seats(roomId)).indexOf(userId));
        member.put("loveDepthOpen", room.getIntValue("loveDepthOpen"));
        JSONObject status = new JSONObject();
        status.put("userId", userId);
        status.put("roomId", roomId);
        status.put("isJoinChannel", roomId.equals(member.getString("roomId")) ? 1 : 0);
        status.put("isApplyBroadcaster", 0);
        status.put("disableRoom", "");
        member.put("userStatusInRoom", status);
        return member;
    }

    /**
     * The user enters the room (leaving any other first). Answers what the app sends to the room's
     * IM chat room: the user's arrival (11/110027) and the public-screen notice (14/140004).
     */
    private JSONArray enter(JSONObject room, String userId) {
        String roomId = room.getString("roomId");
        JSONObject entering = user.users.get(userId);
        if (!roomId.equals(entering.getString("roomId"))) {
            leave(userId);
        }
        entering.put("roomId", roomId);
        JSONObject name = new JSONObject();
        name.put("name", entering.getString("nickname"));
        name.put("color", "#FFD200");
        JSONArray messages = new JSONArray();
        messages.add(section(11, "110027", member(room, userId).toJSONString()));
        messages.add(section(14, "140004", "\"欢迎\"&&" + new JSONArray(Collections.<Object>singletonList(name)) + "&&\"进入房间\""));
        return messages;
    }

    private static JSONObject section(int type, String subtype, String content) {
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

    /** The user leaves the room they are in, and its seat if they hold one. */
    private void leave(String userId) {
        JSONObject leaving = user.users.get(userId);
        String roomId = leaving.getString("roomId");
        if (roomId != null && !roomId.isEmpty()) {
            String[] seats = seats(roomId);
            for (int seat = 0; seat < SEATS; seat++) {
                if (seats[seat].equals(userId)) {
                    seats[seat] = "";
                }
            }
        }
        leaving.put("roomId", "");
    }
}
