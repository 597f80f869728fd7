/*
 * Collects static helpers for a chat room's music player and its gift and banner UI. Local MP3s
 * are found by querying MediaStore, and their titles are read with MediaMetadataRetriever. Tracks
 * the user added, the last played track, play mode, volume, tab and gift selection are stored as
 * SharedPreferences keys through SPUtils. releaseResource stops Agora audio mixing, the play
 * service and downloads, and removes most of those keys. MD5 helpers turn text and files into
 * lowercase hex strings. The rest wraps Glide loads with fixed crop and cache options, view
 * animations, and conversions of durations, expiry timestamps and screen heights.
 */
package com.meltevia.chatroom.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldatia.applibrary.common.CommonUtil;
import com.meltevia.chatroom.R;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.util.AbScreenUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.SPUtils;
import com.meltevia.common_library.util.Utils;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;
import com.meltevia.common_library.util.musicutil.download.MusicDownloadUtils;
import com.meltevia.common_library.widget.glide.GlideCircleTransform;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so state lives in SharedPreferences entries, in static fields of
 * Constants and MusicConstants, and in the RtcEngine passed in, not in instances.
 */
public class MusicUtils {

    /**
     * Holds one drawable per play mode, indexed by the integer stored under "musicPlayMode": 0
     * single play, 1 single loop, 2 list loop, 3 shuffle, matching the inline labels. getPlaymode
     * falls back to index 0.
     */
    public static final int[] playModeResId = {
            R.drawable.chatroom_music_singleplay /*单曲播放*/,
            R.drawable.chatroom_music_singleloop /*单曲循环*/,
            R.drawable.chatroom_music_listloop /*列表循环*/,
            R.drawable.chatroom_music_shuffle /*随机循环*/
    };

    /**
     * 设置播放模式
     *
     * @param playMode
     * @param imageView
     */
    public static void setPlayModeImg(int playMode, ImageView imageView) {
        // An out-of-range mode, including a negative one, leaves the image unchanged instead of
        // throwing.
        if (playMode >= 0 && playMode < playModeResId.length) {
            imageView.setImageResource(playModeResId[playMode]);
        }
    }

    /**
     * 音乐总时长
     *
     * @param duration
     * @return
     */
    public static String timeToStr(int duration) {
        // duration is in whole seconds. Minutes get a leading zero below ten and seconds are
        // always two digits: 75 gives "01:15", 605 gives "10:05", and 6000 gives "100:00" because
        // minutes are not capped.
        String strTime = "";
        if (duration < 60) {
            if (duration < 10) {
                strTime = strTime + "00:0" + duration;
            } else {
                strTime = strTime + "00:" + duration;
            }
        } else {
            //分
            if (duration < 600) {
                // Below 600 seconds the minute count is a single digit, so a zero is prefixed to
                // keep the two-digit form.
                strTime = strTime + "0" + duration / 60;
            } else {
                strTime = strTime + duration / 60;
            }
            if (duration % 60 < 10) {
                strTime = strTime + ":0" + duration % 60;
            } else {
                strTime = strTime + ":" + duration % 60;
            }
        }

        return strTime;
    }

    /**
     * 获取手机中的音乐
     *
     * @param context
     * @return
     */
    public static List<MusicInfoEntity> getLocalMusicList(Context context) {
        List<MusicInfoEntity> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        // Every external audio row is queried with all columns, ordered by the IS_MUSIC column.
        // The query itself does not filter on IS_MUSIC.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicInfoEntity musicInfo = new MusicInfoEntity();
                String absolutePath  = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // The suffix test is case-sensitive, so a file ending in ".MP3" is skipped along
                // with non-MP3 files.
                if (absolutePath != null && !absolutePath.endsWith(".mp3")) { //只取mp3音乐
                    continue;
                }
                // MediaStore reports duration in milliseconds, and integer division keeps whole
                // seconds, the unit timeToStr expects. For example, 215430 becomes 215.
                musicInfo.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000);
                musicInfo.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                musicInfo.setPath(absolutePath);
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                // A track is added only when parseMp3File finds a usable title, which it writes
                // onto the same musicInfo object.
                if (parseMp3File(absolutePath, displayName, musicInfo)) {  //accepted = true
                    list.add(musicInfo);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 从某一个MP3文件获取音频信息(歌曲名\演唱者)
     */
    private static boolean parseMp3File(String absolutePath, String displayName, MusicInfoEntity musicInfo) {
        // Returns true only when the retriever opened the file and a non-empty title was found.
        // The title is written into musicInfo as a side effect, and the other fields are left as
        // the caller set them.
        boolean accepted = true;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(absolutePath);
        } catch (Exception exception) {
            // Used when setDataSource(String) throws: the file is opened and its descriptor handed
            // to the retriever instead. The stream is closed in finally after that call returns,
            // whether or not it succeeded.
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(absolutePath).getAbsolutePath());
                FileDescriptor fd = fis.getFD();
                metadataRetriever.setDataSource(fd);
            } catch (Exception exception2) {
                exception2.printStackTrace();
                accepted = false;
            } finally {
                Utils.closeIO(fis);
            }
        }

        if (accepted) {

            String musicName = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // A missing title, or the literal text "null", falls back to the display name cut
            // before ".mp3", so "Song.mp3" gives "Song". split treats its argument as a regular
            // expression, so the dot matches any character.
            if ((musicName == null || "null".equals(musicName)) && !TextUtils.isEmpty(displayName)) {
                musicName = displayName.split(".mp3")[0];
            }
            // When neither the tag nor the display name gives text, the track is rejected and no
            // title is set.
            if (TextUtils.isEmpty(musicName)) {
                accepted = false;
            } else {
                musicInfo.setMusicTitle(musicName);
            }
        }
        // The retriever is released on every path, including rejection. A failed release is only
        // logged and does not change the returned value.
        try {
            metadataRetriever.release();
        } catch (Exception releaseException) {
            releaseException.printStackTrace();
        }
        return accepted;
    }

    /**
     * 扫描某个URL的MP3文件
     *
     * @param context
     * @param filePath
     * @param mimeTypes
     */
    public static void scanMediaFile(Context context, String[] filePath, String[] mimeTypes) {
        // Only filePath[0] is broadcast for rescanning. A null or empty array sends nothing.
        if (filePath != null && filePath.length > 0) {
            Intent mScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mScanIntent.setData(Uri.fromFile(new File(filePath[0])));
            context.sendBroadcast(mScanIntent);
        }
    }

    /**
     * 扫描所有的mp3
     */
    public static void scanAllMp3File(Context context) {
        // Asks the media scanner to scan the SD card root path reported by CommonUtil with two MP3
        // MIME types. The callback only logs each scanned path, so this method gives its caller no
        // completion signal.
        MediaScannerConnection.scanFile(context, new String[]{
                        CommonUtil.getSDCardPath()
                },
                new String[]{"audio/mp3",
                        "audio/x-mpeg"}, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        MusicLogUtils.i("onScanCompleted  " + path);
                    }
                });
    }

    /**
     * 获取添加的本地歌曲
     *
     * @param context
     * @param isReset 是否重置后转
     * @return
     */
    public static List<MusicInfoEntity> getAddedListFromSP(Context context, boolean isReset) {
        // Added tracks are kept in their own preferences file, "localmusic-added", separate from
        // the default one. Each value is a MusicInfoEntity as JSON, and the removal below uses the
        // entry's encryption path as its key.
        SPUtils spUtils = new SPUtils(context, "localmusic-added");/*private SP*/
        HashMap map = (HashMap) spUtils.getAll();
        // An empty store returns null rather than an empty list, so callers must check for null. A
        // store whose files have all vanished returns an empty list instead.
        if (map.size() > 0) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<MusicInfoEntity>() {
            }.getType();
            List<MusicInfoEntity> list = new ArrayList<>();
            MusicInfoEntity lastPlayEntity = null;
            // With isReset, the saved last-played record is passed through setNewEntity into the
            // added track with the same encryption path. The list item then reflects that record.
            if (isReset) {
                lastPlayEntity = getLastPlay(context);
            }
            // The values are placed in a new ArrayList before looping, so removing stale keys from
            // the store during the loop does not alter the collection being iterated.
            for (Object strJson : new ArrayList<>(map.values())) {
                MusicInfoEntity musicInfoEntity = gson.fromJson((String) strJson, objectType);
                // A track whose file no longer exists on disk is deleted from the store and left
                // out of the result.
                if (!isExists(musicInfoEntity.getPath())) {
                    spUtils.remove(musicInfoEntity.getEncryptionPath());
                    continue;
                }
                if (lastPlayEntity != null && musicInfoEntity.getEncryptionPath().equals(lastPlayEntity.getEncryptionPath())) {
                    musicInfoEntity.setNewEntity(lastPlayEntity);
                }
                list.add(musicInfoEntity);
            }
            // The order comes from MusicInfoEntity's own comparison, not from storage order.
            Collections.sort(list);
            return list;
        }
        return null;
    }

    /*********************************加密*****************************************************/
    /**
     * 32位MD5加密
     *
     * @param content
     * @return
     */
    public static String md5Decode32(String content) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(content))
            return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8, so the same string hashes the same regardless of the
            // device's default charset.
            byte[] result = digest.digest(content.getBytes("UTF-8"));
            StringBuffer sbf = new StringBuffer();
            for (byte b : result) {
                // Masking with 0xff turns the signed byte into 0 to 255, so toHexString yields one
                // or two digits rather than a sign-extended eight-digit value. For example, byte
                // -1 gives "ff".
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Single-digit values get a leading zero (10 gives "0a"), so the result is always
                // 32 lowercase hex characters.
                if (str.length() == 1) {
                    sbf.append("0");
                }
                sbf.append(str);
            }
            return sbf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This is reached only when MD5 or UTF-8 is unavailable. The exception is logged and ""
        // returned.
        return "";
    }

    /**
     * 校验两个MD5是否相同
     *
     * @param md5
     * @param md5Encryption
     * @return
     */
    public static boolean isCorrect(String md5, String md5Encryption) {
        // Only the first argument is hashed. The second is compared as-is and case-sensitively, so
        // it must already be lowercase hex. An empty first argument becomes "" and matches only an
        // empty second argument.
        return md5Decode32(md5).equals(md5Encryption);
    }

    /**
     * 文件生成MD5值
     *
     * @param file
     * @return
     */
    public static String md5DecodeFile(File file) {
        // Returns "" for a null file, a missing path, or anything that is not a regular file, such
        // as a directory.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }

        FileInputStream in = null;
        // The file is read in 8 KB chunks, so large audio files are hashed without loading them
        // whole. An empty file gives the MD5 of empty input, not "".
        byte buffer[] = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            StringBuffer sbf = new StringBuffer();
            byte[] result = digest.digest();

            for (byte b : result) {
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() == 1) {
                    sbf.append("0");
                }
                sbf.append(str);
            }

            return sbf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path. A close failure is logged and does not change
            // the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any open, read or digest error ends here with "".
        return "";
    }

    /**
     * 获取百分比
     *
     * @param d
     * @return
     */
    public static String getPercent(double d) {
        // The pattern "0%" multiplies by 100 and shows no decimals: 0.256 gives "26%" and 1.0
        // gives "100%".
        DecimalFormat percentFormat = new DecimalFormat("0%");// 获取格式化对象
        return percentFormat.format(d);// 百分比格式
    }

    /**
     * 判断某个文件是否存在
     *
     * @param filepath 文件路径
     * @return
     */
    public static boolean isExists(String filepath) {
        // Only existence is checked, so a directory at that path also counts as present.
        File audio = new File(filepath);
        return audio.exists();
    }

    /**
     * 判断文件是否在SD卡已被下载
     *
     * @param musicName
     * @return 2:已下载、0:未下载
     */
    public static int getDownloadState(String musicName) {
        // A downloaded track is looked up as musicName plus ".mp3" inside Constants.MUSIC_PATH.
        // The method returns only 2 when the file exists or 0 when it does not.
        File file = new File(Constants.MUSIC_PATH, musicName + ".mp3");
        return file.exists() ? 2 : 0;
    }

    /**
     * 删除该下载音乐
     *
     * @param musicName
     */
    public static void deleteMusicFile(String musicName) {
        // Uses the same name-to-file rule as getDownloadState. The result of delete is not
        // checked, so a failed delete is silent.
        File file = new File(Constants.MUSIC_PATH, musicName + ".mp3");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除该下载礼物gif
     *
     * @param giftName
     */
    public static void deleteGifFile(String giftName) {
        // Unlike music, the gift name is the whole file name with no extension added. The "" +
        // concatenation turns a null name into the text "null".
        File file = new File(Constants.GIFT_GIF_PATH, "" + giftName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 保存播放模式(默认单曲播放 ：0)
     *
     * @param context
     * @param playMode
     */
    public static void savePlaymode(Context context, int playMode) {
        // Stored in the default preferences. setPlayModeImg draws only values 0 to 3.
        SPUtils.getDefault(context).putInt("musicPlayMode", playMode);
    }

    /**
     * 播放模式
     *
     * @param context
     * @return
     */
    public static int getPlaymode(Context context) {
        // Returns 0, the single-play index, when nothing has been saved or after releaseResource
        // removed the key.
        return SPUtils.getDefault(context).getInt("musicPlayMode", 0);
    }


    /**
     * 移除播放模式
     *
     * @param context
     */
    private static void removePlaymode(Context context) {
        SPUtils.getDefault(context).remove("musicPlayMode");
    }


    /**
     * 获取随机数
     *
     * @param size
     * @return
     */
    public static int getRandom(int size) {
        // For a positive size the result lies from 0 to size-1, so size 5 gives 0 to 4. Size 0
        // always gives 0.
        return (int) (Math.random() * size);
    }

    /**
     * 保存最后一次播放的音乐
     *
     * @param context
     * @param music
     */
    public static void saveLastPlay(Context context, MusicInfoEntity music) {
        // The whole entity is serialized to one JSON string under "musicLastPlay", replacing any
        // previously saved track.
        String musicStrJSON = new Gson().toJson(music);
        SPUtils.getDefault(context).putString("musicLastPlay", musicStrJSON);
    }

    /**
     * 获取最后一次播放的音乐
     *
     * @param context
     * @return
     */
    public static MusicInfoEntity getLastPlay(Context context) {
        String strJson = SPUtils.getDefault(context).getString("musicLastPlay", "");
        // A missing key reads as "", which means no saved track, and null is returned.
        if (!strJson.equals("")) {
            Gson gson = new Gson();
            Type objectType = new TypeToken<MusicInfoEntity>() {}.getType();
            return gson.fromJson(strJson, objectType);
        }
        return null;
    }

    /**
     * 移除最后一次播放的音乐
     *
     * @param context
     */
    private static void removeLastPlay(Context context) {
        SPUtils.getDefault(context).remove("musicLastPlay");
    }

    /**
     * 下麦后播放停止
     *
     * @param context
     * @param mRtcEngine
     */
    public static void stopPlayByXiamai(Context context, RtcEngine mRtcEngine) {
        // Mixing is paused, not stopped. The stored last-play record is then updated so it
        // reflects the pause point.
        mRtcEngine.pauseAudioMixing();
        //保存上次播放为暂停状态
        MusicInfoEntity entity = getLastPlay(context);
        // Nothing is written when no last-played record exists.
        if (entity != null) {
            entity.playState = 2;
            // Agora reports the mixing position in milliseconds, and it is stored in whole seconds
            // alongside playState 2. For example, 83500 becomes 83.
            entity.currentPosition = mRtcEngine.getAudioMixingCurrentPosition() / 1000;
            saveLastPlay(context, entity);
        }
    }

    /**
     * 保存音乐音量
     *
     */
    public static void saveMusicVolume(Context context, int volume) {
        SPUtils.getDefault(context).putInt("musicAudioVolume", volume);
    }

    /**
     * 获取音乐音量
     *
     * @param context
     * @return
     */
    public static int getMusicVolume(Context context) {
        // -1 means no volume has been saved yet.
        return SPUtils.getDefault(context).getInt("musicAudioVolume", -1);
    }


    /**
     * 移除音乐音量
     *
     * @param context
     */
    private static void removeMusicVolume(Context context) {
        SPUtils.getDefault(context).remove("musicAudioVolume");
    }


    /**
     * 保存切换的标签
     *
     * @param context
     * @param tab
     */
    public static void saveLastTab(Context context, int tab) {
        SPUtils.getDefault(context).putInt("musicLastTab", tab);
    }


    /**
     * 获取切换的标签
     *
     * @param context
     */
    public static int getLastTab(Context context) {
        // -1 means no tab has been saved yet.
        return SPUtils.getDefault(context).getInt("musicLastTab", -1);
    }


    /**
     * 移除切换的标签
     *
     * @param context
     */
    private static void removeLastTab(Context context) {
        SPUtils.getDefault(context).remove("musicLastTab");
    }

    /**
     * 保存送礼物最后一次选择的Users
     *
     * @param context
     * @param lastSelectedUsers
     */
    public static void saveLastSelectedUsers(Context context, String lastSelectedUsers) {
        SPUtils.getDefault(context).putString("giftLastUsers", lastSelectedUsers);
    }


    /**
     * 获取送礼物最后一次选择的Users
     *
     * @param context
     */
    public static String getLastSelectedUsers(Context context) {
        // Returns "none" when no selection has been saved.
        return SPUtils.getDefault(context).getString("giftLastUsers", "none");
    }


    /**
     * 移除送礼物最后一次选择的Users
     *
     * @param context
     */
    private static void removeLastSelectedUsers(Context context) {
        SPUtils.getDefault(context).remove("giftLastUsers");
    }


    /**
     * 保存熔炼材料提醒状态
     *
     * @param context
     * @param remindState
     */
    public static void saveSmeltRemind(Context context, boolean remindState) {
        SPUtils.getDefault(context).putBoolean("smeltMaterialRemind", remindState);
    }


    /**
     * 获取熔炼材料提醒状态
     *
     * @param context
     */
    public static boolean getSmeltRemind(Context context) {
        // Defaults to true, so the reminder stays on until it is turned off. releaseResource does
        // not remove this key.
        return SPUtils.getDefault(context).getBoolean("smeltMaterialRemind", true);
    }

    /**
     * 释放资源
     *
     * @param context
     * @param mRtcEngine
     */
    public static void releaseResource(Context context, RtcEngine mRtcEngine) {
        // The steps run in order: mixing and the play service stop, each saved music and
        // gift-selection key is removed, the default preferences are committed, then downloads
        // stop. The null check allows calling this when no engine exists. The smelt reminder and
        // the "localmusic-added" file are kept.
        if (mRtcEngine != null) mRtcEngine.stopAudioMixing();
        PlayMusicUtils.stopService(context);
        removeLastPlay(context);
        removeMusicVolume(context);
        removeLastTab(context);
        removePlaymode(context);
        removeLastSelectedUsers(context);
        PlayMusicUtils.removePlayInTimeRecoder(context);
        PlayMusicUtils.clearPlayRoomJobTimeListFromSP(context);
        PlayMusicUtils.clearCurrentPlayListFromSP(context);

        // Commits the removals made above on the default preferences.
        SPUtils.getDefault(context).commit();

        // Downloads are stopped only when getInstance returns an instance.
        if (MusicDownloadUtils.getInstance() != null)
            MusicDownloadUtils.getInstance().stopAllDownload();
    }

    /**
     * 播放音乐加载音乐背景
     *
     * @param context
     * @param bitmapUrl
     * @param errorId   加载时显示的占位图片id
     * @param target
     */
    public static void loadBitmap(Context context, String bitmapUrl, int errorId, SimpleTarget target) {
        // Circle-cropped, and nothing is written to the disk cache. errorId is the placeholder
        // shown while the image loads.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(errorId);
        Glide.with(context).load(bitmapUrl).apply(options).into
                (target);
    }

    /**
     * 金蛋飞舞加载用户图
     *
     * @param context
     * @param bitmapUrl
     * @param errorId   加载时显示的占位图片id
     * @param target
     */
    public static void loadEggGameBitmap(Context context, String bitmapUrl, int errorId, SimpleTarget target) {
        // Uses the same circle crop, but the transformed result is kept in the disk cache and the
        // default transition is turned off with dontAnimate.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errorId)
                .dontAnimate();
        Glide.with(context).load(bitmapUrl).apply(options).into
                (target);
    }


    /**
     * 播放音乐加载音乐背景
     *
     * @param context
     * @param bitmapUrl
     * @param radius
     * @param target
     */
    public static void loadCornerBitmap(Context context, String bitmapUrl, int radius, SimpleTarget target) {
        // Rounds the corners by radius pixels. Nothing goes to the disk cache, and no placeholder
        // or error image is set.
        RequestOptions options = RequestOptions.bitmapTransform(new
                RoundedCorners
                (radius))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(bitmapUrl).apply
                (options).into(target);
    }


    /**
     * 加载头像以及设置背景
     *
     * @param context
     * @param imageView
     * @param bitmapUrl
     * @param errorId   当加载失败返回这个图片id
     */
    public static void loadHeadBitmap(Context context, ImageView imageView, String bitmapUrl, int
            errorId) {
        // Circle crop with errorId shown both while loading and if the load fails. Nothing goes to
        // the disk cache.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(errorId)
                .error(errorId);
        Glide.with(context).load(bitmapUrl).apply
                (options).into(imageView);
    }


    /**
     * 异步加载圆形图片
     *
     * @param context
     * @param bitmapUrl
     * @param target
     */
    public static void loadCircleHeadBitmap(Context context, String bitmapUrl, SimpleTarget target) {
        // The circle-cropped result is cached on disk as a transformed resource. No placeholder or
        // error image is set.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(bitmapUrl).apply(options).into(target);
    }


    /**
     * 加载方形图片
     *
     * @param context
     * @param imageView
     * @param bitmapUrl
     * @param width     图片的宽
     * @param height    图片的高
     * @param errorId   当加载失败返回这个图片id
     */
    public static void loadRectBitmap(Context context, ImageView imageView, String bitmapUrl, int width, int height, int errorId) {
        // The image is scaled with fitCenter into the view's own size. errorId is shown while
        // loading and on failure, and nothing goes to the disk cache.
        RequestOptions options = new RequestOptions();
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(errorId).error(errorId).fitCenter();
        Glide.with(context).load(bitmapUrl).apply(options).into(imageView);
    }

    /**
     * 加载圆形形Gif
     *
     * @param context
     * @param imageView
     * @param bitmapUrl
     * @param errorId   当加载失败返回这个图片id
     */
    public static void loadCircleBitmapForGif(Context context, ImageView imageView, String bitmapUrl, int errorId) {
        // Decoded as an animated GIF, center-cropped, then passed through GlideCircleTransform.
        // The transformed result is cached on disk.
        RequestOptions options = new RequestOptions().centerCrop();
        options = options.transform(new GlideCircleTransform()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(errorId).error
                (errorId);
        Glide.with(context).asGif().load(bitmapUrl).apply(options).into(imageView);
    }


    /**
     * 加载圆形的图片
     *
     * @param context
     * @param imageView
     * @param bitmanpUrl
     * @param errorId    当加载失败返回这个图片id
     */
    public static void loadCircleBitmap(Context context, ImageView imageView, String bitmanpUrl, int errorId) {
        // Same crop and circle transform as the GIF variant, but as a still image with Glide's
        // default disk cache strategy.
        final RequestOptions options = new RequestOptions().centerCrop().transform(new GlideCircleTransform())
                .placeholder(errorId).error(errorId);
        Glide.with(context).load(bitmanpUrl).apply(options).into(imageView);
    }


    /**
     * 播放Gif
     *
     * @param context
     * @param resId
     * @param target  自己的显示的ImageView
     */
    public static void playGif(Context context, int resId, SimpleTarget target) {
        // Loads a GIF from a drawable resource id rather than a URL, with default options.
        Glide.with(context).asGif().load(resId).into(target);
    }


    /**
     * 异步加载矩形图片
     *
     * @param context
     * @param bitmapUrl
     * @param errorId
     * @param width
     * @param height
     * @param target
     */
    public static void loadRectBitmap(Context context, String bitmapUrl, int errorId, int width, int height, final SimpleTarget target) {
        RequestOptions options = new RequestOptions().centerCrop();
        // width and height are given in dp and converted to pixels by AbScreenUtils.dp2px before
        // override, so the image is decoded at that size and center-cropped.
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(errorId).override(AbScreenUtils
                .dp2px(context, width), AbScreenUtils.dp2px(context, height));
        Glide.with(context).load(bitmapUrl).apply(options).into(target);
    }


    /**
     * 异步加载矩形图片 fitCencer
     *
     * @param context
     * @param bitmapUrl
     * @param errorId
     * @param width
     * @param height
     * @param target
     */
    public static void loadRectFitCenterBitmap(Context context, String bitmapUrl, int errorId, int
            width, int height, final SimpleTarget target) {
        // Like the previous overload, but the whole image is fitted inside the override size, kept
        // in the disk cache, and errorId is also shown on failure.
        RequestOptions options = new RequestOptions().fitCenter();
        options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(errorId).error
                (errorId).override(AbScreenUtils
                .dp2px(context, width), AbScreenUtils.dp2px(context, height));
        Glide.with(context).load(bitmapUrl).apply(options).into(target);
    }


    /**
     * 异步加载矩形图片
     *
     * @param context
     * @param bitmapUrl
     * @param errorId
     * @param target
     */
    public static void loadRectBitmap(Context context, String bitmapUrl, int errorId, SimpleTarget target) {
        // fitCenter with no fixed size and no disk cache. errorId is used only as the placeholder.
        RequestOptions options = new RequestOptions().fitCenter();
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(errorId);
        Glide.with(context).load(bitmapUrl).apply(options).into(target);
    }


    /**
     * 异步加载图片
     *
     * @param context
     * @param bitmapUrl
     * @param target
     */
    public static void loadRectBitmap(Context context, String bitmapUrl, SimpleTarget target) {
        // fitCenter with no fixed size, no disk cache and no placeholder.
        RequestOptions options = new RequestOptions().fitCenter();
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(bitmapUrl).apply(options).into(target);
    }


    /**
     * 横条动画
     *
     * @param view
     */
    public static void startAnim(View view) {
        AnimatorSet animSet = new AnimatorSet();
        // Slides the view from 320 px left of its layout position to 320 px right over 5000 ms,
        // once.
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationX", -320, 320);
        animSet.playTogether(y.setDuration(5000));
        animSet.start();
    }


    /**
     * start   小礼物动画
     *
     * @param view
     */
    public static void startSmallGiftAnim(final View view, long duration, int begin, int end) {
        // begin and end are translationX values in pixels, relative to the view's layout position.
        // The slide runs once.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", begin, end);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }


    /**
     * 跑马灯动画
     */
    public static void startMarqueeAnim(final View bannerView, long duration, int begin, int end) {
        // A single slide like startSmallGiftAnim. It does not repeat.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerView, "translationX", begin, end);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * start 横幅Banner进入动画
     * <p>
     * {@param bannerView} banner的view
     * {@param duration}   动画的时间
     * {@param keepDuration} 动画保持和进入的时间
     * {@param begin}       开始位置
     * {@param end}         结束位置
     */
    public static void startEnterAnim(final View bannerView, long duration, final long
            keepDuration, int begin, int end, final Handler handler) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerView, "translationX",
                begin, end);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the slide ends, a message with what = 4 is posted to handler after
                // keepDuration milliseconds. What follows is up to the handler's owner, and
                // handler must not be null.
                Message message = new Message();
                message.what = 4;
                handler.sendMessageDelayed(message, keepDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }


    /**
     * end 横幅Banner退出动画
     *
     * @param bannerView
     */
    public static void startExitAnim(final View bannerView, long duration, int begin, int end) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerView, "translationX",
                begin, end);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }


    /**
     * 自转
     */
    public static void startRotateAnim(View view, long duration) {
        // Rotates from 0 to 360 degrees around the view's center at a constant speed, restarting
        // without end because the repeat count is -1. fillAfter keeps the final transform applied
        // if the animation ends.
        final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation
                .RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
        // The animation is attached with setAnimation rather than started with startAnimation.
        view.setAnimation(rotateAnimation);
    }


    /**
     * 透明度动画
     */
    public static void startAlphaAnim(Context context, final View view) {
        // Plays the alpha animation defined in the common_alpha_exit_anim resource once.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.common_alpha_exit_anim);
        view.startAnimation(animation);
    }


    /**
     * 转换失效时间
     *
     * @param expirationTime
     * @return
     */
    public static String getTransferTime(String expirationTime) {
        // expirationTime is an epoch time in seconds, compared with the current time converted
        // from milliseconds. Empty input returns "已失效", and text that is not a number makes
        // Long.valueOf throw.
        if (TextUtils.isEmpty(expirationTime)) {
            return "已失效";
        }

        long dayTime = 24 * 60 * 60;
        long hourTime = 60 * 60;
        long miniteTime = 60;
        long unitTime = Long.valueOf(expirationTime) - System.currentTimeMillis() / 1000L;

        // A time already reached, or in the past, also returns "已失效".
        if (unitTime <= 0) {
            return "已失效";
        }

        // Each count is taken from the full remaining time, not a remainder, and only the largest
        // non-zero unit is returned. For example, 90000 s gives "1天", 7200 s "2小时", 125 s "2分钟",
        // and 45 s "45秒".
        long days = unitTime / dayTime;
        long hours = unitTime / hourTime;
        long mins = unitTime / miniteTime;

        // 大于一天
        if (days >= 1) {
            return days + "天";
        } else if (hours >= 1) {
            return hours + "小时";
        } else if (mins >= 1) {
            return mins + "分钟";
        } else {
            return unitTime + "秒";
        }
    }

    /**
     * 是否失效了
     *
     * @param expirationTime
     * @return true:已失效、false:未失效
     */
    public static boolean isInvalid(String expirationTime) {
        if(TextUtils.isEmpty(expirationTime)) return true;

        // Uses the same arithmetic as getTransferTime, so this returns true exactly when
        // getTransferTime returns "已失效" for the same input.
        long unitTime = Long.valueOf(expirationTime) - System.currentTimeMillis() / 1000L;

        if (unitTime <= 0) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param context
     * @return 未找到时返回-1
     */
    public static int getNavigationBarHeight(Context context) {
        int result = -1;
        Resources resources = context.getResources();

        // Looks up the platform's navigation_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, which leaves the result at -1. A found value is in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");

        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;

    }

    /**
     * 获得真的屏幕高度
     *
     * @param context
     * @param percent1 铺满全屏 值为：1  背景bar 0.52
     * @param percent2 0.49
     * @return
     */
    public static int getRealScreenHeight(Context context, double percent1, double percent2) {
        // Each product is truncated separately. For a 1920 px screen with percent1 0.52 and
        // percent2 0.49 the result is 998, or 998 + 940 = 1938 when the bar height exceeds 112.
        int screenHeight = (int) (Utils.getScreenHeight(context) * percent1);
        if (getNavigationBarHeight(context) > 112) {//有虚拟键
            screenHeight = screenHeight + (int) (Utils.getScreenHeight(context) * percent2);
        }
        return screenHeight;
    }

    /**
     * 判断两个数组是否相同
     *
     * @param left
     * @param right
     */
    public static boolean isArrayEqual(String left, String right) {
        // Compares comma-separated items ignoring order: lengths must match and each side must
        // contain every item of the other, so "a,b" equals "b,a". Repeat counts are not compared,
        // so "a,a,b" also equals "a,b,b". split drops trailing empty items, so "a,b," has two.
        String[] left_array = left.split(",");
        String[] right_array = right.split(",");
        if (left_array.length != right_array.length)
            return false;

        List left_list = Arrays.asList(left_array);
        List right_list = Arrays.asList(right_array);

        if (left_list.containsAll(right_list) && right_list.containsAll(left_list))
            return true;
        else
            return false;

    }


    /**
     * 判断某程序是否已安装
     */
    public static boolean isAppExist(final Context context, final String packageName) {
        // Scans every installed package and compares names exactly. Returns false when the list is
        // null or no name matches.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 是否处于多点一中
     *
     * @return
     */
    public static boolean isDoubleHitOne() {
        // True when either of the two double-hit banner flags in Constants is set.
        if (Constants.GIFT_DOUBLEHIT_ONE_BANNER0_VISIBLE ||
                Constants.GIFT_DOUBLEHIT_ONE_BANNER1_VISIBLE)
            return true;
        else
            return false;
    }


    /**
     * 把离开礼物界面后经过的秒数累加到每个用户的免费礼物时间上
     */
    public static void initUserFreeTime() {
        // Whole seconds since MusicConstants.leaveGiftTime, which must hold an elapsedRealtime
        // reading in milliseconds. For example, leaving at 100000 with now at 130500 gives 30.
        int usedTime = (int) ((SystemClock.elapsedRealtime() - MusicConstants.leaveGiftTime) /
                1000);

        /*****************免费礼物********************/
        Iterator userIds = MusicConstants.userFreeGiftTimeMap.entrySet().iterator();
        // The same elapsed seconds are added to each user's stored time, so 15 becomes 45. put
        // only replaces values of keys already present, so the map gains no entries while it is
        // being iterated. leaveGiftTime is not updated here, so each call adds the full interval
        // again.
        while (userIds.hasNext()) {
            Map.Entry entry = (Map.Entry) userIds.next();
            String userId = (String) entry.getKey();
            MusicConstants.userFreeGiftTimeMap.put(userId, usedTime + MusicConstants
                    .userFreeGiftTimeMap.get(userId)
            );
        }
    }

    /**
     * 房间id,房间名,房间类型,消费上限,md5加密
     *
     * @param roomid
     * @param roomname
     * @param roomtype
     * @param roomlimit
     * @return
     */
    public static String getGroupId(String roomid, String roomname, int roomtype, String roomlimit) {
        // The four values are joined with no separator, with roomtype as decimal text and any null
        // part as "null", and the joined string is hashed with md5Decode32.
        return md5Decode32(roomid + roomname + roomtype + roomlimit);
    }

}
