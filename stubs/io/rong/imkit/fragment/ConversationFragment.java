// Stand-in for the RongCloud IMKit ConversationFragment: a support Fragment listing the stored
// messages of the conversation named by its Uri (rong://{package}/conversation/{type}?targetId=..),
// with the input bar under them that sends a text message to the conversation. While it is shown, a
// message received for its conversation shows at once.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private MessageListAdapter adapter;
    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == conversationType && message.getTargetId().equals(targetId)) {
                refresh();
            }
            return false;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (listView != null) {
            initFragment(uri);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        listView = new ListView(context);
        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        if (uri != null) {
            initFragment(uri);
        }
        final EditText input = new EditText(context);
        input.setHint("输入消息");
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(24, 0, 24, 0);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (targetId != null && text.trim().length() > 0) {
                    input.setText("");
                    sendText(text);
                }
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Sends the text to the conversation; the list shows it once stored. */
    private void sendText(String text) {
        RongIMClient.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        refresh();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    protected void initFragment(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.addOnReceiveMessageListener(receiveListener);
        if (targetId != null) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.removeOnReceiveMessageListener(receiveListener);
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** Reloads the messages and marks the conversation read. */
    private void refresh() {
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (adapter == null || listView == null) {
                    return;
                }
                List<UIMessage> items = new ArrayList<>();
                for (Message message : messages) {
                    items.add(UIMessage.obtain(message));
                }
                adapter.clear();
                adapter.addCollection(items);
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }
}
