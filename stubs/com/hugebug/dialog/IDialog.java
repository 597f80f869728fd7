// Stand-in for the hugebug dialog library's IDialog: the shown dialog as handed to the bind callback.
package com.hugebug.dialog;

import android.view.View;

public interface IDialog {

    void dismiss();

    interface OnBindChildViewListener {
        void bindChildView(IDialog dialog, View childView, int layoutRes);
    }
}
