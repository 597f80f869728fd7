/*
 * A PopupWindow base that can place a full-screen translucent black mask window under the popup.
 * Its constructor fixes the window type, asks the subclass for its size through setScreen, makes
 * the popup focusable and closable by an outside touch, and sets a rounded white background. Both
 * show methods add the mask, using the anchor's window token, before showing the popup. dismiss
 * removes the mask before closing the popup. The mask flag is read only at show time, so it must
 * be set before showing.
 */
package com.meltevia.common_library.view.match.popmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltevia.common_library.R;

public abstract class BaseMenu extends PopupWindow {

    /**
     * 记录是否需要半透明背景，默认为false
     */
    private boolean isShowMaskView = false;

    /**
     * 弹窗下方的半透明遮罩
     */
    private View mMaskView;
    private WindowManager mWindowManager;
    protected Context mContext;

    public BaseMenu(Context context) {
        super(context);
        mContext = context;
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // setScreen runs inside this constructor, before any subclass field initializers or
        // constructor body, so an implementation must not depend on the subclass's own fields.
        initType();
        setScreen();
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bg_ffffffff_seven_corner));
    }

    /**
     * 设置弹窗的窗口类型
     */
    @TargetApi(23)
    private void initType() {
        setWindowLayoutType(1002);
    }

    /**
     * 设置窗口的宽高
     */
    protected abstract void setScreen();

    /**
     * 为窗口添加半透明矩形背景
     */
    private void addMaskView(IBinder token) {
        // With the flag off nothing is created and mMaskView stays null.
        if (!isShowMaskView) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // The token comes from the anchor view, so the anchor must already be attached to a window
        // when the menu is shown.
        params.token = token;
        params.windowAnimations = android.R.style.Animation_Toast;
        mMaskView = new View(mContext);
        // ARGB colour: black with alpha 0x7f out of 0xff, about half opaque.
        mMaskView.setBackgroundColor(0x7f000000);
        mMaskView.setFitsSystemWindows(false);
        mMaskView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on the mask removes only the mask; the popup itself stays shown.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeMaskView();
                    return true;
                }
                return false;
            }
        });
        mWindowManager.addView(mMaskView, params);
    }

    /**
     * 移除半透明矩形背景
     */
    private void removeMaskView() {
        if (mMaskView != null) {
            mWindowManager.removeViewImmediate(mMaskView);
            mMaskView = null;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The mask window is added before the popup is shown, so the popup's window is added after
        // it.
        addMaskView(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addMaskView(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // The mask goes first; repeated dismiss calls find mMaskView null and skip that step.
        removeMaskView();
        super.dismiss();
    }

    /**
     * Takes effect at the next show; a mask that is already shown stays until dismiss or back.
     */
    public void setShowMaskView(boolean showMaskView) {
        isShowMaskView = showMaskView;
    }
}
