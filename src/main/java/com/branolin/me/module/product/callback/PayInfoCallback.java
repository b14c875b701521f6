/*
 * Callback that receives payment parameters as a single URL string.
 */
package com.branolin.me.module.product.callback;

/**
 * 获取支付参数回调
 */
public interface PayInfoCallback {
    void onGetPayInfoSuccess(String url);
}
