/*
 * Listener that receives one WithdrawRecordDetail result through its single method.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.me.model.entity.WithdrawRecordDetail;

public interface WithdrawRecordDetailCallback {
    void resultWithdrawRecordDetail(WithdrawRecordDetail withdrawRecordDetail);
}
