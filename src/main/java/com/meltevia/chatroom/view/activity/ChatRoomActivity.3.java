package com.meltevia.chatroom.view.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.dialog.NotifyFansTipDialog;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomPublicScreenMessageItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Receives room actions from the event bus by tag. Every handler first checks for a stored user
 * id. Without one, it opens the login route and sends nothing.
 */
@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {
    @BindView(com.meltevia.chatroom.R.layout.temp_trusty_devices_item)
    ListView chatRoomMessageListLv;
    private Map<String, Object> currentRoomStatuMap;
    private String roomId;
    private Handler mHandler;
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    private RtcEngine mRtcEngine;
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    private String userId;
    private boolean mIsLastRow;


    RoomInfoEntity roomInfo;


    //提醒粉丝开播
    @Subscriber(tag = "notify_fans_tag")
    public void sendNotifyFans(EventMessageEntity notifyFon) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // The event's obj is turned into its string form and parsed, so it must hold JSON
            // object text. The parsed object is posted as the request body unchanged.
            JSONObject params = JSONObject.parseObject(notifyFon.obj + "");
            String url = Protocol.ROOM_API_URL.NOTIFY_FANS_URL;
            String jsonParams = params.toJSONString();
            OKHttpHelper.getInstance().postJson(mContext, url, jsonParams, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    if (!TextUtils.isEmpty(responseResult.data)) {
                        // The returned time string must match this pattern. The countdown ends two
                        // hours after that time. For example, if data is 12:00:00 and the device
                        // clock reads 12:30:00, the target is 14:00:00 and millisInFuture is
                        // 5,400,000. A returned time more than two hours before the device clock
                        // gives zero or a negative value.
                        Date nextOneHour = DateTimeUtil.parseDateTimeStr(responseResult.data, "yyyy-MM-dd HH:mm:ss");
                        Calendar cal1 = Calendar.getInstance();
                        long nowTime = cal1.getTime().getTime();
                        cal1.setTime(nextOneHour);
                        cal1.add(Calendar.HOUR_OF_DAY, 2);
                        Date nextTwoHour = cal1.getTime();
                        long targetTime = nextTwoHour.getTime();
                        long millisInFuture = (targetTime - nowTime);

                        // Shows the countdown dialog with code 200 after a successful notify.
                        new NotifyFansTipDialog(ChatRoomActivity.this, 200, millisInFuture, 0).show();

                    }
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    // Code "10001" carries a time in data just like a success does. It opens the
                    // same countdown dialog, with 201 in place of 200. Every other failure shows
                    // the server message instead.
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

    @Subscriber(tag = "add_follow_tag")
    public void addFollow(EventMessageEntity addFollowM) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            sendAddFollowRequest(addFollowM.code, addFollowM.obj + "");
            // The follow request is sent whatever happens here. The analytics event is skipped
            // only when room or owner info is missing.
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

    @Subscriber(tag = "add_chat_msg_tag")
    public void addChatMessage(ChatRoomPublicScreenMessageEntity cmME) {
        // The list and adapter are changed only inside runnables posted to mHandler, so appends
        // run in order on its looper. mHandler must exist before this event can arrive.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null entity is dropped, so neither the list nor the unread tip changes.
                if (cmME != null) {
                    publicScreenMsgList.add(cmME);
                    publicScreenMessageItemAdapter.notifyDataSetChanged();
                    // Jumps to the newest row only while mIsLastRow is set, so a reader scrolled
                    // up is not pulled down. With a single item there is nothing to scroll.
                    if (publicScreenMsgList.size() > 1 && mIsLastRow)
                        chatRoomMessageListLv.setSelection(publicScreenMsgList.size() - 1);
                    msgTipCount();
                }
            }
        });
    }

    /**
     * Passed to checkAgoraIsNull. The code in call() uses mRtcEngine directly.
     */
    public interface CheckAgoraCallListener {
        void call();
    }

    //锁麦
    @Subscriber(tag = "lock_mike_tag")
    public void lockMike(EventMessageEntity lockM) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(lockM.obj + "");
            // argType selects the operation on the shared room-status request. roomId is
            // overwritten with this room's id, so a value in the payload is ignored.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            int broadcaster = JSONObject.parseObject(shangMaiM.obj + "").getIntValue("seat");

            // Stores 2 as the role to fall back to if the seat request fails. In Agora's constants
            // 2 is the audience role and 1 is the broadcaster role. The value must stay an Integer
            // because the fallback casts it back from the map.
            currentRoomStatuMap.put("bringToBroadcaster", 2);
            checkAgoraIsNull(new CheckAgoraCallListener() {
                @Override
                public void call() {
                    // The seat request goes out only if the local switch to broadcaster succeeds,
                    // since setClientRole returns 0 on success. On any other result nothing is
                    // sent and no message is shown.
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
                                        // Reverts the local role after the server refuses the
                                        // seat, so the engine does not stay a broadcaster without
                                        // a seat.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(sInterdictM.obj + "");
            params.put("argType", "disableLogin");
            // No roomId is added here, so the payload must carry every field the operation needs.
            // The same holds for the other handlers that parse obj and add only argType.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            // Here obj is the target user id itself, not JSON. The request body is built from
            // scratch.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(cManagementM.obj + "");
            params.put("argType", "revokeRoomManager");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {

                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    // Code "9999" reloads room info for this user and room instead of showing a
                    // message. The mute, block and broadcaster-application handlers do the same.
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
     * Sends command "110024" as a private message to the operator. The body is a JSON string
     * holding userId, roomId and createUserId. roomInfo must be non-null. Send results are not
     * acted on.
     */
    private void refuseHoldOnMike(String operatorUserId, String createUserId) {
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject msgExtra = new JSONObject();
            JSONObject data = new JSONObject();
            msgExtra.put("targetId", operatorUserId);
            data.put("userId", operatorUserId);
            data.put("roomId", roomInfo.getRoomId());
            data.put("createUserId", createUserId);
            // msgExtra only carries data and targetId until they are read back just below.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject msgExtra = JSONObject.parseObject(holdOnM.obj + "");
            // Sends command "110020" privately. The payload must hold "targetId" for the recipient
            // and "data" for the command body.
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
                    // Only a blacklist rejection is reported to the user. Other send errors pass
                    // silently.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(hDMikeM.obj + "");
            // No argType is added here, so the caller's payload must already name the operation.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = new JSONObject();
            params.put("roomId", roomId);
            // Always acts on the signed-in user of this activity. The event's content is not read.
            params.put("userId", userId);
            params.put("argType", "cancelApplyBroadcaster");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // Keeps the local apply flag in step with the server: 0 after cancelling, 1
                    // after applying. roomInfo and its user must be non-null when the reply
                    // arrives.
                    roomInfo.getUser().setUserHasApplyBroadcaster(0);
                    EventBus.getDefault().post(new EventMessageEntity(), "fresh_shang_mai_list_tag");
                }

                @Override
                public void onFailed(ResponseResult responseResult) {
                    // The seat list is refreshed on failure too, so it resyncs with the server
                    // either way.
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
        if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            JSONObject params = JSONObject.parseObject(roomMutedTag.obj + "");
            params.put("argType", "disableSpeechInRoom");
            sendUpdateRoomStatuRequest(params, new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // Of all the status operations, only the room mute feeds its response data
                    // back in as new messages.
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
}
