// Stand-in for the JPush SDK's NotificationMessage: the notification title, text and extras JSON
// handed to JPushMessageReceiver callbacks.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
