/*
 * Builds a full-width menu pinned to the bottom of the screen. A room user (the operator, taken
 * from the room info) opens it on another user, and each tapped entry either opens a follow-up
 * dialog or posts an EventBus message. The constructor calls init, which inflates the layout,
 * binds the ListView through ButterKnife, calls checkUserRole to fill menuList, and only then
 * attaches the click listener. checkUserRole reads the operator's role and the target's role and
 * in-room status, and builds entries with the check* helpers. Each helper picks the set or cancel
 * form of an action from the target's current state. The click listener reads back from the same
 * menuList by position, and most branches dismiss the dialog after acting.
 */
package com.meltevia.chatroom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomManagementMenuItemAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatRoomManagementDialog extends Dialog{
    private Context mContext;
    /**
     * Room being managed. getUser() on it is the operator: that user's role selects the menu, and
     * that user's id is sent as createUserId when holding someone onto a mike.
     */
    private RoomInfoEntity roomInfoEntity;
    /**
     * The user the menu acts on. Its role and in-room status decide which entries appear, and its
     * id goes into every posted payload.
     */
    private UserInfoEntity mikeUserInfo;
    /**
     * Entries shown by the adapter, rebuilt on each checkUserRole call. The click listener indexes
     * it by list position, so it must be the same list the adapter was built from.
     */
    private List<ChatRoomMenuEntity> menuList;
    /**
     * Filled by ButterKnife.bind in init and null before that, so checkUserRole can only run after
     * binding.
     */
    @BindView(R2.id.chatroom_management_menu_list_lv)
    ListView menuListLv;

    /**
     * All setup happens through init, so a dialog built this way already has its menu filled when
     * it is shown.
     */
    public ChatRoomManagementDialog(@NonNull Context context, RoomInfoEntity roomInfoEntity, UserInfoEntity mUserInfoEntity) {
        super(context);
        init(context, roomInfoEntity, mUserInfoEntity);
    }

    /**
     * The order of steps matters. The content view must be set before ButterKnife.bind can find
     * menuListLv, and binding must come before checkUserRole, which calls setAdapter on it. The
     * parameters are final so the anonymous listener can capture them.
     */
    private void init(final Context context, final RoomInfoEntity roomInfoEntity, final UserInfoEntity mUserInfoEntity) {
        this.mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.mikeUserInfo = mUserInfoEntity;
        Window window = getWindow();
        // Inflated with a null parent, so no layout params come from a parent; the window
        // attributes set below size the dialog instead.
        @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.chatroom_management, null);
        setContentView(view);
        // The window takes the default display's full width and bottom gravity, so it spans the
        // screen along the bottom edge. Clearing the background drawable removes the default
        // dialog frame.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        // Back presses and outside touches call cancel, which this class overrides to dismiss.
        setCancelable(true);
        ButterKnife.bind(this, view);
        checkUserRole();
        menuListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into menuList because the adapter was built from this
                // same list.
                ChatRoomMenuEntity item = menuList.get(position);
                // There is no default branch, so a tag with no case does nothing and leaves the
                // dialog open.
                switch (item.getMenuTag()) {
                    case SET_HOUSING_MANAGEMENT://设置房管
                        EventMessageEntity eventMessageEntity = new EventMessageEntity();
                        // Unlike most other branches, this one posts the bare user id instead of a
                        // JSON string, so subscribers on this tag receive a different payload
                        // type.
                        eventMessageEntity.obj = mUserInfoEntity.getUserId();
                        EventBus.getDefault().post(eventMessageEntity,"set_hosue_management_tag");
                        dismiss();
                        break;
                    case CANCEL_HOUSING_MANAGEMENT://取消房管
                        EventMessageEntity eventMessage = new EventMessageEntity();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", mUserInfoEntity.getUserId());
                        jsonObject.put("roomId", roomInfoEntity.getRoomId());
                        eventMessage.obj = jsonObject.toJSONString();
                        EventBus.getDefault().post(eventMessage,"cancel_house_management_tag");
                        dismiss();
                        break;
                    case INTERDICT_LOGIN://禁止登录
                        // Actions that need more input open their own dialog with the same room
                        // and user, then close this one.
                        new ChatRoomInterdictLoginDialog(mContext,roomInfoEntity,mUserInfoEntity).show();
                        dismiss();
                        break;
                    case ROOM_MUTES://房间禁言
                        new ChatRoomHouseMutesDialog(mContext,roomInfoEntity,mUserInfoEntity).show();
                        dismiss();
                        break;
                    case CANCEL_ROOM_MUTES://取消房间禁言
                        // menuDisable holds the marker stored by checkRoomIsMutes: 1 for a
                        // platform-wide mute, otherwise the room mute's disableUserRole. Nothing
                        // is posted when the marker is 1, or when it is 2 and the operator's role
                        // is 3. For example, marker 2 with operator role 1 posts; marker 2 with
                        // operator role 3 only dismisses. The dialog closes in every case.
                        if (item.getMenuDisable()!=1 && !(item.getMenuDisable() == 2 && roomInfoEntity.getUser().getRole() == 3)){
                            EventMessageEntity eventMessageEntity1 = new EventMessageEntity();
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("userId", mUserInfoEntity.getUserId());
                            jsonObject1.put("roomId", roomInfoEntity.getRoomId());
                            eventMessageEntity1.obj = jsonObject1.toJSONString();
                            EventBus.getDefault().post(eventMessageEntity1,"cancel_room_muted_tag");
                        }
                        dismiss();
                        break;
                    case PLATFORM_MUTES://平台禁言
                        new ChatRoomPlatformMutesDialog(mContext,roomInfoEntity,mUserInfoEntity).show();
                        dismiss();
                        break;
                    case CANCEL_PLATFORM_MUTES://取消平台禁言
                        // The platform unmute payload carries only userId, with no roomId.
                        EventMessageEntity eventMessageEntity2 = new EventMessageEntity();
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("userId",mUserInfoEntity.getUserId());
                        eventMessageEntity2.obj = jsonObject2.toJSONString();
                        EventBus.getDefault().post(eventMessageEntity2,"cancel_platform_mutes_tag");
                        dismiss();
                        break;
                    case CONTROL_MIKE://控麦
                        // When ChatRoomUtil.checkIsControlMike returns false, nothing is posted
                        // and the dialog stays open.
                        if (ChatRoomUtil.checkIsControlMike(mContext,mUserInfoEntity)) {
                            EventMessageEntity eventMessageEntity3 = new EventMessageEntity();
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("userId",mUserInfoEntity.getUserId());
                            jsonObject3.put("roomId",roomInfoEntity.getRoomId());
                            // seat is added only when the target has at least one mike status
                            // entry, and the first entry's seat number is used; otherwise the key
                            // is left out.
                            if (mUserInfoEntity.getUserStatusInRoom()!=null && mUserInfoEntity.getUserStatusInRoom().getMikeStatus()!=null && mUserInfoEntity.getUserStatusInRoom().getMikeStatus().size()>0){
                                jsonObject3.put("seat",mUserInfoEntity.getUserStatusInRoom().getMikeStatus().get(0).getSeatNumber());
                            }
                            eventMessageEntity3.obj = jsonObject3.toJSONString();
                            EventBus.getDefault().post(eventMessageEntity3,"control_mike_tag");
                            dismiss();
                        }
                        break;
                    case CANCEL_CONTROL_MIKE://停止控麦
                        // Mirrors CONTROL_MIKE with the same guard, the same seat rule and the
                        // same stay-open behaviour on a false check.
                        if (ChatRoomUtil.checkIsControlMike(mContext,mUserInfoEntity)){
                            EventMessageEntity eventMessageEntity4 = new EventMessageEntity();
                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("roomId", roomInfoEntity.getRoomId());
                            jsonObject4.put("userId", mUserInfoEntity.getUserId());
                            if (mUserInfoEntity.getUserStatusInRoom()!=null && mUserInfoEntity.getUserStatusInRoom().getMikeStatus()!=null && mUserInfoEntity.getUserStatusInRoom().getMikeStatus().size()>0){
                                jsonObject4.put("seat",mUserInfoEntity.getUserStatusInRoom().getMikeStatus().get(0).getSeatNumber());
                            }
                            eventMessageEntity4.obj = jsonObject4.toJSONString();
                            EventBus.getDefault().post(eventMessageEntity4,"cancel_control_mike_tag");
                            dismiss();
                        }
                        break;
                    case HOLD_ON_MIKE://抱上麦
                        UserInfoEntity userInfo = mUserInfoEntity;
                        EventMessageEntity eventMessageEntity5 = new EventMessageEntity();
                        JSONObject jsonObject5 = new JSONObject();
                        // The payload is nested. data is serialized to a JSON string and stored as
                        // a string field of the outer object, so a receiver has to parse twice.
                        // targetId and userId both hold the target's id, while createUserId is the
                        // operator's id from the room info.
                        jsonObject5.put("targetId",mUserInfoEntity.getUserId());
                        JSONObject dataJsonObject= new JSONObject();
                        dataJsonObject.put("roomId",roomInfoEntity.getRoomId());
                        dataJsonObject.put("userId",mUserInfoEntity.getUserId());
                        dataJsonObject.put("createUserId",roomInfoEntity.getUser().getUserId());
                        // userHasApplyBroadcaster is sent only when the target has an in-room
                        // status; otherwise the key is absent from data.
                        if (userInfo.getUserStatusInRoom()!=null){
                            dataJsonObject.put("userHasApplyBroadcaster",userInfo.getUserStatusInRoom().getIsApplyBroadcaster());
                        }
                        jsonObject5.put("data",dataJsonObject.toJSONString());
                        eventMessageEntity5.obj = jsonObject5.toJSONString();
                        EventBus.getDefault().post(eventMessageEntity5,"hold_on_mike_tag");
                        dismiss();
                        break;
                    case HOLD_DOWN_MIKE://抱下麦
                        EventMessageEntity eventMessageEntity6 = new EventMessageEntity();
                        JSONObject jsonObject6 = new JSONObject();
                        // argType is a fixed marker carried alongside the ids in this payload.
                        jsonObject6.put("argType", "bringUserToAudience");
                        jsonObject6.put("userId", mUserInfoEntity.getUserId());
                        jsonObject6.put("roomId", roomInfoEntity.getRoomId());
                        eventMessageEntity6.obj = jsonObject6.toJSONString();
                        EventBus.getDefault().post(eventMessageEntity6,"hold_down_mike_tag");
                        dismiss();
                        break;
                    case CANCEL_BLOCK_ROOM://取消封房间
                        EventMessageEntity eventMessageEntity7 = new EventMessageEntity();
                        JSONObject jsonObject7 = new JSONObject();
                        // Unblocking sends only the target's id as targetId, with no roomId.
                        jsonObject7.put("targetId",mUserInfoEntity.getUserId());
                        eventMessageEntity7.obj = jsonObject7.toJSONString();
                        EventBus.getDefault().post(eventMessageEntity7,"cancel_block_room_tag");
                        dismiss();
                        break;
                    case BLOCK_ROOM://封房间
                        new ChatRoomBlockHouseDialog(mContext,roomInfoEntity,mUserInfoEntity).show();
                        dismiss();
                        break;
                }
            }
        });
    }

    //检测用户房间状态
    private ChatRoomMenuEntity checkRoomIsMutes(UserInfoEntity userInfoEntity){
        // role here is a mute marker, not a user role. It is 1 when a platform-wide mute exists,
        // which wins over a room mute; otherwise it is the room mute's disableUserRole; it is 0
        // when there is no status or no mute.
        int role = 0;
        UserRoomStatusEntity userStatusInRoom = userInfoEntity.getUserStatusInRoom();
        if (userStatusInRoom!=null){
            if (userStatusInRoom.getDisableSpeechInAllRoom()!=null){
                role = 1;
            }else {
                if (userStatusInRoom.getDisableSpeech()!=null){
                    role = userStatusInRoom.getDisableSpeech().getDisableUserRole();
                }else {
                    role = 0;
                }
            }
        }
        ChatRoomMenuEntity mikeEntity;
        // Any nonzero marker yields the cancel entry with the marker copied into menuDisable for
        // the click guard. For example, a platform-muted user gets a cancel-room-mute row with
        // marker 1, and tapping it only dismisses. A zero marker yields the plain mute entry.
        if (role!=0){
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("取消房间禁言");
            mikeEntity.setMenuDisable(role);
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_ROOM_MUTES);
        }else {
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("房间禁言");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.ROOM_MUTES);
        }
        return mikeEntity;
    }

    //检测用户平台禁言状态
    private ChatRoomMenuEntity checkPlatIsMutes(UserInfoEntity userInfoEntity){
        ChatRoomMenuEntity mikeEntity;
        // Only whether disableSpeechInAllRoom is present matters; a null status counts as not
        // muted.
        if (userInfoEntity.getUserStatusInRoom()!=null && userInfoEntity.getUserStatusInRoom().getDisableSpeechInAllRoom()!=null){
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("取消平台禁言");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_PLATFORM_MUTES);
        }else {
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("平台禁言");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.PLATFORM_MUTES);
        }
        return mikeEntity;
    }

    //检测麦的状态是否控麦
    private List<ChatRoomMenuEntity> checkMikeStatu(WheatPositionEntity wheatPositionEntity){
        List<ChatRoomMenuEntity> mikeStatusList = new ArrayList<>();
        // A null status object is treated as not seated and yields a single HOLD_ON_MIKE entry.
        // Otherwise two entries come back: a control toggle and then HOLD_DOWN_MIKE.
        if (wheatPositionEntity.getStatus()!=null){
            ChatRoomMenuEntity mikeEntity;
            // muteRemoteAudio equal to 1 means control is already on, so the cancel entry is
            // offered; any other value offers CONTROL_MIKE.
            if (wheatPositionEntity.getStatus().getMuteRemoteAudio() == 1) {
                mikeEntity = new ChatRoomMenuEntity();
                mikeEntity.setMenuName("取消控麦");
                mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_CONTROL_MIKE);
            } else {//没有控麦，则可以控麦
                mikeEntity = new ChatRoomMenuEntity();
                mikeEntity.setMenuName("开始控麦");
                mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CONTROL_MIKE);
            }
            mikeStatusList.add(mikeEntity);
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("抱下麦");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_DOWN_MIKE);
            mikeStatusList.add(mikeEntity);
        }else{
            ChatRoomMenuEntity mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("抱上麦");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
            mikeStatusList.add(mikeEntity);
        }
        return mikeStatusList;
    }

    //检测用户是否被封房间
    private ChatRoomMenuEntity checkRoomIsBlock(UserInfoEntity userInfoEntity){
        ChatRoomMenuEntity mikeEntity;
        // A null status or a null or empty disableRoom counts as not blocked; only a non-empty
        // value offers the unblock entry.
        if (userInfoEntity.getUserStatusInRoom()!=null && !TextUtils.isEmpty(userInfoEntity.getUserStatusInRoom().getDisableRoom())){
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("取消房间封禁");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_BLOCK_ROOM);
        }else {
            mikeEntity = new ChatRoomMenuEntity();
            mikeEntity.setMenuName("房间封禁");
            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.BLOCK_ROOM);
        }
        return mikeEntity;
    }


    //设置菜单
    public void checkUserRole(){
        // A fresh list is made on each call, so calling this again replaces the menu the listener
        // reads. Entries are added in display order. The operator's role picks the outer branch
        // and the target's role the inner one. Any pair not listed here leaves the list empty,
        // except that operator role 1 still gets the platform entry.
        menuList = new ArrayList<>();
        //操作者在房间中的角色
        int roomOperatorUserRole = roomInfoEntity.getUser().getRole();
        //被操作者在房间中的角色
        int roomBeOperatedUserRole = mikeUserInfo.getRole();
        ChatRoomMenuEntity mikeEntity;
        //用户在房间中的状态
        UserRoomStatusEntity userStatusInRoom = mikeUserInfo.getUserStatusInRoom();
        // For example, operator role 2 with target role 0 and no mike status gives three rows:
        // SET_HOUSING_MANAGEMENT, HOLD_ON_MIKE and ROOM_MUTES.
        switch (roomOperatorUserRole){
            case 1:
                switch (roomBeOperatedUserRole){
                    case 2:
                        // This mike block repeats in every branch. Only the first mikeStatus entry
                        // is inspected, and a missing or empty list falls back to a single
                        // HOLD_ON_MIKE row, the same row checkMikeStatu gives for a null seat
                        // status.
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else{
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("禁止登录");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.INTERDICT_LOGIN);
                        menuList.add(mikeEntity);
                        // Of all role pairs, only operator 1 with target 2 gets the room block
                        // toggle.
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        menuList.add(checkRoomIsBlock(mikeUserInfo));
                        break;
                    // Target role 3 gets CANCEL_HOUSING_MANAGEMENT here but no block entry.
                    case 3:
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else{
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("取消房管");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_HOUSING_MANAGEMENT);
                        menuList.add(mikeEntity);
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("禁止登录");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.INTERDICT_LOGIN);
                        menuList.add(mikeEntity);
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        break;
                    case 0:
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else{
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("禁止登录");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.INTERDICT_LOGIN);
                        menuList.add(mikeEntity);
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        break;
                }
                // The platform mute toggle is added for operator role 1 whatever the target's
                // role, so it is always the last row in that branch.
                menuList.add(checkPlatIsMutes(mikeUserInfo));
                break;
            case 2:
                switch (roomBeOperatedUserRole){
                    // For operator role 2 the room-manager entry comes first, before the mike
                    // entries.
                    case 3://被操作用户为房管
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("取消房管");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.CANCEL_HOUSING_MANAGEMENT);
                        menuList.add(mikeEntity);
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else{
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        break;
                    case 0:
                        mikeEntity = new ChatRoomMenuEntity();
                        mikeEntity.setMenuName("设为房管");
                        mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.SET_HOUSING_MANAGEMENT);
                        menuList.add(mikeEntity);
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else {
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        break;
                }
               break;
           //房管
            case 3:
                // Operator role 3 offers target roles 0 and 3 only the mike entries and the room
                // mute toggle; there are no manager, login, block or platform entries.
                switch (roomBeOperatedUserRole){
                    case 0:
                    case 3:
                        if (userStatusInRoom!=null && userStatusInRoom.getMikeStatus()!=null && userStatusInRoom.getMikeStatus().size()>0){
                            WheatPositionEntity wheatPositionEntity = userStatusInRoom.getMikeStatus().get(0);
                            menuList.addAll(checkMikeStatu(wheatPositionEntity));
                        }else {
                            mikeEntity = new ChatRoomMenuEntity();
                            mikeEntity.setMenuName("抱上麦");
                            mikeEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HOLD_ON_MIKE);
                            menuList.add(mikeEntity);
                        }
                        menuList.add(checkRoomIsMutes(mikeUserInfo));
                        break;
                }
                break;
        }
        // The adapter also receives the operator's role.
        ChatRoomManagementMenuItemAdapter adapter = new ChatRoomManagementMenuItemAdapter(mContext, roomInfoEntity.getUser().getRole(),menuList);
        menuListLv.setAdapter(adapter);
    }

    /**
     * Overrides Dialog.cancel and only calls dismiss. Back presses, outside touches and the cancel
     * text view all close the dialog through this path, without the base cancel behaviour.
     */
    @Override
    @OnClick(R2.id.chatroom_management_cancel_tv)
    public void cancel() {
        dismiss();
    }
}
