/*
 * Callbacks for the close and open taps on the red packet dialog.
 */
package com.meltevia.common_library.view.activity.redenvelopes;

public interface OnRedPacketDialogClickListener {
    void onCloseClick();
    void onOpenClick();
}
