/*
 * Holds one box exploration record as plain mutable fields, each read and written through a
 * getter/setter pair with no checks; @Keep stops build-time minification from removing the class.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BoxExploreRecordEntity implements Serializable {
    private String boxId;
    /**
     * Kept as text and never parsed here.
     */
    private String createTime;
    private String numbers;
    private String nickname;
    /**
     * Serializing the record also serializes this list, so its elements must be serializable at
     * runtime or writing fails.
     */
    private List<BoxExploreRecordItemDetailListEntity> detailList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<BoxExploreRecordItemDetailListEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BoxExploreRecordItemDetailListEntity> detailList) {
        this.detailList = detailList;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }
}
