/*
 * Holds the server endpoint URLs for the chat room module, grouped into nested classes for users,
 * games, gifts, rooms and youth mode. Each URL joins the shared base URL from the common library's
 * Protocol with a fixed path. Because the base comes from a method call, these fields are not
 * compile-time constants. Each nested class therefore builds its strings once, on first use, and
 * keeps them even if getApiBaseUrl would return a different value later. The nested classes are
 * initialized independently of one another.
 */
package com.meltevia.chatroom.network;

import static com.meltevia.common_library.network.Protocol.getApiBaseUrl;

public class Protocol {

    /**
     * User endpoints, mostly under /user, with task completion under /task; all five strings are
     * built together the first time any of them is read.
     */
    public static final class USER_API_URL {

        // 获取用户信息
        public static final String USER_DETAIL_API_URL = getApiBaseUrl() +
                                                    "/user/getUserInfoById";
        // 查询個人所有音效
        public static final String USER_SOUND_EFFECT_URL = getApiBaseUrl() +
                                                    "/user/findSoundEffect";
        // 編輯用戶音效列表
        public static final String USER_EDIT_SOUND_EFFECT_URL = getApiBaseUrl() +
                                                "/user/editUserSoundEffectList";
        // 从服务器获取个人拥有的金币数
        public static final String USER_FIND_MY_GOLD_URL = getApiBaseUrl() +
                                                "/user/findMyGold";
        // 完成体验任务
        public static final String USER_FINISH_EXPERIENCE_TASK_URL = getApiBaseUrl() +
                                                "/task/finishExperienceTask";
    }

    /**
     * Endpoints for three games, told apart by their path prefix: /game/egggame for the hammer
     * game, /game/box for boxes and /game/smelt for smelting. Several constants end in the same
     * playGame path segment, so the prefix alone picks the server endpoint.
     */
    public static final class GAME_API_URL {
        // 获取彩蛋锤应用数据
        public static final String GAME_GET_EGGGAME_INFO_URL = getApiBaseUrl() +
                                                  "/game/egggame/getEggGameInfo";
        // 获取彩蛋锤数量
        public static final String GAME_GET_HAMMER_AMOUNT_URL = getApiBaseUrl() +
                                                  "/game/egggame/getHammerAmount";
        // 获取彩蛋锤价格
        public static final String GAME_GET_HAMMER_PRICE_URL = getApiBaseUrl() +
                                                  "/game/egggame/getHammerPrice";
        // 购买彩蛋锤
        public static final String GAME_PURCHASE_HAMMER_URL = getApiBaseUrl() +
                                                  "/game/egggame/purchaseHammer";
        // 使用彩蛋锤游戏
        public static final String GAME_PLAY_GAME_URL = getApiBaseUrl() +
                                                  "/game/egggame/playGame";
        // 获取彩蛋游戏记录
        public static final String GAME_GET_PLAY_GAME_RECORD_URL = getApiBaseUrl() +
                                                  "/game/egggame/getPlayGameRecord";
        // 获取砸蛋高手列表
        public static final String GAME_GET_USER_RANKING_URL = getApiBaseUrl() +
                                                  "/game/egggame/getEggGameUserRankingList";
        // 获取彩蛋锤游戏进度
        public static final String GAME_GET_GAME_PROGRESS_URL = getApiBaseUrl() +
                                                  "/game/egggame/getGameProgress";
        // 获取彩蛋游戏记录Top20
        public static final String GAME_GET_TOP10_PLAY_CAME_RECORD_URL = getApiBaseUrl() +
                                                  "/game/egggame/getTop20PlayGameRecordList";
        // 获取游戏开箱基本信息资料
        public static final String GAME_GET_BOXGAME_INFO_URL = getApiBaseUrl() +
                                                  "/game/box/getBoxGameInfo";
        // 创建开箱游戏
        public static final String GAME_CREATE_BOXGAME_URL = getApiBaseUrl() +
                                                  "/game/box/createBox";
        // 获取游戏开箱列表
        public static final String GAME_GET_BOX_LIST_URL = getApiBaseUrl() +
                                                  "/game/box/getBoxList";
        // 开箱
        public static final String GAME_PLAY_BOX_GAME_URL = getApiBaseUrl() +
                                                  "/game/box/playGame";
        // 获取开箱探索详情
        public static final String GET_BOX_EXPLORE_DETAIL_URL = getApiBaseUrl() +
                                                  "/game/box/getExploreDetail";
        // 领取奖励
        public static final String GAME_GET_REWARD_URL = getApiBaseUrl() +
                                                  "/game/box/getReward";
        // 发起记录
        public static final String GAME_GET_LAUNCH_RECORD_URL = getApiBaseUrl() +
                                                  "/game/box/getLaunchRecord";
        // 参与记录
        public static final String GAME_GET_EXPLORE_RECORD_URL = getApiBaseUrl() +
                                                  "/game/box/getExploreRecord";
        // Smelt Game 获取熔炼活动资料
        public static final String GAME_GET_SMELT_GAME_LIST_URL = getApiBaseUrl() +
                                                  "/game/smelt/getSmeltGameList";
        // Smelt Game 熔炼
        public static final String GAME_PLAY_SMELT_GAME_URL = getApiBaseUrl() +
                                                  "/game/smelt/playGame";
        // Smelt Game 再次熔炼
        public static final String GAME_PLAY_SMELT_GAME_AGAIN_URL = getApiBaseUrl() +
                                                  "/game/smelt/playGameAgain";
        // Smelt Game 还原材料
        public static final String GAME_GET_REMAINDER_MATERIAL_URL = getApiBaseUrl() +
                                                  "/game/smelt/returnMaterial";
        // Smelt Game 检查礼物数量是否足够
        public static final String GAME_CHECK_GIFT_AMOUNT_ENOUGH_URL = getApiBaseUrl() +
                                                  "/game/smelt/checkGiftAmountIsEnough";
        // Smelt Game 获取自己熔炼纪录
        public static final String GAME_GET_MY_SMELT_RECORD_LIST_URL = getApiBaseUrl() +
                                                  "/game/smelt/getMySmeltRecordList";
        // Smelt Game 我的材料
        public static final String GAME_SMELT_GET_MY_MATERIAL_LIST_URL = getApiBaseUrl() +
                                                  "/game/smelt/myMaterialList";
        // Smelt Game 购买兑换礼物
        public static final String GAME_SMELT_BUY_GIFT_URL = getApiBaseUrl() +
                                                  "/game/smelt/buyGift";
    }

    /**
     * Gift endpoints: ordinary and backpack gifts under /gift, plus received-gift and income
     * totals whose paths sit under /user and /room even though they are grouped here.
     */
    public static final class GIFT_API_URL {

        // 获取礼物列表
        public static final String GIFT_GET_GIFT_LIST = getApiBaseUrl() +
                                                            "/gift/getGiftList";
        // 赠送礼物
        public static final String GIFT_GIVE_GIFTS_URL = getApiBaseUrl() +
                                                            "/gift/giveGifts";
        // 获取免费用户礼物
        public static final String GIFT_GET_FREE_USER_GIFT_URL = getApiBaseUrl() +
                                                            "/gift/saveUserGift";
        // 获取该用户背包礼物列表
        public static final String KNAPSACK_LIST = getApiBaseUrl() +
                                                            "/gift/getKnapsackGiftList";
        // 获取背包礼物详细信息
        public static final String KNAPSACK_GET_DETAIL_URL = getApiBaseUrl() +
                                                            "/gift/getKnapsackGiftInfo";
        // 赠送背包礼物
        public static final String KNAPSACK_GIVE_GIFTS_URL = getApiBaseUrl() +
                                                            "/gift/giveKnapsackGifts";
        /**
         * The path is under /user and names both a user id and a room id.
         */
        public static final String ROOM_RECEIVE_GIFT_LIST_URL = getApiBaseUrl() +
                                                        "/user/findGiftReceivedByUserIdAndRoomId";
        // 获取主播被送的礼物总额  周总榜
        public static final String ROOM_INCOME_WEEK_URL = getApiBaseUrl() +
                                                        "/room/getRoomIncomeWeek";
        // 获取主播被送的礼物总额  本房间累计
        public static final String ROOM_INCOME_URL = getApiBaseUrl() +
                                                        "/room/getRoomIncome";

    }
    /**
     * Room endpoints, mostly under /room; the RongCloud token is under /user and the system music
     * list under /sys. UPDATE_ROOM_STATU_API_URL and SET_ROOM_STATUS_API_URL resolve to the same
     * /room/setRoomStatus path, so either constant reaches the same endpoint.
     */
    public static final class ROOM_API_URL {

        /**
         * Fetching and refreshing room info are separate server paths.
         */
        public static final String ROOM_INFO_API_URL = getApiBaseUrl() +
                                                        "/room/getRoomInfoById";
        public static final String REFRESH_ROOM_INFO_API_URL = getApiBaseUrl() +
                                                        "/room/refreshRoomInfoById";
        public static final String LOVE_BY_ROOM_ID_API_URL = getApiBaseUrl() +
                                                        "/room/getLoveByRoomId";
        // 設置直播間狀態
        public static final String SET_ROOM_STATUS_API_URL = getApiBaseUrl() +
                                                        "/room/setRoomStatus";

        public static final String TAG_LIST_API_URL = getApiBaseUrl() +
                                                        "/room/getCategoryList";
        /**
         * The path that returns the RongCloud messaging token sits under /user, not /room.
         */
        public static final String LOAD_RONG_TOKEN_API_URL = getApiBaseUrl() +
                                                        "/user/getRongCloudToken";
        public static final String LOAD_HOT_WORLD_LIST_API_URL = getApiBaseUrl() +
                                                        "/room/getRoomHotWordList";
        // 更新直播間狀態
        public static final String UPDATE_ROOM_STATU_API_URL = getApiBaseUrl() +
                                                        "/room/setRoomStatus";
        /**
         * This constant and the next two fetch per-room lists whose paths are keyed by room id:
         * broadcaster applications, muted users and managers.
         */
        public static final String LOAD_APPLY_BROADCAST_LIST_API_URL = getApiBaseUrl() +
                                                    "/room/getApplyBroadcasterListByRoomId";
        public static final String LOAD_ROOM_DISABLE_SPEECH_LIST_API_URL = getApiBaseUrl() +
                                                    "/room/getDisableSpeechListByRoomId";
        public static final String LOAD_ROOM_MANAGEMENT_LIST_API_URL = getApiBaseUrl() +
                                                    "/room/getRoomManagerListByRoomId";
        /**
         * The path is under /sys, so this list comes from the system catalogue and not from a
         * room.
         */
        public static final String GET_ONLINE_MUSIC_LIST_URL = getApiBaseUrl() +
                                                    "/sys/findSysMusic";
        /**
         * The path fetches the room's ranking list.
         */
        public static final String LOAD_RANK_LIST_URL = getApiBaseUrl() +
                                                    "/room/getRoomRankingList";
        public static final String GET_BACK_IMAGE_URL = getApiBaseUrl() +
                                                    "/room/...";
        /**
         * The path sends a message to the room owner's fans.
         */
        public static final String NOTIFY_FANS_URL = getApiBaseUrl() +
                                                    "/room/sendMsgToFans";
        /**
         * The path checks whether a follow relation with the room owner exists.
         */
        public static final String CHECK_USER_IS_FOLLOW_ROOM_OWNER_URL = getApiBaseUrl() +
                                                    "/room/isFollowWithRoomOwner";
        //获取直播间在线用户列表
        public static final String GET_ONLINE_USER_LIST_URL = getApiBaseUrl() +
                                                    "/room/getOnlineUserListByRoomId";
        public static final String GET_PASTER_URL = getApiBaseUrl() +
                                                    "/room/getPaster";
        // 移除排麦列表
        public static final String REMOVE_UPPER_URL = getApiBaseUrl() +
                                                    "/room/removeLineUp";
    }

    /**
     * A youth mode endpoint under /young. Being in its own holder class, it is built only when
     * this field is first read.
     */
    public static final class YOUNG_MODEL_API_URL {
        // 当前直播间内是否是青少年模式
        public static final String GET_IS_YOUNG_MODEL_URL = getApiBaseUrl() +
                                                     "/young/isYoungModel";
    }
}
