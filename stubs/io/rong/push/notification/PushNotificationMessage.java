// Stand-in for the RongCloud push relay's PushNotificationMessage: a vendor-delivered notification,
// kept as the JSON text it came in.
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String json;

    public PushNotificationMessage(String json) {
        this.json = json;
    }

    /** The JSON text of the notification. */
    @Override
    public String toString() {
        return json;
    }
}
