/*
 * Callback that receives the response from a collect-money request.
 */
package com.branolin.me.module.product.callback;

import com.branolin.me.model.response.CollectMoneyResponse;

public interface CollectMoneyCallback {
    void resultCollectMoney(CollectMoneyResponse data);
}
