// Stand-in for Meizu Push's RegisterStatus: the result of registering with the Flyme push
// service, carrying the push id.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    private String pushId;

    public String getPushId() {
        return pushId;
    }
}
