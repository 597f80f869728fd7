/*
 * Shows a room notice in a dialog. The dialog is 80% of the screen wide, centred vertically, has
 * no window background, and its text scrolls.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.util.Utils;

/**
 * 房间公告dialog
 */
public class RoomNoticeDialog extends Dialog {

    private Context mContext;
    @BindView(R.id.room_notice_dialog_content_tv)
    TextView noticeContentTv;
    private String noticeContent;

    /**
     * 创建一个RoomNoticeDialog
     *
     * @param context 上下文
     * @param content 公告内容
     */
    public RoomNoticeDialog(@NonNull Context context,String content) {
        super(context);
        init(context,content);
    }

    /**
     * 创建一个dialog
     *
     * @param context        上下文
     * @param themeResId     主题
     * @param content        公告内容
     */
    public RoomNoticeDialog(@NonNull Context context, int themeResId,String content) {
        super(context, themeResId);
        init(context,content);
    }

    /**
     * Both constructors call this after super, so getWindow is already available. It sets the
     * content view before reading and changing the window attributes.
     */
    private void init(Context context,String content) {
        mContext = context;
        Window window = getWindow();
        View view = View.inflate(mContext, R.layout.room_notice_dialog, null);
        setContentView(view);
        // Width example: on a 1080-pixel-wide screen, (int)(1080 * 0.8) gives 864 pixels.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度为屏幕的0.8
        lp.width = (int) (Utils.getScreenWidth(mContext)*0.8);
        // 设置位置
        lp.gravity = Gravity.CENTER_VERTICAL;
        // 设置无边框
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        // noticeContentTv stays null until this bind, so the two text calls below must come after
        // it.
        ButterKnife.bind(this, view);

        // ScrollingMovementMethod lets a notice longer than the view scroll inside the TextView.
        noticeContentTv.setMovementMethod(new ScrollingMovementMethod());
        // For null or empty content, the text from the layout is left in place.
        if(!TextUtils.isEmpty(content))
            noticeContentTv.setText(content);
    }


}
