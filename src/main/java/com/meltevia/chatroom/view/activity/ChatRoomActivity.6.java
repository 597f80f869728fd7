package com.meltevia.chatroom.view.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.bean.EggGameBannerEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.bean.GiftBannerEntity;
import com.meltevia.chatroom.bean.LoveValueUser;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.MusicLogUtils;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.widget.ChatRoomBottomBarView;
import com.meltevia.chatroom.widget.ChatRoomWheatPositionView;
import com.meltevia.common_library.bean.DispableSpeechEntity;
import com.meltevia.common_library.bean.RedPacketInfoEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.SocketIoClient;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.rongyunchatmessage.ChatMessageBusinessApplication;
import com.meltevia.common_library.view.activity.base.VoiceBbBaseFragmentActivity;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import java.util.List;
import java.util.Map;
import org.simple.eventbus.EventBus;

@Route(path = "/modulechatroom/chatroom")
public class ChatRoomActivity extends VoiceBbBaseFragmentActivity {
    RoomInfoEntity roomInfo;
    private String roomId;
    private String userId;
    private int userRole;
    private RedPacketInfoEntity mCurrentRedPacketInfoEntity;
    private List<RedPacketInfoEntity> mRedPacketInfoEntityList;
    /**
     * Set once the red packet list has been loaded. Until then, pushed packets are not added to
     * mRedPacketInfoEntityList.
     */
    private boolean mIsGetListDataRedPacket;

    @BindView(com.meltevia.chatroom.R.layout.rc_item_information_notification_message)
    RelativeLayout mRlRedPacket;
    @BindView(2131493502)
    TextView mRedPacketNumTv;

    @BindView(2131493646)
    ChatRoomWheatPositionView chatRoomWheatPositionView;
    @BindView(com.meltevia.chatroom.R.layout.design_navigation_menu_item)
    ChatRoomBottomBarView chatRoomBottomBarView;

    /**
     * Keyed by user id as a string. It is filled only while love depth is open and emptied when it
     * closes.
     */
    private Map<String, LoveValueUser> loveValueUserMap;
    /**
     * View and engine updates are posted through this handler instead of running inline in
     * parseCommandMessage.
     */
    private Handler mHandler;
    private RtcEngine mRtcEngine;

    /**
     * The last "vcount" from a 110019 command, passed on to every checkShangmaiStatu call.
     */
    private int paiMaiCount;
    private boolean muteTimerFlag;
    private MuteTimerThread muteTimerThread;

    /**
     * Polls once a second for as long as muteTimerFlag is true. checkUserIsCancelMutes is only
     * called once a user id is stored. An interrupt is logged and the loop carries on, so only
     * clearing the flag ends it.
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
     * Callback for work that needs mRtcEngine. It is handed to checkAgoraIsNull so that the engine
     * calls run only through that check.
     */
    public interface CheckAgoraCallListener {
        public void call();
    }

    /**
     * A null mike status list or a negative seat counts as out of range. roomInfo and its room
     * status must already be non-null.
     */
    private boolean isSeatInRange(int seat) {
        List<WheatPositionEntity> mikeStatus = roomInfo.getRoomStatus().getMikeStatus();
        return mikeStatus != null && seat >= 0 && seat < mikeStatus.size();
    }


    private void parseCommandMessage(Message message) {
        // Callers pass only messages whose content is a CommandMessage; the cast here throws
        // otherwise. A command without a name is dropped before any parsing.
        if (message == null || message.getContent() == null || ((CommandMessage) message.getContent()).getName() == null) {
            return;
        }
        final CommandMessage messageContent = (CommandMessage) message.getContent();
        String name = messageContent.getName();
        CommLogUtils.e("收到RC:CmdMsg messageContent.getName=" + name + "收到RC:CmdMsg" + messageContent.getData());
        // The payload is parsed as a UserInfoEntity for every command, before the branch is
        // picked, and many branches use this object. For commands whose data is not a user, its
        // fields stay at their defaults. Each posted runnable reads this same instance later, so
        // changes made to it in one branch stay on it.
        final UserInfoEntity userInfo = JSONObject.parseObject(messageContent.getData(), UserInfoEntity.class);


        if ("110033".equalsIgnoreCase(name)) { //派发红包消息
            // Red packet pushes that arrive before mIsGetListDataRedPacket is set are dropped, not
            // queued, so the badge only counts packets added after the list load.
            if (mIsGetListDataRedPacket) {
                if (!TextUtils.isEmpty(messageContent.getData())) {
                    JSONObject object = JSON.parseObject(messageContent.getData());
                    String json = object.getString("redPacket");
                    if (!TextUtils.isEmpty(json)) {
                        RedPacketInfoEntity redPacketInfoEntity = JSONObject.parseObject(json, RedPacketInfoEntity.class);
                        // A roomId of 0 means the packet carried none, so the id is taken from the
                        // outer message object instead.
                        if (redPacketInfoEntity.getRoomId() == 0) {
                            redPacketInfoEntity.setRoomId(object.getIntValue("roomId"));
                        }
                        // A remaining amount of 0 is read as "not sent", and the packet counts as
                        // untouched. For example, redPacketAmount 100 with no remainingAmount
                        // gives remainingAmount 100.
                        if (redPacketInfoEntity.getRemainingAmount() == 0) {
                            redPacketInfoEntity.setRemainingAmount(redPacketInfoEntity.getRedPacketAmount());
                        }
                        mRedPacketInfoEntityList.add(redPacketInfoEntity);
                    }
                    // This runnable is posted even when the "redPacket" field was empty and
                    // nothing was added. In that case it only re-renders the current count.
                    mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  // Only the first packet becomes current here. With two or more,
                                  // the badge shows the count (three packets show "3") and
                                  // mCurrentRedPacketInfoEntity is not changed. With an empty list
                                  // the counter is left alone, but the container is still shown.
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
            if (roomInfo == null)
                return;

            // The flag is set on the receiving thread before the posted UI work runs. Commands
            // handled in the meantime, such as 110001, already see love depth as open.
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
                                // Every seated user gets the room flag copied in and the love
                                // total reset to 0. The refresh below then reloads the real
                                // values.
                                curUser.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                                curUser.setLoveValueTotal(0);
                                // The user is written back by seat number, so each entry's
                                // getSeatNumber() must equal its index in the mike status list. If
                                // they differ, a different seat is overwritten or get() throws.
                                roomInfo.getRoomStatus().getMikeStatus().get(wheatPositionEntity.getSeatNumber()).setUser(curUser);
                            }
                        }
                        chatRoomWheatPositionView.updateWheatPosition(roomInfo);
                    }

                    sendRefreshRoomInfoRequest(userId, roomId);//refresh room info

                }
            });

        } else if (name.equals("110029")) {//close love info
            if (roomInfo == null)
                return;

            roomInfo.setLoveDepthOpen(0);
            // The map is cleared right away, outside the handler. A 110001 or 110002 posted
            // earlier that then runs will check getLoveDepthOpen(), which is already 0, and skip
            // the map.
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
            if (roomInfo == null)
                return;

            // This empty object is replaced on the next line. A null result, for example from
            // empty data, ends the handler.
            JSONObject jsonObject = new JSONObject();
            jsonObject = JSONObject.parseObject(messageContent.getData());

            if (jsonObject == null)
                return;

            JSONArray jsonArray = jsonObject.getJSONArray("user");
            if (jsonArray == null)
                return;

            // Each notice replaces the whole map with its snapshot. getIntValue gives 0 for a
            // missing field. When a user id appears twice, the later entry wins. Every element of
            // "user" must be a JSON object, or the cast throws.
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

                // Map keys are user id strings, so removals by string id in 110002 and 110035 find
                // these entries.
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
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  // The roomInfo check must stay before isSeatInRange, which
                                  // dereferences roomInfo. A seat outside the mike status list is
                                  // ignored without any update.
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      WheatPositionEntity wheatPositionEntity = new WheatPositionEntity();
                                      userInfo.setLoveDepthOpen(roomInfo.getLoveDepthOpen());
                                      userInfo.setLoveValueTotal(0);
                                      wheatPositionEntity.setUser(userInfo);
                                      // The new entry takes the seat's current status with
                                      // muteLocalAudio reset to 0. A new occupant therefore always
                                      // shows with local audio off until a 110006 sets it to 1.
                                      WheatPositionEntity.WheatPositoinStatuEntity wheatPositoinStatuEntity = roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus();
                                      wheatPositoinStatuEntity.setMuteLocalAudio(0);
                                      wheatPositionEntity.setStatus(wheatPositoinStatuEntity);


                                      if (roomInfo.getLoveDepthOpen() == 1) {
                                          LoveValueUser curLoveValueUser = new LoveValueUser();
                                          // Integer.valueOf requires a numeric user id and throws
                                          // on anything else. The map key is the string form,
                                          // which matches the "userId + \"\"" keys written by
                                          // 110032.
                                          curLoveValueUser.setUserId(Integer.valueOf(userInfo.getUserId()));
                                          curLoveValueUser.setLoveValueTotal(0);
                                          curLoveValueUser.setSeat(wheatPositionEntity.getSeatNumber());
                                          loveValueUserMap.put(userInfo.getUserId(), curLoveValueUser);
                                      }

                                      chatRoomWheatPositionView.updateWheatInfo(wheatPositionEntity);

                                      if (userId.equals(userInfo.getUserId())) {
                                          // Engine work runs only through checkAgoraIsNull, so
                                          // mRtcEngine is not touched while it is still null. The
                                          // local user always starts on the seat muted, with
                                          // mikeState 0.
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, userInfo.getSeat(), roomInfo, mRtcEngine, paiMaiCount);
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  chatRoomBottomBarView.freshMike(false);
                                              }
                                          });
                                          // The socket is reconnected with the new seat passed as
                                          // a string.
                                          SocketIoClient.getInstance().connectOrReconnectFromRoom(true, false, roomId, userInfo.getSeat() + "");   //重连socket
                                      }
                                      // roomInfo is updated after the view, and the event posted
                                      // below carries the same wheatPositionEntity that the view
                                      // got. The tag strings must match the subscribers exactly.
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
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      JSONObject jsonObject = JSONObject.parseObject(messageContent.getData());
                      // A missing "vcount" gives 0. The count is kept so that later
                      // checkShangmaiStatu calls get the latest value.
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
                                          // The entry is removed only while love depth is open,
                                          // since the map is only filled in that state.
                                          loveValueUserMap.remove(userInfo.getUserId());
                                      }


                                      if (userId.equals(userInfo.getUserId())) {
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  roomInfo.getUser().setUserHasApplyBroadcaster(0);
                                                  // Passing -1 as the seat tells checkShangmaiStatu
                                                  // that the local user now holds no seat. The apply
                                                  // flag is reset first so the bottom bar shows the
                                                  // user as not applying.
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
            // Unlike the other branches, this refresh is not posted and uses the explicit room
            // info URL overload.
            sendRefreshRoomInfoRequest(userId, roomId, Protocol.ROOM_API_URL.ROOM_INFO_API_URL);//refresh user info of paimai list

        } else if (name.equals("110020")) {//accept someone into wheat
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (roomInfo != null) {
                          // Only the targeted local user reacts, and the inviter id must be
                          // present. Users who have already applied are accepted at once. All
                          // others are asked first.
                          if (!TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getCreateUserId()) && userId.equals(userInfo.getUserId())) {

                              if (userInfo.getUserHasApplyBroadcaster() == 1) { //hava apply, accept
                                  acceptHoldOnMike();
                              } else {       //not alrealy apply
                                  openAcceptHoldOnMikeConfirmDialog(userInfo.getCreateUserId(), userInfo.getUserId());
                              }
                          }

                          // The apply dialog is closed for every client in the room, not only the
                          // targeted user.
                          EventBus.getDefault().post(new EventMessageEntity(), "close_apply_mike_dialog_tag");
                      }
                  }
              }
            );

        } else if (name.equals("110024")) {//reject someone into wheat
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
            mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                      if (roomInfo != null) {
                          WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                          if (wheatPositionEntity != null) {
                              int seatNum = wheatPositionEntity.getSeatNumber();
                              // A seat returned by checkUserIsShangmai is taken to have a user,
                              // and getUser() is dereferenced without a check. A missing status
                              // object is replaced with a fresh one.
                              UserRoomStatusEntity roomStatusEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().getUserStatusInRoom();
                              if (roomStatusEntity == null)
                                  roomStatusEntity = new UserRoomStatusEntity();
                              // This command clears both the room ban and the all-room ban, while
                              // 110010 and 110016 each clear only one of them.
                              roomStatusEntity.setDisableSpeech(null);
                              roomStatusEntity.setDisableSpeechInAllRoom(null);
                              roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getUser().setUserStatusInRoom(roomStatusEntity);
                              WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                              // The seat index is stamped on the user so that the view can place
                              // the entry.
                              curWheatPositionEntity.getUser().setSeat(seatNum);
                              chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                              sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                          }
                      }
                  }
              }
            );
        } else if (name.equals("110035")) {//some user is put off the wheat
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
                                              // The love map is pruned only when the local user is
                                              // the one taken off. Entries for other users put off
                                              // remain until the next 110032 snapshot.
                                              loveValueUserMap.remove(userId);
                                          }
                                          checkAgoraIsNull(new CheckAgoraCallListener() {
                                              @Override
                                              public void call() {
                                                  roomInfo.getUser().setUserHasApplyBroadcaster(0);
                                                  chatRoomBottomBarView.checkShangmaiStatu(ChatRoomActivity.this, -1, roomInfo, mRtcEngine, paiMaiCount);
                                                  mRtcEngine.muteLocalAudioStream(true);
                                                  ChatMessageBusinessApplication.mikeState = 0;
                                                  // Besides muting, the engine switches to client role
                                                  // 2, which is Agora's audience role, and any music
                                                  // played by the user is stopped.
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
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  JSONObject jsonObject = JSONObject.parseObject(messageContent.getData());
                                  // The end time is passed on as the raw string. A missing field
                                  // reaches the dialog as null.
                                  String disLoginEndtime = jsonObject.getString("disLoginEndtime");
                                  tipDisLoginDialog(disLoginEndtime);
                              }
                          }
            );
        } else if (name.equals("110021")) {
            EventBus.getDefault().post(new EventMessageEntity(), "xia_mai_tag");
        } else if (name.equals("110009")) {    //if its my, add msg to roominfo
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null) {
                                      // The issuer gets a success toast, and a separate check
                                      // below handles the banned user.
                                      DispableSpeechEntity dispableSpeechEntity = (DispableSpeechEntity) JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
                                      if (userId.equals(dispableSpeechEntity.getCreateUserId())) {
                                          RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_disspeech_success_hint_str, Toast.LENGTH_SHORT);
                                      }
                                      if (userId.equals(userInfo.getUserId())) {
                                          // The poll thread is started at most once per activity.
                                          // The flag is set before start() so the loop does not
                                          // exit at once. Later bans reuse the running thread.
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
                                          // A missing status object is replaced so that the ban
                                          // can be recorded.
                                          UserRoomStatusEntity userStatusEntity = roomInfo.getUser().getUserStatusInRoom();
                                          if (userStatusEntity == null)
                                              userStatusEntity = new UserRoomStatusEntity();
                                          userStatusEntity.setDisableSpeech(dispableSpeechEntity);
                                          roomInfo.getUser().setUserStatusInRoom(userStatusEntity);
                                          // The ban end time is shown in "yyyy-MM-dd HH:mm:ss"
                                          // form in the toast.
                                          RngToastUtil.toastShow(mContext, String.format(mContext.getString(com.meltevia.chatroom.R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(dispableSpeechEntity.getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), Toast.LENGTH_SHORT);
                                      }

                                      // The seat update applies to any banned user, local or not.
                                      // An unseated target ends the handler here, after the
                                      // local-user steps above.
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
                              // A missing status object counts as "no ban" for the check.
                              int muteRcode = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext, userStatusEntity);
                              int isViewMikeStatus = 1;
                              int localAudioStatus = 1;
                              // Not being seated leaves both values at 1. Then isViewMikeStatus is
                              // 1, the "on mike" test fails, and the mic stays closed.
                              if (wheatPositionEntity != null) {
                                  isViewMikeStatus = wheatPositionEntity.getStatus().getMuteRemoteAudio();
                                  localAudioStatus = wheatPositionEntity.getStatus().getMuteLocalAudio();
                              }
                              // Lifting the room ban must not reopen the mic while the Plat ban is
                              // still running, while the seat is remote-muted, or while the seat's
                              // local audio is off. Here 0 means "not remote-muted" and 1 means
                              // "local audio on", the same values that 110005 and 110006 write.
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
                              // In this branch the refresh is only requested by the unbanned local
                              // user. The seat update below is applied by every client.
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
            if (roomInfo == null)
                return;

            // The room owner gets a confirmation toast, whoever was promoted.
            if (roomInfo.getRoomOwner() != null && userId.equals(roomInfo.getRoomOwner().getUserId())) {
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_set_success_hint_str, com.meltevia.chatroom.R.string.chatroom_mng_settip__hint_str, Toast.LENGTH_SHORT, 1);
            }

            // Role 2 is never overwritten by this command. Otherwise the targeted local user gets
            // role 3 in both the field and roomInfo.
            if (roomInfo != null && userRole != 2 && userId.equals(userInfo.getUserId())) {
                userRole = 3;
                roomInfo.getUser().setRole(userRole);
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_user_hint_str, Toast.LENGTH_SHORT);
            }
        } else if (name.equals("110023")) {
            if (roomInfo == null)
                return;

            if (roomInfo.getRoomOwner() != null && userId.equals(roomInfo.getRoomOwner().getUserId())) {
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_cancle_success_hint_str, Toast.LENGTH_SHORT);
            }

            if (roomInfo != null && userRole != 2
                    && userId.equals(userInfo.getUserId())) {
                // Same rule as 110022. Role 2 is left as is, and any other role of the targeted
                // local user drops to 0.
                userRole = 0;
                roomInfo.getUser().setRole(userRole);
                RngToastUtil.toastShow(mContext, com.meltevia.chatroom.R.string.chatroom_mng_cancle_user_hint_str, Toast.LENGTH_SHORT);
            }
        } else if (name.equals("110013")) {
            openBlockRoomTipDialog();
        } else if (name.equals("110011")) {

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
                              // muteRemoteAudio 1 marks the seat as remote-muted, and 110012 sets
                              // it back to 0. The 110010 and 110016 checks read this value.
                              roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteRemoteAudio(1);
                              WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                              chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                              sendRefreshRoomInfoRequest(userId, roomId);
                          }
                      }
                  }
            );
        } else if (name.equals("110012")) {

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
                                          // Unlike 110010 and 110016, a user who is not seated
                                          // keeps the default 1 here. So only the two ban checks
                                          // decide whether the mic reopens.
                                          if (wheatPositionEntity != null) {
                                              isViewMikeStatus = wheatPositionEntity.getStatus().getMuteLocalAudio();
                                          }

                                          // The mic reopens only when neither the Plat ban nor the
                                          // room ban is in force and the seat's local audio is on
                                          // (1). For example, an active room ban gives isRoomMute
                                          // != 0 and the mic stays muted.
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

                                          // The payload is parsed again for the seat update
                                          // further down, so the local user's record and the
                                          // seat's record are separate objects.
                                          DispableSpeechEntity dispableSpeechEntity = (DispableSpeechEntity) JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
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
                                      DispableSpeechEntity dispableSpeechEntity = (DispableSpeechEntity) JSONObject.parseObject(messageContent.getData(), DispableSpeechEntity.class);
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
                                      // This is the mirror of 110010. Lifting the all-room ban
                                      // checks the room ban that may still be running before
                                      // reopening the mic.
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
                                          // muteLocalAudio 0 means local audio off on the seat,
                                          // the same value a new occupant gets in 110001.
                                          roomInfo.getRoomStatus().getMikeStatus().get(seatNum).getStatus().setMuteLocalAudio(0);
                                          WheatPositionEntity curWheatPositionEntity = roomInfo.getRoomStatus().getMikeStatus().get(seatNum);
                                          chatRoomWheatPositionView.updateWheatInfo(curWheatPositionEntity);
                                      }
                                      // The refresh is sent even when the target holds no seat.
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110006")) {//unmute someone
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
                                                  // Volume reports are turned on again at 1000 ms
                                                  // intervals with a smoothing factor of 3, and local
                                                  // voice detection is reported.
                                                  mRtcEngine.enableAudioVolumeIndication(1000, 3, true);
                                              }
                                          });
                                      }

                                      WheatPositionEntity wheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(userInfo.getUserId(), roomInfo.getRoomStatus().getMikeStatus());
                                      if (wheatPositionEntity != null) {
                                          int seatNum = wheatPositionEntity.getSeatNumber();
                                          // muteLocalAudio 1 means local audio on. 110010, 110016
                                          // and 110012 test for this value before reopening the
                                          // mic.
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
            mHandler.post(new Runnable() {
                              @Override
                              public void run() {
                                  if (roomInfo != null && isSeatInRange(userInfo.getSeat())) {
                                      // The user id is cleared before the payload goes to the view
                                      // with the seat's status. Only the seat number from the
                                      // message is used to pick the entry.
                                      userInfo.setUserId(null);
                                      // Lock state 1 marks the seat locked, and 110008 writes 0.
                                      roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus().setLockBroadcasterSeat(1);
                                      chatRoomWheatPositionView.updateWheatInfo(userInfo, roomInfo.getRoomStatus().getMikeStatus().get(userInfo.getSeat()).getStatus());
                                      sendRefreshRoomInfoRequest(userId, roomId);   //更新麦位及排麦信息
                                  }
                              }
                          }
            );
        } else if (name.equals("110008")) {//unlock a wheat seat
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
            // Both gift commands share one banner path. A payload that parses to null shows
            // nothing.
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
            final EggGameBannerEntity entity = JSONObject.parseObject(messageContent.getData(), EggGameBannerEntity.class);
            // An egg game banner needs a gift list and is skipped without one.
            if (entity != null && entity.getGiftList() != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShowEggGameBanner(entity);
                    }
                });
            }
        } else if ("110027".equals(name)) {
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
}
