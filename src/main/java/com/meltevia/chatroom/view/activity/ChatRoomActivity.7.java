package com.meltevia.chatroom.view.activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldatia.applibrary.db.QkDb;
import com.meltevia.chatroom.bean.ChatRoomPublicScreenMessageEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.bean.HotWorldEntity;
import com.meltevia.chatroom.bean.LoveValueUser;
import com.meltevia.chatroom.bean.SubMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.view.adapter.ChatRoomPublicScreenMessageItemAdapter;
import com.meltevia.chatroom.view.adapter.ChatRoomTagItemAdapter;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.bean.CustomeChatMessageEntity;
import com.meltevia.common_library.bean.CustomeMultiMessageEntity;
import com.meltevia.common_library.bean.CustomeSingleMessageEntity;
import com.meltevia.common_library.bean.PublicMessageTable;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.VisitorInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.RongyunUserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Chat room screen, opened through its route path. It receives RongIM messages via EventBus, saves
 * public-screen messages to QkDb and shows them in chatRoomMessageListLv.
 */
@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {
    private QkDb bbVoiceDb;
    @BindView(com.meltevia.chatroom.R.layout.temp_trusty_devices_item)
    ListView chatRoomMessageListLv;
    private boolean isAddSysMessage;
    private boolean isResume;
    private Map<String, LoveValueUser> loveValueUserMap;
    private Handler mHandler;
    private boolean mIsNone;
    private ChatRoomPublicScreenMessageEntity publicScreenMessage;
    private ChatRoomPublicScreenMessageItemAdapter publicScreenMessageItemAdapter;
    private List<ChatRoomPublicScreenMessageEntity> publicScreenMsgList;
    private String roomId;
    RoomInfoEntity roomInfo;
    private String subtype;
    @BindView(2131493539)
    RecyclerView tagListRv;
    private String userId;
    private boolean mIsLastRow;
    private CallbackListener callbackListener;

    /**
     * Receives every RongIM message posted under this tag and hands it to the dispatcher.
     */
    @Subscriber(tag = "OnReceiveMessageListener_tag")
    public void receiveMessage(io.rong.imlib.model.Message message) {
        CommLogUtils.e("聊天室Activity----融云 setOnReceiveMessageListener 收到msg=" + message.toString());
        receiveRoomStatuMessage(message);
    }


    private void receiveRoomStatuMessage(io.rong.imlib.model.Message message) {
        String objectName = message.getObjectName();
        CommLogUtils.i("receiveRoomStatuMessage====objectName:   " + objectName);

        // Routes by the message's object name. Each branch checks the content type before parsing,
        // because the parse methods cast without checking. Unknown names and mismatched content
        // are dropped.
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
     * Handles BB:ChatRoom:Merge:TextMessage. The first entry of the content array decides between
     * the 140002 and 140004 notices. Each is saved before it is shown.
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
                // Only the first array element is read. If it holds neither 140002 nor 140004,
                // nothing is saved. The runnable is still posted.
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
                    // A non-numeric type string makes Integer.valueOf throw NumberFormatException.
                    if (!TextUtils.isEmpty(messageEntity.getType()))
                        dataType = Integer.valueOf(messageEntity.getType());
                    // The type is kept only when the text contains "红包". Otherwise contentType is
                    // stored as -1.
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

                // The runnable reads the fields publicScreenMessage and subtype when it runs, not
                // when it was posted. It clears publicScreenMessage afterwards, so a run with
                // nothing pending does nothing.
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
     * Handles BB:ChatRoom:Merge:Message. The 11, 14 and 20 parts are processed in that order, and
     * each part is skipped when empty. UI work from 11 and 20 is posted to mHandler.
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
                    // 110027 shows the approach notice for the user. 110032 carries seat love
                    // values.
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
                                            // This local userId shadows the field userId for the
                                            // loop. getIntValue yields 0 for a missing key, so a
                                            // user entry without fields lands under the key "0".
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
                                                // Keyed by the user id as a string. A repeated user
                                                // replaces the earlier entry, and love experience
                                                // always restarts at 0.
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

                            // Keeps the last key the key set yields. This local subtype shadows
                            // the field, so the field is not touched here. For a one-key object it
                            // is that key.
                            Iterator it = userJsonObject.keySet().iterator();
                            while (it.hasNext()) {
                                subtype = (String) it.next();
                            }

                            if (!TextUtils.isEmpty(subtype)) {
                                SubMessageEntity subMessageEntity14 = SubMessageEntity.obtain(userJsonObject.getString(subtype), subtype);
                                if (userJsonObject.containsKey("140004")) {
                                    JSONObject messageContentObject = new JSONObject();
                                    messageContentObject.put("subtype", "140004");
                                    messageContentObject.put("content", userJsonObject.getString("140004"));
                                    // Every 140004 from a 14 array is saved with contentType 1,
                                    // unlike the plain 140004 path, which derives it from the
                                    // message type.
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
                                        if (message.getSenderUserId().equals(userId)) {
                                            publicScreenMsgList.add(publicScreenMessage);

                                            publicScreenMessage = null;
                                            addSysMessage();
                                            return;
                                        } else {
                                            // Entries not shown directly are handed to the
                                            // subscriber of add_chat_msg_tag, and the field is
                                            // cleared so the next entry starts empty.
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
                    String subtype = null;
                    for (int i = 0, length = jsonArray.size(); i < length; i++) {
                        JSONObject userJsonObject = (JSONObject) jsonArray.get(i);
                        // Only 200001 and 200002 entries produce a gift banner, and only when
                        // their content parses into a GiftBannerEntity.
                        if (userJsonObject != null && (userJsonObject.containsKey("200001")
                                || userJsonObject.containsKey("200002"))) {

                            // subtype is declared outside the loop, but the containsKey check
                            // means the key set is never empty here. So every matching entry
                            // reassigns it before use.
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
     * Handles BB:ChatRoom:TextMessage. The list and adapter are updated directly here, not through
     * mHandler.
     */
    private void parseTextMessage(io.rong.imlib.model.Message message) {
        if (message != null && message.getContent() != null) {

            CustomeChatMessageEntity messageContent = (CustomeChatMessageEntity) message.getContent();
            String subtype = messageContent.getSubtype();
            Log.e("XXX", "收到RC:TxtMsg messageContent.getName=" + subtype + "收到RC:TxtMsg" + message.getContent().toString() + ",getSenderUserId=" + message.getSenderUserId());

            // Only 140001 builds, saves and displays a chat message. For any other subtype,
            // publicScreenMessage is not set by this method.
            if (subtype.equals("140001")) {
                JSONObject messageContentObject = new JSONObject();
                messageContentObject.put("subtype", subtype);
                messageContentObject.put("content", messageContent.getContent());

                // 解析聊天消息
                publicScreenMessage = parseChatMessage(message.getSenderUserId(), messageContent);

                // The sender's user JSON goes both into the stored row and onto the displayed
                // entry, so saved and live messages carry the same user data.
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

                // The list scrolls to the newest row only when it already has more than one
                // message and mIsLastRow is set. Otherwise the reader's position is kept.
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

    @Override
    public void onResume() {
        super.onResume();
        // The share flag is cleared on every resume.
        Constants.isWXShareing = false;
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mIsNone records whether room info with a user was present at start. The page event is
        // sent only in that case and carries the user's level.
        if (roomInfo != null && roomInfo.getUser() != null) {
            mIsNone = false;
            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_page_1", "" + roomInfo.getUser().getLevel(), null, true);
        } else {
            mIsNone = true;
        }
    }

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

    private void joinRongRoom(String roomId) {
        // -1 is the message count passed to the join. Both callbacks ignore the result.
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode code) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void enterRoomAndClosePrivateActivity() {
        EventStatusChangeEntity entity = new EventStatusChangeEntity();
        EventBus.getDefault().post(entity, "enter_room_close_private_tag");
    }

    private void conectRong(String token) {
        if (!checkProgressDialogIsShow()) {
            showProgressDialog("加载中...", null);
        }
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String connectedUserId) {
                // Room info is requested only after the connection succeeds. The close-private
                // event is sent at the same point.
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
            }
        });
    }

    /**
     * Fetches a RongIM token for userId. A dialog is shown unless one is already up.
     */
    private void sendLoadRongTokenRequest(String userId) {
        if (!checkProgressDialogIsShow()) {
            showProgressDialog("加载中...", null);
        }
        JSONObject requestObject = new JSONObject();
        // userId is sent only when present, so a missing id posts an empty object.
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
                // A failed token load ends the screen, because nothing in the room can work
                // without a connection.
                dissmissProgressDialog();
                RngToastUtil.toastShow(mContext, result.msg, 0);
                dissmissProgressDialog();
                finish();
            }
        });
    }

    private void doLoadRongTokenResponse(ResponseResult result) {
        JSONObject dataObject = JSONObject.parseObject(result.data);
        // The returned userId replaces the field. It is recorded as the visitor's id only when no
        // user is logged in.
        if (!TextUtils.isEmpty(dataObject.getString("userId"))) {
            userId = dataObject.getString("userId");
            // Without a logged-in user the id belongs to the visitor
            if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                VisitorInfoManager.setVisitorUserId(userId);
            }
        }
        if (!TextUtils.isEmpty(dataObject.getString("token"))) {
            String token = dataObject.getString("token");
            // The token is stored for the logged-in user or for the visitor, by the same test as
            // above. Without a token, no connection is attempted.
            if (!TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                RongyunUserInfoManager.setKeyRngToken(token);
            } else {
                VisitorInfoManager.setVisitorRngToken(token);
            }
            checkConnectRongStatu(token);
        }
    }

    /**
     * The caller supplies both the body and the callback.
     */
    private void sendUpdateRoomStatuRequest(JSONObject requestObject, StringCallback callback) {
        OKHttpHelper.getInstance().postJson(mContext, Protocol.ROOM_API_URL.UPDATE_ROOM_STATU_API_URL, requestObject.toJSONString(), callback);
    }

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

    private void doLoadHotWorldListResponse(ResponseResult result) {
        // The dialog is closed even when data is null. Each response builds a new adapter, which
        // replaces the tag list.
        dissmissProgressDialog();
        if (result.data != null) {
            List hotWorldList = JSONObject.parseArray(result.data, HotWorldEntity.class);
            ChatRoomTagItemAdapter adapter = new ChatRoomTagItemAdapter(mContext, hotWorldList, callbackListener);
            tagListRv.setAdapter(adapter);
        }
    }

    /**
     * These parameters shadow the fields of the same names. userId is final because the callback
     * reads it.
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

}
