/*
 * Single-method callback through which a view receives an AddOrderDatas result.
 */
package com.branolin.me.module.repair.view;

import com.branolin.me.model.mall.AddOrderDatas;

public interface AddOrderView {
    void addOrder(AddOrderDatas addOrderList);
}
