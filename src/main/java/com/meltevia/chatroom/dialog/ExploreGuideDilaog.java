/*
 * Shows a full-width, non-cancelable dialog with two buttons. Each button dismisses the dialog and
 * then forwards the press to the TipDialogCallBack given to the constructor. The callback is
 * stored once and may be null, in which case the buttons only dismiss. With cancel disabled,
 * back-key and outside-touch dismissal are blocked, so the buttons are the only way out.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;

public class ExploreGuideDilaog extends Dialog {

    private TipDialogCallBack mFunctionCallBack;
    private Context mContext;

    @BindView(R.id.explore_guide_dlg_left_btn_tv)
    TextView mLeftBtn;

    @BindView(R.id.explore_guide_dlg_right_btn_tv)
    TextView mRightBtn;

    public ExploreGuideDilaog(@NonNull Context context, TipDialogCallBack functionCallBack) {
        super(context);
        init(context, functionCallBack);
    }

    private void init(Context context, TipDialogCallBack functionCallBack) {
        this.mContext = context;
        mFunctionCallBack = functionCallBack;
        Window window = getWindow();
        View mContentView = View.inflate(mContext, R.layout.explore_guide__dialog, null);
        setContentView(mContentView);
        // Display.getWidth gives the full display width in pixels, so the window spans the whole
        // screen width.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        setCancelable(false);
        // Binding runs after setContentView so the two TextViews exist in mContentView.
        ButterKnife.bind(this, mContentView);
    }

    @OnClick(R.id.explore_guide_dlg_left_btn_tv)
    public void clickLeftBtn() {
        // Dismiss runs first and the callback second, so the dialog is already closing when the
        // callback code runs.
        this.dismiss();
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onClickLeftBtn();
        }
    }

    @OnClick(R.id.explore_guide_dlg_right_btn_tv)
    public void clickRightBtn() {
        this.dismiss();
        if (mFunctionCallBack != null) {
            mFunctionCallBack.onClickRightBtn();
        }
    }

    /**
     * Implemented by the caller to react to each button; the two methods map one-to-one to the
     * left and right buttons.
     */
    public interface TipDialogCallBack {
        void onClickLeftBtn();
        void onClickRightBtn();
    }

}
