/*
 * A bottom-anchored dialog built from place_order_time_dialog. The constructor inflates and binds
 * the layout. showDialog sizes the window to the full screen width and pins it to the bottom
 * before showing it. Both the cancel view and the ok view only dismiss the dialog. Callers should
 * open it through showDialog rather than show, so that the window settings are applied first.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.util.Utils;

public class PlaceOrderTimeDialog extends Dialog {

    private Context mContext;

    public PlaceOrderTimeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public int getLayoutId(){
        return R.layout.place_order_time_dialog;
    }

    private void init(Context context) {
        mContext = context;
        View view = View.inflate(mContext, getLayoutId(), null);
        setContentView(view);
        ButterKnife.bind(this,view);
    }

    private void initData() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Utils.getScreenWidth(mContext);
        params.gravity = Gravity.BOTTOM;
        // Removes the window's default background, so only the inflated layout is drawn.
        window.setBackgroundDrawable(null);
        window.setAttributes(params);
    }

    public void showDialog(){
        initData();
        show();
    }

    @OnClick(R2.id.place_order_time_cancle_iv)
    public void closeClick(){
        dismiss();
    }

    @OnClick(R2.id.place_order_time_ok_iv)
    public void okClick(){
        dismiss();
    }
}
