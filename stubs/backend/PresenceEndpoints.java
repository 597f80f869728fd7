// Part of the backend stand-in (BackendStub): a room's online users, read from the presence server
// (the users connected in the room), as the room detail's online page lists them.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PresenceEndpoints {

    private final UserEndpoints user;
    private final PresenceServer presence;

    PresenceEndpoints(UserEndpoints user, PresenceServer presence) {
        this.user = user;
        this.presence = presence;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/room/getOnlineUserListByRoomId", r -> {
            List<JSONObject> online = new ArrayList<>();
            for (String userId : presence.usersInRoom(r.params.getString("roomId"))) {
                JSONObject known = user.users.get(userId);
                if (known != null) {
                    online.add(known);
                }
            }
            return BackendStub.page(r.params, online);
        });
    }
}
