package com.meltevia.common_library.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn blue and underlined, a tap hands its href to the callback.
 */
public class LinkURLSpan extends ClickableSpan {

    public interface CustomURLSpanCallback {
        void onCall(String value);
    }

    private final String mUrl;
    private final CustomURLSpanCallback mCallback;

    public LinkURLSpan(String url, CustomURLSpanCallback callback) {
        mUrl = url;
        mCallback = callback;
    }

    @Override
    public void onClick(View widget) {
        mCallback.onCall(mUrl);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF2196F3);
        ds.setUnderlineText(true);
    }
}
