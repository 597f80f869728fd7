/*
 * Holds app-wide values: mutable static fields for foreground and network state that any code can
 * read or overwrite, fixed key strings, and a nested class of H5 page URLs. Every URL is the
 * Protocol H5 base URL plus a page path, and helpers such as PlayDetailUtil append query
 * parameters to them before opening a web view.
 */
package com.meltevia.common_library.util;

import com.meltevia.common_library.network.Protocol;

public class RngConstants {

    /**
     * Starts true and is a plain static field with no synchronization; nothing here updates it, so
     * whichever code tracks app visibility has to assign it.
     */
    public static boolean isFrontApp = true;  // 是否前台应用

    /**
     * Shared key names, so code that puts and reads these values uses the same spelling.
     */
    public static final class UserIntentDef {
        public static final String USER_ID = "user_id";
    }

    public static final class RoomIntentDef {
        public static final String ROOM_ID = "room_id";
    }

    /**
     * These stay false and 0 until some code assigns them.
     */
    public static boolean hasNetwork;
    public static int networkType;
    public static String networkIP = "0.0.0.0";
    public static String realIP = "0.0.0.0";
    public static final String UNREAD_MESSAGE = "unread_message";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信appid
    public static final String PROJECT_ID = "projectId";//项目id

    /**
     * These static final fields are built when this nested class is first initialized, so
     * Protocol.getH5BaseUrl() is read once at that point and a base URL changed later is not
     * reflected. Most entries have no query string and take parameters after '?', but the
     * ContactPerson and GreatPlayList entries already contain one, so anything appended to them
     * must start with '&'.
     */
    public static final class H5UrlConstans {
        // 我的页面
        public static final String MINE_PAGE_URL = Protocol.getH5BaseUrl() + "/MinePage";

        /**联系人(关注)*/
        public static final String FOCUS_CONTACT_PERSON_URL = Protocol.getH5BaseUrl() + "/ContactPerson?contactPersonType=1";
        /**联系人(粉丝)*/
        public static final String FANS_CONTACT_PERSON_URL = Protocol.getH5BaseUrl() + "/ContactPerson?contactPersonType=2";
        /** 我的礼物 **/
        public static final String MINE_GIFT_URL = Protocol.getH5BaseUrl() + "/MineGift";
        /** 我的钱包 **/
        public static final String MINE_WALLET_URL = Protocol.getH5BaseUrl() + "/MineWallet";
        /** 我的等级 **/
        public static final String MINE_GRADE_URL = Protocol.getH5BaseUrl() + "/MineGrade";
        /** 任务中心 **/
        public static final String TASK_CENTER_URL = Protocol.getH5BaseUrl() + "/TaskCenter";
        /** 意见反馈 **/
        public static final String AGENT_FEED_BACK_URL = Protocol.getH5BaseUrl() + "/AgentFeedback";
        /** 设置 **/
        public static final String SETTING_URL = Protocol.getH5BaseUrl() + "/Setting";
        /** 房间设置(创建房间) **/
        public static final String ROOM_SETTING_URL = Protocol.getH5BaseUrl() + "/RoomSetting";
        /** 用户举报 **/
        public static final String USER_TIP_OFF_URL = Protocol.getH5BaseUrl() + "/UserTipOff";

        /**排行榜(时长榜)*/
        public static final String HOUR_LIST_URL = Protocol.getH5BaseUrl() + "/HourList";
        /**排行榜(魅力榜)*/
        public static final String CHARISMA_LIST_URL = Protocol.getH5BaseUrl() + "/CharismaList";
        /**排行榜(财富榜)*/
        public static final String WEALTH_LIST_URL = Protocol.getH5BaseUrl() + "/WealthList";

        // 我的 实名认证
        public static final String REAL_NAME_AUTH_URL = Protocol.getH5BaseUrl() + "/RealNameAuth";

        /** 青少年模式 **/
        public static final String YOUTH_MODEL_URL = Protocol.getH5BaseUrl() + "/AdolescentModel";

        /** 我的订单详情 **/
        public static final String MINE_ORDER_DTL_URL = Protocol.getH5BaseUrl() + "/MineOrderDtl";
        /** 订单评价 **/
        public static final String MINE_ORDER_APPRAISE_URL = Protocol.getH5BaseUrl() + "/MineOrderAppraise";
        /** 订单申诉 **/
        public static final String MINE_ORDER_APPEAL_URL = Protocol.getH5BaseUrl() + "/MineOrderAppeal";

        /** 技能设置 **/
        public static final String MINE_SKILL_URL = Protocol.getH5BaseUrl() + "/MineSkill";

        /** 全民陪玩首页 **/
        public static final String GREAT_PLAY_LIST_URL = Protocol.getH5BaseUrl() + "/GreatPlayList?type=home";
        /** 我的订单评价详情 **/
        public static final String MINE_ORDER_APPRAISEDTL_URL = Protocol.getH5BaseUrl() + "/mineOrderAppraiseDtl";
        /**陪玩配置*/
        public static final String SKILL_SETTING_URL = Protocol.getH5BaseUrl() + "/SkillSetting";
        /** 陪玩申请 **/
        public static final String GREATPLAY_APPLY_URL = Protocol.getH5BaseUrl() + "/GreatPlayApply";

        /**
         * These two follow the same base-plus-path rule and carry no query string.
         */
        public static final String TREASUREBOX_ACTIVITY_RULE_URL = Protocol.getH5BaseUrl() + "/TresureBoxActivityRule";
        public static final String ALCHEMY_ACTIVITY_RULE_URL = Protocol.getH5BaseUrl() + "/AlchemyExplain";
    }
}
