/*
 * Works out whether a chat-room user is muted, both across the platform and in the current room,
 * and uses that to allow or refuse mic, talk and mic-control actions. A refusal usually shows a
 * toast giving the reason. Mute state is graded 0 (none), 1 (timed) or 2 (treated as permanent) by
 * comparing an end-time string with the current time, both reduced to seconds. Thirty days or more
 * remaining counts as permanent. The gating methods test platform mute before room mute, so the
 * platform message wins when both apply. A last check blocks role-0 users when public screen chat
 * is closed.
 */
package com.meltevia.chatroom.util;

import android.content.Context;

import com.meltevia.chatroom.R;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.UserRoomStatusEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;
import com.meltevia.common_library.util.DateTimeUtil;
import com.meltevia.common_library.util.RngToastUtil;

/**
 * 功能：聊天室工具类
 */
public class ChatRoomUtil {


    /**
     * 房间内是否禁言
     *
     * @param context
     * @param userRoomStatusEntity
     * @return 0.没有禁言 1.有禁言 2.禁言是永久
     */
    public static int checkCurrentTimeIsInRoomSpeechTime(Context context, UserRoomStatusEntity userRoomStatusEntity) {
        // A missing status object or a missing room mute record both mean not muted.
        if (userRoomStatusEntity == null || userRoomStatusEntity.getDisableSpeech() == null) {
            return 0;
        }
        // Both the current time and the parsed end time are divided by 1000, so they are compared
        // in the same unit.
        long currentTime = System.currentTimeMillis() / 1000;
        long roomTime = DateTimeUtil.dateTimeStrToTimes(userRoomStatusEntity.getDisableSpeech().getDisableSpeechEndTime()) / 1000;
        // An end time already past collapses to 0 and is reported as not muted; an end equal to
        // now still counts as muted. For example, 10 days left is 864000 s, under 2592000 (30 ×
        // 86400), giving 1; 40 days left is 3456000 s, giving 2.
        roomTime = currentTime > roomTime ? 0 : roomTime;
        if (roomTime == 0) {
            return 0;
        }
        //剩余30天及以上视为永久禁言
        return (roomTime - currentTime) >= 2592000L ? 2 : 1;

    }


    /**
     * 平台是否禁言
     *
     * @param context
     * @param userRoomStatusEntity
     * @return 0.没有禁言 1.有禁言 2.禁言是永久
     */
    public static int checkCurrentTimeIsInPlatSpeechTime(Context context, UserRoomStatusEntity userRoomStatusEntity) {
        // Same grading as the room check, but it reads the all-room mute record.
        if (userRoomStatusEntity == null || userRoomStatusEntity.getDisableSpeechInAllRoom() == null) {
            return 0;
        }
        long currentTime = System.currentTimeMillis() / 1000;

        long platTime = DateTimeUtil.dateTimeStrToTimes(userRoomStatusEntity.getDisableSpeechInAllRoom().getDisableSpeechEndTime()) / 1000;

        // A past end time becomes 0 and returns 0; otherwise the same 30-day threshold splits
        // timed mutes from permanent ones.
        platTime = currentTime > platTime ? 0 : platTime;

        if (platTime == 0) {
            return 0;
        }
        //剩余30天及以上视为永久禁言
        return (platTime - currentTime) >= 2592000L ? 2 : 1;

    }

    /**
     * 房间麦序面板是否显示上下麦
     *
     * @param context
     * @param wheatPositionEntity
     * @param userRoomInfo
     * @return
     */
    public static boolean checkIsShowMike(Context context, WheatPositionEntity wheatPositionEntity, UserInfoEntity userRoomInfo) {
        // Both arguments are dereferenced without checks, so they must be non-null.
        WheatPositionEntity.WheatPositoinStatuEntity wheatPositoinStatuEntity = wheatPositionEntity.getStatus();
        // A user with no status object is never shown the mic option.
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                // Shown only when the seat's remote audio is not muted (0) and its local audio is
                // muted (1). This method never shows a toast.
                if (wheatPositoinStatuEntity.getMuteRemoteAudio() == 0 && wheatPositoinStatuEntity.getMuteLocalAudio() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 房间面板是否能显示上麦
     *
     * @param context
     * @param wheatPositionEntity
     * @param userRoomInfo
     * @return
     */
    public static boolean checkIsSpeeck(Context context, WheatPositionEntity wheatPositionEntity, UserInfoEntity userRoomInfo) {
        // Unlike checkIsShowMike, only the remote-audio flag matters here, and every refusal
        // toasts its reason.
        WheatPositionEntity.WheatPositoinStatuEntity wheatPositoinStatuEntity = wheatPositionEntity.getStatus();
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                if (wheatPositoinStatuEntity.getMuteRemoteAudio() == 0) {
                    return true;
                } else {
                    // The user is not muted, but the seat's remote audio is muted, so the
                    // controlled-mic hint is shown.
                    RngToastUtil.toastShow(context, R.string.chatroom_tip_user_control_wheat_hint_str, 0);
                }
            } else if (isDissSpeechPlat == 2) {
                // The branches test platform mute first, then room mute, and permanent before
                // timed. Only one message is ever shown.
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechPlat == 1) {
                // A level of 1 means the all-room record exists, so its end time can be
                // reformatted into the message without a null check.
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeechInAllRoom().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            } else if (isDissSpeechRoom == 2) {
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechRoom == 1) {
                // Same as the platform case, but the end time comes from the room mute record.
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeech().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            }
        }
        // Also reached when the user has no status object.
        return false;
    }

    /**
     * 视频用户是否能控制麦
     *
     * @param context
     * @param userRoomInfo
     * @return
     */
    public static boolean checkIsControlMike(Context context, UserInfoEntity userRoomInfo) {
        // Any mute, timed or permanent, platform or room, gives the same generic toast.
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                return true;
            } else {
                RngToastUtil.toastShow(context, R.string.chatroom_check_user_disspeech_hint_str, 0);
            }
        }
        return false;
    }


    /**
     * 是否可以取消控麦
     *
     * @param context
     * @param userRoomInfo
     * @return
     */
    public static boolean checkIsCancelControlMike(Context context, UserInfoEntity userRoomInfo) {
        // Follows exactly the same rule as checkIsControlMike.
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                return true;
            } else {
                RngToastUtil.toastShow(context, R.string.chatroom_check_user_disspeech_hint_str, 0);
            }
        }
        return false;
    }


    /**
     * 房间是否被禁言
     *
     * @param context
     * @param speechEndTime
     * @return 0.房间没有禁言 1.房间有禁言 2.禁言是永久
     */
    public static int checkRoomIsInMutes(Context context, String speechEndTime) {
        // Grades a room-level mute from an end-time string passed in directly, using the same
        // 30-day threshold. An end equal to now gives 0 remaining, which is under the threshold,
        // so the result is 1.
        long currentTime = System.currentTimeMillis() / 1000;
        long speechEndTimeLong = DateTimeUtil.dateTimeStrToTimes(speechEndTime) / 1000;
        if (currentTime > speechEndTimeLong) {//房间没有禁言
            return 0;
        } else if (speechEndTimeLong - currentTime >= 2592000L) {//永久禁言
            return 2;
        } else {//常规禁言
            return 1;
        }
    }

    /**
     * 用户是否可以发言
     *
     * @param context
     * @param userRoomInfo
     * @return
     */
    public static boolean checkIsCanTalk(Context context, UserInfoEntity userRoomInfo) {
        // Same mute rules and messages as checkIsSpeeck, without any seat check.
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());

            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                return true;
            } else if (isDissSpeechPlat == 2) {
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechPlat == 1) {
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeechInAllRoom().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            } else if (isDissSpeechRoom == 2) {
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechRoom == 1) {
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeech().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            }
        }
        // A user without a status object may not talk.
        return false;
    }


    /**
     * 是否可以上麦
     *
     * @param context
     * @param userRoomInfo
     * @return
     */
    public static boolean  checkIsCanShangmai(Context context, UserInfoEntity userRoomInfo) {
        // Unlike the other gates, a user with no status object is allowed, and the method returns
        // true below.
        if (userRoomInfo.getUserStatusInRoom() != null) {
            //判断用户是否禁言
            int isDissSpeechPlat = ChatRoomUtil.checkCurrentTimeIsInPlatSpeechTime(context, userRoomInfo.getUserStatusInRoom());
            int isDissSpeechRoom = ChatRoomUtil.checkCurrentTimeIsInRoomSpeechTime(context, userRoomInfo.getUserStatusInRoom());

            if (isDissSpeechPlat == 0 && isDissSpeechRoom == 0) {
                return true;
            } else if (isDissSpeechPlat == 2) {
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechPlat == 1) {
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeechInAllRoom().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            } else if (isDissSpeechRoom == 2) {
                RngToastUtil.toastShow(context, R.string.chatroom_tip_user_disspeech_forever_hint_str, 0);
            } else if (isDissSpeechRoom == 1) {
                RngToastUtil.toastShow(context, String.format(context.getString(R.string.chatroom_disspeech_tip_hint_str), DateTimeUtil.formatStr(userRoomInfo.getUserStatusInRoom().getDisableSpeech().getDisableSpeechEndTime(), "yyyy-MM-dd HH:mm:ss")), 0);
            }
            // Any active mute refuses after its toast has been shown.
            return false;
        }
        return true;
    }

    /**
     * 公屏聊天是否被关闭
     *
     * @param roomInfoEntity
     * @return
     */
    public static boolean checkIsCloseScreen(Context context, RoomInfoEntity roomInfoEntity) {
        // A closed screen (1) blocks only users whose role is 0; other roles pass. getUser() must
        // be non-null.
        if (roomInfoEntity.getIsClosedScreen() == 1 && roomInfoEntity.getUser().getRole() == 0) {
            RngToastUtil.toastShow(context, "管理员已关闭公屏聊天", 0);
            return false;
        }
        return true;
    }
}
