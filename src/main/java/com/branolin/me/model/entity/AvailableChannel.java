/*
 * Serializable pair of a channel name and whether it can be used; available defaults to false when
 * not set.
 */
package com.branolin.me.model.entity;

import java.io.Serializable;

/**
 * 可用通道
 */
public class AvailableChannel implements Serializable {

    private String channelName;
    private boolean available;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
