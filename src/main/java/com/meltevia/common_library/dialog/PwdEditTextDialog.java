/*
 * Shows a full-width, vertically centred dialog holding a PwdEditText, and reports through a
 * CallBack. When the field signals that input is complete, the entered text goes to
 * inputFinishCallback and the dialog dismisses itself. That dismissal then fires the dismiss
 * listener and calls CallBack.dismiss. Cancelling the dialog reaches only CallBack.dismiss. The
 * callback is used without a null check, so it must be non-null.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.widget.PwdEditText;

public class PwdEditTextDialog extends Dialog {

    private Context mContext;
    /**
     * Receives both the finished input and every dismissal.
     */
    private CallBack mFunctionCallBack;

    @BindView(R2.id.et_pwd_edit_tv)
    PwdEditText mPwdEditText;

    public PwdEditTextDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        init(context, callBack);
    }

    private void init(Context context, CallBack callBack) {
        mContext = context;
        mFunctionCallBack = callBack;

        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.pwd_edit_text_dialog, null);
        setContentView(view);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
        setCancelable(true);

        // Binding must come before the listener setup below, because it is what assigns
        // mPwdEditText.
        ButterKnife.bind(this, view);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mFunctionCallBack.dismiss();
            }
        });
        mPwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                // The callback gets the text before the dismissal, so a completed entry calls
                // inputFinishCallback first and then dismiss.
                mFunctionCallBack.inputFinishCallback(content);
                PwdEditTextDialog.this.dismiss();
            }
        });
    }

    public interface CallBack {
        void dismiss();

        void inputFinishCallback(String content);
    }
}
