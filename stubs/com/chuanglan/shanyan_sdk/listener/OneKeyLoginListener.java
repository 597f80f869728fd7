// Stand-in for the Chuanglan one-key login SDK's OneKeyLoginListener: the result of a login from
// the auth page.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
