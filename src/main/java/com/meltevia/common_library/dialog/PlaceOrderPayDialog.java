/*
 * Shows a full-width payment sheet at the bottom of the screen for one order, with a choice of
 * gold balance (type 0) or one of two external pay apps (types 1 and 2). showDialog stores the
 * order and starts an async balance fetch, whose callback initGoldUI runs to pick the default box,
 * and then shows the sheet. commitClick checks the choice and throttles repeat taps before
 * payCallback registers on EventBus and posts the pay request. Gold payments finish in doPayOrder,
 * while the other types open a pay page and end when a result event reaches afterPayCallback.
 * Every close runs the dismiss listener, which posts mPayErrCode and, depending on
 * mCloseParentPage and autoDismiss, may finish the host Activity.
 */
package com.meltevia.common_library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.OrderCenterEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 下单后支付
 */
public class PlaceOrderPayDialog extends Dialog {

    @BindView(R2.id.place_order_pay_gold_cb)
    CheckBox mGoldCB;
    /**
     * Shown only while the balance is below the cost; tapping it runs rechargeClick.
     */
    @BindView(R2.id.place_order_pay_gold_recharge_ll)
    LinearLayout mRechargeLl;
    @BindView(R2.id.place_order_pay_alipay_cb)
    CheckBox mAliPayCB;
    @BindView(R2.id.place_order_pay_wx_cb)
    CheckBox mWXCB;
    /**
     * Shows the order cost as passed to showDialog.
     */
    @BindView(R2.id.place_order_pay_gold_tv)
    TextView mGoldTv;
    /**
     * Shows the balance last fetched by findMyGoldRequest.
     */
    @BindView(R2.id.place_order_pay_gold_rl_tv)
    TextView mTotalGoldTv;

    private Context mContext;
    private OrderCenterEntity mOrderCenterEntity;
    private String mUserId;
    private String mOrderId;
    /**
     * Compared with mGoldAccount in initGoldUI; the String overload of showDialog stores 0 when
     * the text is not an integer.
     */
    private int mCostTotal;
    /**
     * The box checked last; unCheckBox and checkedBox update it so that, through these methods, at
     * most one box stays checked.
     */
    private CheckBox mCurrentCheckBox;


    private int mSelectType = 0;  //0:金币  1：支付宝  2：微信
    /**
     * Starts true, so gold is not blocked before the balance reply arrives; initGoldUI sets it
     * false when cost > balance, and commitClick then refuses gold.
     */
    private boolean mIsEnough = true;

    /**
     * Set by the first rechargeClick or payCallback when the dialog registers on EventBus; it
     * prevents a second register and tells the dismiss listener to unregister.
     */
    private boolean mBackFromWallet;
    private int mBackFromPay; // 0 默认, 1 代表充值页面  2 代表支付
    private long mGoldAccount;
    /**
     * 2 is set by the three-argument showDialog and makes close and back ask for confirmation; the
     * dismiss listener may finish the host Activity in any mode except 0 and 3.
     */
    private int mCloseParentPage = 0;

    /**
     * True keeps the host Activity on dismiss; false lets the dismiss listener finish it when
     * mCloseParentPage allows.
     */
    private boolean autoDismiss = true;
    /**
     * Posted on dismiss: 200 after a successful payment in the modes that open the order page, 100
     * after gold success in other modes, 2 when the user leaves via the tip dialog, 500 for a null
     * pay result, or any other code carried by a result event.
     */
    private int mPayErrCode;
    /**
     * -1 makes the first commit pass the 2000 ms gap check; mLastClickTime is the last touch
     * accepted by isFastDoubleClick.
     */
    private long mPayClickTime = -1, mLastClickTime;
    /**
     * Lock for the pay request; set in payOrderRequest and cleared by the paths listed there.
     */
    private boolean mIsPaying = false;
    private boolean mIsWxAppExist = true;
    private boolean mIsAliPayExist = true;


    public int getLayoutId() {
        return R.layout.place_order_pay_dialog;
    }


    public PlaceOrderPayDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Non-cancelable, so back and outside touches close nothing by themselves; every close goes
     * through the key listener, the buttons or a pay result.
     */
    private void init(Context context) {
        this.mContext = context;
        View view = View.inflate(mContext, getLayoutId(), null);

        setContentView(view);
        setCancelable(false);
        ButterKnife.bind(this, view);

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = Utils.getScreenWidth(this.mContext);

        lp.gravity = Gravity.BOTTOM;
        win.setBackgroundDrawable(null);
        win.setAttributes(lp);


        // 监听dialog消失事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Posted first, so subscribers get the final code before the host Activity may be
                // finished below.
                sendDismissEvent();

                if (mBackFromWallet) {
                    EventBus.getDefault().unregister(PlaceOrderPayDialog.this);
                }

                // Example: mode 2 after gold success leaves autoDismiss false, so the Activity
                // finishes; mode 3 never finishes it.
                if (mCloseParentPage != 0 && mCloseParentPage != 3) {
                    if (!autoDismiss && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            }
        });

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // In every mode except 2, any key event, down or up, dismisses with autoDismiss
                // true.
                if (mCloseParentPage != 2) {
                    autoDismiss = true;
                    dismiss();
                } else {
                    // 过滤其他情况
                    if (mBackFromPay == 0) {
                        // Only the back key release opens the leave prompt and is consumed; other
                        // keys pass through.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_UP) {
                            showTipDialog();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }

                // Reached in mode 2 while a recharge or pay page is open (mBackFromPay 1 or 2), so
                // the key is not handled here and the non-cancelable dialog stays open.
                return false;
            }
        });

        mIsAliPayExist = PlayDetailUtil.isAliPayInstalled(mContext);
        mIsWxAppExist = PlayDetailUtil.isAppExist(mContext, "com.tencent.mm");


    }

    /**
     * 传递支付错误码
     */
    private void sendDismissEvent() {
        // mOrderCenterEntity is still null unless a pay request has succeeded.
        OrderConstants.EventBusOrderEntity entity = new OrderConstants.EventBusOrderEntity();
        entity.payErrCode = mPayErrCode;
        entity.orderCenterEntity = mOrderCenterEntity;
        EventBus.getDefault().post(entity, "order_pay_dialog_dismiss_tag");
    }


    private void initData() {
        findMyGoldRequest(true);
    }

    /**
     * The balance reply comes later, so the sheet appears first and initGoldUI adjusts the gold
     * row afterwards.
     */
    public void showDialog(String userId, String orderId, int costTotal) {
        mGoldTv.setText(costTotal + "金币");

        this.mUserId = userId;
        this.mOrderId = orderId;
        this.mCostTotal = costTotal;

        this.mCloseParentPage = 2;
        initData();
        show();
    }

    /**
     * Example: "30" gives a cost of 30; "3.5" throws and gives 0, which any balance covers, while
     * the label still shows the raw text.
     */
    public void showDialog(int closeParentPage, String userId, String orderId, String costTotal) {
        this.mCloseParentPage = closeParentPage;

        mGoldTv.setText(costTotal + "金币");

        this.mUserId = userId;
        this.mOrderId = orderId;
        try {
            this.mCostTotal = Integer.parseInt(costTotal);
        } catch (Exception e) {
            this.mCostTotal = 0;
        }


        initData();
        show();
    }


    @OnClick(R2.id.place_order_pay_close_iv)
    public void closeClick() {
        // Mode 2 asks before leaving; other modes close at once and keep the host Activity.
        if (mCloseParentPage == 2) {
            showTipDialog();
        } else {
            autoDismiss = true;
            dismiss();
        }
    }

    @OnClick(R2.id.place_order_pay_rule_rl)
    public void ruleClick() {
    }

    private void unCheckBox() {
        if (mCurrentCheckBox != null) {
            mCurrentCheckBox.setChecked(false);
        }
    }

    /**
     * Must be paired with unCheckBox first, or the previous box stays checked while
     * mCurrentCheckBox moves on.
     */
    private void checkedBox(CheckBox currBox) {
        currBox.setChecked(true);
        mCurrentCheckBox = currBox;
    }

    @OnClick(R2.id.place_order_pay_gold_rl)
    public void goldClick() {
        // Tapping the already selected row changes nothing.
        if (mGoldCB.isChecked()) {
            return;
        }

        unCheckBox();
        mSelectType = 0;
        checkedBox(mGoldCB);

    }

    @OnClick(R2.id.place_order_pay_alipay_rl)
    public void aliPayClick() {
        if (mAliPayCB.isChecked()) {
            return;
        }

        unCheckBox();
        mSelectType = 1;
        checkedBox(mAliPayCB);
    }


    @OnClick(R2.id.place_order_pay_wx_rl)
    public void wxClick() {
        if (mWXCB.isChecked()) {
            return;
        }

        unCheckBox();
        mSelectType = 2;
        checkedBox(mWXCB);

    }


    @OnClick(R2.id.place_order_pay_commit_tv)
    public void commitClick() {
        CommLogUtils.i("commitclick-----type:    " + mSelectType + "   mIsPaying: " + mIsPaying);
        // Checks run in order: short balance for gold, then a missing pay app for types 1 and 2,
        // each ending with a toast.
        if (mSelectType == 0) {
            if (!mIsEnough) {
                RngToastUtil.toastShow(mContext, "余额不足,可点击立即充值", 0);
                return;
            }
        }

        // 判断支付宝是否安装
        if (mSelectType == 1) {
            if (!mIsAliPayExist) {
                RngToastUtil.toastShow(mContext, "未安装支付宝客户端");
                return;
            }
        }

        if (mSelectType == 2) {
            if (!mIsWxAppExist) {
                RngToastUtil.toastShow(mContext, "未安装微信客户端");
                return;
            }
        }


        // Example: an accepted tap at t=0 blocks another at t=1500; one at t=2100 goes through
        // only if mIsPaying has been cleared.
        if (!mIsPaying && System.currentTimeMillis() - mPayClickTime >= 2000) {

            mPayClickTime = System.currentTimeMillis();

            payCallback();
        } else {
            CommLogUtils.i("commitClick===========频繁点击  ");
        }
    }

    private void findMyGoldRequest(final boolean isFirstLoad) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_FIND_MY_GOLD_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                try {
                    // A reply that is not a number leaves the balance at 0, so any positive cost
                    // shows the recharge row.
                    mGoldAccount = Long.valueOf(responseResult.data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mGoldAccount = 0;
                }

                initGoldUI();
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                // On failure only a log is written; the gold row keeps its earlier state.
                CommLogUtils.i("findGold....order...onFailed");
            }
        });

    }

    /**
     * Example: cost 50 with balance 30 hides the gold box, shows recharge and moves a gold
     * selection to mAliPayCB (type 1); balance 50 counts as enough. A selection of type 1 or 2 is
     * left as it is.
     */
    private void initGoldUI() {
        if (mCostTotal > mGoldAccount) {
            mIsEnough = false;

            mRechargeLl.setVisibility(View.VISIBLE);
            mGoldCB.setVisibility(View.GONE);
            if (mSelectType == 0) {
                unCheckBox();
                checkedBox(mAliPayCB);
                mSelectType = 1;
            }

        } else {
            mIsEnough = true;

            mRechargeLl.setVisibility(View.GONE);
            mGoldCB.setVisibility(View.VISIBLE);
            if (mSelectType == 0) {
                unCheckBox();
                checkedBox(mGoldCB);
            }
        }

        mTotalGoldTv.setText("" + mGoldAccount);
    }


    @OnClick(R2.id.place_order_pay_gold_recharge_ll)
    public void rechargeClick() {

        // Registering here lets updateGold receive the recharge result while the wallet page is
        // open.
        if (!mBackFromWallet) {
            mBackFromWallet = true;
            // 解注册码放在 dismiss回调 中
            EventBus.getDefault().register(this);
        }

        // Marks the recharge page as open, so in mode 2 the back key no longer prompts.
        mBackFromPay = 1;
        jumpToWallet();
    }


    private void jumpToWallet() {
        ARouterEx.openWebView(-1, getContext(), RngConstants.H5UrlConstans.MINE_WALLET_URL);
    }

    @Subscriber(tag = "after_recharge_tag")
    public void updateGold(OrderConstants.EventBusOrderEntity entity) {
        // Fetches the balance again, which reruns initGoldUI and may restore the gold row.
        findMyGoldRequest(false);
    }


    private void payCallback() {
        // Registers before the request is sent, so the result events from the pay page can reach
        // this dialog.
        if (!mBackFromWallet) {
            mBackFromWallet = true;
            // 解注册码放在 dismiss回调 中
            EventBus.getDefault().register(this);
        }
        payOrderRequest(mOrderId, mSelectType);
    }


    private void payOrderRequest(String orderId, int paySelectType) {
        // Cleared on request failure, gold success, an empty order string, a pay result, or
        // finish_wx_pay_page_tag.
        if (mIsPaying) {
            return;
        }
        mIsPaying = true;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        // payType is sent as a string of mSelectType, e.g. "2".
        jsonObject.put("payType", "" + paySelectType);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.PAY_ORDER_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                doPayOrder(responseResult);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                // On failure the lock is released, the server message shown, and the dialog closed
                // with autoDismiss false, which finishes the host Activity unless the mode is 0 or
                // 3.
                mIsPaying = false;
                RngToastUtil.toastShow(mContext, responseResult.msg, 0);
                autoDismiss = false;
                dismiss();
            }
        });
    }

    private void doPayOrder(ResponseResult responseResult) {
        // Kept for the dismiss event and for the amount that getWXPayResult reports.
        mOrderCenterEntity = JSONObject.parseObject(responseResult.data, OrderCenterEntity.class);

        CommLogUtils.i(" doPayOrder--------  " + mSelectType);


        if (mSelectType == 0) {
            mIsPaying = false;

            // Gold success: modes 0 and 2 open the order detail page and report 200; other modes
            // report 100 and keep the host Activity.
            if (mCloseParentPage == 0 || mCloseParentPage == 2) {

                // 金币支付成功后,跳转订单(h5)
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL + "?userType=0&orderId=" + mOrderId);
                autoDismiss = false;
                mPayErrCode = 200;
            } else {
                autoDismiss = true;
                mPayErrCode = 100;
            }

            dismiss();
        } else {
            // 支付宝 、 微信支付
            mBackFromPay = 2;
            if (responseResult != null && responseResult.data != null) {
                JSONObject orderObj = JSONObject.parseObject(responseResult.data);
                if (orderObj != null) {
                    String orderStr = orderObj.getString("orderString");
                    // Shown on the pay page as money / 10.0, e.g. 125 becomes "12.5".
                    final int money = orderObj.getIntValue("orderMoney");
                    // An empty orderString returns without launching the pay page and unlocks
                    // paying.
                    if (TextUtils.isEmpty(orderStr)) {
                        mIsPaying = false;
                        mBackFromPay = 0;
                        RngToastUtil.toastShow(mContext, "订单信息获取失败,请重试", 0);
                        return;
                    }

                    ARouter.getInstance()
                            .build("/app/wx_ali_pay")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("orderStr", orderStr)
                            .withInt("payType", mSelectType)
                            .withString("money", money / 10.0 + "")
                            .navigation(mContext);
                }
            }
        }
    }


    // 支付完成的返回
    @Subscriber(tag = "after_pay_tag")
    public void afterPayCallback(OrderConstants.EventBusOrderEntity entity) {
        // 代表支付完成返回
        mIsPaying = false;
        mBackFromPay = 0;

        // Codes 0 and 2 return after the lock is cleared, leaving the sheet open for another try;
        // a null entity is recorded as 500.
        if (entity != null) {
            if (entity.payErrCode == 2) {
                return;
            } else if (entity.payErrCode == 0) {
                return;
            } else {
                mPayErrCode = entity.payErrCode;
            }
        } else {
            mPayErrCode = 500;
        }

        // Code 1 is success; example: mode 2 opens the order page, sets autoDismiss false and
        // reports 200, so the host Activity finishes; modes 1 and 3 skip the page and keep the
        // Activity.
        if (mPayErrCode == 1) {
            if (mCloseParentPage != 1 && mCloseParentPage != 3) {
                // 支付成功后,跳转订单(h5)
                ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL + "?userType=0&orderId=" + mOrderId);
            }

            if (mCloseParentPage == 3 || mCloseParentPage == 1) {
                autoDismiss = true;
            } else {
                autoDismiss = false;
            }

            mPayErrCode = 200;
            dismiss();
        } else {
            // Any other code closes with autoDismiss false and passes that code to the dismiss
            // event.
            autoDismiss = false;
            dismiss();
        }
    }


    private void showTipDialog() {
        // The left button leaves via doTip; the right button does nothing, so the sheet stays
        // open.
        new CommonTipDialog(mContext, "还差一步 确定要离开吗？", "确认", "继续支付", new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {
                doTip();
            }

            @Override
            public void onClickRightBtn() {

            }
        }).show();
    }

    private void doTip() {
        // Opens the order detail page before closing and reports code 2; in mode 0 the host
        // Activity is kept, otherwise the dismiss listener finishes it unless the mode is 3.
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL + "?userType=0&orderId=" + mOrderId);

        mPayErrCode = 2;
        if (mCloseParentPage != 0) {
            autoDismiss = false;
        } else {
            autoDismiss = true;
        }

        dismiss();
    }


    @Subscriber(tag = "wx_pay_result_tag")
    public void getWXPayResult(EventStatusChangeEntity entity) {

        // backParam "0" becomes code 1 (success), and any other value becomes 0, which
        // afterPayCallback treats as "stay open".
        String result = entity.backParam;

        CommLogUtils.i("getWXPayResult-----result: " + result + "   " + mOrderId);
        OrderConstants.EventBusOrderEntity myEntity = new OrderConstants.EventBusOrderEntity();

        // "0" 表示微信支付成功
        if ("0".equals(result)) {
            myEntity.payErrCode = 1;
            // Records a pay event with the order amount divided by 10.0.
            UMengUtils.umengSelfPayEvent(mOrderId, "weixinpay", mOrderCenterEntity.getOrderMoney() / 10.0 + "");
        } else {
            myEntity.payErrCode = 0;
        }

        myEntity.orderId = mOrderId;
        afterPayCallback(myEntity);
    }


    @Subscriber(tag = "finish_wx_pay_page_tag")
    public void getFinishOrderPayNotice(Object entity) {
        // Only releases the pay lock; the sheet and mBackFromPay are unchanged.
        mIsPaying = false;
        CommLogUtils.i("getFinishOrderPayNotice******************--");
    }


    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // A second ACTION_DOWN anywhere in the dialog within 500 ms is swallowed, which also
        // blocks that tap from the row handlers.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Example: last accepted at 1000 ms, now 1300 gives 300 and is rejected without moving
     * mLastClickTime; 1600 gives 600 and is accepted. A gap of zero or less is accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

}
