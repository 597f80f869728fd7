/*
 * Serializable holder for one skill entry, with private data fields behind plain getters and
 * setters plus two public boolean flags that callers may set directly. The flags travel with the
 * data: they are serialized and included in toString. Nothing validates or copies values on the
 * way in or out.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, the runtime derives one from the class shape, so changing fields,
 * including the public flags, stops earlier serialized copies from reading back.
 */
public class PlaySkillEntity implements Serializable{

    private String skillIcon;
    private String skillDesc;
    private String skillDentification;
    private int sort;
    private String label;
    private int userId;
    private int accompanyId;
    private int onLine;
    private String skillName;
    private int skillId;
    /**
     * score is a double here, matching PlayDetialEntity, but a String in OrderCenterEntity.
     */
    private double score;
    private String unit;
    private int orderAmount;
    private int price;
    private String skillLabel;
    private String voiceIntroduce;
    private List<String> imagePhotoIcon;
    /**
     * Public with no accessor, so it is read and written only as a field; it starts false and is
     * not transient, so its value survives serialization.
     */
    public boolean isSelected;

    /**
     * Reachable both directly and through isShowMoveIcon()/setShowMoveIcon(); both routes touch
     * this same field. The explicit false repeats the default for booleans.
     */
    public boolean isShowMoveIcon = false;

    public String getSkillIcon() {
        return skillIcon;
    }

    public void setSkillIcon(String skillIcon) {
        this.skillIcon = skillIcon;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public void setSkillDesc(String skillDesc) {
        this.skillDesc = skillDesc;
    }

    public String getSkillDentification() {
        return skillDentification;
    }

    public void setSkillDentification(String skillDentification) {
        this.skillDentification = skillDentification;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(int accompanyId) {
        this.accompanyId = accompanyId;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    /**
     * Returns the held list itself, null if never set, so edits the caller makes change this
     * entity.
     */
    public List<String> getImagePhotoIcon() {
        return imagePhotoIcon;
    }

    public void setImagePhotoIcon(List<String> imagePhotoIcon) {
        this.imagePhotoIcon = imagePhotoIcon;
    }

    /**
     * A method may share its name with a field in Java, so this getter and the field coexist;
     * under bean naming the property is showMoveIcon, not isShowMoveIcon.
     */
    public boolean isShowMoveIcon() {
        return isShowMoveIcon;
    }

    public void setShowMoveIcon(boolean showMoveIcon) {
        isShowMoveIcon = showMoveIcon;
    }

    @Override
    public String toString() {
        // Includes both public flags at the end, so two entities with the same data but different
        // selection state log differently.
        return "PlaySkillEntity{" +
                "skillIcon='" + skillIcon + '\'' +
                ", skillDesc='" + skillDesc + '\'' +
                ", skillDentification='" + skillDentification + '\'' +
                ", sort=" + sort +
                ", label='" + label + '\'' +
                ", userId=" + userId +
                ", accompanyId=" + accompanyId +
                ", onLine=" + onLine +
                ", skillName='" + skillName + '\'' +
                ", skillId=" + skillId +
                ", score=" + score +
                ", unit='" + unit + '\'' +
                ", orderAmount=" + orderAmount +
                ", price=" + price +
                ", skillLabel='" + skillLabel + '\'' +
                ", voiceIntroduce='" + voiceIntroduce + '\'' +
                ", imagePhotoIcon=" + imagePhotoIcon +
                ", isSelected=" + isSelected +
                ", isShowMoveIcon=" + isShowMoveIcon +
                '}';
    }
}
