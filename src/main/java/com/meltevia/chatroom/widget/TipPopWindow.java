/*
 * Shows a small fixed-size popup bubble with one line of text built from a string-resource pattern
 * and a number. The constructor inflates and sizes the window, binds the text view and reads the
 * pattern; setContent fills the text and show drops the window below an anchor.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.common_library.util.AbScreenUtils;

public class TipPopWindow extends PopupWindow {

    private String mFormatTipStr;

    @BindView(R2.id.chatroom_tip_tv)
    TextView mTipTv;

    public TipPopWindow(Context context) {
        View popRoot = LayoutInflater.from(context).inflate(R.layout.chatroom_tip_popwindow, null);
        setContentView(popRoot);
        // Fixed bubble size of 180 by 28 dp, converted to pixels for the screen density.
        int width = AbScreenUtils.dp2px(context, 180);
        int height = AbScreenUtils.dp2px(context, 28);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        ButterKnife.bind(this, popRoot);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chatroom_magic_value_bubble));
        mFormatTipStr = context.getResources().getString(R.string.chatroom_magic_value_bubble_tip_str);
    }

    public void setContent(int magicValueLeft) {
        // The pattern string is formatted with the number as its only argument.
        mTipTv.setText(String.format(mFormatTipStr, magicValueLeft));
    }

    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

}
