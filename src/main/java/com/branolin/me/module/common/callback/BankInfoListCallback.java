/*
 * Callback interface that delivers a loaded list of BankInfo entries to its listener.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.BankInfo;

import java.util.List;

public interface BankInfoListCallback {

    void onBankInfoListLoaded(List<BankInfo> bankInfoList);
}
