/*
 * Callback that receives the WeChat payment parameters returned by the server.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.mall.ChatPayData;

public interface WeChatPayCallback {
    /*微信支付回调*/
    void WeChatSuccess(ChatPayData data);
}
