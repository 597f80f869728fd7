/*
 * Implements the play-detail presenter contract with empty bodies, so an accompany-play info
 * request sends nothing and model notifications are ignored.
 */
package com.meltevia.common_library.presenter;

import android.content.Context;

import com.meltevia.common_library.contract.PlayDetailContract;

import java.util.Observable;

import org.json.JSONObject;

/**
 * PlayDetail Presenter
 */
public class PlayDetailPresenter extends PlayDetailContract.AbstractPresenter {
    @Override
    public void getAccompanyPlayInfoRequest(Context content, JSONObject param) {

    }

    @Override
    public void update(Observable observable, Object data) {

    }
}
