/*
 * Gathers shared values for the music and gift features: storage folders under the SD card root,
 * preference keys, millisecond timings, and integer codes grouped in nested classes for play mode,
 * download state and playback state. Two static fields, leaveGiftTime and userFreeGiftTimeMap, are
 * mutable process-wide state rather than constants. The nested EventBusMusicEntity pairs EventBus
 * tag names with the play index and online flag that it carries.
 */
package com.meltevia.common_library.util;

import com.teldatia.applibrary.common.CommonUtil;

import java.util.HashMap;

public class MusicConstants {
    /**
     * Resolved once, when the class is first loaded, so a later change of SD card path is not
     * picked up. The trailing slash lets callers append a file name directly.
     */
    public static final String MUSIC_PATH = CommonUtil.getSDCardPath() + "/vbmusic/";
    public static final String AUDIO_SUFFIX = ".mp3";
    public static final String GIF_SUFFIX = "";
    public static final String GIFT_LASTUSERS_KEY = "giftLastUsers";
    public static final String IS_YOUNG_MODEL_KEY = "isYoungModel";
    public static final String MUSIC_LASTPLAY_KEY = "musicLastPlay";
    public static final String MUSIC_LASTTAB_KEY = "musicLastTab";
    public static final String MUSIC_PLAY_INDEX_KEY = "musicPlayIndexKey";
    public static final String MUSIC_PLAY_ISONLINE_KEY = "musicPlayIsOnlineKey";
    public static final String MUSIC_PLAYMODE_KEY = "musicPlayMode";
    public static final String MUSIC_VOLUME_KEY = "musicAudioVolume";
    public static final String CURRENT_PLAY_FILE = "currentplay-music";
    public static final String PLAY_ROOM_JOB_TIME_FILE = "playroom-jobtime";
    public static final String PLAY_IN_ROOM_KEY = "play_in_room_key";
    public static final int MUSIC_TEMP_TIME = 1000;
    public static final int PER_MINUTE = 60 * 1000;//一分钟的毫秒数
    public static final int PLAY_BASE_MINUTE = 5;// 基础时间（分钟）
    /**
     * Derived from the two values above, so changing PLAY_BASE_MINUTE rescales it: 5 × 60,000 =
     * 300,000 ms.
     */
    public static final int PLAY_BASE_TIME = PLAY_BASE_MINUTE * PER_MINUTE;// 基础时间（毫秒）
    public static final String TASK_PLAY_TYPE = "ExpPlayInRoomApiServiceImpl";
    public static long leaveGiftTime;

    public static final String GIFT_GIF_PATH = CommonUtil.getSDCardPath() + "/vbgift/";
    /**
     * Same folder as GIFT_GIF_PATH but without the trailing slash, so joining a file name to it
     * needs a separator.
     */
    public static final String CACHE_PATH = CommonUtil.getSDCardPath() + "/vbgift";

    /**
     * Shared mutable map. HashMap is unsynchronized, so use from several threads needs
     * coordination outside this class.
     */
    public static HashMap<String, Integer> userFreeGiftTimeMap = new HashMap<>();

    public static final class PlayMode{
        public static final int SINGLEPLAY = 0;//单曲播放
        public static final int SINGLELOOP = 1;//单曲循环
        public static final int LISTLOOP = 2;//列表循环
        public static final int SHUFFLEPLAY = 3;//随机播放
    }

    public static final class Download{
        public static final int DEFAULT = 0;
        public static final int DOWNLOADING = 1;
        public static final int FINISH = 2;
    }

    public static final class Play{
        public static final int DEFAULT = 0;
        public static final int PLAY = 1;
        public static final int PAUSE = 2;
        public static final int STOP = 3;
    }

    public static final class EventBusMusicEntity {
        public static final String MUSIC_PLAY_IN_DIALOG_TAG = "music_play_in_dialog_tag";
        public static final String MUSIC_PLAY_BACKGROUND_TAG = "music_play_backgroud_tag";
        public int playIndex;
        public boolean isOnline;
    }
}
