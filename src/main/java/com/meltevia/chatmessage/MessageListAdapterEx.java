/*
 * Extends the RongIM message list adapter to adjust each row after the library has bound it.
 * Messages from one fixed sender id get a fixed display name. Messages from the current user get a
 * UserInfo built from local profile data, which is also pushed into RongIM's cache. Received
 * messages have their send-status view hidden.
 */
package com.meltevia.chatmessage;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunUserInfoManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapterEx extends MessageListAdapter{

    public MessageListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The library binds first, so the changes below overwrite its values instead of being
        // overwritten by them.
        super.bindView(v, position, data);

        if(data != null) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            if(viewHolder != null) {
                String senderUserId = data.getSenderUserId();

                // Calling equalsIgnoreCase on the constant means a null sender id gives false here
                // instead of throwing.
                if("000000001".equalsIgnoreCase(senderUserId)) {
                    viewHolder.nameView.setText("BB助手");
                }

                // A null sender id is skipped here.
                if (senderUserId != null && senderUserId.equals(RongyunUserInfoManager.getKeyRongyunUserid())) {
                    UserInfo userInfo = new UserInfo(RongyunUserInfoManager.getKeyRongyunUserid(), UserInfoManager.getUserName(), Uri.parse(UserInfoManager.getHeadIconUrl()));
                    data.setUserInfo(userInfo);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }

                if(data.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    viewHolder.sentStatus.setVisibility(View.GONE);
                }
            }
        }
    }

}
