/*
 * Carries one owned prop as the backend describes it, with every field kept as sent: ids, link and
 * end time stay strings, and nothing is parsed or checked. It implements Serializable because
 * PlaceOrderEntity.UserInfoBean, itself Serializable, keeps a list of these, and serializing that
 * bean serializes each prop. The public isSelected flag is the only state the client adds; it
 * starts false, and no setter or getter touches it.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * A prop (head frame, chat bubble, enter effect) a user owns, as the backend lists it.
 */
public class PropEntity implements Serializable {
    private String userPropId;
    private String propId;
    private String propUrl;
    private String propName;
    private int propType;
    /**
     * isUsed and isTimeout are int flags exactly as sent, not booleans, so they must be compared
     * with the backend's numeric values.
     */
    private int isUsed;
    private int isTimeout;
    private String validityType;
    /**
     * endTime is kept as text in whatever format the backend sends; no date is built from it here.
     */
    private String endTime;
    private String remark;
    private String extra;
    /** Chosen in a prop list (screen state, not from the backend). */
    public boolean isSelected;

    public String getUserPropId() {
        return userPropId;
    }

    public void setUserPropId(String userPropId) {
        this.userPropId = userPropId;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropUrl() {
        return propUrl;
    }

    public void setPropUrl(String propUrl) {
        this.propUrl = propUrl;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public int getPropType() {
        return propType;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }

    public int getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(int isTimeout) {
        this.isTimeout = isTimeout;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
