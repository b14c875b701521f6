/*
 * Single-method callback that receives the EarningInfo produced by an income lookup.
 */
package com.branolin.me.module.user.callback;

import com.branolin.me.model.entity.EarningInfo;

public interface IncomeInfoCallback {
    void resultIncomeInfo(EarningInfo earningInfo);
}
