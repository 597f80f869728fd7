// Stand-in for the JPush SDK's JPushMessage: the tag/alias operation result passed to
// JPushMessageReceiver (used only as a parameter type).
package cn.jpush.android.api;

public class JPushMessage {
}
