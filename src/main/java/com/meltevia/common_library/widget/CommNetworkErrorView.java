/*
 * Shows a network-failure panel inflated from a layout, with reload and help actions bound through
 * ButterKnife. Reload checks a shared network flag: it shows a toast when the network is down, and
 * otherwise posts an event under the "network_reload_tag" tag for EventBus subscribers. Help opens
 * a screen by ARouter path. The panel consumes every touch so that views beneath it get none.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.common_library.R;
import com.meltevia.common_library.R2;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.RngToastUtil;

import org.simple.eventbus.EventBus;

public class CommNetworkErrorView extends LinearLayout {
    private Context mContext;
    private View view;

    public CommNetworkErrorView(Context context) {
        super(context);
        init(context);
    }

    public CommNetworkErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommNetworkErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.network_error;
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated with a null parent, so the layout root's own layout params are ignored, and it
        // is added with this LinearLayout's defaults.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        addView(view);
        this.setEnabled(false);
        // Binds against the inflated view, where the generated binding looks up the reload and
        // help views by id.
        ButterKnife.bind(this, this.view);
    }

    @OnClick(R2.id.network_reload_tv)
    public void reloadClick() {
        // When the flag is false, only the toast is shown and no reload event is posted.
        if (!RngConstants.hasNetwork) {
            RngToastUtil.networkError(mContext);
            return;
        }
        EventBus.getDefault().post(new EventStatusChangeEntity(), "network_reload_tag");
    }

    @OnClick(R2.id.network_help_ll)
    public void helpClick() {
        ARouter.getInstance().build("/user/network_help").navigation(mContext);

    }

    //消费所有触摸事件，不向下层传递
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the whole gesture, so touches never fall through the panel to
        // views behind it.
        return true;
    }
}
