// Stand-in for Meizu Push's PushNotificationBuilder (used only as a parameter type).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
