/*
 * Holds one review as plain Serializable data: the reviewer's avatar, nickname, creation date,
 * review text, reviewer id, review id and numeric score. It has getters and setters only, with no
 * validation or conversion.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * 评论详情 实体类
 */
public class EvaInfoEntity implements Serializable {
    private String headImageIcon;
    private String nickname;
    /**
     * The date is kept as text exactly as supplied; nothing here parses or formats it.
     */
    private String createDate;
    private String evaluateDesc;
    /**
     * userId is a String here, unlike the long used by HomeHeadlinesEntity, so the two need
     * conversion to be compared.
     */
    private String userId ;
    private int orderEvaluateId;
    /**
     * A double, so fractional scores such as 4.5 are kept as given, with no range enforced.
     */
    private double score;

    public String getHeadImageIcon() {
        return headImageIcon;
    }

    public void setHeadImageIcon(String headImageIcon) {
        this.headImageIcon = headImageIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrderEvaluateId() {
        return orderEvaluateId;
    }

    public void setOrderEvaluateId(int orderEvaluateId) {
        this.orderEvaluateId = orderEvaluateId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
