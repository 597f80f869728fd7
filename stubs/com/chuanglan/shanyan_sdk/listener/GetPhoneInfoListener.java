// Stand-in for the Chuanglan one-key login SDK's GetPhoneInfoListener: the number pre-fetch result
// callback.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
