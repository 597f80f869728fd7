/*
 * Serializable data holder for one order record: a flat set of private fields, each read and
 * written through a plain getter and setter pair that stores or returns the value as given, with
 * no validation or derived values. Two nested user records of type PlaceOrderEntity.UserInfoBean
 * and a list of image strings are held by reference, so callers share them with the object.
 * toString renders every field on one line for logging. No method depends on another, so calls may
 * come in any order.
 */
package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the two UserInfoBean references
 * and the list, so each non-null one must itself be serializable or writeObject throws
 * NotSerializableException. With no serialVersionUID declared, the runtime computes one from the
 * class shape, so adding, removing or retyping a field changes it and older serialized copies then
 * fail to read back.
 */
public class OrderCenterEntity implements Serializable{

    /**
     * Shares its type with accompanyUserInfo; the two are independent references, and either may
     * be null until set.
     */
    private PlaceOrderEntity.UserInfoBean userInfo;
    private String orderNumber;

    /**
     * Returns the stored reference itself, so changes the caller makes to the returned bean show
     * up in this order too.
     */
    public PlaceOrderEntity.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PlaceOrderEntity.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The money fields here (orderMoney, price, totalMoney, discountMoney) are plain ints with no
     * check tying them together; for example, setting totalMoney to 100 and discountMoney to 30
     * leaves orderMoney untouched, so a caller wanting consistent totals must set each one.
     */
    public int getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(int orderMoney) {
        this.orderMoney = orderMoney;
    }

    /**
     * orderId is the only long id in this class; the other ids are int, so a value above
     * 2147483647 fits here but not in accompanyId, userId or skillId.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(int accompanyId) {
        this.accompanyId = accompanyId;
    }

    /**
     * The is* and status-like fields are int, not boolean: an unset field reads as 0, the same as
     * an explicit 0, and any other int is stored unchecked.
     */
    public int getIsCloseAppeal() {
        return isCloseAppeal;
    }

    public void setIsCloseAppeal(int isCloseAppeal) {
        this.isCloseAppeal = isCloseAppeal;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Like getUserInfo, hands back the shared reference, not a copy.
     */
    public PlaceOrderEntity.UserInfoBean getAccompanyUserInfo() {
        return accompanyUserInfo;
    }

    public void setAccompanyUserInfo(PlaceOrderEntity.UserInfoBean accompanyUserInfo) {
        this.accompanyUserInfo = accompanyUserInfo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(int discountMoney) {
        this.discountMoney = discountMoney;
    }

    /**
     * accompanyUserId and accompanyId are separate ints; nothing here keeps them, or
     * accompanyUserId and accompanyUserInfo, consistent.
     */
    public int getAccompanyUserId() {
        return accompanyUserId;
    }

    public void setAccompanyUserId(int accompanyUserId) {
        this.accompanyUserId = accompanyUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * skillId is int here but String in PlayDetialEntity; copying between them needs
     * String.valueOf or Integer.parseInt, and the latter throws NumberFormatException on
     * non-numeric text.
     */
    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    /**
     * Dates and times (createDate, createTime, serviceTime, serviceStartTime) are kept as raw
     * Strings; no parsing or format check happens here, so ordering or comparing them needs
     * parsing by the caller.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(String skillLabel) {
        this.skillLabel = skillLabel;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the list object held by this instance; adding to it or clearing it changes this
     * order's data, and it is null when never set.
     */
    public List<String> getImagePhotoIcon() {
        return imagePhotoIcon;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits the caller makes to that list are
     * visible here.
     */
    public void setImagePhotoIcon(List<String> imagePhotoIcon) {
        this.imagePhotoIcon = imagePhotoIcon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getStatusDescAccomany() {
        return statusDescAccomany;
    }

    public void setStatusDescAccomany(String statusDescAccomany) {
        this.statusDescAccomany = statusDescAccomany;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }

    public int getPrestatus() {
        return prestatus;
    }

    public void setPrestatus(int prestatus) {
        this.prestatus = prestatus;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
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

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    /**
     * score is a String here, while PlayDetialEntity and PlaySkillEntity hold it as a double, so
     * moving a value between these classes needs an explicit conversion.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        // Covers every field declared in the class; String fields are wrapped in single quotes and
        // a null one prints as 'null', while the nested beans and the list print through their own
        // toString, so their detail depends on those classes.
        return "OrderCenterEntity{" +
                "userInfo=" + userInfo +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderMoney=" + orderMoney +
                ", orderId=" + orderId +
                ", accompanyId=" + accompanyId +
                ", isCloseAppeal=" + isCloseAppeal +
                ", timeout=" + timeout +
                ", skillName='" + skillName + '\'' +
                ", payType=" + payType +
                ", price=" + price +
                ", accompanyUserInfo=" + accompanyUserInfo +
                ", createDate='" + createDate + '\'' +
                ", amount=" + amount +
                ", totalMoney=" + totalMoney +
                ", discountMoney=" + discountMoney +
                ", accompanyUserId=" + accompanyUserId +
                ", userId=" + userId +
                ", serviceTime='" + serviceTime + '\'' +
                ", skillId=" + skillId +
                ", createTime='" + createTime + '\'' +
                ", isRefund=" + isRefund +
                ", status=" + status +
                ", isEvaluate=" + isEvaluate +
                ", skillLabel='" + skillLabel + '\'' +
                ", unit='" + unit + '\'' +
                ", imagePhotoIcon=" + imagePhotoIcon +
                ", skillIcon='" + skillIcon + '\'' +
                ", skillDesc='" + skillDesc + '\'' +
                ", skillDentification='" + skillDentification + '\'' +
                ", sort=" + sort +
                ", onLine=" + onLine +
                ", score='" + score + '\'' +
                ", orderAmount=" + orderAmount +
                ", couponId='" + couponId + '\'' +
                ", isShow=" + isShow +
                ", isPay=" + isPay +
                ", statusDescAccomany='" + statusDescAccomany + '\'' +
                ", serviceStartTime='" + serviceStartTime + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", thirdOrderId='" + thirdOrderId + '\'' +
                ", prestatus=" + prestatus +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }

    /**
     * These fields are declared below the accessors that read them; Java allows instance fields
     * anywhere in the class body, so this placement does not change behavior.
     */
    private int orderMoney;
    private long orderId;
    private int accompanyId;
    private int isCloseAppeal;
    private int timeout;
    private String skillName;
    private int payType;
    private int price;
    private PlaceOrderEntity.UserInfoBean accompanyUserInfo;
    private String createDate;
    private int amount;
    private int totalMoney;
    private int discountMoney;
    private int accompanyUserId;
    private int userId;
    private String serviceTime;
    private int skillId;
    private String createTime;
    private int isRefund;
    private int status;
    private int isEvaluate;
    private String skillLabel;
    private String unit;
    private List<String> imagePhotoIcon;
    private String skillIcon;
    private String skillDesc;
    private String skillDentification;
    private int sort;
    private int onLine;
    private String score;
    private int orderAmount;
    private String couponId;
    private int isShow;
    private int isPay;
    private String statusDescAccomany;
    private String serviceStartTime;
    private String statusDesc;
    private String thirdOrderId;
    private int prestatus;
    private String statusMsg;
}
