// Stand-in for the hugebug dialog library's HugeDialog: a plain Dialog showing the view given to its
// Builder, which lets the app bind that view's children before it is shown.
package com.hugebug.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class HugeDialog extends Dialog implements IDialog {

    private HugeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private View mDialogView;
        private OnBindChildViewListener mBindListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogView(View dialogView) {
            mDialogView = dialogView;
            return this;
        }

        public Builder setOnBindChildViewListener(OnBindChildViewListener listener) {
            mBindListener = listener;
            return this;
        }

        /** Builds the dialog around the dialog view, lets the listener bind it (layoutRes 0: no layout id was given) and shows it. */
        public HugeDialog show() {
            HugeDialog dialog = new HugeDialog(mContext);
            if (mDialogView != null) {
                if (mDialogView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
                }
                dialog.setContentView(mDialogView);
                if (mBindListener != null) {
                    mBindListener.bindChildView(dialog, mDialogView, 0);
                }
            }
            dialog.show();
            return dialog;
        }
    }
}
