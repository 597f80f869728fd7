/*
 * Shows an undimmed popup in the bottom-right corner that hosts a ChatRoomSectorMenuView. The
 * constructor inflates the layout, positions the window and binds the menu view. showDialog passes
 * the fields of an EventBusTag to the menu view before showing the dialog. Every dismissal tells
 * the menu view to hide its UI.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.widget.ChatRoomSectorMenuView;
import com.meltevia.common_library.util.AbScreenUtils;

public class ChatRoomSectorDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.chatroom_gift_secor_dialog_sectormenu)
    ChatRoomSectorMenuView mChatRoomSectorMenuView;

    public ChatRoomSectorDialog(Context context) {
        super(context);
        init(context);
    }

    private int getLayoutId() {
        return R.layout.chatroom_gift_secor_dialog;
    }

    private void init(Context context){
        mContext = context;
        Window window = getWindow();
        View view  = View.inflate(mContext, getLayoutId() , null);
        // The content view is set before the window attributes are changed. The same inflated view
        // is then handed to ButterKnife, so the menu field is found in it.
        super.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // With BOTTOM gravity, y is measured up from the bottom edge, so this lifts the popup 46
        // dp, converted to pixels, above the bottom.
        wl.y = AbScreenUtils.dp2px(mContext,46f);
        window.setBackgroundDrawable(null);
        // A dim amount of zero leaves the screen behind the popup undimmed.
        wl.dimAmount = 0f;
        window.setAttributes(wl);
        ButterKnife.bind(this, view);
        // Runs on every dismissal, including back press, so the menu view is hidden however the
        // dialog closes.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mChatRoomSectorMenuView.hideUI();
            }
        });
    }

    public void showDialog(Constants.EventBusTag eventBusTag){
        mChatRoomSectorMenuView.showUI(eventBusTag.code,eventBusTag.roomInfoEntity,eventBusTag.giftEntity,eventBusTag.knapsackEntity,eventBusTag.userId,eventBusTag.giftNum);
        show();
    }

    public void hideDialog(){
        // dismiss then fires the listener above, so hideUI runs twice on this path.
        mChatRoomSectorMenuView.hideUI();
        dismiss();
    }
}
