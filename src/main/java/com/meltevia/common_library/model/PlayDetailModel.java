/*
 * Accompany-play detail model whose only request method returns without sending anything or
 * notifying observers.
 */
package com.meltevia.common_library.model;

import android.content.Context;

import com.meltevia.common_library.contract.PlayDetailContract;

public class PlayDetailModel extends PlayDetailContract.AbstractAccompanyDetailModel {

    @Override
    public void doGetAccompanyPlayInfo(Context context) {
    }
}
