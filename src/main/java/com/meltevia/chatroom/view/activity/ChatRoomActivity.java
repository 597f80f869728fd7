package com.meltevia.chatroom.view.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.LoveValueUser;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomPublicScreenMessageItemAdapter;
import com.meltevia.chatroom.widget.AutoScrollTextView;
import com.meltevia.chatroom.widget.ChatRoomApproachNoticeView;
import com.meltevia.chatroom.widget.ChatRoomBannerView;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.chatroom.widget.ChatRoomMineBannerView;
import com.meltevia.chatroom.widget.ChatRoomMsgTipView;
import com.meltevia.chatroom.widget.ChatRoomSmallGiftBannerView;
import com.meltevia.chatroom.widget.ChatRoomSpecialGifView;
import com.meltevia.chatroom.widget.ChatRoomWheatPositionView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.MoneyOrTipMsg;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RedPacketRecordEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.rtc.EventHandler;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.share.QQBaseUiListener;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import com.meltevia.common_library.view.activity.redenvelopes.OpenRedPacketViewHolder;
import com.meltevia.common_library.view.activity.redenvelopes.ReceiveRedPacketListViewHolder;
import com.meltevia.common_library.view.activity.redenvelopes.RedPacketCustomDialog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.simple.eventbus.Subscriber;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {

    private final int CHAT_ROOM_BACK_IMAGE = 1;
    /**
     * Filled by the sending side and drained by SendMessageThread. It is a concurrent queue
     * because the producer and the consumer run on different threads.
     */
    private ConcurrentLinkedQueue<String> messageBySendQueue;
    private long delaySendMsgTime;
    private boolean sendMessageFlag;
    private PowerManager.WakeLock wakeLock;
    private float nativeMessageVersion;

    @BindView(R2.id.chat_room_top_ll)
    LinearLayout chatRoomTopLl;
    @BindView(R2.id.chat_room_higher_income_rl)
    RelativeLayout chatRoomIncomeRl;
    @BindView(R2.id.chat_room_higher_users_hour_charts_ll)
    LinearLayout hourChartsLl;
    @BindView(com.meltevia.chatroom.R.layout.rc_fr_public_service_inf)
    TextView hourChartsTv;
    @BindView(R2.id.chat_room_higher_star_heat_rl)
    RelativeLayout chatRoomHeatRl;
    @BindView(R2.id.chat_room_higher_star_heat_tv)
    TextView chatRoomHeatTv;
    @BindView(R2.id.chat_room_announcement_rl)
    RelativeLayout chatRoomAnnouncementRl;
    @BindView(R2.id.chat_room_message_list_lv)
    ListView chatRoomMessageListLv;
    @BindView(R2.id.chat_room_bottom_bar)
    ChatRoomBottomBarView chatRoomBottomBarView;
    @BindView(R2.id.chat_room_higher_from_tv)
    TextView chatRoomUidTv;
    @BindView(R2.id.chat_room_higerh_from_tv)
    AutoScrollTextView chatRoomNameTv;
    @BindView(R2.id.layout_chat_room)
    RelativeLayout layoutChatRoom;
    @BindView(R2.id.chat_shangmai_user_wheat_position)
    ChatRoomWheatPositionView chatRoomWheatPositionView;

    @BindView(R2.id.chat_room_gift_playing_bg_iv)
    SVGAImageView svgaImageViewBack;

    @BindView(R2.id.chatroom_rank_first_iv)
    ImageView chatroomRankFirstIv;
    @BindView(R2.id.chatroom_rank_second_iv)
    ImageView chatroomRankSecondIv;
    @BindView(R2.id.chatroom_rank_third_iv)
    ImageView chatroomRankThirdIv;
    @BindView(R2.id.chatroom_rank_right_iv)
    ImageView chatroomRankRightIv;
    @BindView(R2.id.chatroom_rank_none_ll)
    LinearLayout chatroomRankNoneLl;

    @BindView(R2.id.tag_list_rv)
    RecyclerView tagListRv;
    @BindView(R2.id.chat_room_top_banner_rl)
    RelativeLayout mTopBannerRl;

    @BindView(R2.id.chat_room_iv)
    ImageView mIvChatRoomRedPacket;

    @BindView(R2.id.chat_room_music_banner_view)
    ChatRoomMineBannerView mGameBannerView;

    @BindView(R2.id.chat_room_display_area_banner_view)
    ChatRoomBannerView mAdvBannerView;

    @BindView(R2.id.chat_room_red_packet_rl)
    RelativeLayout mRlRedPacket;

    @BindView(R2.id.chat_room_red_packet_num_tv)
    TextView mRedPacketNumTv;

    @BindView(R2.id.room_title_ll)
    LinearLayout mRoomTitleLl;

    @BindView(R2.id.chat_room_msg_tip_view)
    ChatRoomMsgTipView mMsgTipView;

    @BindView(R2.id.chat_room_special_gif_view)
    ChatRoomSpecialGifView mSpecialGifView;

    @BindView(R2.id.chat_room_small_gift_banner_view_0)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView0;

    @BindView(R2.id.chat_room_small_gift_banner_view_1)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView1;

    @BindView(R2.id.chat_room_notice_view)
    TextView mTopBannerTv;

    @BindView(R2.id.chat_room_approach_notice_view)
    ChatRoomApproachNoticeView mApproachNoticeView;
    RoomInfoEntity roomInfo;

    String mSavePathDir;

    private String roomId;
    private String userId;
    private int userRole;
    private QQBaseUiListener baseUiListener;
    private Map<String, LoveValueUser> loveValueUserMap;
    private QkDb bbVoiceDb;

    private boolean muteTimerFlag;
    private boolean sendFollowdAnchorFlag;
    private boolean isAddSysMessage;
    private boolean isResume;

    private Map<String, Object> currentRoomStatuMap;

    private int paiMaiCount;

    private int statusBarHeight;
    private long notifyFansSucessTime;

    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;
    private List<RedPacketRecordEntity> mRedPacketRecordListData;
    private RedPacketInfoEntity mRemovedItemPacketInfoEntity;
    private RedPacketCustomDialog mRedPacketDialog;
    private RedPacketCustomDialog mRedPacketListDialog;
    private View mRedPacketDialogView;
    private View mRedPacketListDialogView;
    private ReceiveRedPacketListViewHolder mReceiveRedPacketListViewHolder;
    private OpenRedPacketViewHolder mRedPacketViewHolder;
    private RedPacketInfoEntity mCurrentRedPacketInfoEntity;

    private final int mDefaultResId = com.meltevia.chatroom.R.drawable.chatroom_bb;
    private int mMsgReadCount;
    /**
     * Starts true so the first load of messages scrolls to the newest one.
     */
    private boolean mIsLastRow = true;
    private Handler mHandler;
    private ChatRoomPublicScreenMessageEntity publicScreenMessage;
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    private boolean mIsGetListDataRedPacket = false;
    private MoneyOrTipMsg mMoneyOrTipMsg;
    private boolean mIsNone;
    private boolean mIsUpdateRoomInfo;

    private final String TAG = "ChatRoomActivity";
    private SendMessageThread sendMessageThread;
    private MuteTimerThread muteTimerThread;

    private int playTimerExeCount;
    private long mLastClickTime = 0L;


    private String subtype;
    AgoraApplication agoraInstance;
    private RtcEngine mRtcEngine;
    private static final int PERMISSION_REQ_ID = 22;
    private static final int REQUEST_IGNORE_BATTERY_CODE = 101;
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private final EventHandler mRtcEventHandler = new EventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            // Agora delivers its callbacks off the UI thread, so the view update is handed to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft(uid, reason);
                }
            });
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int speakerCount) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The whole volume batch is dropped while room info has not been loaded.
                    if (roomInfo == null) {
                        return;
                    }
                    for (IRtcEngineEventHandler.AudioVolumeInfo speakerVolumeInfo : speakers) {
                        WheatPositionEntity wheatPositionEntity;
                        // uid 0 is the local user
                        if (speakerVolumeInfo.uid == 0) {
                            wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, roomInfo.getRoomStatus().getMikeStatus());
                        } else {
                            // Remote uids are turned into strings so they can be matched against
                            // user ids in the mic status.
                            wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai("" + speakerVolumeInfo.uid, roomInfo.getRoomStatus().getMikeStatus());
                        }
                        // Speakers not found on a mic position get a null entity and are ignored,
                        // so only seated users show volume.
                        if (wheatPositionEntity != null) {
                            wheatPositionEntity.setVolume(speakerVolumeInfo.volume);
                            chatRoomWheatPositionView.updateWheatInfo(wheatPositionEntity);
                        }
                    }
                }
            });
        }

        @Override
        public void onLastmileQuality(final int quality) {
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        }
    };

    /**
     * Drains messageBySendQueue one message at a time while sendMessageFlag is set. When the queue
     * is found empty, the thread stops itself, so a later send has to start a new one.
     */
    private class SendMessageThread extends Thread {
        @Override
        public void run() {
            while (sendMessageFlag) {
                if (!messageBySendQueue.isEmpty()) {
                    String poll = messageBySendQueue.poll();
                    sendMessageFromMessageQueue(poll);
                    // The delay applies only after a message has been sent. A value of 0 or less
                    // sends queued messages back to back.
                    if (delaySendMsgTime > 0) {
                        try {
                            Thread.sleep(delaySendMsgTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Clearing the flag ends the loop. Nulling sendMessageThread marks that no
                    // sender is running, so the next send can create a fresh thread.
                    sendMessageFlag = false;
                    sendMessageThread = null;
                }
            }
        }

    }

    /**
     * Polls roughly once per second for as long as muteTimerFlag stays true. The mute check is
     * skipped on any tick with no logged-in user id.
     */
    private class MuteTimerThread extends Thread {
        @Override
        public void run() {
            while (muteTimerFlag) {
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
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

    private CallbackListener callbackListener = new CallbackListener() {
        @Override
        public void sendChatMessage(String message) {
            // Without a logged-in user id, the user is sent to the login page and nothing is sent.
            if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                ARouter.getInstance().build("/user/login").navigation(mContext);
                return;
            }
            // A message is sent only if the user may talk and the screen check passes.
            if (ChatRoomUtil.checkIsCanTalk(mContext, roomInfo.getUser()) &&
                    ChatRoomUtil.checkIsCloseScreen(mContext, roomInfo)) {
                sendChatMsg(message);
            }
            // The hot-word event is logged even when the message was blocked by the checks above.
            if (roomInfo != null && roomInfo.getUser()!=null) {
                UMengUtils.umengChatRoomHotWordEvent(mContext, "chat_romm_page_12", roomInfo.getUser().getLevel() + "", LevelUtils.getUserOrder(roomInfo, userId), message, null);
            }
        }
    };

    Timer houseChartsTimer = new Timer();
    TimerTask houseChartsTask = new TimerTask() {
        @Override
        public void run() {
            sendLoadRankListRequest();
        }
    };

    Timer playInRoomTimer = new Timer();
    TimerTask playInRoomTask = new TimerTask() {
        @Override
        public void run() {
            // The run count is saved on every run, so the play-time record follows the counter.
            playTimerExeCount++;
            PlayMusicUtils.savePlayInTimeRecoder(mContext, playTimerExeCount);
            // each run covers five minutes; convert the total to minutes
            int playMinutes = playTimerExeCount * 300000 / 60000;
            List<Integer> jobTime = roomInfo.getJobTime();
            // A request fires only when the elapsed minutes exactly equal a job time. For example,
            // six runs give 6 * 300000 / 60000 = 30 minutes, which matches a job time of 30. The
            // break sends at most one request per run, even if the list holds the same time twice.
            if (jobTime != null && jobTime.size() > 0) {
                for (Integer time : jobTime) {
                    if (playMinutes == time.intValue()) {
                        sendTaskRequest("ExpPlayInRoomApiServiceImpl", false, time);
                        break;
                    }
                }
            }
        }
    };

    Timer followAnchorTimer = new Timer();
    TimerTask followAnchorTask = new TimerTask() {
        @Override
        public void run() {
            // The follow check is requested only after room info exists and before
            // sendFollowdAnchorFlag is set.
            if (roomInfo != null && !sendFollowdAnchorFlag) {
                sendCheckUserIsFollowAnchorRequest();
            }
        }
    };

    public interface CallbackListener {
        void sendChatMessage(String message);
    }

    public interface CheckAgoraCallListener {
        void call();
    }

    /**
     * Reports a leaveChannel status for the given room. Both callbacks are empty, so success and
     * failure are treated alike.
     */
    private void exitRoom(String roomId) {
        JSONObject requestParams = new JSONObject();
        requestParams.put("roomId", roomId);
        requestParams.put("userId", userId);
        requestParams.put("argType", "leaveChannel");
        sendUpdateRoomStatuRequest(requestParams, new StringCallback() {
            @Override
            public void onFailed(ResponseResult result) {
            }

            @Override
            public void onSuccess(ResponseResult result) {
            }
        });
    }

    /**
     * Lazily creates the RTC engine, then runs the listener at once in the same call, whether or
     * not the engine was just created.
     */
    private void checkAgoraIsNull(CheckAgoraCallListener listener) {
        if (mRtcEngine == null) {
            initAgora();
        }
        if (listener != null) {
            listener.call();
        }
    }

    /**
     * Compares the room stored for this user with the room being opened. If it differs, the old
     * room is torn down and this one is joined after a delay. If it is the same, the public screen
     * is rebuilt from stored messages. If nothing is stored, the user joins directly.
     */
    private void queryUserIsChangeRoom() {

        Map<String, String> findParamsMap = new HashMap<>();
        findParamsMap.put("userId", userId);
        final List<RoomInfoTable> list = bbVoiceDb.findAllByWhere(RoomInfoTable.class, findParamsMap);
        if (list != null && list.size() > 0) {
            final RoomInfoTable roomInfoTable = list.get(0);
            if (!list.get(0).getRoomId().equals(roomId)) {
                // Creates the RTC engine first if needed, because the teardown below calls
                // mRtcEngine.leaveChannel().
                checkAgoraIsNull(new CheckAgoraCallListener() {
                    @Override
                    public void call() {
                        MusicUtils.releaseResource(mContext, mRtcEngine);
                        // This must be read before setRoomId on the next line. roomInfoTable is
                        // the same object as list.get(0), so afterwards getRoomId() returns the
                        // new room.
                        String lastNormalRoom = list.get(0).getRoomId();
                        roomInfoTable.setRoomId(roomId);
                        bbVoiceDb.update(roomInfoTable);
                        mRtcEngine.leaveChannel();
                        UserInfoManager.setLeaveRoom(true);
                        exitRoom(lastNormalRoom);
                        exitRongRoom(lastNormalRoom);
                        clearRoomInfoFromDb(list.get(0).getRoomId(), list.get(0).getUserId());
                        // The join is posted 1000 ms after the leave and exit calls instead of
                        // running straight after them.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                joinRoom();
                            }
                        }, 1000);
                    }
                });
            } else {
                queryPublicMessageFromDb();
            }
        } else {
            joinRoom();
        }
    }

    /**
     * Rebuilds the public screen from the rows stored for this room. Each row holds JSON with
     * content, subtype, contentType and an optional user. Rows whose subtype matches none of the
     * four known codes add nothing.
     */
    private void queryPublicMessageFromDb() {
        Map<String, String> findParamsMap = new HashMap<>();
        findParamsMap.put("chatRoomId", roomId);
        List<PublicMessageTable> publicMessageList = bbVoiceDb.findAllByWhere(PublicMessageTable.class, findParamsMap);
        if (publicMessageList != null) {
            for (PublicMessageTable publicMessageTable : publicMessageList) {
                JSONObject messageJson = JSONObject.parseObject(publicMessageTable.getContent());
                CustomeChatMessageEntity customeChatMessageEntity = CustomeChatMessageEntity.obtain(messageJson.getString(
                        "content"));
                String msgSubtype = messageJson.getString("subtype");
                int contentType = messageJson.getIntValue("contentType");
                PublicMessageTable publicMessageTable1 = new PublicMessageTable();
                publicMessageTable1.setChatRoomId(roomId);
                publicMessageTable1.setSendUserId(publicMessageTable.getSendUserId());
                // The user object is attached only when the stored JSON carries one.
                if (messageJson.containsKey("user")) {
                    JSONObject userInfo = JSONObject.parseObject(messageJson.getString("user"));
                    customeChatMessageEntity.setUserInfo(userInfo);
                }
                //加入
                if (msgSubtype.equals("140004")) {
                    publicScreenMessage = parseJoinRoomMessage(publicMessageTable.getSendUserId(),
                            customeChatMessageEntity.getContent(),
                            contentType);
                    //聊天消息
                } else if (msgSubtype.equals("140001")) {
                    publicScreenMessage = parseChatMessage(publicMessageTable.getSendUserId(), customeChatMessageEntity);
                    //系统消息
                } else if (msgSubtype.equals("140002")) {
                    publicScreenMessage = parseTextTipMessage(publicMessageTable.getSendUserId(),
                            customeChatMessageEntity.getContent());
                    //关注
                } else if (msgSubtype.equals("140003")) {
                    publicScreenMessage = parseAddFollowMessage(publicMessageTable.getSendUserId(),
                            customeChatMessageEntity);

                }
                if (publicScreenMessage != null) {
                    publicScreenMessage.setMsgType(msgSubtype);
                    publicScreenMsgList.add(publicScreenMessage);

                    // A join message whose content splits into exactly three "&&" parts, sent by
                    // the user held in roomInfo, is followed by the room's system message.
                    if (msgSubtype.equals("140004") && !TextUtils.isEmpty(customeChatMessageEntity.getContent())
                            && customeChatMessageEntity.getContent().split("&&").length == 3) {
                        if (publicScreenMessage.getUserId().equals(roomInfo.getUser().getUserId())) {
                            ChatRoomPublicScreenMessageEntity sysMsgBean =
                                    new ChatRoomPublicScreenMessageEntity();
                            sysMsgBean.setUserId(userId);
                            sysMsgBean.setMsgContent(roomInfo.getSysMsg());
                            sysMsgBean.setMsgType("140002");
                            publicScreenMsgList.add(sysMsgBean);
                        }
                    }
                    publicScreenMessageItemAdapter.notifyDataSetChanged();
                    // Auto-scroll happens only when the list has more than one item and the user
                    // was already at the last row. This avoids jumping away while the user is
                    // reading older messages.
                    if (publicScreenMsgList.size() > 1) {
                        if (mIsLastRow) {
                            chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                        }
                    }
                    // Reset after each use so that a later row with an unknown subtype is not
                    // added again as this message.
                    publicScreenMessage = null;
                    msgTipCount();
                }

            }
        }
    }

    /**
     * Handles the exit event. It tells the server about the leave, clears the minimize state and
     * data, marks the room as left, removes the stored room row and broadcasts code 2004 before
     * finishing.
     */
    @Subscriber(tag = "exit_room_tag")
    private void exitRoom(EventStatusChangeEntity eventStatusChangeEntity) {
        exitRoom(roomId);
        UserInfoManager.setMinimizeRoom(false);
        UserInfoManager.setLeaveRoom(true);
        clearRoomInfoFromDb(roomId, userId);
        UserInfoManager.setMinimizeRoomData("");
        Intent intent = new Intent("changeNotification");
        intent.putExtra("code", 2004);
        mContext.sendBroadcast(intent);

        finish();
    }


}
