package com.meltevia.common_library.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取 URL 中的参数的工具类
 *
 */
public class GetUrlParameter {


    //获取 URL 中 各个参数
    public static Map<String, Object> getParameter(String url) {
        String params = "";
        Map<String, Object> mapObject = new HashMap<String, Object>();
        try {
            if (url.indexOf('?') != -1) {
                params = url.substring(url.indexOf('?') + 1);
                String[] paramArray = params.split("&");
                for (int i = 0; i < paramArray.length; i++) {
                    // Example: "p?a=1&b=x=y" gives a→"1" and b→"x=y". A repeated key keeps its
                    // last value; a pair without "=" is skipped.
                    if (paramArray[i].indexOf("=") == -1) {
                        continue;
                    }
                    String value = URLDecoder.decode(paramArray[i].substring(paramArray[i].indexOf("=") + 1), "utf-8");
                    String key = URLDecoder.decode(paramArray[i].substring(0, paramArray[i].indexOf("=")), "utf-8");
                    mapObject.put(key, value);
                }
            }

        } catch (Exception e) {
            // Any exception stops parsing. Pairs read before it stay in the returned map.
            e.printStackTrace();
        }
        return mapObject;
    }
}
