/*
 * Callback interface that delivers the payment method list; CollectMoneyActivity uses it to fill
 * its payment pager.
 */
package com.branolin.me.module.common.callback;

import com.branolin.me.model.entity.PaymentMethodInfo;

import java.util.List;

public interface PaymentListCallback {

    void resultPaymentList(List<PaymentMethodInfo> paymentMethodInfos);

}
