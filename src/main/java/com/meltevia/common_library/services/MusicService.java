/*
 * Drives background music through the shared RtcEngine's audio mixing. onStartCommand loads the
 * play mode, playlist and last-played entry from PlayMusicUtils, then firstPlay resumes mixing
 * where it stands. mUpdateRun, posted on mHandler, polls the mixing position each second and
 * stores it in the current entry. At the end of a track endOfPlay picks the next action by mode: 0
 * stops, 1 repeats, 2 advances through the list and 3 picks at random. mCurrentMusicInfoEntity,
 * mPlayList and mPlayPosition are the state these methods share.
 */
package com.meltevia.common_library.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.rtc.AgoraApplication;
import com.meltevia.common_library.util.CommLogUtils;
import com.meltevia.common_library.util.MusicConstants;
import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import io.agora.rtc.RtcEngine;

import java.util.List;

public class MusicService extends Service {
    private final String TAG = "MusicService";

    private Context mContext;
    private RtcEngine mRtcEngine;
    private int mPlayMode;
    private MusicInfoEntity mCurrentMusicInfoEntity;

    private List<MusicInfoEntity> mPlayList;
    private int mPlayPosition;
    private boolean mIsOnline;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        CommLogUtils.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommLogUtils.i(TAG, "onStartCommand---- " + intent);

        // A null intent carries no play data, so the service stops.
        if (intent == null){
            stopSelf();
        }else{
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                mContext = getApplicationContext();
                mRtcEngine = AgoraApplication.getInstance(mContext).rtcEngine();
                // This index from the extras is overwritten below by getRealPlayIndex once the
                // last-played entry is found in the list.
                mPlayPosition = bundle.getInt("musicPlayIndexKey");
                mIsOnline = bundle.getBoolean("musicPlayIsOnlineKey");
                mPlayMode = PlayMusicUtils.getPlaymode(mContext);
                mPlayList = PlayMusicUtils.getCurrentPlayListFromSP(mContext, mIsOnline);
                mCurrentMusicInfoEntity = PlayMusicUtils.getLastPlay(mContext);
                // Without the engine, a last-played entry or a playlist nothing can play, so no
                // playback is started.
                if (mRtcEngine == null || mCurrentMusicInfoEntity == null || mPlayList == null){
                    return super.onStartCommand(intent, flags, startId);
                }
                mPlayPosition = PlayMusicUtils.getRealPlayIndex(mCurrentMusicInfoEntity, mPlayList);
                firstPlay();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        CommLogUtils.i(TAG, "onBind");
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CommLogUtils.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Only polling is stopped here; audio mixing on the shared engine is not stopped.
        removeCallback();
        mCurrentMusicInfoEntity = null;
        super.onDestroy();
    }

    /**
     * removeCallbacks comes first so that at most one mUpdateRun is pending. A playState other
     * than 1 only stops polling.
     */
    private void doPlay(){
        if (mCurrentMusicInfoEntity.playState == 1){
            mHandler.removeCallbacks(mUpdateRun);
            mHandler.postDelayed(mUpdateRun, 1000);
        }else {
            mHandler.removeCallbacks(mUpdateRun);
        }
    }

    private void startPlay(String filePath, String musicId, boolean loopback, boolean replace,int cycle) {
        if (mRtcEngine == null) return;
        int downloadState = PlayMusicUtils.getDownloadState(musicId);
        // 已下载完成时播放本地文件
        if (downloadState == 2){
            filePath = MusicConstants.MUSIC_PATH + musicId + ".mp3";
        }
        mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    private void resumePlay() {
        if (mRtcEngine == null) return;
        mRtcEngine.resumeAudioMixing();
    }

    private void pausePlay() {
        if (mRtcEngine == null) return;
        mRtcEngine.pauseAudioMixing();
    }

    private void stopPlay() {
        if (mRtcEngine == null) return;
        mRtcEngine.stopAudioMixing();
        removeCallback();
    }

    private void removeCallback(){
        if (mHandler == null) return;
        mHandler.removeCallbacks(mUpdateRun);
    }

    private void setMixingPosition(int position) {
        if (mRtcEngine == null) return;
        mRtcEngine.setAudioMixingPosition(position);
    }

    //线程Runnable
    private final Runnable mUpdateRun = new Runnable() {
        @Override
        public void run() {
            // The engine reports milliseconds, so dividing by 1000 gives whole seconds to compare
            // with getDuration. For duration 180 the track ends once 179000 ms is reached.
            int currentPosition = mRtcEngine.getAudioMixingCurrentPosition();
            int currentSecond = currentPosition / 1000;

            if (currentSecond >= mCurrentMusicInfoEntity.getDuration() - 1){
                endOfPlay();
                return;
            }

            mCurrentMusicInfoEntity.currentPosition = currentSecond;

            // Reposting itself keeps the one-second poll going until endOfPlay or removeCallback
            // stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 播放完成处理
     */
    private void endOfPlay(){
        mCurrentMusicInfoEntity.playState = 0;
        mCurrentMusicInfoEntity.currentPosition = 0;
        CommLogUtils.i(TAG, "endOfPlay    playMode: " + mPlayMode);
        switch (mPlayMode){
            case 0:
                stopPlay();
                // Saves the entry with playState 0 and position 0 before stopping, so the next
                // start begins from a stopped track.
                PlayMusicUtils.saveLastPlay(mContext, mCurrentMusicInfoEntity);
                stopSelf();
                break;
            case 1:
                singleLoop();
                break;
            case 2:
                listLoop();
                break;
            case 3:
                shufflePlay();
                break;
            default:
                break;
        }
    }

    /**
     * 第一次播放
     */
    private void firstPlay(){
        // Pause, seek to the current position, then resume, so the track already mixing continues
        // rather than a new file starting.
        pausePlay();
        mCurrentMusicInfoEntity.playState = 1;
        int currentPosition = mRtcEngine.getAudioMixingCurrentPosition();
        CommLogUtils.i("service----firstPlay----current: " + currentPosition);
        setMixingPosition(currentPosition);
        resumePlay();
        doPlay();
    }

    /**
     * 单曲循环
     */
    private void singleLoop(){
        // Restarts the same file from its beginning. cycle 1 plays it once, and the next end
        // triggers the loop again.
        startPlay(mCurrentMusicInfoEntity.getPath(), mCurrentMusicInfoEntity.getEncryptionPath(), false, false, 1);
        mCurrentMusicInfoEntity.playState = 1;
        doPlay();
    }

    /**
     * 列表循环
     */
    private void listLoop() {
        if (mPlayList == null) return;
        int position = mPlayPosition;
        position++;
        // Wraps to the first track; with 3 entries, position 2 becomes 3 and then resets to 0.
        if (position == mPlayList.size()) {
            position = 0;
        }
        mPlayPosition = position;
        mCurrentMusicInfoEntity = mPlayList.get(mPlayPosition);
        startPlay(mCurrentMusicInfoEntity.getPath(), mCurrentMusicInfoEntity.getEncryptionPath(), false, false, 1);
        mCurrentMusicInfoEntity.playState = 1;
        PlayMusicUtils.saveLastPlay(mContext, mCurrentMusicInfoEntity);
        doPlay();
    }

    /**
     * 随机播放
     */
    private void shufflePlay() {
        if (mPlayList == null) return;
        // The new index comes from getRandom with the list size, and the picked entry is saved as
        // the last played.
        mPlayPosition = PlayMusicUtils.getRandom(mPlayList.size());
        mCurrentMusicInfoEntity = mPlayList.get(mPlayPosition);
        startPlay(mCurrentMusicInfoEntity.getPath(), mCurrentMusicInfoEntity.getEncryptionPath(), false, false, 1);
        mCurrentMusicInfoEntity.playState = 1;
        PlayMusicUtils.saveLastPlay(mContext, mCurrentMusicInfoEntity);
        doPlay();
    }

}
