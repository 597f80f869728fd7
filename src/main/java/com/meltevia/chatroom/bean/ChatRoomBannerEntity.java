/*
 * Holds one chat-room banner entry as a title, a pasterUrl, a sort key and a parameter stored
 * beside a parameterType string, all read and written with no checks; unlike the record classes it
 * is neither Serializable nor marked @Keep.
 */
package com.meltevia.chatroom.bean;

public class ChatRoomBannerEntity {

    private String title;
    private String pasterUrl;
    private String parameter;
    /**
     * An int, so it defaults to 0 when unset.
     */
    private int sort;
    private String parameterType;

    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public String getPasterUrl() {
        return pasterUrl;
    }

    public void setPasterUrl(String pasterUrl) {
        this.pasterUrl = pasterUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
