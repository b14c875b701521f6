/*
 * Listener that receives one WithdrawBalanceInfo result through its single method.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.me.model.entity.WithdrawBalanceInfo;

public interface WithdrawBalanceCallback {
    void resultWithdrawBalanceInfo(WithdrawBalanceInfo withdrawBalanceInfo);
}
