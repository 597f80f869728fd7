/*
 * Builds and shows the bottom-anchored "more" menu of a chat room, whose entries depend on the
 * role of the room's user entry, on mic seats and on the room's love-value state. The constructor
 * stores the room, the RTC engine and the context, lays out the window, binds the grid, and then
 * lets checkUserRole fill menuList and attach the adapter. The grid's click listener reads
 * menuList by position, so the list and the grid must stay in the same order. A tap dismisses this
 * dialog and then opens another dialog, a web page or the login route, posts an EventBus message,
 * or calls the room status API through closeOrOpenLoveDepthOpen. rongyunUnreadMsg updates the
 * badge count of the second menu entry in place.
 */
package com.meltevia.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.ChatRoomMenuEntity;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.network.Protocol;
import com.meltevia.chatroom.util.LevelUtils;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomMoreMenuItemAdapter;
import com.meltevia.chatroom.view.fragment.MusicDialogFragment;
import com.meltevia.common_library.ResponseResult;
import com.meltevia.common_library.aroute.ARouterEx;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.dialog.CommonTipDialog;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.util.EventStatusChangeEntity;
import com.meltevia.common_library.util.LoveDepthOpenManager;
import com.meltevia.common_library.util.RngConstants;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.util.umengutil.UMengUtils;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Bottom "more" menu dialog of a chat room.
 */
public class ChatRoomMoreDialog extends Dialog {

    /**
     * Used to inflate the layout, show toasts, log analytics, route, and build the child dialogs.
     */
    private Context mContext;

    @BindView(R2.id.chatroom_more_menu_list_gv)
    GridView moreMenuListGv;

    /**
     * The adapter shares the menuList instance, so changing an entry's count and calling
     * notifyDataSetChanged is enough to redraw it; checkUserRole replaces both.
     */
    private ChatRoomMoreMenuItemAdapter mAdapter;
    private List<ChatRoomMenuEntity> menuList;

    /**
     * checkUserRole creates both helpers only when the room user holds a mic entry; while they are
     * null, the sound-effect and music taps do nothing.
     */
    private ChatRoomSoundEffectDialog mSoundEffectDialog;
    private MusicDialogFragment mMusicDialogFragment;
    private RoomInfoEntity roomInfoEntity;
    private int mInitUnreadMsgCount = 0;

    /**
     * Handed to the sound-effect dialog when it is built.
     */
    RtcEngine rtcEngine;

    /**
     * All setup happens in init; the menu is built only when the room has a user entry.
     */
    public ChatRoomMoreDialog(@NonNull Context context, RoomInfoEntity roomInfoEntity, RtcEngine rtcEngine) {
        super(context);
        init(context, roomInfoEntity, rtcEngine);
    }

    /**
     * init ui from attributes
     * @param context
     * @param roomInfoEntity
     */
    private void init(Context context, final RoomInfoEntity roomInfoEntity, RtcEngine rtcEngine) {
        this.mContext = context;
        this.roomInfoEntity = roomInfoEntity;
        this.rtcEngine = rtcEngine;

        final Window window = getWindow();
        View view = View.inflate(mContext, R.layout.chatroom_more, null);
        this.setContentView(view);
        final Display d = getWindow().getWindowManager().getDefaultDisplay(); // get the device resolution
        WindowManager.LayoutParams p = window.getAttributes(); // get the current Window parameters
        p.width = d.getWidth(); // Holding the Dialog is the width of the device resolution
        p.gravity = Gravity.BOTTOM;// at the bottom
        // Clearing the background drawable removes the default dialog window frame, so only the
        // inflated layout's own background shows.
        window.setBackgroundDrawable(null);
        window.setAttributes(p);//modify parameters
        this.setCancelable(true);
        // Binding must come before checkUserRole, which calls setAdapter on moreMenuListGv;
        // without it that field would still be null there.
        ButterKnife.bind(this, view);

        // With no user on the room, checkUserRole is skipped, so menuList and the adapter stay
        // unset and the grid shows no entries.
        if (roomInfoEntity.getUser() != null) {
            checkUserRole(roomInfoEntity.getUser().getRole());
        }

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mInitUnreadMsgCount > 0) {
                    EventBus.getDefault().unregister(this);
                }
            }
        });

        // Dispatches on the tapped entry's MenuTag. Position indexes menuList directly, which
        // holds because the adapter was built on that same list.
        moreMenuListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                ChatRoomMenuEntity chatRoomMenuEntity = menuList.get(position);

                switch (chatRoomMenuEntity.getMenuTag()){
                    // Dismisses first in both branches. An empty stored user id means the user is
                    // not logged in, so it routes to login instead of opening the red-packet
                    // dialog. The analytics event sends the user's level as a string and the
                    // user's order from LevelUtils.
                    case HONGBAO:
                        dismiss();
                        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                            //Jump to the login page if not logged in
                            ARouter.getInstance().build("/user/login").navigation(mContext);
                        } else {
                            new ChatRoomSendRedPacketDialog(mContext, roomInfoEntity).show();
                            if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
                                UserInfoEntity userInfoEntity = roomInfoEntity.getUser();
                                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_more_1",
                                        userInfoEntity.getLevel() + "",
                                        LevelUtils.getUserOrder(roomInfoEntity, userInfoEntity.getUserId()), false);
                            }
                        }
                        break;
                    case ROOM_SETTING:
                        // Passes roomId and the room user's id as one JSON string to the
                        // room-settings web page, then closes this menu.
                        String url = RngConstants.H5UrlConstans.ROOM_SETTING_URL;
                        JSONObject params = new JSONObject();
                        params.put("roomId", roomInfoEntity.getRoomId());
                        params.put("userId", roomInfoEntity.getUser().getUserId());

                        ARouterEx.openNewWebViewChatRoomSettingByParams(mContext, url, params.toJSONString());
                        dismiss();
                        break;
                    case ON_OFF_LOVE_VALUE:

                        // Closing (state 1) is throttled against the time that this dialog stores
                        // only after a successful switch on. Example: last set at 100000 ms and
                        // now 110000 ms gives a difference of 10000 < 15000, so the toast shows
                        // and nothing is sent; at 116000 ms the difference is 16000, so the
                        // confirm dialog appears. A stored time of 0 skips the check.
                        final long lastLoveValueSetTime = LoveDepthOpenManager.getInstance().getmLoveValueLastSetTime();
                        final long currentModifyLoveValueTime = System.currentTimeMillis();
                        if (1 == roomInfoEntity.getLoveDepthOpen()) {
                            if (lastLoveValueSetTime > 0 && (currentModifyLoveValueTime - lastLoveValueSetTime) < 15 * 1000) {
                                Toast.makeText(mContext, "你的操作太频繁啦，15秒后再来试试吧~", Toast.LENGTH_SHORT).show();
                                dismiss();
                                return;
                            }
                            dismiss();
                            // Closing asks for confirmation first, since the tip warns that it
                            // clears the love values on the current mics. Only the right (confirm)
                            // button calls the API, and the left button does nothing. The time
                            // passed along is the one taken at the tap, not at confirmation.
                            CommonTipDialog tipDialog =
                                    new CommonTipDialog(getContext(), "关闭爱意值", "温馨提示：关闭爱意值后会清空当前麦上的爱意值，确认退出吗？",
                                            "取消", "确认", true, new CommonTipDialog.TipDialogCallBack() {
                                        @Override
                                        public void onClickRightBtn() {

                                            closeOrOpenLoveDepthOpen(roomInfoEntity.getLoveDepthOpen(),
                                                    currentModifyLoveValueTime);
                                        }

                                        @Override
                                        public void onClickLeftBtn() {

                                        }
                                    });
                            tipDialog.show();
                        } else if (roomInfoEntity.getLoveDepthOpen() == 0) {
                            closeOrOpenLoveDepthOpen(roomInfoEntity.getLoveDepthOpen(), currentModifyLoveValueTime);
                            dismiss();
                        }

                        break;

                    case USER_MANAGEMENT:
                        dismiss();
                        new UnmanagedListDialog(mContext, roomInfoEntity).show();
                        break;

                    case SPECIAL_SOUND_EFFECTS:
                        // The null check matters because the sound-effect dialog exists only when
                        // checkUserRole found the room user on a mic.
                        if (mSoundEffectDialog != null) {
                            if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
                                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_more_2",
                                        roomInfoEntity.getUser().getLevel() + "", null, false);
                            }
                            mSoundEffectDialog.showDialog();
                            dismiss();
                        }
                        break;

                    case TABOO_LIST:
                        dismiss();
                        new TabooListDialog(mContext, roomInfoEntity).show();
                        break;
                    case BACKGROUND_MUSIC:
                        if (mMusicDialogFragment != null) {
                            if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
                                UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_more_3",
                                        roomInfoEntity.getUser().getLevel() + "", null, false);
                            }
                            mMusicDialogFragment.showDialog(mContext);
                            dismiss();
                        }
                        break;
                    case NOTIFY_FANS:

                        // Posts roomId and userId as a JSON string under the tag notify_fans_tag
                        // for whichever subscriber listens on it; this dialog makes no network
                        // call itself.
                        EventMessageEntity notifyMessage = new EventMessageEntity();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("roomId", roomInfoEntity.getRoomId());
                        jsonObject.put("userId", roomInfoEntity.getUser().getUserId());
                        notifyMessage.obj = jsonObject.toJSONString();

                        EventBus.getDefault().post(notifyMessage, "notify_fans_tag");

                        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
                            UMengUtils.umengChatRoomPageEvent(mContext, "chat_romm_more_6",
                                    roomInfoEntity.getUser().getLevel() + "", null, false);
                        }
                        dismiss();

                        break;
                }

            }
        });
    }

    /**
     * 打开或者关闭爱意值api
     * @param lastLoveDepthOpenValue    状态位
     * @param modifyTime                修改时间
     */
    private void closeOrOpenLoveDepthOpen(final int lastLoveDepthOpenValue, final long modifyTime) {

        // Builds a set-room-status request that flips the flag. Previous 1 sends loveDepthOpen
        // "0", previous 0 sends "1", and any other value sends no loveDepthOpen field.
        JSONObject params = new JSONObject();
        params.put("argType", "loveDepthOpen");
        params.put("roomId", roomInfoEntity.getRoomId());
        // This local value only feeds the analytics event as the new state: previous 0 keeps it at
        // 1, and any non-zero previous value makes it 0.
        int loveDepthOpen = 1;
        if (1 == lastLoveDepthOpenValue) {
            params.put("loveDepthOpen", "0");
        } else if (0 == lastLoveDepthOpenValue) {
            params.put("loveDepthOpen", "1");
        }

        if (0 != lastLoveDepthOpenValue) {
            loveDepthOpen = 0;
        }
        if (roomInfoEntity != null && roomInfoEntity.getUser() != null) {
            UMengUtils.umengChatRoomLoveValueEvent("chat_romm_more_4",
                    roomInfoEntity.getUser().getLevel() + "", loveDepthOpen + "");
        }

        // The result callbacks run after the HTTP call returns. On failure, the message carried by
        // the result is shown as a toast.
        OKHttpHelper.getInstance().postJson(mContext,
                Protocol.ROOM_API_URL.SET_ROOM_STATUS_API_URL, params.toJSONString(), new StringCallback() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        // Only a switch from 0 to 1 stamps the time, so the 15-second throttle in
                        // the tap handler applies to closing right after opening.
                        if (0 == lastLoveDepthOpenValue) {
                            LoveDepthOpenManager.getInstance().setmLoveValueLastSetTime(modifyTime);
                        }
                        dismiss();
                    }

                    @Override
                    public void onFailed(ResponseResult result) {
                        dismiss();
                        Toast.makeText(mContext, result.msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Receives EventBus posts tagged imkit_unread_message_observer_tag and mirrors backParam into
     * the message count of menuList position 1, redrawing only when the value differs. A null
     * backParam resets an existing count to "0". Which entry sits at position 1 follows
     * checkUserRole's order: for roles 2 and 3 it is room settings.
     */
    @Subscriber(tag = "imkit_unread_message_observer_tag")
    public void rongyunUnreadMsg(EventStatusChangeEntity response) {

        String backParam = response.backParam;
        ChatRoomMenuEntity chatRoomMenuEntity = menuList.get(1);
        if (backParam != null) {
            if (!backParam.equals(chatRoomMenuEntity.getMenuMessageCount())) {
                chatRoomMenuEntity.setMenuMessageCount(backParam);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (chatRoomMenuEntity.getMenuMessageCount() != null) {
                chatRoomMenuEntity.setMenuMessageCount("0");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds menuList in a fixed order and attaches a new adapter: the red packet first, then
     * the role entries, the love toggle, and the mic entries. Example: with role 3, the room user
     * on seat 0, the logged-in user in the first mic-status entry and love on, the list holds
     * seven entries: red packet, settings, taboo list, notify fans, close love value, sound
     * effects and music.
     */
    public void checkUserRole(int keyRole) {

        menuList = new ArrayList<>();

        ChatRoomMenuEntity chatRoomMenuEntity = new ChatRoomMenuEntity();
        chatRoomMenuEntity.setMenuName("发红包");
        chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_hongbao);
        chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.HONGBAO);
        menuList.add(chatRoomMenuEntity);

        // Stays null when the room has no status or mic list; otherwise it holds whatever
        // checkUserIsShangmai returns for the room user's id. A non-null value gates notify fans
        // and the sound and music entries.
        WheatPositionEntity keyUserMike = null;
        if (roomInfoEntity.getRoomStatus() != null && roomInfoEntity.getRoomStatus().getMikeStatus() != null) {
            keyUserMike = WheatPositionUtil.checkUserIsShangmai(roomInfoEntity.getUser().getUserId(), roomInfoEntity.getRoomStatus().getMikeStatus());
        }

        // Role 2 adds room settings, my management and the taboo list; role 3 adds the same
        // without my management; any other role adds no role entries.
        if (2 == keyRole) {
            //Room Settings
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("房间设置");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_room_setting);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.ROOM_SETTING);
            menuList.add(chatRoomMenuEntity);

            //my management
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("我的管理");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_user_management);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.USER_MANAGEMENT);
            menuList.add(chatRoomMenuEntity);

            //Taboo name list
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("禁言名单");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_taboo_list);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.TABOO_LIST);
            menuList.add(chatRoomMenuEntity);

            //notify fans if the user sits on seat 0
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            if (keyUserMike != null && keyUserMike.getSeatNumber() == 0) {
                chatRoomMenuEntity = new ChatRoomMenuEntity();
                chatRoomMenuEntity.setMenuName("通知粉丝");
                chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_notify_fans);
                chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.NOTIFY_FANS);
                menuList.add(chatRoomMenuEntity);
            }

        } else if (3 == keyRole) {
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("房间设置");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_room_setting);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.ROOM_SETTING);
            menuList.add(chatRoomMenuEntity);

            //禁言名单
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("禁言名单");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_taboo_list);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.TABOO_LIST);
            menuList.add(chatRoomMenuEntity);

            //notify fans if the user sits on seat 0
            if (keyUserMike != null && keyUserMike.getSeatNumber() == 0) {
                chatRoomMenuEntity = new ChatRoomMenuEntity();
                chatRoomMenuEntity.setMenuName("通知粉丝");
                chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_notify_fans);
                chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.NOTIFY_FANS);
                menuList.add(chatRoomMenuEntity);
            }
        }

        //The user on the first mic seat can switch the love value on or off
        if (roomInfoEntity != null && roomInfoEntity.getRoomStatus() != null && roomInfoEntity.getRoomStatus().getMikeStatus() != null) {
            // Only the first mic-status entry is checked. It must carry a user whose nickname and
            // id are non-empty and whose id matches the logged-in user id, ignoring case. The
            // label and icon show the action: state 1 means on and offers closing, while any other
            // state offers opening.
            WheatPositionEntity wheatPositionEntity = roomInfoEntity.getRoomStatus().getMikeStatus().get(0);
            if (wheatPositionEntity != null && wheatPositionEntity.getUser() != null) {
                //Before determining if the singer opened, you need to determine if it is the singer
                String nickName = wheatPositionEntity.getUser().getNickname();
                String userId = wheatPositionEntity.getUser().getUserId();
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userId)) {
                    if (userId.equalsIgnoreCase(UserInfoManager.getKeyUserId())) {
                        if (1 == roomInfoEntity.getLoveDepthOpen()) {
                            chatRoomMenuEntity = new ChatRoomMenuEntity();
                            chatRoomMenuEntity.setMenuName("关闭爱意值");
                            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_love_depth_on);
                            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.ON_OFF_LOVE_VALUE);
                            menuList.add(chatRoomMenuEntity);
                        } else {
                            chatRoomMenuEntity = new ChatRoomMenuEntity();
                            chatRoomMenuEntity.setMenuName("开启爱意值");
                            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_love_depth_off);
                            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.ON_OFF_LOVE_VALUE);
                            menuList.add(chatRoomMenuEntity);
                        }
                    }
                }
            }
        }

        if (keyUserMike != null) {
            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("特效音");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_special_sound_effects);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.SPECIAL_SOUND_EFFECTS);
            menuList.add(chatRoomMenuEntity);

            chatRoomMenuEntity = new ChatRoomMenuEntity();
            chatRoomMenuEntity.setMenuName("背景音乐");
            chatRoomMenuEntity.setMenuResId(R.drawable.chatroom_more_background_music);
            chatRoomMenuEntity.setMenuTag(ChatRoomMenuEntity.MenuTag.BACKGROUND_MUSIC);
            menuList.add(chatRoomMenuEntity);

            // Both helpers are built here so the tap handlers can show them; the sound dialog
            // receives the room user's id, the level as a string, and the RTC engine.
            mMusicDialogFragment = new MusicDialogFragment();

            mSoundEffectDialog = new ChatRoomSoundEffectDialog(mContext, roomInfoEntity.getUser().getUserId(),
                    roomInfoEntity.getUser().getLevel() + "",rtcEngine);
        }

        // A new adapter on the fresh list replaces any earlier one, which keeps taps, badges and
        // the grid in step.
        mAdapter = new ChatRoomMoreMenuItemAdapter(mContext, menuList);
        moreMenuListGv.setAdapter(mAdapter);

    }
}
