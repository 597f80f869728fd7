package com.meltevia.common_library.bean;

/**
 * The open-screen ad: its image, and where a tap on it leads (parameterType 0: nowhere;
 * otherwise parameter is an app route or a web link).
 */
public class OpenAdvEntity {
    private String advUrl;
    private int parameterType;
    private String parameter;

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public int getParameterType() {
        return parameterType;
    }

    public void setParameterType(int parameterType) {
        this.parameterType = parameterType;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
