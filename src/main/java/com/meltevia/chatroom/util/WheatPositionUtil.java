/*
 * Looks up microphone seats in a room's seat list: the seat held by a given user, the first seat
 * whose broadcaster lock flag is 0, and the list index of the occupied seat with the highest love
 * value.
 */
package com.meltevia.chatroom.util;

import android.text.TextUtils;

import com.meltevia.common_library.bean.UserInfoEntity;
import com.meltevia.common_library.bean.WheatPositionEntity;

import java.util.List;

public class WheatPositionUtil {

    /**
     * Returns the first seat whose user id matches and whose nickname is non-empty; returns null
     * if userId is empty or nothing matches.
     */
    public static WheatPositionEntity checkUserIsShangmai(String userId, List<WheatPositionEntity> list) {
        WheatPositionEntity model = null;
        if (!TextUtils.isEmpty(userId)) {
            for (WheatPositionEntity position : list) {
                if (position.getUser() != null) {
                    UserInfoEntity user = position.getUser();
                    if (!TextUtils.isEmpty(user.getUserId()) && userId.equals(user.getUserId()) && !TextUtils.isEmpty(user.getNickname())) {
                        model = position;
                        break;
                    }
                }
            }
        }
        return model;
    }


    public static int getShangmaiSeatNumber(List<WheatPositionEntity> list) {
        for (WheatPositionEntity entity : list) {
            // Returns the seat number, not the list index, of the first entry whose
            // lockBroadcasterSeat is 0; -1 if none.
            if (entity.getStatus() != null && (entity.getStatus().getLockBroadcasterSeat() == 0)) {
                return entity.getSeatNumber();
            }
        }
        return -1;
    }

    /**
     * Returns a list index, not a seat number; ties keep the earliest seat, so values 5, 9, 9 give
     * 1. It returns -1 when no occupied seat has a value above 0.
     */
    public static int getMaxLoveIndex(List<WheatPositionEntity> list) {
        int number = -1;
        int maxLoveValueTotal = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            WheatPositionEntity wheatPositionEntity = list.get(i);
            if (wheatPositionEntity.getUser() != null) {
                int loveValueTotal = wheatPositionEntity.getUser().getLoveValueTotal();
                if (loveValueTotal > maxLoveValueTotal) {
                    number = i;
                    maxLoveValueTotal = loveValueTotal;
                }
            }
        }
        return number;
    }


}
