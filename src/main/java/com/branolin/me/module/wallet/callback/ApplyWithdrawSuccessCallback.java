/*
 * Single-method listener that a caller invokes to report a successful withdrawal application.
 */
package com.branolin.me.module.wallet.callback;

public interface ApplyWithdrawSuccessCallback {
    void onApplyWithdrawSuccess();
}
