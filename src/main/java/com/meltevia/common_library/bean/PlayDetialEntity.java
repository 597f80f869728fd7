/*
 * Serializable holder for skill detail data, read and written through plain getters and setters
 * that store and return values without checks or copies. It nests an evaluation summary and a list
 * of explanation fields as static classes, both Serializable, and holds a UserInfoEntity plus
 * lists of EvaInfoEntity and EvaLabelEntity by reference. There is no toString override, so
 * logging an instance prints only the class name and hash.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks userInfo, evaluateInfo and the lists; each non-null element type must be
 * serializable or writing fails with NotSerializableException. With no serialVersionUID, the
 * computed one changes whenever the fields change.
 */
public class PlayDetialEntity implements Serializable{

    private UserInfoEntity userInfo;
    private String skillIcon;
    private String skillDesc;
    private String skillDentification;
    private int sort;
    private String label;
    private int userId;
    private int accompanyId;
    private int onLine;
    private String skillName;
    /**
     * skillId is a String here but an int in PlaySkillEntity and OrderCenterEntity.
     */
    private String skillId;
    /**
     * This score and evaluateInfo's score are separate doubles; setting one leaves the other
     * unchanged, and both default to 0.0 when unset.
     */
    private double score;
    private String unit;
    private int orderAmount;
    private int price;
    private EvaluateInfoBean evaluateInfo;
    private String skillLabel;
    private List<String> imagePhotoIcon;
    private List<SkillExplainFieldBean> skillExplainField;
    /**
     * voiceIntroduce and voiceduration are both Strings; no format is enforced, so whoever reads
     * the duration must parse it.
     */
    private String voiceIntroduce;
    private String voiceduration;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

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

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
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

    /**
     * May be null when never set; callers reading getEvaluateInfo().getScore() need to check first
     * or they get a NullPointerException.
     */
    public EvaluateInfoBean getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(EvaluateInfoBean evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public List<String> getImagePhotoIcon() {
        return imagePhotoIcon;
    }

    public void setImagePhotoIcon(List<String> imagePhotoIcon) {
        this.imagePhotoIcon = imagePhotoIcon;
    }

    /**
     * Returns the held list itself; a caller sorting it, for example by each element's sort value,
     * reorders this object's data in place.
     */
    public List<SkillExplainFieldBean> getSkillExplainField() {
        return skillExplainField;
    }

    public void setSkillExplainField(List<SkillExplainFieldBean> skillExplainField) {
        this.skillExplainField = skillExplainField;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public String getVoiceduration() {
        return voiceduration;
    }

    public void setVoiceduration(String voiceduration) {
        this.voiceduration = voiceduration;
    }


    /**
     * Groups a score, an evaluation count and two lists; evaluateCount is a separate int, so it
     * need not match evaluateList's size, for example 12 stored alongside a list of 3 stays 12.
     */
    public static class EvaluateInfoBean implements Serializable {
        private double score;
        private int evaluateCount;
        private List<EvaInfoEntity> evaluateList;
        private List<EvaLabelEntity> tags;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getEvaluateCount() {
            return evaluateCount;
        }

        public void setEvaluateCount(int evaluateCount) {
            this.evaluateCount = evaluateCount;
        }

        public List<EvaInfoEntity> getEvaluateList() {
            return evaluateList;
        }

        public void setEvaluateList(List<EvaInfoEntity> evaluateList) {
            this.evaluateList = evaluateList;
        }

        public List<EvaLabelEntity> getTags() {
            return tags;
        }

        public void setTags(List<EvaLabelEntity> tags) {
            this.tags = tags;
        }

    }

    /**
     * One labelled entry of a skill's explanation, with its own sort key and accompanyId; nothing
     * here checks that this accompanyId matches the enclosing entity's accompanyId.
     */
    public static class SkillExplainFieldBean implements Serializable {
        private String fieldDesc;
        private int sort;
        private String fieldValue;
        private int accompanyId;

        public String getFieldDesc() {
            return fieldDesc;
        }

        public void setFieldDesc(String fieldDesc) {
            this.fieldDesc = fieldDesc;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public int getAccompanyId() {
            return accompanyId;
        }

        public void setAccompanyId(int accompanyId) {
            this.accompanyId = accompanyId;
        }
    }
}
