/*
 * A non-cancellable, full-width, vertically centred tip dialog. It shows an optional title,
 * message and right-button label, and reports a right-button tap through its callback after
 * dismissing. Both constructors route to init overloads that do the same work: inflate
 * rongyun_logout_tip_dialog, size the window, bind the views, then overwrite each text only when
 * the caller supplied a non-empty string. A null or empty string leaves the layout's own text in
 * place.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;

public class RongyunLogOutTipDialog extends Dialog {

    private Context mContext;
    /**
     * Invoked only from clickRightBtn, so it must be non-null by the time that tap arrives.
     */
    private RongyunLogoutTipDialogCallBack mFunctionCallBack;

    @BindView(R2.id.rongyun_dialog_tip_dialog_title_tv)
    TextView mTitle;

    @BindView(R2.id.rongyun_dialog_tip_dialog_msg_tv)
    TextView mMsg;

    @BindView(R2.id.rongyun_dialog_tip_dialog_right_btn_tv)
    TextView mRightBtn;

    public RongyunLogOutTipDialog(@NonNull Context context, String title, String msg, String leftBtnText, String rightBtnText, boolean showCloseBtn, RongyunLogoutTipDialogCallBack callBack) {
        super(context);
        init(context, title, msg, leftBtnText, rightBtnText, showCloseBtn ,callBack);
    }

    public RongyunLogOutTipDialog(@NonNull Context context, String title, String msg, String leftBtnText, String rightBtnText, RongyunLogoutTipDialogCallBack callBack) {
        super(context);
        init(context, title, msg, leftBtnText, rightBtnText, callBack);
    }

    private void init(Context context, String title, String msg, String leftBtnText, String rightBtnText, boolean showCloseBtn, RongyunLogoutTipDialogCallBack callBack) {
        mContext = context;
        mFunctionCallBack = callBack;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.rongyun_logout_tip_dialog, null);
        setContentView(view);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        // The back key cannot close the dialog, so it closes only through a dismiss call, here the
        // one in clickRightBtn.
        setCancelable(false);

        // Views are bound after setContentView because the lookup searches the inflated layout,
        // and the text assignments below depend on it.
        ButterKnife.bind(this, view);
        // Example: a title of "" keeps the layout's default title, while "Notice" replaces it.
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        if(!TextUtils.isEmpty(msg)){
            mMsg.setText(msg);
        }
        if(!TextUtils.isEmpty(rightBtnText)){
            mRightBtn.setText(rightBtnText);
        }
    }

    /**
     * Repeats the steps of the overload above without showCloseBtn, so both constructors produce
     * the same dialog.
     */
    private void init(Context context, String title, String msg, String leftBtnText, String rightBtnText, RongyunLogoutTipDialogCallBack callBack) {
        mContext = context;
        mFunctionCallBack = callBack;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.rongyun_logout_tip_dialog, null);
        setContentView(view);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        setCancelable(false);

        ButterKnife.bind(this, view);
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        if(!TextUtils.isEmpty(msg)){
            mMsg.setText(msg);
        }
        if(!TextUtils.isEmpty(rightBtnText)){
            mRightBtn.setText(rightBtnText);
        }
    }

    @OnClick(R2.id.rongyun_dialog_tip_dialog_right_btn_tv)
    public void clickRightBtn(){
        // Dismissing first means the dialog is already closing when onClickRightBtn runs.
        this.dismiss();
        mFunctionCallBack.onClickRightBtn();
    }

    /**
     * This class calls only onClickRightBtn, but implementers must still supply onClickLeftBtn.
     */
    public interface RongyunLogoutTipDialogCallBack {

        void onClickLeftBtn();

        void onClickRightBtn();
    }
}
