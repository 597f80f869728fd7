/*
 * Shows a bottom-aligned, screen-width dialog that lists the option strings passed in and reports
 * the tapped one over the EventBus. The constructor inflates the layout, sizes the window and
 * binds the list view. It then copies the options into menuList and hands them to the list
 * adapter. A tap posts an EventStatusChangeEntity with the chosen string under the tag
 * user_card_dialog_tipoff_pullblack_tag and closes the dialog.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltevia.chatroom.R;
import com.meltevia.chatroom.view.adapter.ChatRoomUserTipOffUserPullBlackDialogItemAdapter;
import com.meltevia.common_library.util.EventStatusChangeEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomUserTipOffUserPullBlackDialog extends Dialog {

    private Context mContext;
    @BindView(2131493606)
    ListView mListView;
    /**
     * The dialog's own copy of the options; the adapter and the click handler both index into it,
     * so positions match.
     */
    private List<String> menuList;
    private int mInitUnreadMsgCount;

    public ChatRoomUserTipOffUserPullBlackDialog(@NonNull Context context, List<String> menuList) {
        super(context);
        init(context, menuList);
    }

    /**
     * The content view must be set before ButterKnife.bind, which looks up mListView inside the
     * inflated view.
     */
    private void init(Context context, List<String> menuList) {
        this.mContext = context;
        Window window = this.getWindow();
        View view = View.inflate(mContext, R.layout.chatroom_usertipoff_userpullback, null);
        this.setContentView(view);
        WindowManager m = this.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽度用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        //设置菜单列表宽度为屏幕宽度
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        // A null background drops the window's default background drawable.
        window.setBackgroundDrawable(null);
        window.setAttributes(p);
        this.setCancelable(true);

        ButterKnife.bind(this, view);
        initData(menuList);
    }

    private void initData(List<String> menuList) {
       // Copying keeps later changes to the caller's list from changing what is shown; a null list
       // throws at the size call.
       this.menuList = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            this.menuList.add(menuList.get(i));
        }
        final ChatRoomUserTipOffUserPullBlackDialogItemAdapter adapter = new ChatRoomUserTipOffUserPullBlackDialogItemAdapter(mContext,
                this.menuList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventStatusChangeEntity eventStatusChangeEntity = new EventStatusChangeEntity();
                // position indexes menuList directly, which is valid because the adapter was built
                // on the same list.
                eventStatusChangeEntity.backParam = ChatRoomUserTipOffUserPullBlackDialog.this.menuList.get(position);
                EventBus.getDefault().post(eventStatusChangeEntity, "user_card_dialog_tipoff_pullblack_tag");
                ChatRoomUserTipOffUserPullBlackDialog.this.dismiss();
            }
        });
    }

}
