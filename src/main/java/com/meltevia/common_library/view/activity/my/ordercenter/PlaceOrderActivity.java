/*
 * Builds a place-order screen for one accompany listing. initData takes the listing id and its
 * owner's user id from the intent and fetches the listing detail. That callback fills in the
 * default skill, price, avatar and a start time, then fetches the owner's skill list. The skill
 * and time pickers are dialogs that report back through EventBus tags, which the @Subscriber
 * methods handle by updating the selection, time fields and totals. Submitting posts the order,
 * keeps the returned order id and opens a pay dialog, whose choice comes back as another event
 * that posts the payment and then opens either an order detail page or a payment route.
 */
package com.meltevia.common_library.view.activity.my.ordercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.OrderEntity;
import com.meltevia.common_library.bean.PlayDetialEntity;
import com.meltevia.common_library.bean.PlaySkillEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.dialog.PlaceOrderPayDialog;
import com.meltevia.common_library.dialog.PlaceOrderSkillDialog;
import com.meltevia.common_library.dialog.wheel.DateTimeWheelDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.OrderConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的订单下单
 */
@Route(path = "/moduleplay/place_order")
public class PlaceOrderActivity extends VoiceBbBaseActivity {
    @BindView(R2.id.place_order_head_iv)
    ImageView mUserHeadIv;
    @BindView(R2.id.place_order_user_name_tv)
    TextView mUserNameTv;
    @BindView(R2.id.place_order_price_tv)
    TextView mPriceTv;
    @BindView(R2.id.place_order_skill_rl_tv)
    TextView mSkillTv;
    @BindView(R2.id.place_order_time_rl_tv)
    TextView mTimeTv;
    @BindView(R2.id.place_order_total_rl_tv)
    TextView mTotalTv;
    @BindView(R2.id.place_order_num_rl_edit)
    EditText mNumEdit;
    @BindView(R2.id.place_order_bottom_total_price_tv)
    TextView mBottomTotalPriceTv;

    private String mAccompanyId; // 伴游传过来的id
    /**
     * Parsed from the detail response and used only to seed the default skill, price and user
     * header in doPlayInfo.
     */
    private PlayDetialEntity mPlayDetialEntity;
    private int mErrorResId;
    /**
     * Order quantity, starting at 1. The text watcher holds it in 0..999, with 0 for an empty
     * field, and the buttons step it only between 1 and 999.
     */
    private int mInputNum = 1;
    /**
     * Start of service in epoch milliseconds. 0 means no time is set, and commitClick refuses to
     * submit in that case.
     */
    private long mServiceTime;
    /**
     * Day of month, hour and minute of the chosen start. They seed the wheel dialog and feed the
     * label in setTimeUI.
     */
    private int mSelectDay;
    private int mSelectHour;
    private int mSelectMinute;
    /**
     * Stays null until the skill list request succeeds, and selectSkill does nothing until then.
     */
    private List<PlaySkillEntity> mSkillEntityList;
    /**
     * Null until the detail loads. Price totals are skipped while it is null, and it is replaced
     * whenever the skill picker reports a choice.
     */
    private PlaySkillEntity mSelectPlaySkillEntity;
    /**
     * Sent as accompanyId when saving. It starts as the parsed intent id and is replaced by the
     * picked skill's id.
     */
    private int mSelectAccompanyId;
    private String mSkillUserId;
    /**
     * True while the save request is in flight. It blocks the pickers, the quantity buttons and a
     * second submit.
     */
    private boolean isSaving = false;
    private String mOrderId;
    /**
     * 0 makes doPayOrder open the order detail page. Any other value goes to the payment route.
     */
    private int mPayType = 0;

    @Override
    protected void beforeViews() {
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    /**
     * An intent without an accompany id finishes the screen and returns before registering with
     * EventBus. Otherwise the detail request starts the loading chain.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mErrorResId = R.drawable.rng_search_ic_search_icon_user_default;
            mAccompanyId = intent.getStringExtra("accompanyId");
            mSkillUserId = intent.getStringExtra("accompanyUserId");
            if (TextUtils.isEmpty(mAccompanyId)) {
                finish();
                return;
            }
            CommLogUtils.i("initData----- " + mAccompanyId + "  " + mSkillUserId);
            getAccompanyPlayInfoRequest();
        } else {
            finish();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void addListeners() {
        mNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString() != null && s.toString().length() > 0) {
                    if (s.toString().startsWith("0")) {
                        s.clear();
                        mInputNum = 0;
                    } else {
                        mInputNum = s.length() > 3 ? 1000 : Integer.parseInt(s.toString());
                    }
                    if (mInputNum > 999) {
                        mInputNum = 999;
                        mNumEdit.setText("" + mInputNum);
                        mNumEdit.setSelection(3);
                    }
                } else {
                    mInputNum = 0;
                }
                updateTotalPriceUI();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 伴游技能选择
     *
     * @param eventBusOrderEntity
     */
    @Subscriber(tag = "update_accomponyid_tag")
    public void updateSelectedAccomponyId(OrderConstants.EventBusOrderEntity eventBusOrderEntity) {
        if (eventBusOrderEntity.playSkillEntity != null) {
            mSelectAccompanyId = eventBusOrderEntity.playSkillEntity.getAccompanyId();
            mSelectPlaySkillEntity = eventBusOrderEntity.playSkillEntity;

            updateSkillUI();
        }
    }

    /**
     * The price label is the price joined with its unit. The total is price times quantity, so a
     * price of 30 with quantity 3 shows 90 on both total views.
     */
    private void updateSkillUI() {
        mSkillTv.setText("" + mSelectPlaySkillEntity.getSkillName());
        mPriceTv.setText(mSelectPlaySkillEntity.getPrice() + mSelectPlaySkillEntity.getUnit());
        // 更新总额
        int total = mSelectPlaySkillEntity.getPrice() * mInputNum;
        mTotalTv.setText(total + "金币");
        mBottomTotalPriceTv.setText(total + "金币");
    }

    /**
     * Recomputes the total after quantity changes. It does nothing before any skill has been
     * selected.
     */
    private void updateTotalPriceUI() {
        if (mSelectPlaySkillEntity == null) {
            return;
        }
        // 更新总额
        int total = mSelectPlaySkillEntity.getPrice() * mInputNum;
        mTotalTv.setText(total + "金币");
        mBottomTotalPriceTv.setText(total + "金币");
    }

    @OnClick(R2.id.place_order_back_iv)
    public void backClick() {
        finish();
    }

    /**
     * The response can arrive after the screen has closed, so it stops once the activity is
     * destroyed. A null detail leaves the screen empty and never requests the skill list.
     */
    private void doPlayInfo() {
        if (isDestroyed()) {
            return;
        }
        if (mPlayDetialEntity != null) {
            // 先初始化默认的服务
            mSkillTv.setText("" + mPlayDetialEntity.getSkillName());
            int price = mPlayDetialEntity.getPrice();
            String unit = mPlayDetialEntity.getUnit();
            mPriceTv.setText(price + unit);
            mTotalTv.setText(price + "金币");
            mBottomTotalPriceTv.setText(price + "金币");

            // Builds a selection from the detail itself so the default skill can be ordered before
            // the picker is used. A non-numeric intent id falls back to 0.
            mSelectPlaySkillEntity = new PlaySkillEntity();
            try {
                mSelectAccompanyId = Integer.parseInt(mAccompanyId);
            } catch (Exception e) {
                mSelectAccompanyId = 0;
            }
            mSelectPlaySkillEntity.setAccompanyId(mSelectAccompanyId);
            mSelectPlaySkillEntity.setPrice(price);
            mSelectPlaySkillEntity.setUnit(unit);
            mSelectPlaySkillEntity.setSkillName(mPlayDetialEntity.getSkillName());

            UserInfoEntity mUserInfoEntity = mPlayDetialEntity.getUserInfo();
            if (mUserInfoEntity != null) {
                mUserNameTv.setText("" + mUserInfoEntity.getNickname());
                // The avatar is shown as the background. A failed load shows the error drawable
                // instead, built from the default icon passed in.
                PlayMusicUtils.loadCircleCropBitmap(this, mUserInfoEntity.getHeadImageIcon(), mErrorResId, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        mUserHeadIv.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        mUserHeadIv.setBackground(errorDrawable);
                    }
                });
            }
            // 初始化时间
            initTimeUI();
            // 获取伴游技能列表
            getPlaceOrderListRequest();
        }
    }

    /** 初始化时间UI */
    private void initTimeUI() {
        long now = System.currentTimeMillis() + (15 * 60 * 1000L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(now));
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);
        String day = "今天";
        if (nowHour >= 23 && (nowHour != 23 || nowMinute > 45)) {
            nowDay += 1;
            mSelectDay = nowDay;
            day = "明天";
        } else {
            mSelectDay = nowDay;
        }
        if (nowMinute > 45) {
            nowHour += 1;
        }
        if (nowHour > 23) {
            nowHour = 0;
        }
        mSelectHour = nowHour;
        // Adjusts the minute through PlayDetailUtil before it is stored and used to build the
        // time.
        nowMinute = PlayDetailUtil.getInitFormatMinute(nowMinute);
        mSelectMinute = nowMinute;

        calendar.set(Calendar.DAY_OF_MONTH, mSelectDay);
        calendar.set(Calendar.HOUR_OF_DAY, mSelectHour);
        calendar.set(Calendar.MINUTE, mSelectMinute);

        mServiceTime = calendar.getTimeInMillis();
        setTimeUI(day);
    }

    /***************************下单列表*********************************/
    private void getPlaceOrderListRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mSkillUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_USER_SKILL_LIST_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doPlaceOrderList(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void doPlaceOrderList(ResponseResult result) {
        if (isDestroyed()) {
            return;
        }
        // Empty data leaves the list null, so the skill picker stays disabled.
        if (TextUtils.isEmpty(result.data)) {
            return;
        }
        mSkillEntityList = JSONObject.parseArray(result.data, PlaySkillEntity.class);
    }


    /*******************************选择技能*****************************/

    @OnClick(R2.id.place_order_skill_rl)
    public void selectSkill() {
        if (isSaving) {
            return;
        }
        if ((mSkillEntityList != null) && (mSkillEntityList.size() > 0)) {
            // 跳转到选择技能
            new PlaceOrderSkillDialog(this).showDialog(mSkillEntityList, mSelectAccompanyId);
        }
    }

    /*******************************选择时间*****************************/

    @OnClick(R2.id.place_order_time_rl)
    public void selectTime() {
        if (isSaving) {
            return;
        }
        // Opens the wheel at the current values. The choice comes back through the
        // update_service_tag event.
        new DateTimeWheelDialog(this).showDialog(mServiceTime, mSelectDay, mSelectHour, mSelectMinute);
    }

    /**
     * 服务时间更新
     */
    @Subscriber(tag = "update_service_tag")
    public void updateTime(OrderConstants.EventBusOrderEntity eventBusOrderEntity) {
        // Copies the wheel's chosen time into the fields, and its descTimeStr becomes the day
        // label.
        if (eventBusOrderEntity != null) {
            OrderConstants.OrderTimeBean orderTimeBean = eventBusOrderEntity.orderTimeBean;
            // 更新UI
            mServiceTime = orderTimeBean.serviceTime;
            mSelectDay = orderTimeBean.day;
            mSelectHour = orderTimeBean.hour;
            mSelectMinute = orderTimeBean.minute;
            setTimeUI(orderTimeBean.descTimeStr);
        }
    }

    private void setTimeUI(String day) {
        // Pads each part to two digits, so label "今天", hour 9 and minute 5 show as "今天: 09:05".
        String hour = (mSelectHour < 10) ? ("0" + mSelectHour) : ("" + mSelectHour);
        String minute = (mSelectMinute < 10) ? ("0" + mSelectMinute) : ("" + mSelectMinute);

        mTimeTv.setText(day + ": " + hour + ":" + minute);
    }

    /*******************************选择单数*****************************/
    @OnClick(R2.id.place_order_num_rl_dec)
    public void decreaseClick() {
        // Stops at 1 so the buttons never reach 0. The setText call runs the text watcher, which
        // stores the value again and refreshes the total.
        if (mInputNum <= 1) {
            return;
        }
        if (isSaving) {
            return;
        }
        mInputNum -= 1;
        mNumEdit.setText("" + mInputNum);
        mNumEdit.setSelection(String.valueOf(mInputNum).length());
    }

    @OnClick(R2.id.place_order_num_rl_inc)
    public void increaseClick() {
        // 999 is the same ceiling the text watcher enforces.
        if (mInputNum == 999) {
            return;
        }
        if (isSaving) {
            return;
        }
        mInputNum += 1;
        mNumEdit.setText("" + mInputNum);
        mNumEdit.setSelection(String.valueOf(mInputNum).length());
    }

    @OnClick(R2.id.place_order_commit_tv)
    public void commitClick() {
        if (isSaving) {
            return;
        }
        String userId = UserInfoManager.getKeyUserId();
        if (TextUtils.isEmpty(userId)) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        if (mServiceTime == 0) {
            RngToastUtil.toastShow(this, "请选择服务时间", Toast.LENGTH_SHORT);
            return;
        }
        if (mInputNum == 0) {
            RngToastUtil.toastShow(this, "单数不能为零", Toast.LENGTH_SHORT);
            return;
        }
        try {
            String serviceTime = DateTimeUtil.longToString(mServiceTime, "yyyy-MM-dd HH:mm:ss");
            saveOrderRequest(serviceTime, userId);
        } catch (ParseException e) {
            RngToastUtil.toastShow(mContext, "时间错误", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 支付
     *
     * @param userId
     */
    private void showPayDialog(String userId) {
        // Needs the order id from the save response. The amount shown is price times quantity, for
        // example 30 × 2 = 60.
        if (TextUtils.isEmpty(mOrderId) || (mSelectPlaySkillEntity == null)) {
            return;
        }
        new PlaceOrderPayDialog(this).showDialog(userId, mOrderId, mSelectPlaySkillEntity.getPrice() * mInputNum);
    }

    private void saveOrderRequest(String serviceTime, String userId) {
        // Set before posting and cleared in both callbacks, so the form stays locked for exactly
        // as long as the request is pending.
        isSaving = true;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("accompanyId", "" + mSelectAccompanyId);
        jsonObject.put("serviceTime", serviceTime);
        jsonObject.put("amount", "" + mInputNum);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.SAVE_ACCOMPANY_ORDER_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                isSaving = false;
                // If the response does not parse to an order, no order id is kept and no pay
                // dialog opens.
                OrderEntity orderEntity = JSONObject.parseObject(result.data, OrderEntity.class);
                if (orderEntity != null) {
                    mOrderId = orderEntity.getOrderId();
                    showPayDialog(userId);
                }

            }

            @Override
            public void onFailed(ResponseResult result) {
                isSaving = false;
                RngToastUtil.toastShow(mContext, result.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Subscriber(tag = "pay_click_tag")
    public void payCallback(OrderConstants.EventBusOrderEntity eventBusOrderEntity) {
        if (eventBusOrderEntity != null) {
            mOrderId = eventBusOrderEntity.orderId;
            mPayType = eventBusOrderEntity.payType;
            payOrderRequest(mOrderId, mPayType);
        }
    }

    private void payOrderRequest(String orderId, int payType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("payType", "" + payType);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.PAY_ORDER_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doPayOrder(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void doPayOrder(ResponseResult result) {
        // With pay type 0 the response body is not read, and the order detail page opens as a new
        // task. Other types need a non-empty orderString from the response before the payment
        // route opens.
        CommLogUtils.i(" doPayOrder--------  " + mPayType);
        if (mPayType == 0) {
            // 打开订单详情页
            ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, mContext, RngConstants.H5UrlConstans.MINE_ORDER_DTL_URL + "?userType=0&orderId=" + mOrderId);
        } else {
            if (result == null || result.data == null) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(result.data);
            if (jsonObject != null) {
                String orderStr = jsonObject.getString("orderString");
                int orderMoney = jsonObject.getIntValue("orderMoney");
                if (TextUtils.isEmpty(orderStr)) {
                    return;
                }
                ARouter.getInstance().build("/app/wx_ali_pay")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("orderStr", orderStr)
                        .withInt("payType", mPayType)
                        .withString("money", "" + (orderMoney / 10.0))
                        .navigation(mContext);
            }
        }
    }


    /*******************************我的伴游详情*****************************/
    private void getAccompanyPlayInfoRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accompanyId", mAccompanyId);
        String userId = UserInfoManager.getKeyUserId();
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put("userId", userId);
        }

        OKHttpHelper.getInstance().postJson(mContext, Protocol.PLAY_DETAIL_API_URL.GET_ACCOMPANY_PLAY_INFO_URL, jsonObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                mPlayDetialEntity = JSONObject.parseObject(result.data, PlayDetialEntity.class);
                doPlayInfo();
            }

            @Override
            public void onFailed(ResponseResult result) {
                RngToastUtil.toastShow(mContext, result.msg, Toast.LENGTH_SHORT);
            }
        });
    }
}
