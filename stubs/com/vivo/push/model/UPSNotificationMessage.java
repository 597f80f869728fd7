// Stand-in for Vivo Push's UPSNotificationMessage: a notification delivered by the Vivo push
// service, with its content text.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
