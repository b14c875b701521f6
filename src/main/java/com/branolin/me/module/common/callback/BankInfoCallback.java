/*
 * Callback interface that delivers a single BankInfo result to the code that asked for it.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.BankInfo;

public interface BankInfoCallback {

    void resultBankInfo(BankInfo bankInfo);

}
