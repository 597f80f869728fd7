/*
 * Shows a chat room's seats: one host seat drawn straight into bound views, and the other seats in
 * a grid fed from wheatPositionList. freshWheatPosition must run first. It stores the
 * RoomInfoEntity whose mike list is read by every later update and tap and is written back to by
 * freshHostMike; entry 0 of that list is the host seat and the rest fill the grid. Seat changes
 * arrive through updateWheatInfo and are routed by seat number. Taps on any seat go to
 * doClickMike, which picks a toast, dialog, login route or EventBus post from the viewer's role
 * and the seat's lock state. Host state is also shared through static fields on Constants.
 */
package com.meltevia.chatroom.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldatia.applibrary.widget.MyGridView;
import com.meltevia.chatroom.R;
import com.meltevia.chatroom.R2;
import com.meltevia.chatroom.bean.EventMessageEntity;
import com.meltevia.chatroom.dialog.ChatRoomSelectMikeOperateDialog;
import com.meltevia.chatroom.dialog.UserCardDialog;
import com.meltevia.chatroom.util.ChatRoomUtil;
import com.meltevia.chatroom.util.Constants;
import com.meltevia.chatroom.util.WheatPositionUtil;
import com.meltevia.chatroom.view.adapter.ChatRoomWheatPositionItemAdapter;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.PlayDetailUtil;
import com.meltevia.common_library.util.RngStringUtils;
import com.meltevia.common_library.util.RngToastUtil;
import com.meltevia.common_library.util.UserInfoManager;
import com.meltevia.common_library.widget.HeadFrameView;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 房间麦位列表（主持麦位及其他麦位）
 */

public class ChatRoomWheatPositionView extends LinearLayout {

    /**
     * Views bound by ButterKnife from the inflated layout; they stay null until the constructor's
     * bind call, so no code may touch them before it.
     */
    @BindView(R2.id.chatroom_wheat_position_user_list_gv) MyGridView chatRoomWheatPositionUserListGv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_head_rv) RippleImageView chatroomWheatPositionAnchorHeadRv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_unspeeck_iv) ImageView ancnorUnSpeeckIv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_unspeeck2_iv) ImageView ancnorUnSpeeck2Iv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_host_love_ll) LinearLayout chatroomWheatPositionAnchorLoveLl;
    @BindView(R2.id.chatroom_wheat_position_ancnor_host_tv_love_value) TextView chatroomWheatPositionAnchorHeadTvLoveValue;
    @BindView(R2.id.chatroom_wheat_position_ancnor_crown_iv) ImageView chatroomWheatPositionAnchorCrownIv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_name_tv) TextView chatroomWheatPositionAnchorNameTv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_head_cwv) CommWaveView chatroomWheatPositionAnchorHeadCWV;
    @BindView(R2.id.chatroom_wheat_position_ancnor_user_info_rl) RelativeLayout hostUserInfoRl;
    @BindView(R2.id.chatroom_wheat_position_ancnor_lock_info_rl) RelativeLayout hostLockInfoRl;
    @BindView(R2.id.chatroom_wheat_position_ancnor_lock_title_tv) TextView hostLockTitleTv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_lock_iv) ImageView hostLockImageIv;
    @BindView(R2.id.chatroom_wheat_position_ancnor_hfv) HeadFrameView headFrameView;

    /**
     * Used for resources, Glide, dialogs and routing; the AlertDialog builder casts it to
     * Activity.
     */
    private Context mContext;
    /**
     * Assigned only by freshWheatPosition; freshHostMike and doClickMike read it, so that call has
     * to come first.
     */
    private RoomInfoEntity roomInfoEntity;
    /**
     * Circle-cropped avatar options applied to every host avatar load in freshHostMike.
     */
    private RequestOptions options;

    /**
     * Seats after the host, in mike list order, so grid position i matches mike list index i + 1.
     */
    private List<WheatPositionEntity> wheatPositionList = new ArrayList<>();
    /**
     * Created on the first freshWheatPosition call that has mike data, then reused.
     */
    private ChatRoomWheatPositionItemAdapter wheatPositionAdapter;

    private View view;

    public ChatRoomWheatPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching so it can be added explicitly below; ButterKnife then binds
        // against this view.
        this.view = LayoutInflater.from(context).inflate(R.layout.chatroom_wheat_position, this, false);
        this.mContext = context;
        options = new RequestOptions().centerCrop().transform(new GlideCircleTransform());

        addView(view);

        ButterKnife.bind(this,view);

        // Listeners are attached after binding because they use the bound grid.
        addListeners();

    }

    @OnClick(R2.id.chatroom_wheat_postion_host_rl)
    public void hostRl() {

        // Does nothing until a room with at least one mike entry is stored; otherwise entry 0,
        // kept current by freshHostMike's write-back, goes to doClickMike.
        if (roomInfoEntity != null && roomInfoEntity.getRoomStatus()!= null&& roomInfoEntity.getRoomStatus().getMikeStatus()!= null&& roomInfoEntity.getRoomStatus().getMikeStatus().size() > 0) {
            List<WheatPositionEntity> mikeStatus = roomInfoEntity.getRoomStatus().getMikeStatus();

            doClickMike(mikeStatus.get(0));
        }
    }

    @OnLongClick(R2.id.chatroom_wheat_postion_host_rl)
    public boolean longHostRl() {
        // Returns true on every path, so the long press is consumed even when the host seat is
        // empty or no room is stored yet.
        if (this.roomInfoEntity != null && this.roomInfoEntity.getRoomStatus()!= null && this.roomInfoEntity.getRoomStatus().getMikeStatus()!= null && this.roomInfoEntity.getRoomStatus().getMikeStatus().size() > 0) {
            List<WheatPositionEntity> mikeStatus = this.roomInfoEntity.getRoomStatus().getMikeStatus();

            if ( mikeStatus.get(0).getUser() != null ) {
                doLongClickMike(mikeStatus.get(0));
            }
        }
        return true;
    }

    /**
     * Redraws the host seat from one entry: name, colour, love value, crown, mute icons, avatar,
     * voice wave and head frame when occupied, or the lock panel when empty. Ends by copying the
     * entry's user and status into mike list entry 0.
     */
    private void freshHostMike(WheatPositionEntity wheatPositionEntity) {

        // A user with an empty nickname counts as an empty seat and falls to the lock-panel branch
        // below.
        if (wheatPositionEntity.getUser()!= null && ! TextUtils.isEmpty(wheatPositionEntity.getUser().getNickname())) {
            final UserInfoEntity user = wheatPositionEntity.getUser();
            // Static host id shared with other code through Constants; cleared in the empty-seat
            // branch.
            Constants.currentHostUserId = user.getUserId();
            this.hostUserInfoRl.setVisibility(VISIBLE);
            // Both mute icons are reset first, so the branches below only need to turn one on.
            this.hostLockInfoRl.setVisibility(INVISIBLE);
            ancnorUnSpeeckIv.setVisibility(INVISIBLE);
            ancnorUnSpeeck2Iv.setVisibility(INVISIBLE);


            if (!TextUtils.isEmpty(user.getNickname())) {
                chatroomWheatPositionAnchorNameTv.setText("主持: " + user.getNickname());
            }
            // Sex 0, 1 and 2 each pick a colour; any other value keeps whatever colour the name
            // view already had.
            int sex = user.getSex();
            if(sex == 0) {
                chatroomWheatPositionAnchorNameTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_man_color));

            } else if(sex == 1) {
                chatroomWheatPositionAnchorNameTv.setTextColor(mContext.getResources().getColor(R.color.chatroom_wheat_woman_color));
            }

            else if (sex == 2) {
                chatroomWheatPositionAnchorNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            WheatPositionEntity.WheatPositoinStatuEntity status = wheatPositionEntity.getStatus();

            // Three layouts: love display on (1) uses the first mute icon, off (0) and any other
            // value use the second icon. All three read status, so it must be non-null when a user
            // is present.
            if (user!= null && 1 == user.getLoveDepthOpen()) {
                int totalLoveValue = user.getLoveValueTotal();
                String totalLoveValueStr = RngStringUtils.loveValueToTenThousand(totalLoveValue);

                chatroomWheatPositionAnchorHeadTvLoveValue.setText(totalLoveValueStr);
                chatroomWheatPositionAnchorLoveLl.setVisibility(VISIBLE);

                // Crown needs the host index from getMaxLoveIndex and at least 1000 love: 1200 at
                // index 0 shows it, while 900, or 1200 at index 2, hides it.
                if (Constants.currentMaxLovePosition == 0&& totalLoveValue >= 1000) {
                    chatroomWheatPositionAnchorCrownIv.setVisibility(VISIBLE);
                } else {
                    chatroomWheatPositionAnchorCrownIv.setVisibility(GONE);
                }



                // Audio counts as open only when muteLocalAudio is nonzero and muteRemoteAudio is
                // not 1, e.g. 1/0. Any other pair, such as 0/0 or 1/1, shows the muted icon
                // directly.
                if (status.getMuteLocalAudio() != 0 && status.getMuteRemoteAudio() != 1) {
                    if (wheatPositionEntity.getUser().getUserStatusInRoom() != null) {
                        UserRoomStatusEntity userStatusInRoom = wheatPositionEntity.getUser().getUserStatusInRoom();
                        // Even with audio open, a nonzero result from either speech-time check
                        // marks the host as muted; with no room status the icon stays hidden.
                        int chatRoomUserHostDisableState = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext,userStatusInRoom);
                        int chatRoomUserClientDisableState= ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext,userStatusInRoom);
                        if (chatRoomUserHostDisableState != 0 || chatRoomUserClientDisableState != 0) {
                            ancnorUnSpeeckIv.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    ancnorUnSpeeckIv.setVisibility(VISIBLE);
                }
            } else if (user!= null && user.getLoveDepthOpen()== 0 ) {
                chatroomWheatPositionAnchorLoveLl.setVisibility(GONE);
                chatroomWheatPositionAnchorCrownIv.setVisibility(GONE);


                if (status.getMuteLocalAudio() != 0 && status.getMuteRemoteAudio() != 1) {
                    if (wheatPositionEntity.getUser().getUserStatusInRoom() != null) {
                        UserRoomStatusEntity userStatusInRoom = wheatPositionEntity.getUser().getUserStatusInRoom();
                        int chatRoomUserHostDisableState = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext,userStatusInRoom);
                        int chatRoomUserClientDisableState= ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext,userStatusInRoom);
                        if (chatRoomUserHostDisableState != 0 || chatRoomUserClientDisableState != 0) {
                            ancnorUnSpeeck2Iv.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    ancnorUnSpeeck2Iv.setVisibility(VISIBLE);
                }
            } else {
                chatroomWheatPositionAnchorLoveLl.setVisibility(GONE);
                chatroomWheatPositionAnchorCrownIv.setVisibility(GONE);


                if (status.getMuteLocalAudio() != 0 && status.getMuteRemoteAudio() != 1) {
                    if (wheatPositionEntity.getUser().getUserStatusInRoom() != null) {
                        UserRoomStatusEntity userStatusInRoom = wheatPositionEntity.getUser().getUserStatusInRoom();

                        int chatRoomUserHostDisableState = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(mContext,userStatusInRoom);
                        int chatRoomUserClientDisableState= ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(mContext,userStatusInRoom);
                        if (chatRoomUserHostDisableState != 0 || chatRoomUserClientDisableState != 0) {
                            ancnorUnSpeeck2Iv.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    ancnorUnSpeeck2Iv.setVisibility(VISIBLE);
                }
            }

            // Level 50 and up shows the animated GIF avatar when one exists, otherwise the static
            // icon; below 50 only the static icon is loaded. An empty URL leaves the previous
            // image in place.
            if (user.getLevel() >= 50 ) {
                if (!TextUtils.isEmpty( user.getHeadImageGif())) {
                    // isActivityDestroyed also returns true for a non-Activity context, so no
                    // avatar is loaded in that case.
                    if ( !isActivityDestroyed()) {
                        Glide.with(mContext).asGif().load(user.getHeadImageGif()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options).placeholder(R.drawable.rng_ic_perso_normal_head_icon).fallback(R.drawable.rng_ic_perso_normal_head_icon).error(R.drawable.rng_ic_perso_normal_head_icon).into(chatroomWheatPositionAnchorHeadRv.getPicIv());
                    }
                } else if (!TextUtils.isEmpty(user.getHeadImageIcon()) && !isActivityDestroyed() ) {
                    Glide.with(mContext).load(user.getHeadImageIcon()).apply(options).placeholder(R.drawable.rng_ic_perso_normal_head_icon).fallback(R.drawable.rng_ic_perso_normal_head_icon).error(R.drawable.rng_ic_perso_normal_head_icon).into(chatroomWheatPositionAnchorHeadRv.getPicIv());
                }
            } else {
                if (!TextUtils.isEmpty(user.getHeadImageIcon()) && !isActivityDestroyed()){
                    Glide.with(mContext).load(user.getHeadImageIcon()).placeholder(R.drawable.rng_ic_perso_normal_head_icon).fallback(R.drawable.rng_ic_perso_normal_head_icon).error(R.drawable.rng_ic_perso_normal_head_icon).apply(options).into(chatroomWheatPositionAnchorHeadRv.getPicIv());
                }
            }

            // Code 100001 on show_hide_income_tag when the host is the user held by
            // roomInfoEntity, 100002 otherwise.
            if ( wheatPositionEntity.getUser().getUserId().equals(this.roomInfoEntity.getUser().getUserId())) {
                EventMessageEntity showEventMessage = new EventMessageEntity();
                showEventMessage.code = 100001;
                EventBus.getDefault().post(showEventMessage,"show_hide_income_tag");;
            } else {
                EventMessageEntity showEventMessage = new EventMessageEntity();
                showEventMessage.code = 100002;
                EventBus.getDefault().post(showEventMessage,"show_hide_income_tag");;
            }

            // Wave stops whenever audio is muted by the same pair rule as above. When audio is
            // open it runs at volume 60 or more and stops below: 75 starts it if it is idle, 40
            // stops it.
            if (status.getMuteLocalAudio() == 0 || status.getMuteRemoteAudio() == 1) {
                this.chatroomWheatPositionAnchorHeadCWV.stop();
            } else {
                int volume = wheatPositionEntity.getVolume();
                if (volume >= 60) {
                    if (!this.chatroomWheatPositionAnchorHeadCWV.isRunning()) {
                        this.chatroomWheatPositionAnchorHeadCWV.start();
                    }
                } else {
                    this.chatroomWheatPositionAnchorHeadCWV.stop();
                }
            }

            // Head frame is built from the user's prop list through PlayDetailUtil.
            headFrameView.setHeadFrameData(PlayDetailUtil.getUserPropEntity(user.getPropList()));
        } else if (wheatPositionEntity.getStatus() != null){
            Constants.currentHostUserId = null;
            this.chatroomWheatPositionAnchorHeadCWV.stop();
            this.chatroomWheatPositionAnchorCrownIv.setVisibility(View.GONE);
            headFrameView.setVisibility(GONE);
            this.hostUserInfoRl.setVisibility(INVISIBLE);
            this.hostLockInfoRl.setVisibility(VISIBLE);

            chatroomWheatPositionAnchorNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
            EventMessageEntity showEventMessage = new EventMessageEntity();
            showEventMessage.code = 100002;
            EventBus.getDefault().post(showEventMessage,"show_hide_income_tag");;
            WheatPositionEntity.WheatPositoinStatuEntity status = wheatPositionEntity.getStatus();
            // Lock values other than 0 and 1 leave the previous title text unchanged.
            if (status.getLockBroadcasterSeat() == 0) { //开麦
                this.hostLockTitleTv.setText("虚位以待");
            } else if (status.getLockBroadcasterSeat() == 1) { //锁麦
                this.hostLockTitleTv.setText("麦位锁定");
            }
        }

        // Runs on every path, keeping mike list entry 0 in step with what was drawn, so a later
        // host tap or long press reads this state.
        this.roomInfoEntity.getRoomStatus().getMikeStatus().get(0).setUser(wheatPositionEntity.getUser());
        this.roomInfoEntity.getRoomStatus().getMikeStatus().get(0).setStatus(wheatPositionEntity.getStatus());
    }

    /**
     * Routes one seat update: seat 0 redraws the host, any other seat replaces the user and status
     * of the matching grid entry. A seat with no match changes nothing.
     */
    public void updateWheatInfo(WheatPositionEntity wheatPositionEntity) {

        // Needs a non-null user. A user seat of -1 falls back to the entry's own seat number, so
        // seat -1 with seatNumber 3 updates grid seat 3.
        int seatNum = wheatPositionEntity.getUser().getSeat();

        if (seatNum == -1) {
            seatNum = wheatPositionEntity.getSeatNumber();
        }

        if (seatNum != 0) {
            for (int i = 0 ; i < wheatPositionList.size(); i++) {
                if (wheatPositionList.get(i).getSeatNumber()== seatNum) {
                    wheatPositionList.get(i).setUser(wheatPositionEntity.getUser());
                    wheatPositionList.get(i).setStatus(wheatPositionEntity.getStatus());
                    // The loop stops at the first match, so only one grid entry per seat number is
                    // updated.
                    this.wheatPositionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            freshHostMike(wheatPositionEntity);
        }
    }

    /**
     * Same routing from a bare user and status, with no -1 fallback: seat -1 would just find no
     * grid entry. The host case wraps them in a new entity for freshHostMike.
     */
    public void updateWheatInfo(UserInfoEntity user, WheatPositionEntity.WheatPositoinStatuEntity status) {

        int seatNum = user.getSeat();
        if (seatNum != 0) {
            for (int i = 0 ; i < wheatPositionList.size(); i++) {
                if (wheatPositionList.get(i).getSeatNumber() == user.getSeat()) {
                    wheatPositionList.get(i).setUser(user);
                    wheatPositionList.get(i).setStatus(status);
                    this.wheatPositionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            WheatPositionEntity wheatPositionEntity = new WheatPositionEntity();
            wheatPositionEntity.setUser(user);
            wheatPositionEntity.setStatus(status);
            freshHostMike(wheatPositionEntity);
        }
    }

    /**
     * Redraws the host and notifies the grid without storing roomInfo or refilling the grid list.
     * Only changes already made to the existing grid entries show up.
     */
    public void updateWheatPosition(RoomInfoEntity roomInfo) {

        if (roomInfo.getRoomStatus()!= null && roomInfo.getRoomStatus().getMikeStatus()!= null && roomInfo.getRoomStatus().getMikeStatus().size() > 0) {
            List<WheatPositionEntity> mikeStatus = roomInfo.getRoomStatus().getMikeStatus();

            // Computed before freshHostMike so the crown check reads the new index;
            // updateWheatPosition is the only place here that sets it.
            Constants.currentMaxLovePosition = WheatPositionUtil.getMaxLoveIndex(mikeStatus);

            freshHostMike(mikeStatus.get(0));

            if (this.wheatPositionAdapter != null) {
                this.wheatPositionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the room and rebuilds the grid from mike entries 1 and up. freshMikeListOnly skips
     * the host redraw and, once the adapter exists, the grid notify.
     */
    public void freshWheatPosition(RoomInfoEntity roomInfo, boolean freshMikeListOnly) {

        this.roomInfoEntity = roomInfo;
        if (roomInfo.getRoomStatus()!= null&& roomInfo.getRoomStatus().getMikeStatus()!= null&& roomInfo.getRoomStatus().getMikeStatus().size() > 0) {
            List<WheatPositionEntity> mikeStatus = roomInfo.getRoomStatus().getMikeStatus();

            if (!freshMikeListOnly) {
                freshHostMike(mikeStatus.get(0));
            }

            wheatPositionList.clear();
            // Refilled in place rather than reassigned. Nine mike entries give eight grid seats; a
            // single entry leaves the grid empty.
            wheatPositionList.addAll(mikeStatus.subList(1, mikeStatus.size()));

            // The first call with data creates the adapter and hands it this list; later calls
            // only notify it.
            if (this.wheatPositionAdapter == null) {
                this.wheatPositionAdapter = new ChatRoomWheatPositionItemAdapter(mContext, wheatPositionList);
                chatRoomWheatPositionUserListGv.setAdapter(this.wheatPositionAdapter);
            } else {
                if (!freshMikeListOnly) {
                    this.wheatPositionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Asks before leaving a seat: confirm posts an empty event on xia_mai_tag and cancel just
     * dismisses. mContext must be an Activity for the cast.
     */
    private void confirmHoldODownMikeDialog() {
        new AlertDialog.Builder((Activity) mContext)
                .setTitle("")
                .setMessage("你当前正在麦上，确定下麦？")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new EventMessageEntity(), "xia_mai_tag");
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Handles a tap on any seat. With no logged-in id it routes to login; an empty seat acts by
     * role and lock state, and an occupied seat opens that user's card.
     */
    private void doClickMike(WheatPositionEntity wheatPositionEntity) {

        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);

        } else {

            UserInfoEntity user = wheatPositionEntity.getUser();            //麦上用户信息
            WheatPositionEntity.WheatPositoinStatuEntity status = wheatPositionEntity.getStatus();  //麦位状态（是否被禁麦，锁麦）

            // Non-null when the room's user already occupies any seat in the stored mike list; it
            // decides between already-seated and not-yet-seated paths below.
            WheatPositionEntity selfUserWheatPositionEntity = WheatPositionUtil.checkUserIsShangmai(this.roomInfoEntity.getUser().getUserId(), this.roomInfoEntity.getRoomStatus().getMikeStatus());

            // A seat counts as empty when it has no user or the user lacks an id or nickname.
            if (user == null || TextUtils.isEmpty(user.getUserId()) || TextUtils.isEmpty(user.getNickname())) { //用户麦位没人

                int role = this.roomInfoEntity.getUser().getRole();

                // Only roles 0, 2 and 3 are handled; any other role does nothing on an empty seat.
                switch (role) {
                    case 0: //visitor
                        // A visitor is refused with a toast on the host seat, on a locked seat, or
                        // when already seated elsewhere.
                        if (wheatPositionEntity.getSeatNumber() == 0) { //visitor在主播麦位
                            RngToastUtil.toastShow(mContext, R.string.chatroom_wpv_no_wheat_hint_str, Toast.LENGTH_SHORT);

                        } else { //visitor在普通麦位
                            if (status.getLockBroadcasterSeat() == 1) { //已被锁麦
                                RngToastUtil.toastShow(mContext, R.string.chatroom_wpv_no_wheat_hint_str, Toast.LENGTH_SHORT);

                            } else if (status.getLockBroadcasterSeat() == 0) { //未被锁麦
                                if (selfUserWheatPositionEntity != null) { //游客已在麦上
                                    RngToastUtil.toastShow(mContext, R.string.chatroom_wpv_already_in_hint_str, Toast.LENGTH_SHORT);

                                } else { //游客未在麦上
                                    // Takes an open seat only if checkIsCanShangmai allows it,
                                    // posting the bare seat number (e.g. 4) on shang_mai_tag.
                                    if (ChatRoomUtil.checkIsCanShangmai(mContext,this.roomInfoEntity.getUser())) {
                                        EventMessageEntity eventVoice = new EventMessageEntity();
                                        eventVoice.obj = wheatPositionEntity.getSeatNumber();
                                        EventBus.getDefault().post(eventVoice, "shang_mai_tag");
                                    }
                                }
                            }
                        }
                        break;
                    case 2: //管理员
                    case 3: //房主
                        // Admin and owner events carry the seat as JSON text, e.g. {"seat":4}.
                        EventMessageEntity eventVoice = new EventMessageEntity();
                        JSONObject lockOrUnlockPositionObj = new JSONObject();
                        lockOrUnlockPositionObj.put("seat", wheatPositionEntity.getSeatNumber());
                        eventVoice.obj = lockOrUnlockPositionObj.toJSONString();

                        // A locked seat is always unlocked, whether or not the admin is seated.
                        if (status.getLockBroadcasterSeat() == 1) { //已被锁麦
                            EventBus.getDefault().post(eventVoice,"unlock_mike_tag");

                        } else if (status.getLockBroadcasterSeat() == 0) { //未被锁麦
                            // A seated admin may lock any open seat except the host seat, which
                            // gets a toast instead.
                            if (selfUserWheatPositionEntity != null) { //管理员已在麦上
                                if (wheatPositionEntity.getSeatNumber() == 0) { //主持麦位不允许锁麦
                                    RngToastUtil.toastShow(mContext, "该位置当前不允许锁麦", Toast.LENGTH_SHORT);
                                } else {
                                    EventBus.getDefault().post(eventVoice,"lock_mike_tag");
                                }
                            } else { //管理员未在麦上
                                // An unseated admin takes the host seat directly through
                                // admin_shang_mai_tag, subject to checkIsCanShangmai.
                                if (wheatPositionEntity.getSeatNumber() == 0) { //要上麦主播麦位
                                    EventMessageEntity eventAdminVoice = new EventMessageEntity();
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("seat", wheatPositionEntity.getSeatNumber());
                                    eventAdminVoice.obj = jsonObj.toJSONString();

                                    if (ChatRoomUtil.checkIsCanShangmai(mContext,this.roomInfoEntity.getUser())) {
                                        EventBus.getDefault().post(eventAdminVoice,"admin_shang_mai_tag");
                                    }
                                } else {
                                    // Other open seats let an unseated admin choose an action in
                                    // ChatRoomSelectMikeOperateDialog.
                                    new ChatRoomSelectMikeOperateDialog(mContext,wheatPositionEntity).show();
                                }
                            }
                        }
                        break;
                }
            } else { //麦位有人
                // Occupied seat: login is checked again before the user card opens.
                if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
                    ARouter.getInstance().build("/user/login").navigation(mContext);
                } else {
                    new UserCardDialog(mContext, roomInfoEntity, wheatPositionEntity.getUser()).show();
                }
            }
        }
    }
    private void doLongClickMike(WheatPositionEntity wheatPositionEntity) {
        if (TextUtils.isEmpty(UserInfoManager.getKeyUserId())) {
            ARouter.getInstance().build("/user/login").navigation(mContext);

        } else {
            String helloStr = "@" + wheatPositionEntity.getUser().getNickname() + ":  ";
            EventMessageEntity helloEvent = new EventMessageEntity();
            helloEvent.obj = helloStr;
            EventBus.getDefault().post(helloEvent,"send_ta_msg_tag");
        }
    }

    private void addListeners() {

        // Grid position indexes wheatPositionList directly, so position 0 is mike list entry 1.
        this.chatRoomWheatPositionUserListGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                WheatPositionEntity wheatPositionEntity = wheatPositionList.get(position);

                doClickMike(wheatPositionEntity);
            }
        });

        this.chatRoomWheatPositionUserListGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean  onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                WheatPositionEntity wheatPositionEntity = wheatPositionList.get(position);

                // Empty seats ignore long presses but still consume them by returning true.
                if (wheatPositionEntity.getUser() != null) {
                    doLongClickMike(wheatPositionEntity);
                }
                return true;
            }
        });
    }

    /**
     * True for a destroyed Activity and also for any non-Activity context, so avatar loads run
     * only in a live Activity.
     */
    private boolean isActivityDestroyed() {

        if (mContext instanceof Activity) {
            return ((Activity)mContext).isDestroyed();
        }
        return true;
    }
}
