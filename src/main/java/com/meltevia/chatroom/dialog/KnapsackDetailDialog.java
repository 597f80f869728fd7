/*
 * Shows the details of one knapsack item, fetched from the server each time the dialog opens.
 * showDialog shows the window and then posts a JSON request built from the two ids. On success,
 * doKnapsackInfo parses the response and fills the title, amount, price, expiry and icon views. On
 * failure, the dialog is dismissed. Unlike the other dialogs, it does not disable cancelling.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.Utils;

public class KnapsackDetailDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.chatroom_knapsack_detail_icon_iv)
    ImageView mIconIv;

    @BindView(R.id.chatroom_knapsack_detail_title_tv)
    TextView mTitleTv;

    @BindView(R.id.chatroom_knapsack_detail_price_tv)
    TextView mPriceTv;

    @BindView(R.id.chatroom_knapsack_detail_amount_tv)
    TextView mAmountTv;

    @BindView(R.id.chatroom_knapsack_detail_time_tv)
    TextView mTimeTv;

    public KnapsackDetailDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return R.layout.chatroom_knapsack_detail;
    }

    private void init(Context context) {
        this.mContext = context;
        Window window = getWindow();
        View mContentView = View.inflate(mContext, getLayoutId(), null);
        setContentView(mContentView);

        WindowManager.LayoutParams params = window.getAttributes();
        // Window width is 80% of the screen width, truncated; for example, a 1080 px screen gives
        // 864 px.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.8);
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DialogAnimBottom);

        // Binding follows setContentView so the five bound views exist before any response
        // arrives.
        ButterKnife.bind(this, mContentView);
    }

    /**
     * show() runs before the request. If the request fails the dialog is closed. If it returns no
     * gift, the views keep whatever they held before, either the layout defaults or an earlier item.
     */
    public void showDialog(String opreatorId, String goodsId) {
        show();
        getKnapsackInfoRequest(opreatorId, goodsId);
    }

    @OnClick(R.id.chatroom_knapsack_detail_close_iv)
    public void closeClick() {
        dismiss();
    }

    private void getKnapsackInfoRequest(String opreatorId, String goodsId) {
        JSONObject object = new JSONObject();
        // The body maps goodsId to knapsackMxId and opreatorId to userId, so the two arguments
        // must be passed in showDialog's order.
        object.put("knapsackMxId", goodsId);
        object.put("userId", opreatorId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.GIFT_API_URL.KNAPSACK_GET_DETAIL_URL, object.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                // The success path hands the raw result to doKnapsackInfo, which does all the
                // parsing and view updates.
                doKnapsackInfo(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                // Failure is logged and the dialog is closed so no stale details stay on screen.
                MusicLogUtils.i("getKnapsackInfo.....onFailed");
                dismiss();
            }
        });
    }

    private void doKnapsackInfo(ResponseResult result) {
        // result.data is parsed as JSON into KnapsackEntity. The price, name and icon come from
        // the nested gift object, while the amount and timing fields come from the entity itself.
        KnapsackEntity knapsackEntity = JSONObject.parseObject(result.data, KnapsackEntity.class);
        if (knapsackEntity == null || knapsackEntity.getGift() == null) {
            return;
        }
        KnapsackEntity.GiftBean giftBean = knapsackEntity.getGift();
        mTitleTv.setText(giftBean.getGiftName());
        // String.valueOf ensures setText gets text. If setText were passed an int directly, it
        // would treat the number as a string resource id.
        mAmountTv.setText(String.valueOf(knapsackEntity.getAmount()));
        mPriceTv.setText(String.valueOf(giftBean.getGoldMoney()));
        // Only a timeType of exactly "1" shows the permanent label. Any other value, including
        // null, formats getEndTime through MusicUtils.getTransferTime.
        if ("1".equals(knapsackEntity.getTimeType())) {
            mTimeTv.setText(mContext.getString(R.string.chatroom_knapsack_gift_permanent_str));
        } else {
            mTimeTv.setText(MusicUtils.getTransferTime(knapsackEntity.getEndTime()));
        }
        MusicUtils.loadRectBitmap(mContext, mIconIv, giftBean.getIconUrl(), 43, 43, R.drawable.chatroom_knapsack_detail_def_ic);
    }
}
