// Part of the backend stand-in (BackendStub): SMS codes, login and sessions (X-Auth-Token), profiles,
// push registration ids and IM tokens.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class UserEndpoints {

    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each mobile number. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Users by id, and user ids by mobile number and by session token. */
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    final Map<String, String> userIdsByMobile = new ConcurrentHashMap<>();
    final Map<String, String> userIdsByToken = new ConcurrentHashMap<>();
    /** Push registration ids by user id. */
    final Map<String, String> registrationIds = new ConcurrentHashMap<>();
    /** Uploaded files by the path they are served at. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** User ids have 9 digits, as the app checks before opening a chat. */
    private int nextUserId = 100000001;

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/user/sendLoginVerificationCode", r -> {
            String mobile = r.params.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendStub.Failure(500, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("[backend] SMS code for " + mobile + ": " + code);
            return new JSONObject();
        });
        endpoints.put("/user/loginWithVerification", r -> {
            String mobile = r.params.getString("mobile");
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(r.params.getString("code"))) {
                throw new BackendStub.Failure(500, "验证码错误");
            }
            smsCodes.remove(mobile);
            return login(mobile);
        });
        endpoints.put("/user/login", r -> {
            // A one-key login token names the number the carrier confirmed: "onekey:<mobile>".
            String token = r.params.getString("token");
            if (token == null || !token.startsWith("onekey:")) {
                throw new BackendStub.Failure(500, "一键登录失败");
            }
            return login(token.substring("onekey:".length()));
        });
        endpoints.put("/user/saveRegistrationId", r -> {
            registrationIds.put(r.params.getString("userId"), r.params.getString("registrationId"));
            return new JSONObject();
        });
        endpoints.put("/user/getRongCloudToken", r -> {
            JSONObject token = new JSONObject();
            token.put("token", sessionUser(r) + ":" + UUID.randomUUID());
            return token;
        });
        endpoints.put("/user/uploadPortrait", r -> {
            String userId = sessionUser(r);
            byte[] file = r.params.getBytes("file.bytes");
            if (file == null || file.length == 0) {
                throw new BackendStub.Failure(500, "没有文件");
            }
            String path = "/static/upload/" + userId + "/" + uploads.size() + "-" + r.params.getString("file");
            uploads.put(path, file);
            return r.baseUrl + path;
        });
        endpoints.put("/user/getUserInfoById", r -> {
            sessionUser(r);
            JSONObject user = users.get(r.params.getString("userId"));
            if (user == null) {
                throw new BackendStub.Failure(405, "用户不存在");
            }
            return user;
        });
    }

    /** The user of a call's session token; a call without a valid one ends the session (402). */
    String sessionUser(BackendStub.Request r) throws BackendStub.Failure {
        String userId = r.token == null ? null : userIdsByToken.get(r.token);
        if (userId == null) {
            throw new BackendStub.Failure(402, "登录已失效，请重新登录");
        }
        return userId;
    }

    /** Logs the number in, making its user on the first login; answers the user with a new token. */
    private JSONObject login(String mobile) {
        String userId = userIdsByMobile.computeIfAbsent(mobile, m -> {
            String id = String.valueOf(nextUserId++);
            JSONObject user = new JSONObject();
            user.put("userId", id);
            user.put("mobile", m);
            user.put("nickname", "User" + m.substring(m.length() - 4));
            user.put("headImageIcon", "");
            user.put("roomId", "");
            user.put("isFinishPassedIdentity", 0);
            user.put("isAccompany", 0);
            user.put("level", 1);
            user.put("sex", 1);
            user.put("age", 18);
            user.put("concernNum", "0");
            user.put("fansNum", "0");
            users.put(id, user);
            return id;
        });
        String token = UUID.randomUUID().toString();
        userIdsByToken.put(token, userId);
        JSONObject answer = users.get(userId).clone();
        answer.put("token", token);
        return answer;
    }
}
