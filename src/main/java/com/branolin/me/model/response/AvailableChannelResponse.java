/*
 * Serializable response bean holding a list of AvailableChannel entries and a ChannelAuthStatus
 * stored under the name exitsAuth.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.AvailableChannel;
import com.branolin.me.model.entity.ChannelAuthStatus;

import java.io.Serializable;
import java.util.List;

public class AvailableChannelResponse implements Serializable{

    /**
     * getChannel returns this as stored, so it is null until setChannel runs.
     */
    private List<AvailableChannel> channel;
    private ChannelAuthStatus exitsAuth;


    public List<AvailableChannel> getChannel() {
        return channel;
    }

    public void setChannel(List<AvailableChannel> channel) {
        this.channel = channel;
    }

    public ChannelAuthStatus getExitsAuth() {
        return exitsAuth;
    }

    public void setExitsAuth(ChannelAuthStatus exitsAuth) {
        this.exitsAuth = exitsAuth;
    }
}
