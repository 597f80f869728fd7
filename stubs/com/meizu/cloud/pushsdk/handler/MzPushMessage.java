// Stand-in for Meizu Push's MzPushMessage: a notification delivered by the Flyme push service,
// with its self-defined (app) content string.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {

    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{selfDefineContentString=" + selfDefineContentString + "}";
    }
}
