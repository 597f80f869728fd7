/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onReq only logs and then
 * closes the activity. onResp sorts responses by type, posts share results and UnionPay WeChat
 * payment results with the errCode as text, and closes the activity in every branch. The api field
 * is created in onCreate and reused by onNewIntent.
 */
package com.meltevia.bbvoice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.unionpay.UnionPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * Receives WeChat SDK callbacks. Results are re-posted on the EventBus under fixed string
 * tags, and subscribers must use the same tag strings.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommLogUtils.i(TAG, "WXEntryActivity--onCreate---enter:  " + savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        try {
            // handleIntent returns false when it could not dispatch the intent, and the activity
            // then closes at once. On true it stays open until onReq or onResp calls finish.
            boolean isOk = api.handleIntent(getIntent(), this);
            CommLogUtils.i(TAG, "WXEntryActivity--onCreate---api.handleIntent:  " + isOk);
            if (!isOk) {
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommLogUtils.i(TAG, "WXEntryActivity--onNewIntent---:  " + intent);
        // Calling setIntent makes later getIntent calls return this newest intent instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        CommLogUtils.i(TAG, "WXEntryActivity--onReq---:  " + baseReq.getType());
        switch (baseReq.getType()) {
            default:
                break;
        }
        // Every request closes the activity, because the switch has no cases and the request type
        // is used only in the log line.
        finish();
    }

    /*
     * 第三方应用请求后，要实现onResp()接口，此方法会在用户操作完成后被调用，返回成功、拒绝、取消三种结果。
     * */
    @Override
    public void onResp(BaseResp baseResp) {
        CommLogUtils.i(TAG, "WXEntryActivity--onResp---:  " + baseResp.getType()
                + "  errCode: "+ baseResp.errCode
                + "    baseResp: "
                + baseResp.transaction
                + "  "
                + baseResp.errStr
                + "  "
                + baseResp.openId);

        if(baseResp instanceof WXLaunchMiniProgram.Resp){
            CommLogUtils.i(TAG, "WXEntryActivity---onResp---extMsg: "+ ((WXLaunchMiniProgram.Resp) baseResp).extMsg);
        }


        // 2: 分享结果；19: 银联微信支付结果
        if(baseResp.getType() == 2){
            // A share result is posted with its errCode whatever its value. Any other response
            // type closes the activity without posting.
            EventStatusChangeEntity entity = new EventStatusChangeEntity();
            // The int errCode becomes its decimal string, for example -2 becomes "-2", so
            // subscribers must parse backParam to compare codes.
            entity.backParam = "" + baseResp.errCode;
            EventBus.getDefault().post(entity, "wxqq_share_result_tag");

            finish();
        }else if(baseResp.getType() == 19){
            EventStatusChangeEntity entity = new EventStatusChangeEntity();
            entity.backParam = "" + baseResp.errCode;
            EventBus.getDefault().post(entity, "union_pay_wx_result_tag");

            finish();
            // finish does not end this method, so the raw response still reaches UnionPayManager
            // after the event is posted.
            UnionPayManager.getInstance(this).payWxResponse(baseResp);
        }else{
            finish();
        }
    }

}
