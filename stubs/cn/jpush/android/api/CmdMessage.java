// Stand-in for the JPush SDK's CmdMessage: the command result passed to
// JPushMessageReceiver.onCommandResult (used only as a parameter type).
package cn.jpush.android.api;

public class CmdMessage {
}
