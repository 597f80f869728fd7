package com.meltevia.common_library.widget.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Turns the links of a text view's text (from Html.fromHtml) into blue links that report their
 * href to a callback instead of opening it.
 */
public class HyperLinkText {

    public static void setBlueTextSpan(LinkURLSpan.CustomURLSpanCallback callback, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkURLSpan(span.getURL(), callback), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
