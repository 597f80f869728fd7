package com.meltevia.common_library.bean;

import java.io.Serializable;

/**
 * 首页频道: one room channel from the channel list (ROOM_GET_CHANNEL_LIST_URL); HomeFragment makes
 * one tab per channel.
 */
public class ChannelListEntity implements Serializable {

    private int channelId;//频道id
    private String channelName;//频道名称

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
