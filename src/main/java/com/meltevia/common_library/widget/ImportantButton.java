/*
 * Text button whose background and text color follow its enabled state. setEnabled swaps between
 * two cached drawables and two colors, and init calls it once so a new button already shows the
 * matching look. onMeasure ignores the content height and uses a fixed default unless the parent
 * forces an exact height. Every finished touch hides the soft keyboard before normal click
 * handling runs.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltevia.common_library.R;

public class ImportantButton extends AppCompatTextView {

    Drawable mEnableDrawable;
    Drawable mUnableDrawable;

    /**
     * Height in pixels used when the parent does not force one; it starts from dimen_41_dip and
     * can be changed with setDefaultHeight.
     */
    private int DEFAULT_HEIGHT;
    private Context mContext;

    public ImportantButton(Context context) {
        super(context);
        init(context, null);
    }

    public ImportantButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        DEFAULT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.dimen_41_dip);
        setRawTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_14_dip));
        setGravity(Gravity.CENTER);
        // Supplies the selector only when XML or a style gave no background, though the setEnabled
        // call below then sets its own drawable either way.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.rng_button_selector);
        }
        // Fills in the default label only when none was given.
        if (TextUtils.isEmpty(getText())){
            setText("完成");
        }
        setTextColor(getResources().getColor(R.color.rng_txt_disable_grey_color));
        // Reapplies the current state so drawable and color match it; an enabled button replaces
        // the grey set just above.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Drawables are loaded once and kept, so toggling the state does not reload resources;
        // onDetachedFromWindow drops them and the next call loads them again.
        if (mEnableDrawable == null){
            mEnableDrawable = getResources().getDrawable(R.drawable.rng_button_selector);
        }
        if (mUnableDrawable == null){
            mUnableDrawable = getResources().getDrawable(R.drawable.rng_red_coners_unable_drawable);
        }
        setBackgroundDrawable(enabled ? mEnableDrawable : mUnableDrawable);
        if (enabled) {
            setTextColor(getResources().getColor(R.color.rng_txt_enable_black_color));
        } else {
            setTextColor(getResources().getColor(R.color.rng_txt_disable_grey_color));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getSuggestedMinimumHeight();
        int hint_color;
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both use DEFAULT_HEIGHT, so wrap_content gives that height
        // whatever the text size; only EXACTLY uses the parent's size.
        switch (mode) {
            case MeasureSpec.AT_MOST:
                hint_color = DEFAULT_HEIGHT;
                break;

            case MeasureSpec.EXACTLY:
                hint_color = size;
                break;

            case MeasureSpec.UNSPECIFIED:
                hint_color = DEFAULT_HEIGHT;
                break;

            default:
                hint_color = height;
                break;
        }
        height = hint_color;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), height);
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard on every release, whether or not the release becomes a click.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            hideSoftInput(this, mContext);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setRawTextSize(float size) {
        // Skips relayout when the size is unchanged; the value is in raw pixels and goes straight
        // to the paint without scaling.
        if (size != getPaint().getTextSize()) {
            getPaint().setTextSize(size);
            requestLayout();
            invalidate();
        }
    }

    public void setDefaultHeight(int defaultHeight){
        DEFAULT_HEIGHT = defaultHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released on detach; setEnabled recreates them on demand.
        mEnableDrawable = null;
        mUnableDrawable = null;
    }
}
