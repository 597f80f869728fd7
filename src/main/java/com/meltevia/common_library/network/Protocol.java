/*
 * Builds every backend endpoint as one string: the current API base URL followed by a fixed path.
 * getApiBaseUrl asks VoiceBuildConfig for a new Connect on each call, which reads the bbvoice.host
 * system property or the stored environment switch at that moment. The nested groups store their
 * strings in static final fields, so each group reads the base URL once, when the JVM first
 * initializes that group, and keeps those values for the rest of the process. Switching the
 * environment afterwards changes only the two getters and groups not yet touched.
 */
package com.meltevia.common_library.network;

/**
 * Endpoint URLs of the app's backend, grouped by feature: the API base URL of the current
 * environment ({@link VoiceBuildConfig}) followed by a fixed path. Each group captures the base URL
 * when it is first used.
 */
public class Protocol {

    /**
     * Not cached: each call resolves the environment again through
     * VoiceBuildConfig.getInstance().getConnect(), so it reflects a changed switch value or system
     * property.
     */
    public static String getApiBaseUrl() {
        return VoiceBuildConfig.getInstance().getConnect().getApiBaseUrl();
    }

    /**
     * Also resolved on every call; Connect builds it from the same host with an extra path
     * segment.
     */
    public static String getH5BaseUrl() {
        return VoiceBuildConfig.getInstance().getConnect().getH5BaseUrl();
    }

    /**
     * Holds paths under several prefixes, including room, homepage, search, sys, prop, pay and
     * task, not only user paths.
     */
    public static final class USER_API_URL {
        /**
         * These values call a method, so they are not compile-time constants; other classes read
         * them from this class at run time rather than copying them into their own code.
         */
        public static final String CHECK_IDENTITY_CARD_NUMBER_URL = getApiBaseUrl() + "/user/checkIdentityCardNumber";
        public static final String CONCERN_USER_URL = getApiBaseUrl() + "/user/concernUser";
        public static final String UNCONCERN_USER_URL = getApiBaseUrl() + "/user/unConcernUser";
        public static final String FIND_CONCERN_URL = getApiBaseUrl() + "/user/findConcern";
        public static final String GET_VISIT_ROOM_LIST_BY_USERID_URL = getApiBaseUrl() + "/room/getVisitRoomListByUserId";
        public static final String FIND_ADVERTISEMENT_URL = getApiBaseUrl() + "/homePage/findAdvertisement";
        public static final String HOMEPAGE_RANKING_LIST_URL = getApiBaseUrl() + "/homePage/rankingList";
        public static final String ROOM_GET_CHANNEL_LIST_URL = getApiBaseUrl() + "/room/getChannelList";
        public static final String ROOM_ROOM_LIST_BY_CHANNEL_ID_URL = getApiBaseUrl() + "/room/getRoomListByChannelId";
        public static final String GET_USERINFO_BY_ID_URL = getApiBaseUrl() + "/user/getUserInfoById";
        public static final String ROOM_SAVE_URL = getApiBaseUrl() + "/room/save";
        public static final String FIND_HOT_WORD_URL = getApiBaseUrl() + "/search/findHotWord";
        public static final String SEARCH_URL = getApiBaseUrl() + "/search/search";
        public static final String REAL_NAME_AUTHENTICATION_URL = getApiBaseUrl() + "/user/realNameAuthentication";
        public static final String LOGIN_URL = getApiBaseUrl() + "/user/login";
        public static final String SEND_LOGIN_VERIFICATION_CODE_URL = getApiBaseUrl() + "/user/sendLoginVerificationCode";
        public static final String LOGIN_WITH_VERIFICATION_URL = getApiBaseUrl() + "/user/loginWithVerification";
        public static final String SAVE_REGISTRATIONID_URL = getApiBaseUrl() + "/user/saveRegistrationId";
        public static final String FIND_SYS_VERSION_URL = getApiBaseUrl() + "/sys/findSysVersion";
        public static final String GET_OPEN_SCREEN_ADV = getApiBaseUrl() + "/sys/getOpenScreenAdv";
        public static final String FIND_NEW_USER_URL = getApiBaseUrl() + "/user/findNewUser";
        public static final String GET_USER_BASEINFO_BY_ID_URL = getApiBaseUrl() + "/user/getUserBaseInfoById";
        public static final String GET_USER_RELATION_URL = getApiBaseUrl() + "/user/getUserRelation";
        public static final String GET_USER_PROP_LIST_URL = getApiBaseUrl() + "/prop/getUserPropList";
        public static final String SET_USER_PROP_URL = getApiBaseUrl() + "/prop/setUserProp";
        public static final String GET_SWITCH_URL = getApiBaseUrl() + "/sys/getSwitch";
        /**
         * The two pay endpoints sit next to each other, but the order of the fields has no effect
         * on how they are used.
         */
        public static final String GET_UNION_PAY_CONFIRM_ORDER = getApiBaseUrl() + "/pay/getUnionPayConfirmOrder";
        public static final String GET_UNION_PAY_ORDER_URL = getApiBaseUrl() + "/pay/getUnionPayOrder";
        public static final String USER_FIND_MY_GOLD_URL = getApiBaseUrl() + "/user/findMyGold";
        public static final String USER_FINISH_EXPERIENCE_TASK_URL = getApiBaseUrl() + "/task/finishExperienceTask";
    }

    /**
     * Initialized separately from USER_API_URL, so it can capture a different base URL if the
     * environment changes in between.
     */
    public static final class SYS_API_URL {
        public static final String GET_SYSTEM_CONFIG_URL = getApiBaseUrl() + "/sys/getSystemConfig";
        public static final String SAVE_ACTIVATION_INFO_URL = getApiBaseUrl() + "/sys/saveActivationInfo";
    }

    /**
     * Every path here uses the same accompany prefix; CANCLE_ORDER_URL keeps its name as written,
     * though its path reads cancelOrder.
     */
    public static final class PLAY_DETAIL_API_URL {
        public static final String CANCLE_ORDER_URL = getApiBaseUrl() + "/accompany/cancelOrder";
        public static final String ACCEPT_OPEN_ORDER_SERVICE_URL = getApiBaseUrl() + "/accompany/acceptOpenOrderService";
        public static final String REFUSE_OPEN_ORDER_SERVICE_URL = getApiBaseUrl() + "/accompany/refuseOpenOrderService";
        public static final String COMPLETE_ORDER_URL = getApiBaseUrl() + "/accompany/completeOrder";
        public static final String ACCEPT_ORDER_URL = getApiBaseUrl() + "/accompany/acceptOrder";
        public static final String OPEN_ORDER_SERVICE_URL = getApiBaseUrl() + "/accompany/openOrderService";
        public static final String REFUSE_ORDER_URL = getApiBaseUrl() + "/accompany/refuseOrder";
        public static final String REFUND_SUCCESS_URL = getApiBaseUrl() + "/accompany/refundSuccess";
        public static final String REFUND_FAIL_URL = getApiBaseUrl() + "/accompany/refundFail";
        public static final String GET_ACCOMPANY_ORDER_INFO_URL = getApiBaseUrl() + "/accompany/getAccompanyOrderInfo";
        public static final String REMIND_TA_URL = getApiBaseUrl() + "/accompany/remindTa";
        public static final String PAY_ORDER_URL = getApiBaseUrl() + "/accompany/payOrder";
        public static final String SAVE_ACCOMPANY_ORDER_URL = getApiBaseUrl() + "/accompany/saveAccompanyOrder";
        public static final String GET_ACCOMPANY_PLAY_INFO_URL = getApiBaseUrl() + "/accompany/getAccompanyPlayInfo";
        public static final String GET_ACCOMPANY_USER_SKILL_LIST_URL = getApiBaseUrl() + "/accompany/getAccompanyUserSkillList";
        public static final String EDIT_ACCOMPANY_SORT_URL = getApiBaseUrl() + "/accompany/editAccompanySort";
        public static final String GET_MY_ORDER_LIST_URL = getApiBaseUrl() + "/accompany/getMyOrderList";
        public static final String GET_ACCOMPANY_USER_ORDER_LIST_URL = getApiBaseUrl() + "/accompany/getAccompanyUserOrderList";
        public static final String GET_ORDER_STATUS_LIST_BY_USERID_URL = getApiBaseUrl() + "/accompany/getOrderStatusListByUserId";
        public static final String GET_ORDER_STATUS_LIST_BY_ACCOMPANYUSERID_URL = getApiBaseUrl() + "/accompany/getOrderStatusListByAccompanyUserId";
        public static final String GET_ACCOMPANY_EVALUATE_LIST_URL = getApiBaseUrl() + "/accompany/getAccompanyEvaluateList";
        public static final String GET_ORDER_LAST_ONE_URL = getApiBaseUrl() + "/accompany/getOrderLastOne";
        public static final String ACCOMPANY_PLAY_INDEX_URL = getApiBaseUrl() + "/accompany/accompanyPlayIndex";
        public static final String ACCOMPANY_PLAY_INDEX_SCREEN_URL = getApiBaseUrl() + "/accompany/accompanyPlayIndexScreen";
    }

    /**
     * FIND_MY_GOLD_URL builds the same path as USER_API_URL.USER_FIND_MY_GOLD_URL, but each is
     * fixed when its own group is first initialized, so the two can hold different hosts if the
     * environment changes in between.
     */
    public static final class RED_PACKET_API_URL {
        public static final String ADD_RED_PACKET_URL = getApiBaseUrl() + "/redPacket/addRedPacket";
        public static final String FIND_MY_GOLD_URL = getApiBaseUrl() + "/user/findMyGold";
    }

    /**
     * Paths for adding a user to the block list and removing an entry by id.
     */
    public static final class BLACK_USER_API_URL {
        public static final String PULL_BLACK_USER_URL = getApiBaseUrl() + "/blackUser/pullBlackUser";
        public static final String DELETE_BY_ID_URL = getApiBaseUrl() + "/blackUser/deleteById";
    }

    /**
     * Endpoints for the match feature; unlike the other groups, these constant names have no URL
     * suffix.
     */
    public static final class MATCH_URL {
        public static final String GET_USER_HEAD_IMAGE_ICON = getApiBaseUrl() + "/match/getUserHeadImageIcon";
        public static final String GET_MATCHING_USER = getApiBaseUrl() + "/match/getMatchingUser";
        public static final String GET_USER_SHARE = getApiBaseUrl() + "/match/getUserShare";
        public static final String GET_ROOM_INFO = getApiBaseUrl() + "/match/getRoomInfo";
        public static final String GET_USER_MATCH_COUNT = getApiBaseUrl() + "/match/getUserMatchCount";
    }

    /**
     * The only endpoint under the panel prefix.
     */
    public static final class PANEL_GAME_URL {
        public static final String GET_PANEL_ACTIVITY_URL = getApiBaseUrl() + "/panel/getPanelActivity";
    }
}
