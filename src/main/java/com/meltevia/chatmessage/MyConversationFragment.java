/*
 * Customizes RongIM's conversation screen. It supplies MessageListAdapterEx as the message adapter
 * and, during initFragment, installs a conversation click listener through a static RongIM method.
 * Only a portrait tap in a private chat is handled, by opening the tapped user's profile page in a
 * web view. Every other click returns false, so RongIM keeps its default handling.
 */
package com.meltevia.chatmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.util.RngConstants;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MyConversationFragment extends ConversationFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);

        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {

                if(conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    String userId = userInfo.getUserId();
                    // An empty or null user id falls through to false, leaving the tap to RongIM.
                    if(!TextUtils.isEmpty(userId)) {
                        // Uses the callback's context and passes FLAG_ACTIVITY_NEW_TASK.
                        ARouterEx.openWebView(Intent.FLAG_ACTIVITY_NEW_TASK, context, RngConstants.H5UrlConstans.MINE_PAGE_URL + "?userId=" + userId);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The listener was set through a static method, so it is cleared here; otherwise it stays
        // installed after this fragment is gone.
        RongIM.setConversationClickListener(null);
        super.onDestroy();
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Returned to ConversationFragment in place of its default adapter, which is how
        // MessageListAdapterEx's bindView changes take effect.
        return new MessageListAdapterEx(context);
    }

}
