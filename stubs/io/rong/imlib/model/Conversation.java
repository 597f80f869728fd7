// Stand-in for the RongCloud IM SDK's Conversation: the conversation types the app uses and a
// summary row (target, latest message, unread count) computed by the in-memory RongIMClient.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only these three types exist in this stub; the SDK's ConversationType also has others,
         * such as GROUP.
         */
        PRIVATE("private"), CHATROOM("chatroom"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    private Conversation(ConversationType type, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = type;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public static Conversation obtain(ConversationType type, String targetId, Message latestMessage, int unreadMessageCount) {
        return new Conversation(type, targetId, latestMessage, unreadMessageCount);
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
