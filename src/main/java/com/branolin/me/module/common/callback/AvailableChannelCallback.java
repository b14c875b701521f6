/*
 * Callback interface that hands back three results in one call: the available channels, the auth
 * items and the channel authorization status.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.AuthItem;
import com.branolin.me.model.entity.AvailableChannel;
import com.branolin.me.model.entity.ChannelAuthStatus;

import java.util.List;

public interface AvailableChannelCallback {

    void resultAvailableChannel(List<AvailableChannel> availableChannelList, List<AuthItem> authItemList, ChannelAuthStatus channelAuthStatus);
}
