// Stand-in for the RongCloud IMKit MessageListAdapter: lists a conversation's messages, each item
// built by the provider registered for its content type, under a sender name with a sent mark.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    /** Tag of every item view; providerView is the view the item's provider built. */
    public static class ViewHolder {
        public TextView nameView;
        public TextView sentStatus;
        IContainerItemProvider.MessageProvider provider;
        View providerView;
    }

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        messages.clear();
    }

    public void addCollection(Collection<UIMessage> collection) {
        messages.addAll(collection);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage data = getItem(position);
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(data.getContent().getClass());
        View v = convertView;
        if (v == null || ((ViewHolder) v.getTag()).provider != provider) {
            v = newView(provider, parent);
        }
        bindView(v, position, data);
        return v;
    }

    private View newView(IContainerItemProvider.MessageProvider provider, ViewGroup parent) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.provider = provider;
        // In this stub the sender appears only as a line of name text that stands in for the
        // portrait, unlike IMKit, whose message item shows the sender's portrait image.
        holder.nameView = new TextView(context);
        holder.providerView = provider != null ? provider.newView(context, parent) : new TextView(context);
        holder.sentStatus = new TextView(context);
        // The sent mark is fixed text in this stub, shown for every outgoing message whatever its
        // send state, unlike IMKit, whose message item shows the send state (a progress indicator
        // while sending, a failed mark on error).
        holder.sentStatus.setText("已发送");
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        item.addView(holder.nameView, new LinearLayout.LayoutParams(wrap, wrap));
        item.addView(holder.providerView, new LinearLayout.LayoutParams(wrap, wrap));
        item.addView(holder.sentStatus, new LinearLayout.LayoutParams(wrap, wrap));
        item.setTag(holder);
        return item;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final Message message = data.getMessage();
        ProviderTag tag = holder.provider == null ? null : holder.provider.getClass().getAnnotation(ProviderTag.class);
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        UserInfo user = data.getUserInfo();
        if (user == null) {
            user = data.getContent().getUserInfo();
        }
        if (user == null) {
            user = RongIM.getInstance().getUserInfo(data.getSenderUserId());
        }
        if (user == null) {
            user = new UserInfo(data.getSenderUserId(), data.getSenderUserId(), null);
        }
        holder.nameView.setText(TextUtils.isEmpty(user.getName()) ? user.getUserId() : user.getName());
        holder.nameView.setVisibility(tag == null || tag.showPortrait() ? View.VISIBLE : View.GONE);
        holder.sentStatus.setVisibility(sent ? View.VISIBLE : View.GONE);
        ((LinearLayout) v).setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : sent ? Gravity.END : Gravity.START);

        if (holder.provider != null) {
            holder.provider.bindView(holder.providerView, position, data.getContent(), data);
        } else {
            ((TextView) holder.providerView).setText(data.getContent() instanceof TextMessage
                    ? ((TextMessage) data.getContent()).getContent() : message.getObjectName());
        }

        final UserInfo sender = user;
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(view.getContext(), message.getConversationType(), sender, message.getTargetId());
                }
            }
        });
        holder.providerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if ((listener == null || !listener.onMessageClick(view.getContext(), view, message)) && holder.provider != null) {
                    holder.provider.onItemClick(view, position, data.getContent(), data);
                }
            }
        });
        holder.providerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if ((listener == null || !listener.onMessageLongClick(view.getContext(), view, message)) && holder.provider != null) {
                    holder.provider.onItemLongClick(view, position, data.getContent(), data);
                }
                return true;
            }
        });
    }
}
