/*
 * Shows a full-width, non-cancelable consent dialog. Its second line holds two underlined protocol
 * links, and its fourth line is a fixed agreement prompt. Setup follows the same steps as
 * DownLoadApkDialog: inflate, size the window, bind the views, then fill in the text. The dialog
 * passes itself to HyperLinkText.setBlueTextSpan, and as a LinkURLSpan callback its onCall turns a
 * link value into a page opened in a web view. Both buttons dismiss before notifying the callback,
 * OK through onClickOkBtn and close through onClickCloseBtn.
 */
package com.meltevia.common_library.view.activity.downloadapk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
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
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.network.VoiceBuildConfig;
import com.meltevia.common_library.widget.span.HyperLinkText;
import com.meltevia.common_library.widget.span.LinkURLSpan;

public class TipDialog extends Dialog implements LinkURLSpan.CustomURLSpanCallback {
    private int updateType;
    private Context mContext;
    private TipDialogCallBack mFunctionCallBack;

    /**
     * "0" and "1" are the href values written in init, and they select the login and user protocol
     * URLs from the shared config. Any other value is used as the URL itself, so a full address
     * passes through unchanged.
     */
    @Override
    public void onCall(String value) {
        String url = value;
        if ("0".equals(value)) {
            url = VoiceBuildConfig.getInstance().getConnect().getLoginProtocolUrl();
        } else if ("1".equals(value)) {
            url = VoiceBuildConfig.getInstance().getConnect().getUserProtocolUrl();
        }
        // FLAG_ACTIVITY_NEW_TASK is passed together with the dialog's context when opening the
        // page.
        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK,mContext,url);
    }


    public interface TipDialogCallBack {
        void onClickOkBtn();

        void onClickCloseBtn();
    }

    @BindView(R2.id.tip_dialog_tilte1)
    TextView mMsg1;
    @BindView(R2.id.tip_dialog_tilte2)
    TextView mMsg2;
    @BindView(R2.id.tip_dialog_tilte3)
    TextView mMsg3;
    @BindView(R2.id.tip_dialog_tilte4)
    TextView mMsg4;
    @BindView(R2.id.tip_dialog_btn_update_now)
    TextView mBtnOk;
    @BindView(R2.id.tip_dialog_btn_close)
    TextView mBtnClose;

    public TipDialog(@NonNull Context context, String msg, TipDialogCallBack callBack) {
        super(context);
        init(context, msg, callBack);
    }

    private void init(Context context, String msg, TipDialogCallBack callBack) {
        this.mContext = context;
        this.mFunctionCallBack = callBack;
        // Stretches the window to full display width, centres it vertically and drops the window
        // background, the same way DownLoadApkDialog does.
        final Window window = getWindow();
        final View v = View.inflate(mContext, R.layout.dialog_tip, null);
        setContentView(v);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);

        // 设置触摸框以外不消失
        setCancelable(false);

        // Must follow setContentView so that mMsg2 and mMsg4 are bound before their text is set.
        ButterKnife.bind(this, v);

        // 拼接两个协议链接，href 值在 onCall 中处理
        String colorStart = "<a href=\"0\"><u>";
        String tempMsg1 = mContext.getString(R.string.tip_dialog_auth_bc_one_protocol);
        colorStart += tempMsg1;
        String colorEnd = "</u></a>";
        colorStart += colorEnd;

        String colorStart2 = "<a href=\"1\"><u>";
        String tempMsg2 = mContext.getString(R.string.tip_dialog_auth_bc_two_protocol);
        colorStart2 += tempMsg2;
        String colorEnd2 = "</u></a>";
        colorStart2 += colorEnd2;

        // The format string takes the two anchors as its first and second arguments, and
        // Html.fromHtml turns them into link spans with underlined text.
        mMsg2.setText(Html.fromHtml(mContext.getString(R.string.tip_dialog_auth_bc_protocol_two,colorStart,colorStart2)));
        // Runs after setText, on the text just set, with this dialog given as the callback.
        HyperLinkText.setBlueTextSpan(this,mMsg2);

        mMsg4.setText("如同意《用户协议》和《隐私协议》，请点击\"同意\"开始使用我们得产品和服务。");
    }

    @OnClick(R2.id.tip_dialog_btn_update_now)
    public void clickOKBtn() {
        // OK and close both dismiss first, and each then reports to its own callback method.
        dismiss();
        mFunctionCallBack.onClickOkBtn();
    }

    @OnClick(R2.id.tip_dialog_btn_close)
    public void clickCloseBtn() {
        dismiss();
        mFunctionCallBack.onClickCloseBtn();
    }
}
