// Stand-in for Meizu Push's PushSwitchStatus (used only as a parameter type).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
