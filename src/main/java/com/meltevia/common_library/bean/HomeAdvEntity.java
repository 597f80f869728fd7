package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * 首页广告: one home-page advert, parsed by fastjson from the "adv" list of /homePage (banner) and
 * from the pop-up advert list (HomeAdvDialog).
 */
public class HomeAdvEntity implements Serializable {

    private String advId;//广告id
    private String advUrl;//广告图片地址
    private String parameter;//跳转地址: bbVoiceAppRoute://... or http(s)://...
    private String parameterType;//跳转类型
    private String triggerType;//弹出方式: "1" every time, otherwise once

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    /**
     * Lists every field; HomeFragment compares the list's toString to tell whether the banner
     * changed.
     */
    @Override
    public String toString() {
        return "HomeAdvEntity{" +
                "advId='" + advId + '\'' +
                ", advUrl='" + advUrl + '\'' +
                ", parameter='" + parameter + '\'' +
                ", parameterType='" + parameterType + '\'' +
                ", triggerType='" + triggerType + '\'' +
                '}';
    }
}
