/*
 * Handles the QQ SDK share callbacks: on success it broadcasts a status entity over the default
 * EventBus, on error it shows a share-failed toast using the context given at construction, and on
 * cancel it does nothing.
 */
package com.meltevia.common_library.util.share;

import android.content.Context;

import com.meltevia.common_library.R;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.simple.eventbus.EventBus;

public class QQBaseUiListener implements IUiListener {
    private Context mContext;

    public QQBaseUiListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onComplete(Object o) {
        EventStatusChangeEntity entity = new EventStatusChangeEntity();
        entity.backParam = "0";
        // Subscribers must listen on this exact tag to hear of a success, and the result object o
        // is never inspected.
        EventBus.getDefault().post(entity, "wxqq_share_result_tag");
    }

    @Override
    public void onError(UiError uiError) {
        RngToastUtil.toastShow(mContext, R.string.chatroom_share_failed_str, 0);
    }

    @Override
    public void onCancel() {

    }
}
