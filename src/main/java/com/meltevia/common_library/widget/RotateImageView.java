/*
 * Spinning image view whose images are loaded through Glide and cropped to a circle. The rotation
 * animator runs from construction and follows the view's attach and detach from the window.
 */
package com.meltevia.common_library.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.meltevia.common_library.R;

public class RotateImageView extends AppCompatImageView {
  private final ObjectAnimator animator;

  public RotateImageView(Context context) {
    this(context, null);
  }

  public RotateImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateImageView);
    typedArray.recycle();

    // Spins from construction: one full turn every 4.5 s, at a linear speed, while attached. It is
    // cancelled on detach and started again on attach.
    animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
    animator.setDuration(4500);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The constructor already started the animator, so the first attach skips this step; after a
    // detach has cancelled it, the spin restarts from 0°.
    if (!animator.isStarted()) {
      animator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancelling before the super call keeps the infinite animator from running on while the view
    // is off screen.
    animator.cancel();
    super.onDetachedFromWindow();
  }

  public void setImage(String url) {
    // Glide.with(this) ties the request to the lifecycle around this view, and each new call
    // replaces any pending load into it.
    Glide.with(this)
        .load(url)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .into(this);
  }

  /**
   * Same circular load, but from a resource id instead of a URL.
   */
  public void setImageId(int id) {
    Glide.with(this)
        .load(id)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .into(this);
  }
}
