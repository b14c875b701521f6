/*
 * Callback that passes one OrderTailDatas object to the detailInfo method.
 */
package com.branolin.me.module.mallact.callback;

import com.branolin.me.model.mall.OrderTailDatas;

public interface OrderDetailCallback {
    void detailInfo(OrderTailDatas data);
}
