/*
 * Callback fired with a result string once a payment succeeds.
 */
package com.branolin.me.module.product.callback;

public interface PaySuccessCallback {
    void onPaySuccess(String result);
}
