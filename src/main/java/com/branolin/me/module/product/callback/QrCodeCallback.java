/*
 * Callback that receives the chat order info from an order placed by scanning a code.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.mall.ChatOrderInfo;

public interface QrCodeCallback {
    /*扫码下单*/
    void onProductCreateOrderQRCodeSuccess(ChatOrderInfo info);
}
