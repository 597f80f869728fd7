// Stand-in for the RongCloud IM SDK's RongIMClient: a single in-process IM service kept in memory
// (connection state, joined chat rooms, stored messages per user and conversation, registered types,
// listeners), with the server side the app's backend publishes chat-room and private messages
// through. Callbacks and listeners run on the main looper, as with the SDK.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR("parameter error"),
        NOT_CONNECTED("not connected to the IM service"),
        NOT_IN_CHATROOM("not in the chat room"),
        // Referenced by the app; this single-client service has no blacklist, rate limit or redirect,
        // so it never answers with these three.
        REJECTED_BY_BLACKLIST("rejected by the receiver's blacklist"),
        MSG_SEND_OVERFREQUENCY("messages sent too frequently"),
        RC_CONN_REDIRECTED("connection redirected");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        // KICKED_OFFLINE_BY_OTHER_CLIENT is never reported: this in-process service has only one client.
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Context context;
    private String appKey;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private int lastMessageId;
    private final Set<String> chatRooms = new HashSet<>();
    /** Message classes by object name, used to rebuild a delivered message from its encoded bytes. */
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    /** Stored messages by "owner user id/type/target id", in sent order. */
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Set<Integer> unreadMessageIds = new HashSet<>();

    private RongIMClient() {
        addMessageType(CommandMessage.class);
        addMessageType(TextMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        synchronized (INSTANCE) {
            INSTANCE.context = context.getApplicationContext();
            INSTANCE.appKey = appKey;
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (INSTANCE) {
            INSTANCE.addMessageType(type);
        }
    }

    private void addMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.statusListener = listener;
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveListener = listener;
        }
    }

    /**
     * Any non-empty token connects. A token of the form "userId:anything" connects as userId;
     * any other token is itself the user id.
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return INSTANCE;
        }
        int colon = token.indexOf(':');
        final String userId = colon > 0 ? token.substring(0, colon) : token;
        synchronized (INSTANCE) {
            if (!userId.equals(INSTANCE.currentUserId)) {
                INSTANCE.leaveChatRooms();
            }
            INSTANCE.currentUserId = userId;
            INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return INSTANCE;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Ends the session: chat rooms are left (their messages dropped) and the status becomes DISCONNECTED. */
    public synchronized void logout() {
        leaveChatRooms();
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void disconnect() {
        logout();
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * Stores the message in its conversation (when its @MessageTag flag says persisted) and answers
     * the callback. The sender's own messages are not echoed to the receive listener: the app renders
     * its own sends in onSuccess (ChatRoomActivity.9/.10, ChatRoomSoftKeyboardDialog). Only a private
     * message addressed to the current user is also delivered to the receive listener, as a received copy.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error;
        Message received = null;
        synchronized (this) {
            if (message == null || message.getContent() == null || message.getConversationType() == null
                    || TextUtils.isEmpty(message.getTargetId())) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                message.setSenderUserId(currentUserId);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                message.setMessageId(++lastMessageId);
                message.setUId(UUID.randomUUID().toString());
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    error = ErrorCode.NOT_CONNECTED;
                } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && !chatRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                } else {
                    error = null;
                    store(message);
                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                            && message.getTargetId().equals(currentUserId)) {
                        received = receivedCopy(message);
                        store(received);
                    }
                }
            }
        }
        final Message receivedMessage = received;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (message != null) {
                        callback.onAttached(message);
                    }
                    if (error == null) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(message, error);
                    }
                }
                OnReceiveMessageListener listener;
                synchronized (RongIMClient.this) {
                    listener = receiveListener;
                }
                if (receivedMessage != null && listener != null) {
                    listener.onReceived(receivedMessage, 0);
                }
            }
        });
    }

    public void joinChatRoom(String roomId, int defMessageCount, final OperationCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            if (TextUtils.isEmpty(roomId)) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.NOT_CONNECTED;
            } else {
                error = null;
                chatRooms.add(roomId);
            }
        }
        answer(callback, error);
    }

    /** Leaves the room; its messages are dropped, as the SDK does for chat rooms. */
    public void quitChatRoom(String roomId, OperationCallback callback) {
        synchronized (this) {
            if (chatRooms.remove(roomId)) {
                conversations.remove(key(Conversation.ConversationType.CHATROOM, roomId));
            }
        }
        answer(callback, null);
    }

    /**
     * The IM server's side: a message that the app's backend publishes to a chat room through the
     * server API (as the room's seat commands are), sent as senderUserId. This client receives it,
     * on its receive listener, when it is connected and in that chat room; answers whether it did.
     */
    public boolean publishChatRoomMessage(String senderUserId, String roomId, MessageContent content) {
        final Message received;
        synchronized (this) {
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED || !chatRooms.contains(roomId)) {
                return false;
            }
            Message sent = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
            sent.setSenderUserId(senderUserId);
            sent.setSentTime(System.currentTimeMillis());
            sent.setUId(UUID.randomUUID().toString());
            received = receivedCopy(sent);
            store(received);
        }
        deliver(received);
        return true;
    }

    /**
     * The IM server's side: a private message that the app's backend sends through the server API
     * (the message type's object name and its JSON content) from senderUserId to targetUserId. It is
     * kept in the receiver's conversation with the sender, and received on this client's receive
     * listener when it is connected as the receiver; answers whether the type is known.
     */
    public boolean publishPrivateMessage(String senderUserId, String targetUserId, String objectName, String content) {
        final Message received;
        synchronized (this) {
            Class<? extends MessageContent> type = messageTypes.get(objectName);
            if (type == null) {
                return false;
            }
            try {
                received = Message.obtain(senderUserId, Conversation.ConversationType.PRIVATE,
                        type.getConstructor(byte[].class).newInstance((Object) content.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            } catch (ReflectiveOperationException e) {
                return false;
            }
            received.setSenderUserId(senderUserId);
            received.setMessageDirection(Message.MessageDirection.RECEIVE);
            received.setSentTime(System.currentTimeMillis());
            received.setMessageId(++lastMessageId);
            received.setUId(UUID.randomUUID().toString());
            store(targetUserId, received);
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED || !targetUserId.equals(currentUserId)) {
                return true;
            }
        }
        deliver(received);
        return true;
    }

    /** Hands a received message to the receive listener on the main looper. */
    private void deliver(final Message received) {
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener;
                synchronized (RongIMClient.this) {
                    listener = receiveListener;
                }
                if (listener != null) {
                    listener.onReceived(received, 0);
                }
            }
        });
    }

    /** Answers the stored message with that unique id, or null when there is none. */
    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        Message found = null;
        synchronized (this) {
            for (Message message : ownMessages()) {
                if (message.getUId() != null && message.getUId().equals(uid)) {
                    found = message;
                    break;
                }
            }
        }
        answer(callback, found);
    }

    /** Sets the local extra of a stored message; answers whether it was found. */
    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            for (Message message : ownMessages()) {
                if (message.getMessageId() == messageId) {
                    message.setExtra(extra);
                    found = true;
                }
            }
        }
        answer(callback, found);
    }

    /** The last count stored messages of a conversation, oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> result;
        synchronized (this) {
            List<Message> all = conversations.get(key(type, targetId));
            result = all == null ? new ArrayList<Message>()
                    : new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        }
        answer(callback, result);
    }

    /** The current user's conversations of the given types (all when none given), newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        answer(callback, conversations(types));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations(types)) {
            count += conversation.getUnreadMessageCount();
        }
        answer(callback, count);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            List<Message> messages = conversations.get(key(type, targetId));
            if (messages != null) {
                for (Message message : messages) {
                    unreadMessageIds.remove(message.getMessageId());
                }
            }
        }
        answer(callback, true);
    }

    private synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        String prefix = currentUserId + "/";
        for (Map.Entry<String, List<Message>> entry : conversations.entrySet()) {
            List<Message> messages = entry.getValue();
            if (!entry.getKey().startsWith(prefix) || messages.isEmpty()) {
                continue;
            }
            Message latest = messages.get(messages.size() - 1);
            if (!wanted.isEmpty() && !wanted.contains(latest.getConversationType())) {
                continue;
            }
            int unread = 0;
            for (Message message : messages) {
                if (unreadMessageIds.contains(message.getMessageId())) {
                    unread++;
                }
            }
            result.add(Conversation.obtain(latest.getConversationType(), latest.getTargetId(), latest, unread));
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    private void leaveChatRooms() {
        for (String roomId : chatRooms) {
            conversations.remove(key(Conversation.ConversationType.CHATROOM, roomId));
        }
        chatRooms.clear();
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return key(currentUserId, type, targetId);
    }

    private String key(String owner, Conversation.ConversationType type, String targetId) {
        return owner + "/" + type + "/" + targetId;
    }

    private List<Message> ownMessages() {
        List<Message> result = new ArrayList<>();
        String prefix = currentUserId + "/";
        for (Map.Entry<String, List<Message>> entry : conversations.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    private void store(Message message) {
        store(currentUserId, message);
    }

    /**
     * Keeps messages whose @MessageTag flag has the persisted bit, in a user's own conversations;
     * received counted ones start unread.
     */
    private void store(String owner, Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? MessageTag.NONE : tag.flag();
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String key = key(owner, message.getConversationType(), message.getTargetId());
        List<Message> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key, messages);
        }
        messages.add(message);
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            unreadMessageIds.add(message.getMessageId());
        }
    }

    /** The message as its receiver gets it: content rebuilt from its encoded bytes by the registered type. */
    private Message receivedCopy(Message sent) {
        MessageContent content = sent.getContent();
        Class<? extends MessageContent> type = messageTypes.get(sent.getObjectName());
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance((Object) content.encode());
            } catch (Exception e) {
                content = sent.getContent();
            }
        }
        Message copy = Message.obtain(sent.getTargetId(), sent.getConversationType(), content);
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentTime(sent.getSentTime());
        copy.setMessageId(++lastMessageId);
        copy.setUId(sent.getUId());
        return copy;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    private static void answer(final OperationCallback callback, final ErrorCode error) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    private static <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
