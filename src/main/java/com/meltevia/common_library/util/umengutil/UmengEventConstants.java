/*
 * Holds only string constants used as analytics names, grouped into nested static classes.
 * COMMATTRIBUTES and PRESETATTRIBUTES hold property key names, and the other classes hold event
 * identifiers for each screen: home page, login, personal center and chat room. There are no
 * methods and no state, so callers read the constants directly. The string value is the data and
 * the Java name is only a handle: renaming a constant touches only Java callers, while editing a
 * value changes the key itself. Several nested classes reuse short names such as F_PAGE, so
 * callers must qualify a constant with its class path to pick the right one.
 */
package com.meltevia.common_library.util.umengutil;

public class UmengEventConstants {
    /**
     * 通用属性
     */
    public static final class COMMATTRIBUTES {
        /**
         * Custom property keys. Every value here is a plain snake_case name with no prefix, which
         * sets them apart from the dollar-prefixed names in PRESETATTRIBUTES.
         */
        public static final String USER_ID = "user_id";//用户id
        public static final String USER_IS_ORDER = "user_is_order";//是不是热恋最上面的用户
        public static final String USER_LEVEL = "user_level";//用户等级
        public static final String USER_SOURCE = "user_source";//用户来源
        public static final String USER_TYPE = "user_type";//用户身份

        /*****************用户来源参数*********************/
        public static final String USER_SOURCE_CHAT_ROOM = "user_source_chat_room";//热聊
        /**
         * Each USER_SOURCE_* value starts with the text of the USER_SOURCE key itself. For
         * example, USER_SOURCE_CHAT_ROOM is "user_source" followed by "_chat_room".
         */
        public static final String USER_SOURCE_USERCARD = "user_source_usercard";//礼物用户名片
        /**
         * The literal contains a slash between follow and fan, so it cannot be rebuilt by joining
         * words with underscores the way its neighbours can.
         */
        public static final String USER_SOURCE_FOLLOWFAN = "user_source_follow/fan";//关注/粉丝
        public static final String USER_SOURCE_FRIENDPAGE = "user_source_friendpage";//好友首页
        public static final String USER_SOURCE_RECHARGE = "user_source_recharge";//充值反馈

        /**
         * The three GIFT_* keys together describe one gift: its id, its name and how many were
         * given.
         */
        public static final String GIFT_ID = "gift_id";//礼物ID
        public static final String GIFT_NAME = "gift_name";//礼物名称
        public static final String GIFT_NUMBER = "gift_number";//礼物数量

        /**
         * The four REDPACKAGE_* keys together describe one red packet: id, gold amount, number of
         * shares and duration.
         */
        public static final String REDPACKAGE_ID = "redpackage_id";//红包ID
        public static final String REDPACKAGE_GOLD = "redpackage_gold";//红包金额
        public static final String REDPACKAGE_NUMBER = "redpackage_number";//红包个数
        public static final String REDPACKAGE_TIME = "redpackage_time";//红包时长

        public static final String ROOM_ID = "room_id";//房间号
        /**
         * This key is a list position and differs from ROOM_ID, which identifies the room itself.
         */
        public static final String ROOM_POSITION = "room_position";//房间动态所在列表位置卡片
        public static final String ROOM_IS_RECOMMEND = "room_is_recommend";//房间是否正在推荐位
        public static final String ROOM_IS_LOCK = "room_is_lock";//房间是否上锁
        public static final String ROOM_NOTICE = "room_notice";//房间使用公告
        public static final String ROOM_LABEL = "room_label";//房间标签
        public static final String ROOM_PUBLICSCREEN_STATE = "room_publicscreen_state";//是否开启公屏功能
        public static final String ROOM_CLASS = "room_class";//房间类型
        public static final String ROOM_TEMPLATE = "room_template";//房间模板使用
        public static final String ROOM_TITLE = "room_title";//房间标题

        /**
         * CLASS_ID and CLASS_POSITION mirror ROOM_ID and ROOM_POSITION, but for a room category
         * instead of a single room.
         */
        public static final String CLASS_ID = "class_id";//房间类型id
        public static final String CLASS_POSITION = "class_position";//房间类型所在列表位置

        public static final String SEARCH_CONTENT = "search_content";//搜索的内容

        public static final String IS_DOUBLE_HIT = "is_double_hit";//是否双击
        public static final String HOT_WORD = "hot_word";//热词

        public static final String SOUNDEFFECT_ID = "soundeffect_id";//音效id

        /**
         * The up and down keys form a pair, one for each direction of the seat order change.
         */
        public static final String UP_ORDER_SOURCE = "up_order_source";//上麦顺位来源
        public static final String DOWN_ORDER_SOURCE = "down_order_source";//下麦顺位来源

        public static final String LOVE_VALUES_OPEN = "love_values_open";

        /**
         * Pairs with RESOURCE_POSITION below, which records the place where the balance was shown.
         */
        public static final String GOLD_BALANCE = "gold_balance";//金币余额
        public static final String RESOURCE_POSITION = "resource_position";//金币余额来源首页左侧导航，右侧导航和直播间

        public static final String TO_SEND_USER_ID = "to_send_user_id";

        public static final String MIC_SEAT = "mic_seat";//连麦座位号
    }

    /**
     * 人员属性
     */
    public static final class PRESETATTRIBUTES {

        /**
         * Preset keys. Most values begin with a dollar sign; USER_ID ("distinct_id") and TIME
         * ("time") are the only ones without it.
         */
        public static final String PROVINCE = "$province";//省份
        public static final String IP = "$ip";//IP
        /**
         * This constant has the same Java name as COMMATTRIBUTES.USER_ID but a different value:
         * "distinct_id" here against "user_id" there. The qualifying class decides which key is
         * written.
         */
        public static final String USER_ID = "distinct_id";//用户ID
        public static final String TIME = "time";//时间
        public static final String DEVICE_ID = "$device_id";//手机设备ID
        public static final String COUNTRY = "$country";//国家
        public static final String CITY = "$city";//地级市
        public static final String OSYSTEM = "$os";//设备系统
        public static final String OSVERSION = "$os_version";// 设备系统版本
        public static final String MANUFACTURE = "$manufacturer";//手机厂商
        public static final String MODEL = "$model";//手机型号
        public static final String APPVERSION = "$app_version";//应用程序版本
        public static final String CARRIER = "$carrier";//运营商
        public static final String NETWORKTYPE = "$network_type";//网络类型

    }

    /**
     * APP首页
     */
    public static final class FIRSTPAGE_EVENT {
        /**
         * RECOMMEND values run first_page_tuijian_1 to _9 in declaration order, one value per
         * tracked action on the recommend tab.
         */
        public static final class RECOMMEND{
            public static final String R_PAGE = "first_page_tuijian_1";//进入推荐页面(进入到首页推荐页面)
            public static final String R_FOCUS = "first_page_tuijian_2";//首页推荐关注(点击推荐页面的关注)
            public static final String R_SEARCH = "first_page_tuijian_3";//首页推荐搜索(点击了首页推荐的搜索)
            public static final String R_BANNER = "first_page_tuijian_4";//首页推荐广告位(点击了首页推荐的广告位)
            public static final String R_HOUR = "first_page_tuijian_5";//首页推荐小时榜(点击了小时榜)
            public static final String R_FORTUNE = "first_page_tuijian_6";//首页推荐财富榜(点击了财富榜)
            public static final String R_GLAMOUR = "first_page_tuijian_7";//首页推荐魅力榜(点击了魅力榜)
            public static final String R_CLASS = "first_page_tuijian_8";//首页推荐房间分类(点击了房间分类)
            public static final String R_ROOMLIST = "first_page_tuijian_9";//首页推荐房间列表(点击房间列表的房间)

        }
        /**
         * FOCUS uses the same F_ prefix as FORTUNEBANNER. FOCUS.F_PAGE is first_page_guanzhu_1,
         * while FORTUNEBANNER.F_PAGE is first_page_caifubang_1.
         */
        public static final class FOCUS{
            public static final String F_PAGE = "first_page_guanzhu_1";//进入关注页面(进入到关注页面)
            public static final String F_RECOMMEND = "first_page_guanzhu_2";//关注页面底部去推荐(点击关注页面底部去推荐)
            public static final String F_USER = "first_page_guanzhu_3";//进入关注好友页面(点击到关注用户的房间)
            public static final String F_ROOM = "first_page_guanzhu_4";//首页关注公屏发言(点击关注产看聊天)
            public static final String F_SEARCH = "first_page_guanzhu_5";//首页关注搜索(点击搜索)
        }
        /**
         * SEARCH values are numbered 1 to 4 under first_page_sousuo_.
         */
        public static final class SEARCH{
            public static final String S_PAGE = "first_page_sousuo_1";//进入搜索页面
            public static final String S_SEARCH = "first_page_sousuo_2";//搜索
            public static final String S_ROOM = "first_page_sousuo_3";//搜索点击房间
            public static final String S_USER = "first_page_sousuo_4";//搜索点击用户
        }
        /**
         * All three ranking classes share one nine-slot layout: 1 enters the page, 2 to 4 are the
         * day, week and month tabs, 5 is a listed user, 6 is that user's page, and 7 to 9 are the
         * day, week and month tabs there. Only the middle word of the value differs between the
         * classes.
         */
        public static final class FORTUNEBANNER{
            public static final String F_PAGE = "first_page_caifubang_1";//进入财富榜页面
            public static final String F_TAB_DAY = "first_page_caifubang_2";//财富榜每日标签
            public static final String F_TAB_WEEK = "first_page_caifubang_3";//财富榜周标签
            public static final String F_TAB_MONTH = "first_page_caifubang_4";//财富榜月标签
            public static final String F_LAST = "first_page_caifubang_5";//财富榜上榜用户
            public static final String F_LAST_PAGE = "first_page_caifubang_6";//财富榜上榜用户个人房页面
            public static final String F_LAST_TAB_DAY = "first_page_caifubang_7";//财富榜上榜用户每日标签
            public static final String F_LAST_TAB_WEEK = "first_page_caifubang_8";//财富榜上榜用户周标签
            public static final String F_LAST_TAB_MONTH = "first_page_caifubang_9";//财富榜上榜用户月标签
        }
        /**
         * Same nine-slot layout as FORTUNEBANNER. For example, H_LAST_PAGE is slot 6, so its value
         * is first_page_xiaoshibang_6.
         */
        public static final class HOURBANNER{
            public static final String H_PAGE = "first_page_xiaoshibang_1";//进入小时榜页面
            public static final String H_TAB_DAY = "first_page_xiaoshibang_2";//小时榜每日标签
            public static final String H_TAB_WEEK = "first_page_xiaoshibang_3";//小时榜周标签
            public static final String H_TAB_MONTH = "first_page_xiaoshibang_4";//小时榜月标签
            public static final String H_LAST = "first_page_xiaoshibang_5";//小时榜上榜用户
            public static final String H_LAST_PAGE = "first_page_xiaoshibang_6";//小时榜上榜用户个人房页面
            public static final String H_LAST_TAB_DAY = "first_page_xiaoshibang_7";//小时榜上榜用户每日标签
            public static final String H_LAST_TAB_WEEK = "first_page_xiaoshibang_8";//小时榜上榜用户周标签
            public static final String H_LAST_TAB_MONTH = "first_page_xiaoshibang_9";//小时榜上榜用户月标签
        }
        /**
         * Same nine-slot layout. G_TAB_MONTH is slot 4, so its value is first_page_meilibang_4.
         */
        public static final class GLAMOURBANNER{
            public static final String G_PAGE = "first_page_meilibang_1";//进入魅力榜页面
            public static final String G_TAB_DAY = "first_page_meilibang_2";//魅力榜每日标签
            public static final String G_TAB_WEEK = "first_page_meilibang_3";//魅力榜周标签
            public static final String G_TAB_MONTH = "first_page_meilibang_4";//魅力榜月标签
            public static final String G_LAST = "first_page_meilibang_5";//魅力榜上榜用户
            public static final String G_LAST_PAGE = "first_page_meilibang_6";//魅力榜上榜用户个人房页面
            public static final String G_LAST_TAB_DAY = "first_page_meilibang_7";//魅力榜上榜用户每日标签
            public static final String G_LAST_TAB_WEEK = "first_page_meilibang_8";//魅力榜上榜用户周标签
            public static final String G_LAST_TAB_MONTH = "first_page_meilibang_9";//魅力榜上榜用户月标签
        }
    }

    /**
     *  APP 登录
     */
    public static final class LOGIN_EVENT {
        /**
         * Login values are numbered within two families, yanzhma (1 to 3) and yijian (1 to 5).
         * LOGIN_PAGE_YANZHMA_YJ has the value login_page_yanzhma_3, the third step of the yanzhma
         * family, even though its name ends in YJ.
         */
        public static final String LOGIN_PAGE_YANZHMA_1 = "login_page_yanzhma_1";//进入验证码登录
        public static final String LOGIN_PAGE_YANZHMA_2 = "login_page_yanzhma_2";//发送验证码
        public static final String LOGIN_PAGE_YANZHMA_YJ = "login_page_yanzhma_3"; //发送验证码被运营商拦截
        public static final String LOGIN_YIJIAN_PAGE = "login_page_yijian_1";//进入一键登录
        public static final String LOGIN_YIJIAN_CLICK = "login_page_yijian_2";//一键登录弹框
        public static final String LOGIN_YIJIAN_WECHAT = "login_page_yijian_3";//一键登录微信
        public static final String LOGIN_YIJIAN_QQ = "login_page_yijian_4";//一键登录QQ
        public static final String LOGIN_YIJIAN_YZM = "login_page_yijian_5";//一键登录验证码
    }

    /**
     * APP 个人中心
     */
    public static final class MY_EVENT {
        /**
         * Values are spelled personal_ceter_page_ exactly, and any comparison must use that same
         * spelling.
         */
        public static final class PERSONAL{
            public static final String P_PAGE = "personal_ceter_page_1";//进入个人中心主页
            public static final String P_WALLET = "personal_ceter_page_2";//进入我的钱包
            public static final String P_GRADE = "personal_ceter_page_3";//进入我的等级
            public static final String P_TASK = "personal_ceter_page_4";//进入任务中心
        }
    }

    /**
     * 聊天室
     */
    public static final class CHATROOM_EVENT {
        /**
         * CHATROOM values run chat_romm_page_1 to _15. Step 9 is split into hyphenated sub-events
         * 9-0 to 9-8.
         */
        public static final class CHATROOM{
            public static final String C_PAGE = "chat_romm_page_1";//聊天室页面
            public static final String C_TITLE = "chat_romm_page_2";//点击聊天室标题
            public static final String C_ONLINELIST = "chat_romm_page_3";//点击在线人员列表
            public static final String C_HOUR = "chat_romm_page_4";//点击小时榜
            public static final String C_RANK = "chat_romm_page_5";//点击财富榜/魅力榜
            public static final String C_SHARE = "chat_romm_page_6";//点击分享
            public static final String C_MINE = "chat_romm_page_7";//点击我的
            public static final String C_EXIT = "chat_romm_page_8";//退出聊天室
            /**
             * Sub-index n+3 is seat n according to the notes. For example, C_WHEAT_4 is 9-4 for
             * seat 1, and C_WHEAT_8 is 9-8 for seat 5. Sub-indexes 0 to 3 are the four named
             * seats.
             */
            public static final String C_WHEAT_0 = "chat_romm_page_9-0";//点击大厅麦
            public static final String C_WHEAT_1 = "chat_romm_page_9-1";//点击快乐同学的加入房间按钮
            public static final String C_WHEAT_2 = "chat_romm_page_9-2";//点击魅力值之神的加入房间按钮
            public static final String C_WHEAT_3 = "chat_romm_page_9-3";//点击红包之神的加入房间按钮
            public static final String C_WHEAT_4 = "chat_romm_page_9-4";//点击第1号的加入房间按钮
            public static final String C_WHEAT_5 = "chat_romm_page_9-5";//点击第2号的加入房间按钮
            public static final String C_WHEAT_6 = "chat_romm_page_9-6";//点击第3号的加入房间按钮
            public static final String C_WHEAT_7 = "chat_romm_page_9-7";//点击第4号的加入房间按钮
            public static final String C_WHEAT_8 = "chat_romm_page_9-8";//点击第5号的加入房间按钮
            public static final String C_ANNOUNCEMENT = "chat_romm_page_10";//点击公告

            public static final String C_CHAT = "chat_romm_page_11";//点击发言输入框进行聊天
            public static final String C_HOTWORD = "chat_romm_page_12";//点击聊天区热词
            public static final String C_PUBLICFOCUS = "chat_romm_page_13";//公屏关
            public static final String C_GIFT = "chat_romm_page_14";//礼物
            public static final String C_REDPACKAGE = "chat_romm_page_15";//屏气凝神
        }

        /**
         * GIFT values run chat_romm_gifting_1 to _3.
         */
        public static final class GIFT{
            public static final String G_GIFT = "chat_romm_gifting_1";//礼物
            public static final String G_KNAPSACK = "chat_romm_gifting_2";//背包
            public static final String G_SEND = "chat_romm_gifting_3";//赠送


        }

        /**
         * Values in this class use the prefix chat_room_, while the sibling classes use
         * chat_romm_, so one prefix constant cannot build both. According to their notes, items 3
         * to 7 are seat actions rather than red packet actions.
         */
        public static final class REDPACKAGE{
            public static final String R_SEND = "chat_room_redpackage_1";//赠送
            public static final String R_SOUNDEFFECT = "chat_room_redpackage_2";//音效
            public static final String R_SHANGMAI_PAGE = "chat_room_redpackage_3";//商麦声明
            public static final String R_SHANGMAI_ASK = "chat_room_redpackage_4";//商麦申请
            public static final String R_SHANGMAI_CANCLE = "chat_room_redpackage_5";//商麦取消
            public static final String R_SHANGMAI_REMOVE = "chat_room_redpackage_6";//商麦免申请
            public static final String R_SHANGMAI_AGREE = "chat_room_redpackage_7";//商麦同意申请
        }

        /**
         * MORE values run chat_romm_more_1 to _6.
         */
        public static final class MORE{
            public static final String M_SENDREDPACKAGE = "chat_romm_more_1";//赠送红包
            public static final String M_SOUNDEFFECT = "chat_romm_more_2";//音效
            public static final String M_MUSIC = "chat_romm_more_3";//音乐
            public static final String M_LOVEVALUE = "chat_romm_more_4";//心动值
            public static final String M_ROOMSETTING_SAVE = "chat_romm_more_5";//保存房间设置
            public static final String M_NOTICE_FENCE = "chat_romm_more_6";//发布公告围栏
        }
    }


}
