/*
 * Callback set for page start, page finish, errors and intercepted URLs.
 */
package com.meltevia.common_library.listener;

public interface MyCallback
{
    void onPageStarted();
    void onPageFinished();
    void onReceivedError();
    void doSomthingInterceptUrL(String url);
}
