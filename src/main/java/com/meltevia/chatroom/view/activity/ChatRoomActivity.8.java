package com.meltevia.chatroom.view.activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import animation.loader.FileLoader;

import apng.APNGDrawable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.SvgaUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.SocketIoClient;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.musicutil.download.DownloadCallback;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.Subscriber;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {

    @BindView(R2.id.svga_image_view_back)
    SVGAImageView svgaImageViewBack;
    @BindView(R2.id.tag_list_rv)
    RecyclerView tagListRv;
    @BindView(R2.id.layout_chat_room)
    RelativeLayout layoutChatRoom;

    private String roomId, userId;
    private int userRole;

    @BindView(R2.id.chat_room_view)
    ChatRoomBottomBarView chatRoomBottomBarView;

    private boolean mIsNone;

    private boolean mIsUpdateRoomInfo;

    private Handler mHandler;

    // Keeps the mute check thread running while the user is muted
    private boolean muteTimerFlag;
    private MuteTimerThread muteTimerThread;

    String mSavePathDir;
    RoomInfoEntity roomInfo;

    private RtcEngine mRtcEngine;
    private int playTimerExeCount;

    Timer houseChartsTimer;
    TimerTask houseChartsTask;
    Timer playInRoomTimer;
    TimerTask playInRoomTask;
    Timer followAnchorTimer;
    TimerTask followAnchorTask;

    public interface CheckAgoraCallListener {

        void call();
    }
    /**
     * Hides the hot-word strip and its list together.
     */
    @OnClick(2131493656)
    public void clearHot(){
        findViewById(R.id.clear_hot_ll).setVisibility(View.GONE);
        tagListRv.setVisibility(View.GONE);

    }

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
        // Unlike the refresh handlers, this replaces the whole roomInfo with the response.
        roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        // One-shot flag: the settings-save event is reported for the first reload after it is set.
        if (mIsUpdateRoomInfo) {
            mIsUpdateRoomInfo = false;
            UMengUtils.umengChatRoomSettingSaveEvent("chat_romm_more_5", LevelUtils.getUserOrder(roomInfo, userId),
                    roomInfo);
        }
        freshRoomInfo(false);
        // Love info is reloaded after every room info update.
        sendLoadLoveInfoByRoomIdRequest(roomId, true);
    }

    @Subscriber(tag = "refresh_room_info_tag")
    public void refreshChatroomInfo(EventMessageEntity messageEntity) {
        // The event object is turned into text and parsed as JSON. The request is sent only when
        // both ids are present.
        String data = "" + messageEntity.obj;
        JSONObject jsonData = JSONObject.parseObject(data);
        String userId = jsonData.getString("userId");
        String roomId = jsonData.getString("roomId");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
            sendRefreshRoomInfoRequest(userId, roomId);
        }
    }

    private void sendRefreshRoomInfoRequest(String userId, String roomId) {
        JSONObject json = new JSONObject();
        // An empty argument falls back to the activity's own room and user ids.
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
     * Only a non-null room status and user replace the held values. The closed-screen flag is
     * always overwritten. All other fields of the held roomInfo stay as they were.
     */
    private void doRefreshRoomInfoResponse(ResponseResult responseResult, String userId) {
        RoomInfoEntity roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        if (roomInfo.getRoomStatus() != null) {
            this.roomInfo.setRoomStatus(roomInfo.getRoomStatus());
        }
        if (roomInfo.getUser() != null) {
            this.userRole = this.roomInfo.getUser().getRole();
            this.roomInfo.setUser(roomInfo.getUser());
        }
        this.roomInfo.setIsClosedScreen(roomInfo.getIsClosedScreen());
        chatRoomBottomBarView.freshRoomInfo(this.roomInfo);
        updateWheatInfo(false);
    }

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
     * Merges into the held roomInfo instead of replacing it. Text fields are only overwritten when
     * non-empty, so an empty value never clears them. Mike type and closed-screen flag are always
     * overwritten.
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

    private void doLoadRoomInfoResponse(ResponseResult responseResult, String userId) {
        mSavePathDir = Utils.getCacheOrSdPath();
        roomInfo = JSONObject.parseObject(responseResult.data, RoomInfoEntity.class);
        // Room background props
        List<PropEntity> roomPropList = roomInfo.getRoomPropList();
        if (roomPropList != null) {
            for (PropEntity entity : roomPropList) {
                // Only props of type 1 set the background.
                if (entity.getPropType() == 1) {
                    String url = entity.getPropUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Background format: svga, apng or png
                        String extra = entity.getExtra();
                        // Props with no format are skipped. Unlisted formats fall through the
                        // switch and are ignored.
                        if (extra == null) {
                            continue;
                        }
                        switch (extra) {
                            case "apng":
                            case "png":
                                // The SVGA view is hidden so the APNG drawn on the layout
                                // background shows.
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
                                            // Falls back to the default background when the SVGA
                                            // cannot be parsed.
                                            svgaImageViewBack.setVisibility(View.GONE);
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

        // One-shot flag so the page event is reported only on the first load.
        if (mIsNone) {
            mIsNone = false;
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_1", roomInfo.getUser().getLevel() + "", null,
                    true);
        }
        queryUserIsChangeRoom();
        joinRongRoom(roomId);
        freshRoomInfo(false);
        // The leave flag is cleared before joining so a later room load does not join the channel
        // again. Without a token the channel is not joined at all.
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
            // cancelled. In that case every remaining step in this try block is skipped.
            houseChartsTimer.schedule(houseChartsTask, 2000, refreshInterval * 1000);
            if (this.userRole != 2) {
                // Role 2 never gets the follow reminder. For everyone else it first fires after
                // 300000 ms (5 minutes) and then repeats at that period.
                followAnchorTimer.schedule(followAnchorTask, 5 * 60 * 1000, 5 * 60 * 1000);
            }

            // Start watching for the end of a mute
            if (roomInfo.getUser() != null) {
                if (roomInfo.getUser().getUserStatusInRoom() != null) {
                    UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();
                    // The polling thread starts only when at least one mute field is set.
                    if (userStatus.getDisableSpeechInAllRoom() != null || userStatus.getDisableSpeech() != null) {
                        muteTimerFlag = true;
                        muteTimerThread = new MuteTimerThread();
                        muteTimerThread.start();
                    }
                }
            }

            if (roomInfo.getJobTime() != null && roomInfo.getJobTime().size() > 0) {
                // Only scheduled when the room has at least one job time. Delay and period are
                // both 300000 ms.
                playInRoomTimer.schedule(playInRoomTask, 5 * 60 * 1000, 5 * 60 * 1000);
                // Integer division drops the remainder, so a stored record of 17 gives 3.
                playTimerExeCount = PlayMusicUtils.getPlayInTimeRecoder(mContext) / 5;
                PlayMusicUtils.savePlayRoomJobTimeListToSP(mContext, roomInfo.getJobTime());
                CommLogUtils.i("init===========playTimerExeCount:  " + playTimerExeCount);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The progress dialog is closed after setup; the failure callbacks close it too.
        dissmissProgressDialog();
        int userOrder = LevelUtils.getCreateSeat(roomInfo, userId);
        // A non-negative seat is sent as text. A negative result connects with no seat.
        if (userOrder >= 0) {
            SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, this.roomId, "" + userOrder);
        } else {
            SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, this.roomId, null);
        }
    }

    public void useApng4(String url) {
        // The cache file is named by the MD5 of the URL, so the same URL reuses a finished
        // download.
        final String saveFileName = PlayMusicUtils.md5Decode32(url);
        String destPathDir = mSavePathDir + "/" + saveFileName;
        if (PlayMusicUtils.isExists(destPathDir)) {
            playApng4(destPathDir);
        } else {
            downloadFile(url, saveFileName, 0);
        }

    }

    public void playApng4(String destPathDir) {
        FileLoader fileLoader = new FileLoader(destPathDir);
        APNGDrawable apngDrawable = new APNGDrawable(fileLoader);
        layoutChatRoom.setBackground(apngDrawable);
    }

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
                // playApng4 runs through mHandler, not on the download callback's thread.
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
                // Partial files are deleted because useApng4 only checks whether the file exists.
                // A leftover would otherwise be played as if complete.
                PlayMusicUtils.deleteFile(mSavePathDir, saveFileName);
            }

            @Override
            public void onProgress(long currentProgress, long total) {

            }

            @Override
            public void onPause(long currentProgress, long total) {
                CommLogUtils.i("downloadapng...onPause   " + currentProgress);
                // A paused download is discarded the same way as a failed one.
                PlayMusicUtils.deleteFile(mSavePathDir, saveFileName);
            }
        });
    }


    /**
     * Tells the chat room that this user's mute has ended and turns the microphone back on when needed.
     */
    private void broadcastMutesFinishMessage() {
        JSONObject jo = new JSONObject();
        JSONObject b = new JSONObject();
        b.put("userId", userId);
        b.put("roomId", roomInfo.getRoomId());
        jo.put("data", b.toJSONString());
        // The command payload is the JSON text holding userId and roomId.
        final CommandMessage roomKeyCommandMessage = CommandMessage.obtain("110026", jo
                .getString("data"));
        Message mMessage = Message.obtain(roomInfo.getRoomId(), Conversation.ConversationType.CHATROOM,
                roomKeyCommandMessage);
        RongIMClient.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                String objectName = message.getObjectName();
            }

            @Override
            public void onSuccess(Message message) {
                String objectName = message.getObjectName();
                RngToastUtil.toastShow(mContext, "\u4f60\u5df2\u7ecf\u89e3\u9664\u7981\u8a00\u5566", Toast.LENGTH_SHORT);

                // A null result is treated as both audio flags being 1.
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
                // The microphone is turned back on only when remote audio is 0 and local audio is
                // 1. Without a seat both values default to 1, so nothing changes.
                if (remoteAudio == 0 && localAudio == 1) {
                    UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();
                    if (userStatus == null) {
                        userStatus = new UserRoomStatusEntity();
                    }
                    // Clearing both mute fields keeps checkUserIsCancelMutes from reporting this
                    // mute again.
                    userStatus.setDisableSpeech(null);
                    userStatus.setDisableSpeechInAllRoom(null);
                    roomInfo.getUser().setUserStatusInRoom(userStatus);

                    checkAgoraIsNull(new CheckAgoraCallListener() {
                        @Override
                        public void call() {
                            mRtcEngine.muteLocalAudioStream(false);
                            // The shared mike state and the bottom bar are updated together with
                            // the unmuted stream.
                            ChatMessageBusinessApplication.mikeState = 1;
                            chatRoomBottomBarView.freshMike(true);
                        }
                    });

                }

                // The polling loop stops only after a successful send. On error the flag stays
                // set, but the cleared mute fields make each later pass return early.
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
     * Polls once a second while muteTimerFlag is set and the user is logged in, checking whether
     * the mute has run out.
     */
    private class MuteTimerThread extends Thread {
        @Override
        public void run() {
            // 线程未结束
            while (muteTimerFlag) {
                // 判断是否已登录
                if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    checkUserIsCancelMutes();
                }

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 禁言停止之后自动解除
     * 调用融云接口
     */
    private void checkUserIsCancelMutes() {

        if (roomInfo != null && roomInfo.getUser() != null) {
            if (roomInfo.getUser().getUserStatusInRoom() != null) {
                final UserRoomStatusEntity userStatus = roomInfo.getUser().getUserStatusInRoom();

                // Nothing to check when neither mute field is set.
                if (userStatus.getDisableSpeechInAllRoom() == null && userStatus.getDisableSpeech() == null) {
                    return;
                }

                // 判断当前是否是平台禁言
                int currentIsPlatMute = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userStatus);
                // 判断当前是否是房间禁言
                int currentIsRoomMute = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext, userStatus);
                // Both checks must return 0 before the mute is lifted.
                if (currentIsPlatMute == 0 && currentIsRoomMute == 0) {

                    // The fields are cleared here on the polling thread, before the post. The next
                    // pass a second later then returns early at the null check and does not post a
                    // second broadcast.
                    userStatus.setDisableSpeechInAllRoom(null);
                    userStatus.setDisableSpeech(null);

                    // The roomInfo update and the broadcast run through mHandler, not on the
                    // polling thread.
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

}
