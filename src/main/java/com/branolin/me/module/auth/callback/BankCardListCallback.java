/*
 * Single-method callback that hands a list of BankCardInfo entries to its implementer.
 */
package com.branolin.me.module.auth.callback;

import com.branolin.me.model.entity.BankCardInfo;

import java.util.List;

/**
 * Class Comment: 借记卡列表回调
 */

public interface BankCardListCallback {

  void resutlBankCardList(List<BankCardInfo> debitCardInfoList);
}
