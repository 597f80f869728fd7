/*
 * Composite SMS code field that inflates a layout holding a code input, a send button and a clear
 * icon, and acts as their click and text listener. Each edit trims the text, shows or hides the
 * clear icon, and reports through ValidateCallBack only when the six-character rule changes
 * result. Taps on send go to the callback. Calling start() runs a countdown that greys out and
 * blocks the send button until it finishes.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevia.common_library.R;

/**
 * 短信验证 ---倒计时 + 验证码输入框 + 验证码发送添加叉号
 */
public class ValidateCodeViewWithIcon extends RelativeLayout implements View.OnClickListener, TextWatcher {

    /**
     * Receives legality changes and send taps once it is registered through setContext.
     */
    public interface ValidateCallBack {
        void onValidateChanged(boolean legal);

        void onSendButtonClick();
    }

    /**
     * Marks a value that is not configured yet; start() replaces it with the 60-second duration
     * and 1-second tick defaults.
     */
    private final static int VALUE_NOME = -1;
    private final static int DEFAULT_MILLIS_INFUTURE = 60000;
    private final static int DEFAULT_COUNTDOWN_INTERVAL = 1000;

    private int mMillisInfuture = VALUE_NOME;
    private int mCountdownInterval = VALUE_NOME;
    /**
     * Holds the callback in spite of its name; while it is null, events are dropped.
     */
    private ValidateCallBack mContext;
    public EditText mEditText;
    private TextView mSendBtn;
    private ImageView mSmsClearBtn;

    /**
     * Created on the first start() and reused afterwards, so a duration or interval set later does
     * not reach it.
     */
    private MCountDownTimer mTimer;

    /**
     * The last legality result, compared in afterTextChanged so the callback fires only when the
     * result flips.
     */
    private boolean mIsLegal = false;
    private String mValidatCode = "";
    private int mNomalBgResId = R.drawable.rng_button_selector;
    private int mDisableBgResId = R.drawable.shape_bg_button_no_enable;
    private int mReSendResTextId = R.string.account_register_verify_code_resend_btn;
    private int mNomalTextColor = R.color.rng_txt_get_sms_color;
    private int mDisableTextColor = R.color.rng_txt_enable_black_color;


    public ValidateCodeViewWithIcon(Context context) {
        super(context);
        init(context);
    }

    public ValidateCodeViewWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this layout, so the lookups below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.account_widget_validate_code_with_icon, this);
        mEditText = (EditText) findViewById(R.id.et_validate_code);
        mSendBtn = (TextView) findViewById(R.id.tv_send);
        mSmsClearBtn = (ImageView) findViewById(R.id.iv_sms_clear);

        mEditText.addTextChangedListener(this);
        mSendBtn.setOnClickListener(this);
        mSmsClearBtn.setOnClickListener(this);

    }

    public void start() {
        // Defaults apply only while the values are still -1, so values set through the setters are
        // kept.
        mMillisInfuture = mMillisInfuture == -1 ? DEFAULT_MILLIS_INFUTURE : mMillisInfuture;
        mCountdownInterval = mCountdownInterval == -1 ? DEFAULT_COUNTDOWN_INTERVAL : mCountdownInterval;

        if (mTimer == null) {
            mTimer = new MCountDownTimer(mMillisInfuture, mCountdownInterval);
        }
        mTimer.start();
    }

    /**
     * CountDownTimer.cancel skips onFinish, so the send button stays in its disabled look.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button and the clear icon are registered, so any other id is ignored.
        int id = v.getId();
        if (id == R.id.tv_send) {
            if (mContext != null) {
                mContext.onSendButtonClick();
            }
        } else if (id == R.id.iv_sms_clear) {
            // Clearing fires afterTextChanged, which hides this icon and empties the stored code.
            mEditText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null editable is treated as empty, and surrounding spaces never count toward the
        // length.
        mValidatCode = s != null ? s.toString().trim() : "";

        if (TextUtils.isEmpty(mValidatCode)) {
            mSmsClearBtn.setVisibility(View.INVISIBLE);
        } else {
            mSmsClearBtn.setVisibility(View.VISIBLE);
        }
        // Legal means exactly six characters. For example, typing the sixth digit reports true,
        // and a seventh reports false again.
        boolean isLegal = mValidatCode.length() == 6;
        if (isLegal != mIsLegal) {
            if (mContext != null) {
                mContext.onValidateChanged(isLegal);
            }
        }
        mIsLegal = isLegal;
    }

    class MCountDownTimer extends CountDownTimer {

        public MCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Not clickable, so taps cannot reach onClick while the countdown runs.
            mSendBtn.setClickable(false);
            // Whole seconds are rounded down: 59,999 ms left shows 59 in front of the suffix text.
            mSendBtn.setText((millisUntilFinished / 1000) + getResources().getString(R.string.account_second_later_resend));
            mSendBtn.setTextColor(getResources().getColor(mDisableTextColor));
            mSendBtn.setBackgroundResource(mDisableBgResId);
        }

        @Override
        public void onFinish() {
            // After the last tick, the button gets back its normal look, its resend label and its
            // clickability.
            mSendBtn.setClickable(true);
            mSendBtn.setBackgroundResource(mNomalBgResId);
            mSendBtn.setTextColor(getResources().getColor(mNomalTextColor));
            mSendBtn.setText(getResources().getString(mReSendResTextId));
        }
    }

    /**
     * Milliseconds; this only takes effect if start() has not created the timer yet.
     */
    public ValidateCodeViewWithIcon setMillisInfuture(int millisInfuture) {
        mMillisInfuture = millisInfuture;
        return this;
    }

    public ValidateCodeViewWithIcon setCountdownInterval(int countdownInterval) {
        mCountdownInterval = countdownInterval;
        return this;
    }

    public ValidateCodeViewWithIcon setContext(ValidateCallBack context) {
        mContext = context;
        return this;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public boolean isCodeLegal() {
        return mIsLegal;
    }

    /**
     * Returns false from the first tick until onFinish runs.
     */
    public boolean isSendButtonClickable() {
        return mSendBtn.isClickable();
    }

    public String getCode() {
        return mValidatCode;
    }

    /**
     * setText triggers afterTextChanged, which also reports a change if the previous code was
     * legal.
     */
    public void clearValidateEditText() {
        mEditText.setText("");
        mValidatCode = "";

    }

    public void setInputBackGroundResource(int resId) {
        // Zero or negative ids are ignored, so the current background stays.
        if(resId > 0){
            mEditText.setBackgroundResource(resId);
        }
    }

    public void setInputBackGroundResource() {
        mEditText.setBackgroundColor(getResources().getColor(R.color.rng_white));
    }

    public void setHint(int reSource) {
        mEditText.setHint(reSource);
    }
}
