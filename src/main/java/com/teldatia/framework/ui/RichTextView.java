package com.teldatia.framework.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that colours parts of its text. setHighProperty(text, start, end, color) sets the text
 * and colours [start, end); setHighProperty(part, color) colours the first occurrence of part in the
 * text already shown, keeping earlier highlights, so several calls stack.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with the range [start, end) in color. An invalid range shows the text plain.
     */
    public void setHighProperty(String text, int start, int end, int color) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /**
     * Colours the first occurrence of part in the current text; nothing happens when it is absent.
     */
    public void setHighProperty(String part, int color) {
        CharSequence current = getText();
        if (TextUtils.isEmpty(part) || TextUtils.isEmpty(current)) {
            return;
        }
        int start = current.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(current);
        spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
