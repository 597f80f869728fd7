/*
 * Three static helpers each build a small JSON object, serialize it and POST it through the shared
 * OKHttpHelper to a URL from Protocol.USER_API_URL. The server reply goes straight to the caller's
 * StringCallback, so parsing and error handling are left to the caller. Integer type arguments are
 * sent as strings.
 */
package com.meltevia.common_library.util.unionpay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;

public class UnionPayUtil {

    /**
     * 查询支付开关
     * @param context
     * @param type
     * @param stringCallback
     */
    public static void getPaySwitchRequest(Context context,int type,StringCallback stringCallback){
        JSONObject object = new JSONObject();
        // Concatenating with an empty string turns the int into a JSON string, so type 2 is sent
        // as "2" and not as the number 2.
        object.put("type",""+type);
        OKHttpHelper.getInstance().postJson(
                context,
                Protocol.USER_API_URL.GET_SWITCH_URL,
                object.toJSONString(),
                stringCallback);
    }

    /**
     * 获取用户订单
     * @param context
     * @param stringuserId 用户ID
     * @param orderId 订单ID
     * @param money 充值金额
     * @param type 支付类型
     * @param stringCallback
     */
    public static void getUnionPayConfirmOrderRequest(Context context, String stringuserId,String orderId,String money, int type,StringCallback stringCallback){
        // The arguments are placed into the body as given; nothing here checks for null or empty
        // values.
        JSONObject object = new JSONObject();
        object.put("userId",stringuserId);
        object.put("money",money);
        object.put("type",""+type);
        object.put("orderId",orderId);
        OKHttpHelper.getInstance().postJson(
                context,
                Protocol.USER_API_URL.GET_UNION_PAY_CONFIRM_ORDER   ,
                object.toJSONString(),
                stringCallback);
    }

    /**
     * 获取银联订单状态
     * @param context
     * @param orderId 用户订单
     * @param stringCallback
     */
    public static void getUionPayOrderStatusRequest(Context context, String orderId,StringCallback stringCallback){
        JSONObject object = new JSONObject();
        object.put("orderId",orderId);
        OKHttpHelper.getInstance().postJson(
                context,
                Protocol.USER_API_URL.GET_UNION_PAY_ORDER_URL,
                object.toJSONString(),
                stringCallback);
    }

    private void test(){
    }
}
