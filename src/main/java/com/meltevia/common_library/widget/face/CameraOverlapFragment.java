package com.meltevia.common_library.widget.face;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltevia.common_library.util.AbScreenUtils;

/**
 * The camera area of the liveness screen (layout id overlapFragment). No camera is used here: it
 * shows a placeholder frame where the preview would be, and stopDetector()/resetDetector() pause
 * and restart detection, which the placeholder's text reflects.
 */
public class CameraOverlapFragment extends Fragment {

    private TextView mStateView;
    private boolean mDetecting = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int size = AbScreenUtils.newDp2px(inflater.getContext(), 240);
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.OVAL);
        frame.setColor(Color.parseColor("#222222"));
        frame.setStroke(AbScreenUtils.newDp2px(inflater.getContext(), 3), Color.parseColor("#3F8CFF"));

        mStateView = new TextView(inflater.getContext());
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setTextColor(Color.WHITE);
        mStateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateView.setBackground(frame);
        showState();

        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(mStateView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mStateView = null;
    }

    /**
     * Pauses detection, e.g. while a message dialog is up.
     */
    public void stopDetector() {
        mDetecting = false;
        showState();
    }

    /**
     * Starts detection again from the first motion.
     */
    public void resetDetector() {
        mDetecting = true;
        showState();
    }

    private void showState() {
        if (mStateView != null) {
            mStateView.setText(mDetecting ? "摄像头不可用\n请将脸移入框内" : "摄像头不可用\n检测已暂停");
        }
    }
}
