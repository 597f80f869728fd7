// Stand-in for the RongCloud IMKit IUnReadMessageObserver: told the unread count of the conversation
// types it observes when it is added, when a message arrives and when a conversation is read.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
