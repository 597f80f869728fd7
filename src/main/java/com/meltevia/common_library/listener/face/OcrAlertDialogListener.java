/*
 * Single-method callback that receives the View that was clicked.
 */
package com.meltevia.common_library.listener.face;

import android.view.View;

public interface OcrAlertDialogListener {
    public void onClick(View view);
}
