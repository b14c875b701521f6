/*
 * Lets a presenter report a created channel order's errors and response.
 */
package com.branolin.me.module.gathering.callback;

import java.util.List;

/**
 * Description:渠道下单回调
 */
public interface ChannelOrderCallback {

    void onChannelCreateOrderSuccess(List<String> errors, Object response);

}
