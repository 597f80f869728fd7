/*
 * Builds the whole screen in one private constructor, which the four public ones feed with
 * defaults. The first public constructor omits the title, and only the cancelable overload can
 * make the dialog cancelable; showRight can be set only through the last overload. Each button
 * dismisses the dialog first and then calls the callback, so the callback runs while the dialog is
 * already closing and may open another one.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltevia.common_library.R;

/**
 * A question with two answers: a title (left out when empty), a message, and a left and a right
 * button that close the dialog and report which was tapped. The right button can be hidden; a
 * cancelable dialog also closes on Back or a tap outside, reporting nothing.
 */
public class CommonTipDialog extends Dialog {

    /**
     * The callback given to a constructor must be non-null, because each button calls it without a
     * check.
     */
    public interface TipDialogCallBack {
        void onClickLeftBtn();

        void onClickRightBtn();
    }

    public CommonTipDialog(@NonNull Context context, String content, String left, String right, TipDialogCallBack callBack) {
        this(context, true, null, content, left, right, false, callBack);
    }

    public CommonTipDialog(@NonNull Context context, String title, String content, String left, String right, TipDialogCallBack callBack) {
        this(context, true, title, content, left, right, false, callBack);
    }

    public CommonTipDialog(@NonNull Context context, String title, String content, String left, String right, boolean cancelable,
                           TipDialogCallBack callBack) {
        this(context, true, title, content, left, right, cancelable, callBack);
    }

    public CommonTipDialog(@NonNull Context context, boolean showRight, String title, String content, String left, String right,
                           TipDialogCallBack callBack) {
        this(context, showRight, title, content, left, right, false, callBack);
    }

    /**
     * Takes every option; setContentView runs before any findViewById, which needs the inflated
     * layout to find the title, content and button views.
     */
    private CommonTipDialog(Context context, boolean showRight, String title, String content, String left, String right,
                            boolean cancelable, final TipDialogCallBack callBack) {
        super(context);
        setContentView(R.layout.common_tip_dialog);
        setCancelable(cancelable);
        TextView titleTv = findViewById(R.id.common_tip_dialog_title_tv);
        // TextUtils.isEmpty treats null and zero-length text alike, so the constructor without a
        // title, which passes null, hides this row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        ((TextView) findViewById(R.id.common_tip_dialog_content_tv)).setText(content);
        TextView leftTv = findViewById(R.id.common_tip_dialog_left_tv);
        leftTv.setText(left);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onClickLeftBtn();
            }
        });
        TextView rightTv = findViewById(R.id.common_tip_dialog_right_tv);
        rightTv.setVisibility(showRight ? View.VISIBLE : View.GONE);
        // The right text is set even when the button is GONE, so hiding the button needs no
        // special right label.
        rightTv.setText(right);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onClickRightBtn();
            }
        });
    }
}
