/*
 * A cancellable, vertically centred dialog at 80% of the screen width that explains youth mode in
 * one of two states. isOpen chooses the title and content strings, and whether the open button
 * shows. Each button first notifies the TipDialogCallBack and then dismisses the dialog.
 * Cancelling with the back key reaches no callback.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.util.Utils;

public class YouthModelDialog extends Dialog {

    private Context mContext;
    /**
     * Called from both button handlers without a null check, so it must be set.
     */
    private TipDialogCallBack mFunctionCallBack;

    @BindView(R2.id.ll_btn_open_youth_model)
    LinearLayout mBtnOk;
    @BindView(R2.id.tv_btn_i_know)
    TextView mBtnClose;
    @BindView(R2.id.dialog_youth_model_title_tv)
    TextView mTitleTv;
    @BindView(R2.id.dialog_youth_model_content_tv)
    TextView mContentTv;

    public YouthModelDialog(@NonNull Context context, boolean isOpen, TipDialogCallBack callBack) {
        super(context);
        init(context, isOpen, callBack);
    }

    private void init(Context context, boolean isOpen, TipDialogCallBack callBack) {
        mContext = context;
        mFunctionCallBack = callBack;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.dialog_youth_model, null);
        setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: on a screen 1080 pixels wide the window is 864 pixels wide; the cast truncates
        // any fraction.
        params.width = (int) (Utils.getScreenWidth(mContext) * 0.8);
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        setCancelable(true);

        ButterKnife.bind(this, view);

        // When the mode is already on, the open button is hidden, so only the I-know view can call
        // back, through onClickCloseBtn.
        if(isOpen){
            mTitleTv.setText(mContext.getResources().getString(R.string.tip_dialog_young_model_title_open_str));
            mContentTv.setText(mContext.getResources().getString(R.string.tip_dialog_young_model_content_open_str));
            mBtnOk.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(mContext.getResources().getString(R.string.tip_dialog_young_model_title_str));
            mContentTv.setText(mContext.getResources().getString(R.string.tip_dialog_young_model_content_str));
            mBtnOk.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.ll_btn_open_youth_model)
    public void clickOKBtn(){
        // The callback runs before dismiss, so it sees the dialog still showing.
        mFunctionCallBack.onClickOkBtn();
        this.dismiss();
    }

    @OnClick(R2.id.tv_btn_i_know)
    public void clickCloseBtn(){
        mFunctionCallBack.onClickCloseBtn();
        this.dismiss();
    }

    public interface TipDialogCallBack {

        void onClickOkBtn();

        void onClickCloseBtn();
    }
}
