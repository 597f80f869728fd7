/*
 * Holds the chat room's shared constants. These include integer codes for music responses,
 * download and play states, play modes, banners, smelt results and gift identifiers, along with
 * string result codes, event tags, storage keys and file paths built from the SD card root. A few
 * public static fields are mutable and act as process-wide state. EventBusTag also serves as an
 * event payload class with public instance fields.
 */
package com.meltevia.chatroom.util;

import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.chatroom.bean.GiftEntity;
import com.meltevia.chatroom.bean.KnapsackEntity;
import com.meltevia.chatroom.bean.SoundEffectEntity;
import com.meltevia.common_library.bean.RoomInfoEntity;
import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;

import java.util.List;

/**
 * 聊天室常量类
 */
public class Constants {

    public static final String GIFT_LASTUSERS_KEY = "giftLastUsers";

    /**
     * MusicPresenter.update compares MusicResponseResult.type against these values: LOCAL
     * refreshes the local list and SELECTED reports that the selection was saved.
     */
    public static final class ResponseType {
        public static final int LOCAL = 0;
        public static final int SELECTED = 1;
    }

    /**
     * Download states run 0 to 2 in the order a download moves through them.
     */
    public static final class Download {
        public static final int DEFAULT = 0;
        public static final int DOWNLOADING = 1;
        public static final int FINISH = 2;
    }

    /**
     * DEFAULT is 0, so a zero-initialized field starts in the default state.
     */
    public static final class Play {
        public static final int DEFAULT = 0;
        public static final int PLAY = 1;
        public static final int PAUSE = 2;
        public static final int STOP = 3;
    }

    /**
     * The four modes take distinct values from 0 to 3.
     */
    public static final class PlayMode {
        public static final int SINGLEPLAY = 0;
        public static final int SINGLELOOP = 1;
        public static final int LISTLOOP = 2;
        public static final int SHUFFLEPLAY = 3;
    }

    /**
     * These codes are strings, so compare them with equals(), not ==.
     */
    public static final class SmeltCode {
        public static final String GOLD_NOT_ENOUGH = "1000";
        public static final String MATERIAL_NOT_ENOUGH = "1001";
        public static final String PLAY_FAILURE = "1002";
        public static final String PLAY_SUCCESS = "200";
    }

    /**
     * Besides the tag strings, instances carry public fields, so one object can be posted as the
     * event with only the fields its tag needs filled in.
     */
    public static final class EventBusTag {
        public static final String GIFT_REFRESH_INDICATOR_TAG = "gift_refresh_indicator_tag";
        public static final String GIFT_SHANGMAI_TAG = "gift_shangmai_tag";          //打赏点击上麦按钮
        public static final String GIFT_XIAMAI_TAG = "gift_xiamai_tag";             //打赏点击下麦按钮
        public static final String GIFT_DOUBLEHIT_TAG = "gift_doublehit_tag";       //开始普通礼物连击
        public static final String GIFT_DOUBLEHIT_END_TAG = "gift_doublehit_end_tag";  //结束普通礼物连击
        public static final String GIFT_HITLIST_TAG = "gift_hitlist_tag";           //更新排行榜
        public static final String MUSIC_BOTTOM_CALLBACK_TAG = "music_bottom_callback_tag";
        public static final String SMELT_CONTINUE_TAG = "smelt_continue_tag";
        public static final String OPEN_USER_CARD_TAG = "open_user_card_tag";
        public static final String UPDATE_PLAYLIST_TAG = "update_playlist_tag";
        public static final String UPDATE_SOUNDEFFECT_TAG = "update_soundeffect_tag";
        public static final String UPDATE_PLAYMODE_TAG = "update_playmode_tag";
        public static final String UPDATE_GIFTNUM_TAG = "update_giftnum_tag";
        public static final String UPDATE_GIFTOTHER_TAG = "update_giftother_tag";
        public static final String BOXGAME_PUT_TAG = "boxgame_put_tag";
        public static final String UPDATE_USER_RANKING_POSITION_TAG = "update_user_ranking_position_tag";

        public static final String SCROLL_MSG_TIP_TAG = "scroll_msg_tip_tag";

        //背景切换
        public static final String SWITCH_FRONT_BACK_TAG = "front_back_tag";

        //购买盲盒锄头后更新锄头总数
        public static final String PURCHASE_HAMMER_COUNT_TAG = "purchase_hammer_count_tag";

        /**
         * There is no constructor or validation. Unset ints read 0 and unset references read null,
         * so receivers must not mistake these defaults for real values.
         */
        public String userId;
        public int code;
        public int knapsackPosition;
        public int giftNum;
        public int indicatorIndex;
        public int indicatorCount;
        public int userNum;
        public int inChatRoom;
        public int isMusicPause;
        public int isSmeltContinue;
        public int tabType;
        public String smeltOrderId;
        public List<SoundEffectEntity> list;
        public GiftEntity giftEntity;
        public KnapsackEntity knapsackEntity;
        public UserInfoEntity userInfoEntity;
        public RoomInfoEntity roomInfoEntity;
        public WheatPositionEntity wheatPositionEntity;
    }

    /**
     * Level thresholds of 10 and 50, named for the features they unlock.
     */
    public static final class LevelRule {
        public static final int HIGHLIGHT_NICKNAME = 10;
        public static final int DYNAMIC_HEAD = 50;
    }

    public static final class BannerType {
        public static final int TOPBANNER = 1;
        public static final int SMALLBANNER0 = 2;
        public static final int SMALLBANNER1 = 3;
    }

    /**
     * LOAD_BG_HEAD_AMOUNT equals LOAD_HEAD_CODE plus LOAD_BG_CODE (6 + 60 = 66).
     */
    public static final class BannerCode {
        public static final int ERROR_CODE = 500;
        public static final int LOAD_HEAD_CODE = 6;
        public static final int LOAD_BG_CODE = 60;
        public static final int LOAD_BG_HEAD_AMOUNT = 66;
    }

    public static final class SmeltPrizeCode {
        public static final int CLOSE_DIALOG = 0;
        public static final int CONTINUE_PLAY = 1;
        public static final int RE_PLAY = 2;
    }

    /**
     * The three gift identifier codes are distinct values from 100 to 102.
     */
    public static final class GiftCode {
        public static final int USERID = 100;
        public static final int GIFTID = 101;
        public static final int KNAPSACKID = 102;
    }

    /**
     * These statics are mutable and shared across the process. currentHostUserId starts null and
     * currentMaxLovePosition starts at -1 until assigned.
     */
    public static String currentHostUserId;
    public static int currentMaxLovePosition = -1;

    /**
     * A mutable flag that starts false.
     */
    public static boolean isWXShareing = false;

    public static final int MODE_DEFAULT = 0;       //播放列表默认模式
    public static final int MODE_SORT = 1;          //播放列表排序模式
    public static final int MODE_DELETE = 2;        //播放列表删除模式

    /**
     * Computed once when the class is initialized, so later changes to the SD card path are not
     * seen. The trailing slash lets file names be appended directly.
     */
    public static final String MUSIC_PATH = CommonUtil.getSDCardPath() + "/vbmusic/";
    public static final String LOCALMUSIC_ADDED_FILE = "localmusic-added";
    public static final String MUSIC_VOLUME_KEY = "musicAudioVolume";
    public static final String MUSIC_LASTTAB_KEY = "musicLastTab";
    public static final String MUSIC_LASTPLAY_KEY = "musicLastPlay";
    public static final String MUSIC_PLAYMODE_KEY = "musicPlayMode";

    public static final String AUDIO_SUFFIX = ".mp3";

    public static final String GIF_SUFFIX = "";
    /**
     * Like MUSIC_PATH, fixed when the class is initialized and ending in a slash.
     */
    public static final String GIFT_GIF_PATH = CommonUtil.getSDCardPath() + "/vbgift/";

    /**
     * Public mutable flags, both false until set.
     */
    public static boolean GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE = false;
    public static boolean GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE = false;

    /**
     * Upper bound of 99 for a single smelt.
     */
    public static final int SMELT_SINGLE_MAX_COUNT = 99;

    public static final String SMELT_MATERIAL_REMIND_KEY = "smeltMaterialRemind";

    public static final String TASK_SHARER_TYPE = "ExpShareRoomApiServiceImpl";//分享
    public static final String TASK_SENDMSG_TYPE = "ExpSendMsgApiServiceImpl";//消息记录
    public static final String EGGGAME_ROOMENTITY = "egggame_roomId";
    public static final String EGGGAME_ENTITY = "egggame_entity";
    public static final String EGGGAME_ID = "egggame_id";

    /**
     * Key names, grouped here so every sender and receiver uses the same string.
     */
    public static final String BOXGAME_ID = "boxgame_id";
    public static final String BOX_ID = "boxId";
    public static final String PROJECT_ID="projectId";
}
