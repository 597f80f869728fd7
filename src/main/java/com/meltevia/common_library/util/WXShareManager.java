package com.meltevia.common_library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares web pages to WeChat and starts WeChat payments through the WeChat OpenSDK (app id
 * {@link RngConstants#WX_APP_ID}). WeChat answers later through wxapi.WXEntryActivity (share) and
 * wxapi.WXPayEntryActivity (payment).
 */
public class WXShareManager {

    /** Longest side of the share thumbnail; WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_SIZE = 120;

    private static WXShareManager manager;

    private final IWXAPI api;

    private WXShareManager(Context context) {
        api = WXAPIFactory.createWXAPI(context, RngConstants.WX_APP_ID, true);
        api.registerApp(RngConstants.WX_APP_ID);
    }

    public static synchronized WXShareManager getInstance(Context context) {
        if (manager == null) {
            manager = new WXShareManager(context.getApplicationContext());
        }
        return manager;
    }

    /**
     * Shares a web page link.
     *
     * @param isTimeline true: to the Moments timeline, false: to a chat
     * @param thumb      cover picture, scaled down for the thumbnail; may be null
     * @return whether the request was handed to WeChat (false when WeChat is not installed)
     */
    public boolean shareUrlToWX(boolean isTimeline, String url, Bitmap thumb, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null && !thumb.isRecycled()) {
            float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(thumb.getWidth(), thumb.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(thumb, Math.max(1, Math.round(thumb.getWidth() * scale)),
                    Math.max(1, Math.round(thumb.getHeight() * scale)), true);
            message.setThumbImage(small);
            if (small != thumb) {
                small.recycle();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * Starts a WeChat payment from the backend's signed order: a JSON object with appid,
     * partnerid, prepayid, package, noncestr, timestamp, sign (camel-case names accepted too) and
     * the app's orderId, which travels as extData.
     *
     * @return whether the request was handed to WeChat (false when WeChat is not installed or the
     * order is incomplete)
     */
    public boolean pay(String orderInfo) {
        JSONObject order;
        try {
            order = JSON.parseObject(orderInfo);
        } catch (Exception e) {
            order = null;
        }
        if (order == null) {
            return false;
        }
        PayReq req = new PayReq();
        req.appId = value(order, "appid", "appId");
        if (TextUtils.isEmpty(req.appId)) {
            req.appId = RngConstants.WX_APP_ID;
        }
        req.partnerId = value(order, "partnerid", "partnerId");
        req.prepayId = value(order, "prepayid", "prepayId");
        req.packageValue = value(order, "package", "packageValue");
        req.nonceStr = value(order, "noncestr", "nonceStr");
        req.timeStamp = value(order, "timestamp", "timeStamp");
        req.sign = value(order, "sign", "paySign");
        req.extData = order.getString("orderId");
        return api.sendReq(req);
    }

    private static String value(JSONObject order, String name, String otherName) {
        String value = order.getString(name);
        return value != null ? value : order.getString(otherName);
    }
}
