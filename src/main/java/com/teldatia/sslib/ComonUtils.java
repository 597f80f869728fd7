package com.teldatia.sslib;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and the environment switch. jsonprocess adds a timestamp to the JSON parameters
 * and a sign: the MD5 (hex) of the parameters sorted by key and joined as k1=v1&k2=v2.
 */
public class ComonUtils {

    private static final ComonUtils INSTANCE = new ComonUtils();

    public static ComonUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The value the environment dialog stored under KEY_SWITCH_DEV_TEST_RELEASE, or null.
     */
    public static String getSwitchValue(Context context) {
        return context.getSharedPreferences("app-default", Context.MODE_PRIVATE)
                .getString("KEY_SWITCH_DEV_TEST_RELEASE", null);
    }

    public String jsonprocess(String json, Context context) {
        JSONObject params = TextUtils.isEmpty(json) ? new JSONObject() : JSON.parseObject(json);
        params.remove("sign");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", sign(params));
        return params.toJSONString();
    }

    static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
