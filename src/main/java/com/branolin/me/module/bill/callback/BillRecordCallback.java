/*
 * Callback that receives a whole list of bill record entries at once.
 */
package com.branolin.me.module.bill.callback;

import com.branolin.me.model.entity.BillRecordInfo;

import java.util.List;

public interface BillRecordCallback {
    void resultBillRecord(List<BillRecordInfo> billRecordInfos);
}
