/*
 * Shows a small menu popup with two actions: opening a rules dialog and opening a record dialog
 * for a project. The constructor sizes the window and a horizontal offset from the screen width
 * and binds the click handlers. show records the project id and drops the window below the anchor,
 * shifted left by that offset. Each handler dismisses the popup before opening its dialog. The
 * record action needs a non-empty id from the latest show call.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.fragment.ChatRoomMagicAlchemyRuleDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomSmeltRecordDialogFragment;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.RngConstants;

/**
 * 魔法炉玩法
 */
public class MagicMorePopWindow extends PopupWindow {
    private Context mContext;
    /**
     * Left shift applied when showing, kept from construction so show does not recompute it.
     */
    private int mXOff;
    /**
     * Set by show, and read by recordClick to pick the record dialog's project.
     */
    private String mProjectId;

    public MagicMorePopWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_magic_more_popwindow, null);
        setContentView(view);
        double w = AbScreenUtils.getScreenWidth(mContext);
        // On a 1080 px wide screen this gives an offset of 205 px and a 302 × 280 px window.
        mXOff = (int) (w * 0.19);
        setWidth((int) (w * 0.28));
        setHeight((int) (w * 0.26));
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //设置PopupWindow外部可触摸
        setOutsideTouchable(true);
        //设置PopupWindow可触摸
        setTouchable(true);
        //PopupWindow背景
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.chatroom_magic_more_pop_bg);
        setBackgroundDrawable(drawable);
        ButterKnife.bind(this, view);
    }


    /**
     * 在parent下方向左偏移显示pop
     *
     * @param parent
     * @param projectId
     */
    public void show(View parent, String projectId) {
        mProjectId = projectId;
        // A negative x offset moves the popup left of the anchor's left edge by mXOff pixels.
        showAsDropDown(parent, -mXOff, 0);
    }


    @OnClick(R.id.chatroom_magic_more_rule_tv)
    public void ruleClick() {
        dismiss();
        ChatRoomMagicAlchemyRuleDialogFragment alchemyRuleDialogFragment = new ChatRoomMagicAlchemyRuleDialogFragment();
        alchemyRuleDialogFragment.setParams(RngConstants.H5UrlConstans.ALCHEMY_ACTIVITY_RULE_URL);
        alchemyRuleDialogFragment.showDialog(mContext);
    }

    @OnClick(R.id.chatroom_magic_more_record_tv)
    public void recordClick() {
        dismiss();
        // A null or empty id, such as when show was never called with one, closes the menu without
        // opening a record dialog.
        if(TextUtils.isEmpty(mProjectId)){
            return;
        }

        ChatRoomSmeltRecordDialogFragment smeltRecordDialogFragment = new ChatRoomSmeltRecordDialogFragment();
        smeltRecordDialogFragment.setParams(mProjectId);
        smeltRecordDialogFragment.showDialog(mContext);
    }
}
