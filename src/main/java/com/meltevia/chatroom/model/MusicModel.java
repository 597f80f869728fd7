/*
 * Loads the local music list and saves picked songs, reporting each result to observers through
 * the Observable-style setChanged and notifyObservers calls. Local songs are read on a new
 * background thread, and the result, tagged type 0, is posted back through a static Handler so
 * observers are notified on that handler's thread. Saving writes each selected song to shared
 * preferences and then notifies observers at once on the caller's thread with an empty type 1
 * result. Online loading does nothing.
 */
package com.meltevia.chatroom.model;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.meltevia.chatroom.bean.MusicResponseResult;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.MusicUtils;
import com.meltevia.common_library.bean.MusicInfoEntity;
import com.meltevia.common_library.util.SPUtils;

import java.util.List;
import java.util.Observer;

/**
 *
 * 音樂列表數據處理层
 *
 */
public class MusicModel extends MusicContract.AbstractMusicModel {

    public static final String TAG = "MusicModel";

    /**
     * Created when the class loads and bound to that thread's looper, so the class must first be
     * loaded on a thread that has one, normally the main thread.
     */
    private static Handler mHandler = new Handler();

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
    }

    @Override
    public void doGetLocalMusicList(final Context context) {
        // Each call starts its own thread, so overlapping calls each deliver a separate result.
        new Thread() {
            @Override
            public void run() {
                // 获取本地音乐列表
                final List<MusicInfoEntity> localMusicList = MusicUtils.getLocalMusicList(context);
                final MusicResponseResult responseResult = new MusicResponseResult();
                responseResult.dataList = localMusicList;
                responseResult.type = 0;
                // The list is built off the handler's thread, but setChanged and notifyObservers
                // run on the handler's thread, so observers never receive it on the worker.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setChanged();
                        notifyObservers(responseResult);
                    }
                });

            }
        }.start();
    }

    @Override
    public void doGetOnlineMusicList(Context context) {

    }

    @Override
    public void saveSelectedMusicData(Context context, List<MusicInfoEntity> selectedList) {
        saveToSP(context, selectedList);
    }

    /**
     * Each song is stored with its encryption path as the key, so saving a song whose path is
     * already stored overwrites the earlier JSON entry.
     */
    private void saveToSP(Context context, List<MusicInfoEntity> selectedList) {
        SPUtils spUtils = new SPUtils(context, "localmusic-added");
        Gson gson = new Gson();
        for (MusicInfoEntity entity : selectedList) {
            spUtils.putString(entity.getEncryptionPath(), gson.toJson(entity));
        }

        // Notify observer
        MusicResponseResult responseResult = new MusicResponseResult();
        // Type 1 carries no list; it only signals that saving has finished, and the notification
        // happens on the calling thread.
        responseResult.type = 1;
        setChanged();
        notifyObservers(responseResult);
    }
}
