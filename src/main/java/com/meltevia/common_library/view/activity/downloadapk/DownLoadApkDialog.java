/*
 * Shows a full-width, non-cancelable update dialog that splits its message string on semicolons
 * into up to three text lines. The constructor inflates the layout, sizes the window, binds the
 * views through ButterKnife, and then applies updateType and the message. updateType is kept in a
 * field so that clickOKBtn can later decide whether the dialog stays open. The OK button always
 * notifies the callback, while the close button only dismisses.
 */
package com.meltevia.common_library.view.activity.downloadapk;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;

public class DownLoadApkDialog extends Dialog {
    /**
     * 为1时隐藏关闭按钮，点击确定后对话框不关闭
     */
    private int updateType;
    private Context mContext;
    /**
     * Receives the OK click and must be non-null, because clickOKBtn calls it without a check.
     */
    private TipDialogCallBack mFunctionCallBack;

    /**
     * This dialog only ever invokes onClickOkBtn; its close button dismisses without notifying the
     * callback.
     */
    public interface TipDialogCallBack {
        void onClickOkBtn();

        void onClickCloseBtn();
    }

    /**
     * These three lines receive the first three semicolon-separated parts of the message.
     */
    @BindView(R2.id.update_apk_dialog_tilte1)
    TextView mMsg1;
    @BindView(R2.id.update_apk_dialog_tilte2)
    TextView mMsg2;
    @BindView(R2.id.update_apk_dialog_tilte3)
    TextView mMsg3;
    @BindView(R2.id.update_apk_btn_update_now)
    TextView mBtnOk;
    @BindView(R2.id.update_apk_btn_close)
    ImageView mBtnClose;

    public DownLoadApkDialog(@NonNull Context context, int updateType, String msg, TipDialogCallBack callBack) {
        super(context);
        init(context, updateType, msg, callBack);
    }

    private void init(Context context, int updateType, String msg, TipDialogCallBack callBack) {
        this.mContext = context;
        this.mFunctionCallBack = callBack;

        // Stretches the window to the display's full width and centres it vertically; with the
        // background drawable cleared, only the inflated layout's own background shows.
        final Window window = getWindow();
        final View v = View.inflate(mContext, R.layout.dialog_downlod_apk, null);
        setContentView(v);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);

        // 设置触摸框以外不消失
        setCancelable(false);


        // Binding has to come after setContentView so the views exist, and before the visibility
        // and text changes below, which would otherwise hit null fields.
        ButterKnife.bind(this, v);

        this.updateType = updateType;

        // With the close button hidden and setCancelable(false), OK is the only way out of a
        // type-1 dialog.
        if (1 == updateType) {
            mBtnClose.setVisibility(View.GONE);
        }


        //解析desc
        if (TextUtils.isEmpty(msg)) {
            // A null or empty message leaves all three lines blank.
            mMsg1.setText("");
            mMsg2.setText("");
            mMsg3.setText("");
        } else {
            // Shows the whole message first, and the split below replaces it; if parsing throws,
            // this unsplit text stays.
            mMsg1.setText(msg);
            try{
                //解析
                String[] arrMsgs = msg.split(";");
                if (arrMsgs.length > 0) {
                    if (arrMsgs.length == 1) {
                        mMsg1.setText(arrMsgs[0]);
                        mMsg2.setText("");
                        mMsg3.setText("");
                    } else if (arrMsgs.length == 2) {
                        mMsg1.setText(arrMsgs[0]);
                        mMsg2.setText(arrMsgs[1]);
                        mMsg3.setText("");
                    } else {
                        mMsg1.setText(arrMsgs[0]);
                        mMsg2.setText(arrMsgs[1]);
                        mMsg3.setText(arrMsgs[2]);
                    }
                } else {
                    mMsg1.setText("");
                    mMsg2.setText("");
                    mMsg3.setText("");
                }
            }catch (Exception e){
                Log.e("XXX","解析得到 异常");
            }

        }
    }

    @OnClick(R2.id.update_apk_btn_update_now)
    public void clickOKBtn() {
        // For type 1, OK is disabled so repeated taps cannot fire the callback again, and the
        // dialog stays open while the callback runs.
        if (1 == updateType) {
            mBtnOk.setEnabled(false);
            mFunctionCallBack.onClickOkBtn();
        } else {
            // For any other type, the dialog is dismissed before the callback is notified.
            dismiss();
            mFunctionCallBack.onClickOkBtn();
        }
    }

    @OnClick(R2.id.update_apk_btn_close)
    public void clickCloseBtn() {
        dismiss();
    }
}
