// Part of the backend stand-in (BackendStub): UnionPay (Chinaums) top-ups from H5 pages: the pay
// switch of a pay type, an order made for the session user with the request the Chinaums SDK takes,
// and its status; no payment reaches this backend, so every order stays unpaid.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PayEndpoints {

    /** The code the status query answers for an order not paid (yet). */
    static final int NOT_PAID = 10003;

    private final UserEndpoints user;
    /** UnionPay orders by merOrderId, each with its user, money, type, the caller's order id and paid flag. */
    final Map<String, JSONObject> unionOrders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    PayEndpoints(UserEndpoints user) {
        this.user = user;
    }

    void register(Map<String, BackendStub.Endpoint> endpoints) {
        endpoints.put("/sys/getSwitch", r -> {
            // UnionPay is on for WeChat (0) and Alipay (1).
            String type = r.params.getString("type");
            JSONObject pay = new JSONObject();
            pay.put("type", type);
            pay.put("isUnionPay", "0".equals(type) || "1".equals(type) ? "1" : "0");
            return pay;
        });
        endpoints.put("/pay/getUnionPayConfirmOrder", r -> {
            String userId = user.sessionUser(r);
            String money = r.params.getString("money");
            if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                throw new BackendStub.Failure(500, "充值金额不正确");
            }
            String merOrderId = "UP" + System.currentTimeMillis() + nextOrder.getAndIncrement();
            JSONObject order = new JSONObject();
            order.put("userId", userId);
            order.put("money", money);
            order.put("type", r.params.getString("type"));
            order.put("orderId", r.params.getString("orderId"));
            order.put("paid", false);
            unionOrders.put(merOrderId, order);
            JSONObject request = new JSONObject();
            request.put("merOrderId", merOrderId);
            request.put("totalAmount", money);
            JSONObject answer = new JSONObject();
            answer.put("merOrderId", merOrderId);
            answer.put("appPayRequest", request.toJSONString());
            return answer;
        });
        endpoints.put("/pay/getUnionPayOrder", r -> {
            user.sessionUser(r);
            JSONObject order = unionOrders.get(String.valueOf(r.params.getString("orderId")));
            if (order == null) {
                throw new BackendStub.Failure(404, "订单不存在");
            }
            if (!order.getBooleanValue("paid")) {
                throw new BackendStub.Failure(NOT_PAID, "订单未支付");
            }
            return order;
        });
    }
}
