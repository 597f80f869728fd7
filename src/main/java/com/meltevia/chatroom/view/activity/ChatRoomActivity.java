/*
 * Runs the voice chat room screen: it gets a RongIM token for a logged-in user or a visitor,
 * connects, loads the room from the server, then joins the room through the status endpoint, the
 * RongIM chat room and the Agora audio channel. RongIM messages arrive through EventBus tags and
 * are routed by object name and command name to parsers. The parsers change the shared roomInfo
 * (seats, speech bans, roles), loveValueUserMap, the red packet queue and the public-screen list,
 * and post view work to mHandler on the main looper. User actions become JSON requests to
 * sendUpdateRoomStatuRequest, with an argType picking the action; Agora role and mute changes are
 * applied first and undone from currentRoomStatuMap when a request fails. Outgoing merged messages
 * go through messageBySendQueue and a single SendMessageThread, and most paths assume roomInfo is
 * loaded, which happens in doLoadRoomInfoResponse.
 */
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
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;
import animation.loader.FileLoader;
import apng.APNGDrawable;
import butterknife.OnClick;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.bean.EggGameBannerEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.bean.HotWorldEntity;
import com.meltevia.chatroom.bean.SubMessageEntity;
import com.meltevia.chatroom.dialog.ChatRoomShareDialog;
import com.meltevia.chatroom.dialog.NotifyFansTipDialog;
import com.meltevia.chatroom.dialog.RoomIncomeWeekDialog;
import com.meltevia.chatroom.dialog.RoomNoticeDialog;
import com.meltevia.chatroom.dialog.UpperWheatListDialog;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.RongyunSendMessageUtil;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.util.task.BannerAnimManager;
import com.meltevia.chatroom.view.adapter.ChatRoomTagItemAdapter;
import com.meltevia.chatroom.view.fragment.ChatRoomConversationListDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomDetailDialogFragment;
import com.meltevia.chatroom.view.fragment.ChatRoomGiftDialogFragment;
import com.meltevia.common_library.bean.CustomeMultiMessageEntity;
import com.meltevia.common_library.bean.CustomeSingleMessageEntity;
import com.meltevia.common_library.bean.DispableSpeechEntity;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.services.LocalService;
import com.meltevia.common_library.services.MusicService;
import com.meltevia.common_library.services.RemoteService;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.AppHeartUtil;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.GetUrlParameter;
import com.meltevia.common_library.util.H5InterfaceUserInfoManager;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.ScreenUtils;
import com.meltevia.common_library.util.SocketIoClient;
import com.meltevia.common_library.util.SystemConfigManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.YouthModelManager;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunConnectionManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunUserInfoManager;
import com.meltevia.common_library.util.share.QQShareManager;
import com.meltevia.common_library.util.statusbarutils.StatusBarUtils;
import com.meltevia.common_library.view.activity.redenvelopes.OnRedPacketDialogClickListener;
import com.meltevia.common_library.widget.floatwindow.FloatActionController;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;

/**
 * Receives room actions from the event bus by tag. Every handler first checks for a stored user
 * id. Without one, it opens the login route and sends nothing.
 * <p>
 * Opened through ARouter at this path.
 * <p>
 * Chat room screen, opened through its route path. It receives RongIM messages via EventBus, saves
 * public-screen messages to QkDb and shows them in chatRoomMessageListLv.
 * <p>
 * room
 * <p>
 * Chat room screen, reached through the router path on the annotation. It keeps the public message
 * list scrolled to the newest item only while the reader is at the bottom, and it shows a queue of
 * red packets one at a time.
 */
@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {

    private final int CHAT_ROOM_BACK_IMAGE = 1;
    /**
     * Filled by the sending side and drained by SendMessageThread. It is a concurrent queue
     * because the producer and the consumer run on different threads.
     */
    //发送消息线程。
    /**
     * queue------message send to server
     */
    private ConcurrentLinkedQueue<String> messageBySendQueue;
    /**sendmsg interval*/
    private long delaySendMsgTime = 0;
    /**
     * Keeps SendMessageThread looping. addMessages sets it to true when it starts a new consumer.
     * The consumer sets it to false, under the activity's monitor, once the queue is found empty
     * twice. onDestroy also clears it, so the thread ends at its next loop check.
     */
    private boolean sendMessageFlag;
    /**
     * Partial wake lock taken once in initData through acquireWakeLock and released in onDestroy.
     * It is null whenever no lock is held, which lets acquireWakeLock tell whether one already
     * exists.
     */
    private PowerManager.WakeLock wakeLock;
    private float nativeMessageVersion;

    /**
     * The top bar's top margin is set to statusBarHeight in afterViews, because beforeViews makes
     * the status bar transparent and the layout would otherwise draw under it.
     */
    @BindView(R2.id.chat_room_top_ll)
    LinearLayout chatRoomTopLl;
    @BindView(R2.id.chatroom_income_rl)
    RelativeLayout chatRoomIncomeRl;
    @BindView(R2.id.chatroom_hour_charts_ll)
    LinearLayout hourChartsLl;
    @BindView(com.meltevia.chatroom.R.id.chatroom_hour_charts_tv)
    TextView hourChartsTv;
    @BindView(R2.id.chatroom_heat_rl)
    RelativeLayout chatRoomHeatRl;
    @BindView(R2.id.chatroom_heat_tv)
    TextView chatRoomHeatTv;
    @BindView(R2.id.chatroom_announcement_rl)
    RelativeLayout chatRoomAnnouncementRl;
    /**
     * Public-screen list backed by publicScreenMsgList through publicScreenMessageItemAdapter. The
     * scroll listener in addListeners switches its transcript mode so new rows only pull the list
     * down while the reader is at the bottom.
     */
    @BindView(R2.id.chatroom_message_list_lv)
    ListView chatRoomMessageListLv;
    /**
     * Bottom bar that shows seat, microphone and pai mai state. It is refreshed by freshRoomInfo,
     * checkShangmaiStatu and freshMike from many command handlers.
     */
    @BindView(R2.id.chatroom_bottom_bar_view)
    ChatRoomBottomBarView chatRoomBottomBarView;
    @BindView(R2.id.chatroom_uid_tv)
    TextView chatRoomUidTv;
    @BindView(R2.id.chatroom_room_name_tv)
    AutoScrollTextView chatRoomNameTv;
    @BindView(R2.id.layout_chat_room)
    RelativeLayout layoutChatRoom;
    /**
     * Seat grid for the room. It is redrawn whole by freshWheatPosition and updateWheatPosition,
     * or one seat at a time by updateWheatInfo, each time a command message or a refresh changes
     * roomInfo's mike status list.
     */
    @BindView(R2.id.chatroom_wheat_position_view)
    ChatRoomWheatPositionView chatRoomWheatPositionView;

    /**
     * Shows an animated room background when the background prop's format is svga; it is hidden
     * for apng and png backgrounds, which are drawn on layoutChatRoom instead.
     */
    @BindView(R2.id.svg_image)
    SVGAImageView svgaImageViewBack;

    /**
     * Avatar slots for the first three entries of the fortune list; updateRankHeadImg maps list
     * index 0, 1 and 2 to these three views.
     */
    @BindView(R2.id.chatroom_rank_none_one_bb)
    ImageView chatroomRankFirstIv;
    @BindView(R2.id.chatroom_rank_none_two_bb)
    ImageView chatroomRankSecondIv;
    @BindView(R2.id.chatroom_rank_none_three_bb)
    ImageView chatroomRankThirdIv;
    @BindView(R2.id.chatroom_rank_righ_iv)
    ImageView chatroomRankRightIv;
    @BindView(R2.id.chatroom_rank_none_ll)
    LinearLayout chatroomRankNoneLl;

    /**
     * Horizontal hot-word row. doLoadHotWorldListResponse gives it an adapter that holds
     * callbackListener, so tapping a word sends it as a chat message.
     */
    @BindView(R2.id.chatroom_tag_list_rv)
    RecyclerView tagListRv;
    /**
     * Container for the top tip banner, passed with the other banner views to BannerAnimManager in
     * afterViews.
     */
    @BindView(R2.id.chatroom_gift_top_banner_rl)
    RelativeLayout mTopBannerRl;

    /**
     * Red packet icon; a click opens the packet that is currently at the head of the queue.
     */
    @BindView(R2.id.chatroom_redpacket_iv)
    ImageView mIvChatRoomRedPacket;

    @BindView(R2.id.chatroom_game_bannerview)
    ChatRoomMineBannerView mGameBannerView;

    @BindView(R2.id.chatroom_right_bannerview)
    ChatRoomBannerView mAdvBannerView;

    /**
     * Red packet area, visible while the red packet queue holds at least one packet and hidden
     * when it becomes empty.
     */
    @BindView(R2.id.chatroom_ll_redpacket)
    RelativeLayout mRlRedPacket;

    /**
     * Number of queued red packets; it is shown only when more than one packet waits and hidden
     * for a single packet.
     */
    @BindView(R2.id.chatroom_redpacket_num_tv)
    TextView mRedPacketNumTv;

    @BindView(R2.id.chatroom_title_ll)
    LinearLayout mRoomTitleLl;

    /**
     * Unread tip shown with the count of messages that arrived while the reader was scrolled up;
     * msgTipCount fills it and dismissMsgTipView hides it.
     */
    @BindView(R2.id.chatroom_msgtipview)
    ChatRoomMsgTipView mMsgTipView;

    // 特效礼物
    @BindView(R2.id.chatroom_specialeffect_rl)
    ChatRoomSpecialGifView mSpecialGifView;

    /**
     * The two small gift banner rows are driven by BannerAnimManager, which receives them in
     * afterViews and releases them in onDestroy.
     */
    @BindView(R2.id.chatroom_banner0)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView0;

    @BindView(R2.id.chatroom_banner1)
    ChatRoomSmallGiftBannerView mSmallGiftBannerView1;

    // 逗玩、游戏等顶部tips
    @BindView(R2.id.chatroom_gift_top_banner_tv)
    TextView mTopBannerTv;

    /**
     * Entry notice strip filled by doShowApproachNotice for 110027 data, whether it arrives as a
     * command or inside a merged message.
     */
    @BindView(R2.id.chatroom_approach_ll)
    ChatRoomApproachNoticeView mApproachNoticeView;
    /**
     * room info
     */
    RoomInfoEntity roomInfo;

    /**
     * Directory from Utils.getCacheOrSdPath, set in doLoadRoomInfoResponse before any background
     * download. Apng and png backgrounds are cached there under the md5 of their URL.
     */
    String mSavePathDir;

    /**
     * 聊天室ID
     */
    private String roomId;
    /** 用户ID*/
    private String userId;
    /**role of the current user in the room*/
    private int userRole;
    /**
     * Created anew on each share click and kept so onActivityResult can hand it to
     * Tencent.onActivityResultData when the QQ share result comes back.
     */
    private QQBaseUiListener baseUiListener;
    /**
     * Love values keyed by user id as a string. They come from the love info response and from
     * 110032 data; addLoveInfoToMikeStatusList copies them onto seated users. Entries are removed
     * when users leave a seat, and the map is cleared when love depth is switched off.
     */
    private Map<String, LoveValueUser> loveValueUserMap = new HashMap<>();
    /**
     * Local database "bbvoice_db". It holds a RoomInfoTable row that records which room the user
     * is in, and PublicMessageTable rows with the saved public-screen messages of each room, used
     * to rebuild the list when the same room is opened again.
     */
    private QkDb bbVoiceDb;

    //用于控制麦上用户的禁麦
    // Keeps the mute check thread running while the user is muted
    private boolean muteTimerFlag;
    /**whether the follow-anchor message has been sent*/
    private boolean sendFollowdAnchorFlag = false;
    /** 是否添加了系统消息*/
    private boolean isAddSysMessage = false;
    /**
     * True between onResume and onPause; doWXSpecial checks it 200 ms after a restart to decide
     * whether to report the share task.
     */
    private boolean isResume;

    /**
     * Rollback values for requests that already changed Agora state: "bringToBroadcaster" and
     * "bringToAudience" hold the role to restore, and "muteLocalAudio" and "openLocalAudio" hold
     * booleans used to undo a microphone change when the server rejects it.
     */
    private Map<String, Object> currentRoomStatuMap;

    /**check user pai mai count*/
    private int paiMaiCount;

    /**
     * Status bar height measured in beforeViews and applied as the top margin of chatRoomTopLl in
     * afterViews.
     */
    private int statusBarHeight;
    private long notifyFansSucessTime;

    /**redpack info*/
    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;
    /**
     * Records of who grabbed the last opened red packet. getOtherPersonRedPackList clears and
     * refills it for each packet before it is shown in the result list dialog.
     */
    private List<RedPacketRecordEntity> mRedPacketRecordListData;
    /**
     * 需要被移除或已经移除的 红包实例
     */
    private RedPacketInfoEntity mRemovedItemPacketInfoEntity;
    /**
     * The open and result dialogs, with their views and view holders, are built on first use and
     * then reused for every later red packet.
     */
    private RedPacketCustomDialog mRedPacketDialog;
    private RedPacketCustomDialog mRedPacketListDialog;
    private View mRedPacketDialogView;
    private View mRedPacketListDialogView;
    private ReceiveRedPacketListViewHolder mReceiveRedPacketListViewHolder;
    private OpenRedPacketViewHolder mRedPacketViewHolder;
    /**
     * Packet at the head of the queue, the one the icon opens; set by displayNextRedPacket and by
     * 110033 handling, and null when the queue is empty.
     */
    private RedPacketInfoEntity mCurrentRedPacketInfoEntity;

    /**
     * Placeholder avatar used when a rank entry has no head image URL.
     */
    private final int mDefaultResId = com.meltevia.chatroom.R.drawable.chatroom_bb;
    /**
     * List size at the moment the reader last reached the bottom or tapped the tip; msgTipCount
     * subtracts it from the current size to get the unread count.
     */
    private int mMsgReadCount;
    /**
     * True while the last row is visible. Every path that adds a public message scrolls to the end
     * only while this is true, and msgTipCount shows the tip only while it is false.
     */
    private boolean mIsLastRow = true;
    /**
     * Main looper handler. Network, timer and RongIM callbacks post their view work here, and
     * delayed steps such as the one-second rejoin and the three-second notice also run through it.
     */
    private Handler mHandler;
    /**
     * Scratch slot written by the parsers and read after them, sometimes from a posted runnable.
     * Each path sets it back to null after adding it to the list so a later message cannot add it
     * again.
     */
    private ChatRoomPublicScreenMessageEntity publicScreenMessage;
    /** 公屏消息数据 集合*/
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    /** 公屏消息view 集合适配器*/
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    /**get redpack?*/
    private boolean mIsGetListDataRedPacket = false;
    /**
     * Result of the last grab: the amount, or -1 with a tip text when the server returned no data.
     */
    private MoneyOrTipMsg mMoneyOrTipMsg;
    /**
     * Set by onStart when room info was not loaded yet; doLoadRoomInfoResponse then sends the page
     * event that onStart could not, and clears it.
     */
    private boolean mIsNone;
    /**
     * Set from the h5 refresh event; the reload response reports one settings-save analytics event
     * when it is true and then clears it.
     */
    private boolean mIsUpdateRoomInfo;

    private final String TAG = "ChatRoomActivity";
    /**
     * Non-null while a consumer thread for messageBySendQueue is running; addMessages starts a new
     * one only when this is null.
     */
    private SendMessageThread sendMessageThread;
    /**
     * Non-null while the once-a-second ban check is running; the 110009 and 110015 handlers and
     * doLoadRoomInfoResponse start it only when it is null.
     */
    private MuteTimerThread muteTimerThread;

    /**
     * Count of five-minute ticks spent in the room, used by playInRoomTask to turn elapsed time
     * into minutes and match job times.
     */
    private int playTimerExeCount;
    /**
     * Time of the last touch-down accepted by isFastDoubleClick.
     */
    private long mLastClickTime = 0L;


    /**
     * Subtype of the message parseSystemTextMessage is handling; it is a field because the posted
     * runnable reads it when it runs.
     */
    private String subtype;
    /**
     * Agora wrapper obtained in initAgora; it owns the engine and the event handler registration.
     */
    AgoraApplication agoraInstance;
    /**
     * agora
     */
    private RtcEngine mRtcEngine;
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Request code checked in onActivityResult to start the keep-alive services after the battery
     * settings screen returns.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE = 101;
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    /**
     * Registered in initAgora and removed in onDestroy. Only onUserOffline and
     * onAudioVolumeIndication do work here; the other callbacks are empty.
     */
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
            // onRemoteUserLeft is run through runOnUiThread rather than directly in the engine
            // callback.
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
            // Volume reports are moved to the main handler, where the seat views can be changed;
            // the initAgora setting asks for a report every 1000 ms.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports can arrive before the room has loaded, and there are no seats to
                    // light up until roomInfo exists.
                    if (roomInfo == null) {
                        return;
                    }
                    for (IRtcEngineEventHandler.AudioVolumeInfo speakerVolumeInfo : speakers) {
                        WheatPositionEntity wheatPositionEntity;
                        // uid 0 is the local user
                        if (speakerVolumeInfo.uid == 0) {
                            wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, roomInfo.getRoomStatus().getMikeStatus());
                        } else {
                            // Remote speakers are matched by their numeric uid as a string;
                            // joinChannel uses Integer.valueOf(userId) as the uid, so the uid is
                            // the same id the seat list holds.
                            wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai("" + speakerVolumeInfo.uid, roomInfo.getRoomStatus().getMikeStatus());
                        }
                        // Speakers who are not on a seat are skipped; a seated speaker gets the
                        // reported volume, and only that one seat is redrawn.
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
     * Single consumer for messageBySendQueue. It sends one queued string at a time and waits
     * delaySendMsgTime after a send when that value is above zero; sendMessageFromMessageQueue
     * clears it before sending, and its error callback sets 1000 after an over-frequency error.
     * When the queue looks empty it takes the activity's monitor, the same one the synchronized
     * addMessages holds, and checks again before stopping. An offer made meanwhile is either seen
     * by that check or finds sendMessageThread null and starts a new thread.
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
                    synchronized (ChatRoomActivity.this) {
                        if (messageBySendQueue.isEmpty()) {
                            sendMessageFlag = false;
                            sendMessageThread = null;
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs while muteTimerFlag is set, once a second, and calls checkUserIsCancelMutes only for a
     * logged-in user. It is started when this user receives a speech ban and stopped when
     * broadcastMutesFinishMessage succeeds or in onDestroy; both only clear the flag, so the loop
     * ends after its current sleep.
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

    /**
     * Handed to the hot-word adapter; tapping a word sends it as a normal chat message.
     */
    private CallbackListener callbackListener = new CallbackListener() {
        @Override
        public void sendChatMessage(String message) {
            // Visitors are sent to login and nothing is sent.
            if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                ARouter.getInstance().build("/user/login").navigation(mContext);
                return;
            }
            // Both ChatRoomUtil checks must pass, one on the user's own status and one on the
            // room's closed-screen flag, before the text is sent.
            if (ChatRoomUtil.checkIsCanTalk(mContext, roomInfo.getUser()) &&
                    ChatRoomUtil.checkIsCloseScreen(mContext, roomInfo)) {
                sendChatMsg(message);
            }
            // The analytics event is recorded for the tapped word even when the checks above
            // blocked the send.
            if (roomInfo != null && roomInfo.getUser()!=null) {
                UMengUtils.umengChatRoomHotWordEvent(mContext, "chat_romm_page_12", roomInfo.getUser().getLevel() + "", LevelUtils.getUserOrder(roomInfo, userId), message, null);
            }
        }
    };

    /**
     * Scheduled in doLoadRoomInfoResponse to reload the rank list every refreshInterval seconds;
     * the task runs on the timer's own thread and onDestroy cancels both task and timer.
     */
    Timer houseChartsTimer = new Timer();
    TimerTask houseChartsTask = new TimerTask() {
        @Override
        public void run() {
            sendLoadRankListRequest();
        }
    };

    /**
     * Ticks every five minutes once the room has job times; each tick saves the running count and
     * reports a job when the elapsed minutes match one of roomInfo's job times.
     */
    Timer playInRoomTimer = new Timer();
    TimerTask playInRoomTask = new TimerTask() {
        @Override
        public void run() {
            playTimerExeCount++;
            PlayMusicUtils.savePlayInTimeRecoder(mContext, playTimerExeCount);
            // each run covers five minutes; convert the total to minutes
            int playMinutes = playTimerExeCount * 300000 / 60000;
            // Example: after the third tick playMinutes is 3 * 300000 / 60000 = 15, so a job time
            // list holding 15 sends one task request with time 15; the loop stops at the first
            // match.
            List<Integer> jobTime = roomInfo.getJobTime();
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

    /**
     * Every five minutes for users whose role is not 2, asks the server whether the user follows
     * the room owner. Once a follow prompt has been added, sendFollowdAnchorFlag stops further
     * checks.
     */
    Timer followAnchorTimer = new Timer();
    TimerTask followAnchorTask = new TimerTask() {
        @Override
        public void run() {
            if (roomInfo != null && !sendFollowdAnchorFlag) {
                sendCheckUserIsFollowAnchorRequest();
            }
        }
    };

    /**
     * Sends chat text typed or tapped outside this class, such as a hot word.
     */
    public interface CallbackListener {
        /**
         * 发送文字消息
         * @param message 消息内容
         */
        void sendChatMessage(String message);
    }

    /**
     * Work that needs mRtcEngine; checkAgoraIsNull runs it right away, after making sure the
     * engine exists.
     */
    public interface CheckAgoraCallListener {
        void call();
    }

    /**
     * Tells the server this user left the given room with argType leaveChannel; both callbacks are
     * empty, so the outcome is not checked.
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
     * Every engine call in this class goes through here. The exit dialog sets mRtcEngine to null,
     * so the engine is built again with initAgora before the listener runs. The listener is called
     * synchronously on the calling thread.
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
     * Decides how to enter the room from the local RoomInfoTable row for this user. No row means a
     * first entry, so it joins. A row for this same room means the screen was reopened, so the
     * saved public messages are restored. A row for another room means that room is left first,
     * and the new one is joined one second later.
     */
    private void queryUserIsChangeRoom() {

        Map<String, String> findParamsMap = new HashMap<>();
        findParamsMap.put("userId", userId);
        final List<RoomInfoTable> list = bbVoiceDb.findAllByWhere(RoomInfoTable.class, findParamsMap);
        if (list != null && list.size() > 0) {
            final RoomInfoTable roomInfoTable = list.get(0);
            // A different room id means the user is still recorded in an earlier room.
            if (!list.get(0).getRoomId().equals(roomId)) {
                checkAgoraIsNull(new CheckAgoraCallListener() {
                    @Override
                    public void call() {
                        MusicUtils.releaseResource(mContext, mRtcEngine);
                        // lastNormalRoom is read before setRoomId overwrites the row, because it
                        // names the room to leave on the server and in RongIM.
                        String lastNormalRoom = list.get(0).getRoomId();
                        roomInfoTable.setRoomId(roomId);
                        bbVoiceDb.update(roomInfoTable);
                        mRtcEngine.leaveChannel();
                        UserInfoManager.setLeaveRoom(true);
                        exitRoom(lastNormalRoom);
                        exitRongRoom(lastNormalRoom);
                        clearRoomInfoFromDb(list.get(0).getRoomId(), list.get(0).getUserId());
                        // joinRoom runs one second later on the main handler, after the leave
                        // requests for the old room have been sent.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                joinRoom();
                            }
                        }, 1000);
                    }
                });
            } else {
                // Same room as recorded: the activity was reopened, so the public messages saved
                // for this room are shown again instead of joining anew.
                queryPublicMessageFromDb();
            }
        } else {
            joinRoom();
        }
    }

    /**
     * Rebuilds the public-screen list from the rows saved for this room. Each row holds a JSON
     * object with subtype, content, an optional user object and contentType. The subtype selects
     * the same parser used for live messages: 140004 for join notices, 140001 for chat, 140002 for
     * tips and 140003 for follow prompts. A row with any other subtype adds nothing.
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
                // Chat rows keep the sender's RongIM user JSON under "user"; it is put back on the
                // entity so parseChatMessage can read the name and extra fields.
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

                    // A restored three-part join notice from the room user's own id is followed by
                    // the room's system message, the same order the live path in
                    // parseCustomeMessage produces.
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
                    // With a single row there is nothing to scroll; otherwise the list jumps to
                    // the end only while the reader was at the bottom.
                    if (publicScreenMsgList.size() > 1) {
                        if (mIsLastRow) {
                            chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                        }
                    }
                    // Cleared so the next row, or a later live message, does not add this entity
                    // again.
                    publicScreenMessage = null;
                    msgTipCount();
                }

            }
        }
    }

    /**
     * Full exit requested from elsewhere in the app: tells the server, marks the room left and not
     * minimized, deletes the local room row and saved messages, clears the minimize data, sends
     * the "changeNotification" broadcast with code 2004 and finishes.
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
    /**
     * Runs after the layout is bound. It may start the keep-alive services, places the top bar
     * under the status bar, sets the hot-word row to horizontal, gives the banner views to
     * BannerAnimManager and stops the floating window.
     */
    @Override
    protected void afterViews() {
        super.afterViews();
        // startLocalRemoteService sets this flag after starting the services, so this path runs
        // only until it has succeeded once.
        if (!YouthModelManager.getInstance().ismBatteryOption()) {
            ignoreBatteryOption();
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) chatRoomTopLl
                .getLayoutParams();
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




    /**
     * Back does not finish the screen directly; the dialog lets the user either leave the room or
     * minimize it.
     */
    @Override
    public void onBackPressed() {
        tipExitRoomDialog();
    }


    /**
     * Stops everything this screen started: wake lock, EventBus registration, timers, the two
     * worker threads, the Agora event handler, banners and the background animation, and resets
     * the two static values in Constants.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        EventBus.getDefault().unregister(this);
        SystemConfigManager.setIsInChatroomStatu(0);
        houseChartsTask.cancel();
        houseChartsTimer.cancel();

        // The send thread is not interrupted; it stops at its next flag check and its reference is
        // dropped.
        sendMessageFlag = false;
        if (sendMessageThread != null) {
            sendMessageThread = null;
        }
        // The follow-anchor timer is cancelled under the same role check that
        // doLoadRoomInfoResponse uses when scheduling it.
        if (userRole != 2) {
            if (followAnchorTimer != null) {
                followAnchorTask.cancel();
                followAnchorTimer.cancel();
                followAnchorTimer = null;

            }

        }
        // Clearing the flag ends MuteTimerThread after its current one-second sleep.
        if (muteTimerThread != null) {
            muteTimerFlag = false;
            muteTimerThread = null;
        }
        playInRoomTask.cancel();
        playInRoomTimer.cancel();

        // Removing the handler stops volume reports from reaching this destroyed screen, since the
        // Agora wrapper is obtained from the application context.
        agoraInstance.removeEventHandler(mRtcEventHandler);
        removeGiftMsg();
        releaseAdvBannerView();
        stopRoomBackImgeSvga();

        releaseGameBannerView();

        // These statics are shared with other screens, so they are reset to their empty values
        // when the room screen goes away.
        Constants.currentMaxLovePosition = -1;
        Constants.currentHostUserId = null;

    }

    /**
     * The view's selected state is the mute state: selecting tints it with colorPrimary and mutes
     * the local stream, and deselecting clears the tint and unmutes.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(com.meltevia.chatroom.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        mRtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    /**
     * Selected means speakerphone on; the engine receives the new selected state after the toggle.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(com.meltevia.chatroom.R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        mRtcEngine.setEnableSpeakerphone(view.isSelected());
    }

    /**
     * Only finishes the screen; none of the leave steps in tipExitRoomDialog run.
     */
    public void onEncCallClicked(View view) {
        finish();
    }


    /**
     * The Agora uid is the numeric value of userId, so a user id that is not a whole number makes
     * Integer.valueOf throw.
     */
    private void joinChannel(final String agoraAccessToken, final String roomId, final String userId) {
        checkAgoraIsNull(new CheckAgoraCallListener() {
            @Override
            public void call() {
                mRtcEngine.joinChannel(agoraAccessToken, roomId, null, Integer.valueOf(userId));

            }
        });
    }


    /**
     * Runs before the layout exists, so the transparent status bar and its height are ready when
     * afterViews sets the top margin.
     */
    @Override
    protected void beforeViews() {

        StatusBarUtils.makeStatusBarTransparent(this);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
    }

    //加载房间排行版
    private void sendLoadRankListRequest() {
        // Called by houseChartsTask on the timer thread every refresh interval; the response goes
        // to doLoadRankListResponse and a failure only shows a toast.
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
        // Shows up to three avatars from fortuneList, sets the hourly chart badge and passes the
        // gameList JSON string to the game banner.
        JSONObject obj = JSONObject.parseObject(responseResult.data);
        List<UserInfoEntity> fortuneList = JSONObject.parseArray(obj.getString("fortuneList"), UserInfoEntity.class);
        int hourTheCharts = obj.getIntValue("hourTheCharts");
        if (fortuneList != null && fortuneList.size() > 0) {
            int userCount = fortuneList.size();
            // More than three entries are capped, because only three avatar slots exist.
            if (userCount > 3) {
                userCount = 3;
            }
            for (int i = 0; i < userCount; i++) {
                UserInfoEntity eachUserInfo = fortuneList.get(i);
                updateRankHeadImg(i, eachUserInfo.getHeadImageIcon());
            }
        }

        // Ranks 1 to 20 are shown as the number, for example 7 shows "7"; 0, a missing value or
        // anything above 20, such as 35, shows "20+". The chart is made visible in both branches.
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
        // Index 0 uses the first slot by default, 1 the second and 2 the third.
        ImageView imageView = chatroomRankFirstIv;
        if (userCount == 1) {
            imageView = chatroomRankSecondIv;
        } else if (userCount == 2) {
            imageView = chatroomRankThirdIv;
        }

        // An empty URL shows the placeholder as a background; a URL is loaded as a circle, unless
        // the activity is already destroyed, when the image load is skipped.
        if (TextUtils.isEmpty(headImg)) {
            imageView.setBackgroundResource(mDefaultResId);
        } else {
            if (isDestroyed()) {
                return;
            }

            MusicUtils.loadCircleBitmap(mContext, imageView, headImg, mDefaultResId);
        }

    }



    // 融云已连接则加载房间信息，否则先连接融云
    private void checkConnectRongStatu(String rngToken) {
        // Both branches end in sendLoadRoomInfoRequest; when RongIM is not connected yet,
        // conectRong calls it from its success callback.
        if (RongyunConnectionManager.getInstance().getConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            conectRong(rngToken);
        } else {
            sendLoadRoomInfoRequest(userId, roomId);
        }
    }

    /**
     * Chooses the RongIM token. A visitor with a stored visitor id and token reuses them and
     * adopts the visitor id as userId; otherwise a token is requested with an empty user id. A
     * logged-in user reuses the stored token or requests one for userId. The H5 bridge receives
     * the id in use in both stored-token branches.
     */
    private void checkRongToken() {
        if (TextUtils.isEmpty(userId)) {
            //请求游客token
            String visitorRngToken = VisitorInfoManager.getVisitorRngToken();
            String visitorUserId = VisitorInfoManager.getVisitorUserId();

            if ((TextUtils.isEmpty(visitorUserId)) || TextUtils.isEmpty(visitorRngToken)) {
                sendLoadRongTokenRequest("");
            } else {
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

    /**
     * Gets the Agora wrapper from the application context and registers mRtcEventHandler. It asks
     * for a volume report every 1000 ms, sets the audio profile and joins as role 2, which is
     * CLIENT_ROLE_AUDIENCE in Agora's SDK. The local stream starts muted and the shared mikeState
     * is set to 0, so the user starts as a silent listener.
     */
    private void initAgora() {
        agoraInstance = AgoraApplication.getInstance(this.getApplicationContext());
        agoraInstance.registerEventHandler(mRtcEventHandler);

        mRtcEngine = agoraInstance.rtcEngine();
        mRtcEngine.enableAudioVolumeIndication(1000, 3, true);
        mRtcEngine.setAudioProfile(3, 3);
        mRtcEngine.setClientRole(2);
        mRtcEngine.muteLocalAudioStream(true);
        ChatMessageBusinessApplication.mikeState = 0;
    }





    /**
     * Entry point of loading. EventBus is registered first, so messages and events that arrive
     * while connecting reach this screen. Then the queue, database, main handler, list, adapter
     * and Agora engine are made ready. The room id is read from the "room_id" extra and the stored
     * user id, which is empty for visitors. checkRongToken then starts the connect, load and join
     * chain.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        messageBySendQueue = new ConcurrentLinkedQueue<String>();
        // Allows the first three-part join notice sent by this user to add the system and notice
        // messages; parseTextTipMessage and addSysMessage clear it again.
        isAddSysMessage = true;
        bbVoiceDb = QkDb.create(mContext, "bbvoice_db", true);
        mHandler = new Handler(Looper.getMainLooper());

        publicScreenMsgList = new ArrayList<ChatRoomPublicScreenMessageEntity>();
        mRedPacketInfoEntityList = new ArrayList<RedPacketInfoEntity>();
        mRedPacketRecordListData = new ArrayList<RedPacketRecordEntity>();
        publicScreenMessageItemAdapter = new ChatRoomPublicScreenMessageItemAdapter(mContext,
                publicScreenMsgList);
        chatRoomMessageListLv.setAdapter(publicScreenMessageItemAdapter);

        currentRoomStatuMap = new HashMap<String, Object>();

        initAgora();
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


    /**
     * Saves the room row first, so queryUserIsChangeRoom finds this room on the next entry, then
     * asks the server to join with argType joinChannel. A failure with code "9999" asks for a room
     * refresh, and other failures are ignored here.
     */
    private void joinRoom() {
        RoomInfoTable roomInfoTable = new RoomInfoTable();
        roomInfoTable.setRoomId(roomId);
        roomInfoTable.setUserId(userId);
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
                if (responseResult.code.equals("9999")) {
                    sendRefreshRoomInfoRequest(userId, roomId);
                }
            }
        });

    }


    /**
     * Empty data, or data that is not a JSON array, means there is nothing to broadcast, so the
     * room's system message and notice are added locally. A non-empty array is queued whole for
     * the send thread. Its echo comes back through receiveRoomStatuMessage, where this user's
     * three-part join notice triggers addSysMessage. An empty array does neither.
     */
    private void doJoinRoomResponse(ResponseResult responseResult) {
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

    /**
     * Synchronized with SendMessageThread's empty check, so an offered message is either picked up
     * by the running consumer or finds sendMessageThread null and starts a new one.
     */
    private synchronized void addMessages(String string) {
        messageBySendQueue.offer(string);
        if (sendMessageThread == null) {
            sendMessageFlag = true;
            sendMessageThread = new SendMessageThread();
            sendMessageThread.start();
        }

    }



    /**
     * The seat is sent only when it is zero or more; acceptHoldOnMike passes -1, so its request
     * carries no seat. The role and argType bringToBroadcaster are always included.
     */
    private void sendShangMaiRequest(int newMirSeat, StringCallback stringCallback) {
        JSONObject object = new JSONObject();
        object.put("roomId", roomId);
        object.put("userId", userId);
        if (newMirSeat >= 0) {
            object.put("seat", newMirSeat);
        }

        object.put("roleId", userRole);
        object.put("argType", "bringToBroadcaster");

        sendUpdateRoomStatuRequest(object, stringCallback);
    }

    /**
     * Used when the room's mike type is 1. Role 0 cannot take a seat directly and gets the apply
     * list dialog. Other roles switch Agora to broadcaster, role 1, and only when that call
     * returns 0 ask the server for the seat. A failed request restores the role stored in
     * currentRoomStatuMap, which is 2.
     */
    private void checkUserRole(final int seatNumber) {
        if (userRole == 0) {
            new UpperWheatListDialog(this, roomInfo).show();
        } else {
            // Without the room status or the seat list there is nothing to sit on, so the request
            // is not made.
            if (roomInfo.getRoomStatus() == null || roomInfo.getRoomStatus().getMikeStatus() == null) {
                return;
            }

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




    /**
     * The event's obj is the target user id; the card dialog receives only the id and roomInfo.
     */
    @Subscriber(tag = "show_user_card_tag")
    public void showUserCardDialog(EventMessageEntity eventEntity) {
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setUserId(eventEntity.obj + "");
        new UserCardDialog(mContext, roomInfo, userInfoEntity).show();
    }

    /**
     * After a login, events flagged as token errors are ignored. Otherwise userId is taken from
     * storage, the online state and socket are renewed for this room, and checkRongToken runs
     * again so RongIM reconnects as the logged-in user and the room is loaded again.
     */
    @Subscriber(tag = "login_success_tag")
    public void getloingStatuChange(EventStatusChangeEntity eventEntity) {
        if (eventEntity.isTokenError) {
            return;
        }
        userId = UserInfoManager.getKeyUserId();
        AppHeartUtil.sendOnlineStateRequest(true);
        SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, roomId, null);

        checkRongToken();
    }




    /**
     * Stores whether the event came from a settings save before reloading, so
     * doReloadRoomInfoResponse can report that save once.
     */
    @Subscriber(tag = "h5_notify_refresh_userInfo_tag")
    public void freshRoomInfo(EventStatusChangeEntity eventEntity) {
        if (eventEntity != null) {
            mIsUpdateRoomInfo = eventEntity.isUpdateRoom;
        }
        sendReloadRoomInfoRequest(userId, roomId);
    }


    //提醒粉丝开播
    @Subscriber(tag = "notify_fans_tag")
    public void sendNotifyFans(EventMessageEntity notifyFon) {
        // The event's obj is the JSON request body. On success the data is a time string, and the
        // dialog counts down to two hours after it. Example: a time 30 minutes in the past gives a
        // countdown of 90 minutes, 5,400,000 ms. A failure with code "10001" carries the same kind
        // of time and opens the dialog with type 201; other failures only toast.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(notifyFon.obj + "");
            String url = Protocol.ROOM_API_URL.NOTIFY_FANS_URL;
            String jsonParams = params.toJSONString();
            OKHttpHelper.getInstance().postJson(mContext, url, jsonParams, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    if (!TextUtils.isEmpty(responseResult.data)) {
                        Date nextOneHour = DateTimeUtil.parseDateTimeStr(responseResult.data, "yyyy-MM-dd HH:mm:ss");
                        Calendar cal1 = Calendar.getInstance();
                        long nowTime = cal1.getTime().getTime();
                        cal1.setTime(nextOneHour);
                        cal1.add(Calendar.HOUR_OF_DAY, 2);
                        Date nextTwoHour = cal1.getTime();
                        long targetTime = nextTwoHour.getTime();
                        long millisInFuture = (targetTime - nowTime);

                        new NotifyFansTipDialog(ChatRoomActivity.this, 200, millisInFuture, 0).show();

                    }
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("10001")) {
                        Date nextOneHour = DateTimeUtil.parseDateTimeStr(responseResult.data, "yyyy-MM-dd HH:mm:ss");
                        Calendar cal1 = Calendar.getInstance();
                        long nowTime = cal1.getTime().getTime();
                        cal1.setTime(nextOneHour);
                        cal1.add(Calendar.HOUR_OF_DAY, 2);
                        Date nextTwoHour = cal1.getTime();
                        long targetTime = nextTwoHour.getTime();
                        long millisInFuture = (targetTime - nowTime);

                        new NotifyFansTipDialog(ChatRoomActivity.this, 201, millisInFuture, 0).show();
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }

                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    /**
     * The event's code is the list position of the follow prompt, and obj is the JSON body for the
     * follow request; the position lets the success callback mark that row as followed.
     */
    @Subscriber(tag = "add_follow_tag")
    public void addFollow(EventMessageEntity addFollowM) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            sendAddFollowRequest(addFollowM.code, addFollowM.obj + "");
            if (roomInfo != null && roomInfo.getUser() != null) {
                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_13"
                        , roomInfo.getUser().getLevel() + "",
                        LevelUtils.getUserOrder(roomInfo, userId)
                        , false);
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    /**
     * Other parts of this class post entities here so that every addition from a non-UI path
     * reaches the list on the main thread, followed by the same scroll-to-end and unread-tip
     * handling used elsewhere.
     */
    @Subscriber(tag = "add_chat_msg_tag")
    public void addChatMessage(ChatRoomPublicScreenMessageEntity cmME) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cmME != null) {
                    publicScreenMsgList.add(cmME);
                    publicScreenMessageItemAdapter.notifyDataSetChanged();
                    if (publicScreenMsgList.size() > 1 && mIsLastRow)
                        chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                    msgTipCount();
                }
            }
        });
    }

    //锁麦
    @Subscriber(tag = "lock_mike_tag")
    public void lockMike(EventMessageEntity lockM) {
        // Payload fields come from the event as given; argType lockBroadcasterSeat and this room's
        // id are added. Only a failure is reported, as a toast.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(lockM.obj + "");
            params.put("argType", "lockBroadcasterSeat");
            params.put("roomId", roomId);
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //管理员上麦
    @Subscriber(tag = "admin_shang_mai_tag")
    public void adminShangMai(EventMessageEntity shangMaiM) {
        // The seat comes from the event's JSON. The Agora role is switched to broadcaster before
        // the request, and a failed request shows a toast and switches back to the stored role 2.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            int broadcaster = JSONObject.parseObject(shangMaiM.obj + "").getIntValue("seat");

            currentRoomStatuMap.put("bringToBroadcaster", 2);
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    if (mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) == 0) {
                        sendShangMaiRequest(broadcaster, new StringCallback() {
                            @Override
                            public void onSuccess(ResponseResult responseResult) {

                            }

                            @Override
                            public void onFailed(ResponseResult responseResult) {
                                RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        mRtcEngine.setClientRole((Integer) currentRoomStatuMap.get("bringToBroadcaster"));
                                    }
                                });
                            }
                        });


                    }

                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //解除/释放麦
    @Subscriber(tag = "unlock_mike_tag")
    public void unLockMike(EventMessageEntity unlockM) {
        // Same shape as lockMike with argType cancelLockBroadcasterSeat.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(unlockM.obj + "");
            params.put("argType", "cancelLockBroadcasterSeat");
            params.put("roomId", roomId);
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //设置禁止登录
    @Subscriber(tag = "interdict_login_tag")
    public void setInterdictLogin(EventMessageEntity sInterdictM) {
        // Only argType disableLogin is added; room id and target user must come in the event
        // payload.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(sInterdictM.obj + "");
            params.put("argType", "disableLogin");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }


    //设置房管
    @Subscriber(tag = "set_hosue_management_tag")
    public void setHouseManagement(EventMessageEntity sManagementM) {
        // Unlike most handlers, the body is built here: this room's id, the event's obj as the
        // target user id, and argType grantToRoomManager.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = new JSONObject();
            params.put("roomId", roomId);
            params.put("userId", sManagementM.obj + "");
            params.put("argType", "grantToRoomManager");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //取消房管
    @Subscriber(tag = "cancel_house_management_tag")
    public void cancelHouseManagement(EventMessageEntity cManagementM) {
        // argType revokeRoomManager is added to the payload; a "9999" failure refreshes room info
        // instead of showing a toast.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cManagementM.obj + "");
            params.put("argType", "revokeRoomManager");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //设置禁麦
    @Subscriber(tag = "control_mike_tag")
    public void setControlMike(EventMessageEntity cMikeM) {
        // argType muteRemoteAudio is added to the payload; other fields come from the event.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cMikeM.obj + "");
            params.put("argType", "muteRemoteAudio");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    //取消禁麦
    @Subscriber(tag = "cancel_control_mike_tag")
    public void cancelControlMike(EventMessageEntity cCMikeM) {
        // argType openRemoteAudio; a "9999" failure refreshes room info, other failures toast.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cCMikeM.obj + "");
            params.put("argType", "openRemoteAudio");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }


    /**
     * Sends a private 110024 command to operatorUserId. openAcceptHoldOnMikeConfirmDialog passes
     * the inviter's id first, so the refusal goes to the inviter. The data names the inviter as
     * userId and this user as createUserId, which is what the 110024 handler on the inviter's side
     * compares.
     */
    private void refuseHoldOnMike(String operatorUserId, String createUserId) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject msgExtra = new JSONObject();
            JSONObject data = new JSONObject();
            msgExtra.put("targetId", operatorUserId);
            data.put("userId", operatorUserId);
            data.put("roomId", roomInfo.getRoomId());
            data.put("createUserId", createUserId);
            msgExtra.put("data", data.toJSONString());
            CommandMessage commandMessage = CommandMessage.obtain("110024", msgExtra.getString("data"));
            Message myMessage = Message.obtain(msgExtra.getString("targetId"), Conversation.ConversationType.PRIVATE, commandMessage);
            RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    //抱上麦
    @Subscriber(tag = "hold_on_mike_tag")
    public void holdOnMike(EventMessageEntity holdOnM) {
        // The event's JSON holds "targetId" and "data"; the data is sent unchanged to the target
        // as a private 110020 command. A blacklist rejection from RongIM shows a toast, and other
        // results are not reported.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject msgExtra = JSONObject.parseObject(holdOnM.obj + "");
            CommandMessage commandMessage = CommandMessage.obtain("110020", msgExtra.getString("data"));
            Message myMessage = Message.obtain(msgExtra.getString("targetId"), Conversation.ConversationType.PRIVATE, commandMessage);
            RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    String extra = message.getExtra();
                    String objName = message.getObjectName();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    String extra = message.getExtra();
                    String objName = message.getObjectName();
                    if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                        RngToastUtil.toastShow(mContext, "您已被对方拉黑，无法进行抱麦", Toast.LENGTH_SHORT);

                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    //抱下麦
    @Subscriber(tag = "hold_down_mike_tag")
    public void holdDownMike(EventMessageEntity hDMikeM) {
        // The payload is sent exactly as received; no argType or room id is added here.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(hDMikeM.obj + "");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    @Subscriber(tag = "block_room_tag")
    public void blockRoom(EventMessageEntity blockM) {
        // argType disableRoom; a "9999" failure refreshes room info, other failures toast.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(blockM.obj + "");
            params.put("argType", "disableRoom");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }


                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    @Subscriber(tag = "cancel_block_room_tag")
    public void cancelBlockRoom(EventMessageEntity cBlockM) {
        // argType enableRoom, with the same failure handling as blockRoom.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cBlockM.obj + "");
            params.put("argType", "enableRoom");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    @Subscriber(tag = "cancel_shang_mai_tag")
    public void cancelShangmai(EventMessageEntity cShangMai) {
        // Withdraws this user's seat application. Success clears the local applied flag; both
        // outcomes post fresh_shang_mai_list_tag so the list redraws either way.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = new JSONObject();
            params.put("roomId", roomId);
            params.put("userId", userId);
            params.put("argType", "cancelApplyBroadcaster");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    roomInfo.getUser().setUserHasApplyBroadcaster(0);
                    EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }


                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }


    @Subscriber(tag = "apply_shang_mai_tag")
    public void applyShangmai(EventMessageEntity pShangMai) {
        // Applies for a seat with this user's own id. Success sets the local applied flag to 1,
        // and both outcomes post fresh_shang_mai_list_tag.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = new JSONObject();
            params.put("roomId", roomId);
            params.put("userId", userId);
            params.put("argType", "applyBroadcaster");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    roomInfo.getUser().setUserHasApplyBroadcaster(1);
                    EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    @Subscriber(tag = "room_mutes_tag")
    public void roomMuted(EventMessageEntity roomMutedTag) {
        // argType disableSpeechInRoom; on success the returned data is queued with addMessages, so
        // it goes out to the room as a merged message.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(roomMutedTag.obj + "");
            params.put("argType", "disableSpeechInRoom");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    addMessages(responseResult.data);
                }

                @Override
                public void onFailed(ResponseResult responseResult) {

                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }


                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    @Subscriber(tag = "cancel_room_muted_tag")
    public void cancelRoomMuted(EventMessageEntity cancelRoomMuted) {
        // argType enableSpeechInRoom; a "9999" failure refreshes room info.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cancelRoomMuted.obj + "");
            params.put("argType", "enableSpeechInRoom");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    if (responseResult.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId, roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }


                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }

    }

    @Subscriber(tag = "platform_mutes_tag")
    public void platformMuted(EventMessageEntity entityEventMessageEntity) {
        // argType disableSpeechInAllRoom; failures toast with duration 0, the value of
        // Toast.LENGTH_SHORT.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject paramsJson = JSONObject.parseObject("" + entityEventMessageEntity.obj);
            paramsJson.put("argType", "disableSpeechInAllRoom");
            sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {

                }

                @Override
                public void onFailed(ResponseResult result) {
                    RngToastUtil.toastShow(mContext, result.msg, 0);
                }
            });
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
    }

    /**
     * Returns true for a logged-in user; for a visitor it opens the login route and returns false,
     * so callers can simply return.
     */
    private boolean checkUserIsOperate() {
        boolean flag = false;
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            flag = true;
        } else {
            ARouter.getInstance().build("/user/login").navigation(mContext);
        }
        return flag;
    }

    @Subscriber(tag = "cancel_platform_mutes_tag")
    public void cancelPlatformMuted(EventMessageEntity entityEventMessageEntity) {
        // argType enableSpeechInAllRoom; a "9999" failure refreshes room info.
        if (checkUserIsOperate()) {
            JSONObject paramsJson = JSONObject.parseObject("" + entityEventMessageEntity.obj);
            paramsJson.put("argType", "enableSpeechInAllRoom");
            sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                }

                @Override
                public void onFailed(ResponseResult result) {
                    if (result.code.equals("9999")) {
                        sendRefreshRoomInfoRequest(userId,
                                roomId);
                    } else {
                        RngToastUtil.toastShow(mContext, result.msg, 0);
                    }
                }
            });
        }
    }

    @Subscriber(tag = "shang_mai_tag")
    public void shangmai(EventMessageEntity entityEventMessageEntity) {
        // The event's obj must be an Integer seat number, because it is cast directly.
        if (checkUserIsOperate()) {
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                checkShangmaiMode((Integer) entityEventMessageEntity.obj);
            } else {
                ARouter.getInstance().build("/user/login").navigation(mContext);
            }
        }
    }

    @Subscriber(tag = "send_ta_msg_tag")
    public void sendTaMsg(EventMessageEntity entityEventMessageEntity) {
        // Puts the text from the event into the bottom bar's input through sendTaMsg.
        chatRoomBottomBarView.sendTaMsg("" + entityEventMessageEntity.obj);
    }

    @Subscriber(tag = "operate_mike_tag")
    public void operateMike(EventMessageEntity entityEventMessageEntity) {
        // The request carries this user's current seat, or -1 when the user is not on one. Code
        // 10011 mutes and 10010 opens the microphone, and each updates the engine and the shared
        // mikeState before the request. A failure refreshes or toasts and then reverses the engine
        // change from currentRoomStatuMap.
        if (checkUserIsOperate()) {
            JSONObject paramsJson = JSONObject.parseObject("" + entityEventMessageEntity.obj);
            paramsJson.put("roomId", roomId);
            int currentIndex = -1;
            if (roomInfo.getRoomStatus() != null) {
                if (roomInfo.getRoomStatus().getMikeStatus() != null) {
                    List<WheatPositionEntity> wheatPositionEntities = roomInfo.getRoomStatus().getMikeStatus();
                    WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, wheatPositionEntities);
                    if (wheatPositionEntity != null) {
                        currentIndex = wheatPositionEntity.getSeatNumber();
                    }
                }
            }
            paramsJson.put("seat", currentIndex);
            switch (entityEventMessageEntity.code) {
                case 10011:
                    // 禁麦
                    checkAgoraIsNull(new CheckAgoraCallListener() {
                        @Override
                        public void call() {
                            currentRoomStatuMap.put("muteLocalAudio", false);
                            paramsJson.put("argType", "muteLocalAudio");
                            int result = mRtcEngine.muteLocalAudioStream(true);
                            //更新声网之外的麦状态
                            ChatMessageBusinessApplication.mikeState = 0;
                            if (result == 0) {
                                sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                                    @Override
                                    public void onSuccess(ResponseResult result) {
                                    }

                                    @Override
                                    public void onFailed(ResponseResult result) {
                                        checkAgoraIsNull(new CheckAgoraCallListener() {
                                            @Override
                                            public void call() {
                                                if (result.code.equals("9999")) {
                                                    sendRefreshRoomInfoRequest(userId,
                                                            roomId);
                                                } else {
                                                    RngToastUtil.toastShow(mContext, result.msg, 0);
                                                }
                                                // Undo of a mute: the stored value is false, so able
                                                // is true, the stream is unmuted with
                                                // muteLocalAudioStream(false) and mikeState goes
                                                // back to 1.
                                                boolean able = !(boolean) currentRoomStatuMap.get("muteLocalAudio");
                                                mRtcEngine.muteLocalAudioStream(!able);
                                                ChatMessageBusinessApplication.mikeState = able ? 1 : 0;
                                            }
                                        });
                                    }
                                });
                            }

                        }
                    });
                    break;
                case 10010:
                    // 开麦
                    checkAgoraIsNull(new CheckAgoraCallListener() {
                        @Override
                        public void call() {
                            currentRoomStatuMap.put("openLocalAudio", true);
                            paramsJson.put("argType", "openLocalAudio");
                            int result = mRtcEngine.muteLocalAudioStream(false);
                            ChatMessageBusinessApplication.mikeState = 1;
                            if (result == 0) {
                                sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                                    @Override
                                    public void onSuccess(ResponseResult result) {
                                    }

                                    @Override
                                    public void onFailed(ResponseResult result) {
                                        checkAgoraIsNull(new CheckAgoraCallListener() {
                                            @Override
                                            public void call() {
                                                // Undo of an open: the stored value is true, so the
                                                // stream is muted again and mikeState becomes 0.
                                                boolean able = (boolean) currentRoomStatuMap.get("openLocalAudio");
                                                mRtcEngine.muteLocalAudioStream(able);
                                                ChatMessageBusinessApplication.mikeState = !able ? 1 : 0;
                                                if (result.code.equals("9999")) {
                                                    sendRefreshRoomInfoRequest(userId,
                                                            roomId);
                                                } else {
                                                    RngToastUtil.toastShow(mContext, result.msg, 0);
                                                }
                                            }
                                        });
                                    }
                                });

                            }

                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    @Subscriber(tag = "xia_mai_tag")
    public void xiamai(EventMessageEntity entityEventMessageEntity) {
        // Leaving a seat: Agora becomes audience first and background music stops. Only when the
        // role call returned 0 is the server told with argType bringToAudience, with the seat the
        // user held when the seat list is known. A failure switches the role back to broadcaster,
        // the stored value.
        if (checkUserIsOperate()) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    int result = mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                    //停止背景音乐播放
                    MusicUtils.stopPlayByXiamai(mContext, mRtcEngine);
                    //下麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToAudience", io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                        JSONObject paramsJson = new JSONObject();
                        paramsJson.put("roomId", roomId);
                        paramsJson.put("userId", userId);
                        paramsJson.put("argType", "bringToAudience");

                        if (roomInfo.getRoomStatus() != null) {
                            if (roomInfo.getRoomStatus().getMikeStatus() != null) {
                                List<WheatPositionEntity> wheatPositionEntities = roomInfo.getRoomStatus().getMikeStatus();
                                WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, wheatPositionEntities);
                                paramsJson.put("seat", wheatPositionEntity.getSeatNumber());
                            }
                        }

                        sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                            @Override
                            public void onSuccess(ResponseResult result) {
                            }

                            @Override
                            public void onFailed(ResponseResult result) {
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        if (result.code.equals("9999")) {
                                            sendRefreshRoomInfoRequest(userId,
                                                    roomId);
                                        } else {
                                            RngToastUtil.toastShow(mContext, result.msg, 0);
                                        }
                                        mRtcEngine.setClientRole((int) currentRoomStatuMap.get("bringToAudience"));
                                    }
                                });
                            }
                        });

                    }

                }
            });
        }
    }

    /**
     * Takes a seat after an invitation. The request has no seat number because -1 is passed. On
     * success the microphone starts muted and the bottom bar shows it off; on failure the stored
     * audience role is restored.
     */
    private void acceptHoldOnMike() {
        if (checkUserIsOperate()) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    int result = mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                    //上麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToBroadcaster", io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                        sendShangMaiRequest(-1, new StringCallback() {
                            @Override
                            public void onSuccess(ResponseResult result) {
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        mRtcEngine.muteLocalAudioStream(true);
                                        //更新声网之外的麦状态
                                        ChatMessageBusinessApplication.mikeState = 0;
                                        //更新导航栏
                                        chatRoomBottomBarView.freshMike(false);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(ResponseResult result) {
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        if (result.code.equals("9999")) {
                                            sendRefreshRoomInfoRequest(userId,
                                                    roomId);
                                        } else {
                                            RngToastUtil.toastShow(mContext, result.msg, 0);
                                        }
                                        mRtcEngine.setClientRole((int) currentRoomStatuMap.get("bringToBroadcaster"));
                                    }
                                });
                            }
                        });

                    }

                }
            });
        }
    }

    /**
     * Mike type 0 takes the seat directly, switching to broadcaster and restoring audience if the
     * request fails. Mike type 1 goes through checkUserRole. Any other mike type does nothing.
     */
    private void checkShangmaiMode(int seatNumber) {
        if (roomInfo.getMikeType() == 0) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    int result = mRtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
                    //上麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToBroadcaster", io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                        sendShangMaiRequest(seatNumber, new StringCallback() {
                            @Override
                            public void onSuccess(ResponseResult result) {
                            }

                            @Override
                            public void onFailed(ResponseResult result) {
                                checkAgoraIsNull(new CheckAgoraCallListener() {
                                    @Override
                                    public void call() {
                                        if (result.code.equals("9999")) {
                                            sendRefreshRoomInfoRequest(userId,
                                                    roomId);
                                        } else {
                                            RngToastUtil.toastShow(mContext, result.msg, 0);
                                        }
                                        mRtcEngine.setClientRole((int) currentRoomStatuMap.get("bringToBroadcaster"));
                                    }
                                });
                            }
                        });

                    }

                }
            });
        } else if (roomInfo.getMikeType() == 1) {
            //判断用户是普通用户还是房间管理员
            checkUserRole(seatNumber);
        }
    }

    /**
     * Deletes this user's room row and all saved public messages for the room, so the next entry
     * starts with a fresh list.
     */
    private void clearRoomInfoFromDb(String roomId, String currentUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", currentUserId);
        map.put("roomId", roomId);
        bbVoiceDb.deletByWhere(map, RoomInfoTable.class);

        Map<String, String> clearPublicData = new HashMap<String, String>();
        clearPublicData.put("chatRoomId", roomId);
        bbVoiceDb.deletByWhere(clearPublicData, PublicMessageTable.class);
    }

    /**
     * Left button, "退出", leaves everything: the RongIM room, background music, the Agora channel,
     * the server room and the local data, then finishes. Right button, "最小化", stores the cover URL
     * and room id as minimize data, marks the room minimized and not left, and finishes without
     * leaving the Agora channel or the RongIM room.
     */
    private void tipExitRoomDialog() {
        new CommonTipDialog(ChatRoomActivity.this, "退出房间", "温馨提示：退出房间将不再继续收听房间内容,确认退出吗?", "退出", "最小化",
                new CommonTipDialog.TipDialogCallBack() {
                    @Override
                    public void onClickLeftBtn() {
                        if (roomInfo != null && roomInfo.getUser() != null) {
                            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_8", "" + roomInfo.getUser().getLevel(), LevelUtils.getUserOrder(roomInfo, userId), false);
                        }
                        ChatMessageBusinessApplication.mikeState = 0;
                        UserInfoManager.setMinimizeRoomData("");
                        //退出并且关闭房间
                        checkAgoraIsNull(new CheckAgoraCallListener() {
                            @Override
                            public void call() {
                                RongIMClient.getInstance().quitChatRoom(roomId, null);
                                //释放资源
                                MusicUtils.releaseResource(mContext, mRtcEngine);
                                mRtcEngine.leaveChannel();
                                // The engine reference is dropped after leaving, so any later
                                // engine use goes through checkAgoraIsNull and builds a new one.
                                mRtcEngine = null;
                                exitRoom(roomId);
                                ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
                                UserInfoManager.setMinimizeRoom(false);
                                UserInfoManager.setLeaveRoom(true);
                                clearRoomInfoFromDb(roomId, userId);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("roomId", roomId);
                                map.put("userId", userId);
                                bbVoiceDb.deletByWhere(map, RoomInfoTable.class);
                                Intent intent = new Intent("changeNotification");
                                intent.putExtra("code", 2004);
                                mContext.sendBroadcast(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onClickRightBtn() {
                        //把房间信息保存
                        if (roomInfo != null) {
                            if (roomInfo.getUser() != null) {
                                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_7", "" + roomInfo.getUser().getLevel(), LevelUtils.getUserOrder(roomInfo, userId), false);
                            }
                            // The minimized view needs a picture; the owner's head image is used
                            // when the room has no cover.
                            String url = roomInfo.getRoomCoverUrl();
                            if (TextUtils.isEmpty(url) && roomInfo.getRoomOwner() != null) {
                                url = roomInfo.getRoomOwner().getHeadImageIcon();
                            }
                            JSONObject minimizeRoomObj = new JSONObject();
                            minimizeRoomObj.put("url", url);
                            minimizeRoomObj.put("room_id", roomId);
                            UserInfoManager.setMinimizeRoomData(minimizeRoomObj.toJSONString());
                            UserInfoManager.setMinimizeRoom(true);
                            UserInfoManager.setLeaveRoom(false);
                        }

                        Intent intent = new Intent("changeNotification");
                        intent.putExtra("code", 2004);
                        mContext.sendBroadcast(intent);

                        ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
                        finish();
                    }
                }).show();
    }

    /**
     * Shown for a 110031 command with the ban end time. The button logs the user out: offline
     * state, socket reconnect, stored user and RongIM data cleared. It then opens the SMS login
     * route and finishes this screen.
     */
    private void tipDisLoginDialog(final String time) {
        new AlertDialog.Builder(this).setTitle("系统提示")//设置对话框标题
                .setMessage("你违反平台规则，账号被禁止登录至" + time)//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        UMengUtils.umengProfileSignOff();
                        // 首页下线
                        AppHeartUtil.sendOnlineStateRequest(false);
                        SocketIoClient.getInstance().connectOrReConnect(true, true);
                        UserInfoManager.clearUserInfo();
                        ChatMessageBusinessApplication.logoutClearRongyunData();
                        ARouter.getInstance().build("/user/sms_login").withString("channel_type", "TYPE_LOGIN_PERSON_FRAGMENT").navigation(ChatRoomActivity.this);
                        finish();
                    }

                }).show();
    }

    /**
     * The first argument is the inviter's id, as passed by the 110020 handler; declining sends the
     * 110024 refusal to that inviter and accepting runs acceptHoldOnMike.
     */
    private void openAcceptHoldOnMikeConfirmDialog(final String userId, final String createUserId) {
        new CommonTipDialog(ChatRoomActivity.this, "邀请上麦", "管理员邀请你上麦聊天, 是否接受邀请", "不想上麦", "接受邀请", new CommonTipDialog.TipDialogCallBack() {
            @Override
            public void onClickLeftBtn() {
                refuseHoldOnMike(userId, createUserId);
            }

            @Override
            public void onClickRightBtn() {
                acceptHoldOnMike();
            }
        }).show();
    }


    /**
     * Takes at most one lock: a later call does nothing while wakeLock is non-null.
     * PARTIAL_WAKE_LOCK keeps the CPU running with the screen off; no timeout is given, so it is
     * held until releaseWakeLock.
     */
    public void acquireWakeLock(Context context) {

        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "bbvoice:ChatRoomActivity");

            wakeLock.acquire();
        }

    }

    /**
     * Releases only a held lock and then drops the reference, so acquireWakeLock could take a new
     * one.
     */
    public void releaseWakeLock() {

        if (wakeLock != null && wakeLock.isHeld()) {

            wakeLock.release();
            wakeLock = null;

        }

    }

    /**
     * Not cancelable, so the user must press the button, which leaves the room on the server,
     * resets the minimize and leave flags, deletes local data and finishes.
     */
    private void openBlockRoomTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatRoomActivity.this);
        builder.setTitle("系统提示").setMessage("该房间存在违规操作，已经封禁！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitRoom(roomId);
                ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
                UserInfoManager.setMinimizeRoom(false);
                UserInfoManager.setLeaveRoom(true);
                clearRoomInfoFromDb(roomId, userId);
                UserInfoManager.setMinimizeRoomData("");
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Copies each map entry into the JSON as a string made by concatenation, so a null value
     * becomes "null". A null or empty map returns the object unchanged.
     */
    private JSONObject addMapToJson(JSONObject jsonObj, Map<String, Object> map) {
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObj.put(entry.getKey(), "" + entry.getValue());
            }
        }
        return jsonObj;
    }

    /**
     * Escapes markup characters so a server-supplied name, color or URL cannot break the
     * surrounding font or img tags; null becomes the text "null".
     */
    private static String htmlText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    /**
     * 解析 进房间消息
     * @param userId 用户ID
     * @param msgContent &&分割的 消息信息
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseJoinRoomMessage(String userId, final String msgContent, int contentLength) {
        // Builds the title pieces of a join-style notice. The content is split on "&&" and the
        // number of parts picks the layout: 1, 3, 4 or 5, or 6 or 7. Each piece is a JSON string
        // with an "html" field, plus query parameters from interactionUrl when the user part has
        // one. With 2 parts or more than 7, no piece is added and the title list is empty.
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        JSONArray temArray = null;

        StringBuffer sBuffer = new StringBuffer();
        List<String> titleList = new ArrayList<String>();
        if (!TextUtils.isEmpty(msgContent)) {
            //&&一个在\"前，秒进大气场 \"后，一个在\"前，&&秀恩爱 \"后
            String[] combStr = msgContent.split("&&");
            //第一个&&前的
            String firstContent = RongyunSendMessageUtil.trimFirstAndLastChar(combStr[0], "\"");
            sBuffer.append("<font >" + firstContent + "</font> ");
            // One part: the whole message is a single plain piece.
            if (combStr.length == 1) {
                JSONObject format = new JSONObject();
                format.put("html", sBuffer.toString());
                String titleStr = format.toJSONString();
                titleList.add(titleStr);
            } else if (combStr.length == 3) {
                JSONObject format1;
                //进入直播间通知
                try {
                    //拼接第一个文本消息
                    if (!TextUtils.isEmpty(firstContent)) {
                        format1 = new JSONObject();
                        format1.put("html", sBuffer.toString());
                        String titleStr = format1.toJSONString();
                        titleList.add(titleStr);
                    }
                    //拼接第用户消息
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                        // Marked as a join only when a name is present.
                        messageEntity.setJoinRoom(true);
                    }
                    JSONObject userObj1 = new JSONObject();
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        // Only a URL with a query string is split into parameters that go onto the
                        // piece, next to its html.
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());

                    String userInfo = RongyunSendMessageUtil.trimFirstAndLastChar(combStr[2], "\"");
                    for (int g = 0; g < userInfo.length(); g++) {
                        sBuffer = new StringBuffer();
                        format1 = new JSONObject();
                        // Both branches give g + 1, so each piece holds one character; for a
                        // trailing part "abc" the pieces are a, b and c.
                        int eInt = userInfo.length() - 1 == g ? userInfo.length() : g + 1;
                        sBuffer.append("<font >" + userInfo.substring(g, eInt) + "</font>");
                        format1.put("html", sBuffer.toString());
                        titleList.add(format1.toJSONString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (combStr.length == 6 || combStr.length == 7) {
                // With seven parts the whole content is stripped of a leading and trailing quote
                // and split again before the same six-part layout is used.
                if (combStr.length == 7) {
                    combStr = RngStringUtils.trimFirstAndLastChar(msgContent, "\"").split("&&");
                }
                JSONObject userObj1 = new JSONObject();
                try {
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                        messageEntity.setJoinRoom(true);
                    }
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[2] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                try {
                    temArray = JSONArray.parseArray(combStr[3]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    String userNames = userObj.getString("name");
                    // The fourth part's name is split into one piece per character; each piece has
                    // the same color and the same interaction parameters.
                    for(int a = 0; a < userNames.length(); a++) {
                        sBuffer = new StringBuffer();
                        userObj1 = new JSONObject();
                        int eInt = userNames.length() - 1 == a ? userNames.length() : a + 1;
                        String names = userNames.substring(a, eInt);
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">").append(htmlText(names) + "</font>");
                        userObj1.put("html", sBuffer.toString());
                        if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                            String url = userObj.getString("interactionUrl");
                            if (url.contains("?")) {
                                Map<String, Object> map = GetUrlParameter.getParameter(url);
                                userObj1 = addMapToJson(userObj1, map);
                            }
                        }
                        titleList.add(userObj1.toJSONString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //拼接
                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[4] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                // The sixth part may hold an image; the piece is added even when no imageUrl was
                // found, with empty html.
                try {
                    sBuffer = new StringBuffer();
                    temArray = JSONArray.parseArray(combStr[5]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("imageUrl"))) {
                        sBuffer.append("<img src='" + htmlText(userObj.getString("imageUrl")) + "'/>");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());
            } else if (combStr.length == 5 || combStr.length == 4) {//点亮与秀恩爱
                // Four or five parts: the user piece, the third part as plain text, and a piece
                // built from the fourth part's color, name and image.
                JSONObject userObj1;
                try {
                    sBuffer = new StringBuffer();
                    userObj1 = new JSONObject();
                    temArray = JSONArray.parseArray(combStr[1]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("interactionUrl"))) {
                        String url = userObj.getString("interactionUrl");
                        if (url.contains("?")) {
                            Map<String, Object> map = GetUrlParameter.getParameter(url);
                            userObj1 = addMapToJson(userObj1, map);
                        }
                    }
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sBuffer = new StringBuffer();
                sBuffer.append("<font>" + combStr[2] + "</font>");
                userObj1 = new JSONObject();
                userObj1.put("html", sBuffer.toString());
                titleList.add(userObj1.toJSONString());

                try {
                    temArray = JSONArray.parseArray(combStr[3]);
                    JSONObject userObj = temArray.getJSONObject(0);
                    if (!TextUtils.isEmpty(userObj.getString("color"))) {
                        sBuffer.append("<font color=" + htmlText(userObj.getString("color")) + ">");
                    }
                    if (!TextUtils.isEmpty(userObj.getString("name"))) {
                        sBuffer.append(htmlText(userObj.getString("name")) + "</font> ");
                    }

                    if (!TextUtils.isEmpty(userObj.getString("imageUrl"))) {
                        sBuffer.append("<img src='" + htmlText(userObj.getString("imageUrl")) + "'/>");
                    }
                    userObj1 = new JSONObject();
                    userObj1.put("html", sBuffer.toString());
                    titleList.add(userObj1.toJSONString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The fifth part, stripped of its quotes, is added as a trailing plain piece only
                // when it exists.
                if(combStr.length == 5) {
                    sBuffer = new StringBuffer().append("<font>" + RongyunSendMessageUtil.trimFirstAndLastChar(combStr[4],"\"") + "</font>");
                    JSONObject format1 = new JSONObject();
                    format1.put("html", sBuffer.toString());
                    titleList.add(format1.toJSONString());
                }
            }
        }
        // A JSONException inside one block leaves the pieces added before it in place; the entity
        // is returned with whatever list was built.
        messageEntity.setTitleList(titleList);
        return messageEntity;
    }

    /**
     * 解析 普通聊天消息
     * @param userId 用户ID
     * @param chatMessage 聊天消息
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseChatMessage(String userId, CustomeChatMessageEntity chatMessage) {
        // Chat entity for one message. Empty content gives an entity with only the user id and no
        // title list. With user info, the title piece holds the escaped name and, when a name
        // exists, userId and nickName. The RongIM user extra JSON supplies level, role and
        // bubbleUrl.
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        StringBuffer sBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            messageEntity.setMsgContent(chatMessage.getContent());

            UserInfo customeUserInfo = chatMessage.getUserInfo();
            if(customeUserInfo != null) {
                JSONObject format1 = new JSONObject();
                if (!TextUtils.isEmpty(customeUserInfo.getName())) {
                    sBuffer.append("<font>" +  htmlText(customeUserInfo.getName()) + "</font> ");
                    messageEntity.setJoinRoom(true);
                    format1.put("userId", userId);
                    format1.put("nickName", customeUserInfo.getName());
                }
                JSONObject  object = JSONObject.parseObject(customeUserInfo.getExtra());

                messageEntity.setLevel(object.getIntValue("level"));
                // getInteger keeps a missing role as null rather than 0.
                messageEntity.setRole(object.getInteger("role"));
                messageEntity.setBubbleUrl(object.getString("bubbleUrl"));

                messageEntity.setJoinRoom(true);

                List<String> titleList = new ArrayList<String>();
                format1.put("html", sBuffer.toString());
                titleList.add(format1.toJSONString());
                messageEntity.setTitleList(titleList);
            }
        }
        return messageEntity;
    }

    /**
     * 聊天室文本消息提示
     * @param userId 用户ID
     * @param tipContent 提示内容
     * @return 公屏消息实体对象
     */
    private ChatRoomPublicScreenMessageEntity parseTextTipMessage(String userId, String tipContent) {
        // Tip entity holding only sender and text. Clearing isAddSysMessage means that, once any
        // tip has been shown, this user's later three-part join notice no longer adds the system
        // message and notice in parseCustomeMessage.
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        messageEntity.setMsgContent(tipContent);

        isAddSysMessage = false;
        return messageEntity;
    }


    /**
     * Follow prompt built from RongIM user info: the entity's user id becomes the RongIM user id,
     * and the target user comes from the extra JSON keys id, name and headUrl. Without user info
     * only the user id argument is set.
     */
    private ChatRoomPublicScreenMessageEntity parseAddFollowMessage(String userId, CustomeChatMessageEntity chatMessage) {
        ChatRoomPublicScreenMessageEntity messageEntity = new ChatRoomPublicScreenMessageEntity();
        messageEntity.setUserId(userId);
        StringBuffer sBuffer = new StringBuffer();
        UserInfo customeUserInfo = chatMessage.getUserInfo();
        if(customeUserInfo != null) {
            if (!TextUtils.isEmpty(customeUserInfo.getName())) {
                sBuffer.append("<font>" +  htmlText(customeUserInfo.getName()) + "</font> ");
            }
            JSONObject extraJson = JSONObject.parseObject(customeUserInfo.getExtra());
            UserInfoEntity userInfoEntity = new UserInfoEntity();
            userInfoEntity.setUserId(extraJson.getString("id"));
            userInfoEntity.setNickname(extraJson.getString("name"));
            userInfoEntity.setHeadImageIcon(extraJson.getString("headUrl"));

            messageEntity.setUserId(customeUserInfo.getUserId());
            messageEntity.setTargetUserInfo(userInfoEntity);

            List<String> titleList = new ArrayList<String>();
            JSONObject format1 = new JSONObject();
            format1.put("html", sBuffer.toString());
            titleList.add(format1.toJSONString());
            messageEntity.setTitleList(titleList);
        }
        return messageEntity;
    }

    /**
     * position indexes publicScreenMsgList. In this class the list is only appended to, so the
     * index still names the same row when the response arrives; that row is marked as followed and
     * the list redraws.
     */
    private void sendAddFollowRequest(final int position, String userInfoStr) {
        JSONObject userInfojson = JSONObject.parseObject(userInfoStr);
        String url = com.meltevia.common_library.network.Protocol.USER_API_URL.CONCERN_USER_URL;
        String jsonParams = userInfojson.toJSONString();
        OKHttpHelper.getInstance().postJson(mContext, url, jsonParams, new StringCallback() {
            @Override
            public void onSuccess(ResponseResult resultInfo) {
                ChatRoomPublicScreenMessageEntity messageEntity = publicScreenMsgList.get(position);
                messageEntity.setFollowStatu(true);
                publicScreenMsgList.set(position, messageEntity);
                publicScreenMessageItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ResponseResult resultInfo) {
                RngToastUtil.toastShow(mContext, resultInfo.msg, 0);
            }
        });
    }

    /**
     * Guards every command that indexes the seat list by a seat number from a message. Example:
     * with 9 seats, 8 passes and 9 or -1 fail. roomInfo and its room status must already exist.
     */
    private boolean isSeatInRange(int seat) {
        List<WheatPositionEntity> mikeStatus = roomInfo.getRoomStatus().getMikeStatus();
        return mikeStatus != null && seat >= 0 && seat < mikeStatus.size();
    }


    /**
     * Handles RongIM command messages by command name. The data is parsed once into userInfo,
     * which most branches read for userId, seat or createUserId. View and seat changes are posted
     * to mHandler. Most branches end by asking the server for a room refresh, so the local edit is
     * then replaced by server state.
     */
    private void parseCommandMessage(Message message) {
        if (message == null || message.getContent() == null || ((CommandMessage) message.getContent()).getName() == null) {
            return;
        }
        final CommandMessage messageContent = (CommandMessage) message.getContent();
        String name = messageContent.getName();
        CommLogUtils.e("收到RC:CmdMsg messageContent.getName=" + name + "收到RC:CmdMsg" + messageContent.getData());
        final UserInfoEntity userInfo = JSONObject.parseObject(messageContent.getData(), UserInfoEntity.class);


        if ("110033".equalsIgnoreCase(name)) { //派发红包消息
            // Dispatched packets are ignored until the initial red packet list request has
            // answered, whether it succeeded or failed.
            if (mIsGetListDataRedPacket) {
                if (!TextUtils.isEmpty(messageContent.getData())) {
                    JSONObject object = JSON.parseObject(messageContent.getData());
                    String json = object.getString("redPacket");
                    if (!TextUtils.isEmpty(json)) {
                        RedPacketInfoEntity redPacketInfoEntity = JSONObject.parseObject(json, RedPacketInfoEntity.class);
                        // Missing room id and remaining amount are filled in, the room from the
                        // outer data and the remainder from the full amount, so
                        // displayNextRedPacket does not drop the new packet as empty.
                        if (redPacketInfoEntity.getRoomId() == 0) {
                            redPacketInfoEntity.setRoomId(object.getIntValue("roomId"));
                        }
                        if (redPacketInfoEntity.getRemainingAmount() == 0) {
                            redPacketInfoEntity.setRemainingAmount(redPacketInfoEntity.getRedPacketAmount());
                        }
                        mRedPacketInfoEntityList.add(redPacketInfoEntity);
                    }
                    mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  // A packet that becomes the only one in the queue is made
                                  // current; with more, only the count changes and the current
                                  // packet stays.
                                  if (1 == mRedPacketInfoEntityList.size()) {
                                      mCurrentRedPacketInfoEntity = mRedPacketInfoEntityList.get(0);
                                      mRedPacketNumTv.setText("");
                                      mRedPacketNumTv.setVisibility(View.GONE);
                                  } else if (mRedPacketInfoEntityList.size() > 1) {
                                      mRedPacketNumTv.setText(mRedPacketInfoEntityList.size() + "");
                                      mRedPacketNumTv.setVisibility(View.VISIBLE);
                                  }
                                  mRlRedPacket.setVisibility(View.VISIBLE);
                              }
                          }
                    );
                }
            }

        } else if (name.equals("110028")) {//open love info
            // Love values switched on: each seated user is marked with the open flag and a total
            // of 0 and written back at their seat number. The seats are redrawn, then a refresh
            // brings real totals.
            if (roomInfo == null)
                return;

            roomInfo.setLoveDepthOpen(1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<WheatPositionEntity> wheatPositionEntityList = roomInfo.getRoomStatus().getMikeStatus();
                    if (wheatPositionEntityList != null && wheatPositionEntityList.size() > 0) {
                        for (int i = 0; i < wheatPositionEntityList.size(); i++) {
                            WheatPositionEntity wheatPositionEntity = wheatPositionEntityList.get(i);
                            UserInfoEntity curUser = wheatPositionEntity.getUser();
                            if (curUser != null) {
                                curUser.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                                curUser.setLoveValueTotal(0);
                                roomInfo.getRoomStatus().getMikeStatus().get(wheatPositionEntity.getSeatNumber()).setUser(curUser);
                            }
                        }
                        chatRoomWheatPositionView.updateWheatPosition(roomInfo);
                    }

                    sendRefreshRoomInfoRequest(userId, roomId);//refresh room info

                }
            });

        } else if (name.equals("110029")) {//close love info
            // Love values switched off: same pass as above with the closed flag, and the stored
            // values are cleared.
            if (roomInfo == null)
                return;

            roomInfo.setLoveDepthOpen(0);
            loveValueUserMap.clear();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<WheatPositionEntity> wheatPositionEntityList = roomInfo.getRoomStatus().getMikeStatus();
                    if (wheatPositionEntityList != null && wheatPositionEntityList.size() > 0) {
                        for (int i = 0; i < wheatPositionEntityList.size(); i++) {
                            WheatPositionEntity wheatPositionEntity = wheatPositionEntityList.get(i);
                            UserInfoEntity curUser = wheatPositionEntity.getUser();
                            if (curUser != null) {
                                curUser.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                                curUser.setLoveValueTotal(0);
                                roomInfo.getRoomStatus().getMikeStatus().get(wheatPositionEntity.getSeatNumber()).setUser(curUser);
                            }
                        }
                        chatRoomWheatPositionView.updateWheatPosition(roomInfo);
                    }
                    sendRefreshRoomInfoRequest(userId, roomId);//refresh room info
                }
            });

        } else if (name.equals("110032")) {//receive love value notice
            // New love totals for seated users: the map is rebuilt from the "user" array and
            // applied to the seats on the main thread.
            if (roomInfo == null)
                return;

            JSONObject jsonObject = new JSONObject();
            jsonObject = JSONObject.parseObject(messageContent.getData());

            if (jsonObject == null)
                return;

            JSONArray jsonArray = jsonObject.getJSONArray("user");
            if (jsonArray == null)
                return;

            loveValueUserMap.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject userObject = (JSONObject) jsonArray.get(i);
                int seat = userObject.getIntValue("seat");
                int userId = userObject.getIntValue("userId");
                int loveValueTotal = userObject.getIntValue("loveValueTotal");
                int loveLevel = userObject.getIntValue("loveLevel");

                LoveValueUser curLoveValueUser = new LoveValueUser();
                curLoveValueUser.setSeat(seat);
                curLoveValueUser.setUserId(userId);
                curLoveValueUser.setLoveValueTotal(loveValueTotal);
                curLoveValueUser.setLoveExp(0); //暂时没有这个字段，传递0
                curLoveValueUser.setLoveLevel(loveLevel);

                loveValueUserMap.put(userId + "", curLoveValueUser);
            }
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      addLoveInfoToMikeStatusList();
                  }
              }
            );


        } else if ("110001".equals(name)) {//other user shang mai
            // Another user took a seat. The seat's current status is reused with muteLocalAudio
            // set to 0, and with love values on the user is added with a total of 0. For this
            // user, the bottom bar is updated, the microphone starts muted and the socket
            // reconnects with the seat number. The seat list is updated, gift screens are told
            // through gift_shangmai_tag, and the room is refreshed.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      WheatPositionEntity wheatPositionEntity = new WheatPositionEntity();
                                      userInfo.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                                      userInfo.setLoveValueTotal(0);
                                      wheatPositionEntity.setUser(userInfo);
                                      WheatPositionEntity.WheatPositoinStatuEntity wheatPositoinStatuEntity = roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus();
                                      wheatPositoinStatuEntity.setMuteLocalAudio(0);
                                      wheatPositionEntity.setStatus(wheatPositoinStatuEntity);


                                      if (roomInfo.getLoveDepthOpen() == 1) {
                                          LoveValueUser curLoveValueUser = new LoveValueUser();
                                          curLoveValueUser.setUserId(Integer.valueOf(userInfo.getUserId()));
                                          curLoveValueUser.setLoveValueTotal(0);
                                          curLoveValueUser.setSeat(wheatPositionEntity.getSeatNumber());
                                          loveValueUserMap.put(userInfo.getUserId(), curLoveValueUser);
                                      }

                                      chatRoomWheatPositionView.updateWheatInfo(wheatPositionEntity);

                                      if (userId.equals(userInfo.getUserId())) {
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, userInfo.getSeat(), roomInfo, mRtcEngine, paiMaiCount);
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  chatRoomBottomBarView.freshMike(false);
                                              }
                                          });
                                          SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, roomId, userInfo.getSeat() + "");   //重连socket
                                      }
                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).setUser(userInfo);
                                      Constants.EventBusTag eventTag = new Constants.EventBusTag();
                                      eventTag.wheatPositionEntity = wheatPositionEntity;
                                      eventTag.userInfoEntity = userInfo;
                                      org.simple.eventbus.EventBus.getDefault().post(eventTag, "gift_shangmai_tag");
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110019")) {//userIds of paimai change
            // New pai mai count from "vcount". When this user sits on seat 0, the gift screen's
            // list is refreshed too.
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      JSONObject jsonObject = JSONObject.parseObject(messageContent.getData());
                      paiMaiCount = jsonObject.getIntValue("vcount");
                      chatRoomBottomBarView.freshPaiMaiCounts(paiMaiCount);

                      if (roomInfo != null) {
                          WheatPositionEntity commandWheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, roomInfo.getRoomStatus().getMikeStatus());
                          if (commandWheatPositionEntity != null && commandWheatPositionEntity.getSeatNumber() == 0) {  //ismy pmai change, refresh gift list
                              EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");  //如果是自己的排麦情况修改，需要刷新礼物排麦列表
                          }
                      }
                  }
              }
            );
        } else if (name.equals("110002")) {//some user xia mai
            // A user left a seat. The seat is redrawn with that user's data and love value
            // removed. For this user, the applied flag is cleared and the bottom bar shows no
            // seat. Then gift_xiamai_tag is posted and the room refreshed.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      //更新麦位状态
                                      WheatPositionEntity wheatPositionEntity = new WheatPositionEntity();
                                      wheatPositionEntity.setUser(userInfo);
                                      WheatPositionEntity.WheatPositoinStatuEntity wheatPositoinStatuEntity = roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus();
                                      wheatPositionEntity.setStatus(wheatPositoinStatuEntity);

                                      chatRoomWheatPositionView.updateWheatInfo(wheatPositionEntity);

                                      if (roomInfo.getLoveDepthOpen() == 1) {
                                          loveValueUserMap.remove(userInfo.getUserId());
                                      }


                                      if (userId.equals(userInfo.getUserId())) {
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  roomInfo.getUser().setUserHasApplyBroadcaster(0);
                                                  chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, -1, roomInfo, mRtcEngine, paiMaiCount);
                                              }
                                          });
                                      }

                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).setUser(userInfo);
                                      Constants.EventBusTag eventTag = new Constants.EventBusTag();
                                      eventTag.wheatPositionEntity = wheatPositionEntity;
                                      eventTag.userInfoEntity = userInfo;
                                      org.simple.eventbus.EventBus.getDefault().post(eventTag, "gift_xiamai_tag");
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );

        } else if (name.equals("110025")) {//refresh user info of paimai list
            // Uses the overload with the room info URL, whose response also merges title, cover
            // and notice fields.
            sendRefreshRoomInfoRequest(userId, roomId, Protocol.ROOM_API_URL.ROOM_INFO_API_URL);//refresh user info of paimai list

        } else if (name.equals("110020")) {//accept someone into wheat
            // Invitation to a seat. Only the invited user acts: one who had already applied takes
            // the seat at once, and others are asked first. Every receiver with room info posts
            // close_apply_mike_dialog_tag.
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (roomInfo != null) {
                          if (!TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getCreateUserId()) && userId.equals(userInfo.getUserId())) {

                              if (userInfo.getUserHasApplyBroadcaster() == 1) { //hava apply, accept
                                  acceptHoldOnMike();
                              } else {       //not alrealy apply
                                  openAcceptHoldOnMikeConfirmDialog(userInfo.getCreateUserId(), userInfo.getUserId());
                              }
                          }

                          EventBus.getDefault().post(new EventMessageEntity(), "close_apply_mike_dialog_tag");
                      }
                  }
              }
            );

        } else if (name.equals("110024")) {//reject someone into wheat
            // Refusal of an invitation. The 110024 data names the inviter as userId, so the toast
            // appears only on the inviter's screen.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (!TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getCreateUserId()) && userId.equals(userInfo.getUserId())) {
                                      RngToastUtil.toastShow(mContext, "用户当前不想上麦", Toast.LENGTH_SHORT);
                                  }

                              }
                          }
            );
        } else if (name.equals("110026")) {//clear speech bans of a user on the wheat
            // A seated user's bans ended, sent by broadcastMutesFinishMessage. Both ban fields on
            // that seat's user are cleared, the seat is redrawn and the room refreshed.
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (roomInfo != null) {
                          WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                          if (wheatPositionEntity != null) {
                              int seatNum = wheatPositionEntity.getSeatNumber();
                              UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                              if (roomStatusEntity == null)
                                  roomStatusEntity = new UserRoomStatusEntity();
                              roomStatusEntity.setDisableSpeech(null);
                              roomStatusEntity.setDisableSpeechInAllRoom(null);
                              roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                              WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                              curWheatPositionEntity.getUser().setSeat(seatNum);
                              chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                              sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                          }
                      }
                  }
              }
            );
        } else if (name.equals("110035")) {//some user is put off the wheat
            // A user was removed from a seat. For this user, the love value and applied flag are
            // cleared, and the bottom bar shows no seat. The microphone is muted, the role becomes
            // 2 (audience) and music stops.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      WheatPositionEntity wheatPositionEntity = new WheatPositionEntity();
                                      wheatPositionEntity.setUser(userInfo);
                                      wheatPositionEntity.setStatus(roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus());

                                      chatRoomWheatPositionView.updateWheatInfo(wheatPositionEntity);

                                      if (userId.equals(userInfo.getUserId())) {
                                          if (roomInfo.getLoveDepthOpen() == 1) {
                                              loveValueUserMap.remove(userId);
                                          }
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  roomInfo.getUser().setUserHasApplyBroadcaster(0);
                                                  chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, -1, roomInfo, mRtcEngine, paiMaiCount);
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  mRtcEngine.setClientRole(2);
                                                  MusicUtils.stopPlayByXiamai(mContext, mRtcEngine);
                                              }
                                          });
                                      }

                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).setUser(userInfo);
                                      Constants.EventBusTag eventTag = new Constants.EventBusTag();
                                      eventTag.wheatPositionEntity = wheatPositionEntity;
                                      eventTag.userInfoEntity = userInfo;
                                      org.simple.eventbus.EventBus.getDefault().post(eventTag, "gift_xiamai_tag");
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110031")) {//if its my, login again
            // Shows the login ban dialog with the end time from "disLoginEndtime".
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  JSONObject jsonObject = JSONObject.parseObject(messageContent.getData());
                                  String disLoginEndtime = jsonObject.getString("disLoginEndtime");
                                  tipDisLoginDialog(disLoginEndtime);
                              }
                          }
            );
        } else if (name.equals("110021")) {
            // Reposts as xia_mai_tag so leaving the seat runs through xiamai, login check
            // included.
            EventBus.getDefault().post(new EventMessageEntity(), "xia_mai_tag");
        } else if (name.equals("110009")) {    //if its my, add msg to roominfo
            // Room speech ban. The operator named as createUserId gets a success toast. The banned
            // user starts the ban watch thread, is muted, stores the ban and sees its end time. If
            // the banned user is seated, that seat's user status gets the ban too.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      DispableSpeechEntity dispableSpeechEntity = JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
                                      if (userId.equals(dispableSpeechEntity.getCreateUserId())) {
                                          RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_disspeech_success_hint_str, Toast.LENGTH_SHORT);
                                      }
                                      if (userId.equals(userInfo.getUserId())) {
                                          if (muteTimerThread == null) {
                                              muteTimerThread = new MuteTimerThread();
                                              muteTimerFlag = true;
                                              muteTimerThread.start();
                                          }

                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  chatRoomBottomBarView.freshMike(false);
                                              }
                                          });
                                          UserRoomStatusEntity userStatusEntity = roomInfo.getUser().getUserStatusInRoom();
                                          if (userStatusEntity == null)
                                              userStatusEntity = new UserRoomStatusEntity();
                                          userStatusEntity.setDisableSpeech(dispableSpeechEntity);
                                          roomInfo.getUser().setUserStatusInRoom(userStatusEntity);
                                          RngToastUtil.toastShow(mContext, String.format(mContext.getString(com.meltevia.chatroom.R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(dispableSpeechEntity.getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), Toast.LENGTH_SHORT);
                                      }

                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (wheatPositionEntity == null)
                                          return;
                                      int seatNum = wheatPositionEntity.getSeatNumber();
                                      UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                                      if (roomStatusEntity == null)
                                          roomStatusEntity = new UserRoomStatusEntity();
                                      roomStatusEntity.setDisableSpeech(dispableSpeechEntity);
                                      roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                                      WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                      curWheatPositionEntity.getUser().setSeat(seatNum);
                                      chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110010")) {//remove someone's speech ban in this room
            // Room ban lifted. For this user the microphone reopens only when the code sees no
            // platform ban in force (a zero result), the seat is not muted remotely and its local
            // audio flag is 1. In this class 110006 sets that flag to 1 and 110005 sets it to 0.
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (roomInfo != null) {
                          WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                          if (userId.equals(userInfo.getUserId())) {
                              RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_remove_tip_hint_str, Toast.LENGTH_SHORT);

                              UserRoomStatusEntity userStatusEntity = roomInfo.getUser().getUserStatusInRoom();
                              if (userStatusEntity == null)
                                  userStatusEntity = new UserRoomStatusEntity();
                              int muteRcode = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userStatusEntity);
                              int isViewMikeStatus = 1;
                              int localAudioStatus = 1;
                              if (wheatPositionEntity != null) {
                                  isViewMikeStatus = wheatPositionEntity.getStatus().getMuteRemoteAudio();
                                  localAudioStatus = wheatPositionEntity.getStatus().getMuteLocalAudio();
                              }
                              if (muteRcode == 0 && isViewMikeStatus == 0 && localAudioStatus == 1) { //on mike
                                  checkAgoraIsNull(new CheckAgoraCallListener() {
                                      @Override
                                      public void call() {
                                          mRtcEngine.muteLocalAudioStream(false);
                                          ChatMessageBusinessApplication.mikeState = 1;
                                          chatRoomBottomBarView.freshMike(true);
                                      }
                                  });
                              }
                              userStatusEntity.setDisableSpeech(null);
                              roomInfo.getUser().setUserStatusInRoom(userStatusEntity);
                              sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                          }

                          if (wheatPositionEntity == null)
                              return;
                          int seatNum = wheatPositionEntity.getSeatNumber();
                          UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                          if (roomStatusEntity == null)
                              roomStatusEntity = new UserRoomStatusEntity();
                          roomStatusEntity.setDisableSpeech(null);
                          roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                          WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                          curWheatPositionEntity.getUser().setSeat(seatNum);
                          chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                      }
                  }
              }
            );
        } else if (name.equals("110022")) {
            // Manager granted. The room owner sees a success toast; the granted user, unless their
            // role is 2, becomes role 3 locally.
            if (roomInfo == null)
                return;

            if (roomInfo.getRoomOwner() != null && userId.equals(roomInfo.getRoomOwner().getUserId())) {
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_set_success_hint_str, com.meltevia.chatroom.R.string.chatroom_mng_settip__hint_str, Toast.LENGTH_SHORT, 1);
            }

            if (roomInfo != null && userRole != 2 && userId.equals(userInfo.getUserId())) {
                userRole = 3;
                roomInfo.getUser().setRole(userRole);
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_user_hint_str, Toast.LENGTH_SHORT);
            }
        } else if (name.equals("110023")) {
            // Manager revoked. The owner sees a toast; the revoked user, unless role 2, becomes
            // role 0 locally.
            if (roomInfo == null)
                return;

            if (roomInfo.getRoomOwner() != null && userId.equals(roomInfo.getRoomOwner().getUserId())) {
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_cancle_success_hint_str, Toast.LENGTH_SHORT);
            }

            if (roomInfo != null && userRole != 2
                    && userId.equals(userInfo.getUserId())) {
                userRole = 0;
                roomInfo.getUser().setRole(userRole);
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_cancle_user_hint_str, Toast.LENGTH_SHORT);
            }
        } else if (name.equals("110013")) {
            // Shows the room-blocked dialog, whose button leaves the room.
            openBlockRoomTipDialog();
        } else if (name.equals("110011")) {

            // An operator muted a seat. The seated user's microphone is turned off with a toast,
            // and the seat's muteRemoteAudio becomes 1.
            mHandler.post(new Runnable() {
                      @Override
                      public void run() {
                          if (roomInfo != null) {
                              if (userId.equals(userInfo.getUserId())) {
                                  checkAgoraIsNull(new CheckAgoraCallListener() {
                                      @Override
                                      public void call() {
                                          mRtcEngine.muteLocalAudioStream(true);
                                          ChatMessageBusinessApplication.mikeState = 0;
                                          chatRoomBottomBarView.freshMike(false);
                                          RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_control_wheat_hint_str, Toast.LENGTH_SHORT);
                                      }
                                  });
                              }
                              WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                              if (wheatPositionEntity == null)
                                  return;

                              int seatNum = wheatPositionEntity.getSeatNumber();
                              roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteRemoteAudio(1);
                              WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                              chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                              sendRefreshRoomInfoRequest(userId, roomId);
                          }
                      }
                  }
            );
        } else if (name.equals("110012")) {

            // Seat mute lifted. The user's microphone reopens only when the code sees no platform
            // or room ban in force and the seat's local audio flag is 1; the seat's
            // muteRemoteAudio becomes 0.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (userId.equals(userInfo.getUserId())) {
                                          RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_uncontrol_wheat_hint_str, Toast.LENGTH_SHORT);
                                          UserInfoEntity userInfoEntity = roomInfo.getUser();
                                          int isPlatMute = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userInfoEntity.getUserStatusInRoom());
                                          int isRoomMute = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userInfoEntity.getUserStatusInRoom());
                                          int isViewMikeStatus = 1;
                                          if (wheatPositionEntity != null) {
                                              isViewMikeStatus = wheatPositionEntity.getStatus().getMuteLocalAudio();
                                          }

                                          if (isPlatMute == 0 && isRoomMute == 0 && isViewMikeStatus == 1) { //on
                                              checkAgoraIsNull(new CheckAgoraCallListener() {
                                                  @Override
                                                  public void call() {
                                                      mRtcEngine.muteLocalAudioStream(false);
                                                      ChatMessageBusinessApplication.mikeState = 1;
                                                      chatRoomBottomBarView.freshMike(true);
                                                  }
                                              });
                                          }
                                      }
                                      if (wheatPositionEntity == null)
                                          return;
                                      int seatNum = wheatPositionEntity.getSeatNumber();
                                      roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteRemoteAudio(0);
                                      WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                      chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      sendRefreshRoomInfoRequest(userId, roomId);
                                  }
                              }
                          }
            );

        } else if (name.equals("110015")) {//if its my, add msg all room to roominfo， broadcast all room
            // Platform-wide speech ban: handled like 110009 but stored in the all-room field,
            // without the operator toast or end-time toast.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      if (userId.equals(userInfo.getUserId())) {
                                          if (muteTimerThread == null) {
                                              muteTimerThread = new MuteTimerThread();
                                              muteTimerFlag = true;
                                              muteTimerThread.start();
                                          }

                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  chatRoomBottomBarView.freshMike(false);
                                              }
                                          });

                                          DispableSpeechEntity dispableSpeechEntity = JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
                                          UserRoomStatusEntity userStatusEntity = roomInfo.getUser().getUserStatusInRoom();
                                          if (userStatusEntity == null)
                                              userStatusEntity = new UserRoomStatusEntity();
                                          userStatusEntity.setDisableSpeechInAllRoom(dispableSpeechEntity);
                                          roomInfo.getUser().setUserStatusInRoom(userStatusEntity);
                                      }
                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (wheatPositionEntity == null)
                                          return;
                                      int seatNum = wheatPositionEntity.getSeatNumber();
                                      DispableSpeechEntity dispableSpeechEntity = JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
                                      UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                                      if (roomStatusEntity == null)
                                          roomStatusEntity = new UserRoomStatusEntity();
                                      roomStatusEntity.setDisableSpeechInAllRoom(dispableSpeechEntity);
                                      roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                                      WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                      curWheatPositionEntity.getUser().setSeat(seatNum);
                                      chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110016")) {//cancel remove allroom
            // Platform ban lifted. The toast is shown before the user check, so every receiver
            // sees it. For this user the microphone reopens when the code sees no room ban in
            // force, the seat is not muted remotely and its local audio flag is 1.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo == null)
                                      return;
                                  RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_remove_tip_hint_str, Toast.LENGTH_SHORT);
                                  WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                  if (userId.equals(userInfo.getUserId())) {
                                      UserRoomStatusEntity userStatusEntity = roomInfo.getUser().getUserStatusInRoom();
                                      if (userStatusEntity == null)
                                          userStatusEntity = new UserRoomStatusEntity();
                                      int muteRcode = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userStatusEntity);
                                      int isViewMikeStatus = 1;
                                      int localAudioStatus = 1;
                                      if (wheatPositionEntity != null) {
                                          isViewMikeStatus = wheatPositionEntity.getStatus().getMuteRemoteAudio();
                                          localAudioStatus = wheatPositionEntity.getStatus().getMuteLocalAudio();
                                      }
                                      if (muteRcode == 0 && isViewMikeStatus == 0 && localAudioStatus == 1) { //on mike
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  mRtcEngine.muteLocalAudioStream(false);
                                                  ChatMessageBusinessApplication.mikeState = 1;
                                                  chatRoomBottomBarView.freshMike(true);
                                              }
                                          });
                                      }
                                      userStatusEntity.setDisableSpeechInAllRoom(null);
                                      roomInfo.getUser().setUserStatusInRoom(userStatusEntity);
                                  }

                                  if (wheatPositionEntity == null)
                                      return;
                                  int seatNum = wheatPositionEntity.getSeatNumber();
                                  UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                                  if (roomStatusEntity == null)
                                      roomStatusEntity = new UserRoomStatusEntity();
                                  roomStatusEntity.setDisableSpeechInAllRoom(null);
                                  roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                                  WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                  curWheatPositionEntity.getUser().setSeat(seatNum);
                                  chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                  sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                              }
                          }
            );
        } else if (name.equals("110005")) {//mute someone
            // A user's microphone was closed. The user mutes locally, and the seat's
            // muteLocalAudio becomes 0.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      if (userId.equals(userInfo.getUserId())) {
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  chatRoomBottomBarView.freshMike(false);
                                              }
                                          });
                                      }

                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (wheatPositionEntity != null) {
                                          int seatNum = wheatPositionEntity.getSeatNumber();
                                          roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteLocalAudio(0);
                                          WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                          chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      }
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110006")) {//unmute someone
            // A user's microphone was opened. The user unmutes and turns volume reports on again;
            // the seat's muteLocalAudio becomes 1.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      if (userId.equals(userInfo.getUserId())) {
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  mRtcEngine.muteLocalAudioStream(false);
                                                  ChatMessageBusinessApplication.mikeState = 1;
                                                  chatRoomBottomBarView.freshMike(true);
                                                  mRtcEngine.enableAudioVolumeIndication(1000, 3, true);
                                              }
                                          });
                                      }

                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (wheatPositionEntity != null) {
                                          int seatNum = wheatPositionEntity.getSeatNumber();
                                          roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteLocalAudio(1);
                                          WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                          chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      }
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110007")) {//lock a wheat seat
            // Seat locked. The user id is cleared so the seat view draws the seat as empty, and
            // the lock flag becomes 1.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      userInfo.setUserId(null);
                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus().setLockBroadcasterSeat(1);
                                      chatRoomWheatPositionView.updateWheatInfo(userInfo, roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus());
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110008")) {//unlock a wheat seat
            // Seat unlocked: same as locking, with the lock flag set to 0.
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      userInfo.setUserId(null);
                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus().setLockBroadcasterSeat(0);
                                      chatRoomWheatPositionView.updateWheatInfo(userInfo, roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus());
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if ("200001".equals(name)
                || "200002".equals(name)) {
            // Gift commands of both names draw the same gift banner.
            MusicLogUtils.i(name + " ------gift---------- " + messageContent.getData());
            final GiftBannerEntity entity = JSONObject.parseObject(messageContent.getData(), GiftBannerEntity.class);
            if (entity != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShowGiftBanner(entity);
                    }
                });
            }

        } else if ("210001".equals(name)) {
            // Egg game results are shown only when the entity has a gift list.
            final EggGameBannerEntity entity = JSONObject.parseObject(messageContent.getData(), EggGameBannerEntity.class);
            if (entity != null && entity.getGiftList() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShowEggGameBanner(entity);
                    }
                });
            }
        } else if ("110027".equals(name)) {
            // Entry notice for the user described in the data.
            final UserInfoEntity entity = JSONObject.parseObject(messageContent.getData(), UserInfoEntity.class);
            if (entity != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShowApproachNotice(entity);
                    }
                });
            }
        }
    }

    /**
     * All RongIM messages for the app are posted under this tag. sendMessageFromMessageQueue also
     * calls receiveRoomStatuMessage directly for its own sent merged messages.
     */
    @Subscriber(tag = "OnReceiveMessageListener_tag")
    public void receiveMessage(io.rong.imlib.model.Message message) {
        CommLogUtils.e("聊天室Activity----融云 setOnReceiveMessageListener 收到msg=" + message.toString());
        receiveRoomStatuMessage(message);
    }


    /**
     * Routes by object name and checks the content class before casting: command messages, chat
     * text, merged groups and merged single text each have their own parser. Any other object name
     * is ignored.
     */
    private void receiveRoomStatuMessage(io.rong.imlib.model.Message message) {
        String objectName = message.getObjectName();
        CommLogUtils.i("receiveRoomStatuMessage====objectName:   " + objectName);

        if (objectName.equals("RC:CmdMsg")) {
            if (message.getContent() instanceof CommandMessage)
                parseCommandMessage(message);

        } else if (objectName.equals("BB:ChatRoom:TextMessage")) {
            if (message.getContent() instanceof CustomeChatMessageEntity)
                parseTextMessage(message);

        } else if (objectName.equals("BB:ChatRoom:Merge:Message")) {
            MusicLogUtils.i("receiveRoomStatuMessage==== " + message.getContent());
            if (message.getContent() instanceof CustomeMultiMessageEntity)
                parseCustomeMessage(message);

        } else if (objectName.equals("BB:ChatRoom:Merge:TextMessage")) {
            MusicLogUtils.i("receiveRoomStatuMessage==== " + message.getContent());
            if (message.getContent() instanceof CustomeSingleMessageEntity)
                parseSystemTextMessage(message);

        }
    }


    /**
     * Merged single text: only the first object of the content array is read. A 140002 key is
     * saved and shown as a tip. A 140004 key is saved with a content type and parsed as a join
     * notice. The posted runnable reads the fields publicScreenMessage and subtype when it runs,
     * then clears publicScreenMessage.
     */
    private void parseSystemTextMessage(io.rong.imlib.model.Message message) {
        if (message != null && message.getContent() != null) {
            CustomeSingleMessageEntity messageEntity = (CustomeSingleMessageEntity) message.getContent();
            MusicLogUtils.i("parseCustomeMessage==== getSenderUserId: " + message.getSenderUserId() + "    ");
            JSONObject messageContentObject;
            JSONArray jsonArray = JSONArray.parseArray(messageEntity.getContent());
            JSONObject jsonObject;
            int dataType = -1;
            if (jsonArray != null && jsonArray.size() != 0) {
                jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.containsKey("140002")) {
                    subtype = "140002";
                    messageContentObject = new JSONObject();
                    messageContentObject.put("subtype", subtype);
                    messageContentObject.put("content", jsonObject.getString(subtype));

                    PublicMessageTable joinRoomMessageTable = new PublicMessageTable();
                    joinRoomMessageTable.setChatRoomId(roomId);
                    joinRoomMessageTable.setSendUserId(message.getSenderUserId());
                    joinRoomMessageTable.setContent(messageContentObject.toJSONString());

                    bbVoiceDb.save(joinRoomMessageTable);

                    publicScreenMessage = parseTextTipMessage(message.getSenderUserId(), jsonObject.getString(subtype));
                } else if (jsonObject.containsKey("140004")) {
                    subtype = "140004";
                    if (!TextUtils.isEmpty(messageEntity.getType()))
                        dataType = Integer.valueOf(messageEntity.getType());
                    // The message's type is kept as contentType only when the notice text contains
                    // "红包" (red packet); any other text is stored with -1.
                    if (!jsonObject.getString(subtype).contains("红包"))
                        dataType = -1;

                    messageContentObject = new JSONObject();
                    messageContentObject.put("subtype", subtype);
                    messageContentObject.put("content", jsonObject.getString(subtype));
                    messageContentObject.put("contentType", dataType);

                    PublicMessageTable joinRoomMessageTable = new PublicMessageTable();
                    joinRoomMessageTable.setChatRoomId(roomId);
                    joinRoomMessageTable.setSendUserId(message.getSenderUserId());
                    joinRoomMessageTable.setContent(messageContentObject.toJSONString());

                    bbVoiceDb.save(joinRoomMessageTable);

                    publicScreenMessage = parseJoinRoomMessage(message.getSenderUserId(), jsonObject.getString(subtype),
                            dataType);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (publicScreenMessage != null) {
                            publicScreenMessage.setMsgType(subtype);
                            publicScreenMsgList.add(publicScreenMessage);
                            publicScreenMessageItemAdapter.notifyDataSetChanged();

                            if (publicScreenMsgList.size() > 1) {
                                if (mIsLastRow) {
                                    chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                                }
                            }

                            msgTipCount();

                            publicScreenMessage = null;
                        }
                    }
                });
            }
        }
    }


    /**
     * Merged message with three groups. Group 11 carries entry notices and love values, group 14
     * join notices for the public screen and group 20 gift banners. Each group is a JSON array of
     * single-key objects, and the key names the kind.
     */
    private void parseCustomeMessage(io.rong.imlib.model.Message message) {
        if (message != null && message.getContent() != null) {
            CustomeMultiMessageEntity mergeMessageEntity = (CustomeMultiMessageEntity) message.getContent();
            MusicLogUtils.i("parseCustomeMessage==== getSenderUserId: " + message.getSenderUserId() + "    ");
            JSONObject userObject;

            String content11 = mergeMessageEntity.getContent_11();
            String content14 = mergeMessageEntity.getContent_14();
            String content20 = mergeMessageEntity.getContent_20();
            MusicLogUtils.i(" mergeMessageEntity---------content11: " + content11);
            MusicLogUtils.i(" mergeMessageEntity---------content14: " + content14);
            MusicLogUtils.i(" mergeMessageEntity---------content20: " + content20);

            if (!TextUtils.isEmpty(content11)) {
                JSONArray jsonArray = JSONArray.parseArray(content11);

                // 解析接收到的11消息立即显示顶部玩家信息
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0, length = jsonArray.size(); i < length; i++) {
                        JSONObject userJsonObject = (JSONObject) jsonArray.get(i);
                        if (userJsonObject != null) {
                            if (userJsonObject.containsKey("110027")) {
                                String infostr = userJsonObject.getString("110027");
                                if (!TextUtils.isEmpty(infostr)) {
                                    final UserInfoEntity userInfoEntity = JSONObject.parseObject(infostr, UserInfoEntity.class);
                                    if (userInfoEntity != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                doShowApproachNotice(userInfoEntity);
                                            }
                                        });
                                    }
                                }
                            } else if (userJsonObject.containsKey("110032") && roomInfo != null) {
                                String loveInfoStr = userJsonObject.getString("110032");
                                if (!TextUtils.isEmpty(loveInfoStr)) {
                                    JSONObject jsonObjectInfo = new JSONObject();
                                    jsonObjectInfo = JSONObject.parseObject(loveInfoStr);
                                    if (jsonObjectInfo != null) {
                                        JSONArray loveUserArray = jsonObjectInfo.getJSONArray("user");
                                        if (loveUserArray != null) {
                                            int seat, userId, loveValueTotal, loveLevel;
                                            for (int j = 0; j < loveUserArray.size(); j++) {
                                                userObject = (JSONObject) loveUserArray.get(j);
                                                seat = userObject.getIntValue("seat");
                                                userId = userObject.getIntValue("userId");
                                                loveValueTotal = userObject.getIntValue("loveValueTotal");
                                                loveLevel = userObject.getIntValue("loveLevel");
                                                LoveValueUser loveValueUser = new LoveValueUser();
                                                loveValueUser.setSeat(seat);
                                                loveValueUser.setUserId(userId);
                                                loveValueUser.setLoveValueTotal(loveValueTotal);
                                                loveValueUser.setLoveExp(0);
                                                loveValueUser.setLoveLevel(loveLevel);
                                                loveValueUserMap.put("" + userId, loveValueUser);
                                            }

                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addLoveInfoToMikeStatusList();
                                                }
                                            });

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(content14)) {
                JSONObject JSONObject14 = new JSONObject();
                JSONArray jsonArray = JSONObject.parseArray(content14);
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0, length = jsonArray.size(); i < length; i++) {
                        JSONObject userJsonObject = (JSONObject) jsonArray.get(i);
                        if (userJsonObject != null) {
                            String subtype = null;

                            // The key the iterator yields last is used as the subtype; for the
                            // single-key objects expected here that is the only key.
                            Iterator it = userJsonObject.keySet().iterator();
                            while (it.hasNext()) {
                                subtype = (String) it.next();
                            }

                            if (!TextUtils.isEmpty(subtype)) {
                                SubMessageEntity subMessageEntity14 = SubMessageEntity.obtain(userJsonObject.getString(subtype), subtype);
                                // Only 140004 entries are saved and parsed; objects with other
                                // keys leave publicScreenMessage null and add nothing.
                                if (userJsonObject.containsKey("140004")) {
                                    JSONObject messageContentObject = new JSONObject();
                                    messageContentObject.put("subtype", "140004");
                                    messageContentObject.put("content", userJsonObject.getString("140004"));
                                    messageContentObject.put("contentType", 1);

                                    PublicMessageTable joinRoomMessageTable = new PublicMessageTable();
                                    joinRoomMessageTable.setChatRoomId(roomId);
                                    joinRoomMessageTable.setSendUserId(message.getSenderUserId());
                                    joinRoomMessageTable.setContent(messageContentObject.toJSONString());
                                    bbVoiceDb.save(joinRoomMessageTable);

                                    publicScreenMessage = parseJoinRoomMessage(message.getSenderUserId(), subMessageEntity14.getContent(), 1);
                                }

                                if (publicScreenMessage != null) {
                                    publicScreenMessage.setMsgType(subtype);

                                    // A three-part "&&" notice sent by the current user is added here, followed by the system messages
                                    if (subtype.equals("140004") && !TextUtils.isEmpty(subMessageEntity14.getContent())
                                            && subMessageEntity14.getContent().split("&&").length == 3 && isAddSysMessage) {
                                        // This user's own notice is added straight to the list,
                                        // followed by the system message and notice. The return
                                        // leaves the whole method, so later objects in this array
                                        // and the whole group 20 are not handled.
                                        if (message.getSenderUserId().equals(userId)) {
                                            publicScreenMsgList.add(publicScreenMessage);

                                            publicScreenMessage = null;
                                            addSysMessage();
                                            return;
                                        } else {
                                            // Notices from others, and notices that are not
                                            // three-part, go through add_chat_msg_tag, so they are
                                            // added on the main thread.
                                            EventBus.getDefault().post(publicScreenMessage, "add_chat_msg_tag");
                                            publicScreenMessage = null;
                                        }
                                    } else {
                                        EventBus.getDefault().post(publicScreenMessage, "add_chat_msg_tag");
                                        publicScreenMessage = null;
                                    }

                                }
                            }

                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(content20)) {
                JSONArray jsonArray = JSONArray.parseArray(content20);
                if (jsonArray != null && jsonArray.size() > 0) {
                    // subtype is declared outside the loop, so a later object keeps the previous
                    // key until its own keys are read.
                    String subtype = null;
                    for (int i = 0, length = jsonArray.size(); i < length; i++) {
                        JSONObject userJsonObject = (JSONObject) jsonArray.get(i);
                        if (userJsonObject != null && (userJsonObject.containsKey("200001")
                                || userJsonObject.containsKey("200002"))) {

                            Iterator it = userJsonObject.keySet().iterator();
                            while (it.hasNext()) {
                                subtype = (String) it.next();
                            }
                            if (!TextUtils.isEmpty(subtype)) {
                                SubMessageEntity subMessageEntity20 = SubMessageEntity.obtain(userJsonObject.getString(subtype), subtype);
                                final GiftBannerEntity giftBannerEntity = JSONObject.parseObject(subMessageEntity20.getContent(), GiftBannerEntity.class);
                                if (giftBannerEntity != null) {

                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            doShowGiftBanner(giftBannerEntity);
                                        }
                                    });
                                }


                            }

                        }
                    }
                }
            }

        }
    }

    /**
     * Only 140001 chat text is parsed and saved, with the sender's RongIM user JSON for restoring
     * later; other subtypes leave publicScreenMessage null and add nothing. The entity is added to
     * the list directly, not through add_chat_msg_tag.
     */
    private void parseTextMessage(io.rong.imlib.model.Message message) {
        if (message != null && message.getContent() != null) {

            CustomeChatMessageEntity messageContent = (CustomeChatMessageEntity) message.getContent();
            String subtype = messageContent.getSubtype();
            Log.e("XXX", "收到RC:TxtMsg messageContent.getName=" + subtype + "收到RC:TxtMsg" + message.getContent().toString() + ",getSenderUserId=" + message.getSenderUserId());

            if (subtype.equals("140001")) {
                JSONObject messageContentObject = new JSONObject();
                messageContentObject.put("subtype", subtype);
                messageContentObject.put("content", messageContent.getContent());

                // 解析聊天消息
                publicScreenMessage = parseChatMessage(message.getSenderUserId(), messageContent);

                if (messageContent.getJSONUserInfo() != null) {
                    messageContentObject.put("user", messageContent.getJSONUserInfo().toString());
                    publicScreenMessage.setUserJsonStr(messageContent.getJSONUserInfo().toString());
                }

                PublicMessageTable publicMessageTable = new PublicMessageTable();
                publicMessageTable.setChatRoomId(roomId);
                publicMessageTable.setSendUserId(message.getSenderUserId());
                publicMessageTable.setContent(messageContentObject.toJSONString());

                bbVoiceDb.save(publicMessageTable);
            }

            if (publicScreenMessage != null) {
                publicScreenMessage.setMsgType(subtype);
                publicScreenMsgList.add(publicScreenMessage);

                publicScreenMessageItemAdapter.notifyDataSetChanged();

                if (publicScreenMsgList.size() > 1) {
                    if (mIsLastRow) {
                        chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                    }
                }

                msgTipCount();

                publicScreenMessage = null;
            }

        }
    }

    /**
     * Resets the share flag and marks the screen as resumed; doWXSpecial, started from onRestart,
     * reads isResume 200 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();
        Constants.isWXShareing = false;
        isResume = true;
    }

    /**
     * Marks the screen as not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * The page event needs the user's level. Before room info has loaded, mIsNone is set so
     * doLoadRoomInfoResponse sends the event once the data exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (roomInfo != null && roomInfo.getUser() != null) {
            mIsNone = false;
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_1", "" + roomInfo.getUser().getLevel(), null, true);
        } else {
            mIsNone = true;
        }
    }

    /**
     * Leaves the RongIM chat room; both outcomes are ignored.
     */
    private void exitRongRoom(String roomId) {
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Joins the RongIM chat room; both outcomes are ignored.
     */
    private void joinRongRoom(String roomId) {
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Posts enter_room_close_private_tag after RongIM connects; handling is left to subscribers
     * elsewhere.
     */
    private void enterRoomAndClosePrivateActivity() {
        EventStatusChangeEntity entity = new EventStatusChangeEntity();
        EventBus.getDefault().post(entity, "enter_room_close_private_tag");
    }

    /**
     * Connects RongIM behind a progress dialog. Success, or a redirect, loads the room. Any other
     * error toasts, closes the dialog and finishes. A rejected token is only cleared from storage.
     */
    private void conectRong(String token) {
        if (!checkProgressDialogIsShow()) {
            showProgressDialog("加载中...", null);
        }
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String connectedUserId) {
                Log.d("ChatRoomActivity", "--onSuccess" + connectedUserId);
                sendLoadRoomInfoRequest(userId, roomId);
                enterRoomAndClosePrivateActivity();
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                Log.d("TAG", "--onError" + code);
                // A redirected connection still counts as connected
                if (code == RongIMClient.ErrorCode.RC_CONN_REDIRECTED) {
                    sendLoadRoomInfoRequest(userId, roomId);
                    enterRoomAndClosePrivateActivity();
                } else {
                    RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_loadroom_failure_hint_str, 0);
                    dissmissProgressDialog();
                    finish();
                }
            }

            @Override
            public void onTokenIncorrect() {
                // The rejected token is dropped, by the same test that stored it, so the next entry fetches a new one.
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    RongyunUserInfoManager.setKeyRngToken("");
                } else {
                    VisitorInfoManager.setVisitorRngToken("");
                }
            }
        });
    }

    /**
     * An empty user id is left out of the body, which asks for a visitor token. The JSON string is
     * posted as a form, and a failure closes the dialog, toasts and finishes.
     */
    private void sendLoadRongTokenRequest(String userId) {
        if (!checkProgressDialogIsShow()) {
            showProgressDialog("加载中...", null);
        }
        JSONObject requestObject = new JSONObject();
        if (!TextUtils.isEmpty(userId)) {
            requestObject.put("userId", userId);
        }
        OKHttpHelper.getInstance().postForm(mContext, Protocol.ROOM_API_URL.LOAD_RONG_TOKEN_API_URL, requestObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doLoadRongTokenResponse(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                dissmissProgressDialog();
                RngToastUtil.toastShow(mContext, result.msg, 0);
                dissmissProgressDialog();
                finish();
            }
        });
    }

    /**
     * Adopts the server's user id, stored as the visitor id when nobody is logged in. The token is
     * stored under the logged-in user or the visitor, matching the same check, and connecting
     * continues. When the token is empty nothing more happens here.
     */
    private void doLoadRongTokenResponse(ResponseResult result) {
        JSONObject dataObject = JSONObject.parseObject(result.data);
        if (!TextUtils.isEmpty(dataObject.getString("userId"))) {
            userId = dataObject.getString("userId");
            // Without a logged-in user the id belongs to the visitor
            if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                VisitorInfoManager.setVisitorUserId(userId);
            }
        }
        if (!TextUtils.isEmpty(dataObject.getString("token"))) {
            String token = dataObject.getString("token");
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                RongyunUserInfoManager.setKeyRngToken(token);
            } else {
                VisitorInfoManager.setVisitorRngToken(token);
            }
            checkConnectRongStatu(token);
        }
    }

    /**
     * One endpoint serves every room status change; the argType in the body selects the action,
     * for example joinChannel, leaveChannel or bringToBroadcaster.
     */
    private void sendUpdateRoomStatuRequest(JSONObject requestObject, StringCallback callback) {
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.UPDATE_ROOM_STATU_API_URL, requestObject.toJSONString(), callback);
    }

    /**
     * Loads this room's hot words; a failure closes the progress dialog and toasts.
     */
    private void sendLoadHotWorldListRequest() {
        JSONObject requestObject = new JSONObject();
        requestObject.put("roomId", roomId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOAD_HOT_WORLD_LIST_API_URL, requestObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doLoadHotWorldListResponse(result);
            }

            @Override
            public void onFailed(ResponseResult result) {
                dissmissProgressDialog();
                RngToastUtil.toastShow(mContext, result.msg, 0);
            }
        });
    }

    /**
     * The adapter receives callbackListener, so each word can be sent as chat; a null data field
     * leaves the row without an adapter.
     */
    private void doLoadHotWorldListResponse(ResponseResult result) {
        dissmissProgressDialog();
        if (result.data != null) {
            List hotWorldList = JSONObject.parseArray(result.data, HotWorldEntity.class);
            ChatRoomTagItemAdapter adapter = new ChatRoomTagItemAdapter(mContext, hotWorldList, callbackListener);
            tagListRv.setAdapter(adapter);
        }
    }

    /**
     * First room load after RongIM is connected; the progress dialog stays up until
     * doLoadRoomInfoResponse or a failure closes it.
     */
    private void sendLoadRoomInfoRequest(final String userId, String roomId) {
        if (!checkProgressDialogIsShow()) {
            showProgressDialog("加载中...", null);
        }
        JSONObject requestObject = new JSONObject();
        requestObject.put("roomId", roomId);
        requestObject.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.ROOM_INFO_API_URL, requestObject.toJSONString(), new StringCallback() {
            @Override
            public void onSuccess(ResponseResult result) {
                doLoadRoomInfoResponse(result, userId);
            }

            @Override
            public void onFailed(ResponseResult result) {
                dissmissProgressDialog();
                RngToastUtil.toastShow(mContext, result.msg, 0);
            }
        });
    }
    @OnClick(2131493656)
    public void clearHot(){
        // Hides the hot-word row together with its close control.
        findViewById(R.id.clear_hot_ll).setVisibility(View.GONE);
        tagListRv.setVisibility(View.GONE);

    }

    /**
     * Full reload that replaces roomInfo, used after an H5 page reports changed room settings.
     */
    private void sendReloadRoomInfoRequest(final String userId, String roomId) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.ROOM_INFO_API_URL, json.toJSONString(), new
                StringCallback() {

                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doReloadRoomInfoResponse(responseResult, userId);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        dissmissProgressDialog();
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void doReloadRoomInfoResponse(ResponseResult responseResult, String userId) {
        // The whole roomInfo object is replaced, unlike the refresh paths, which merge into the
        // existing one.
        roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        if (mIsUpdateRoomInfo) {
            mIsUpdateRoomInfo = false;
            UMengUtils.umengChatRoomSettingSaveEvent("chat_romm_more_5", LevelUtils.getUserOrder(roomInfo, userId),
                    roomInfo);
        }
        freshRoomInfo(false);
        sendLoadLoveInfoByRoomIdRequest(roomId, true);
    }

    /**
     * The event's obj is JSON with "userId" and "roomId"; both must be present, or no refresh is
     * sent.
     */
    @Subscriber(tag = "refresh_room_info_tag")
    public void refreshChatroomInfo(EventMessageEntity messageEntity) {
        String data = "" + messageEntity.obj;
        JSONObject jsonData = JSONObject.parseObject(data);
        String userId = jsonData.getString("userId");
        String roomId = jsonData.getString("roomId");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
            sendRefreshRoomInfoRequest(userId, roomId);
        }
    }

    /**
     * Empty arguments fall back to this activity's own roomId and userId. The response merges seat
     * status, user and closed-screen state into the existing roomInfo.
     */
    private void sendRefreshRoomInfoRequest(String userId, String roomId) {
        JSONObject json = new JSONObject();
        json.put("roomId", TextUtils.isEmpty(roomId) ? this.roomId : roomId);
        json.put("userId", TextUtils.isEmpty(userId) ? this.userId : userId);
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.REFRESH_ROOM_INFO_API_URL, json.toJSONString(), new
                StringCallback() {

                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doRefreshRoomInfoResponse(responseResult, TextUtils.isEmpty(userId) ? ChatRoomActivity
                                .this.userId : userId);
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        dissmissProgressDialog();
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Merges into the existing roomInfo, which must be loaded: seat status and user when present,
     * with userRole taken from the new user, and the closed-screen flag always. Then the bottom
     * bar and seats are redrawn and Agora state is updated.
     */
    private void doRefreshRoomInfoResponse(ResponseResult responseResult, String userId) {
        RoomInfoEntity roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        if (roomInfo.getRoomStatus() != null) {
            this.roomInfo.setRoomStatus(roomInfo.getRoomStatus());
        }
        if (roomInfo.getUser() != null) {
            this.roomInfo.setUser(roomInfo.getUser());
            this.userRole = this.roomInfo.getUser().getRole();
        }
        this.roomInfo.setIsClosedScreen(roomInfo.getIsClosedScreen());
        chatRoomBottomBarView.freshRoomInfo(this.roomInfo);
        updateWheatInfo(false);
    }

    /**
     * Refresh against a URL chosen by the caller; the 110025 command passes the room info URL.
     */
    private void sendRefreshRoomInfoRequest(String userId, String roomId, final String url) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext, url, json.toJSONString(), new StringCallback() {

            @Override
            public void onSuccess(ResponseResult responseResult) {
                doRefreshRoomInfoResponse(responseResult, userId, url);
            }

            @Override
            public void onFailed(ResponseResult responseResult) {
                dissmissProgressDialog();
                RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Mike type and closed-screen flag are always copied. Title, cover, audit cover, announcement
     * and notice fields are copied only when non-empty, so a blank field in the response keeps the
     * current value. Then the header, seats and love values are refreshed.
     */
    private void doRefreshRoomInfoResponse(ResponseResult responseResult, String userId, String url) {
        RoomInfoEntity roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        if (roomInfo.getRoomStatus() != null) {
            this.roomInfo.setRoomStatus(roomInfo.getRoomStatus());
        }
        this.roomInfo.setMikeType(roomInfo.getMikeType());
        if (!TextUtils.isEmpty(roomInfo.getTag())) {
            this.roomInfo.setTag(roomInfo.getTag());
        }
        if (!TextUtils.isEmpty(roomInfo.getRoomTitle())) {
            this.roomInfo.setRoomTitle(roomInfo.getRoomTitle());
        }
        if (!TextUtils.isEmpty(roomInfo.getRoomCoverUrl())) {
            this.roomInfo.setRoomCoverUrl(roomInfo.getRoomCoverUrl());
        }
        if (!TextUtils.isEmpty(roomInfo.getRoomAuditConver())) {
            this.roomInfo.setRoomAuditConver(roomInfo.getRoomAuditConver());
        }
        if (!TextUtils.isEmpty(roomInfo.getPublicAnnouncement())) {
            this.roomInfo.setPublicAnnouncement(roomInfo.getPublicAnnouncement());
        }
        if (!TextUtils.isEmpty(roomInfo.getNoticeTitle())) {
            this.roomInfo.setNoticeTitle(roomInfo.getNoticeTitle());
        }
        if (!TextUtils.isEmpty(roomInfo.getNoticeContent())) {
            this.roomInfo.setNoticeContent(roomInfo.getNoticeContent());
        }
        this.roomInfo.setIsClosedScreen(roomInfo.getIsClosedScreen());
        chatRoomBottomBarView.freshRoomInfo(this.roomInfo);
        freshRoomInfo(true);
        sendLoadLoveInfoByRoomIdRequest(roomId, true);
    }

    /**
     * Applies the first room load in order. It draws the background prop, decides join versus
     * restore, joins the RongIM room and draws the header and seats. It joins the Agora channel
     * when needed, loads love values, hot words, banners and the youth mode flag, starts the
     * timers and ban watch, and connects the socket.
     */
    private void doLoadRoomInfoResponse(ResponseResult responseResult, String userId) {
        mSavePathDir = Utils.getCacheOrSdPath();
        roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        // Room background props
        List<PropEntity> roomPropList = roomInfo.getRoomPropList();
        if (roomPropList != null) {
            for (PropEntity entity : roomPropList) {
                // Prop type 1 is the background; its extra field names the format, and props
                // without a format are skipped.
                if (entity.getPropType() == 1) {
                    String url = entity.getPropUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Background format: svga, apng or png
                        String extra = entity.getExtra();
                        if (extra == null) {
                            continue;
                        }
                        switch (extra) {
                            case "apng":
                            case "png":
                                // Apng and png use the same path: the svga view is hidden and the
                                // file is drawn as the layout background.
                                svgaImageViewBack.setVisibility(View.GONE);
                                useApng4(url);

                                break;

                            case "svga":
                                try {
                                    SvgaUtils.getInstance(mContext).decodeFromUrl(url, new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                            svgaImageViewBack.setVisibility(View.VISIBLE);
                                            SVGADrawable drawable = new SVGADrawable(videoItem);
                                            svgaImageViewBack.setImageDrawable(drawable);
                                            svgaImageViewBack.startAnimation();
                                        }

                                        @Override
                                        public void onError() {
                                            svgaImageViewBack.setVisibility(View.GONE);
                                            // When the svga cannot be decoded, or its URL is
                                            // malformed, the default background resource is used.
                                            layoutChatRoom.setBackgroundResource(R.drawable.chatroom_bg_one);
                                        }
                                    });
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    svgaImageViewBack.setVisibility(View.GONE);
                                    layoutChatRoom.setBackgroundResource(R.drawable.chatroom_bg_one);
                                }

                                break;
                        }
                    }
                }
            }
        }

        if (mIsNone) {
            mIsNone = false;
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_1", roomInfo.getUser().getLevel() + "", null,
                    true);
        }
        // Must run after roomInfo is set, because the restore path reads roomInfo's user and
        // system message.
        queryUserIsChangeRoom();
        joinRongRoom(roomId);
        freshRoomInfo(false);
        // Minimizing sets isLeaveRoom to false, so opening a minimized room again skips
        // joinChannel and keeps the existing channel; a token is also required.
        if (!TextUtils.isEmpty(roomInfo.getAgoraToken()) && UserInfoManager.isLeaveRoom()) {
            UserInfoManager.setLeaveRoom(false);
            joinChannel(roomInfo.getAgoraToken(), roomId, userId);
        }
        sendLoadLoveInfoByRoomIdRequest(roomId, true);
        sendLoadHotWorldListRequest();
        initAdvBannerView();
        sendIsYongModelRequest();

        try {
            // Refresh interval in seconds, 30 when not set
            int refreshInterval = roomInfo.getRefreshInterval();
            if (refreshInterval <= 0) {
                refreshInterval = 30;
            }
            // The first refresh runs 2 seconds after loading and then repeats every
            // refreshInterval seconds, converted to milliseconds (30 gives 30000). java.util.Timer
            // throws IllegalStateException if a task is already scheduled or the timer is
            // cancelled. Such a schedule call is skipped and the steps after it still run.
            try {
                houseChartsTimer.schedule(houseChartsTask, 2000, refreshInterval * 1000);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (this.userRole != 2) {
                try {
                    followAnchorTimer.schedule(followAnchorTask, 5 * 60 * 1000, 5 * 60 * 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            // Start watching for the end of a mute
            if (roomInfo.getUser() != null) {
                if (roomInfo.getUser().getUserStatusInRoom() != null) {
                    UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();
                    if ((userStatus.getDisableSpeechInAllRoom() != null || userStatus.getDisableSpeech() != null)
                            && muteTimerThread == null) {
                        muteTimerFlag = true;
                        muteTimerThread = new MuteTimerThread();
                        muteTimerThread.start();
                    }
                }
            }

            // Job time tracking runs only when the room defines job times. The tick count is
            // seeded from the saved record divided by 5, and the job times are saved for other
            // screens.
            if (roomInfo.getJobTime() != null && roomInfo.getJobTime().size() > 0) {
                try {
                    playInRoomTimer.schedule(playInRoomTask, 5 * 60 * 1000, 5 * 60 * 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                playTimerExeCount = PlayMusicUtils.getPlayInTimeRecoder(mContext) / 5;
                PlayMusicUtils.savePlayRoomJobTimeListToSP(mContext, roomInfo.getJobTime());
                CommLogUtils.i("init===========playTimerExeCount:  " + playTimerExeCount);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        dissmissProgressDialog();
        // The socket reconnects with the seat number from getCreateSeat when it is zero or more,
        // and without one otherwise.
        int userOrder = LevelUtils.getCreateSeat(roomInfo, userId);
        if (userOrder >= 0) {
            SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, this.roomId, "" + userOrder);
        } else {
            SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, this.roomId, null);
        }
    }

    /**
     * The cache name is the md5 of the URL, so the same URL is downloaded once and then played
     * from mSavePathDir.
     */
    public void useApng4(String url) {
        final String saveFileName = PlayMusicUtils.md5Decode32(url);
        String destPathDir = mSavePathDir + "/" + saveFileName;
        if (PlayMusicUtils.isExists(destPathDir)) {
            playApng4(destPathDir);
        } else {
            downloadFile(url, saveFileName, 0);
        }

    }

    /**
     * The decoded file becomes the background of the whole room layout.
     */
    public void playApng4(String destPathDir) {
        FileLoader fileLoader = new FileLoader(destPathDir);
        APNGDrawable apngDrawable = new APNGDrawable(fileLoader);
        layoutChatRoom.setBackground(apngDrawable);
    }

    /**
     * Downloads into mSavePathDir. Success plays the file on the main thread, creating an empty
     * file first if none exists. A failure or pause deletes the partial file, so the next load
     * downloads again.
     */
    private void downloadFile(String downUrl, String saveFileName, int showIndex) {
        MusicDownloadUtils.getInstance().startDownload(mContext, downUrl, saveFileName, mSavePathDir, "", 0, 0, new DownloadCallback() {

            @Override
            public void onSuccess(final File file) {
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                CommLogUtils.i("downloadpng...success   " + file.getAbsolutePath());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playApng4(file.getAbsolutePath());
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                CommLogUtils.i("downloadpng...failure   " + error);
                PlayMusicUtils.deleteFile(mSavePathDir, saveFileName);
            }

            @Override
            public void onProgress(long currentProgress, long total) {

            }

            @Override
            public void onPause(long currentProgress, long total) {
                CommLogUtils.i("downloadapng...onPause   " + currentProgress);
                PlayMusicUtils.deleteFile(mSavePathDir, saveFileName);
            }
        });
    }


    /**
     * Tells the chat room that this user's mute has ended and turns the microphone back on when needed.
     */
    private void broadcastMutesFinishMessage() {
        // Sends a 110026 command to the room's chat room, with this user and room in the data;
        // every screen in the room clears this user's bans on their seat.
        JSONObject jo = new JSONObject();
        JSONObject b = new JSONObject();
        b.put("userId", userId);
        b.put("roomId", roomInfo.getRoomId());
        jo.put("data", b.toJSONString());
        final CommandMessage roomKeyCommandMessage = CommandMessage.obtain("110026", jo
                .getString("data"));
        Message mMessage = Message.obtain(roomInfo.getRoomId(), Conversation.ConversationType.CHATROOM,
                roomKeyCommandMessage);
        RongIMClient.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                String objectName = message.getObjectName();
            }

            // The toast tells the user the ban ended. The microphone reopens only when the user is
            // seated, the seat is not muted remotely and its local audio flag is 1; then the ban
            // watch stops.
            @Override
            public void onSuccess(Message message) {
                String objectName = message.getObjectName();
                RngToastUtil.toastShow(mContext, "\u4f60\u5df2\u7ecf\u89e3\u9664\u7981\u8a00\u5566", Toast.LENGTH_SHORT);

                WheatPositionEntity wheatPosition = WheatPositionUtil.checkUserIsShangmai(userId, roomInfo
                        .getRoomStatus()
                        .getMikeStatus());
                int remoteAudio;
                int localAudio;
                if (wheatPosition != null) {
                    remoteAudio = wheatPosition.getStatus().getMuteRemoteAudio();
                    localAudio = wheatPosition.getStatus().getMuteLocalAudio();
                } else {
                    remoteAudio = 1;
                    localAudio = 1;
                }
                if (remoteAudio == 0 && localAudio == 1) {
                    UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();
                    if (userStatus == null) {
                        userStatus = new UserRoomStatusEntity();
                    }
                    userStatus.setDisableSpeech(null);
                    userStatus.setDisableSpeechInAllRoom(null);
                    roomInfo.getUser().setUserStatusInRoom(userStatus);

                    checkAgoraIsNull(new CheckAgoraCallListener() {
                        @Override
                        public void call() {
                            mRtcEngine.muteLocalAudioStream(false);
                            ChatMessageBusinessApplication.mikeState = 1;
                            chatRoomBottomBarView.freshMike(true);
                        }
                    });

                }

                // checkUserIsCancelMutes cleared both ban fields before posting this, so later
                // ticks return at its null check even when this send fails.
                muteTimerFlag = false;
                muteTimerThread = null;
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                String objectName = message.getObjectName();
            }
        });
    }

    /**
     * 禁言停止之后自动解除
     * 调用融云接口
     */
    private void checkUserIsCancelMutes() {

        // Runs on MuteTimerThread every second. It returns at once when neither ban is stored.
        // When both ChatRoomUtil checks return 0, which the code treats as no ban in force, it
        // clears both bans on the shared status object and posts the room broadcast to the main
        // thread.
        if (roomInfo != null && roomInfo.getUser() != null) {
            if (roomInfo.getUser().getUserStatusInRoom() != null) {
                final UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();

                if (userStatus.getDisableSpeechInAllRoom() == null && userStatus.getDisableSpeech() == null) {
                    return;
                }

                // 判断当前是否是平台禁言
                int currentIsPlatMute = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userStatus);
                // 判断当前是否是房间禁言
                int currentIsRoomMute = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userStatus);
                if (currentIsPlatMute == 0 && currentIsRoomMute == 0) {

                    userStatus.setDisableSpeechInAllRoom(null);
                    userStatus.setDisableSpeech(null);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            roomInfo.getUser().setUserStatusInRoom(userStatus);
                            broadcastMutesFinishMessage();
                        }
                    });

                }
            }
        }
    }


    /**
     * Sets Agora state from the seat list. A seated user becomes broadcaster, role 1, with the
     * microphone open or muted as ChatRoomUtil.checkIsShowMike decides; anyone else becomes role 2
     * and muted. Then the seats and bottom bar are redrawn and love values are cleared or applied.
     */
    private void updateWheatInfo(final boolean isSendLoveValue) {
        checkAgoraIsNull(new CheckAgoraCallListener() {
            // -1 is passed to the bottom bar when the user has no seat or the seat list is
            // missing.
            int seatNumber = -1;

            @Override
            public void call() {
                if (roomInfo.getRoomStatus() != null && roomInfo.getRoomStatus().getMikeStatus() != null) {
                    List<WheatPositionEntity> mikeStatusList = roomInfo.getRoomStatus().getMikeStatus();
                    WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, mikeStatusList);
                    if (wheatPositionEntity != null) {
                        seatNumber = wheatPositionEntity.getSeatNumber();
                        mRtcEngine.setClientRole(1);
                        //set mikeImage
                        boolean isShowMike = ChatRoomUtil.checkIsShowMike(mContext, wheatPositionEntity, roomInfo.getUser());
                        if (isShowMike) {
                            mRtcEngine.muteLocalAudioStream(false);
                            ChatMessageBusinessApplication.mikeState = 1;
                        } else {
                            mRtcEngine.muteLocalAudioStream(true);
                            ChatMessageBusinessApplication.mikeState = 0;
                        }
                    } else {
                        mRtcEngine.setClientRole(2);
                        mRtcEngine.muteLocalAudioStream(true);
                        ChatMessageBusinessApplication.mikeState = 0;
                    }
                }
                chatRoomWheatPositionView.freshWheatPosition(roomInfo, isSendLoveValue);
                chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, seatNumber, roomInfo, mRtcEngine, paiMaiCount);
                // A closed love depth drops stored values, so only an open room copies them onto
                // seats.
                if (roomInfo.getLoveDepthOpen() == 0) {
                    loveValueUserMap.clear();
                }
                if (loveValueUserMap.size() > 0) {
                    addLoveInfoToMikeStatusList();
                }
            }
        });

    }

    /**
     * refresh parameter
     *
     * @param isSendLoveValue is need send love value
     */
    private void freshRoomInfo(boolean isSendLoveValue) {
        // Draws the header and updates role and pai mai count, then applies seat and Agora state
        // through updateWheatInfo.
        if (!TextUtils.isEmpty(roomInfo.getRoomTitle())) {
            changeRoomTitleUI(roomInfo.getRoomTitle());
        }
        //uid
        List<PropEntity> roomPropList = roomInfo.getRoomPropList();
        if (roomPropList != null && roomPropList.size() != 0) {
            if (roomPropList.size() > 0) {
                boolean isFindItem = false;
                String modainRoomId = "";
                // The first prop of type 0 decides the shown ID. When it is in use (isUsed 1), its
                // name replaces the room id, for example "ID:8888"; an unused prop, or no such
                // prop, shows "ID:" followed by the room id.
                for (PropEntity propEntity : roomPropList) {
                    if (propEntity.getPropType() == 0) {
                        isFindItem = true;
                        if (1 == propEntity.getIsUsed()) {
                            modainRoomId = propEntity.getPropName();
                        }
                        break;
                    }
                }
                if (!isFindItem) {
                    if (!TextUtils.isEmpty(roomInfo.getRoomId())) {
                        chatRoomUidTv.setText("ID:" + roomInfo.getRoomId());
                    }
                } else {
                    if (!TextUtils.isEmpty(modainRoomId)) {
                        chatRoomUidTv.setText("ID:" + modainRoomId);
                    } else if (!TextUtils.isEmpty(roomInfo.getRoomId())) {
                        chatRoomUidTv.setText("ID:" + roomInfo.getRoomId());
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(roomInfo.getRoomId())) {
                chatRoomUidTv.setText("ID:" + roomInfo.getRoomId());
            }
        }
        if (!TextUtils.isEmpty(roomInfo.getRoomHeat())) {
            chatRoomHeatRl.setVisibility(View.VISIBLE);
            double heat = Double.valueOf(roomInfo.getRoomHeat());
            String h = "";
            // Heat is shown with one decimal: 1234.56 shows "1234.6", and 123456 is divided by
            // 10000 and shows "12.3w".
            if (heat < 10000) {
                h = "" + new BigDecimal(heat).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else if (heat >= 10000) {
                h = new BigDecimal(heat / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
            } else if (heat >= 10000 * 10000) {
                h = new BigDecimal(heat / (10000 * 10000)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿";
            }
            chatRoomHeatTv.setText(h);
        } else {
            chatRoomHeatRl.setVisibility(View.GONE);
        }

        if (roomInfo.getUser() != null) {
            userRole = roomInfo.getUser().getRole();
        }
        paiMaiCount = roomInfo.getApplyBroadcasterAmount();
        updateWheatInfo(isSendLoveValue);
    }


    /**
     * 获取房间爱心榜
     *
     * @param targetRoomId
     * @param isRedPacket
     */
    private void sendLoadLoveInfoByRoomIdRequest(String targetRoomId, boolean isRedPacket) {
        // Requests love values for the room; a failure toasts only when the server sent a message.
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("roomId", targetRoomId);
        String params = paramsObject.toJSONString();

        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.LOVE_BY_ROOM_ID_API_URL, params,
                new StringCallback() {
                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        if (!TextUtils.isEmpty(responseResult.msg)) {
                            RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        doLoadLoveInfoByRoomIdResponse(responseResult, isRedPacket);
                    }
                });

    }

    /**
     * handel roomlove info
     *
     * @param responseResult
     */
    private void doLoadLoveInfoByRoomIdResponse(ResponseResult responseResult, boolean isLoadRedPacket) {
        // Closes the progress dialog, then fills the love map from the response. Seated users with
        // a name and a total of -1 who are absent from the response get an entry with total 0. The
        // values are applied to the seats on the main thread, and logged-in users then load the
        // red packet list when asked to.
        dissmissProgressDialog();
        if (responseResult == null || responseResult.data == null) {
            return;
        }
        Map<String, String> userIdList = new HashMap<>();
        JSONArray jsonArray = JSONArray.parseArray(responseResult.data);
        if (jsonArray.size() > 0) {

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject o = (JSONObject) jsonArray.get(i);
                int userId = o.getIntValue("userId");
                int loveValueTotal = o.getIntValue("loveValueTotal");
                int mikseId = o.getIntValue("seat");
                int loveLevel = o.getIntValue("loveLevel");
                LoveValueUser loveValueUser = new LoveValueUser();
                loveValueUser.setUserId(userId);
                loveValueUser.setLoveValueTotal(loveValueTotal);
                loveValueUser.setSeat(mikseId);
                loveValueUser.setLoveLevel(loveLevel);
                loveValueUserMap.put("" + userId, loveValueUser);
                userIdList.put("" + userId, "" + userId);
            }
        }

        // Users already in the response are skipped, so a real total is not overwritten by 0.
        if (roomInfo.getRoomStatus().getMikeStatus() != null) {
            for (WheatPositionEntity mikeWheat : roomInfo.getRoomStatus().getMikeStatus()) {
                if (mikeWheat.getUser() != null && !TextUtils.isEmpty(mikeWheat.getUser().getNickname()) && mikeWheat.getUser().getLoveValueTotal() == -1) {
                    if (!userIdList.containsKey(mikeWheat.getUser().getUserId())) {
                        UserInfoEntity user = mikeWheat.getUser();
                        LoveValueUser loveValueUser = new LoveValueUser();
                        loveValueUser.setUserId(Integer.valueOf(user.getUserId()));
                        loveValueUser.setLoveValueTotal(0);
                        loveValueUser.setSeat(mikeWheat.getSeatNumber());
                        loveValueUserMap.put(user.getUserId(), loveValueUser);
                    }
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                addLoveInfoToMikeStatusList();
            }
        });

        // Visitors never load red packets, because opening one needs a stored user id.
        if (isLoadRedPacket && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            sendLoadRedPacketInfoListRequest(roomId, Integer.parseInt(UserInfoManager.getKeyUserId()));
        }
    }

    /**
     * Loads the room's red packets by GET. Success, or failure, first marks the list as answered,
     * which lets 110033 dispatches be queued. Success replaces the queue and shows its head; a
     * failure toasts unless the message is the server's no-red-packet-in-room text.
     */
    private void sendLoadRedPacketInfoListRequest(String targetRoomId, int targetUserId) {

        String url = com.meltevia.common_library.network.Protocol.getApiBaseUrl() + "/redPacket/getRedPacketByRoomId";
        JSONObject json = new JSONObject();
        json.put("roomId", targetRoomId);
        json.put("userId", targetUserId);
        try {
            OKHttpHelper.getInstance().getJson(mContext,  url, json.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    mIsGetListDataRedPacket = true;
                    if (responseResult == null || responseResult.data == null) {
                        return;
                    }
                    mRedPacketInfoEntityList.clear();
                    JSONArray jsonArray = JSONArray.parseArray(responseResult.data);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        String redPacketInfoStr = o.toJSONString();
                        RedPacketInfoEntity redPacketInfoEntity = JSONObject.parseObject(redPacketInfoStr, RedPacketInfoEntity.class);
                        mRedPacketInfoEntityList.add(redPacketInfoEntity);
                    }
                    displayNextRedPacket();
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    mIsGetListDataRedPacket = true;
                    if (responseResult == null || TextUtils.isEmpty(responseResult.msg)) {
                        return;
                    }
                    if (!"当前房间没有红包".equalsIgnoreCase(responseResult.msg)) {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies stored love values onto seated users only: the map's values are snapshotted, each
     * user still on a seat gets the room's open flag and total, and the seat grid is redrawn once.
     * An empty map returns without a redraw.
     */
    private void addLoveInfoToMikeStatusList() {

        if (loveValueUserMap.size() == 0) {
            return;
        }

        Iterator iterator = loveValueUserMap.entrySet().iterator();
        List<LoveValueUser> loveValueUsers = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, LoveValueUser> entry = (Map.Entry<String, LoveValueUser>) iterator.next();
            loveValueUsers.add(entry.getValue());
        }
        for (int i = 0; i < loveValueUsers.size(); i++) {
            LoveValueUser mi = loveValueUsers.get(i);
            WheatPositionEntity wp = WheatPositionUtil.checkUserIsShangmai(mi.getUserId() + "", roomInfo.getRoomStatus().getMikeStatus());
            if (wp != null) {
                UserInfoEntity user = wp.getUser();
                if (user != null) {
                    int loveValueTotal = mi.getLoveValueTotal();
                    user.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                    user.setLoveValueTotal(loveValueTotal);
                    roomInfo.getRoomStatus().getMikeStatus().get(wp.getSeatNumber()).setUser(user);
                }
            }
        }
        chatRoomWheatPositionView.updateWheatPosition(roomInfo);
    }

    private void sendMsg(String content) {
        TextMessage messageContent = TextMessage.obtain(content);

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, "groupId", messageContent, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * send follo anchor
     */
    private void sendCheckUserIsFollowAnchorRequest() {

        // Runs on the follow timer's thread. Any response other than "true", ignoring case, is
        // read as not following and adds a local follow prompt.
        JSONObject paramsObject = new JSONObject();
        paramsObject.put("userId", roomInfo.getUser().getUserId());
        UserInfoEntity roomOwner = roomInfo.getRoomOwner();
        if (roomOwner != null) {
            paramsObject.put("roomOwnerUserId", roomOwner.getUserId());
        }
        String params = paramsObject.toJSONString();

        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.CHECK_USER_IS_FOLLOW_ROOM_OWNER_URL, params,
                new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult responseResult) {
                        boolean isFollowRoomOwner = Boolean.valueOf(responseResult.data);
                        if (!isFollowRoomOwner) {
                            sendFollowAnchorMsg("follow");
                        }
                    }

                    @Override
                    public void onFailed(ResponseResult responseResult) {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }
                });

    }
    /**
     * Adds a local 140003 follow prompt targeting the room owner; nothing is sent to RongIM.
     * Setting sendFollowdAnchorFlag stops the follow timer from checking again.
     */
    private void sendFollowAnchorMsg(String op) {
        UserInfoEntity u = roomInfo.getUser();
        ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
        c.setUserId(u.getUserId());
        UserInfoEntity roomOwner = roomInfo.getRoomOwner();
        c.setMsgType("140003");
        c.setTargetUserInfo(roomOwner);

        EventBus.getDefault().post(c, "add_chat_msg_tag");
        sendFollowdAnchorFlag = true;
    }
    /*** 添加公告信息*/
    private void addNoticeMessage() {
        //delay 3s to show notice
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The notice is shown as a 140002 tip carrying roomInfo's notice content, added
                // through add_chat_msg_tag three seconds after the system message.
                ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
                c.setUserId(userId);
                c.setMsgContent(roomInfo.getNoticeContent());
                c.setMsgType("140002");
                isAddSysMessage = false;
                EventBus.getDefault().post(c, "add_chat_msg_tag");
            }
        }, 3 * 1000);
    }

    /**
     * Adds the room's system message at once and the notice three seconds later, both as 140002
     * tips. Clearing isAddSysMessage stops parseCustomeMessage from adding them again.
     */
    private void addSysMessage() {
        ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
        c.setUserId(userId);
        c.setMsgContent(roomInfo.getSysMsg());
        c.setMsgType("140002");
        isAddSysMessage = false;
        EventBus.getDefault().post(c, "add_chat_msg_tag");
        addNoticeMessage();
    }

    /**
     * send message from msg queue
     *
     * @param msgContent
     */
    private void sendMessageFromMessageQueue(final String msgContent) {
        // Runs on SendMessageThread. The queued JSON string is wrapped as a merged message for
        // this room. On success the sent message goes through receiveRoomStatuMessage, so the
        // sender's own screen shows it the same way received ones are shown. An over-frequency
        // error puts the content back on the queue and sets a one-second wait.
        delaySendMsgTime = 0;
        roomInfo.getUser();
        MusicLogUtils.i(" sendMessageFromMessageQueue-----  " + msgContent);
        CustomeMultiMessageEntity customeMultiMessage = new CustomeMultiMessageEntity(msgContent);
        Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, customeMultiMessage);
        MusicLogUtils.i(" sendMessageFromMessageQueue-----  " + message.toString());
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                CommLogUtils.i("sendMessageFromMessageQueue============onSuccess   " + message.getContent());
                receiveRoomStatuMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                MusicLogUtils.i("sendMessageFromMessageQueue============onError   " + errorCode.getMessage());
                if (message.getContent() instanceof CustomeMultiMessageEntity) {
                    if (errorCode == RongIMClient.ErrorCode.MSG_SEND_OVERFREQUENCY) {
                        CustomeMultiMessageEntity m = (CustomeMultiMessageEntity) message.getContent();
                        if (!TextUtils.isEmpty(m.toString())) {
                            messageBySendQueue.offer(m.toString());
                        }
                        delaySendMsgTime = 1000;
                    }
                }
            }
        });
    }




    /**
     * Layout bound by the base activity before afterViews.
     */
    @Override
    public int getLayoutId() {
        return com.meltevia.chatroom.R.layout.chat_room;
    }

    /**
     * Banner work is delegated to BannerAnimManager, which received the banner views in
     * afterViews.
     */
    private void doShowGiftBanner(GiftBannerEntity giftBannerEntity){
        BannerAnimManager.getInstance().showGiftBanner(mContext,giftBannerEntity,roomId);
    }

    /**
     * Releases BannerAnimManager when the screen is destroyed.
     */
    private void removeGiftMsg(){
        BannerAnimManager.getInstance().release();
    }

    /**
     * Entry notice for one user, shown through BannerAnimManager.
     */
    private void doShowApproachNotice(UserInfoEntity userInfo) {
        BannerAnimManager.getInstance().showApproachNotice(userInfo);
    }

    /**
     * Egg game result banner, shown through BannerAnimManager.
     */
    private void doShowEggGameBanner(EggGameBannerEntity eggGameBannerEntity) {
        BannerAnimManager.getInstance().showEggGameBanner(eggGameBannerEntity);
    }

    /**
     * 打开礼物榜弹窗
     */
    @Subscriber(tag = "gift_hitlist_tag")
    public void hitlistBack(Object object) {
        // Ignored until room info has loaded, since the dialog needs roomInfo.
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
        // Card for a user id posted as a plain string; roomInfo may still be null here.
        UserInfoEntity card_user = new UserInfoEntity();
        card_user.setUserId(userId);
        new UserCardDialog(mContext, roomInfo, card_user).show();
    }

    /**
     * 结束聊天室
     */
    @Subscriber(tag = "finish_chat_room_tag")
    public void finishChatRoom(int result) {
        // Only finishes the screen; none of the exit steps in tipExitRoomDialog run.
        finish();
    }

    /**
     * 封装实体，发送聊天消息
     *
     * @param msgContent 消息内容
     */
    private void sendChatMsg(String msgContent) {
        // Sends chat text to the RongIM chat room as subtype 140001. The RongIM user info carries
        // level, role and bubble URL in its extra JSON. On success the message is saved locally,
        // shown through add_chat_msg_tag and reported for the send-message task. On error only a
        // toast appears.
        final UserInfoEntity userInfo = roomInfo.getUser();

        CustomeChatMessageEntity content =
                CustomeChatMessageEntity.obtain(msgContent);
        content.setSubtype("140001");
        content.setType("14");

        UserInfo rcUserInfo = null;
        // The portrait Uri is set only when the user has a head image; otherwise it is null.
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
        // 99 stands for not seated. Seat 0 sends role 1; any other seat, or none, sends the user's
        // own role. Example: seated at seat 3 with role 3 sends 3.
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
                // The bubble comes from the user's prop of type 2, if it has a URL.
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
                // The sender's user JSON is saved with the row, so queryPublicMessageFromDb can
                // restore name and level later.
                systemMessageObject.put("user", messageContent.getJSONUserInfo().toString());
                tableMessage.setContent(systemMessageObject.toJSONString());

                bbVoiceDb.save(tableMessage);
                /**
                 * 显示聊天消息内容
                 */
                ChatRoomPublicScreenMessageEntity chatRoomPublicScreenMessageEntity = new ChatRoomPublicScreenMessageEntity();
                // The entity is built the same way as parseChatMessage builds received chat,
                // except that the name is not escaped here.
                chatRoomPublicScreenMessageEntity.setUserId(userInfo.getUserId());
                String nickName = null;
                StringBuffer body = new StringBuffer();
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
                                    chatRoomPublicScreenMessageEntity.setJoinRoom(true);
                            }
                            // 用户的等级
                            JSONObject exGson = JSONObject.parseObject(info.getExtra());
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
                    // Reported through task_send_chatmsg_tag, which afterSendChatMessage turns
                    // into a task request with this type.
                    eventMessage.backParam = "ExpSendMsgApiServiceImpl";
                    EventBus.getDefault().post(eventMessage, "task_send_chatmsg_tag");
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_send_failure,
                        Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Tracks whether the reader is at the bottom of the list, which decides both auto-scrolling
     * and the unread tip.
     */
    @Override
    public void addListeners() {
        chatRoomMessageListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    //当停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When scrolling stops above the last row, transcript mode is turned off,
                        // so new rows do not pull the list down while the reader looks at older
                        // ones.
                        if (chatRoomMessageListLv.getLastVisiblePosition() + 1 < publicScreenMsgList.size()) {
                            chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty or unlaid-out list counts as being at the bottom, with auto-scroll on.
                if (totalItemCount == 0 || visibleItemCount == 0) {
                    mIsLastRow = true;
                    chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                } else {
                    // Example: 50 rows, first visible 40, 10 visible: 40 + 10 = 50, so the reader
                    // is at the bottom; all 50 count as read, and the tip hides.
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

    /**
     * Hides the tip and turns auto-scroll back on.
     */
    private void dismissMsgTipView() {
        mMsgTipView.setVisibility(View.GONE);
        chatRoomMessageListLv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * 聊天室离开
     */
    @OnClick(R.id.chatroom_exit_iv)
    public void leaveRoom() {
        // Same dialog as the back key.
        tipExitRoomDialog();
    }

    /**
     * 房间公告
     */
    @OnClick(R.id.chatroom_announcement_rl)
    public void openRoomNoticeDialog() {
        // Opens only when the room has notice text.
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
    @OnClick(R.id.chatroom_hour_charts_ll)
    public void clickHourRank() {
        // Opens for a logged-in user or a visitor with a stored id.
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

    @OnClick(R.id.chatroom_income_rl)
    public void roomIncome() {
        // Login required; visitors are sent to the login route.
        if(checkUserIsOperate()) {
            RoomIncomeWeekDialog roomIncomeWeekDialog = new RoomIncomeWeekDialog();
            roomIncomeWeekDialog.setParams(mContext,roomId,userId);
            roomIncomeWeekDialog.showDialog();
        }

    }

    /**
     * 魅力榜点击
     */
    @OnClick(R.id.chatroom_charm_rank_rl)
    public void clickCharmRank() {
        // Opens for a logged-in user or a visitor with a stored id.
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
        // Card opened from an H5 page, with the user id carried in the event.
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
        // Passes the target room and the stored user id to sendCheckRoomIsLockRequest.
        String jumpRoomId = eventStatusChangeEntity.jumpRoomId;
        sendCheckRoomIsLockRequest(UserInfoManager.getKeyUserId(), jumpRoomId);
    }

    /**
     * 显示或隐藏房间收益入口
     */
    @Subscriber(tag = "show_hide_income_tag")
    public void showOrHideIncome(EventMessageEntity eventMessageEntity){
        // Code 100001 shows the income entry. Any other code hides it with INVISIBLE, which keeps
        // its space in the layout.
        if (eventMessageEntity.code==100001){
            chatRoomIncomeRl.setVisibility(View.VISIBLE);
        }else {
            chatRoomIncomeRl.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.chatroom_room_name_tv)
    public void roomNameClick() {
        // Opens the room detail dialog with roomInfo, even before it has loaded, and records the
        // click when the user is known.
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
        // Tapping the unread tip jumps to the newest row, counts every row as read and turns
        // auto-scroll back on.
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
        // Example: 30 rows with 25 read shows a tip of 5; nothing happens while the reader is at
        // the bottom or when the count is not above zero.
        if (publicScreenMsgList == null || mIsLastRow) {
            return;
        }
        int count = publicScreenMsgList.size() - mMsgReadCount;
        if (count > 0) {
            mMsgTipView.showUI(count);
        }
    }

    @OnClick(R.id.chatroom_redpacket_iv)
    public void ivChatRoomRedPacketClick() {
        // The current packet is copied to the slot the grab flow uses, so the queue head can
        // change without affecting the packet being opened.
        if (mCurrentRedPacketInfoEntity != null) {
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
        // A packet with no timer opens at once. A timed packet shows the seconds left until its
        // end time, floored at 0. Example: 12,500 ms left shows 12. A negative timer value opens
        // nothing.
        if (mRemovedItemPacketInfoEntity == null) {
            RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_redpacket_expired, Toast.LENGTH_SHORT);
            mRlRedPacket.setVisibility(View.GONE);
        } else {
            if (mRemovedItemPacketInfoEntity.getRedPacketTime() == 0) {
                showOpenRedPacketDialogNow(0, "恭喜发财 大吉大利");
            } else if (mRemovedItemPacketInfoEntity.getRedPacketTime() > 0) {
                long currentTime = System.currentTimeMillis();
                long time = mRemovedItemPacketInfoEntity.getRedPacketEndTime() - currentTime;
                showOpenRedPacketDialogNow(time > 0 ? (int) (time / 1000) : 0, "恭喜发财 大吉大利");
            }
        }
    }

    public void showOpenRedPacketDialogNow(int redPacketTime, String title) {
        // Visitors cannot grab packets, so nothing opens without a stored user id.
        if (mRemovedItemPacketInfoEntity == null || TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            return;
        }

        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(mContext, com.meltevia.common_library.R.layout.dialog_red_packet_open, null);
            mRedPacketViewHolder = new OpenRedPacketViewHolder(mContext, mRedPacketDialogView);
            mRedPacketDialog = new RedPacketCustomDialog(mContext, mRedPacketDialogView, com.meltevia.common_library.R.style.red_packet_custom_dialog);
            mRedPacketDialog.setCancelable(false);

            mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
                @Override
                public void onCloseClick() {
                    mRedPacketDialog.dismiss();
                    mRedPacketDialog.setCancelable(true);
                }

                @Override
                public void onOpenClick() {
                    // getRedPacketMoney runs on a new thread; its result arrives through the HTTP
                    // callback.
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
     * Drops packets whose remaining amount is 0 or less. Then, on the main thread, the head of the
     * queue becomes the current packet, with the count shown when more than one waits; an empty
     * queue hides the area and clears the current packet.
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

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentRedPacketInfoEntity = mRedPacketInfoEntityList.get(0);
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
     * Removes the packet just grabbed and shows the next one; it does nothing when no packet is
     * being opened.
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


    /**
     * 获取红包金额
     */
    private void getRedPacketMoney(){
        // Sends the grab request for the opened packet. With no data the server's message is shown
        // as a tip and money is -1; otherwise money comes from "money". Either way the packet
        // leaves the queue and the grab records are loaded.
        String keyUserId = UserInfoManager.getKeyUserId();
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
                    if(response == null || TextUtils.isEmpty(response.data)){
                        if(!TextUtils.isEmpty(response.msg)) {
                            mMoneyOrTipMsg.setTipMsg(response.msg);
                            mMoneyOrTipMsg.setMoney(-1);
                        }
                    } else{
                        JSONObject object = JSON.parseObject(response.data);
                        mMoneyOrTipMsg.setMoney(object.getIntValue("money"));
                        mMoneyOrTipMsg.setTipMsg(null);
                    }
                    ChatRoomActivity.this.romveTheRedPacketChatRoomDisplayNextRedPacket();
                    getOtherPersonRedPackList(mMoneyOrTipMsg);
                }

                @Override
                public void onFailed(ResponseResult response) {
                    dissmissProgressDialog();
                    RngToastUtil.toastShow(mContext, response.msg, Toast.LENGTH_SHORT);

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
        // mRemovedItemPacketInfoEntity must still be set here; it is cleared only after this
        // request answers.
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
                            // When any records exist, two placeholder records with an empty name
                            // and money -1 are appended after them.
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

    /**
     * Closes the open dialog through its view holder, then shows the result list.
     */
    private void StopAnimRedPacketShowMyGetMoneyListRecord(String userName, MoneyOrTipMsg money,
                                                           List<RedPacketRecordEntity> redPacketRecordListData){
        if (ChatRoomActivity.this.mRedPacketViewHolder != null) {
            ChatRoomActivity.this.mRedPacketViewHolder.redPacketDialogIvClose();
        }
        showRedPacketListDialog(userName, money, redPacketRecordListData);
    }


    /**
     * The list dialog is built once and reused; each call only replaces its data and shows it
     * again as not cancelable.
     */
    public void showRedPacketListDialog(String userName, MoneyOrTipMsg money, List<RedPacketRecordEntity> redPacketRecordListData){
        if(mRedPacketListDialogView == null) {
            mRedPacketListDialogView = View.inflate(mContext,
                    com.meltevia.chatroom.R.layout.dialog_red_packet_open_result_list,
                    null);
            mReceiveRedPacketListViewHolder = new ReceiveRedPacketListViewHolder(this, mRedPacketListDialogView);
            mRedPacketListDialog = new RedPacketCustomDialog(mContext,
                    mRedPacketListDialogView, com.meltevia.chatroom.R.style.red_packet_custom_dialog);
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
        mRedPacketListDialog.setCancelable(false);
        mRedPacketListDialog.show();
    }


    /**
     * The gift module sends its merged message text here, so it goes through the same send queue
     * as everything else.
     */
    @Subscriber(tag = "send_msg_from_gift")
    public void receiveFromGift(EventMessageEntity event){
        addMessages(event.obj.toString());
    }

    @Subscriber(tag = "click_menu_msg")
    public void clickMenuMessage(Object data){
        // Visitors get no conversation list; a zero or negative unread count is shown as "0".
        if(!TextUtils.isEmpty(UserInfoManager.getKeyUserId())){
            int nowOtherUnreadCount = UserInfoManager.getUnReadCount();
            String nowUnreadCount = "0";
            if(nowOtherUnreadCount > 0) {
                nowUnreadCount = "" + nowOtherUnreadCount;
            }
            ChatRoomConversationListDialogFragment dialog = new ChatRoomConversationListDialogFragment();
            dialog.setParams(mContext, nowUnreadCount);
            dialog.showDialog();
        }
    }

    /**
     * Minimizes the room the way the exit dialog's right button does, opens the user's chat list
     * when the user is known, then finishes.
     */
    public void clickMenuMessage222(Object data){
        if(roomInfo != null) {
            String url = roomInfo.getRoomCoverUrl();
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
        Intent intent = new Intent("changeNotification");
        intent.putExtra("code", 2004);
        mContext.sendBroadcast(intent);

        ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
        UserInfoManager.setMinimizeRoom(true);
        UserInfoManager.setLeaveRoom(false);
        finish();
    }

    /**
     * Passes the unread value from the event straight to the bottom bar's dot.
     */
    @Subscriber(tag = "imkit_unread_message_observer_tag")
    public void updateUnreadDot(EventStatusChangeEntity event){
        chatRoomBottomBarView.updateUnreadDot(event.backParam);
    }

    /**
     * A new listener is kept in baseUiListener so onActivityResult can deliver the QQ share result
     * to it.
     */
    @OnClick(R.id.chatroom_share_iv) public void shareClick(){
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
        // Starts the local and remote services at most once, because the flag is stored after
        // starting them.
        if(YouthModelManager.getInstance().ismBatteryOption()){
            return;
        }
        Intent localService = new Intent(ChatRoomActivity.this, LocalService.class);
        startService(localService);
        Intent remoteService = new Intent(ChatRoomActivity.this, RemoteService.class);
        startService(remoteService);
        YouthModelManager.getInstance().setmBatteryOption(true);
    }


    /**
     * The QQ result is forwarded to the Tencent SDK with the listener from the last share click.
     * After the battery settings screen returns, the services are started, and a cancel shows a
     * toast asking the user to allow background running.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) {// qq
            QQShareManager.getInstance(this).getTencent();
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        } else if(requestCode == REQUEST_IGNORE_BATTERY_CODE){
            startLocalRemoteService(this);
            if(resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "允许BB语音后台运行，更能保证消息的实时性", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back param "0" reports the share task.
     */
    @Subscriber(tag = "wxqq_share_result_tag")
    public void afterShare(EventStatusChangeEntity event){
        if("0".equals(event.backParam)){
            sendTaskRequest("ExpShareRoomApiServiceImpl", true, 0);
        }
    }

    /**
     * The event's backParam is the task type, "ExpSendMsgApiServiceImpl" from sendChatMsg.
     */
    @Subscriber(tag = "task_send_chatmsg_tag")
    public void afterSendChatMessage(EventStatusChangeEntity event){
        sendTaskRequest(event.backParam, false, 0);
    }

    /**
     * Share tasks add the user's nickname and the room id; other tasks add "time" only when it is
     * non-zero. Example: playInRoomTask passes 15 and sends "time":15, while the send-message path
     * passes 0 and sends no time field.
     */
    private void sendTaskRequest(final String taskType, boolean isShare, final int time){
        JSONObject obj = new JSONObject();
        obj.put("taskType", taskType);
        obj.put("userId", userId);
        if(isShare){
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

    /**
     * Runs doWXSpecial when the screen comes back from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        doWXSpecial();
    }

    /**
     * Runs once per share: the flag is cleared at once. The task is reported 200 ms later only if
     * the screen has not resumed by then.
     */
    private void doWXSpecial(){
        if(Constants.isWXShareing) {
            Constants.isWXShareing = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isResume) {
                        sendTaskRequest("ExpShareRoomApiServiceImpl", true, 0);
                    }
                }
            }, 200);
        }
    }

    /**
     * Restarts MusicService with the index and source from the event, but only when the last
     * playback was in state 1.
     */
    @Subscriber(tag = "music_play_backgroud_tag")
    public void afterMusicDialogDismiss(MusicConstants.EventBusMusicEntity event){
        MusicInfoEntity lastPlayInfo = MusicUtils.getLastPlay(mContext);
        if (lastPlayInfo != null && lastPlayInfo.playState == 1) {
            Intent musicService = new Intent(mContext.getApplicationContext(), MusicService.class);
            Bundle musicBundle = new Bundle();
            musicBundle.putInt("musicPlayIndexKey", event.playIndex);
            musicBundle.putBoolean("musicPlayIsOnlineKey", event.isOnline);
            musicService.putExtras(musicBundle);
            startService(musicService);
        }
    }

    /**
     * Stops the music service when playback moves into the music dialog.
     */
    @Subscriber(tag = "music_play_in_dialog_tag")
    public void showMusicDialog(MusicConstants.EventBusMusicEntity event){
        PlayMusicUtils.stopService(mContext);
    }

    /**
     * 开启广告图片轮播
     */
    private void initAdvBannerView(){
        // The advert banner needs a room id, so it is not started without one.
        if(!TextUtils.isEmpty(roomId)){
            mAdvBannerView.showAdvBanner(roomId);
        }
    }

    /**
     * Releases the advert banner in onDestroy.
     */
    private void releaseAdvBannerView(){
        mAdvBannerView.releaseAdvBanner();
    }

    /**
     * Stops the svga animation and clears the view, so it holds no animation after destroy.
     */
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
        // Titles longer than 10 characters scroll in a fixed width of 38 percent of the screen,
        // for example 410 px on a 1080 px screen, and their text is set one second later. Shorter
        // titles are set at once without scrolling.
        int titleNums = roomTitle.length();
        final boolean isScroll = titleNums > 10;
        if(isScroll) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatRoomNameTv.getLayoutParams();
            params.width = (int) (AbScreenUtils.getScreenWidth(mContext) * 0.38);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            chatRoomNameTv.setLayoutParams(params);
            mRoomTitleLl.setLayoutParams(new RelativeLayout.LayoutParams(params.width, params.height));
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
        // Saves the raw youth mode data from the response; a failure is only logged.
        JSONObject obj = new JSONObject();
        obj.put("userId", userId);
        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.YOUNG_MODEL_API_URL.GET_IS_YOUNG_MODEL_URL,
                obj.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        MusicLogUtils.i("sendIsYongModelRequest-----onSuccess " + response.data);
                        PlayMusicUtils.saveYoungModel(mContext, response.data);
                    }

                    @Override
                    public void onFailed(ResponseResult response) {
                        MusicLogUtils.i("sendIsYongModelRequest-----onFailed " + response.code);
                    }
                });
    }


    /**
     * Runs only on API 23 and above; any exception from starting the services is logged and
     * ignored.
     */
    private void ignoreBatteryOption() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                startLocalRemoteService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * relationId is the gameList JSON string from the rank list response.
     */
    private void doGameListRequest(String relationId){
        if(mGameBannerView != null) {
            mGameBannerView.showBanner(roomInfo, relationId);
        }
    }

    /**
     * Releases the game banner in onDestroy.
     */
    private void releaseGameBannerView(){
        if(mGameBannerView != null) {
            mGameBannerView.releaseBanner();
        }
    }

    private void onRemoteUserLeft(int uid, int reason){
    }

    /**
     * A touch-down within 500 ms of the last accepted one is consumed here, so the press never
     * reaches any view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // 两次按下间隔不足500毫秒视为重复点击
    public boolean isFastDoubleClick() {
        // Example: an accepted press at 1000 ms, a second press at 1300 ms (gap 300) is rejected
        // and does not move mLastClickTime, and a third press at 1700 ms (gap 700) is accepted. A
        // gap of 0 or less is never treated as a repeat.
        long nowTime = System.currentTimeMillis();
        long timeDValue = nowTime - mLastClickTime;
        if (0 < timeDValue && timeDValue < 500L) {
            return true;
        }
        mLastClickTime = nowTime;
        return false;
    }

    private void resetBackImage(){
    }


}
