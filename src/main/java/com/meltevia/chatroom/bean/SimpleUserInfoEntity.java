/*
 * Couples a seat-position record with a selection flag and orders entries by seat number, lowest
 * first.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.NonNull;

import com.meltevia.common_library.bean.WheatPositionEntity;

/**
 * 活跃用户列表对象
 */
public class SimpleUserInfoEntity implements Comparable<SimpleUserInfoEntity> {

    public boolean isSelected;

    public WheatPositionEntity wheatPositionEntity;

    @Override
    public int compareTo(@NonNull SimpleUserInfoEntity simpleUserInfoEntity) {
        // Seat 3 against seat 5 gives -1, so seat 3 comes first. A null position here returns 0,
        // and a non-null one requires the other entry's position to be non-null.
        if(wheatPositionEntity != null){
            if(wheatPositionEntity.getSeatNumber()>simpleUserInfoEntity.wheatPositionEntity.getSeatNumber()){
                return 1;
            } else if(wheatPositionEntity.getSeatNumber()<simpleUserInfoEntity.wheatPositionEntity.getSeatNumber()){
                return -1;
            }
        }
        return 0;
    }
}
