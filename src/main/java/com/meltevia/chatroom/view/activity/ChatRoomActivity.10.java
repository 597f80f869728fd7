package com.meltevia.chatroom.view.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.teldatia.chat.R;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.EggGameBannerEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.dialog.RoomIncomeWeekDialog;
import com.meltevia.chatroom.dialog.RoomNoticeDialog;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.util.task.BannerAnimManager;
import com.meltevia.chatroom.view.fragment.ChatRoomDetailDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomGiftDialogFragment;
import com.meltevia.chatroom.widget.ChatRoomMsgTipView;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.redenvelopes.OnRedPacketDialogClickListener;
import com.meltevia.common_library.view.activity.redenvelopes.OpenRedPacketViewHolder;
import com.meltevia.common_library.view.activity.redenvelopes.RedPacketCustomDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Chat room screen, reached through the router path on the annotation. It keeps the public message
 * list scrolled to the newest item only while the reader is at the bottom, and it shows a queue of
 * red packets one at a time.
 */
@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {
    @BindView(com.meltevia.chatroom.R.layout.rc_fragment_sight_palyer)
    RelativeLayout chatRoomIncomeRl;
    @BindView(com.meltevia.chatroom.R.layout.temp_trusty_devices_item)
    ListView chatRoomMessageListLv;
    @BindView(com.meltevia.chatroom.R.layout.upsdk_ota_update_view)
    ChatRoomMsgTipView mMsgTipView;
    @BindView(com.meltevia.chatroom.R.layout.rc_item_information_notification_message)
    RelativeLayout mRlRedPacket;
    @BindView(com.meltevia.chatroom.R.id.im_chat_room_red_packet_num)
    TextView mRedPacketNumTv;

    RoomInfoEntity roomInfo;
    private boolean mIsLastRow;

    private QkDb bbVoiceDb;
    private int mMsgReadCount;
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    private String roomId;
    private String userId;

    private OpenRedPacketViewHolder mRedPacketViewHolder;
    private RedPacketCustomDialog mRedPacketDialog;
    private View mRedPacketDialogView;

    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;

    private Handler mHandler;

    /**
     * 需要被移除或已经移除的 红包实例
     */
    private RedPacketInfoEntity mRemovedItemPacketInfoEntity;
    private String subtype;

    private RedPacketInfoEntity mCurrentRedPacketInfoEntity;




    @Override
    public int getLayoutId() {
        return com.meltevia.chatroom.R.layout.chat_room;
    }

    private void doShowGiftBanner(GiftBannerEntity giftBannerEntity){
        BannerAnimManager.getInstance().showGiftBanner(mContext,giftBannerEntity,roomId);
    }

    private void removeGiftMsg(){
        // Releases the shared banner manager singleton, which all banner kinds in this screen go
        // through.
        BannerAnimManager.getInstance().release();
    }

    private void doShowApproachNotice(UserInfoEntity userInfo) {
        BannerAnimManager.getInstance().showApproachNotice(userInfo);
    }

    private void doShowEggGameBanner(EggGameBannerEntity eggGameBannerEntity) {
        BannerAnimManager.getInstance().showEggGameBanner(eggGameBannerEntity);
    }

    /**
     * 打开礼物榜弹窗
     */
    @Subscriber(tag = "gift_hitlist_tag")
    public void hitlistBack(Object object) {
        if (roomInfo != null) {
            ChatRoomGiftDialogFragment giftDialogFragment = new ChatRoomGiftDialogFragment();
            giftDialogFragment.setParams(mContext, roomInfo);
            giftDialogFragment.showDialog();
        }
    }

    /**
     * 打开用户详情页面
     *
     * @param userId 用户id
     */
    @Subscriber(tag = "open_user_card_tag")
    public void openUserCardDialog(String userId) {
        // The card is built from the user id alone and is passed together with the current room.
        UserInfoEntity card_user = new UserInfoEntity();
        card_user.setUserId(userId);
        new UserCardDialog(mContext, roomInfo, card_user).show();
    }

    /**
     * 结束聊天室
     */
    @Subscriber(tag = "finish_chat_room_tag")
    public void finishChatRoom(int result) {
        // The result value is ignored, and any post on this tag closes the screen.
        finish();
    }

    /**
     * 封装实体，发送聊天消息
     *
     * @param msgContent 消息内容
     */
    private void sendChatMsg(String msgContent) {
        final UserInfoEntity userInfo = roomInfo.getUser();

        CustomeChatMessageEntity content =
                CustomeChatMessageEntity.obtain(msgContent);
        content.setSubtype("140001");
        content.setType("14");

        UserInfo rcUserInfo = null;
        // The portrait URI is set only when the head image is non-empty. Otherwise the user info
        // has no portrait.
        if (!TextUtils.isEmpty(userInfo.getHeadImageIcon())) {
            rcUserInfo = new UserInfo(userInfo.getUserId(), userInfo.getNickname(), Uri
                    .parse(userInfo.getHeadImageIcon()));
        } else {
            rcUserInfo = new UserInfo(userInfo.getUserId(), userInfo.getNickname(), null);
        }

        JSONObject exExtra = new JSONObject();
        //等级
        exExtra.put("level", userInfo.getLevel());
        //判断是否上麦，上麦为主播
        int mic_status = 99;
        WheatPositionEntity wheatPosition = WheatPositionUtil.checkUserIsShangmai(userId, roomInfo.getRoomStatus().getMikeStatus());

        if (wheatPosition != null) {
            mic_status = wheatPosition.getSeatNumber();
        }
        if (mic_status == 0) {
            exExtra.put("role", 1);
        } else {
            exExtra.put("role", userInfo.getRole());
        }
        //装扮气泡
        UserInfoEntity user = roomInfo.getUser();
        if (user != null) {
            List<PropEntity> propList = user.getPropList();
            if (propList != null && propList.size() > 0) {
                // The bubble URL is added only when a prop of kind 2 exists and has a non-empty
                // URL.
                PropEntity userPropEntity = PlayDetailUtil.getUserPropEntity(propList, 2);
                if (userPropEntity != null && !TextUtils.isEmpty(userPropEntity.getPropUrl()))
                    exExtra.put("bubbleUrl", userPropEntity.getPropUrl());
            }
        }
        rcUserInfo.setExtra(exExtra.toJSONString());
        content.setUserInfo(rcUserInfo);

        io.rong.imlib.model.Message message = Message.obtain(roomId, Conversation
                .ConversationType.CHATROOM, content);
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback
                .ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                /**
                 * 存储本地消息表
                 */
                CustomeChatMessageEntity messageContent =
                        (CustomeChatMessageEntity) message.getContent();
                String subType = messageContent.getSubtype();
                PublicMessageTable tableMessage = new PublicMessageTable();
                tableMessage.setChatRoomId(roomId);
                tableMessage.setSendUserId(message.getSenderUserId());
                JSONObject systemMessageObject = new JSONObject();
                systemMessageObject.put("subtype", subType);
                systemMessageObject.put("content", messageContent.getContent());
                systemMessageObject.put("user", messageContent.getJSONUserInfo().toString());
                tableMessage.setContent(systemMessageObject.toJSONString());

                // The sent message is saved to the local public message table before it is shown.
                // Its user field is stored as a JSON string.
                bbVoiceDb.save(tableMessage);
                /**
                 * 显示聊天消息内容
                 */
                ChatRoomPublicScreenMessageEntity chatRoomPublicScreenMessageEntity = new ChatRoomPublicScreenMessageEntity();
                chatRoomPublicScreenMessageEntity.setUserId(userInfo.getUserId());
                String nickName = null;
                StringBuffer body = new StringBuffer();
                // An empty content is saved but neither shown on screen nor reported to the task
                // event.
                if (!TextUtils.isEmpty(messageContent.getContent())) {
                    chatRoomPublicScreenMessageEntity.setMsgContent(messageContent.getContent());
                    /**
                     * 用户信息
                     */
                        UserInfo info = messageContent.getUserInfo();
                        if (info != null) {
                            JSONObject titleDetail = new JSONObject();
                            if (!TextUtils.isEmpty(info.getName())) {
                                nickName = info.getName();
                                String usercardStr = "<font>" + nickName + "</font>";
                                body.append(usercardStr + " ");
                                titleDetail.put("nickName", info.getName());
                                titleDetail.put("userId", info.getUserId());
                                    // The name is wrapped in a font tag for the title HTML. The
                                    // join flag is set only when the sender has a name.
                                    chatRoomPublicScreenMessageEntity.setJoinRoom(true);
                            }
                            // 用户的等级
                            JSONObject exGson = JSONObject.parseObject(info.getExtra());
                            // A missing level reads as 0, while a missing role stays null.
                            int grade = exGson.getIntValue("level");

                            chatRoomPublicScreenMessageEntity.setLevel(grade);
                            Integer role = exGson.getInteger("role");
                            chatRoomPublicScreenMessageEntity.setRole(role);
                            //气泡
                            String bubbleUrl = exGson.getString("bubbleUrl");

                            chatRoomPublicScreenMessageEntity.setBubbleUrl(bubbleUrl);

                            List<String> list = new ArrayList<>();
                            titleDetail.put("html", body.toString());
                            list.add(titleDetail.toJSONString());
                            chatRoomPublicScreenMessageEntity.setTitleList(list);
                            chatRoomPublicScreenMessageEntity.setMsgType("140001");
                        }
                    EventBus.getDefault().post(chatRoomPublicScreenMessageEntity,
                            "add_chat_msg_tag");

                    // 自己发送的消息通知任务
                    EventStatusChangeEntity eventMessage = new EventStatusChangeEntity();
                    eventMessage.backParam = "ExpSendMsgApiServiceImpl";
                    EventBus.getDefault().post(eventMessage, "task_send_chatmsg_tag");
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send only shows a toast, and nothing is saved.
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_send_failure,
                        Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void addListeners() {
        chatRoomMessageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //当停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops above the last message, auto-scroll is turned off
                        // so new messages do not pull the reader down. For example, with 50
                        // messages and the last visible position at 39, 40 < 50 turns it off.
                        if (chatRoomMessageListLv.getLastVisiblePosition() + 1 < publicScreenMsgList.size()) {
                            chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty or not yet laid out list counts as being at the bottom, so the first
                // messages scroll into view.
                if (totalItemCount == 0 || visibleItemCount == 0) {
                    mIsLastRow = true;
                    chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    // Seeing the last row marks every message as read, so the unread count
                    // restarts from the current total.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                        mIsLastRow = true;
                        mMsgReadCount = totalItemCount;
                        dismissMsgTipView();
                    } else {
                        mIsLastRow = false;
                    }
                }

            }
        });

    }

    private void dismissMsgTipView() {
        mMsgTipView.setVisibility(View.GONE);
        chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * 聊天室离开
     */
    @OnClick(R.id.chat_room_leave_view)
    public void leaveRoom() {
        tipExitRoomDialog();
    }

    /**
     * 房间公告
     */
    @OnClick(R.id.public_act_room_notice_ll)
    public void openRoomNoticeDialog() {
        // The notice dialog opens only when the room has non-empty notice text.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getNoticeContent())) {
            RoomNoticeDialog roomNoticeDialog = new RoomNoticeDialog(mContext, roomInfo.getNoticeContent());
            roomNoticeDialog.show();
            // 添加友盟事件
            if (roomInfo.getUser() != null) {
                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_10", roomInfo.getUser().getLevel() + "",
                        LevelUtils.getUserOrder(roomInfo, userId), false);
            }
        }
    }

    /**
     * 时段榜点击
     */
    @OnClick(R.id.public_act_chat_day_rank_rl)
    public void clickHourRank() {
        // Either a logged-in user id or a visitor id is needed to open the rank page.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) ||
                !TextUtils.isEmpty(VisitorInfoManager.getVisitorUserId())) {
            Intent intent = new Intent(mContext, ChatRoomHourRankActivity.class);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
            if (roomInfo != null && roomInfo.getUser() != null) {
                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_4", roomInfo.getUser().getLevel() + "",
                        LevelUtils.getUserOrder(roomInfo, userId), false);
            }
        }
    }

    @OnClick(R.id.public_act_chat_room_income)
    public void roomIncome() {
        // The weekly income dialog opens only when checkUserIsOperate returns true.
        if(checkUserIsOperate()) {
            RoomIncomeWeekDialog roomIncomeWeekDialog = new RoomIncomeWeekDialog();
            roomIncomeWeekDialog.setParams(mContext,roomId,userId);
            roomIncomeWeekDialog.showDialog();
        }

    }

    /**
     * 魅力榜点击
     */
    @OnClick(R.id.public_act_chat_room_rank_rl)
    public void clickCharmRank() {
        // Same rule as the time-slot rank: a logged-in or visitor id is required.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId()) ||
                !TextUtils.isEmpty(VisitorInfoManager.getVisitorUserId())) {
            Intent intent = new Intent(mContext, ChatRoomWealthRankActivity.class);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
            if (roomInfo != null && roomInfo.getUser() != null) {
                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_5", roomInfo.getUser().getLevel() + "",
                        LevelUtils.getUserOrder(roomInfo, userId), false);
            }
        }
    }

    /**
     * 点击卡片跳转详情
     *
     * @param eventStatusChangeEntity
     */
    @Subscriber(tag = "h5_jump_user_card_dialog_tag")
    public void openUserCardDialog(EventStatusChangeEntity eventStatusChangeEntity) {
        UserInfoEntity card_user = new UserInfoEntity();
        card_user.setUserId(eventStatusChangeEntity.userCardDialogUserId);
        new UserCardDialog(mContext, roomInfo, card_user).show();
    }

    /**
     * 打开房间
     *
     * @param eventStatusChangeEntity
     */
    @Subscriber(tag = "h5_jump_room_tag")
    public void jumpRoomIdDialog(EventStatusChangeEntity eventStatusChangeEntity) {
        String jumpRoomId = eventStatusChangeEntity.jumpRoomId;
        // The lock check for the target room is made with the logged-in user's key id.
        sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), jumpRoomId);
    }

    /**
     * 显示或隐藏房间收益入口
     */
    @Subscriber(tag = "show_hide_income_tag")
    public void showOrHideIncome(EventMessageEntity eventMessageEntity){
        // Only code 100001 shows the income entry. Any other code makes it INVISIBLE, so it keeps
        // its space in the layout.
        if (eventMessageEntity.code==100001){
            chatRoomIncomeRl.setVisibility(View.VISIBLE);
        }else {
            chatRoomIncomeRl.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.public_act_chat_room_name_tv)
    public void roomNameClick() {
        ChatRoomDetailDialogFragment detailDialogFragment = new ChatRoomDetailDialogFragment();
        detailDialogFragment.setParams(mContext, roomInfo);
        detailDialogFragment.showDialog();

        if (roomInfo != null && roomInfo.getUser() != null) {
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_2", roomInfo.getUser().getLevel() + "",
                    LevelUtils.getUserOrder(roomInfo, userId), false);
        }
    }

    @Subscriber(tag = "scroll_msg_tip_tag")
    public void msgTipClick(Object object) {
        // Acts only with two or more messages. It jumps to the last one, marks all as read and
        // turns auto-scroll back on.
        if (publicScreenMsgList != null && publicScreenMsgList.size() > 1) {
            mMsgReadCount = publicScreenMsgList.size();
            chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
            chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    /**
     * 聊天室收到新消息时消息提示统计
     */
    private void msgTipCount() {
        if (publicScreenMsgList == null || mIsLastRow) {
            return;
        }
        // Unread is the list size minus what was last seen at the bottom. For example, 60 − 50 =
        // 10 appears on the tip. Nothing is shown while the reader is at the bottom.
        int count = publicScreenMsgList.size() - mMsgReadCount;
        if (count > 0) {
            mMsgTipView.showUI(count);
        }
    }

    @OnClick(R.id.im_chat_room_red_packet)
    public void ivChatRoomRedPacketClick() {
        if (mCurrentRedPacketInfoEntity != null) {
            // The clicked packet is kept separately from the current one, so the dialog and the
            // later removal both act on this packet even if the queue moves on.
            mRemovedItemPacketInfoEntity = mCurrentRedPacketInfoEntity;
            showRedPacketDialog();
            // 拆开红包的友盟统计
            if (roomInfo != null && roomInfo.getUser() != null) {
                UMengUtils.umengChatRoomHotWordEvent(mContext, "chat_romm_page_15",
                        roomInfo.getUser().getLevel() + "",
                        LevelUtils.getUserOrder(roomInfo, userId),
                        null,
                        mCurrentRedPacketInfoEntity.getRedPacketId() + "");
            }
        }
    }

    /**
     * 处理拆红包弹窗显示
     */
    public void showRedPacketDialog() {
        // With no picked packet, the screen reports the packet as expired and hides the icon.
        if (mRemovedItemPacketInfoEntity == null) {
            RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_redpacket_expired, Toast.LENGTH_SHORT);
            mRlRedPacket.setVisibility(View.GONE);
        } else {
            // A time of zero opens the dialog at once with no countdown. A negative time shows
            // nothing.
            if (mRemovedItemPacketInfoEntity.getRedPacketTime() == 0) {
                showOpenRedPacketDialogNow(0, "恭喜发财 大吉大利");
            } else if (mRemovedItemPacketInfoEntity.getRedPacketTime() > 0) {
                long currentTime = System.currentTimeMillis();
                // The countdown is the seconds left until the end time, truncated and never below
                // zero. For example, an end time 90,500 ms ahead gives 90, and one already passed
                // gives 0.
                long time = mRemovedItemPacketInfoEntity.getRedPacketEndTime() - currentTime;
                showOpenRedPacketDialogNow(time > 0 ? (int) (time / 1000) : 0, "恭喜发财 大吉大利");
            }
        }
    }

    public void showOpenRedPacketDialogNow(int redPacketTime, String title) {
        // Only a logged-in user can open a packet. A visitor without a key user id gets no dialog.
        if (mRemovedItemPacketInfoEntity == null || TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            return;
        }

        // The view, holder, dialog and click listener are built once and reused on every later
        // show.
        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(mContext, com.meltevia.common_library.R.layout.dialog_red_packet_open, null);
            mRedPacketViewHolder = new OpenRedPacketViewHolder(mContext, mRedPacketDialogView);
            mRedPacketDialog = new RedPacketCustomDialog(mContext, mRedPacketDialogView, com.meltevia.common_library.R.style.red_packet_custom_dialog);
            mRedPacketDialog.setCancelable(false);

            mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
                @Override
                public void onCloseClick() {
                    mRedPacketDialog.dismiss();
                    // Close turns cancelling back on, so each show turns it off again below.
                    mRedPacketDialog.setCancelable(true);
                }

                @Override
                public void onOpenClick() {
                    // The claim runs on its own thread, and any exception from it is only printed.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                getRedPacketMoney();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            });
        }
        mRedPacketViewHolder.setData(mRemovedItemPacketInfoEntity, redPacketTime, title);
        mRedPacketDialog.setCancelable(false);
        mRedPacketDialog.show();
    }

    /**
     * Drops every packet whose remaining amount is zero or less, then shows the first one left.
     * Spent entries are gathered first and removed in a second loop, so the index loop never runs
     * over a list that is shrinking.
     */
    private void displayNextRedPacket() {
        List<RedPacketInfoEntity> timeOutList = new ArrayList<>();
        for (int i = 0; i < mRedPacketInfoEntityList.size(); i++) {
            RedPacketInfoEntity redPacketInfoEntity = mRedPacketInfoEntityList.get(i);
            if (redPacketInfoEntity != null && redPacketInfoEntity.getRemainingAmount() <= 0) {
                timeOutList.add(redPacketInfoEntity);
            }
        }
        if (mRedPacketInfoEntityList.size() > 0) {
            for (int i = 0; i < timeOutList.size(); i++) {
                RedPacketInfoEntity redPacketInfoEntity = timeOutList.get(i);
                mRedPacketInfoEntityList.remove(redPacketInfoEntity);
            }
        }
        if (mRedPacketInfoEntityList.size() > 0) {

            // The current packet and the badge are set inside a posted Runnable, so they change on
            // the handler's thread rather than the caller's.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentRedPacketInfoEntity = mRedPacketInfoEntityList.get(0);
                    // The count badge appears only when two or more packets are queued. With
                    // exactly one, the text is cleared and the badge hidden.
                    if (mRedPacketInfoEntityList.size() > 1) {
                        mRedPacketNumTv.setText("" + mRedPacketInfoEntityList.size());
                        mRedPacketNumTv.setVisibility(View.VISIBLE);
                    } else {
                        mRedPacketNumTv.setText("");
                        mRedPacketNumTv.setVisibility(View.GONE);
                    }
                    mRlRedPacket.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // When the queue is empty, the current packet is cleared so a later click on the icon
            // does nothing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentRedPacketInfoEntity = null;
                    mRlRedPacket.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Does nothing until a packet has been picked by a click. Otherwise it takes that packet out
     * of the queue and shows the next one.
     */
    private void romveTheRedPacketChatRoomDisplayNextRedPacket() {
        if (mRemovedItemPacketInfoEntity == null) {
            return;
        }
        if (mRedPacketInfoEntityList != null && mRedPacketInfoEntityList.size() > 0) {
            mRedPacketInfoEntityList.remove(mRemovedItemPacketInfoEntity);
        }
        displayNextRedPacket();
    }


}
