/*
 * Stores the signed-in user's profile, session and room flags as key–value pairs in the default
 * SPUtils store, through static getters, setters and clear methods. Several single-field writers
 * only put a value and leave the commit to saveUseridRoomidIspassedIdentityUsernameHeadicon or
 * clearUserInfo, which commit once after all their writes. Changes to the user id and token are
 * also pushed to H5InterfaceUserInfoManager. Daily attendance is kept per user as the yyyyMMdd
 * string of the day it was last marked.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Date;

public class UserInfoManager {
	public static final String KEY_USER_ID = "key_user_id";
	public static final String KEY_DEVICE_ID = "";
	public static final String KEY_MY_ROOM_ID = "key_my_room_id";
	public static final String KEY_IS_FINISH_PASSED_IDENTITY = "key_isFinishPassedIdentity";
	private static final String KEY_USERINFO_USER_NAME = "userinfo_name";
	private static final String KEY_USERINFO_USER_HEAD_ICON_URL = "userinfo_portrait_uri";
	/**
	 * The identity-flag value meaning the check has passed. -1 is stored when the flag is cleared
	 * and is returned when nothing is stored.
	 */
	public static final int PASSED_IDENTITY = 1;
	private static final String KEY_USER_TOKEN = "key_user_token";
	private static final String KEY_UNIONID = "key_unionId";
	private static final String KEY_ISACCOMPANY = "key_isAccompany";
	private static final String IS_MINIMIZE_ROOM = "is_minimize_room";
	private static final String IS_LEAVE_ROOM = "is_leave_room";
	private static final String MINIMIZE_ROOM_DATA = "minimize_room_data";

	public static String getDeviceId() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_DEVICE_ID, "");
	}

	public static void setDeviceId(String dev) {
		// Commits immediately. SocketIoClient reads this value and skips connecting while it is
		// empty.
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_DEVICE_ID, dev);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	public static boolean isMinimizeRoom() {
		return SPUtils.getDefault(ContextUtils.getContext()).getBoolean(IS_MINIMIZE_ROOM);
	}

	public static void setMinimizeRoom(boolean minimizeRoom) {
		SPUtils.getDefault(ContextUtils.getContext()).putBoolean(IS_MINIMIZE_ROOM, minimizeRoom);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	public static void setMinimizeRoomData(String minimizeRoom) {
		SPUtils.getDefault(ContextUtils.getContext()).putString(MINIMIZE_ROOM_DATA, minimizeRoom);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	public static String getMinimizeRoomData() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(MINIMIZE_ROOM_DATA);
	}

	public static boolean isLeaveRoom() {
		return SPUtils.getDefault(ContextUtils.getContext()).getBoolean(IS_LEAVE_ROOM);
	}

	public static void setLeaveRoom(boolean leaveRoom) {
		SPUtils.getDefault(ContextUtils.getContext()).putBoolean(IS_LEAVE_ROOM, leaveRoom);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	/**
	 * No commit here; clearUserInfo commits after calling it.
	 */
	public static void clearUnionId() {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_UNIONID, "");
	}

	public static void saveUnionId(String unionId) {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_UNIONID, unionId);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	public static String getUnionId() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_UNIONID, "");
	}

	/**
	 * Unread-count writes do not commit. getUnReadCount returns 0 when nothing is stored, the same
	 * value clearUnReadCount writes.
	 */
	public static void saveUnReadCount(int count) {
		SPUtils.getDefault(ContextUtils.getContext()).putInt("unread_message", count);
	}

	public static int getUnReadCount() {
		return SPUtils.getDefault(ContextUtils.getContext()).getInt("unread_message", 0);
	}

	public static void clearUnReadCount() {
		SPUtils.getDefault(ContextUtils.getContext()).putInt("unread_message", 0);
	}

	/**
	 * user id room id identity statu username headicon
	 *
	 * @param UserId
	 * @param MyRoomId
	 * @param IsFinisPassedIdentity
	 * @param UsernmaeHeadIcon
	 */
	public static void saveUseridRoomidIspassedIdentityUsernameHeadicon(String UserId, String MyRoomId,
                                                                        int IsFinisPassedIdentity, String UserName, String UsernmaeHeadIcon) {
		// All five fields are put first and committed together at the end.
		// saveIsFinishPassedIdentity also commits on its own, in between.
		saveUserId(UserId);
		saveUserRoomId(MyRoomId);
		saveIsFinishPassedIdentity(IsFinisPassedIdentity);
		saveUsernmaeHeadicon(UserName, UsernmaeHeadIcon);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}


	/**
	 * clear  user id|room id|identity statu|username|headicon...
	 */
	public static void clearUserInfo() {
		// Resets the user fields: null for most strings, "" for the union id, -1 for the identity
		// flag and 0 for the counters. The device id, room-minimize and leave flags, message
		// versions and attendance keys are not touched.
		clearUnReadCount();
		clearUserId(null);
		clearUserRoomId(null);
		clearIsFinishPassedIdentity(-1);
		clearUsernameHeadicon();
		clearUserToken();
		clearUnionId();
		clearIsAccompany();
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	/**
	 * clear user id
	 *
	 * @param UserId
	 */

	public static void clearUserId(String UserId) {
		// Both the stored id and the copy in H5InterfaceUserInfoManager are set to null, and
		// nothing is committed here.
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USER_ID, null);
		H5InterfaceUserInfoManager.getInstance().setH5UserId(null);
	}

	/**
	 * save user id
	 *
	 * @param UserId
	 */

	public static void saveUserId(String UserId) {
		// Puts the id without committing and syncs it to H5InterfaceUserInfoManager, so a commit
		// is needed afterwards, as the combined save does.
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USER_ID, UserId);
		H5InterfaceUserInfoManager.getInstance().loginedUserSyncH5UserId(UserId);
	}

	/**
	 * get user id
	 *
	 * @return
	 */

	public static String getKeyUserId() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_USER_ID, "");
	}

	/**
	 * clear user room id
	 *
	 * @param MyRoomId
	 */

	public static void clearUserRoomId(String MyRoomId) {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_MY_ROOM_ID, null);
	}

	/**
	 * save user room id
	 *
	 * @param MyRoomId
	 */

	public static void saveUserRoomId(String MyRoomId) {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_MY_ROOM_ID, MyRoomId);
	}

	/**
	 * get user room id
	 *
	 * @return
	 */

	public static String getUserRoomId() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_MY_ROOM_ID, "");
	}

	/**
	 * clear statu
	 */

	public static void clearIsFinishPassedIdentity(int IsFinishedPassedIdentity) {
		// Stores -1 regardless of the argument, matching the getter's default, so a cleared flag
		// reads the same as one never set.
		SPUtils.getDefault(ContextUtils.getContext()).putInt(KEY_IS_FINISH_PASSED_IDENTITY, -1);
	}

	/**
	 * save statu
	 */

	public static void saveIsFinishPassedIdentity(int IsFinishedPassedIdentity) {
		SPUtils.getDefault(ContextUtils.getContext()).putInt(KEY_IS_FINISH_PASSED_IDENTITY, IsFinishedPassedIdentity);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
	}

	/**
	 * get statu
	 *
	 * @return
	 */

	public static int getIsFinishPassedIdentity() {
		// Returns -1 when the flag is unset or cleared; compare with PASSED_IDENTITY to test for a
		// passed check.
		return SPUtils.getDefault(ContextUtils.getContext()).getInt(KEY_IS_FINISH_PASSED_IDENTITY, -1);
	}

	public static float getNativeMessageVersion(String key) {
		// Versions are kept under caller-chosen keys and default to 1 for a key never stored.
		return SPUtils.getDefault(ContextUtils.getContext()).getFloat(key, 1);
	}

	public static float setNativeMessageVersion(String key, float value) {
		SPUtils.getDefault(ContextUtils.getContext()).putFloat(key, value);
		// Returns the value read back after the put, with the passed value as the read default;
		// nothing is committed.
		return SPUtils.getDefault(ContextUtils.getContext()).getFloat(key, value);
	}

	/**
	 * get username
	 *
	 * @return
	 */
	public static String getUserName() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_USERINFO_USER_NAME, "");
	}

	/**
	 * get headicon
	 *
	 * @return
	 */
	public static String getHeadIconUrl() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_USERINFO_USER_HEAD_ICON_URL, "");
	}

	/**
	 * clear username headicon
	 */
	public static void clearUsernameHeadicon() {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USERINFO_USER_NAME, null);
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USERINFO_USER_HEAD_ICON_URL, null);
	}

	/**
	 * save username headicon
	 */
	private static void saveUsernmaeHeadicon(String UserName, String UsernmaeHeadIcon) {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USERINFO_USER_NAME, UserName);
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USERINFO_USER_HEAD_ICON_URL, UsernmaeHeadIcon);
	}

	/**
	 * clear token
	 */

	public static void clearUserToken() {
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USER_TOKEN, null);
		H5InterfaceUserInfoManager.getInstance().setH5UserToken(null);
	}

	/**
	 * save token
	 *
	 * @param userToken
	 */

	public static void saveUserToken(String userToken) {
		// Unlike saveUserId, this commits the token before syncing it to
		// H5InterfaceUserInfoManager.
		SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_USER_TOKEN, userToken);
		SPUtils.getDefault(ContextUtils.getContext()).commit();
		H5InterfaceUserInfoManager.getInstance().loginedUserSyncH5UserToken(userToken);
	}

	/**
	 * get token
	 *
	 * @return
	 */

	public static String getUserToken() {
		return SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_USER_TOKEN, "");
	}

	/**
	 * clear is accompany
	 */

	public static void clearIsAccompany() {
		// 0 is both the cleared value and the getter's default.
		SPUtils.getDefault(ContextUtils.getContext()).putInt(KEY_ISACCOMPANY, 0);
	}

	/**
	 * save is accompany
	 *
	 * @param isAccompany
	 */

	public static void saveIsAccompany(int isAccompany) {
		SPUtils.getDefault(ContextUtils.getContext()).putInt(KEY_ISACCOMPANY, isAccompany);
	}

	/**
	 * get is accompany
	 *
	 * @return
	 */

	public static int getIsAccompany() {
		return SPUtils.getDefault(ContextUtils.getContext()).getInt(KEY_ISACCOMPANY, 0);
	}

	/**
	 * 获取当天签到标记
	 *
	 * @param uid
	 * @return true: 已签到  false：没有签到
	 */
	public static boolean getDailyAttendanceFlag(String uid) {
		// Starts true, so an empty uid reports the user as already signed.
		boolean signed = true;
		if (!TextUtils.isEmpty(uid)) {
			// The key includes the uid, so each account on the device has its own flag.
			String spKey = "key_daily_attendance_" + uid;
			final String signToday = SPUtils.getDefault(ContextUtils.getContext()).getString(spKey, "");
			// Days are compared as yyyyMMdd strings of the local date, so a flag saved by
			// setDailyAttendanceFlag reads true for the rest of that day and false from the next
			// day on.
			final String currentDate = DateFormat.format("yyyyMMdd", new Date()).toString();
			if (TextUtils.isEmpty(currentDate)) {
				signed = true;
			} else {
				if (currentDate.equalsIgnoreCase(signToday)) {
					signed = true;
				} else {
					signed = false;
				}
			}
		}
		return signed;
	}

	/**
	 * 标记当天完成签到
	 *
	 * @param uid
	 */
	public static void setDailyAttendanceFlag(String uid) {
		// Nothing is stored for an empty uid. Otherwise today's yyyyMMdd string goes under the
		// per-user key that getDailyAttendanceFlag reads, and is committed at once.
		if (!TextUtils.isEmpty(uid)) {
			String spKey = "key_daily_attendance_" + uid;
			String currentDate = DateFormat.format("yyyyMMdd", new Date()).toString();
			SPUtils.getDefault(ContextUtils.getContext()).putString(spKey, currentDate);
			SPUtils.getDefault(ContextUtils.getContext()).commit();
		}
	}
}
