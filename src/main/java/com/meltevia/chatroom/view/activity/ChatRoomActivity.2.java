package com.meltevia.chatroom.view.activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.teldatia.chat.R;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.LoveValueUser;
import com.meltevia.chatroom.dialog.UpperWheatListDialog;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.task.BannerAnimManager;
import com.meltevia.chatroom.view.adapter.ChatRoomPublicScreenMessageItemAdapter;
import com.meltevia.chatroom.widget.ChatRoomApproachNoticeView;
import com.meltevia.chatroom.widget.ChatRoomSmallGiftBannerView;
import com.meltevia.chatroom.widget.ChatRoomSpecialGifView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RedPacketRecordEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.rtc.EventHandler;
import com.meltevia.common_library.util.AppHeartUtil;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.ScreenUtils;
import com.meltevia.common_library.util.SocketIoClient;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunConnectionManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunUserInfoManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.widget.floatwindow.FloatActionController;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity  {

    AgoraApplication agoraInstance;
    private RtcEngine mRtcEngine;
    private Handler mHandler;
    private String roomId;
    private String userId;
    private int userRole;
    RoomInfoEntity roomInfo;
    /**
     * Holds the client role to restore if a seat request fails.
     */
    private Map<String, Object> currentRoomStatuMap;
    private boolean isAddSysMessage;
    private boolean mIsUpdateRoomInfo;
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;
    private List<RedPacketRecordEntity> mRedPacketRecordListData;
    private final int mDefaultResId;

    @BindView(R.id.chatroom_top_ll)
    LinearLayout chatRoomTopLl;

    @BindView(R.id.chatroom_rank_1st_iv)
    ImageView chatroomRankFirstIv;
    @BindView(R.id.chatroom_rank_2nd_iv)
    ImageView chatroomRankSecondIv;
    @BindView(R.id.chatroom_rank_3rd_iv)
    ImageView chatroomRankThirdIv;

    @BindView(R.id.hour_charts_ll)
    LinearLayout hourChartsLl;
    @BindView(R.id.hour_charts_tv)
    TextView hourChartsTv;



    @BindView(R.id.tag_list_rv)
    RecyclerView tagListRv;




    @BindView(com.meltevia.chatroom.R.layout.temp_trusty_devices_item)
    ListView chatRoomMessageListLv;


    // 特效礼物
    @BindView(R.id.big_gift_ll)
    ChatRoomSpecialGifView mSpecialGifView;
    @BindView(R.id.small_gift_bannner_view_0)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView0;
    @BindView(R.id.small_gift_bannner_view_1)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView1;

    // 逗玩、游戏等顶部tips
    @BindView(R.id.top_banner_tv)
    TextView mTopBannerTv;
    @BindView(R.id.top_banner_rl)
    RelativeLayout mTopBannerRl;
    @BindView(com.meltevia.chatroom.R.layout.chinaums_pospassport_dialog_fullscreen)
    ChatRoomApproachNoticeView mApproachNoticeView;




    private int statusBarHeight;


    Timer houseChartsTimer;
    TimerTask houseChartsTask;

    Timer playInRoomTimer;
    TimerTask playInRoomTask;

    Timer followAnchorTimer;
    TimerTask followAnchorTask;


    private boolean muteTimerFlag;//用于控制麦上用户的禁麦

    private MuteTimerThread muteTimerThread;
    private QkDb bbVoiceDb;
    @Override
    protected void afterViews() {
        super.afterViews();
        // Asks to ignore battery optimization only when that option is not already recorded.
        if (!YouthModelManager.getInstance().ismBatteryOption()) {
            ignoreBatteryOption();
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) chatRoomTopLl
                .getLayoutParams();
        // With a transparent status bar, the top bar is pushed down by the height measured in
        // beforeViews.
        mlp.topMargin = statusBarHeight;
        chatRoomTopLl.setLayoutParams(mlp);

        // 初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagListRv.setLayoutManager(linearLayoutManager);
        // 特效礼物
        BannerAnimManager.getInstance().initView(mContext, mSmallGiftBannerView0, mSmallGiftBannerView1, mTopBannerRl, mTopBannerTv, mApproachNoticeView, mSpecialGifView);

        // 关闭悬浮窗
        FloatActionController.getInstance().stopMonkServer(mContext);

    }




    @Override
    public void onBackPressed() {
        // Back shows the exit confirmation instead of closing the room.
        tipExitRoomDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        EventBus.getDefault().unregister(this);
        SystemConfigManager.setIsInChatroomStatu(0);
        houseChartsTask.cancel();
        houseChartsTimer.cancel();

        // Clearing the flag ends the consumer loop after the message it is currently sending.
        // Nulling the reference does not stop the thread by itself.
        sendMessageFlag = false;
        if (sendMessageThread != null) {
            sendMessageThread = null;
        }
        // The follow timer is cancelled only for roles other than 2.
        if (userRole != 2) {
            if (followAnchorTimer != null) {
                followAnchorTask.cancel();
                followAnchorTimer.cancel();
                followAnchorTimer = null;

            }

        }
        if (muteTimerThread != null) {
            muteTimerFlag = false;
            muteTimerThread = null;
        }
        playInRoomTask.cancel();
        playInRoomTimer.cancel();

        agoraInstance.removeEventHandler(mRtcEventHandler);
        removeGiftMsg();
        releaseAdvBannerView();
        stopRoomBackImgeSvga();

        releaseGameBannerView();

        // These statics are shared, so they are reset to leave no state for the next room.
        Constants.currentMaxLovePosition = -1;
        Constants.currentHostUserId = null;

    }

    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        // Selected means muted. The icon is tinted with colorPrimary while selected.
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(com.meltevia.chatroom.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        mRtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(com.meltevia.chatroom.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        // Speakerphone follows the new selected state of the same view.
        mRtcEngine.setEnableSpeakerphone(view.isSelected());
    }

    public void onEncCallClicked(View view) {
        finish();
    }


    private void joinChannel(final String agoraAccessToken, final String roomId, final String userId) {
        checkAgoraIsNull(new CheckAgoraCallListener() {
            @Override
            public void call() {
                // userId must be a decimal integer string. Integer.valueOf throws
                // NumberFormatException otherwise.
                mRtcEngine.joinChannel(agoraAccessToken, roomId, null, Integer.valueOf(userId));

            }
        });
    }


    @Override
    protected void beforeViews() {

        StatusBarUtils.makeStatusBarTransparent(this);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    }

    //加载房间排行版
    private void sendLoadRankListRequest() {
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOAD_RANK_LIST_URL,
                object.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doLoadRankListResponse(responseResult);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        // Failures show the server message as a toast.
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    //获取后台图片
    private void getBackImage() {
        JSONObject object = new JSONObject();
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.GET_BACK_IMAGE_URL,
                object.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {

                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {

                    }
                });
    }

    //处理排行版展示
    private void doLoadRankListResponse(ResponseResult responseResult) {
        JSONObject obj = JSONObject.parseObject(responseResult.data);
        List<UserInfoEntity> fortuneList = JSONObject.parseArray(obj.getString("fortuneList"), UserInfoEntity.class);
        int hourTheCharts = obj.getIntValue("hourTheCharts");
        if (fortuneList != null && fortuneList.size() > 0) {
            int userCount = fortuneList.size();
            // Only three rank image views exist, so at most the first three entries are shown.
            if (userCount > 3) {
                userCount = 3;
            }
            for (int i = 0; i < userCount; i++) {
                UserInfoEntity eachUserInfo = fortuneList.get(i);
                updateRankHeadImg(i, eachUserInfo.getHeadImageIcon());
            }
        }

        // Ranks 1 to 20 are shown as the number. Anything else, including 0 and missing values,
        // shows "20+". For example 7 shows "7" and 35 shows "20+". The block is visible in both
        // cases.
        if (hourTheCharts > 0 && hourTheCharts <= 20) {
            hourChartsLl.setVisibility(View.VISIBLE);
            hourChartsTv.setText("" + hourTheCharts);
        } else {
            hourChartsLl.setVisibility(View.VISIBLE);
            hourChartsTv.setText("20+");
        }

        String gameListJson = obj.getString("gameList");
        doGameListRequest(gameListJson);

    }

    //更新用户头像
    private void updateRankHeadImg(int userCount, String headImg) {
        // Index 0 maps to the first image, 1 to the second, 2 to the third. Any other index falls
        // back to the first image.
        ImageView imageView = chatroomRankFirstIv;
        if (userCount == 1) {
            imageView = chatroomRankSecondIv;
        } else if (userCount == 2) {
            imageView = chatroomRankThirdIv;
        }

        if (TextUtils.isEmpty(headImg)) {
            imageView.setBackgroundResource(mDefaultResId);
        } else {
            // The rank request may finish after the activity is gone. Loading into a destroyed
            // activity is skipped.
            if (isDestroyed()) {
                return;
            }

            MusicUtils.loadCircleBitmap(mContext, imageView, headImg, mDefaultResId);
        }

    }



    // 融云已连接则加载房间信息，否则先连接融云
    private void checkConnectRongStatu(String rngToken) {
        // Room info is loaded only once Rong is connected. Otherwise connecting comes first.
        if (RongyunConnectionManager.getInstance().getConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            conectRong(rngToken);
        } else {
            sendLoadRoomInfoRequest(userId, roomId);
        }
    }

    private void checkRongToken() {
        // No stored user id means stored visitor credentials are used. If either the visitor id or
        // token is missing, a token is requested with an empty id.
        if (TextUtils.isEmpty(userId)) {
            //请求游客token
            String visitorRngToken = VisitorInfoManager.getVisitorRngToken();
            String visitorUserId = VisitorInfoManager.getVisitorUserId();

            if ((TextUtils.isEmpty(visitorUserId)) || TextUtils.isEmpty(visitorRngToken)) {
                sendLoadRongTokenRequest("");
            } else {
                // The visitor id becomes userId, so every later request in this room uses it.
                userId = visitorUserId;
                H5InterfaceUserInfoManager.getInstance().setH5UserId(userId);
                checkConnectRongStatu(visitorRngToken);
            }
        } else {
            H5InterfaceUserInfoManager.getInstance().setH5UserId(userId);
            String rngToken = RongyunUserInfoManager.getKeyRngToken();
            if (!TextUtils.isEmpty(rngToken)) {
                checkConnectRongStatu(rngToken);
            } else {
                sendLoadRongTokenRequest(userId);
            }
        }
    }

    private void initAgora() {
        agoraInstance = AgoraApplication.getInstance(this.getApplicationContext());
        agoraInstance.registerEventHandler(mRtcEventHandler);

        mRtcEngine = agoraInstance.rtcEngine();
        // Agora reports speaker volumes every 1000 ms with smoothing 3, including the local user.
        mRtcEngine.enableAudioVolumeIndication(1000, 3, true);
        mRtcEngine.setAudioProfile(3, 3);
        // Every user joins as audience (role 2) with the local mic muted. Taking a seat switches
        // to broadcaster.
        mRtcEngine.setClientRole(2);
        mRtcEngine.muteLocalAudioStream(true);
        ChatMessageBusinessApplication.mikeState = 0;
    }





    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy. Subscribers below depend on this.
        EventBus.getDefault().register(this);
        // The queue is created before any callback can reach addMessages.
        messageBySendQueue = new ConcurrentLinkedQueue<String>();
        isAddSysMessage = true;
        bbVoiceDb = QkDb.create(mContext, "bbvoice_db", true);
        // Posts from network or worker threads through mHandler run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        publicScreenMsgList = new ArrayList<ChatRoomPublicScreenMessageEntity>();
        mRedPacketInfoEntityList = new ArrayList<RedPacketInfoEntity>();
        mRedPacketRecordListData = new ArrayList<RedPacketRecordEntity>();
        publicScreenMessageItemAdapter = new ChatRoomPublicScreenMessageItemAdapter(mContext,
                publicScreenMsgList);
        chatRoomMessageListLv.setAdapter(publicScreenMessageItemAdapter);

        currentRoomStatuMap = new HashMap<String, Object>();

        // mRtcEngine must exist before checkRongToken starts the connect and join chain that uses
        // it.
        initAgora();
        // roomId and userId must be set before checkRongToken, which reads both.
        roomId = getIntent().getStringExtra("room_id");
        userId = UserInfoManager.getKeyUserId();
        UserInfoManager.setMinimizeRoom(false);
        ScreenUtils.setChatroomBackgroundStatu(mContext, 0);


        loveValueUserMap = new HashMap<String, LoveValueUser>();

        checkRongToken();

        acquireWakeLock(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }



    private Map<String, LoveValueUser> loveValueUserMap;


    private void joinRoom() {
        RoomInfoTable roomInfoTable = new RoomInfoTable();
        roomInfoTable.setRoomId(roomId);
        roomInfoTable.setUserId(userId);
        // The room and user pair is saved locally before the join request, whatever its result.
        bbVoiceDb.save(roomInfoTable);

        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        object.put("argType", "joinChannel");
        sendUpdateRoomStatuRequest(object, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                doJoinRoomResponse(responseResult);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                // Only code "9999" triggers a room refresh. Other join failures are ignored.
                if (responseResult.code.equals("9999")) {
                    sendRefreshRoomInfoRequest(userId, roomId);
                }
            }
        });

    }


    private void doJoinRoomResponse(ResponseResult responseResult) {
        // Empty or unparsable data still posts the system message. An empty array posts nothing.
        if (TextUtils.isEmpty(responseResult.data)) {
            addSysMessage();
            return;
        }
        JSONArray jsons = JSONArray.parseArray(responseResult.data);
        if (jsons == null) {
            addSysMessage();
            return;
        }

        MusicLogUtils.i(jsons.size() + " doJoinRoomResponse--------jsons  "
                + responseResult.data);
        if (jsons.size() > 0) {
            addMessages(responseResult.data);
        }




    }

    //发送消息线程。
    private ConcurrentLinkedQueue<String> messageBySendQueue;
    /**
     * Written on the UI thread and by the consumer thread.
     */
    private boolean sendMessageFlag;
    private SendMessageThread sendMessageThread;

    /**
     * Queues the raw JSON and starts a consumer thread only if none is running. Messages added
     * while a thread runs are picked up by that thread.
     */
    private void addMessages(String string) {
        messageBySendQueue.offer(string);
        if (sendMessageThread == null) {
            sendMessageFlag = true;
            sendMessageThread = new SendMessageThread();
            sendMessageThread.start();
        }

    }

    /**
     * Single consumer for messageBySendQueue. It sends one queued message per pass and waits
     * delaySendMsgTime ms between sends when that is positive. When the queue is empty it clears
     * sendMessageFlag and nulls sendMessageThread, so the next addMessages call starts a fresh
     * thread.
     */
    private class SendMessageThread extends Thread {
        @Override
        public void run() {
            while (sendMessageFlag) {
                if (!messageBySendQueue.isEmpty()) {
                    String poll = messageBySendQueue.poll();
                    sendMessageFromMessageQueue(poll);
                    if (delaySendMsgTime > 0) {
                        try {
                            Thread.sleep(delaySendMsgTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    sendMessageFlag = false;
                    sendMessageThread = null;
                }
            }
        }
    }



    private void sendShangMaiRequest(int newMirSeat, StringCallback stringCallback) {
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        // A negative seat is left out of the request, so the server gets no seat field.
        if (newMirSeat >= 0) {
            object.put("seat", newMirSeat);
        }

        object.put("roleId", userRole);
        object.put("argType", "bringToBroadcaster");

        sendUpdateRoomStatuRequest(object, stringCallback);
    }

    private void checkUserRole(final int seatNumber) {
        // Role 0 opens the seat list dialog instead of taking a seat directly.
        if (userRole == 0) {
            new UpperWheatListDialog(this, roomInfo).show();
        } else {
            // Without room or mike status the tap does nothing. No role change and no request are
            // made.
            if (roomInfo.getRoomStatus() == null || roomInfo.getRoomStatus().getMikeStatus() == null) {
                return;
            }

            // Role 2 is stored before switching so a failed request can put the engine back to it.
            // A request is sent only when setClientRole(1) returns 0.
            currentRoomStatuMap.put("bringToBroadcaster", 2);
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    if (mRtcEngine.setClientRole(1) == 0) {
                        sendShangMaiRequest(seatNumber, new StringCallback() {

                            @Override
                            public void onSuccess(ResponseResult responseResult) {

                            }

                            @Override
                            public void onFailed(ResponseResult responseResult) {
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        // Reverts to the role saved in currentRoomStatuMap, which
                                        // is 2 here, because the server refused the seat.
                                        mRtcEngine.setClientRole((Integer)currentRoomStatuMap.get("bringToBroadcaster"));

                                    }
                                });

                            }
                        });
                    }
                }
            });


        }
    }




    @Subscriber(tag = "show_user_card_tag")
    public void showUserCardDialog(EventMessageEntity eventEntity) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        // Concatenation turns a null obj into the string "null".
        userInfoEntity.setUserId(eventEntity.obj + "");
        new UserCardDialog(mContext, roomInfo, userInfoEntity).show();
    }

    @Subscriber(tag = "login_success_tag")
    public void getloingStatuChange(EventStatusChangeEntity eventEntity) {
        // Login events with a token error are ignored, so userId and connections stay unchanged.
        if (eventEntity.isTokenError) {
            return;
        }
        // userId is re-read after login, then the online state, socket and Rong token are
        // refreshed for the new user.
        userId = UserInfoManager.getKeyUserId();
        AppHeartUtil.sendOnlineStateRequest(true);
        SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, roomId, null);

        checkRongToken();
    }




    @Subscriber(tag = "h5_notify_refresh_userInfo_tag")
    public void freshRoomInfo(EventStatusChangeEntity eventEntity) {
        // A null event still triggers a reload, keeping the previous mIsUpdateRoomInfo.
        if (eventEntity != null) {
            mIsUpdateRoomInfo = eventEntity.isUpdateRoom;
        }
        sendReloadRoomInfoRequest(userId, roomId);
    }

    public interface CheckAgoraCallListener {
        void call();
    }

    private final EventHandler mRtcEventHandler;


}
