/*
 * WebView client for a jsbridge BridgeWebView. It hands links with the bbVoiceAppRoute scheme to a
 * MyCallback instead of loading them, and it forwards page start, finish and error events to the
 * same callback. All other URLs go through BridgeWebViewClient, which keeps the bridge's own
 * handling.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.meltevia.common_library.listener.MyCallback;

public class MyWebViewClient extends BridgeWebViewClient {
    private Context mContext;
    /**
     * Set only by the three-argument constructor; the overrides below call it without a null
     * check.
     */
    private MyCallback mFunction;

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    public MyWebViewClient(BridgeWebView webView, Context context, MyCallback myCallback) {
        super(webView);
        mContext = context;
        mFunction = myCallback;
    }

    private boolean checkSchemebbVoiceAppRoute(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getScheme();
        if ("bbVoiceAppRoute".equalsIgnoreCase(host)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(!TextUtils.isEmpty(url)) {
            if (checkSchemebbVoiceAppRoute(url)) {
                mFunction.doSomthingInterceptUrL(url);
                // Returning true tells the WebView the URL was handled, so the page does not
                // navigate.
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the bridge handles the page start before the callback runs.
        super.onPageStarted(view, url, favicon);

        mFunction.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        mFunction.onPageFinished();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        mFunction.onReceivedError();
    }
}
