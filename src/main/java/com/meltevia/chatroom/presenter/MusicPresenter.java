/*
 * Forwards music-panel requests to the model and hands the model's reply to the view. The
 * presenter registers itself as an observer just before each model call and removes itself in
 * update, so it reacts only to the first notification after a request. update uses the result's
 * type to choose between refreshing the local list and reporting that the selection was saved. The
 * online-list request does nothing here.
 */
package com.meltevia.chatroom.presenter;

import android.content.Context;

import com.meltevia.chatroom.bean.MusicResponseResult;
import com.meltevia.chatroom.contract.MusicContract;
import com.meltevia.chatroom.util.Constants.ResponseType;
import com.meltevia.common_library.bean.MusicInfoEntity;

import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

/**
 * 音乐面板列表
 */
public class MusicPresenter extends MusicContract.AbstractPresenter {

    @Override
    public void sendGetOnlineMusicListRequest(Context context, JSONObject data) {

    }

    @Override
    public void getLocalMusicList() {
        // Registering before the call means a notification sent during the call is still received.
        mModel.addObserver(this);
        mModel.doGetLocalMusicList(mContext);
    }

    @Override
    public void doSelectedMusicList(List<MusicInfoEntity> selectedMusicInfoEntities) {
        mModel.addObserver(this);
        mModel.saveSelectedMusicData(mContext, selectedMusicInfoEntities);
    }

    @Override
    public void update(Observable o, Object arg) {
        // With no model, there is nothing to detach from and the notification is ignored.
        if (mModel == null) {
            return;
        }

        mModel.deleteObserver(this);
        if (arg != null) {
            MusicResponseResult responseResult = (MusicResponseResult) arg;
            if (responseResult.type == ResponseType.LOCAL) {
                mView.updateLocalList(responseResult.dataList);
            } else if (responseResult.type == ResponseType.SELECTED) {
                mView.afterSelect();
            }
        }
    }


}
