/*
 * Wires the RongIM library up in init and gives the rest of the app static entry points around it.
 * init registers the app's content types with their item providers and routes every received
 * message onto the EventBus. One shared observer saves the unread count and reposts it, and can be
 * re-registered or removed by the screens. Logout tears down the connection and the stored IM
 * data, and setRongyunAttachedUserInfoBy fills the library's user cache with the logged-in user's
 * name and portrait.
 */
package com.meltevia.common_library.util.rongyunchatmessage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltevia.common_library.bean.BBRCOrderActionMessage;
import com.meltevia.common_library.bean.BBRCOrderActionMessageItemProvider;
import com.meltevia.common_library.bean.BBRCOrderMessage;
import com.meltevia.common_library.bean.BBRCOrderMessageItemProvider;
import com.meltevia.common_library.bean.BBRCOrderTextMessage;
import com.meltevia.common_library.bean.BBRCOrderTextMessageItemProvider;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.CustomeMultiMessageEntity;
import com.meltevia.common_library.bean.CustomeSingleMessageEntity;
import com.meltevia.common_library.util.EventRongIMBBRCOrderMessageEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.view.match.message.BBRCMatchRoomTicketMessage;
import com.meltevia.common_library.view.match.message.BBRCMatchTextMessage;
import com.meltevia.common_library.view.match.message.BBRCMatchTodayNewsMessage;
import com.meltevia.common_library.view.match.message.BBRCMatchUserPane;
import com.meltevia.common_library.view.match.message.CustomMatchRoomTicketContentMessageItemProvider;
import com.meltevia.common_library.view.match.message.CustomMatchTextContentMessageItemProvider;
import com.meltevia.common_library.view.match.message.CustomMatchTodayNewsContentMessageItemProvider;
import com.meltevia.common_library.view.match.message.CustomMatchUserPaneContentMessageItemProvider;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.simple.eventbus.EventBus;

/**
 * Sets up the IM at start-up (app key, the app's message types and their views, the connection
 * listener, received messages posted on "OnReceiveMessageListener_tag", order messages also on
 * "OnReceiveBBRCOrderMessageListener_tag") and holds the IM state shared by the screens: the unread
 * count of private and system chats, posted on "imkit_unread_message_observer_tag" while observed.
 */
public class ChatMessageBusinessApplication {

    private static final String RONGYUN_APP_KEY = "YOUR_RONGYUN_APP_KEY";

    /** 1 while the user's mic is open in a room, else 0. */
    public static int mikeState;

    /**
     * A single static instance, so the remove in reRegisterUnReadMessageCountChangedObserver finds
     * the very object that was added before. The count is saved before it is posted, so a screen
     * built later, such as the home screen reading UserInfoManager.getUnReadCount, starts from the
     * latest value.
     */
    private static final IUnReadMessageObserver UNREAD_COUNT_OBSERVER = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            UserInfoManager.saveUnReadCount(count);
            EventStatusChangeEntity event = new EventStatusChangeEntity();
            // The count travels as text in backParam, e.g. 5 becomes "5", and subscribers parse it
            // back.
            event.backParam = String.valueOf(count);
            EventBus.getDefault().post(event, EventStatusChangeEntity.IMKIT_UNREAD_MESSAGE_OBSERVER_TAG);
        }
    };

    public static void init(Context context) {
        RongIM.init(context, RONGYUN_APP_KEY);
        // Each custom content class is registered as a message type. The order and match types
        // also get item providers, which supply their chat views.
        RongIM.registerMessageType(CustomeSingleMessageEntity.class);
        RongIM.registerMessageType(CustomeMultiMessageEntity.class);
        RongIM.registerMessageType(CustomeChatMessageEntity.class);
        RongIM.registerMessageType(BBRCOrderMessage.class);
        RongIM.registerMessageType(BBRCOrderTextMessage.class);
        RongIM.registerMessageType(BBRCOrderActionMessage.class);
        RongIM.registerMessageTemplate(new BBRCOrderMessageItemProvider());
        RongIM.registerMessageTemplate(new BBRCOrderTextMessageItemProvider());
        RongIM.registerMessageTemplate(new BBRCOrderActionMessageItemProvider());
        RongIM.registerMessageType(BBRCMatchTextMessage.class);
        RongIM.registerMessageType(BBRCMatchRoomTicketMessage.class);
        RongIM.registerMessageType(BBRCMatchTodayNewsMessage.class);
        RongIM.registerMessageType(BBRCMatchUserPane.class);
        RongIM.registerMessageTemplate(new CustomMatchTextContentMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomMatchRoomTicketContentMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomMatchTodayNewsContentMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomMatchUserPaneContentMessageItemProvider());
        RongIM.setConnectionStatusListener(new RongyunConnectionStatusListener());
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Every message goes out on the general tag first. Order messages are posted a
                // second time, wrapped in EventRongIMBBRCOrderMessageEntity, on their own tag.
                EventBus.getDefault().post(message, "OnReceiveMessageListener_tag");
                if (message.getContent() instanceof BBRCOrderMessage) {
                    EventBus.getDefault().post(new EventRongIMBBRCOrderMessageEntity((BBRCOrderMessage) message.getContent()),
                            EventRongIMBBRCOrderMessageEntity.ONRECEIVE_BBRCORDER_MESSAGE_LISTENER_TAG);
                }
                return true;
            }
        });
    }

    /**
     * Only the CONNECTED state counts as online. Connecting, disconnected and every other status
     * give false.
     */
    public static boolean isRongyunImkitOnline() {
        return RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /**
     * On logout: the IM connection closed, its token, user id and unread count dropped.
     */
    public static void logoutClearRongyunData() {
        RongyunConnectionManager.getInstance().disconnectRongyunConnection();
        // After the connection is closed, the stored token and user id are dropped, and the unread
        // count is cleared so the next user's badge starts at zero.
        RongyunConnectionManager.getInstance().logoutclearData();
        RongyunUserInfoManager.logoutclearRongyunUserInfo();
        UserInfoManager.clearUnReadCount();
    }

    public static void reRegisterUnReadMessageCountChangedObserver() {
        // Removing first means the observer stays registered once however often this runs. The
        // count it receives covers only private and system conversations.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(UNREAD_COUNT_OBSERVER);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(UNREAD_COUNT_OBSERVER,
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    public static void removeUnReadMessageCountChangedObserver() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(UNREAD_COUNT_OBSERVER);
    }

    /**
     * The logged-in user's name and portrait, shown with the messages the user sends.
     */
    public static void setRongyunAttachedUserInfoBy(String userId) {
        // An empty head icon url gives a null portrait instead of parsing an empty string, so the
        // cached user then has no portrait.
        String headIcon = UserInfoManager.getHeadIconUrl();
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, UserInfoManager.getUserName(),
                TextUtils.isEmpty(headIcon) ? null : Uri.parse(headIcon)));
    }
}
