// Part of the backend stand-in (BackendStub): the real-name check: an id card number checked (18
// characters, the last its ISO 7064 check digit), then the name and number of a user who passed
// liveness kept and the user marked verified (isFinishPassedIdentity 1).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class IdentityEndpoints {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    private final UserEndpoints user;
    /** The name and id card number each verified user gave, by user id. */
    final Map<String, JSONObject> identities = new ConcurrentHashMap<>();

    IdentityEndpoints(UserEndpoints user) {
        this.user = user;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/user/checkIdentityCardNumber", r -> {
            user.sessionUser(r);
            checkNumber(r.params.getString("number"));
            return "1";
        });
        endpoints.put("/user/realNameAuthentication", r -> {
            JSONObject me = user.users.get(user.sessionUser(r));
            String name = r.params.getString("identityCardName");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendStub.Failure(500, "请输入真实姓名");
            }
            String number = r.params.getString("identityCardNumber");
            checkNumber(number);
            JSONObject identity = new JSONObject();
            identity.put("identityCardName", name.trim());
            identity.put("identityCardNumber", number.toUpperCase());
            identities.put(me.getString("userId"), identity);
            me.put("isFinishPassedIdentity", 1);
            return "1";
        });
    }

    /** Refuses a number that is not 17 digits and their check digit. */
    private static void checkNumber(String number) throws BackendStub.Failure {
        if (number == null || !number.matches("\\d{17}[\\dXx]")) {
            throw new BackendStub.Failure(500, "身份证号码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(number.charAt(17)) != CHECK_DIGITS.charAt(sum % 11)) {
            throw new BackendStub.Failure(500, "身份证号码校验不通过");
        }
    }
}
