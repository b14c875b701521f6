/*
 * Serializable response bean pairing a list of ChannelInfo entries with a list of BankCardInfo
 * entries under unionBank.
 */
package com.branolin.me.model.response;

import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.model.entity.ChannelInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CollectMoneyResponse implements Serializable{
    private List<ChannelInfo> channels;
    private List<BankCardInfo> unionBank;

    public List<ChannelInfo> getChannels() {
        // A null field becomes the immutable empty list, so loops need no null check but adding to
        // the result fails; getUnionBank has no such guard.
        return channels == null ? Collections.<ChannelInfo>emptyList() : channels;
    }

    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    public List<BankCardInfo> getUnionBank() {
        return unionBank;
    }

    public void setUnionBank(List<BankCardInfo> unionBank) {
        this.unionBank = unionBank;
    }
}
