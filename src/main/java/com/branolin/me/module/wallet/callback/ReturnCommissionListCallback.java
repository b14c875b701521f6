/*
 * Listener that receives one list of ReturnCommissionInfo entries as a result through its single
 * method.
 */
package com.branolin.me.module.wallet.callback;

import com.branolin.me.model.entity.ReturnCommissionInfo;

import java.util.List;

public interface ReturnCommissionListCallback {
    void resultReturnCommissionList(List<ReturnCommissionInfo> returnCommissionInfoList);
}
