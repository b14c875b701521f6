/*
 * Callback that hands one AddOrderDatas object to the OrderIdData method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.AddOrderDatas;

public interface OrderIdCallback {
    void OrderIdData(AddOrderDatas data);
}
