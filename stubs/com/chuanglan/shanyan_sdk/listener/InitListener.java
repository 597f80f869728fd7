// Stand-in for the Chuanglan one-key login SDK's InitListener: the init result callback.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
