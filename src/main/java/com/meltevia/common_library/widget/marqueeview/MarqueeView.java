/*
 * Vertical one-line marquee built on ViewAnimator. startWithList turns each item into one child
 * view, and a main-thread Handler posts a single Runnable every FLIP_INTERVAL ms that calls
 * showNext. The in and out TranslateAnimations slide the new child up from below and the old one
 * out above. mFlipping records whether flipping is wanted, and a post is queued only while that
 * flag is set and the view is attached; attaching re-arms it and detaching cancels it. Every
 * child's click reports its index in mMessages.
 */
package com.meltevia.common_library.widget.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical marquee: shows one item at a time and flips upwards to the next every few seconds.
 * Items are IMarqueeItem (icon + HTML text), IMarqueeImageViewItem (image only) or anything else
 * (its toString); a tap reports the item's position.
 */
public class MarqueeView extends ViewAnimator {

    /**
     * Milliseconds between flips; each slide takes ANIM_DURATION ms of that time.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<Object> mMessages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener mOnItemClickListener;
    /**
     * This flag alone does not mean a post is pending, because scheduleFlip also requires the view
     * to be attached.
     */
    private boolean mFlipping = false;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself on every run while mFlipping holds, even when there
            // is only one child and nothing to show next.
            if (mFlipping && getChildCount() > 1) {
                showNext();
            }
            scheduleFlip();
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Offsets are fractions of the view's own height: the incoming child moves from one height
        // below (1f) into place, and the outgoing child moves from its place to one height above
        // (-1f).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Shows the next item every few seconds until stopFlipping. The hosts stop it when they stop
     * and start it again when they resume.
     */
    public void startFlipping() {
        mFlipping = true;
        scheduleFlip();
    }

    public void stopFlipping() {
        mFlipping = false;
        // Only cancels the pending post; the child currently shown stays where it is.
        mHandler.removeCallbacks(mFlipRunnable);
    }

    public boolean isFlipping() {
        return mFlipping;
    }

    private void scheduleFlip() {
        // Removing first keeps at most one post queued, so repeated startFlipping calls or an
        // attach do not make the flips come faster.
        mHandler.removeCallbacks(mFlipRunnable);
        // Nothing is posted while detached; onAttachedToWindow calls this again, so a list started
        // before attaching begins flipping once the view is on screen.
        if (mFlipping && isAttachedToWindow()) {
            mHandler.postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the post but leaves mFlipping set, so attaching again resumes flipping.
        mHandler.removeCallbacks(mFlipRunnable);
        super.onDetachedFromWindow();
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the items and starts flipping when there is more than one.
     */
    public void startWithList(List<?> messages) {
        // Stops first so no flip runs while the children are being replaced; a list with 0 or 1
        // item ends up not flipping.
        stopFlipping();
        removeAllViews();
        mMessages.clear();
        if (messages != null) {
            // Copied into mMessages, so later changes to the caller's list are not shown until
            // startWithList runs again.
            mMessages.addAll(messages);
        }
        for (int i = 0; i < mMessages.size(); i++) {
            addView(createItemView(i, mMessages.get(i)));
        }
        if (mMessages.size() > 1) {
            startFlipping();
        }
    }

    /**
     * The items given to the last startWithList, in order; positions passed to the listener index
     * this list.
     */
    public List<Object> getMessages() {
        return mMessages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * position is captured by the click listener, so it is the item's index in mMessages at the
     * time the list was set.
     */
    private View createItemView(final int position, Object item) {
        View view;
        if (item instanceof IMarqueeItem) {
            IMarqueeItem marqueeItem = (IMarqueeItem) item;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // With an empty icon value no ImageView is added, and the text starts at the row's
            // left edge.
            if (!TextUtils.isEmpty(marqueeItem.marqueeIcon())) {
                // 20dp square icon with a 6dp gap before the text, converted by dp; for example,
                // 20dp at density 2.75 gives 55 px.
                int size = dp(20);
                ImageView icon = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = dp(6);
                row.addView(icon, params);
                loadIcon(icon, marqueeItem.marqueeIcon(), true);
            }
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(Color.parseColor("#1A1717"));
            String message = marqueeItem.marqueeMessage();
            // A null message shows as empty text instead of reaching Html.fromHtml.
            text.setText(message == null ? "" : Html.fromHtml(message));
            // Zero width with weight 1 gives the text all the width left after the icon, so the
            // ellipsis falls at the row's end.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            view = row;
        } else if (item instanceof IMarqueeImageViewItem) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setAdjustViewBounds(true);
            loadIcon(image, ((IMarqueeImageViewItem) item).marqueeIcon(), false);
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            // String.valueOf turns a null item into the text "null".
            text.setText(String.valueOf(item));
            view = text;
        }
        // Every child fills the animator's width and is centred vertically in its frame.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
        return view;
    }

    /**
     * An http(s) icon is loaded with Glide; any other value is looked up as a drawable (or mipmap)
     * resource name, and an unknown name leaves the image empty.
     */
    private void loadIcon(ImageView imageView, String icon, boolean circle) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        if (icon.startsWith("http://") || icon.startsWith("https://")) {
            // Icons in text rows are cropped to a circle; image-only items load uncropped.
            RequestOptions options = circle ? RequestOptions.circleCropTransform() : new RequestOptions();
            Glide.with(getContext()).load(icon).apply(options).into(imageView);
            return;
        }
        String packageName = getContext().getPackageName();
        // Checks drawable first and then falls back to mipmap; getIdentifier returns 0 when no
        // resource has that name.
        int resId = getResources().getIdentifier(icon, "drawable", packageName);
        if (resId == 0) {
            resId = getResources().getIdentifier(icon, "mipmap", packageName);
        }
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 6dp at density
        // 2.75 is 16.5, which becomes 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Click callbacks. MarqueeView reports every tap through onItemClick(int, View), with the
     * tapped item's view; it never calls the ImageView and TextView forms.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, View view);

        void onItemClick(int position, ImageView imageView);

        void onItemClick(int position, TextView textView);
    }
}
