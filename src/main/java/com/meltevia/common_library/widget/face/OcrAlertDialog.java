/*
 * Builds the whole dialog in code in the constructor: a padded, centred message, a one-pixel
 * divider and a fixed-height button stacked in a rounded white vertical panel at least 270dp wide.
 * onCreate then clears the window background so only that panel shows. The message view is kept in
 * a field, so setMsg can change the text after the dialog is built.
 */
package com.meltevia.common_library.widget.face;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.common_library.listener.face.OcrAlertDialogListener;
import com.meltevia.common_library.util.AbScreenUtils;

/**
 * Message dialog of the liveness screen (e.g. "动作超时"): one line of text and a retry button. The
 * button closes the dialog, then tells the listener; back does not close it, so the screen always
 * gets the call to restart detection.
 */
public class OcrAlertDialog extends Dialog {

    /**
     * May be null; the button then still closes the dialog and nothing else happens.
     */
    private final OcrAlertDialogListener mListener;
    private final TextView mMsgView;
    private final TextView mButton;

    public OcrAlertDialog(Context context, String msg, OcrAlertDialogListener listener) {
        super(context);
        mListener = listener;
        // Converted from 20dp once and used as the padding on all four sides of the message.
        int pad = AbScreenUtils.newDp2px(context, 20);

        mMsgView = new TextView(context);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setTextColor(Color.parseColor("#333333"));
        mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMsgView.setPadding(pad, pad, pad, pad);
        mMsgView.setText(msg);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));

        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextColor(Color.parseColor("#3F8CFF"));
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mButton.setText("重新检测");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener means the listener runs with this dialog
                // already closing, e.g. when it restarts detection.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(AbScreenUtils.newDp2px(context, 8));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(background);
        root.setMinimumWidth(AbScreenUtils.newDp2px(context, 270));
        root.addView(mMsgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The divider height is one raw pixel, not one dp, so it stays a hairline on every screen
        // density.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(mButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AbScreenUtils.newDp2px(context, 48)));

        // Window features must be requested before content is set, so this call has to come before
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // Together these block both the back key and a tap outside, so only the button can close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame behind them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Replaces the text, also while the dialog is showing.
     */
    public void setMsg(String msg) {
        mMsgView.setText(msg);
    }
}
