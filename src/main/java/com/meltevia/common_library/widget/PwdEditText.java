/*
 * Draws an edit text as a row of four rounded boxes with one mark per typed character: the
 * character itself, or a filled dot when the password attribute is set. onTextChanged stores the
 * text and its length and requests a redraw, and onDraw paints the background, boxes and marks
 * from them. Reaching four characters notifies the listener.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.meltevia.common_library.R;

public class PwdEditText extends AppCompatEditText {
  private Paint mPwdPaint; // 小黑点
  private Paint mPwdPaintText; // 数字
  private Paint mRectPaint; // 矩形框
  private Context mContext;
  private OnInputFinishListener mOnInputFinishListener;

  private String text;
  private final int PWD_SPACING = 30; // 每个item间距
  private final int PWD_SIZE = 10; //小黑点的大小
  private final int PWD_LENGTH = 4;
  private RectF mRectF; //矩形

  private boolean isPassword = false; //控制是否显示为密码
  private int pwdLegth; //密码框的个数

  private int mWidth;
  private int mHeight;
  private int mInputLength;

  public PwdEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
//    context.obtainStyledAttributes()用于获取自定义AttributeSet属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
    isPassword = typedArray.getBoolean(R.styleable.PwdEditText_password, false);
    pwdLegth = typedArray.getInteger(R.styleable.PwdEditText_length, 0);
    typedArray.recycle();

    mPwdPaint = new Paint();
    mPwdPaint.setColor(Color.parseColor("#1A1717"));
    mPwdPaint.setStyle(Paint.Style.FILL);//设置画笔风格
    mPwdPaint.setAntiAlias(true);

    mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPwdPaintText.setColor(Color.parseColor("#1A1717"));
    mPwdPaintText.setTextSize(60);

    mRectPaint = new Paint();
    mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mRectPaint.setColor(Color.parseColor("#fff6f6f6"));
    mRectPaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 首先获取控件的大小
    mWidth = getWidth();
    mHeight = getHeight();
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);
    // The whole view is first filled white, covering what the base class drew.
    canvas.drawRect(0, 0, mWidth, mHeight, paint);
    // 每个框的宽度, 扣除框之间的间距后平分
    int pwdW = (mWidth - (PWD_LENGTH - 1) * PWD_SPACING) / PWD_LENGTH;
    // 画出PWD_LENGTH个框
    for (int i = 0; i < PWD_LENGTH; i++) {
      int left = (pwdW + PWD_SPACING) * i;
      int top = 2; // 保持2像素的间距
      int right = left + pwdW;
      int bottom = mHeight - 2;
      mRectF = new RectF(left, top, right, bottom);
      // 四个圆角都为15
      canvas.drawRoundRect(mRectF, 15, 15, mRectPaint);
    }
    // 点开始的位置
    for (int i = 0; i < mInputLength; i++) {
      // Horizontal centre of mark i: with 127 px boxes, mark 0 sits at 63 − 15 = 48 and mark 1 at
      // 205. Each mark sits 15 px below the vertical centre.
      int cx = pwdW / 2 + (pwdW + PWD_SPACING) * i - PWD_SPACING / 2;
      int cY = mHeight / 2 + PWD_SPACING / 2;
      if (!isPassword) {
        // text is set in onTextChanged together with mInputLength, so index i stays within it.
        canvas.drawText(String.valueOf(text.charAt(i)), cx, cY, mPwdPaintText);
      } else {
        canvas.drawCircle(cx, cY, PWD_SIZE, mPwdPaint);
      }
    }
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    mInputLength = text.toString().length();
    this.text = text.toString();
    // 重绘
    invalidate();
    // 输入完成
    if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
      mOnInputFinishListener.onInputFinish(text.toString());
    }
  }

  // 完成输入的接口监听
  public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
    this.mOnInputFinishListener = onInputFinishListener;
  }

  /**
   * Callback for a completed entry; it receives the full four-character text.
   */
  public interface OnInputFinishListener {
    void onInputFinish(String paseString);
  }
}
