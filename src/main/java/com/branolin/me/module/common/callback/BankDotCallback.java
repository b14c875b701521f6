/*
 * Callback interface that delivers the BankDotInfo list found by a bank search.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.BankDotInfo;

import java.util.List;

public interface BankDotCallback {

    void resultSearchBank(List<BankDotInfo> bankDotInfoList);

}
