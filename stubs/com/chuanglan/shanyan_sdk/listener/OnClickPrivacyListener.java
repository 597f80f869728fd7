// Stand-in for the Chuanglan one-key login SDK's OnClickPrivacyListener: a tap on a privacy link
// of the auth page.
package com.chuanglan.shanyan_sdk.listener;

public interface OnClickPrivacyListener {

    void getOnClickPrivacyStatus(int code, String result, String operator);
}
