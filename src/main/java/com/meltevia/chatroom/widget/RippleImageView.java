package com.meltevia.chatroom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A seat avatar holder: a centred ImageView (getPicIv) that the seat views load the user's head
 * image or GIF into. The seat's wave is a separate CommWaveView behind it.
 */
public class RippleImageView extends FrameLayout {

    private ImageView mPicIv;

    public RippleImageView(Context context) {
        super(context);
        init(context);
    }

    public RippleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPicIv = new ImageView(context);
        mPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPicIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The ImageView that shows the avatar.
     */
    public ImageView getPicIv() {
        return mPicIv;
    }
}
