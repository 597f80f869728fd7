package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevia.chatroom.R;

import org.simple.eventbus.EventBus;

/**
 * The "N new messages" tip over the room's public screen. It shows while the reader is scrolled
 * up and new rows arrive; a tap asks the room (scroll_msg_tip_tag) to jump to the newest row and
 * hides the tip. Its children are built in code with the ids its ViewBinding looks up.
 */
public class ChatRoomMsgTipView extends LinearLayout {

    TextView mMsgTipTv;

    public ChatRoomMsgTipView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomMsgTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomMsgTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout tipLl = new LinearLayout(context);
        tipLl.setId(R.id.chatroom_msg_tip_ll);
        tipLl.setGravity(Gravity.CENTER);
        int padH = dp(context, 12);
        int padV = dp(context, 4);
        tipLl.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC7B5CFF"));
        bg.setCornerRadius(dp(context, 14));
        tipLl.setBackground(bg);

        TextView tipTv = new TextView(context);
        tipTv.setId(R.id.chatroom_msg_tip_tv);
        tipTv.setTextColor(Color.WHITE);
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipLl.addView(tipTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipLl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the tip with the number of unread rows (more than 99 shows "99+").
     */
    public void showUI(int count) {
        String num = count > 99 ? "99+" : String.valueOf(count);
        mMsgTipTv.setText(num + "条新消息");
        setVisibility(VISIBLE);
    }

    /**
     * Tip tapped: the room scrolls to the newest row; the tip hides.
     */
    void clickLl() {
        EventBus.getDefault().post(Integer.valueOf(0), "scroll_msg_tip_tag");
        setVisibility(GONE);
    }
}
