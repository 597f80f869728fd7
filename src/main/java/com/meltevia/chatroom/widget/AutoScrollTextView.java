/*
 * Draws its own text on a single line and, when asked to scroll and the text nearly fills the
 * view, moves it left by one pixel per frame. Two copies of the text are drawn at offsets step and
 * step2, and each copy starts the other at the right edge once its tail is within 70% of the view
 * width, so the two copies follow each other without end. init must run after layout because it
 * reads getWidth(). onDraw draws nothing until init has set paint, and startScroll, stopScroll and
 * the saved state only flip or restore the scroll flag and offset.
 */
package com.meltevia.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AutoScrollTextView extends AppCompatTextView {

    public static final String TAG = "AutoScrollTextView";

    /**
     * Width in pixels of the whole text as measured by paint.
     */
    private float textLength = 0f;//文本长度
    private float viewWidth = 0f;
    /**
     * Left shift of the first copy, which is drawn at x = -step, so it grows as the text moves
     * left.
     */
    private float step = 0f;//文本的横坐标
    private float y = 0f;//文本的纵坐标
    private boolean isStarting = false;//是否开始滚动
    private Paint paint = null;//画笔
    private String text = "";//显示的文字
    /**
     * Pixels added to step or step2 on each frame.
     */
    private float increment = 1;
    /**
     * Whether the second copy is drawn; isFirstStart does the same for the first copy.
     */
    private boolean isSecondStart = false;
    private boolean isFirstStart = false;
    /**
     * Left shift of the second copy, which starts at -viewWidth so that it enters at the right
     * edge.
     */
    private float step2;
    /**
     * 70% of viewWidth. When a copy's right end, at x = textLength - step, falls below this value,
     * the other copy starts, which leaves a gap of about 30% of the view width.
     */
    private float partWidth;


    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
    scroll  是否需要滚动  true 滚动   false 不滚动
     */
    public void init(boolean scroll) {
        // Everything is measured from the current text and width. Before layout getWidth() is 0,
        // so viewWidth and partWidth are 0 and the scroll test below passes for any text.
        paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        text = this.getText().toString();
        textLength = paint.measureText(text);
        viewWidth = this.getWidth();
        step = 0f;
        step2 = 0f;
        partWidth = viewWidth * 0.7f;
        // Baseline is the text size plus top padding, not a value taken from font metrics.
        y = this.getTextSize() + this.getPaddingTop();
        isSecondStart = false;
        // Scrolls only when the text is within 10px of the view width. With width 300, text 295
        // wide scrolls, but text 289 wide is drawn still at x = 0.
        if(scroll && textLength >= viewWidth - 10) {
            isFirstStart = true;
            isStarting = true;
        } else {
            isFirstStart = false;
            isStarting = false;
        }
    }

    /*
    scroll  是否需要滚动  true 滚动   false 不滚动
    setColor  是否需要设置字体颜色   false 另外设置滚动字体颜色  true  使用传入字体颜色
    */
    public void init(boolean scroll, boolean setColor) {
        // Same as init(boolean) except that the text color is copied only when setColor is true;
        // otherwise the paint keeps whatever color it already had.
        paint = this.getPaint();
        if(setColor){
            paint.setColor(this.getCurrentTextColor());
        }
        text = this.getText().toString();
        textLength = paint.measureText(text);
        viewWidth = this.getWidth();
        step = 0f;
        step2 = 0f;
        partWidth = viewWidth * 0.7f;
        y = this.getTextSize() + this.getPaddingTop();
        isSecondStart = false;
        if(scroll && textLength >= viewWidth - 10) {
            isFirstStart = true;
            isStarting = true;
        } else {
            isFirstStart = false;
            isStarting = false;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.step = this.step;
        savedState.isStarting = this.isStarting;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        this.step = savedState.step;
        this.isStarting = savedState.isStarting;
    }

    /**
     * Resumes from the current offsets and copy flags. If init left both copy flags false, the
     * loop runs but draws nothing.
     */
    public void startScroll() {
        isStarting = true;
        this.invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        this.invalidate();
    }



    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the text appears only through the drawText calls here,
        // and nothing is drawn before init.
        if(canvas == null || paint == null) return;
        if(!isStarting){
            canvas.drawText(text, 0, y, paint);
            return;
        }
        // Example: viewWidth 1000, partWidth 700 and textLength 1200. Once step passes 500, the
        // second copy starts at x = 1000 while the first ends near x = 699. The first copy stops
        // after step passes 1200.
        if(isFirstStart) {
            canvas.drawText(text, 0 - step, y, paint);
            step += increment;
            if(!isSecondStart && step > (textLength - partWidth)) {
                isSecondStart = true;
                step2 = 0 - viewWidth;
            }
            if (step > textLength) { //若文字全部都画完，结束第一段绘制
                isFirstStart = false;
            }
        }

        // Mirror of the block above: past its own threshold the second copy restarts the first at
        // -viewWidth, so the two keep taking turns.
        if(isSecondStart){
            canvas.drawText(text, 0 - step2, y, paint);
            step2 += increment;
            if(!isFirstStart && step2 > (textLength - partWidth)) {
                isFirstStart = true;
                step = 0 - viewWidth;
            }
            if (step2 > textLength) { //若文字全部都画完，结束第二段绘制
                isSecondStart = false;
            }
        }


        // Invalidating from onDraw asks for the next frame, so the animation keeps going for as
        // long as isStarting stays true.
        this.invalidate();
    }

    /**
     * Holds the scroll flag and first offset across recreation. The flag is written as one byte,
     * then the float, and the Parcel constructor must read them in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public float step = 0f;
        public boolean isStarting = false;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.isStarting = (in.readByte() != 0);
            this.step = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (this.isStarting ? 1 : 0));
            out.writeFloat(this.step);
        }

        /**
         * Rebuilds a SavedState from a Parcel, as the framework requires of Parcelable state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


}
