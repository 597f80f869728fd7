/*
 * Table of ARouter path strings, grouped into nested classes by area: user, play, game, music,
 * launch and web view. ArouterGate and ARouterEx build postcards from these constants, and each
 * path must match the path that its target screen registers. In ARouter the first path segment is
 * the group.
 */
package com.meltevia.common_library.aroute;

public class JumpProtocol {

    /**
     * User-area routes. The chat room entries here use the modulechatroom group, and the order
     * center uses modulemy.
     */
    public static final class USER_JUMP_URL {
        /**
         * ArouterGate uses this route when the context cannot run the chat room check itself. The
         * target receives the full route string as mGotToRouterString.
         */
        public static final String PUSH_ROUTER_JUMP_URL = "/user/push_router_jump";
        //登录
        public static final String LOGIN_JUMP_URL = "/user/login";

        public static final String SMS_LOGIN_JUMP_URL = "/user/sms_login";
        //进入动画
        public static final String WELCOME_JUMP_URL = "/user/welcome";

        //聊天室前检查进入
        public static final String ENTERROOM_PROCESS_ACTIVITY_JUMP_URL = "/modulechatroom/chatroom/jump";

        //聊天室
        public static final String CHAT_ROOM_JUMP_URL = "/modulechatroom/chatroom";
        /**
         * Opened from matchingUserPage links only when a user id is stored.
         */
        public static final String HEART_MATCH_ACTIVITY_JUMP_URL = "/user/heart_match_activity";

        //关注 粉丝
        public static final String FOCUS_JUMP_URL = "/user/focus_activity";


        //新用户
        public static final String FIND_NEW_USER_JUMP_URL = "/user/findnewuser";

        public static final String HOME_GROUP_NETWORKHELP_JUMP_URL = "/user/network_help";

        public static final String HOME_GROUP_SEARCH_JUMP_URL = "/user/homegroup_search";

        public static final String HOME_GROUP_JUMP_URL = "/user/homegroup";

        public static final String MY_ORDER_CENTER_JUMP_URL = "/modulemy/ordercenter";
        //陪玩
        public static final String ACCOMPANY_PLAY_JUMP_URL = "/user/accompany_play_activity";

        //人脸识别
        public static final String FACE_RECOGNITION_JUMP_URL = "/user/face_recognition";

    }


    /**
     * Play routes. The place-order screen receives accompanyUserId and accompanyId extras, and the
     * pay route sits in the app group.
     */
    public static final class PLAY_JUMP_URL {
        //轻陪玩列表
        public static final String PLAY_SKILL_LIST_PAGE_JUMP_URL = "/moduleplay/play_skill_list_page";

        //下单
        public static final String PLACE_ORDER_JUMP_URL = "/moduleplay/place_order";

        //图片查看
        public static final String PICTURE_VIEWER_JUMP_URL = "/moduleplay/picture_viewer";

        //个人展示页
        public static final String PERSONAL_LOOK_JUMP_URL = "/moduleplay/personal_look";

        //陪玩详情
        public static final String PLAY_DETAIL_JUMP_URL = "/moduleplay/play_detail";

        //跳转我要评价的列表
        public static final String GOTO_MY_EVALUATE_ACTIVITY_JUMP_URL = "/moduleplay/goto_my_evaluate_activity";

        //评价详情
        public static final String PLAY_EVAL_JUMP_URL = "/moduleplay/play_eval";

        //微信，支付宝支付
        public static final String PAY_WX_ALI_JUMP_URL = "/app/wx_ali_pay";
    }

    /**
     * The magic alchemy entry is opened by alchemyWorkshop links with a projectId string extra.
     */
    public static final class GAME_JUMP_URL {
        //游戏
        public static final String EGGGAME_BASE_JUMP_URL = "/modulechatroom/egggame_base";
        //宝箱
        public static final String TREASUREBOX_BASE_JUMP_URL = "/modulechatroom/treasurebox_base";
        //魔法炼金
        public static final String MAGIC_ALCHEMY_BASE_JUMP_URL = "/modulechatroom/magic_alchemy_base";
        //发现模块
        public static final String CHAT_ROOM_EXPLORE_DETAIL_ACTIVITY="/modulechatroom/chatRoomExploreDetailActivity";
    }

    public static final class MUSIC_JUMP_URL {
        public static final String CHAT_ROOM_LOCAL_MUSIC_JUMP_URL = "/modulechatroom/local_music";
    }

    public static final class LAUNCH_APP_JUMP_URL {
        public static final String LAUNCH_SPLASH_ACTIVITY_JUMP_URL = "/app/launch_splash_activity";
        public static final String LAUNCH_APP_JUMP_URL="/app/launch_main_activity";
    }

    /**
     * Each web view route receives its page address in the extra_url string extra.
     */
    public static final class WEB_VIEW_JUMP_URL {
        public static final String WEBVIEW_JUMP_URL="/app/rng_webview";
        /**
         * Target of centerDialog links.
         */
        public static final String DAILY_ATTENDANCE_WEBVIEW_JUMP_URL="/app/daily_attendance_rng_webview";
        /**
         * Target of bottomDialog links.
         */
        public static final String BOTTOM_WEBVIEW_JUMP_URL="/app/bottom_rng_webview";
    }
}
