package com.meltevia.chatroom.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.RoomInfoTable;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.AppHeartUtil;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.ScreenUtils;
import com.meltevia.common_library.util.SocketIoClient;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.simple.eventbus.Subscriber;

/**
 * Opened through ARouter at this path.
 */
@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {

    private String roomId;

    private String userId;

    /**
     * This holds the values to fall back to when a room status request fails. Keys are the argType
     * names, with Boolean values for the audio keys and Agora role ints for the role keys.
     */
    private Map<String, Object> currentRoomStatuMap;
    private QkDb bbVoiceDb;
    RoomInfoEntity roomInfo;
    @BindView(com.meltevia.chatroom.R.layout.design_navigation_menu_item)
    ChatRoomBottomBarView chatRoomBottomBarView;

    private RtcEngine mRtcEngine;

    private PowerManager.WakeLock wakeLock;

    @Subscriber(tag = "platform_mutes_tag")
    public void platformMuted(EventMessageEntity entityEventMessageEntity) {
        // Only a logged-in user can send the request. Without a user id, the login page opens
        // instead.
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // obj is turned into its string form and parsed, so it must hold JSON object text. The
            // request type is then added to it.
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
     * This returns true only when a user id is stored. Otherwise it opens the login page and
     * returns false, so callers simply do nothing.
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
        if (checkUserIsOperate()) {
            JSONObject paramsJson = JSONObject.parseObject("" + entityEventMessageEntity.obj);
            paramsJson.put("argType", "enableSpeechInAllRoom");
            sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult result) {
                }

                @Override
                public void onFailed(ResponseResult result) {
                    // Code "9999" reloads the room info from the server instead of showing the
                    // message, so the screen matches the server's state. The other failure
                    // callbacks follow the same rule.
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
        if (checkUserIsOperate()) {
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                // obj must be an Integer seat number. A null obj fails when it is unboxed to int.
                checkShangmaiMode((Integer) entityEventMessageEntity.obj);
            } else {
                ARouter.getInstance().build("/user/login").navigation(mContext);
            }
        }
    }

    @Subscriber(tag = "send_ta_msg_tag")
    public void sendTaMsg(EventMessageEntity entityEventMessageEntity) {
        // A null obj is sent as the text "null" because of the string concatenation.
        chatRoomBottomBarView.sendTaMsg("" + entityEventMessageEntity.obj);
    }

    @Subscriber(tag = "operate_mike_tag")
    public void operateMike(EventMessageEntity entityEventMessageEntity) {
        if (checkUserIsOperate()) {
            JSONObject paramsJson = JSONObject.parseObject("" + entityEventMessageEntity.obj);
            paramsJson.put("roomId", roomId);
            // The value stays -1 when the room has no status, no seat list, or the user is not on
            // a seat. The server then gets seat -1.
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
            // Code 10011 mutes and code 10010 opens the local microphone. Any other code sends
            // nothing, although roomId and seat have already been put into paramsJson.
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
                            // The server is told only when the Agora call returned 0. mikeState
                            // has already been changed above either way.
                            if (result == 0) {
                                sendUpdateRoomStatuRequest(paramsJson, new StringCallback() {
                                    @Override
                                    public void onSuccess(ResponseResult result) {
                                    }

                                    @Override
                                    public void onFailed(ResponseResult result) {
                                        // This runs after the server answers, when the room may
                                        // already have been left and mRtcEngine set to null at
                                        // 409, so engine access goes through checkAgoraIsNull
                                        // again.
                                        checkAgoraIsNull(new CheckAgoraCallListener() {
                                            @Override
                                            public void call() {
                                                if (result.code.equals("9999")) {
                                                    sendRefreshRoomInfoRequest(userId,
                                                            roomId);
                                                } else {
                                                    RngToastUtil.toastShow(mContext, result.msg, 0);
                                                }
                                                // The rollback reads back what was stored at 154:
                                                // false becomes able = true, so a failed mute
                                                // request unmutes the stream again and sets
                                                // mikeState back to 1.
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
                                                // The rollback reads back what was stored at 193:
                                                // true re-mutes the stream and sets mikeState back
                                                // to 0, undoing the local open after the server
                                                // refused it.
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
        if (checkUserIsOperate()) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    // The local role drops to audience before the server is told, and background
                    // music stops with it.
                    int result = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                    //停止背景音乐播放
                    MusicUtils.stopPlayByXiamai(mContext, mRtcEngine);
                    //下麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToAudience", Constants.CLIENT_ROLE_BROADCASTER);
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
                                        // This restores the broadcaster role stored before the
                                        // request, so the local Agora role matches the server
                                        // after a failed step-down.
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

    private void acceptHoldOnMike() {
        if (checkUserIsOperate()) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    int result = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    //上麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToBroadcaster", Constants.CLIENT_ROLE_AUDIENCE);
                        // Seat -1 is sent because an invited user takes no seat of their own
                        // choosing.
                        sendShangMaiRequest(-1, new StringCallback() {
                            @Override
                            public void onSuccess(ResponseResult result) {
                                // After an accepted invitation the user starts muted. Agora,
                                // mikeState and the bottom bar are set together so they agree.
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
                                        // This restores the audience role stored before the
                                        // request, because the engine was already switched to
                                        // broadcaster at 294.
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

    private void checkShangmaiMode(int seatNumber) {
        // Mike type 0 puts the user on the seat directly. Type 1 goes through the role check
        // first. Any other value does nothing.
        if (roomInfo.getMikeType() == 0) {
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    // The engine role switches before the request, so the user can broadcast at
                    // once. The failure path switches it back.
                    int result = mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                    //上麦之后
                    if (result == 0) {
                        // role to restore if the request fails
                        currentRoomStatuMap.put("bringToBroadcaster", Constants.CLIENT_ROLE_AUDIENCE);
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
     * Room info rows are deleted only for this user in this room. Public message rows are deleted
     * for the whole room, whatever user they belong to.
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
                                // Nulling the engine makes later server callbacks skip their
                                // engine calls through checkAgoraIsNull.
                                mRtcEngine = null;
                                // Leaving clears the minimize flags and stored room rows, so
                                // nothing points back at this room afterwards.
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
                            // If the room has no cover URL, the owner's head image is used. If
                            // both are missing, "url" is stored empty or null.
                            String url = roomInfo.getRoomCoverUrl();
                            if (TextUtils.isEmpty(url) && roomInfo.getRoomOwner() != null) {
                                url = roomInfo.getRoomOwner().getHeadImageIcon();
                            }
                            JSONObject minimizeRoomObj = new JSONObject();
                            minimizeRoomObj.put("url", url);
                            minimizeRoomObj.put("room_id", roomId);
                            // The minimized-room record holds only the cover URL and room id. The
                            // exit path clears it by storing an empty string.
                            UserInfoManager.setMinimizeRoomData(minimizeRoomObj.toJSONString());
                            UserInfoManager.setMinimizeRoom(true);
                            UserInfoManager.setLeaveRoom(false);
                        }

                        // Both dialog buttons send code 2004 on "changeNotification". Only the
                        // exit path leaves the Agora channel and the chat room, so audio goes on
                        // while the room is minimized.
                        Intent intent = new Intent("changeNotification");
                        intent.putExtra("code", 2004);
                        mContext.sendBroadcast(intent);

                        ScreenUtils.setChatroomBackgroundStatu(mContext, 0);
                        finish();
                    }
                }).show();
    }

    /**
     * The time is appended to the message as given, with no formatting.
     */
    private void tipDisLoginDialog(final String time) {
        new AlertDialog.Builder(this).setTitle("系统提示")//设置对话框标题
                .setMessage("你违反平台规则，账号被禁止登录至" + time)//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // Logging out follows this order: analytics sign-off, offline state,
                        // socket reconnect, then local user and IM data cleared. Only after that
                        // does the SMS login page open and this screen close.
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
     * Declining passes both ids to refuseHoldOnMike. Accepting uses the activity's own userId and
     * roomId.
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
     * The lock is created and acquired only when none exists, so repeated calls do not stack
     * acquisitions. It has no timeout and is held until releaseWakeLock.
     */
    public void acquireWakeLock(Context context) {

        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, so room audio can
            // continue in the background.
            wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "bbvoice:ChatRoomActivity");

            wakeLock.acquire();
        }

    }

    /**
     * The field is cleared only after an actual release, so the next acquireWakeLock creates a new
     * lock.
     */
    public void releaseWakeLock() {

        if (wakeLock != null && wakeLock.isHeld()) {

            wakeLock.release();
            wakeLock = null;

        }

    }

    /**
     * This is the callback passed to checkAgoraIsNull. Engine work goes inside call().
     */
    public interface CheckAgoraCallListener {
        void call();
    }
}
