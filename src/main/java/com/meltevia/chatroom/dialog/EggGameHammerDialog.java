/*
 * Dialog for choosing how many hammers to buy, showing the total gold cost and whether the user's
 * balance covers it. showDialog must come first, with a user id and a game entity: it stores them,
 * shows the dialog, prints the cost and requests the user's gold balance. The edit field's
 * watcher, the plus and minus buttons and checkGold all share mInputNum. On purchase, enough gold
 * posts the count over the EventBus under purchase_hammer_count_tag; too little opens the wallet
 * web page and closes the dialog.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGameInfoEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.Utils;

import org.simple.eventbus.EventBus;

public class EggGameHammerDialog extends Dialog {

    private Context mContext;
    @BindView(R.id.chatroom_egggame_purchase_hammer_edit)
    EditText mHammerEdit;
    @BindView(com.teldatia.chat.R.id.chatroom_egggame_purchase_hammer_gold_tv)
    TextView mGoldTv;
    @BindView(R.id.chatroom_egggame_purchase_hammer_gold_shortage_tv)
    TextView mGoldShortageHintTv;
    @BindView(R.id.chatroom_egggame_purchase_hammer_submit)
    LinearLayout mHammerSubmitLl;
    @BindView(R.id.chatroom_egggame_purchase_hammer_submit_tv)
    TextView mHammerSubmitTv;
    /**
     * Current hammer count, starting at 10. The watcher keeps it within 0..999, and the buttons
     * step it by one.
     */
    private int mInputNum = 10;
    private int mDefColor;
    private int mSelectColor;
    private int mDefResId;
    private int mSelectResId;
    private String mGoldPreStr;
    /**
     * Balance from findMyGoldRequest. It stays 0 until the reply arrives, so checkGold reports a
     * shortage for any positive count until then.
     */
    private long mGoldAccount;
    /**
     * Set in showDialog. checkGold reads its price, so showDialog must run before any count
     * change.
     */
    private EggGameInfoEntity mEggGameInfoEntity;
    private String mUserId;

    public EggGameHammerDialog(@NonNull Context context) {

        super(context);
        init(context);
    }

    public int getLayoutId(){
        return R.layout.chatroom_egggame_hammer;
    }

    private void init(Context context) {
        this.mContext = context;
        Window window = this.getWindow();
        View view = View.inflate(mContext, getLayoutId(), null);
        this.setContentView(view);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        p.width = (int) (Utils.getScreenWidth(mContext) *0.82);
        p.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        // Pan rather than resize keeps the dialog's size when the keyboard opens over the edit
        // field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setAttributes(p);
        window.setWindowAnimations(R.style.DialogAnimBottom);
        // Not cancelable: back presses and outside taps do nothing, so closeClick is the way out.
        this.setCancelable(false);
        ButterKnife.bind(this, view);

        mDefColor = mContext.getResources().getColor(R.color.cr_game_purchase_hammer_cancle_color);
        mSelectColor = mContext.getResources().getColor(R.color.cr_game_hit_txt_color);
        mDefResId = R.drawable.chatroom_purchase_hammer_cancle;
        mSelectResId = R.drawable.chatroom_purchase_hammer_ok;
        mGoldPreStr = mContext.getResources().getString(R.string.chatroom_egggame_purchase_hammer_gold_str);




        mHammerEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text gives a count of 0, which shows the default submit look.
                if(s != null && s.toString() != null && s.toString().length() > 0){
                    // A leading zero clears the field, so an entry such as 05 is dropped and the
                    // count becomes 0.
                    if(s.toString().startsWith("0")){
                        s.clear();
                        mInputNum = 0;
                    } else {
                        // Text that parseInt rejects, such as a number beyond int range, also
                        // clears the field and sets 0.
                        try {
                            mInputNum = Integer.parseInt(s.toString());
                        } catch(Exception e) {
                            s.clear();
                            mInputNum = 0;
                        }
                    }
                    // Example: typing 1500 sets the count to 999 and rewrites the field with the
                    // cursor after its three digits. That setText runs this watcher again, which
                    // parses 999 and leaves it alone.
                    if(mInputNum > 999){
                        mInputNum = 999;
                        mHammerEdit.setText("" + mInputNum);
                        mHammerEdit.setSelection(3);
                    }
                } else {
                    mInputNum = 0;
                }
                // Every change refreshes the total cost, the shortage hint and the submit button
                // style.
                checkGold(mInputNum);
                setPurchaseIcon(mInputNum);
            }

        });

    }



    /**
     * Positive counts get the selected background and color; 0 gets the default ones.
     */
    private void setPurchaseIcon(int num) {
        if(num > 0){
            mHammerSubmitLl.setBackgroundResource(mSelectResId);
            mHammerSubmitTv.setTextColor(mSelectColor);
        } else {
            mHammerSubmitLl.setBackgroundResource(mDefResId);
            mHammerSubmitTv.setTextColor(mDefColor);
        }
    }

    public void showDialog(String userId, EggGameInfoEntity entity){
        this.mUserId = userId;
        this.mEggGameInfoEntity = entity;
        show();
        // Prints the cost of the current count. For example, 10 hammers at a price of 20 formats
        // 200 into mGoldPreStr.
        mGoldTv.setText(String.format(mGoldPreStr, mInputNum * mEggGameInfoEntity.getPrice()));
        findMyGoldRequest();
    }


    @OnClick(2131493185)
    public void decreaseClick() {
        // The button stops at 1, though typing can still bring the count to 0.
        if(mInputNum <= 1){
            return;
        }
        mInputNum --;
        // setText fires the watcher, which recomputes cost and button style; the selection then
        // moves the cursor to the end.
        mHammerEdit.setText("" + mInputNum);
        mHammerEdit.setSelection(String.valueOf(mInputNum).length());
    }




    @OnClick(2131493190)
    public void increaseClick() {
        // Stops at the same 999 cap the watcher enforces.
        if(mInputNum == 999){
            return;
        }
        mInputNum ++;
        mHammerEdit.setText("" + mInputNum);
        mHammerEdit.setSelection(String.valueOf(mInputNum).length());
    }

    @OnClick(2131493184)
    public void closeClick() {
        dismiss();
    }


    @OnClick(2131493192)
    public void purchaseClick() {
        // A zero count does nothing here; the default button look already signals this.
        if(mInputNum == 0){
            return;
        }
        MusicLogUtils.i("purchaseClick--------- " + mInputNum);
        // checkGold runs again because the balance may have arrived since the last text change.
        if(checkGold(mInputNum)){
            sendPurchaseHammerRequest();
        } else {
            ARouterEx.openWebView(-1, getContext(), RngConstants.H5UrlConstans.MINE_WALLET_URL);
            dismiss();
        }
    }


    private boolean checkGold(int num) {
        // The total is the int product of count and unit price, compared against the long balance.
        int totalPrice = num * mEggGameInfoEntity.getPrice();
        mGoldTv.setText(String.format(mGoldPreStr, totalPrice));
        if(totalPrice > mGoldAccount){
            mGoldShortageHintTv.setVisibility(View.VISIBLE);
            return false;
        } else {
            mGoldShortageHintTv.setVisibility(View.GONE);
            return true;
        }

    }

    private void findMyGoldRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", mUserId);

        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_FIND_MY_GOLD_URL,
                jsonObject.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        try {
                            // result.data must parse as a whole number. Anything else sets the
                            // balance to 0, which makes every positive count look short.
                            mGoldAccount
                                    = Long.valueOf(result.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mGoldAccount = 0;
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        MusicLogUtils.i("findGold.....onFailed");
                    }
                });
    }

    private void sendPurchaseHammerRequest() {

        // The dialog only hands the count to EventBus subscribers on this tag; it makes no
        // purchase request itself.
        Constants.EventBusTag eventBusTag = new Constants.EventBusTag();
        eventBusTag.code = mInputNum;
        EventBus.getDefault().post(eventBusTag, "purchase_hammer_count_tag");
        this.dismiss();
    }


}
