/*
 * Holds one box launch record, shaped like the exploration record but with a long faceMoney in
 * place of a nickname; all fields are plain and unchecked, and @Keep stops minification from
 * removing the class.
 */
package com.meltevia.chatroom.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BoxLaunchRecordEntity implements Serializable {
    private String boxId;
    private String createTime;
    /**
     * A long, so it stays 0 when never set; no range or sign check is made.
     */
    private long faceMoney;
    private String numbers;
    /**
     * Serializing the record also walks this list, so its elements must be serializable at
     * runtime.
     */
    private List<BoxLaunchRecordItemDetailListEntity> detailList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getFaceMoney() {
        return faceMoney;
    }

    public void setFaceMoney(long faceMoney) {
        this.faceMoney = faceMoney;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public List<BoxLaunchRecordItemDetailListEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BoxLaunchRecordItemDetailListEntity> detailList) {
        this.detailList = detailList;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }
}
