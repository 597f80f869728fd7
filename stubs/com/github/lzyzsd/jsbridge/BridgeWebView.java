// Stand-in for JsBridge's BridgeWebView: a WebView that keeps named native handlers and passes JSON
// messages between them and the page's WebViewJavascriptBridge object.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge protocol (the only way in and out):
 * page to native: the page loads yy://__QUEUE_MESSAGE__/ followed by the URL-encoded JSON array of
 * messages, each either {"handlerName":..,"data":..,"callbackId":..} (call a native handler; callbackId
 * only if the page wants an answer) or {"responseId":..,"responseData":..} (answer to callHandler).
 * BridgeWebViewClient.shouldOverrideUrlLoading routes these URLs here.
 * native to page: loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>')") with
 * one message, {"responseId":..,"responseData":..} for a handler's answer or
 * {"handlerName":..,"data":..,"callbackId":..} for callHandler; the JSON has \ and ' escaped.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    static final String SCHEME = "yy://";
    static final String QUEUE_MESSAGE_PREFIX = "yy://__QUEUE_MESSAGE__/";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler mDefaultHandler;
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler; the page's answer comes back as a responseId message. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + SystemClock.uptimeMillis();
                mResponseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            sendToPage(message);
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + handlerName, e);
        }
    }

    /** Handles a yy:// URL the page loaded (see the protocol above). */
    void handleBridgeUrl(String url) {
        if (!url.startsWith(QUEUE_MESSAGE_PREFIX)) {
            return;
        }
        try {
            String payload = URLDecoder.decode(url.substring(QUEUE_MESSAGE_PREFIX.length()), "UTF-8");
            JSONArray messages = new JSONArray(payload);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null) {
                    handleMessage(message);
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException | JSONException e) {
            Log.w(TAG, "bad bridge message " + url, e);
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = stringValue(message, "responseId");
        if (responseId != null) {
            CallBackFunction callback = mResponseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(stringValue(message, "responseData"));
            }
            return;
        }
        final String callbackId = stringValue(message, "callbackId");
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    sendToPage(response);
                } catch (JSONException e) {
                    Log.w(TAG, "answer " + callbackId, e);
                }
            }
        };
        String handlerName = stringValue(message, "handlerName");
        BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler != null) {
            handler.handler(stringValue(message, "data"), answer);
        }
    }

    private static String stringValue(JSONObject object, String key) {
        Object value = object.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private void sendToPage(JSONObject message) {
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }
}
