/*
 * Holds one crash report as plain strings, filled through the ten-argument constructor or the
 * setters and read back through the getters. No field is checked or converted, and each getter
 * returns whatever was last stored, or null if nothing was. appVersion and systemVersion are not
 * constructor parameters, so they stay null until their setters are called.
 */
package com.meltevia.bbvoice.util.bean;

public class CrashBean {

    private String appVersion;
    private String systemVersion;

    private String logName;//日志名字
    private String userId;//用户ID
    private String userName;//用户名称
    /**
     * Stored exactly as given, with no date format parsed or enforced, so readers must agree on
     * the format with whoever writes it.
     */
    private String errorTime;//错误时间
    private String errorType;//错误类型
    private String errorContent;//错误内容
    private String mobileBrand;//手机厂商
    private String unitType;//手机型号
    private String model;//机型
    private String deviceNumber;//设备号

    /**
     * Leaves every field null; fill the report through the setters before reading it.
     */
    public CrashBean() {
    }

    /**
     * Assigns the ten arguments in parameter order. All ten are Strings, so two arguments passed
     * in swapped order still compile and end up in the wrong fields; callers must follow this
     * order exactly.
     */
    public CrashBean(String logName,String userId,String userName,String errorTime,String errorType,String errorContent,
                     String mobileBrand,String unitType,String model,String deviceNumber) {
        this.logName = logName;

        this.userId = userId;
        this.userName = userName;

        this.errorTime = errorTime;
        this.errorType = errorType;

        this.errorContent = errorContent;

        this.mobileBrand = mobileBrand;
        this.unitType = unitType;
        this.model = model;
        this.deviceNumber = deviceNumber;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getLogName() {
        return logName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

}
