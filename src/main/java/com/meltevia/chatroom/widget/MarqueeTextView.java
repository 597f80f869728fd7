/*
 * Lets a text view report itself as focused according to a flag instead of real focus. A scrolling
 * (marquee) ellipsis can then keep running without the view actually holding focus. The flag
 * starts from the keepFocus styled attribute, falls back to a boolean resource, and can be changed
 * later with changeFocus.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meltevia.chatroom.R;

/**
 * 可保持焦点以持续跑马灯效果的TextView
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean mKeepFocus = false;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used when neither the XML attributes nor the style supply keepFocus.
        boolean keepFocusDefaultValue = getResources().getBoolean(R.bool.default_marquee_textview_keepfocus);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView, defStyleAttr, 0);
        mKeepFocus = array.getBoolean(R.styleable.MarqueeTextView_keepFocus, keepFocusDefaultValue);
        // Recycling returns the styled attribute array to the shared pool, so it must not be read
        // after this line.
        array.recycle();
    }

    @Override
    public boolean isFocused() {
        // Real focus is ignored: the view reports focused exactly when the flag is true.
        return mKeepFocus;
    }

    public void changeFocus(boolean focus) {
        // Only the flag changes. Nothing is redrawn or restarted here, so the new value is seen
        // the next time isFocused is queried.
        this.mKeepFocus = focus;
    }

}
