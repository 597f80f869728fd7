// Stand-in for JsBridge's BridgeWebViewClient: routes the bridge's yy:// URLs to BridgeWebView's
// handlers and, when a page finishes loading, adds the page-side WebViewJavascriptBridge object.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    // Page side of the protocol described in BridgeWebView; left alone if the page defines its own.
    private static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0,defaultHandler=null;"
            + "function send(msg){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='yy://__QUEUE_MESSAGE__/'+encodeURIComponent(JSON.stringify([msg]));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "var bridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var msg={handlerName:name,data:data};"
            + "if(cb){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + "send(msg);},"
            + "_handleMessageFromNative:function(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];delete callbacks[msg.responseId];"
            + "if(cb){cb(msg.responseData);}return;}"
            + "var reply=function(data){if(msg.callbackId){"
            + "send({responseId:msg.callbackId,responseData:data});}};"
            + "var h=handlers[msg.handlerName]||defaultHandler;if(h){h(msg.data,reply);}}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            mWebView.handleBridgeUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injects the inline script above when each page finishes loading, whereas JsBridge loads
        // its bundled WebViewJavascriptBridge.js asset at this point.
        view.loadUrl(BRIDGE_JS);
    }
}
