/*
 * Shows a pop-up advert and reports how it was closed. The constructor builds the view tree in
 * code, a vertical column of the image and a close glyph, and registers one dismiss listener that
 * posts the event for every way the dialog can close. showDialog stores the entity, resets the
 * clicked flag and shows the dialog, so the same instance can be reused for several adverts in
 * turn. The flag is the only state that the image click and the dismiss listener share.
 */
package com.meltevia.common_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.common_library.aroute.ArouterGate;
import com.meltevia.common_library.bean.HomeAdvEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;

import org.simple.eventbus.EventBus;

/**
 * Home pop-up advert: the advert image with a close button below. Tapping the image opens the
 * advert's link (ArouterGate) and posts display_advertisiment_tag with backParam "1"; any other
 * close (button, back key) posts it with "0" so the home screen shows the next advert.
 */
public class HomeAdvDialog extends Dialog {

    private final ImageView mImageView;
    private HomeAdvEntity mEntity;
    private boolean mContentClicked = false;

    public HomeAdvDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside is ignored, so the advert closes only through the image, the close glyph
        // or Back.
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image width is three quarters of the screen, e.g. 810 px on a 1080 px screen;
        // adjustViewBounds lets the height follow the picture's aspect ratio.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        root.addView(mImageView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss, because dismissing fires the listener that
                // reads it; setting it afterwards would report "0" for a tap on the image.
                mContentClicked = true;
                dismiss();
                // With no entity or an empty parameter, the tap still closes the dialog and still
                // reports "1", but opens nothing.
                if (mEntity != null && !TextUtils.isEmpty(mEntity.getParameter())) {
                    ArouterGate.GateProcess(getContext(), mEntity.getParameter());
                }
            }
        });

        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        // 40 dp in pixels, e.g. 120 px at density 3, with half of that, 60 px, as the gap above
        // the glyph.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = size / 2;
        root.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventStatusChangeEntity event = new EventStatusChangeEntity();
                event.backParam = mContentClicked ? "1" : "0";
                EventBus.getDefault().post(event, EventStatusChangeEntity.DISPLAY_ADVERTISIMENT_TAG);
            }
        });
    }

    /**
     * Shows the advert with its already loaded image.
     */
    public void showDialog(HomeAdvEntity entity, Drawable drawable) {
        mEntity = entity;
        // Resetting the flag here stops a value left over from an earlier showing from reporting a
        // tap that never happened.
        mContentClicked = false;
        mImageView.setImageDrawable(drawable);
        show();
    }
}
