package com.meltevia.common_library.view.activity.my;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The user's IM conversation list (private and system chats), shown on the home screen's
 * messages page and in the chat room's message dialog.
 */
public class MyConversationListFragment extends ConversationListFragment {
}
