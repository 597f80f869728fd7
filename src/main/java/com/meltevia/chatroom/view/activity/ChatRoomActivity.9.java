package com.meltevia.chatroom.view.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.LoveValueUser;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.chatroom.widget.ChatRoomWheatPositionView;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.CustomeMultiMessageEntity;
import com.meltevia.common_library.bean.PropEntity;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.simple.eventbus.EventBus;

/**
 *room
 */
@Route(path = "/modulechatroom/chatroom" )
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity  {

    @BindView(R2.id.chat_room_message_bottom_bar)
    ChatRoomBottomBarView chatRoomBottomBarView;
    @BindView(R2.id.chat_room_wheat_position)
    ChatRoomWheatPositionView chatRoomWheatPositionView;

    @BindView(R2.id.chat_room_heat_rl)
    RelativeLayout chatRoomHeatRl;
    @BindView(R2.id.chat_room_heat_tv)
    TextView chatRoomHeatTv;
    @BindView(R2.id.chat_room_uid_tv)
    TextView chatRoomUidTv;

    private boolean isAddSysMessage = false;

    private String roomId;

    /**
     * agora
     */
    private RtcEngine mRtcEngine;

    private String userId;
    /**redpack info*/
    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;



    /**role of the current user in the room*/
    private int userRole;
    /**
     * room info
     */
    RoomInfoEntity roomInfo;
    /**get redpack?*/
    private boolean mIsGetListDataRedPacket;
    /**whether the follow-anchor message has been sent*/
    private boolean sendFollowdAnchorFlag = false;
    /**
     * queue------message send to server
     */
    private ConcurrentLinkedQueue<String> messageBySendQueue;
    /**check user pai mai count*/
    private int paiMaiCount;

    /**
     * Love values per user, keyed by userId as a string. They are reapplied to seated users after
     * each room refresh.
     */
    private Map<String, LoveValueUser> loveValueUserMap = new HashMap<>();

    private Handler mHandler;
    /**sendmsg interval*/
    private long delaySendMsgTime = 0;


    /**
     * Sets the Agora role and mute state from the user's seat, then refreshes the seat view and
     * bottom bar. All of this runs inside checkAgoraIsNull's callback.
     */
    private void updateWheatInfo(final boolean isSendLoveValue) {
        checkAgoraIsNull(new CheckAgoraCallListener() {
            // This stays -1 when the user holds no seat or the room has no mike list. The bottom
            // bar receives it as is.
            int seatNumber = -1;

            @Override
            public void call() {
                if (roomInfo.getRoomStatus() != null && roomInfo.getRoomStatus().getMikeStatus() != null) {
                    List<WheatPositionEntity> mikeStatusList = roomInfo.getRoomStatus().getMikeStatus();
                    WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userId, mikeStatusList);
                    if (wheatPositionEntity != null) {
                        seatNumber = wheatPositionEntity.getSeatNumber();
                        // Agora role 1 is broadcaster and role 2 is audience. Only a seated user
                        // may publish audio.
                        mRtcEngine.setClientRole(1);
                        //set mikeImage
                        boolean isShowMike = ChatRoomUtil.checkIsShowMike(mContext, wheatPositionEntity, roomInfo.getUser());
                        if (isShowMike) {
                            mRtcEngine.muteLocalAudioStream(false);
                            // mikeState mirrors the local mute state: 1 only when the local stream
                            // is unmuted.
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
                // When the love feature is closed, the cached values are dropped, so nothing is
                // merged onto the seats.
                if (roomInfo.getLoveDepthOpen() == 0) {
                    loveValueUserMap.clear();
                }
                // Cached love values are reapplied to the current seat users after every refresh.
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
        if (!TextUtils.isEmpty(roomInfo.getRoomTitle())) {
            changeRoomTitleUI(roomInfo.getRoomTitle());
        }
        //uid
        List<PropEntity> roomPropList = roomInfo.getRoomPropList();
        if (roomPropList != null && roomPropList.size() != 0) {
            if (roomPropList.size() > 0) {
                // Only the first prop of type 0 is considered, because of the break below. Its
                // name replaces the room ID only when it is marked used (isUsed == 1) and the name
                // is non-empty.
                boolean isFindItem = false;
                String modainRoomId = "";
                for (PropEntity propEntity : roomPropList) {
                    if (propEntity.getPropType() == 0) {
                        isFindItem = true;
                        if (1 == propEntity.getIsUsed()) {
                            modainRoomId = propEntity.getPropName();
                        }
                        break;
                    }
                }
                // Without a type-0 prop, or with an unused or unnamed one, the plain room ID is
                // shown. If that is empty too, the label keeps its previous text.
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
            // Double.valueOf throws NumberFormatException if the heat text is not a number. Only
            // emptiness is checked above.
            double heat = Double.valueOf(roomInfo.getRoomHeat());
            String h = "";
            // Below 10000 the heat is shown rounded half-up to one decimal, e.g. 9876.54 gives
            // "9876.5". From 10000 up it is divided by 10000 and suffixed "w", e.g. 123456 gives
            // 12.3456, shown as "12.3w".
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
        // The count is stored before updateWheatInfo, which passes it to the bottom bar.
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
        dissmissProgressDialog();
        if (responseResult == null || responseResult.data == null) {
            return;
        }
        Map<String, String> userIdList = new HashMap<>();
        JSONArray jsonArray = JSONArray.parseArray(responseResult.data);
        if (jsonArray.size() > 0) {

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject o = (JSONObject) jsonArray.get(i);
                // getIntValue yields 0 for a missing key, so absent fields become 0 rather than
                // failing.
                int userId = o.getIntValue("userId");
                int loveValueTotal = o.getIntValue("loveValueTotal");
                int mikseId = o.getIntValue("seat");
                int loveLevel = o.getIntValue("loveLevel");
                LoveValueUser loveValueUser = new LoveValueUser();
                loveValueUser.setUserId(userId);
                loveValueUser.setLoveValueTotal(loveValueTotal);
                loveValueUser.setSeat(mikseId);
                loveValueUser.setLoveLevel(loveLevel);
                // Entries are keyed by the decimal string of userId. A later entry for the same
                // user overwrites an earlier one.
                loveValueUserMap.put("" + userId, loveValueUser);
                userIdList.put("" + userId, "" + userId);
            }
        }

        // Seated users whose love total is still -1 and who were not in the response get an entry
        // with total 0. This way every occupied seat shows a value.
        if (roomInfo.getRoomStatus().getMikeStatus() != null) {
            for (WheatPositionEntity mikeWheat : roomInfo.getRoomStatus().getMikeStatus()) {
                if (mikeWheat.getUser() != null && !TextUtils.isEmpty(mikeWheat.getUser().getNickname()) && mikeWheat.getUser().getLoveValueTotal() == -1) {
                    if (!userIdList.containsKey(mikeWheat.getUser().getUserId())) {
                        UserInfoEntity user = mikeWheat.getUser();
                        LoveValueUser loveValueUser = new LoveValueUser();
                        // Integer.valueOf throws if a seated user's ID is not numeric.
                        loveValueUser.setUserId(Integer.valueOf(user.getUserId()));
                        loveValueUser.setLoveValueTotal(0);
                        loveValueUser.setSeat(mikeWheat.getSeatNumber());
                        loveValueUserMap.put(user.getUserId(), loveValueUser);
                    }
                }
            }
        }
        // The seat update is posted through mHandler instead of running directly inside the HTTP
        // callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                addLoveInfoToMikeStatusList();
            }
        });

        // The red-packet list is loaded only when requested and both IDs are non-empty. parseInt
        // throws on a non-numeric stored user ID.
        if (isLoadRedPacket && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            sendLoadRedPacketInfoListRequest(roomId, Integer.parseInt(UserInfoManager.getKeyUserId()));
        }
    }

    private void sendLoadRedPacketInfoListRequest(String targetRoomId, int targetUserId) {

        String url = com.meltevia.common_library.network.Protocol.getApiBaseUrl() + "/redPacket/getRedPacketByRoomId";
        JSONObject json = new JSONObject();
        json.put("roomId", targetRoomId);
        json.put("userId", targetUserId);
        try {
            OKHttpHelper.getInstance().getJson(mContext,  url, json.toJSONString(), new StringCallback() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // The flag is set on success and on failure alike, even for an empty response.
                    // It marks that the attempt finished, not that data arrived.
                    mIsGetListDataRedPacket = true;
                    if (responseResult == null || responseResult.data == null) {
                        return;
                    }
                    // The list is replaced wholesale, but only when data is present. An empty
                    // response keeps the previous packets.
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
                    // The fixed server message for a room without red packets is not toasted.
                    // Every other failure message is.
                    if (!"当前房间没有红包".equalsIgnoreCase(responseResult.msg)) {
                        RngToastUtil.toastShow(mContext, responseResult.msg, Toast.LENGTH_SHORT);
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void addLoveInfoToMikeStatusList() {

        // With no cached values, the seat view is left untouched.
        if (loveValueUserMap.size() == 0) {
            return;
        }

        // Values are copied out first, so the loop below works on a snapshot of the map.
        Iterator iterator = loveValueUserMap.entrySet().iterator();
        List<LoveValueUser> loveValueUsers = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, LoveValueUser> entry = (Map.Entry<String, LoveValueUser>) iterator.next();
            loveValueUsers.add(entry.getValue());
        }
        for (int i = 0; i < loveValueUsers.size(); i++) {
            LoveValueUser mi = (LoveValueUser) loveValueUsers.get(i);
            // Users are matched by string userId against the current mike list.
            WheatPositionEntity wp = WheatPositionUtil.checkUserIsShangmai(mi.getUserId() + "", roomInfo.getRoomStatus().getMikeStatus());
            if (wp != null) {
                UserInfoEntity user = wp.getUser();
                if (user != null) {
                    int loveValueTotal = mi.getLoveValueTotal();
                    user.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                    user.setLoveValueTotal(loveValueTotal);
                    // This writes back by seat number as a list index. It relies on the mike list
                    // being ordered so that position equals seat number.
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

        JSONObject paramsObject = new JSONObject();
        // roomInfo.getUser() must be non-null here. The owner ID is sent only when an owner is
        // present.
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
                        // Boolean.valueOf is true only for "true", ignoring case. Any other data,
                        // including null, counts as not following and triggers the follow prompt.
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
    private void sendFollowAnchorMsg(String op) {
        UserInfoEntity u = roomInfo.getUser();
        ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
        c.setUserId(u.getUserId());
        UserInfoEntity roomOwner = roomInfo.getRoomOwner();
        c.setMsgType("140003");
        c.setTargetUserInfo(roomOwner);

        EventBus.getDefault().post(c, "add_chat_msg_tag");
        // The flag is set after posting, so it records that the prompt was shown once.
        sendFollowdAnchorFlag = true;
    }
    /*** 添加公告信息*/
    private void addNoticeMessage() {
        //delay 3s to show notice
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
                c.setUserId(userId);
                c.setMsgContent(roomInfo.getNoticeContent());
                c.setMsgType("140002");
                isAddSysMessage = false;
                EventBus.getDefault().post(c, "add_chat_msg_tag");
            }
        }, 3 * 1000);
    }

    private void addSysMessage() {
        ChatRoomPublicScreenMessageEntity c = new ChatRoomPublicScreenMessageEntity();
        c.setUserId(userId);
        c.setMsgContent(roomInfo.getSysMsg());
        c.setMsgType("140002");
        isAddSysMessage = false;
        EventBus.getDefault().post(c, "add_chat_msg_tag");
        // The system message is posted first; the notice is scheduled after it, which keeps them
        // in that order on screen.
        addNoticeMessage();
    }

    /**
     * send message from msg queue
     *
     * @param msgContent
     */
    private void sendMessageFromMessageQueue(final String msgContent) {
        // The delay is reset before each send. It is raised again only by an over-frequency error.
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
                // A successfully sent message is handled as if it had been received, so the sender
                // applies the same room state change as everyone else.
                receiveRoomStatuMessage(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                MusicLogUtils.i("sendMessageFromMessageQueue============onError   " + errorCode.getMessage());
                if (message.getContent() instanceof CustomeMultiMessageEntity) {
                    // Only over-frequency failures are retried. Any other error drops the message.
                    if (errorCode == RongIMClient.ErrorCode.MSG_SEND_OVERFREQUENCY) {
                        CustomeMultiMessageEntity m = (CustomeMultiMessageEntity) message.getContent();
                        if (!TextUtils.isEmpty(m.toString())) {
                            // offer appends at the tail, so a retried message goes behind anything
                            // already queued.
                            messageBySendQueue.offer(m.toString());
                        }
                        // A 1000 ms delay is recorded for subsequent sends after the server
                        // rejected this one for frequency.
                        delaySendMsgTime = 1000;
                    }
                }
            }
        });
    }

    /**
     * Callback run by checkAgoraIsNull.
     */
    public interface CheckAgoraCallListener {
        void call();
    }


}
