// Part of the backend stand-in (BackendStub): each user's look props (head frames, chat bubbles, enter
// effects), listed by type, put to use or taken off (at most one in use per type), and listed in the profile.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PropEndpoints {

    /** The props every user starts with, by type (1 head frame, 2 chat bubble, 3 enter effect). */
    private static final String[][] INITIAL = {
            {"Golden frame", "Star frame", "Ocean frame"},
            {"Pink bubble", "Cloud bubble", "Night bubble"},
            {"Rocket entrance", "Rainbow entrance", "Flower entrance"},
    };

    private final UserEndpoints user;
    /** The props of each user by user id, in the order they were given. */
    private final Map<String, List<JSONObject>> props = new ConcurrentHashMap<>();

    PropEndpoints(UserEndpoints user) {
        this.user = user;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/prop/getUserPropList", r -> {
            // The session user's props of the asked type ("propType" as a string).
            int type = Integer.parseInt(r.params.getString("propType"));
            JSONArray list = new JSONArray();
            for (JSONObject prop : propsOf(user.sessionUser(r), r.baseUrl)) {
                if (prop.getIntValue("propType") == type) {
                    list.add(prop);
                }
            }
            return list;
        });
        endpoints.put("/prop/setUserProp", r -> {
            // isUsed "1" puts the prop to use (the others of its type are taken off), "0" takes it off.
            List<JSONObject> mine = propsOf(user.sessionUser(r), r.baseUrl);
            String userPropId = r.params.getString("userPropId");
            JSONObject chosen = null;
            for (JSONObject prop : mine) {
                if (prop.getString("userPropId").equals(userPropId)) {
                    chosen = prop;
                }
            }
            if (chosen == null) {
                throw new BackendStub.Failure(500, "道具不存在");
            }
            if (chosen.getIntValue("isTimeout") == 1) {
                throw new BackendStub.Failure(500, "道具已过期");
            }
            boolean use = "1".equals(r.params.getString("isUsed"));
            synchronized (mine) {
                if (use) {
                    for (JSONObject prop : mine) {
                        if (prop.getIntValue("propType") == chosen.getIntValue("propType")) {
                            prop.put("isUsed", 0);
                        }
                    }
                }
                chosen.put("isUsed", use ? 1 : 0);
            }
            return new JSONObject();
        });
        // The profile lists the user's props too (the me tab and the look page read the ones in use).
        BackendStub.Endpoint userInfo = endpoints.get("/user/getUserInfoById");
        endpoints.put("/user/getUserInfoById", r -> {
            JSONObject info = ((JSONObject) userInfo.answer(r)).clone();
            info.put("propList", new JSONArray(new ArrayList<Object>(propsOf(info.getString("userId"), r.baseUrl))));
            return info;
        });
    }

    /** A user's props, given on first use. */
    List<JSONObject> propsOf(String userId, String baseUrl) {
        return props.computeIfAbsent(userId, id -> {
            List<JSONObject> given = new ArrayList<>();
            for (int type = 1; type <= INITIAL.length; type++) {
                for (int i = 0; i < INITIAL[type - 1].length; i++) {
                    JSONObject prop = new JSONObject();
                    prop.put("userPropId", id + "-" + type + "0" + i);
                    prop.put("propId", String.valueOf(type * 100 + i));
                    prop.put("propUrl", baseUrl + "/static/prop/" + (type * 100 + i) + ".png");
                    prop.put("propName", INITIAL[type - 1][i]);
                    prop.put("propType", type);
                    prop.put("isUsed", 0);
                    prop.put("isTimeout", 0);
                    // The first of each type is permanent ("1"), the others run for 30 days.
                    prop.put("validityType", i == 0 ? "1" : "2");
                    prop.put("endTime", i == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
                    prop.put("remark", INITIAL[type - 1][i]);
                    given.add(prop);
                }
            }
            return java.util.Collections.synchronizedList(given);
        });
    }
}
