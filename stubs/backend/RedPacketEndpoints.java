// Part of the backend stand-in (BackendStub): red packets in a voice room: sending one (its gold off the
// sender's balance, OrderEndpoints' gold, split into as many shares as the sender asked for), the room's
// packets still open, grabbing a share (its gold onto the grabber's balance) and a packet's grab record.
// A new packet reaches the room's IM chat room as the command the room screen reads (110033).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class RedPacketEndpoints {

    private final HomeEndpoints home;
    private final UserEndpoints user;
    private final OrderEndpoints order;
    private final AtomicLong nextId = new AtomicLong(1);
    /** Red packets by id, as the room screen reads them. */
    final Map<Long, JSONObject> packets = new ConcurrentHashMap<>();
    /** Each packet's shares not yet grabbed, by packet id. */
    private final Map<Long, List<Integer>> shares = new ConcurrentHashMap<>();
    /** Each packet's grabs ({userId, userName, money}) in order, by packet id. */
    final Map<Long, JSONArray> records = new ConcurrentHashMap<>();

    RedPacketEndpoints(HomeEndpoints home, UserEndpoints user, OrderEndpoints order) {
        this.home = home;
        this.user = user;
        this.order = order;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/redPacket/addRedPacket", this::add);
        // The room's packets with shares left that the caller has not grabbed yet.
        endpoints.put("/redPacket/getRedPacketByRoomId", r -> {
            String userId = user.sessionUser(r);
            String roomId = r.params.getString("roomId");
            if (!home.rooms.containsKey(roomId)) {
                throw new BackendStub.Failure(500, "房间不存在");
            }
            JSONArray open = new JSONArray();
            for (JSONObject packet : packets.values()) {
                if (roomId.equals(packet.getString("roomId")) && packet.getIntValue("remainingAmount") > 0
                        && !grabbed(packet.getLongValue("redPacketId"), userId)) {
                    open.add(shown(packet));
                }
            }
            if (open.isEmpty()) {
                throw new BackendStub.Failure(201, "当前房间没有红包"); // a code the app's HTTP helper does not toast
            }
            return open;
        });
        endpoints.put("/redPacket/getRedPacket", this::grab);
        endpoints.put("/redPacket/getRedPacketRecord", r -> {
            JSONObject packet = packet(r);
            JSONArray record = new JSONArray();
            for (Object each : records.get(packet.getLongValue("redPacketId"))) {
                JSONObject grab = (JSONObject) each;
                JSONObject row = new JSONObject();
                row.put("userName", grab.getString("userName"));
                row.put("money", grab.getIntValue("money"));
                record.add(row);
            }
            JSONObject answer = new JSONObject();
            answer.put("redPacketUserNickName", packet.getString("redPacketUserNickName"));
            answer.put("redPacketRecord", record);
            return answer;
        });
    }

    /**
     * The sender puts redPacketMoney gold into redPacketAmount shares (1 to 100, at least 1 gold each; the
     * gold split evenly, the first shares one more for the rest), to open redPacketTime minutes from now.
     * Answers {redPacketId}.
     */
    private JSONObject add(BackendStub.Request r) throws BackendStub.Failure {
        String sender = user.sessionUser(r);
        String roomId = r.params.getString("roomId");
        JSONObject room = home.rooms.get(roomId);
        int amount = r.params.getIntValue("redPacketAmount");
        long money = r.params.getLongValue("redPacketMoney");
        int minutes = r.params.getIntValue("redPacketTime");
        if (room == null) {
            throw new BackendStub.Failure(500, "房间不存在");
        } else if (amount <= 0 || amount > 100 || money < amount || minutes < 0) {
            throw new BackendStub.Failure(500, "参数错误");
        }
        synchronized (order.gold) {
            long balance = order.gold(sender);
            if (balance < money) {
                throw new BackendStub.Failure(500, "金币余额不足");
            }
            order.gold.put(sender, balance - money);
        }
        long id = nextId.getAndIncrement();
        long now = System.currentTimeMillis();
        JSONObject known = user.users.get(sender);
        JSONObject packet = new JSONObject();
        packet.put("redPacketId", id);
        packet.put("roomId", Integer.parseInt(roomId));
        packet.put("userId", Integer.parseInt(sender));
        packet.put("redPacketUserNickName", known.getString("nickname"));
        packet.put("redPacketUserHeadImageIcon", known.getString("headImageIcon"));
        packet.put("redPacketMoney", money);
        packet.put("remainingPacketMoney", money);
        packet.put("redPacketAmount", amount);
        packet.put("remainingAmount", amount);
        packet.put("redPacketTime", minutes);
        packet.put("createRedPacketTime", now);
        packet.put("redPacketEndTime", now + minutes * 60_000L);
        List<Integer> split = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            split.add((int) (money / amount + (i < money % amount ? 1 : 0)));
        }
        shares.put(id, split);
        records.put(id, new JSONArray());
        packets.put(id, packet);

        JSONObject command = new JSONObject();
        command.put("roomId", roomId);
        command.put("redPacket", shown(packet).toJSONString());
        RoomEndpoints.publish(room, sender, "110033", command);
        JSONObject answer = new JSONObject();
        answer.put("redPacketId", id);
        return answer;
    }

    /**
     * The caller takes the next share of an opened packet onto their balance; answers {money}. A packet
     * grabbed already or with no shares left answers code 200 with no data and the reason as msg, which
     * the room shows in place of an amount.
     */
    private JSONObject grab(BackendStub.Request r) throws BackendStub.Failure {
        String userId = user.sessionUser(r);
        JSONObject packet = packet(r);
        long id = packet.getLongValue("redPacketId");
        if (packet.getLongValue("redPacketEndTime") > System.currentTimeMillis()) {
            throw new BackendStub.Failure(500, "红包还未开启");
        }
        int money;
        synchronized (packet) {
            if (grabbed(id, userId)) {
                throw new BackendStub.Failure(200, "你已经抢过这个红包了");
            }
            List<Integer> left = shares.get(id);
            if (left.isEmpty()) {
                throw new BackendStub.Failure(200, "手慢了，红包派完了");
            }
            money = left.remove(0);
            packet.put("remainingAmount", left.size());
            packet.put("remainingPacketMoney", packet.getLongValue("remainingPacketMoney") - money);
            JSONObject grab = new JSONObject();
            grab.put("userId", userId);
            grab.put("userName", user.users.get(userId).getString("nickname"));
            grab.put("money", money);
            records.get(id).add(grab);
        }
        synchronized (order.gold) {
            order.gold.put(userId, order.gold(userId) + money);
        }
        JSONObject answer = new JSONObject();
        answer.put("money", money);
        return answer;
    }

    private JSONObject packet(BackendStub.Request r) throws BackendStub.Failure {
        JSONObject packet = packets.get(r.params.getLongValue("redPacketId"));
        if (packet == null) {
            throw new BackendStub.Failure(500, "红包不存在");
        }
        return packet;
    }

    private boolean grabbed(long id, String userId) {
        for (Object each : records.get(id)) {
            if (userId.equals(((JSONObject) each).getString("userId"))) {
                return true;
            }
        }
        return false;
    }

    /** A packet as the room reads it, with the server's time. */
    private static JSONObject shown(JSONObject packet) {
        JSONObject shown = new JSONObject(new java.util.LinkedHashMap<>(packet));
        shown.put("systemTime", System.currentTimeMillis());
        return shown;
    }
}
