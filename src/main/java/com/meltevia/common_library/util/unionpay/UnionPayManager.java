/*
 * Wraps one payment plugin instance behind a static singleton. getInstance builds the manager,
 * which gets the plugin for the given context and registers a UnionUnifyPayListener to receive
 * results. payWX and payAliPay each put the order data into a UnifyPayRequest with a channel code
 * and send it, and the outcome arrives at that listener. WeChat responses must be handed back
 * through payWxResponse so that the plugin's own WeChat listener sees them.
 */
package com.meltevia.common_library.util.unionpay;

import android.content.Context;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.meltevia.common_library.util.CommLogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * DESC:    银联支付
 */
public class UnionPayManager {
    /**
     * All four fields are static, so building a new manager overwrites the plugin, context and
     * listener seen by every earlier instance.
     */
    private static UnifyPayPlugin unifyPayPlugin;

    private static Context appContext;

    private static UnionPayManager unionPayManager;

    private static UnionUnifyPayListener unionUnifyPayListener;


    private final String TEST_WX_PARMS = "{\"miniuser\":\"gh_placeholder\",\"package\":\"Sign=WXPay\",\"minipath\":\"pages\\/appPay\\/index\",\"appid\":\"WX_APP_ID_PLACEHOLDER\",\"sign\":\"SIGN_PLACEHOLDER\",\"partnerid\":\"PARTNER_ID_PLACEHOLDER\",\"prepayid\":\"PREPAY_ID_PLACEHOLDER\",\"noncestr\":\"NONCE_PLACEHOLDER\",\"timestamp\":\"20200521171200\"}";
    private final String TEST_ALIPAY_PARMS = "{\"qrCode\":\"https:\\/\\/qr.alipay.com\\/QR_CODE_PLACEHOLDER\"}";

    private UnionPayManager(Context appContext) {
        UnionPayManager.appContext = appContext;
        unifyPayPlugin = UnifyPayPlugin.getInstance(appContext);
        unionUnifyPayListener = new UnionUnifyPayListener();
        unifyPayPlugin.setListener(unionUnifyPayListener);

    }

    public static UnionPayManager getInstance(Context appContext){
        CommLogUtils.i(UnionPayManager.appContext + " -----getInstance-----  " + appContext);
        // The manager is rebuilt whenever the stored context differs by reference from the one
        // passed in. Passing a different Context object therefore creates a new manager and
        // registers a fresh listener, while passing the same application context each time keeps
        // one instance.
        if(UnionPayManager.appContext==null || unionPayManager==null ||UnionPayManager.appContext != appContext)
            unionPayManager = new UnionPayManager(appContext);
        return unionPayManager;
    }

    /**
     * 微信支付
     * @param tn
     */
    public void payWX(String tn){
        CommLogUtils.i("UnionPay--------payWX "+tn);
        UnifyPayRequest request = new UnifyPayRequest();
        //微信渠道
        request.payChannel = "01";
        request.payData = tn;
        //支付请求
        unifyPayPlugin.sendPayRequest(request);
    }

    /**
     * 支付宝支付
     * @param tn 支付流水号
     */
    public void payAliPay(String tn){
        CommLogUtils.i("UnionPay--------payAliPay "+tn);
        UnifyPayRequest request = new UnifyPayRequest();
        //支付宝渠道
        request.payChannel = "02";
        request.payData = tn;
        //支付请求
        unifyPayPlugin.sendPayRequest(request);
    }

    /**
     * 微信回调到此处
     */
    public void payWxResponse(BaseResp baseResp){
        // This uses the context stored by the latest getInstance call, not a context supplied by
        // the caller.
        unifyPayPlugin.getWXListener().onResponse(appContext,baseResp);

    }
}
