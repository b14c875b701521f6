/*
 * Callback that receives one loaded bill detail record from its caller.
 */
package com.branolin.me.module.bill.callback;

import com.branolin.me.model.entity.BillDetailInfo;

public interface BillDetailCallback {
    void resultBillDetailInfo(BillDetailInfo billDetailInfo);
}
