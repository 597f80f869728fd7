/*
 * Holds one user's profile, room standing and account figures as a serializable bean whose fields
 * are read and written through plain getters and setters with no validation. It nests a
 * UserRoomStatusEntity for the user's state in the current room and a list of PropEntity items,
 * and is itself nested in RoomInfoEntity and WheatPositionEntity. Most int fields start at Java's
 * default 0, but a few are given explicit starting values, so an object whose data left them out
 * reads a chosen default. Amounts and counts such as totalIncome, accountBalance and fansNum are
 * kept as Strings and need parsing before arithmetic.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable {

    /**
     * These four String fields share one declaration and all start as null.
     */
    private String userId, userName, headImage, nickname;
    /**
     * This is an int, while RoomInfoEntity and UserRoomStatusEntity keep roomId as a String.
     * Comparisons need a conversion such as Integer.parseInt("42") == 42, which throws
     * NumberFormatException for non-numeric text.
     */
    private int roomId;
    /**
     * Because this starts at -1, a caller summing values without a check would subtract 1 for each
     * user whose value was never set.
     */
    private int loveValueTotal = -1;//情缘权限默认值-1
    private int loveDepthOpen = -1;//情缘权限默认值-1
    /**
     * Starting at 1 means an object whose data omitted these fields reads as not blocked in either
     * direction; only an explicit 0 marks a block.
     */
    private int pullBlackUserIdToUserId = 1;//userid是否被拉黑 0已拉黑 1未拉黑 默认为1
    private int userIdToPullBlackUserId = 1;//是否拉黑userid 0已拉黑 1未拉黑

    /**
     * Null until set; getPropList returns the stored list itself rather than a copy.
     */
    private List<PropEntity> propList;//用户拥有的道具列表

    /**
     * getUserStatusInRoom returns null until a status object is set.
     */
    private UserRoomStatusEntity userStatusInRoom;//用户在当前房间的状态
    private String createUserId;
    private String currentRoom;
    private String headImageGif;//gif头像
    private String cameInEnterBg;//进场特效
    private String headImageIcon;
    private int age;//年龄
    /**
     * This count is kept as text: Integer.parseInt("12") gives 12, while null or non-numeric text
     * throws NumberFormatException.
     */
    private String concernNum;//关注数
    private int level;//等级
    /**
     * Nothing links this field to WheatPositionEntity.seatNumber, which has no explicit starting
     * value and reads 0, so a user's seat and a seat's number are updated separately.
     */
    private int seat = -1;//麦位


    /**
     * 0, Java's default, is not one of the listed roles, so a value of 0 means the role was never
     * set.
     */
    private int role; //角色，1  平台管理员。2 个人主播 。 3 房间主播，4 游客 5房主
    /**
     * Kept separately from UserRoomStatusEntity.isApplyBroadcaster, which uses the same 0/1
     * meaning. Nothing here keeps the two in step, so one can change without the other.
     */
    private int userHasApplyBroadcaster; // 0：当前用户未申请主播 ，1：当前用户已申请主播
    private String bubbleUrl;//用户聊天背景
    /**
     * Java's default 0 matches one of the listed values, so an object never given this field
     * cannot be told apart from one set to 0.
     */
    private int sex;// 1 男，0女
    private int isAccompany;//0不是陪玩，1是陪玩
    private String anchorLevel;

    private String fansLevel;
    /**
     * These amounts are Strings, so arithmetic needs parsing, e.g. new BigDecimal("12.50").add(new
     * BigDecimal("0.50")) gives 13.00. Null or non-numeric text makes that throw.
     */
    private String lastMonthIncome;
    private String totalRechargeMoney;
    private String totalIncome;
    private String currentMonthIncome;
    private String accountBalance;//个人资产的，跟发言无关，仅个人钱包显示所用
    private String createDate;
    private String userStatus;
    private String fansNum;
    /**
     * Compare these codes with equals rather than as numbers, since "01" and "1" are different
     * strings. UserRoomStatusEntity has a field of the same name typed as DispableSpeechEntity, so
     * the two cannot be assigned to each other.
     */
    private String disableSpeechInAllRoom;//全部禁言 00表示全部禁言 01 取消禁言 10本房间禁言 11本房间取消禁言
    /**
     * Held as text, so the values in the note are compared as strings, e.g.
     * "0".equals(loginDisabled); a null, unset value matches neither.
     */
    private String loginDisabled;//是否封号  0是封号，1正常
    private String mobile;
    private String realName;
    private String personalizedSignature;//个性签名

    /**
     * These int flags and counts read 0 until set.
     */
    private int userType;
    private int isFinishPassedAnchor;//是否填写了主播协议
    private int isFinishCreatedRoom;//是否创建房间
    private int isFollowed;
    private int managerRooms;//房间管理人数
    private int isFinishPassedIdentity;
    private int isNoSpeakingEverytime;


    public int getUserHasApplyBroadcaster() {
        return userHasApplyBroadcaster;
    }

    public void setUserHasApplyBroadcaster(int userHasApplyBroadcaster) {
        this.userHasApplyBroadcaster = userHasApplyBroadcaster;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(String currentRoom) {
        this.currentRoom = currentRoom;
    }

    public UserRoomStatusEntity getUserStatusInRoom() {
        return userStatusInRoom;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserStatusInRoom(UserRoomStatusEntity userStatusInRoom) {
        this.userStatusInRoom = userStatusInRoom;
    }

    public void setIsFinishCreatedRoom(int isFinishCreatedRoom) {
        this.isFinishCreatedRoom = isFinishCreatedRoom;
    }

    public void setIsFinishPassedAnchor(int isFinishPassedAnchor) {
        this.isFinishPassedAnchor = isFinishPassedAnchor;
    }

    public int getIsNoSpeakingEverytime() {
        return isNoSpeakingEverytime;
    }

    public void setIsNoSpeakingEverytime(int isNoSpeakingEverytime) {
        this.isNoSpeakingEverytime = isNoSpeakingEverytime;
    }

    public int getIsFinishCreatedRoom() {
        return isFinishCreatedRoom;
    }

    public int getIsFinishPassedAnchor() {
        return isFinishPassedAnchor;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSeat() {
        return seat;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getRole() {
        return role;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public void setBubbleUrl(String bubbleUrl) {
        this.bubbleUrl = bubbleUrl;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLastMonthIncome() {
        return lastMonthIncome;
    }

    public void setLastMonthIncome(String lastMonthIncome) {
        this.lastMonthIncome = lastMonthIncome;
    }

    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getCurrentMonthIncome() {
        return currentMonthIncome;
    }

    public void setCurrentMonthIncome(String currentMonthIncome) {
        this.currentMonthIncome = currentMonthIncome;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(String fansLevel) {
        this.fansLevel = fansLevel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getHeadImageGif() {
        return headImageGif;
    }

    public void setHeadImageGif(String headImageGif) {
        this.headImageGif = headImageGif;
    }

    public int getIsFinishPassedIdentity() {
        return isFinishPassedIdentity;
    }

    public void setIsFinishPassedIdentity(int isFinishPassedIdentity) {
        this.isFinishPassedIdentity = isFinishPassedIdentity;
    }

    public int getManagerRooms() {
        return managerRooms;
    }

    public void setManagerRooms(int managerRooms) {
        this.managerRooms = managerRooms;
    }

    public String getLoginDisabled() {
        return loginDisabled;
    }

    public void setLoginDisabled(String loginDisabled) {
        this.loginDisabled = loginDisabled;
    }

    public String getDisableSpeechInAllRoom() {
        return disableSpeechInAllRoom;
    }

    public void setDisableSpeechInAllRoom(String disableSpeechInAllRoom) {
        this.disableSpeechInAllRoom = disableSpeechInAllRoom;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLoveValueTotal() {
        return loveValueTotal;
    }

    public void setLoveValueTotal(int loveValueTotal) {
        this.loveValueTotal = loveValueTotal;
    }

    public int getLoveDepthOpen() {
        return loveDepthOpen;
    }

    public void setLoveDepthOpen(int loveDepthOpen) {
        this.loveDepthOpen = loveDepthOpen;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public int getPullBlackUserIdToUserId() {
        return pullBlackUserIdToUserId;
    }

    public void setPullBlackUserIdToUserId(int pullBlackUserIdToUserId) {
        this.pullBlackUserIdToUserId = pullBlackUserIdToUserId;
    }

    public int getUserIdToPullBlackUserId() {
        return userIdToPullBlackUserId;
    }

    public void setUserIdToPullBlackUserId(int userIdToPullBlackUserId) {
        this.userIdToPullBlackUserId = userIdToPullBlackUserId;
    }

    public List<PropEntity> getPropList() {
        return propList;
    }

    public void setPropList(List<PropEntity> propList) {
        this.propList = propList;
    }

    public String getCameInEnterBg() {
        return cameInEnterBg;
    }

    public void setCameInEnterBg(String cameInEnterBg) {
        this.cameInEnterBg = cameInEnterBg;
    }
}
