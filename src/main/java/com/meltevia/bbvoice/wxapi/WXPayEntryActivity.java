package com.meltevia.bbvoice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * Receives the WeChat payment result (WeChat opens {@code <package>.wxapi.WXPayEntryActivity}) and
 * posts its errCode as backParam on "wx_pay_result_tag" ("0" paid, "-1" failed, "-2" cancelled),
 * which the H5 container and the order pay dialog wait for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, RngConstants.WX_APP_ID, true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        CommLogUtils.i(TAG, "onResp type: " + baseResp.getType() + "  errCode: " + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventStatusChangeEntity entity = new EventStatusChangeEntity();
            entity.backParam = "" + baseResp.errCode;
            EventBus.getDefault().post(entity, EventStatusChangeEntity.WX_PAY_RESULT_TAG);
        }
        finish();
    }
}
