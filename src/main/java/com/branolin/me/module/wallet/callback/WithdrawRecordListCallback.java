/*
 * Listener that receives one list of WithdrawRecord entries through its single method.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.me.model.entity.WithdrawRecord;

import java.util.List;

public interface WithdrawRecordListCallback {
    void resultWithdrawRecordList(List<WithdrawRecord> withdrawRecordList);
}
