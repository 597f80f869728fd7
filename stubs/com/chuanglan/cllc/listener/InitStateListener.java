// Stand-in for the Chuanglan liveness SDK's InitStateListener: the init result callback.
package com.chuanglan.cllc.listener;

public interface InitStateListener {

    void getInitStatus(int code, String msg);
}
