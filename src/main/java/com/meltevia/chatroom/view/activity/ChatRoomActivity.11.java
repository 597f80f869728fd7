package com.meltevia.chatroom.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.teldatia.chat.R;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.dialog.ChatRoomShareDialog;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.view.fragment.ChatRoomConversationListDialogFragment;
import com.meltevia.chatroom.widget.AutoScrollTextView;
import com.meltevia.chatroom.widget.ChatRoomBannerView;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.chatroom.widget.ChatRoomMineBannerView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.MoneyOrTipMsg;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RedPacketRecordEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.services.LocalService;
import com.meltevia.common_library.services.MusicService;
import com.meltevia.common_library.services.RemoteService;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.ScreenUtils;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.share.QQBaseUiListener;
import com.meltevia.common_library.util.share.QQShareManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.redenvelopes.OnRedPacketDialogClickListener;
import com.meltevia.common_library.view.activity.redenvelopes.OpenRedPacketViewHolder;
import com.meltevia.common_library.view.activity.redenvelopes.ReceiveRedPacketListViewHolder;
import com.meltevia.common_library.view.activity.redenvelopes.RedPacketCustomDialog;
import com.tencent.tauth.Tencent;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.simple.eventbus.Subscriber;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {
    private boolean muteTimerFlag;
    private String userId;


    private Handler mHandler;

    /**
     * SendMessageThread polls this queue off the main thread, so it has to be a concurrent queue.
     */
    private ConcurrentLinkedQueue<String> messageBySendQueue;

    @BindView(R.id.inc_msg_send_view) ChatRoomBottomBarView chatRoomBottomBarView;
    private long delaySendMsgTime;
    private String roomId;
    private SendMessageThread sendMessageThread;

    private boolean sendMessageFlag;
    private QQBaseUiListener baseUiListener;
    private boolean isResume;

    @BindView(R.id.chat_room_banner_view) ChatRoomBannerView mAdvBannerView;
    @BindView(R.id.chat_room_mine_banner_view) ChatRoomMineBannerView mGameBannerView;
    @BindView(R.id.svga_image_view_back) SVGAImageView svgaImageViewBack;
    @BindView(R.id.chat_room_name_tv) AutoScrollTextView chatRoomNameTv;
    @BindView(R.id.ll_room_title) LinearLayout mRoomTitleLl;

    private long mLastClickTime;
    private RedPacketCustomDialog mRedPacketListDialog;
    private View mRedPacketListDialogView;
    private ReceiveRedPacketListViewHolder mReceiveRedPacketListViewHolder;

    private MoneyOrTipMsg mMoneyOrTipMsg;
    private RedPacketInfoEntity mRemovedItemPacketInfoEntity;
    private List<RedPacketRecordEntity> mRedPacketRecordListData;
    private OpenRedPacketViewHolder mRedPacketViewHolder;

    RoomInfoEntity roomInfo;


    /**
     * 获取红包金额
     */
    private void getRedPacketMoney(){
        String keyUserId = UserInfoManager.getKeyUserId();
        // The request needs a logged-in user and a packet that has been taken off display. Without
        // either, nothing is sent.
        if(TextUtils.isEmpty(keyUserId) || mRemovedItemPacketInfoEntity == null)return;
        String url = com.meltevia.common_library.network.Protocol.getApiBaseUrl() + "/redPacket/getRedPacket";
        long redPacketId = mRemovedItemPacketInfoEntity.getRedPacketId();
        JSONObject obj = new JSONObject();
        obj.put("userId", keyUserId);
        obj.put("redPacketId", redPacketId);
        try {
            OKHttpHelper.getInstance().postJson(mContext, url,
                    obj.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult response) {
                    mMoneyOrTipMsg = new MoneyOrTipMsg();
                    // With no data, a non-empty msg is shown as a tip with money -1. If msg is
                    // empty too, the MoneyOrTipMsg keeps its defaults.
                    if(response == null || TextUtils.isEmpty(response.data)){
                        if(!TextUtils.isEmpty(response.msg)) {
                            mMoneyOrTipMsg.setTipMsg(response.msg);
                            mMoneyOrTipMsg.setMoney(-1);
                        }
                    } else{
                        JSONObject object = JSON.parseObject(response.data);
                        mMoneyOrTipMsg.setMoney(object.getIntValue("money"));
                        // On success the tip is cleared, so only the amount is shown.
                        mMoneyOrTipMsg.setTipMsg(null);
                    }
                    // Removing the packet and loading the record list happen after every success,
                    // whether or not an amount came back.
                    ChatRoomActivity.this.romveTheRedPacketChatRoomDisplayNextRedPacket();
                    getOtherPersonRedPackList(mMoneyOrTipMsg);
                }

                @Override
                public void onFailed(ResponseResult response) {
                    dissmissProgressDialog();
                    RngToastUtil.toastShow(mContext, response.msg, Toast.LENGTH_SHORT);

                    // Unlike a failed record request, this failure keeps
                    // mRemovedItemPacketInfoEntity and shows no result list.
                    if (ChatRoomActivity.this.mRedPacketViewHolder != null) {
                        ChatRoomActivity.this.mRedPacketViewHolder.redPacketDialogIvClose();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOtherPersonRedPackList(final MoneyOrTipMsg money){
        String url = com.meltevia.common_library.network.Protocol.getApiBaseUrl() + "/redPacket/getRedPacketRecord";
        JSONObject obj = new JSONObject();
        // This reads mRemovedItemPacketInfoEntity after the grab request has returned, so that
        // field must stay set until one of the callbacks below clears it.
        obj.put("redPacketId", mRemovedItemPacketInfoEntity.getRedPacketId());
        try {
            OKHttpHelper.getInstance().getJson(mContext, url,
                    obj.toJSONString(), new StringCallback() {
                        @Override
                        public void onSuccess(ResponseResult response) {
                            JSONObject object = JSON.parseObject(response.data);
                            String userName = object.getString("redPacketUserNickName");

                            JSONArray array = object.getJSONArray("redPacketRecord");

                            ChatRoomActivity.this.mRedPacketRecordListData.clear();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject tmpObject = (JSONObject) array.get(i);
                                RedPacketRecordEntity userInfo = JSONObject.parseObject(tmpObject.toJSONString(), RedPacketRecordEntity.class);
                                ChatRoomActivity.this.mRedPacketRecordListData.add(userInfo);
                            }
                            // Two rows with an empty name and money -1 go after the real records.
                            // They are added only when at least one record came back, so an empty
                            // record list stays empty.
                            if (array.size() > 0) {
                                RedPacketRecordEntity userInfo = new RedPacketRecordEntity();
                                userInfo.setUserName("");
                                userInfo.setMoney(-1);
                                ChatRoomActivity.this.mRedPacketRecordListData.add(userInfo);
                                RedPacketRecordEntity userInfo1 = new RedPacketRecordEntity();
                                userInfo1.setUserName("");
                                userInfo1.setMoney(-1);
                                ChatRoomActivity.this.mRedPacketRecordListData.add(userInfo1);
                            }

                            ChatRoomActivity.this.StopAnimRedPacketShowMyGetMoneyListRecord(userName, money,
                                    mRedPacketRecordListData);
                            // The red packet is cleared only here and in onFailed below, once both
                            // requests for it are finished.
                            ChatRoomActivity.this.mRemovedItemPacketInfoEntity = null;
                        }

                        @Override
                        public void onFailed(ResponseResult response) {

                            RngToastUtil.toastShow(mContext, response.msg, Toast.LENGTH_SHORT);
                            ChatRoomActivity.this.StopAnimRedPacketShowMyGetMoneyListRecord(null,
                                    money, null);
                            ChatRoomActivity.this.mRemovedItemPacketInfoEntity = null;
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void StopAnimRedPacketShowMyGetMoneyListRecord(String userName, MoneyOrTipMsg money,
                                                           List<RedPacketRecordEntity> redPacketRecordListData){
        if (ChatRoomActivity.this.mRedPacketViewHolder != null) {
            ChatRoomActivity.this.mRedPacketViewHolder.redPacketDialogIvClose();
        }
        showRedPacketListDialog(userName, money, redPacketRecordListData);
    }


    public void showRedPacketListDialog(String userName, MoneyOrTipMsg money, List<RedPacketRecordEntity> redPacketRecordListData){
        if(mRedPacketListDialogView == null) {
            mRedPacketListDialogView = View.inflate(mContext,
                    com.meltevia.chatroom.R.layout.dialog_red_packet_open_result_list,
                    null);
            mReceiveRedPacketListViewHolder = new ReceiveRedPacketListViewHolder(this, mRedPacketListDialogView);
            mRedPacketListDialog = new RedPacketCustomDialog(mContext,
                    mRedPacketListDialogView, com.meltevia.chatroom.R.style.red_packet_custom_dialog);
            // The dialog is inflated once and reused. It cannot be cancelled while the list shows.
            // The close button dismisses it and then allows cancelling again.
            mRedPacketListDialog.setCancelable(false);

            mReceiveRedPacketListViewHolder.setOnRedPacketDialogClickListener(new
                                                                                      OnRedPacketDialogClickListener() {
                @Override
                public void onCloseClick() {
                    mRedPacketListDialog.dismiss();
                    mRedPacketListDialog.setCancelable(true);
                }

                @Override
                public void onOpenClick(){
                }
            });
        }
        mReceiveRedPacketListViewHolder.setData(userName, money, redPacketRecordListData);
        // Each show sets cancelable back to false, undoing the reset made by the close button.
        mRedPacketListDialog.setCancelable(false);
        mRedPacketListDialog.show();
    }


    @Subscriber(tag = "send_msg_from_gift")
    public void receiveFromGift(EventMessageEntity event){
        addMessages(event.obj.toString());
    }

    @Subscriber(tag = "click_menu_msg")
    public void clickMenuMessage(Object data){
        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            int nowOtherUnreadCount = UserInfoManager.getUnReadCount();
            String nowUnreadCount = "0";
            // The count is passed as a string, and zero or a negative count becomes "0".
            if(nowOtherUnreadCount > 0) {
                nowUnreadCount = "" + nowOtherUnreadCount;
            }
            ChatRoomConversationListDialogFragment dialog = new ChatRoomConversationListDialogFragment();
            dialog.setParams(mContext, nowUnreadCount);
            dialog.showDialog();
        }
    }

    public void clickMenuMessage222(Object data){
        if(roomInfo != null) {
            String url = roomInfo.getRoomCoverUrl();
            // The room cover is stored as the url, falling back to the owner's head icon when the
            // cover is empty.
            if (TextUtils.isEmpty(url) && roomInfo.getRoomOwner() != null) {
                url = roomInfo.getRoomOwner().getHeadImageIcon();
            }
            JSONObject obj = new JSONObject();
            obj.put("url", url);
            obj.put("room_id", roomId);
            UserInfoManager.setMinimizeRoomData(obj.toJSONString());

            UserInfoManager.setMinimizeRoom(true);
            UserInfoManager.setLeaveRoom(false);
            if(roomInfo.getUser() != null) {
                ARouter.getInstance().build("/user/homegroup").
                        withString("extra_page_name",
                                "MyChatListMainFragment").
                        withString("user_id", roomInfo.getUser().getUserId()).
                        withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
            }
        }
        // The broadcast, background state and finish always run, even when roomInfo is null.
        Intent intent = new Intent("changeNotification");
        intent.putExtra("code", 2004);
        mContext.sendBroadcast(intent);

        ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
        UserInfoManager.setMinimizeRoom(true);
        UserInfoManager.setLeaveRoom(false);
        finish();
    }

    @Subscriber(tag = "imkit_unread_message_observer_tag")
    public void updateUnreadDot(EventStatusChangeEntity event){
        chatRoomBottomBarView.updateUnreadDot(event.backParam);
    }

    @OnClick(R.id.tv_share) public void shareClick(){
        baseUiListener = new QQBaseUiListener(this);
        ChatRoomShareDialog shareDlg = new ChatRoomShareDialog(this);
        shareDlg.showDialog(baseUiListener, roomInfo);
        if(roomInfo != null && roomInfo.getUser() != null){
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_6", roomInfo.getUser().getLevel() + "", LevelUtils.getUserOrder(roomInfo, userId), false);
        }
    }

    /**
     * 启动本地与远程service，已启动过则直接返回
     * @param context
     */
    private void startLocalRemoteService(Context context) {
        // ismBatteryOption is set once the services have started, so later calls return here and
        // start nothing.
        if(YouthModelManager.getInstance().ismBatteryOption()){
            return;
        }
        Intent localService = new Intent(ChatRoomActivity.this, LocalService.class);
        startService(localService);
        Intent remoteService = new Intent(ChatRoomActivity.this, RemoteService.class);
        startService(remoteService);
        YouthModelManager.getInstance().setmBatteryOption(true);
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) {// qq
            QQShareManager.getInstance(this).getTencent();
            // The QQ result goes to the listener made by the last shareClick.
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        } else if(requestCode == 101){
            // The services are started whatever the result. A cancel only adds the toast.
            startLocalRemoteService(this);
            if(resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "允许BB语音后台运行，更能保证消息的实时性", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscriber(tag = "wxqq_share_result_tag")
    public void afterShare(EventStatusChangeEntity event){
        // Only backParam "0" sends the share task.
        if("0".equals(event.backParam)){
            sendTaskRequest("ExpShareRoomApiServiceImpl", true, 0);
        }
    }

    @Subscriber(tag = "task_send_chatmsg_tag")
    public void afterSendChatMessage(EventStatusChangeEntity event){
        sendTaskRequest(event.backParam, false, 0);
    }

    private void sendTaskRequest(final String taskType, boolean isShare, final int time){
        JSONObject obj = new JSONObject();
        obj.put("taskType", taskType);
        obj.put("userId", userId);
        if(isShare){
            // A share task reads roomInfo.getUser(), so roomInfo and its user must both be set
            // when isShare is true.
            obj.put("nickName", roomInfo.getUser().getNickname());
            obj.put("roomId", roomInfo.getRoomId());
        } else if(time != 0){
            obj.put("time", time);
        }
        OKHttpHelper.getInstance().postJson(mContext, Protocol.USER_API_URL.USER_FINISH_EXPERIENCE_TASK_URL,
                obj.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult response) {
                CommLogUtils.i(taskType + " onSuccess==========sendTaskRequest: " + " " + time);
            }

            @Override
            public void onFailed(ResponseResult response) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        doWXSpecial();
    }

    private void doWXSpecial(){
        // The flag is cleared before the delayed check runs, so one share gives at most one task
        // request.
        if(Constants.isWXShareing) {
            Constants.isWXShareing = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 200 ms, the share task is sent only if isResume is false at that
                    // moment.
                    if(!isResume) {
                        sendTaskRequest("ExpShareRoomApiServiceImpl", true, 0);
                    }
                }
            }, 200);
        }
    }

    @Subscriber(tag = "music_play_backgroud_tag")
    public void afterMusicDialogDismiss(MusicConstants.EventBusMusicEntity event){
        MusicInfoEntity lastPlayInfo = MusicUtils.getLastPlay(mContext);
        // Music restarts only when the last track was saved with playState 1. The application
        // context is used so the service does not depend on this activity.
        if (lastPlayInfo != null && lastPlayInfo.playState == 1) {
            Intent musicService = new Intent(mContext.getApplicationContext(), MusicService.class);
            Bundle musicBundle = new Bundle();
            musicBundle.putInt("musicPlayIndexKey", event.playIndex);
            musicBundle.putBoolean("musicPlayIsOnlineKey", event.isOnline);
            musicService.putExtras(musicBundle);
            startService(musicService);
        }
    }

    @Subscriber(tag = "music_play_in_dialog_tag")
    public void showMusicDialog(MusicConstants.EventBusMusicEntity event){
        PlayMusicUtils.stopService(mContext);
    }

    /**
     * 开启广告图片轮播
     */
    private void initAdvBannerView(){
        if(!TextUtils.isEmpty(roomId)){
            mAdvBannerView.showAdvBanner(roomId);
        }
    }

    private void releaseAdvBannerView(){
        mAdvBannerView.releaseAdvBanner();
    }

    private void stopRoomBackImgeSvga(){
        if(svgaImageViewBack != null){
            svgaImageViewBack.stopAnimation(true);
            svgaImageViewBack.setBackground(null);
            svgaImageViewBack.setVisibility(View.GONE);
        }
    }

    /**
     * 改变标题显示
     * @param roomTitle
     */
    private void changeRoomTitleUI(final String roomTitle){
        // roomTitle must not be null.
        int titleNums = roomTitle.length();
        // Titles longer than 10 characters get a fixed width and scroll. On a screen 1080 px wide
        // the width is (int)(1080 * 0.38) = 410 px.
        final boolean isScroll = titleNums > 10;
        if(isScroll) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatRoomNameTv.getLayoutParams();
            params.width = (int) (AbScreenUtils.getScreenWidth(mContext) * 0.38);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            chatRoomNameTv.setLayoutParams(params);
            // A new RelativeLayout.LayoutParams carries no layout rules or margins, so any the
            // title row had before are dropped.
            mRoomTitleLl.setLayoutParams(new RelativeLayout.LayoutParams(params.width, params.height));
            // For scrolling titles the text is set 1000 ms after the width change, not at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatRoomNameTv.setText(roomTitle);
                    chatRoomNameTv.init(isScroll);
                }
            }, 1000);
        } else {
            chatRoomNameTv.setText(roomTitle);
            chatRoomNameTv.init(isScroll);
        }
    }

    /**
     * 调用模式开关网络接口
     */
    private void sendIsYongModelRequest(){
        JSONObject obj = new JSONObject();
        obj.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.YOUNG_MODEL_API_URL.GET_IS_YOUNG_MODEL_URL,
                obj.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        MusicLogUtils.i("sendIsYongModelRequest-----onSuccess " + response.data);
                        // response.data is saved as it came back.
                        PlayMusicUtils.saveYoungModel(mContext, response.data);
                    }

                    @Override
                    public void onFailed(ResponseResult response) {
                        MusicLogUtils.i("sendIsYongModelRequest-----onFailed " + response.code);
                    }
                });
    }

    public interface CheckAgoraCallListener {
        void call();
    }

    public interface CallbackListener {
        /**
         * 发送文字消息
         * @param message 消息内容
         */
        void sendChatMessage(String message);
    }


    private void ignoreBatteryOption() {
        // The services are started only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                startLocalRemoteService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class MuteTimerThread extends Thread{
        @Override
        public void run() {
            // Only clearing muteTimerFlag ends this loop. An interrupt is caught and the loop goes
            // on.
            while(muteTimerFlag){
                // Mutes are checked about once a second, and only while a user is logged in.
                if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    checkUserIsCancelMutes();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class SendMessageThread extends Thread{
        @Override
        public void run() {
            // The flag is checked only between messages. A running send and its sleep always
            // finish first.
            while(sendMessageFlag){
                if(!messageBySendQueue.isEmpty()){
                    String message = messageBySendQueue.poll();
                    sendMessageFromMessageQueue(message);
                    // Messages are spaced delaySendMsgTime ms apart. At 0 or less they go out back
                    // to back.
                    if(delaySendMsgTime > 0) {
                        try {
                            Thread.sleep(delaySendMsgTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // When the queue is empty the thread clears its own flag and field, so the
                    // next sender must start a new thread.
                    sendMessageFlag = false;
                    sendMessageThread = null;
                }
            }
        }
    }

    private void doGameListRequest(String relationId){
        if(mGameBannerView != null) {
            mGameBannerView.showBanner(roomInfo, relationId);
        }
    }

    private void releaseGameBannerView(){
        if(mGameBannerView != null) {
            mGameBannerView.releaseBanner();
        }
    }

    private void onRemoteUserLeft(int uid, int reason){
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                // Returning true consumes the whole ACTION_DOWN, so no child view sees the press
                // or the gesture built on it.
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 两次按下间隔不足500毫秒视为重复点击
    public boolean isFastDoubleClick() {
        long nowTime = System.currentTimeMillis();
        long timeDValue = nowTime - mLastClickTime;
        // A press counts as a repeat only when it lands 1 to 499 ms after the last accepted press.
        // A blocked press does not move mLastClickTime, so the window is always measured from the
        // last accepted press. For example, with an accept at 1000, a press at 1300 is blocked and
        // a press at 1600 is accepted. The first press after launch compares against 0, so it
        // passes. If the clock has moved backwards, the gap is negative and the press is accepted.
        if (0 < timeDValue && timeDValue < 500L) {
            return true;
        }
        mLastClickTime = nowTime;
        return false;
    }

    private void resetBackImage(){
    }
}
