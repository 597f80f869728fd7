package com.meltevia.common_library.view.activity.redenvelopes;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog that shows a ready-made red packet view (the open-packet card or the grab record list)
 * in the given theme. The caller keeps the view and its view holder and reuses the dialog.
 */
public class RedPacketCustomDialog extends Dialog {

    public RedPacketCustomDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
