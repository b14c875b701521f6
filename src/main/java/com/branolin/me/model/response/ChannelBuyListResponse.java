/*
 * Serializable response bean carrying a list of ChannelBuyInfo entries together with an int value
 * named invited.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.ChannelBuyInfo;

import java.io.Serializable;
import java.util.List;

public class ChannelBuyListResponse implements Serializable {
    private List<ChannelBuyInfo> channels;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    private int invited;

    public List<ChannelBuyInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelBuyInfo> channels) {
        this.channels = channels;
    }

    public int getInvited() {
        return invited;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }
}
