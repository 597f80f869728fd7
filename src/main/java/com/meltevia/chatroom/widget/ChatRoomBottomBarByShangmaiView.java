package com.meltevia.chatroom.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.dialog.ChatRoomMoreDialog;
import com.meltevia.chatroom.dialog.ChatRoomSoftKeyboardDialog;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.view.fragment.ChatRoomGiftDialogFragment;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import io.agora.rtc.RtcEngine;

import org.simple.eventbus.EventBus;

/**
 * 上麦
 */

public class ChatRoomBottomBarByShangmaiView extends LinearLayout {

    private Activity mContext;
    private View view;
    private RoomInfoEntity roomInfoEntity;
    private RtcEngine mRtcEngine;

    @BindView(R.id.chatroom_bottom_bar_rl)
    RelativeLayout barRl;
    @BindView(R.id.chatroom_bottom_bar_more_iv)
    ImageView moreIv;
    @BindView(R.id.chatroom_bottom_bar_gift_iv)
    ImageView giftIv;
    @BindView(R.id.chatroom_bottom_bar_face_iv)
    ImageView faceIv;
    @BindView(R.id.chatroom_bottom_bar_edit_msg_rl)
    RelativeLayout editMsgRl;
    @BindView(com.teldatia.chat.R.id.chatroom_bottom_bar_chat_iv)
    ImageView chatIv;
    @BindView(R.id.chatroom_bottom_bar_chat_rl)
    RelativeLayout chatRl;
    @BindView(R.id.chatroom_bottom_bar_more_dot_iv)
    ImageView msgDotIv;
    @BindView(R.id.chatroom_bottom_bar_edit_msg_tv)
    TextView editMsgTv;
    @BindView(R.id.chatroom_bottom_bar_private_msg_iv)
    ImageView privateMsgIv;
    @BindView(R.id.chatroom_bottom_bar_private_msg_tv_rt)
    TextView privateMsgUnreadTv;

    /**
     * Builds the bottom bar for a user who is not on the mic. The layout is inflated unattached
     * and then added, so ButterKnife binds against that inflated root.
     */
    public ChatRoomBottomBarByShangmaiView(Activity context, RoomInfoEntity roomInfoEntity, RtcEngine mRtcEngine) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.chatroom_bottom_bar_by_shangmai, this, false);
        mContext = context;
        addView(view);

        // Binding has to come after addView and before any bound field is used, because every
        // bound field is null until this call.
        ButterKnife.bind(this, view);

        //  红点
        if (UserInfoManager.getUnReadCount() > 0) {
            msgDotIv.setVisibility(GONE);
        } else {
            msgDotIv.setVisibility(View.GONE);
        }

        // Only the numeric badge shows unread messages. A count of zero or less hides it, and the
        // red dot stays hidden either way.
        if (UserInfoManager.getUnReadCount() > 0) {
            privateMsgUnreadTv.setText(UserInfoManager.getUnReadCount() + "");
            privateMsgUnreadTv.setVisibility(VISIBLE);
        } else {
            privateMsgUnreadTv.setVisibility(GONE);
        }

        // The click handlers read roomInfoEntity from here on, and freshRoomInfo replaces it.
        this.mRtcEngine = mRtcEngine;
        this.roomInfoEntity = roomInfoEntity;

    }

    /**
     * 点击消息
     */
    @OnClick(R.id.chatroom_bottom_bar_chat_iv)
    public void openInputKeyboard() {
        // With no key user ID, the user is sent to the login route and nothing else happens. Every
        // handler with this check works the same way.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        // The keyboard opens only if both checks pass. The bar is hidden while the dialog is open
        // and is shown again from the dialog's close callback.
        if (ChatRoomUtil.checkIsCanTalk(mContext, roomInfoEntity.getUser()) && ChatRoomUtil.checkIsCloseScreen(mContext, roomInfoEntity)) {
            barRl.setVisibility(View.INVISIBLE);
            new ChatRoomSoftKeyboardDialog(mContext, roomInfoEntity, new ChatRoomSoftKeyboardDialog.CallbackListener() {
                @Override
                public void closeKeyboard() {
                    barRl.setVisibility(View.VISIBLE);
                }
            }).show();
        }

        // The analytics event fires on every logged-in click, whether or not the keyboard opened.
        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
            UserInfoEntity userInfoEntity = roomInfoEntity.getUser();
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_11", "" + userInfoEntity.getLevel(), LevelUtils.getUserOrder(roomInfoEntity, userInfoEntity.getUserId()), false);
        }
    }

    /**
     * 说悄悄话
     */
    @OnClick(R.id.chatroom_bottom_bar_private_msg_iv)
    public void openPrivateMsg() {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        // The posted object carries no data; listeners react to the "click_menu_msg" tag alone.
        EventBus.getDefault().post(new Object(), "click_menu_msg");
    }

    /**
     * 刷新房间信息
     */
    public void freshRoomInfo(RoomInfoEntity roomInfoEntity) {
        // Later clicks use the new entity. Dialogs that are already open keep the entity they were
        // given.
        this.roomInfoEntity = roomInfoEntity;
    }

    /**
     * 给别人发消息
     */
    public void sendTaMsg(String sendCode) {
        // Works like the chat button, but passes sendCode to the dialog and skips the close-screen
        // check.
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        if (ChatRoomUtil.checkIsCanTalk(mContext, roomInfoEntity.getUser())) {
            barRl.setVisibility(View.INVISIBLE);
            new ChatRoomSoftKeyboardDialog(mContext, roomInfoEntity, sendCode, new ChatRoomSoftKeyboardDialog.CallbackListener() {
                @Override
                public void closeKeyboard() {
                    barRl.setVisibility(View.VISIBLE);
                }
            }).show();
        }
    }

    /**
     * 更多
     */
    @OnClick(R.id.chatroom_bottom_bar_more_iv)
    public void more() {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }

        new ChatRoomMoreDialog(mContext, roomInfoEntity, mRtcEngine).show();
    }

    /**
     * 上麦
     */
    @OnClick(R.id.chatroom_bottom_bar_shangmai_iv)
    public void shangmai() {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        if (ChatRoomUtil.checkIsCanShangmai(mContext, roomInfoEntity.getUser())) {
            EventMessageEntity eventMessageEntity = new EventMessageEntity();
            // The request is posted only when checkIsCanShangmai passes, and it always carries -1
            // in obj.
            eventMessageEntity.obj = -1;
            EventBus.getDefault().post(eventMessageEntity, "shang_mai_tag");
        }
    }

    /**
     * 礼物
     */
    @OnClick(R.id.chatroom_bottom_bar_gift_iv)
    public void gift() {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);
            return;
        }
        // 打开礼物界面
        ChatRoomGiftDialogFragment chatRoomGiftDialogFragment = new ChatRoomGiftDialogFragment();
        chatRoomGiftDialogFragment.setParams(mContext, roomInfoEntity);
        chatRoomGiftDialogFragment.showDialog();

        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
            UserInfoEntity userInfoEntity = roomInfoEntity.getUser();
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_14", "" + userInfoEntity.getLevel(), LevelUtils.getUserOrder(roomInfoEntity, userInfoEntity.getUserId()), false);
        }
    }

    /**
     * A dotStatus of 0 shows unreadCount exactly as given. Any other value hides the badge. The
     * dot is always hidden.
     */
    public void updateUnreadDot(int dotStatus, String unreadCount) {
        msgDotIv.setVisibility(View.GONE);
        if (dotStatus == 0) {
            privateMsgUnreadTv.setText(unreadCount);
            privateMsgUnreadTv.setVisibility(VISIBLE);
        } else {
            privateMsgUnreadTv.setVisibility(GONE);
        }
    }

}
