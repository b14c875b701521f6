/*
 * Callback that receives a page of channel purchase records and the total record count.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.entity.ChannelBuyInfo;

import java.util.List;

/**
 * Implementers get the loaded list and a total count that can exceed the list size.
 */
public interface ChannelBuyCallback {
    void resultChannelBuyList(List<ChannelBuyInfo> lists, int dataCount);
}
