/*
 * Layout that reserves room for the system status bar, reading its height from the platform
 * dimension status_bar_height. With use_type 0 the view's height is exactly that value; with 1 it
 * measures normally but adds that height as top padding.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltevia.common_library.R;

public class StatusBarHeightView extends LinearLayout {
  private int statusBarHeight;
  // 0: 高度固定为状态栏高度, 1: 顶部留出状态栏高度的内边距
  private int type;

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(@Nullable AttributeSet attrs) {
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    // Below KitKat, or when the dimension is not found, the height stays 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (resourceId > 0) {
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
      }
    } else {
      statusBarHeight = 0;
    }

    if (attrs != null) {
      TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
      type = array.getInt(R.styleable.StatusBarHeightView_use_type, 0);
      array.recycle();
    }
    if (type == 1) {
      // Replaces any top padding set in XML and keeps the other three sides.
      setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (type == 0) {
      // The height ignores the spec and the children are not measured. The width follows the spec,
      // so EXACTLY 1080 gives 1080.
      setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
    }else{
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
