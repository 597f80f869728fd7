/*
 * Static helpers for music playback in a room: they persist playback state (mode, volume, last
 * track, tab, selected users, timers) in the default SPUtils store and in two named SPUtils
 * stores, check downloaded MP3 files under MusicConstants.MUSIC_PATH, and wrap the RtcEngine audio
 * mixer, MusicService, MediaMetadataRetriever, an HTTP task request and Glide image loading. The
 * current playlist is written by saveCurrentPlayListToSP keyed by encryption path and read back by
 * getCurrentPlayListFromSP, which prunes entries whose files are gone. releaseResource is the
 * teardown path: it stops mixing and the service, removes the saved playback keys, clears both
 * named stores and stops downloads.
 */
package com.meltevia.common_library.util.musicutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldatia.applibrary.common.DateUtil;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.network.OKHttpHelper;
import com.meltevia.common_library.network.Protocol;
import com.meltevia.common_library.network.StringCallback;
import com.meltevia.common_library.services.MusicService;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.meltevia.common_library.util.SPUtils.getDefault;

/**
 * 播放类工具类
 */
public class PlayMusicUtils {

    /**
     * 查询文件的下载状态
     *
     * @param musicName
     * @return
     */
    public static int getDownloadState(String musicName) {
        // Returns 2 when the name plus ".mp3" exists under MUSIC_PATH and 0 otherwise; no other
        // value is produced.
        File mp3 = new File(MusicConstants.MUSIC_PATH, musicName+".mp3" );
        if (mp3.exists()) {
            return 2;
        } else {
            return 0;
        }
    }

    public static String md5Decode32(String content) {
        // Returns the MD5 digest of the UTF-8 bytes as lowercase hex; null or empty input, or a
        // missing algorithm or charset, returns an empty string.
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] result = md5.digest(content.getBytes("UTF-8"));
                String hex = "";
                byte[] bytes = result;
                int length = result.length;

                for (int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    // Masking with 255 turns the signed byte into 0 to 255 before formatting, e.g.
                    // byte -1 becomes 255 and prints "ff" instead of the hex of a negative int.
                    int unsignedByte = b & 255;
                    String append = Integer.toHexString(unsignedByte);
                    // Single-digit values are zero-padded, e.g. 5 gives "05", so each of the 16
                    // digest bytes gives two characters and the result is always 32 characters
                    // long.
                    if (append.length() == 1) {
                        append = "0" + append;
                    }

                    hex = hex + append;
                }

                return hex;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    public static void deleteGifFile(String path) {
        // Concatenating with "" turns a null path into a file literally named "null" instead of a
        // NullPointerException from the File constructor.
        File file = new File(MusicConstants.GIFT_GIF_PATH, "" + path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void deleteFile(String path, String fileName) {
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
    }



    /**
     * 保存音乐播放模式
     *
     * @param context
     * @param playmode
     */
    public static void savePlaymode(Context context, int playmode) {
        // Kept in the default store; getPlaymode returns 0 when unset, and releaseResource removes
        // the key.
        getDefault(context).putInt("musicPlayMode", playmode);
    }


    public static int getPlaymode(Context context) {
        return getDefault(context).getInt("musicPlayMode", 0);
    }


    private static void removePlaymode(Context context) {
        getDefault(context).remove("musicPlayMode");
    }


    public static int getRandom(int index) {
        Random random = new Random();

        // index must be positive, since Random.nextInt throws IllegalArgumentException otherwise;
        // the result lies in 0 to index-1.
        return random.nextInt(index);
    }


    /**
     * 保存上一首播放的信息
     *
     * @param context
     * @param info
     */
    public static void saveLastPlay(Context context, MusicInfoEntity info) {
        // Serialized with Gson so getLastPlay can rebuild the entity; stopPlayByXiamai rewrites
        // the same record.
        getDefault(context).putString("musicLastPlay", new Gson().toJson(info));
    }

    /**
     * 获取上一首的MusicInfoEntity信息
     *
     * @return
     */
    public static MusicInfoEntity getLastPlay(Context context) {
        String json = getDefault(context).getString("musicLastPlay", "");

        // An empty string is the unset marker, so when nothing was saved the method returns null.
        if (!json.equals("")) {
            return new Gson().fromJson(json, new TypeToken<MusicInfoEntity>() {
            }.getType());
        }

        return null;
    }

    private static void removeLastPlay(Context context) {
        getDefault(context).remove("musicLastPlay");
    }


    /**
     * 需要缓存被下麦之前的播放状况
     *
     * @param mRtcEngine
     */
    public static void stopPlayByXiamai(Context context, RtcEngine mRtcEngine) {
        // Pauses rather than stops the mixer, then writes the paused state into the saved
        // last-play record, only if such a record exists.
        mRtcEngine.pauseAudioMixing();
        MusicInfoEntity lastPlay = getLastPlay(context);

        if (lastPlay != null) {
            lastPlay.playState = 2;
            // The engine reports milliseconds; integer division stores whole seconds, e.g. 83500
            // becomes 83.
            lastPlay.currentPosition = mRtcEngine.getAudioMixingCurrentPosition() / 1000;
            saveLastPlay(context, lastPlay);
        }
    }


    /**
     * 保存音乐播放计算出来的音量值
     *
     * @param audioVolume
     */
    public static void saveMusicVolume(Context context, int audioVolume) {
        getDefault(context).putInt("musicAudioVolume", audioVolume);
    }

    /**
     * 获取音乐播放音量值
     *
     * @param context
     * @return
     */
    public static int getMusicVolume(Context context) {
        // Returns -1 when no volume was saved.
        return getDefault(context).getInt("musicAudioVolume", -1);
    }

    private static void removeMusicVolume(Context context) {
        getDefault(context).remove("musicAudioVolume");
    }

    /**
     * 保存上次播放的tab位置
     *
     * @param context
     * @param lastTabPos
     */
    public static void saveLastTab(Context context, int lastTabPos) {
        getDefault(context).putInt("musicLastTab", lastTabPos);
    }

    /**
     * 获取上次播放的tab位置
     *
     * @param context
     * @return
     */
    public static int getLastTab(Context context) {
        // Returns -1 when no tab was saved.
        return getDefault(context).getInt("musicLastTab", -1);
    }


    private static void removeLastTab(Context context) {
        getDefault(context).remove("musicLastTab");
    }

    /**
     * 需要将当前的播放列表数据缓存到SP
     *
     * @param mAllData
     */
    public static void saveCurrentPlayListToSP(Context context, List<MusicInfoEntity> mAllData) {
        // The playlist lives in its own named store, so clear() wipes only the playlist and not
        // the default store.
        SPUtils spUtils = new SPUtils(context, "currentplay-music");

        // Clearing first makes the store hold exactly the list passed in, with nothing left from
        // an earlier list.
        spUtils.clear();

        Gson gson = new Gson();

        for (MusicInfoEntity musicInfo : mAllData) {
            // Keys are encryption paths, so two entries with the same path keep only the later
            // one.
            spUtils.putString(musicInfo.getEncryptionPath(), gson.toJson(musicInfo));
        }
    }

    public static void savePlayRoomJobTimeListToSP(Context context, List<Integer> jobTimes) {
        SPUtils spUtils = new SPUtils(context, "playroom-jobtime");

        spUtils.clear();

        for (Integer job : jobTimes) {
            // Each time is its own key, so duplicate values collapse to one entry.
            spUtils.putInt(job + "", job);
        }
    }

    public static List<Integer> getPlayRoomJobTimeListFromSP(Context context) {
        SPUtils spUtils = new SPUtils(context, "playroom-jobtime");
        Map<String, Integer> all = (HashMap<String, Integer>)spUtils.getAll();
        List<Integer> jobTimeList = null;
        // Values come back in map order, not save order; an empty store yields null rather than an
        // empty list.
        if (all.size() > 0) {
            Collection<Integer> collection = all.values();
            jobTimeList = new ArrayList<>(collection);
        }
        return jobTimeList;
    }

    public static void clearPlayRoomJobTimeListFromSP(Context context) {
        SPUtils spUtils = new SPUtils(context, "playroom-jobtime");

        spUtils.clear();
    }


    /**
     * 获取SP保存的播放列表
     *
     * @return
     */
    public static List<MusicInfoEntity> getCurrentPlayListFromSP(Context context, boolean isNetwork) {
        // Returns null when the store is empty; otherwise rebuilds each entity from its JSON,
        // drops and deletes those whose file is gone, and sorts the rest by MusicInfoEntity's
        // natural order, which can leave an empty list.
        SPUtils spUtils = new SPUtils(context, "currentplay-music");
        Map<String, ?> all = spUtils.getAll();
        List<MusicInfoEntity> mAllData = null;
        if (all.size() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<MusicInfoEntity>() {
            }.getType();
            mAllData = new ArrayList<>();

            Collection<?> collection = all.values();
            // Every value is read as a String, matching saveCurrentPlayListToSP, which stores only
            // JSON strings in this store.
            List<String> musicinfos = new ArrayList<>((Collection<? extends String>) collection);
            for (String musicinfo : musicinfos) {
                MusicInfoEntity musicInfoEntity = gson.fromJson(musicinfo, type);

                // Network entries are checked against the downloaded MP3 named by the encryption
                // path; local entries against their own path. Either way a stale key is removed
                // from the store, not just skipped.
                if (isNetwork) {
                    //需要校验网络视角模式的音乐是否已经删除
                    if (!isOnlineExists(musicInfoEntity.getEncryptionPath())) {
                        spUtils.remove(musicInfoEntity.getEncryptionPath());
                        continue;
                    }
                } else {
                    //需要校验本地的音乐是否已经删除
                    if (!isExists(musicInfoEntity.getPath())) {
                        spUtils.remove(musicInfoEntity.getEncryptionPath());
                        continue;
                    }
                }

                mAllData.add(musicInfoEntity);
            }

            // Sorting gives a defined order, since map values come back in no saved order.
            Collections.sort(mAllData);
        }

        return mAllData;
    }


    /**
     * 清除SP缓存的列表
     *
     * @param context
     */
    public static void clearCurrentPlayListFromSP(Context context) {
        SPUtils spUtils = new SPUtils(context, "currentplay-music");

        spUtils.clear();
    }


    public static int getRealPlayIndex(MusicInfoEntity now, List<MusicInfoEntity> allList) {
        int playindex = -1;

        // Linear scan comparing encryption paths; returns the first match's index or -1, and now
        // and its encryption path must be non-null.
        for (int i = 0, len = allList.size(); i < len; i++) {
            MusicInfoEntity musicInfoEntity = allList.get(i);
            if (now.getEncryptionPath().equals(musicInfoEntity.getEncryptionPath())) {
                playindex = i;
                break;
            }
        }

        return playindex;
    }


    /**
     * 判断SD卡上的文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 判断网络视界音乐是否存在
     */
    public static boolean isOnlineExists(String path) {
        // The path is built by plain concatenation with no separator added, then ".mp3" appended
        // to the encryption path.
        File file = new File(MusicConstants.MUSIC_PATH + path + ".mp3");
        return file.exists();
    }


    /**
     * 删除保存的音乐播放的信息，包括上一首播放信息、播放模式
     */
    public static void releaseResource(Context context, RtcEngine mRtcEngine) {
        // The engine may be null; the stored state below is cleared either way.
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }

        stopService(context);
        removeLastPlay(context);
        removeMusicVolume(context);
        removeLastTab(context);
        removeLastSelectedUsers(context);
        removePlaymode(context);
        removeYoungModel(context);
        removePlayInTimeRecoder(context);
        clearPlayRoomJobTimeListFromSP(context);
        clearCurrentPlayListFromSP(context);
        // One commit call on the default store follows all the key removals above.
        getDefault(context).commit();
        // Downloads are stopped only if the downloader instance exists.
        if (MusicDownloadUtils.getInstance() != null) {
            MusicDownloadUtils.getInstance().stopAllDownload();
        }
    }

    /**
     * 关闭后台播放的Service
     *
     * @param context
     */
    public static void stopService(Context context) {
        boolean isServiceRunning = isServiceRunning(context, "com.meltevia.common_library.services.MusicService");
        // MusicService is stopped only when it appears among running services; both the Intent and
        // the stop call use the application context.
        if (isServiceRunning) {
            Intent intent = new Intent(context.getApplicationContext(), MusicService.class);
            context.getApplicationContext().stopService(intent);
        }
    }


    /**
     * 保存上次使用的人员列表
     *
     * @param context
     * @param users
     */
    public static void saveLastSelectedUsers(Context context, String users) {
        getDefault(context).putString("giftLastUsers", users);
    }


    /**
     * 获取上次使用的人员列表
     *
     * @param context
     * @return
     */
    public static String getLastSelectedUsers(Context context) {
        // Returns "none" when nothing was saved.
        return getDefault(context).getString("giftLastUsers", "none");
    }

    private static void removeLastSelectedUsers(Context context) {
        getDefault(context).remove("giftLastUsers");
    }

    /**
     * 保存进入房间时候的音乐播放时间
     */
    public static void savePlayInTimeRecoder(Context context, int time) {
        getDefault(context).putInt("play_in_room_key", time);
    }

    /**
     * 获取进入房间时候保存的音乐播放时间
     *
     * @param context
     * @return
     */
    public static int getPlayInTimeRecoder(Context context) {
        // Returns 0 when nothing was saved.
        return getDefault(context).getInt("play_in_room_key", 0);
    }

    public static void removePlayInTimeRecoder(Context context) {
        getDefault(context).remove("play_in_room_key");
    }

    /**
     * 获取音频的实际播放时长，该处可能耗时，应该在子线程中来调用
     *
     * @param path 地址
     * @return 时长，单位为秒，读取失败时为0
     */
    public static int getRealDuration(String path) {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int duration = 0;
        String localPath = MusicConstants.MUSIC_PATH + path + ".mp3";
        try {
            // The path form is tried first; any exception, including a null duration string
            // failing parseInt, moves on to the file-descriptor retry.
            mmr.setDataSource(localPath);
            // Milliseconds to whole seconds by integer division, e.g. 215999 gives 215.
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(localPath)
                        .getAbsolutePath());
                mmr.setDataSource(inputStream.getFD());
                duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            } catch (Exception e2) {
                // If the retry also fails, duration stays 0.
                e2.printStackTrace();
            } finally {
                Utils.closeIO(inputStream);
            }
        } finally {
            try {
                // The retriever is released whichever branch ran.
                mmr.release();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        return duration;
    }


    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;

        // An empty or null name returns false before asking the system.
        if ("".equals(className) || className == null) {
            return isRunning;
        }


        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are checked, so a service past that count reads as
        // not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    /**
     * 通知系统相册更新
     *
     * @param context
     * @param filePath
     * @param fileType
     */
    public static void scanMediaFile(Context context, String[] filePath, String[] fileType) {
        // Only the first path is broadcast; a null or empty array sends nothing.
        if (null != filePath && filePath.length > 0) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri data = Uri.fromFile(new File(filePath[0]));
            scanIntent.setData(data);
            context.sendBroadcast(scanIntent);
        }

    }

    /**
     * 保存进入直播间青少年模式
     *
     * @param context
     * @param isYoungModel
     */
    public static void saveYoungModel(Context context, String isYoungModel) {
        getDefault(context).putString("isYoungModel", isYoungModel);
    }


    /**
     * 获取青少年模式
     *
     * @param context
     * @return
     */
    public static String getYoungModel(Context context) {
        // Returns "0" when nothing was saved.
        return getDefault(context).getString("isYoungModel", "0");
    }

    private static void removeYoungModel(Context context) {
        getDefault(context).remove("isYoungModel");
    }

    /**
     * 保存首页各个弹窗类型
     *
     * @param context
     * @param type
     */
    public static void saveHomeAdv(Context context, String type) {
        // Stores the date string from DateUtil under the type key, so homeAdvExist can compare
        // against it later.
        String day = DateUtil.getDayOfDate(0, "yyyy-MM-dd");
        getDefault(context).putString(type, day);
        getDefault(context).commit();
    }

    /**
     * 对应类型弹窗是否存在
     *
     * @param context
     * @return
     */
    public static boolean homeAdvExist(Context context, String type) {
        String day = DateUtil.getDayOfDate(0, "yyyy-MM-dd");
        String str = getDefault(context).getString(type, "");
        // True only when the saved string equals the one DateUtil returns now; an unset key reads
        // as an empty string and gives false.
        return str.equals(day);
    }


    /**
     * 移除首页各个弹窗类型
     *
     * @param context
     * @param type
     */
    public static void removeHomeAdv(Context context, String type) {
        getDefault(context).remove(type);
        getDefault(context).commit();
    }

    /**
     * 用户完成体验者任务请求
     *
     * @param context
     * @param uid
     * @param callback
     */
    public static void sendPlayInRoomTaskRequest(Context context, String uid, int recoderId, StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("taskType", "ExpPlayInRoomApiServiceImpl");
        jsonObject.put("userId", uid);
        // The time field is sent only when recoderId is nonzero, so 0 leaves it out of the JSON.
        if (recoderId != 0) {
            jsonObject.put("time", recoderId);
        }
        OKHttpHelper.getInstance().postJson(context, Protocol.USER_API_URL.USER_FINISH_EXPERIENCE_TASK_URL,
                jsonObject.toJSONString(), callback);
    }

    /**
     * Glide加载圆型图片
     *
     * @param context
     * @param httpHead
     * @param errorDrawable
     * @param target
     */
    public static void loadCircleCropBitmap(Context context, String httpHead, final int errorDrawable, SimpleTarget target) {

        // errorDrawable is used only as the placeholder; the image is circle-cropped and the
        // transformed resource is cached on disk.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errorDrawable);

        Glide.with(context).load(httpHead).apply(options).into(target);

    }

    /**
     * 加载矩型图片
     *
     * @param context
     * @param url      图片链接
     * @param def      默认图片
     * @param width
     * @param height
     * @param target
     */
    public static void loadRectBitmap(Context context, String url, final int def, int width, int height,  SimpleTarget target) {

        RequestOptions options = new RequestOptions();

        // Width and height are in dp and converted with AbScreenUtils.dp2px before override;
        // nothing is cached on disk and the image is fit inside the box.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(def)
                .override(AbScreenUtils.dp2px(context, width), AbScreenUtils.dp2px(context, height)).fitCenter();
        Glide.with(context).load(url).apply(options).into(target);

    }

    /**
     * 加载矩型圆角图片
     *
     * @param context
     * @param url      图片链接
     * @param def      默认图片
     * @param width
     * @param height
     * @param target
     */
    public static void loadRectCornerBitmap(Context context, String url, final int def, int width, int height, SimpleTarget target, int corners) {

        RequestOptions options = new RequestOptions();
        // def covers loading, a null url and failure; CenterCrop runs before RoundedCorners, so
        // the corner radius, converted from dp, is cut on the cropped bitmap.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(def)
                .fallback(def)
                .error(def) // 占位图
                .override(AbScreenUtils.dp2px(context, width), AbScreenUtils.dp2px(context, height)).transform(new CenterCrop(), new RoundedCorners(AbScreenUtils.dp2px(context, corners)));
        Glide.with(context).load(url).apply(options).into(target);

    }

    /**
     * 加载中心矩型图片
     *
     * @param context
     * @param url      图片链接
     * @param def      默认图片
     * @param width
     * @param height
     * @param target
     */
    public static void loadRectCenterCropBitmap(Context context, String url, final int def, int width, int height, SimpleTarget target) {

        RequestOptions options = new RequestOptions();

        // Like loadRectBitmap, but centerCrop fills the box instead of fitting the image inside
        // it.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(def)
                .override(AbScreenUtils.dp2px(context, width), AbScreenUtils.dp2px(context, height)).centerCrop();
        Glide.with(context).load(url).apply(options).into(target);

    }
}
