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
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.dialog.ChatRoomMoreDialog;
import com.meltevia.chatroom.dialog.ChatRoomSoftKeyboardDialog;
import com.meltevia.chatroom.dialog.UpperWheatListDialog;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.view.fragment.ChatRoomGiftDialogFragment;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import io.agora.rtc.RtcEngine;

import org.simple.eventbus.EventBus;

/**
 * 下麦
 */

public class ChatRoomBottomBarByXiamaiView extends LinearLayout {

    private Activity mContext;
    private View view;
    private RoomInfoEntity roomInfoEntity;
    private RtcEngine mRtcEngine;
    /**
     * Stays null unless the constructor finds the current user on a mic seat. mike() reads it.
     */
    WheatPositionEntity shangMaiUserInfo = null;

    @BindView(R.id.chatroom_bottom_bar_rl)
    RelativeLayout barRl;
    @BindView(R.id.chatroom_bottom_bar_paimai_rl)
    RelativeLayout paiMaiRl;
    @BindView(R.id.chatroom_bottom_bar_paimai_counts_tv)
    TextView paiMaiCountsTv;
    @BindView(R.id.chatroom_bottom_bar_mike_iv)
    ImageView mikeIv;
    @BindView(R.id.chatroom_bottom_bar_more_iv)
    ImageView moreIv;
    @BindView(R.id.chatroom_bottom_bar_gift_iv)
    ImageView giftIv;
    @BindView(com.teldatia.chat.R.id.chatroom_bottom_bar_chat_iv)
    ImageView chatIv;
    @BindView(R.id.chatroom_bottom_bar_more_dot_iv)
    ImageView msgDotIv;
    @BindView(R.id.chatroom_bottom_bar_private_msg_iv)
    ImageView privateMsgIv;
    @BindView(R.id.chatroom_bottom_bar_private_msg_tv_rt)
    TextView privateMsgUnreadTv;

    int paiMaiCount;

    /**
     * Builds the bottom bar for a user who is on the mic. paiMaiCount sets the first value of the
     * paimai badge.
     */
    public ChatRoomBottomBarByXiamaiView(Activity context, RoomInfoEntity roomInfoEntity, RtcEngine mRtcEngine, int paiMaiCount) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.chatroom_bottom_bar_by_xiamai, this, false);
        mContext = context;
        addView(view);

        ButterKnife.bind(this, view);

        //  红点
        if (UserInfoManager.getUnReadCount() > 0) {
            msgDotIv.setVisibility(GONE);
        } else {
            msgDotIv.setVisibility(View.GONE);
        }

        if (UserInfoManager.getUnReadCount() > 0) {
            privateMsgUnreadTv.setText(UserInfoManager.getUnReadCount() + "");
            privateMsgUnreadTv.setVisibility(VISIBLE);
        } else {
            privateMsgUnreadTv.setVisibility(GONE);
        }
        this.mRtcEngine = mRtcEngine;
        this.roomInfoEntity = roomInfoEntity;


        // The seat lookup runs only when both the room status and the mike status are present.
        // Otherwise the paimai and mike views keep their layout defaults.
        if (roomInfoEntity.getRoomStatus() != null && roomInfoEntity.getRoomStatus().getMikeStatus() != null) {
            shangMaiUserInfo = WheatPositionUtil.checkUserIsShangmai(roomInfoEntity.getUser().getUserId(), roomInfoEntity.getRoomStatus().getMikeStatus());
        }

        if (shangMaiUserInfo != null) {

            // The paimai entry shows only for seat 0 in a room whose mike type is 1. Every other
            // seat hides it.
            if (shangMaiUserInfo.getSeatNumber() == 0 && roomInfoEntity.getMikeType() == 1) {
                //  房主上麦UI
                paiMaiRl.setVisibility(VISIBLE);

                // A count of 0 leaves the badge at its layout default. Calling freshPaiMaiCounts
                // with 0 would make it invisible instead.
                if (paiMaiCount != 0) {
                    freshPaiMaiCounts(paiMaiCount);
                }
            } else {
                paiMaiRl.setVisibility(GONE);
            }

            //  mike
            if (ChatRoomUtil.checkIsShowMike(mContext, shangMaiUserInfo, roomInfoEntity.getUser())) {
                freshMike(true);
            } else {
                freshMike(false);
            }
        }
    }

    /**
     * 关麦、开麦
     */
    @OnClick(R.id.chatroom_bottom_bar_mike_iv)
    public void mike() {
        // The tag is the inverse of the icon. An open mike stores false and gives code 10011; a
        // closed mike stores true and gives 10010.
        boolean useTag = (boolean) mikeIv.getTag();
        EventMessageEntity eventMessageEntity = new EventMessageEntity();
        JSONObject jsonObject = new JSONObject();
        //  操作麦逻辑(by禁言or正常)
        if (ChatRoomUtil.checkIsSpeeck(mContext, shangMaiUserInfo, roomInfoEntity.getUser())) {
            if (useTag) {
                eventMessageEntity.code = 10010;
            } else {
                eventMessageEntity.code = 10011;
            }
            jsonObject.put("userId", shangMaiUserInfo.getUser().getUserId());
            eventMessageEntity.obj = jsonObject.toJSONString();
            EventBus.getDefault().post(eventMessageEntity, "operate_mike_tag");
        }
    }

    /**
     * 点击消息
     */
    @OnClick(R.id.chatroom_bottom_bar_chat_iv)
    public void openInputKeyboard() {
        // No login check comes before these calls.
        if (ChatRoomUtil.checkIsCanTalk(mContext, roomInfoEntity.getUser()) && ChatRoomUtil.checkIsCloseScreen(mContext, roomInfoEntity)) {
            barRl.setVisibility(View.INVISIBLE);
            new ChatRoomSoftKeyboardDialog(mContext, roomInfoEntity, new ChatRoomSoftKeyboardDialog.CallbackListener() {
                @Override
                public void closeKeyboard() {
                    barRl.setVisibility(View.VISIBLE);
                }
            }).show();
        }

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
        EventBus.getDefault().post(new Object(), "click_menu_msg");
    }

    /**
     * 给别人发消息
     */
    public void sendTaMsg(String sendCode) {
        // Works like the chat button, but passes sendCode to the dialog and skips the close-screen
        // check.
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

    public void freshRoomInfo(RoomInfoEntity roomInfoEntity) {
        this.roomInfoEntity = roomInfoEntity;
    }

    /**
     * A positive count shows the number. Zero or less uses INVISIBLE, so the badge keeps its space
     * in the layout.
     */
    public void freshPaiMaiCounts(int paiMaiCounts) {
        if (paiMaiCounts > 0) {
            paiMaiCountsTv.setVisibility(VISIBLE);
            paiMaiCountsTv.setText("" + paiMaiCounts);
        } else {
            paiMaiCountsTv.setVisibility(INVISIBLE);
        }

    }

    public void freshMike(boolean isHaveMike) {
        if (isHaveMike) {
            mikeIv.setImageResource(R.drawable.chatroom_mike);
        } else {
            mikeIv.setImageResource(R.drawable.chatroom_close_mike);
        }
        // Stores the opposite of isHaveMike. For example, freshMike(true) shows chatroom_mike and
        // sets the tag to false.
        mikeIv.setTag(!isHaveMike);
    }

    /**
     * 更多
     */
    @OnClick(R.id.chatroom_bottom_bar_more_iv)
    public void more() {
        new ChatRoomMoreDialog(mContext, roomInfoEntity, mRtcEngine).show();
    }

    /**
     * 下麦
     */
    @OnClick(R.id.chatroom_bottom_bar_xiamai_iv)
    public void xiamai() {
        // Only the left button ("是") posts "xia_mai_tag". The right button does nothing in this
        // callback.
        new CommonTipDialog(mContext, "下麦", "您当前正在麦上, 是否下麦?", "是", "否", new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {
                //  下麦
                EventBus.getDefault().post(new EventMessageEntity(), "xia_mai_tag");
            }

            @Override
            public void onClickRightBtn() {

            }
        }).show();
    }


    /**
     * 派麦用户列表
     */
    @OnClick(R.id.chatroom_bottom_bar_paimai_rl)
    public void paiMai() {
        new UpperWheatListDialog(mContext, roomInfoEntity).show();
        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
            UserInfoEntity userInfoEntity = roomInfoEntity.getUser();
            // This event passes null as the user order, unlike the chat and gift events.
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_room_redpackage_3", "" + userInfoEntity.getLevel(), null, false);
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
        // 打开界面
        if (roomInfoEntity != null) {
            // The gift dialog opens only when roomInfoEntity is set.
            ChatRoomGiftDialogFragment chatRoomGiftDialogFragment = new ChatRoomGiftDialogFragment();
            chatRoomGiftDialogFragment.setParams(mContext, roomInfoEntity);
            chatRoomGiftDialogFragment.showDialog();
        }

        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
            UserInfoEntity userInfoEntity = roomInfoEntity.getUser();
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_14", "" + userInfoEntity.getLevel(), LevelUtils.getUserOrder(roomInfoEntity, userInfoEntity.getUserId()), false);
        }
    }

    public void updateUnreadDot(int dotStatus, String unreadCount) {
        // Same rule as the other bar: a dotStatus of 0 shows unreadCount, any other value hides
        // the badge, and the dot is always hidden.
        msgDotIv.setVisibility(View.GONE);
        if (dotStatus == 0) {
            privateMsgUnreadTv.setText(unreadCount);
            privateMsgUnreadTv.setVisibility(VISIBLE);
        } else {
            privateMsgUnreadTv.setVisibility(GONE);
        }
    }

}
